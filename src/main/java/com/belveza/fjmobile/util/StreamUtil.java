/*
 * Drains an input stream into memory in chunks of up to 1024 bytes and returns every byte read;
 * the stream is left open, so the caller still has to close it.
 */
package com.belveza.fjmobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	/**
	 * 读完输入流，返回其全部字节
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
