/*
 * Holds one lazily built ImageLoader for the app. init must run before getImageLoader, which
 * returns null until then, and later init calls keep the first loader.
 */
package com.melrolix.fjmobile.common;

import android.content.Context;
import android.os.Handler;

import com.google.android.imageloader.BitmapContentHandler;
import com.google.android.imageloader.ImageLoader;

import java.net.ContentHandler;
import java.net.URLStreamHandlerFactory;

public class ImageLoaderUtil {
	private static ImageLoader loader;

	public static void init(Context mContext) {

		if (null == loader) {
			loader = createImageLoader(mContext);
		}
	}

	public static ImageLoader getImageLoader() {
		return loader;
	}

	/**
	 * Half the heap, capped at 2 MB and computed once when the class loads: a 16 MB heap gives
	 * min(8 MB, 2 MB) = 2 MB, and a 3 MB heap gives 1.5 MB.
	 */
	private static final long IMAGE_CACHE_SIZE = Math.min(Runtime.getRuntime()
			.maxMemory() / 2, 2 * 1024 * 1024);
	private static final int IMAGE_TASK_LIMIT = 3;

	private static ImageLoader createImageLoader(Context context) {
		// JamendoCache.install runs before the capture calls that wrap the two content handlers.
		JamendoCache.install(context);

		URLStreamHandlerFactory urlfactory = null;

		ContentHandler contentHandler = JamendoCache.capture(
				new BitmapContentHandler(), null);

		ContentHandler precacheContentHandler = JamendoCache.capture(
				JamendoCache.sink(), null);
		Handler updater = null;
		return new ImageLoader(IMAGE_TASK_LIMIT, urlfactory, contentHandler,
				precacheContentHandler, IMAGE_CACHE_SIZE, updater, context);
	}

}
