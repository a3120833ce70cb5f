/*
 * Downloads images over HTTP and derives local names from URLs. saveUrlPicture streams the image
 * to a temporary .sp file and renames it to the final name only when the byte count matches the
 * expected length, so FileUtil.isExistFile never finds a half-written image under the final name.
 * getBitmap instead decodes the whole response in memory. getFileName and getFileFormat split a
 * URL into the part after the last slash and the extension after the last dot, and FileUtil uses
 * them to build the same cache name.
 */
package com.belveza.fjmobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParserException;

public class HttpCommunicator {

  private static final String TAG = "HttpCommunicator";

  /**
   * 下载网络图片：先写入“.sp”临时文件，下载完整后再重命名为正式文件名
   */
  public static synchronized void saveUrlPicture(String saveloadPhotoPath,
      String serverPhotoPath) throws XmlPullParserException,
      SocketTimeoutException, UnsupportedEncodingException,
      InterruptedException, IOException {
    HttpURLConnection conn = null;
    InputStream inStream = null;
    FileOutputStream out = null;
    String fileName = null;
    int contentLength = 0;
    int downloadLength = 0;
    File proFile = null;

    try {
      URL url = new URL(serverPhotoPath);
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(5 * 1000);

      // This is -1 when the server sends no Content-Length; that case is handled after the copy
      // loop.
      contentLength = conn.getContentLength();

      inStream = conn.getInputStream();

      fileName = saveloadPhotoPath + getFileName(serverPhotoPath) + "."
          + getFileFormat(serverPhotoPath);
      
      String fileProName = fileName + ".sp";
      proFile = new File(fileProName);
      out = new FileOutputStream(proFile);

      byte[] buffer = new byte[1024];
      int len;
      // Copies in 1 KB chunks and counts the bytes so that the finally block can judge whether the
      // download is complete.
      while ((len = inStream.read(buffer)) != -1) {
        out.write(buffer, 0, len);
        downloadLength = downloadLength + len;
      }
      // 服务器未给出长度（-1）时，读到结尾即为下载完整
      if (contentLength == -1) {
        contentLength = downloadLength;
      }

    } finally {
      // This also runs when an exception escapes. For example, contentLength 2048 with a timeout
      // after 1024 bytes leaves the counts unequal, so the partial .sp file is deleted and the
      // exception still propagates. If the URL itself fails, both counts stay 0 and proFile is
      // null, so nothing happens.
      if (downloadLength != contentLength) {
        if (proFile != null && proFile.exists()) {
          proFile.delete();
        }
      } else {
        if (proFile != null && proFile.exists()) {
          proFile.renameTo(new File(fileName));
        }
      }
      if (out != null)
        out.close();
      if (inStream != null)
        inStream.close();
      if (conn != null)
        conn.disconnect();
    }
  }

  /**
   * 得到文件格式
   * 
   * @param filePath
   */
  public static String getFileFormat(String filePath) {
    String fileFormat = null;
    if (filePath != null) {
      if (filePath.contains(".")) {
        fileFormat = filePath.substring(filePath.lastIndexOf(".") + 1,
            filePath.length()).toLowerCase();
      }

    }

    return fileFormat;
  }

  /**
   * 得到文件名
   * 
   * @param filePath
   */
  public static String getFileName(String filePath) {
    String fileName = null;
    if (filePath != null) {
      // The dot must come after the last slash. For a path ending in /img/banner.png this returns
      // banner; a path with no dot after its last slash returns null.
      if (filePath.contains("/") && filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath
            .lastIndexOf("."));
      }

    }

    return fileName;
  }

  /**
   * 将一张网络资源图片读入程序中，并转为图片。
   * 
   * @param url
   *          　网络资源地址
   */
  public static Bitmap getBitmap(String url) throws MalformedURLException,
      IOException {
    Bitmap img = null;

    if (url != null) {
      HttpURLConnection conn = null;
      InputStream inStream = null;
      try {
        // 新建一个URL对象
        URL imageUrl = new URL(url);
        // 打开一个http链接
        conn = (HttpURLConnection) imageUrl.openConnection();
        // 超时等待
        conn.setConnectTimeout(10000);
        // 得到图片
        inStream = conn.getInputStream();

        byte[] data = StreamUtil.readStream(inStream);

        // 将读取到的流转为图片
        img = BitmapFactory.decodeByteArray(data, 0, data.length);

      } finally {
        if (conn != null) {
          conn.disconnect();
        }

        if (inStream != null) {
          inStream.close();
        }

      }

    }
    return img;
  }
}
