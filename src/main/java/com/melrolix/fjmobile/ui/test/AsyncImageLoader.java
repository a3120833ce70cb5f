/*
 * Loads images by URL. A cached drawable is handed back at once on the calling thread; otherwise a
 * new thread downloads the bitmap through HttpCommunicator, caches it and posts the result to the
 * main looper. The cache is a ConcurrentHashMap because worker threads write it while callers read
 * it.
 */
package com.melrolix.fjmobile.ui.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belveza.fjmobile.util.HttpCommunicator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步加载网络图片：在后台线程下载，按URL缓存，在主线程回调
 */
public class AsyncImageLoader {

	private static final String TAG = "AsyncImageLoader";
	private Map<String, Drawable> imageCache = new ConcurrentHashMap<String, Drawable>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		// A null URL skips the cache check, because ConcurrentHashMap throws on a null key.
		if (imageUrl != null && imageCache.containsKey(imageUrl)) {
			imageCallback.imageLoaded(imageCache.get(imageUrl), imageUrl);
			return;
		}
		// Each miss starts its own thread, so two calls for the same URL both download.
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					Bitmap bitmap = HttpCommunicator.getBitmap(imageUrl);
					if (bitmap != null) {
						drawable = new BitmapDrawable(bitmap);
						// Only decoded bitmaps are cached, so a failed URL is tried again on the
						// next call.
						imageCache.put(imageUrl, drawable);
					}
				} catch (Exception e) {
					Log.w(TAG, "image load failed: " + imageUrl);
				}
				// A failed or empty download still reaches the callback, with a null drawable.
				final Drawable result = drawable;
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(result, imageUrl);
					}
				});
			}
		}.start();
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
