/*
 * Shows a splash screen that places its spacer and bar relative to the screen height. It then
 * starts CheckAsyncTask once the network is reported available, or calls netDisConnected after
 * repeated failed checks. A result for request code 0 runs the whole setup again, and the back key
 * asks before exiting.
 */
package com.melrolix.fjmobile.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.fjmobile.async.CheckAsyncTask;
import com.melrolix.fjmobile.base.BaseActivity;
import com.melrolix.fjmobile.ui.fjmobile2.R;

/**
 * 第一次拉起客户端
 */
public class WelcomeClient extends BaseActivity {

	/**
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setProgressBarVisibility(true);
		setContentView(R.layout.main);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		LinearLayout ll = (LinearLayout) findViewById(R.id.space);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.bar);
		int others = 10;
		LinearLayout.LayoutParams lilp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both offsets start at 67% of the screen height, with the bar 10 pixels below the
		// spacer's offset; on an 800-pixel screen that gives 546 and 556.
		lilp.setMargins(0, (int) (height * 0.67 + others), 0, 0);
		ll.setLayoutParams(lilp);
		LinearLayout.LayoutParams relp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		relp.setMargins(0, (int) (height * 0.67 + 2 * others), 0, 0);
		rl.setLayoutParams(relp);
		// 最多检测 11 次网络连接
		int count = 0;
		// The eleven checks run back to back with no delay; the first success starts
		// CheckAsyncTask and returns, so netDisConnected runs only after all of them fail.
		while (count <= 10) {
			boolean isConnectivity = this.netIsAvailable();
			if (isConnectivity) {
				new CheckAsyncTask(this, desmobile).execute(new String[] {});
				return;
			}
			count++;
		}
		this.netDisConnected();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 0 reruns onCreate, repeating the layout and the network check.
		if (requestCode == 0) {
			this.onCreate(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event shows the dialog, and it returns false; a repeated back event
		// is consumed here, and other keys go on to the system.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要退出吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							WelcomeClient.this.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();

		} else {
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
