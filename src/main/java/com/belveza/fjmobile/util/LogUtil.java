/*
 * Thin wrapper over android.util.Log that tags each message with a given TAG or with the caller's
 * simple class name in brackets, and passes the same text to writeLog. Every method returns
 * without logging when info is null or DebugAble is false.
 */
package com.belveza.fjmobile.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * LOG.INFO的调试类
 * 
 */
public class LogUtil {
  private static final boolean LOG_FILE = false;

  private static FileOutputStream fOut = null;
  private static OutputStreamWriter osw = null;

  /**
   * 日志名称
   */
  public final static String LOG_FILE_FULL_NAME = "mobilesxlog.txt";

  /**
   * 是否输出日志
   */
  private static boolean DebugAble = true;

  public static void info(Object object, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    // object must be non-null here, because getClass is called on it; the tag takes a form such as
    // [MainActivity].
    Log.i("[" + object.getClass().getSimpleName() + "]", info);
    writeLog("[" + object.getClass().getSimpleName() + "]:" + info);
  }

  public static void debug(Object object, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    Log.d("[" + object.getClass().getSimpleName() + "]", info);
    writeLog("[" + object.getClass().getSimpleName() + "]:" + info);
  }

  public static void debug(String TAG, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    Log.d(TAG, info);
    writeLog(TAG + ":" + info);
  }

  public static void debug(String info) {
    debug("Test", info);
  }

  public static void info(String TAG, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    Log.i(TAG, info);
    writeLog(TAG + ":" + info);
  }

  public static void error(Object object, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    Log.e("[" + object.getClass().getSimpleName() + "]", info);
    writeLog("[" + object.getClass().getSimpleName() + "]:" + info);
  }

  public static void error(String TAG, String info) {
    if (info == null || !DebugAble) {
      return;
    }
    Log.e(TAG, info);
    writeLog(TAG + info);
  }

  /**
   * String.valueOf turns a null exception into the text null, so this never passes null info on
   * and always logs while DebugAble is true.
   */
  public static void error(Object object, Throwable exception) {

    error(object, String.valueOf(exception));
  }

  public static synchronized void writeLog(String info) {
  }
}
