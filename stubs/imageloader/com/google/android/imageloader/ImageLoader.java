/*
 * Stand-in for the image loader library com.google.android.imageloader, which no
 * registry here serves. Only the constructor that ImageLoaderUtil calls is written:
 * it keeps the loader's settings.
 */
package com.google.android.imageloader;

import android.content.Context;
import android.os.Handler;

import java.net.ContentHandler;
import java.net.URLStreamHandlerFactory;

public final class ImageLoader {

	private final int taskLimit;
	private final URLStreamHandlerFactory streamFactory;
	private final ContentHandler bitmapHandler;
	private final ContentHandler prefetchHandler;
	private final long cacheSize;
	private final Handler handler;
	private final Context context;

	public ImageLoader(int taskLimit, URLStreamHandlerFactory streamFactory,
			ContentHandler bitmapHandler, ContentHandler prefetchHandler,
			long cacheSize, Handler handler, Context context) {
		this.taskLimit = taskLimit;
		this.streamFactory = streamFactory;
		this.bitmapHandler = bitmapHandler;
		this.prefetchHandler = prefetchHandler;
		this.cacheSize = cacheSize;
		this.handler = handler;
		this.context = context;
	}
}
