/*
 * Reads the preferred APN row from the telephony carriers content provider and uses it to send
 * traffic through the carrier proxy. getCurrentUsedAPNType classifies the APN name through
 * APNMatchTools.matchAPN. getProxy copies the row's proxy, port, user and password into a Proxy.
 * setProxy and setProxyForWebView combine the two: when the mobile network is connected and the
 * APN token contains "wap", they apply the proxy to an HttpClient or store its credentials in a
 * WebView.
 */
package com.melrolix.fjmobile.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

public class APNUtil {
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 获取当前使用网络的APN类型
	 * 
	 * @param mContext
	 *            上下文
	 * @return 当前APN类型
	 */
	public static String getCurrentUsedAPNType(Context mContext) {
		String currentApn;
		ContentResolver resolver = null;
		Cursor c = null;
		try {
			resolver = mContext.getContentResolver();
			// The projection order fixes the indexes read below: 1 is the APN name and 2 its type.
			c = resolver.query(PREFERRED_APN_URI, new String[] { "_id", "apn",
					"type" }, null, null, null);
			c.moveToFirst();
			// An empty result leaves the cursor after the last row, which yields UNKNOW.
			if (c.isAfterLast()) {
				currentApn = APNMatchTools.APNNet.UNKNOW;
			} else {
				String apn = c.getString(1); // 获取APN名称
				String type = c.getString(2); // 获取APN类型
				Log.i("sinova", String.valueOf(apn));
				Log.i("sinova", String.valueOf(type));
				currentApn = APNMatchTools.matchAPN(apn);
			}
		} catch (Exception e) {
			// Any failure, such as a null cursor, yields UNKNOW, so this method never returns null
			// and callers can lowercase its result directly.
			Log.e("getCurrentUsedAPNType", String.valueOf(e.getMessage()));
			currentApn = APNMatchTools.APNNet.UNKNOW;
		} finally {
			// Closing in finally releases the cursor on both the normal path and the exception
			// path.
			if (c != null) {
				c.close();
			}
		}

		return currentApn;
	}

	/**
	 * 获取代理
	 * 
	 * @return 代理
	 */
	public static Proxy getProxy(Context mContext) {
		Cursor c = null;

		// Unlike getCurrentUsedAPNType, this query has no try, so any exception from it or from
		// the column reads reaches the caller.
		c = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null,
				null, null);

		c.moveToFirst();

		String proxyStr = c.getString(c.getColumnIndex("proxy"));
		Proxy pro = null;
		// A null or empty proxy column returns null, and both callers below treat that as no proxy
		// to apply.
		if (!"".equals(proxyStr) && proxyStr != null) {
			pro = new Proxy();
			pro.setHost(c.getString(c.getColumnIndex("proxy")));
			pro.setPort(c.getString(c.getColumnIndex("port")));
			pro.setUsername(c.getString(c.getColumnIndex("user")));
			pro.setPassword(c.getString(c.getColumnIndex("password")));
			Log.i("sinva", pro.toString());
		}
		c.close();
		return pro;
	}

	/**
	 * 设置当前httpclient使用的代理
	 * 
	 * @param mContext
	 * @param httpclient
	 */
	public static void setProxy(Context mContext, HttpClient httpclient) {
		// Only the mobile network's state is checked. APN tokens "cmwap", "3gwap", "uniwap" and
		// "ctwap" pass the "wap" test and get a proxy, while "cmnet" or UNKNOW leave the client
		// untouched.
		NetworkInfo.State mState = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		HttpHost proxy = null;
		if (mState == NetworkInfo.State.CONNECTED) {
			String apn = APNUtil.getCurrentUsedAPNType(mContext);
			if (apn.toLowerCase().contains("wap")) {
				// 使用proxy
				Proxy pro = APNUtil.getProxy(mContext);
				// A WAP APN without a proxy leaves the client unchanged. The port must parse as an
				// integer, or Integer.valueOf throws NumberFormatException.
				if (pro != null) {
					proxy = new HttpHost(pro.getHost(), Integer.valueOf(pro
							.getPort()));
					// DEFAULT_PROXY makes the Apache client send its requests through this host
					// and port.
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
		}
	}

	/**
	 * 为WebView设置代理的认证用户名和密码
	 * 
	 * @param mContext
	 *            上下文
	 * @param webview
	 *            提供代理的WebView
	 */
	public static void setProxyForWebView(Context mContext, WebView webview) {
		NetworkInfo.State mState = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		// Uses the same connected-mobile and "wap" guard as setProxy.
		if (mState == NetworkInfo.State.CONNECTED) {
			String apn = APNUtil.getCurrentUsedAPNType(mContext);
			if (apn.toLowerCase().contains("wap")) {
				// 使用proxy
				Proxy pro = APNUtil.getProxy(mContext);
				// Only the credentials are stored in the WebView here, and only when the APN has a
				// proxy. No proxy route is set on it.
				if (pro != null) {
					String strProxy = pro.getHost();
					String strPort = pro.getPort();
					String strUsername = pro.getUsername();
					String strPassword = pro.getPassword();
					webview.setHttpAuthUsernamePassword(strProxy, strPort,
							strUsername, strPassword);
				}
			}
		}
	}

}
