/*
 * Posts form fields to a login server and returns the response body as a string. login and
 * aotoLogin each build a parameter map and hand it to send. send sets up a client with 35-second
 * connect and read timeouts, applies the proxy from APNUtil, posts the fields URL-encoded and then
 * shuts the connection down. Failures are logged rather than thrown, so a non-200 status or an I/O
 * error gives the caller an empty string.
 */
package com.melrolix.fjmobile.server;

import android.content.Context;
import android.util.Log;

import com.melrolix.fjmobile.common.APNUtil;
import com.belveza.fjmobile.util.LogUtil;
import com.belveza.fjmobile.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class UserServers {
	private static final String TAG = "UserServers";

	public static String login(Context context, String phoneNum,
			String password, String loginPath) throws Throwable {
		Map<String, String> params = new HashMap<String, String>();		
		params.put("phoneNum", phoneNum);
		params.put("password", password);
		// The client type is fixed, so the server receives the same value from every device.
		params.put("clientType", "android2.3.7");
		return send(context, loginPath, params);
	}

	/**
	 * Sends loginPath itself as a form field named loginPath, while the request goes to
	 * autoLoginPath.
	 */
	public static String aotoLogin(Context context, String desmobile,
			String loginPath, String autoLoginPath) throws Throwable {
		Map<String, String> params = new HashMap<String, String>();
		params.put("desmobile", desmobile);
		params.put("loginPath", loginPath);
		return send(context, autoLoginPath, params);
	}

	private static String send(Context context, String path,
			Map<String, String> params) {

		// A failure to initialise the Logger is only printed, so logging trouble never stops the
		// request.
		try {
			Logger.init(context);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Logger.log("UserServers start");

		Log.d(TAG, "UserServers start");
		// Stays "" unless a 200 response body is read, and that "" is what callers receive after
		// any failure.
		String result = "";
		final HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 35000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		int timeoutSocket = 35000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		final HttpClient httpclient = new DefaultHttpClient(httpParameters);
		APNUtil.setProxy(context, httpclient);
		HttpPost httppost = new HttpPost(path);

		// Add your data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		// HashMap iteration order is unspecified, so the form fields may be posted in any order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			nameValuePairs
					.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.i(TAG,
					"HttpRequestCode = "
							+ response.getStatusLine().getStatusCode());

			// Only status 200 counts as success; any other code, for example 302 or 500, is logged
			// and thrown into the catch below, which leaves result as "".
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
				Log.i(TAG, "HttpRequestCode : " + result);
			} else {
				Log.d(TAG, "" + response.getStatusLine().getStatusCode());
				Logger.init(context);
				Logger.log("" + response.getStatusLine().getStatusCode());
				Log.d("Test", "服务器响应失败");
				throw new Exception("服务器响应失败");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Test", "服务器响应失败");
		} finally {
			// Runs on success and on failure alike, so the client's connections are released
			// before the method returns.
			httpclient.getConnectionManager().shutdown();
		}

		LogUtil.debug("Test", "登录请求的result = " + result);
		return result;
	}
}
