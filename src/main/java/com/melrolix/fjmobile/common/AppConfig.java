/*
 * Shared string constants: a log tag, the downloaded apk file name, plist element names and the
 * keys read during version checks.
 */
package com.melrolix.fjmobile.common;

public class AppConfig {
	public static final String TAG = "sinova";
	/**********************************
	 * 静态常量
	 **********************************/
	public static final String APKNAME = "androidclient.apk";// sdcrad上下载的apk名称

	/**
	 * These four match the element names of the property-list (plist) format.
	 */
	public static final String KEY = "key";
	public static final String STRING = "string";
	public static final String ARRAY = "array";
	public static final String DICT = "dict";

	/**********************************
	 * plist版本检查结果
	 **********************************/
	public static final String EXCEPTION = "exception";

	// 新版本下载地址
	public static final String APKURL = "ApkURL";
	public static final String VERSION = "VersionCode";
	public static final String PLIST_VERSION = "PlistVersion";

	public static final String PKG = "com.melrolix.unicom.ui";

}
