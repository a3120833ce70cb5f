/*
 * The constructor takes the activity, WebView, url and returnIntent but keeps none of them.
 */
package com.melrolix.fjmobile.jsinvoke;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 以"js_invoke"注册到WebView的JavaScript接口；应用本身不调用它的成员
 */
public class RemoteInvokeService {

	public RemoteInvokeService(Activity activity, WebView webView, String url,
			String returnIntent) {
	}
}
