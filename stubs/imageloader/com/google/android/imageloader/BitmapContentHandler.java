/*
 * Stand-in for the image loader library com.google.android.imageloader, which no
 * registry here serves: a ContentHandler that decodes a connection's body as a Bitmap.
 */
package com.google.android.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public class BitmapContentHandler extends ContentHandler {

	@Override
	public Bitmap getContent(URLConnection connection) throws IOException {
		InputStream input = connection.getInputStream();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			if (bitmap == null) {
				throw new IOException("Image could not be decoded");
			}
			return bitmap;
		} finally {
			input.close();
		}
	}
}
