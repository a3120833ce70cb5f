/*
 * Installs the platform HTTP response cache in the app's cache directory and supplies
 * ContentHandler wrappers that go through it. capture turns caching on for the connection and then
 * passes it to the given handler; sink reads a response to its end and throws it away, which fills
 * the cache. install has to run before either one can find a cache.
 */
package com.melrolix.fjmobile.common;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import com.belveza.fjmobile.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

/**
 * 图片加载的HTTP缓存：缓存放在应用的cache目录
 */
public class JamendoCache {

	private static final String TAG = "JamendoCache";
	/**
	 * 10 * 1024 * 1024 is 10,485,760 bytes, the most the cache directory may hold.
	 */
	private static final long CACHE_SIZE = 10 * 1024 * 1024;

	/**
	 * 安装HTTP响应缓存
	 */
	public static void install(Context context) {
		try {
			HttpResponseCache.install(new File(context.getCacheDir(), "http"), CACHE_SIZE);
		} catch (IOException e) {
			// A failed install is only logged, so the app keeps running without a cache.
			Log.w(TAG, "HTTP response cache is not installed", e);
		}
	}

	/**
	 * 经缓存读取内容，再交给handler处理
	 */
	public static ContentHandler capture(final ContentHandler handler, Object cookie) {
		return new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws IOException {
				connection.setUseCaches(true);
				return handler.getContent(connection);
			}
		};
	}

	/**
	 * 只读取内容（写入缓存），不返回结果
	 */
	public static ContentHandler sink() {
		return new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws IOException {
				InputStream in = connection.getInputStream();
				try {
					// The bytes are read only so the response reaches the cache; finally closes
					// the stream even when reading throws.
					StreamUtil.readStream(in);
				} finally {
					in.close();
				}
				return null;
			}
		};
	}
}
