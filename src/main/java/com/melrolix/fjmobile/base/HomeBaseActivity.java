/*
 * Base screen for the logged-in home pages. onCreate reads the stored mobile and phone preferences
 * and the parent tab number from the shared InfoDetailEntity, and initHeader finds the header
 * views and sends back and logout clicks to onClick. Back turns the parent number into a ClassInfo
 * broadcast through sendReceiver. Logout asks for confirmation, clears the saved login keys and
 * opens LoginClient. Subclasses call initHeader only once their layout holds the back, welcome1
 * and logout views, since findViewById returns null otherwise.
 */
package com.melrolix.fjmobile.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.FillClient;
import com.melrolix.fjmobile.ui.HandleClient;
import com.melrolix.fjmobile.ui.HomepageClient;
import com.melrolix.fjmobile.ui.InfoDetailClient;
import com.melrolix.fjmobile.ui.LoginClient;
import com.melrolix.fjmobile.ui.MoreClient;
import com.melrolix.fjmobile.ui.OnsaleClient;
import com.melrolix.fjmobile.ui.QueryClient;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.BranchInfo;
import com.melrolix.fjmobile.ui.test.ClassInfo;
import com.belveza.fjmobile.util.Const;

public class HomeBaseActivity extends BaseActivity implements View.OnClickListener {

	protected Button back;
	protected Button logout;
	protected String mobile;
	protected String loginNum;
	/**
	 * Holds the most recently created instance until it is destroyed.
	 */
	public static HomeBaseActivity homeBaseActivity =null;
	private TextView welcome1;
	/**
	 * Tab number copied from InfoDetailEntity once, at creation; back() acts on 1 to 6 and does
	 * nothing for any other value.
	 */
	protected int parent;
	private String TAG = "HomeBaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static so the newest instance can be reached; onDestroy clears it only while
		// this instance is still the one stored.
		homeBaseActivity = this;
		mobile = preference.getString("desmobile");
		loginNum = preference.getString("phone");

		InfoDetailEntity infoDetailEntity = InfoDetailEntity.getInstance();
		parent = infoDetailEntity.getParent();

		Log.d(TAG, "parent = " + parent);
	}

	/**
	 * 初始化头部
	 */
	protected void initHeader() {
		back = (Button) this.findViewById(R.id.back);
		// getClass compares the exact runtime class, so back stays visible only on
		// InfoDetailClient itself and is hidden on every other screen, including subclasses of it.
		if (getClass() != InfoDetailClient.class) {
			back.setVisibility(View.INVISIBLE);
		}
		welcome1 = (TextView) this.findViewById(R.id.welcome1);
		// Shows the stored phone number in white, followed by the greeting in black.
		welcome1.setText(Html.fromHtml("<font color='#ffffff'>"
				+ preference.getString("phone")
				+ "</font><font color='#000000'>，欢迎回来</font>"));

		logout = (Button) this.findViewById(R.id.logout);
		back.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	public void sendReceiver(ClassInfo sendInfo, BranchInfo branchInfo) {
		// 发送通知事件：sendInfo为注册广播时所需要的操作值
		Intent intent = new Intent(Const.NEW_VIEW_BROAD);
		// sendInfo travels under the Const.CLASS_INFO extra of a broadcast with the
		// Const.NEW_VIEW_BROAD action, so it reaches any receiver registered for that action.
		intent.putExtra(Const.CLASS_INFO, sendInfo);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				back();
				break;
			case R.id.logout:
				// 注销，确认警告框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定要注销吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 清除保存的登录信息
						preference.remove("desmobile");
						preference.remove("autologin");
						preference.remove("rememberPassword");
						preference.remove("phone");
						preference.remove("password");
						Intent intent = new Intent(HomeBaseActivity.this,
								LoginClient.class);
						startActivity(intent);
						// Finishing takes this screen off the back stack, so pressing back in
						// LoginClient does not return to it.
						HomeBaseActivity.this.finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference; clearing it only when
		// it still points here keeps that newer one reachable.
		if (homeBaseActivity == this) {
			homeBaseActivity = null;
		}
	}

	public void back() {
		Log.d(TAG, "parent = " + parent);
		Log.d(TAG, "按下返回键");
		// For example, parent 3 broadcasts ClassInfo(HandleClient.class, Const.YEWU); every case
		// passes null as the BranchInfo.
		switch (parent) {
			case 1:
				sendReceiver(new ClassInfo(HomepageClient.class, Const.HOMEPAGE), null);
				break;
			case 2:
				sendReceiver(new ClassInfo(QueryClient.class, Const.HUAFEI), null);
				break;
			case 3:
				sendReceiver(new ClassInfo(HandleClient.class, Const.YEWU), null);
				break;
			case 4:
				sendReceiver(new ClassInfo(FillClient.class, Const.TAOCAN), null);
				break;
			case 5:
				sendReceiver(new ClassInfo(OnsaleClient.class, Const.YOUHUI), null);
				break;
			case 6:
				sendReceiver(new ClassInfo(MoreClient.class, Const.GEREN), null);
				break;

		}
	}
}
