/*
 * Base screen that, on creation, loads the saved desmobile value and the remember-password flag
 * from the shared preferences held by App. It also records display density and height for
 * subclasses, and lets them test for a connected network and hand the no-network prompt to
 * FileAsyncTask.
 */
package com.melrolix.fjmobile.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.melrolix.fjmobile.async.FileAsyncTask;
import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.SharePreferenceUtil;

/**
 * 所有界面的基类：保存的登录信息、屏幕尺寸和网络检测
 */
public class BaseActivity extends Activity {

	protected SharePreferenceUtil preference;
	protected String desmobile;
	protected boolean isRememberPassword;
	protected float density;
	protected int windowHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preference = App.getPre();
		desmobile = preference.getString("desmobile");
		isRememberPassword = preference.getBoolean("rememberPassword");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		// Height is in pixels; a dp size times density gives pixels, e.g. 48 dp at density 1.5 is
		// 72 px.
		windowHeight = dm.heightPixels;
	}

	/**
	 * 获取SDK版本
	 */
	public int getSDKVersionNumber() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 当前是否有已连接的网络
	 */
	protected boolean netIsAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check comes
		// first; an active network that is still connecting also counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 网络未连接，提示进入网络设置
	 */
	protected void netDisConnected() {
		new FileAsyncTask(this, desmobile).netDisConnected();
	}
}
