/*
 * Hosts six tab buttons above a container that shows one embedded activity at a time. A tab click,
 * and onCreate for the home page, wraps the target class and a state string in a ClassInfo and
 * broadcasts it. ActivityJump receives the broadcast and calls addNewView and
 * setGroupActivityButton back on this instance, which it knows through ActivityJump.setaddView in
 * onCreate. The back key is routed here and uses the shared InfoDetailEntity and
 * InfoDetailClient.isInfoPage to choose between reopening the personal page, going back, or asking
 * to exit.
 */
package com.melrolix.fjmobile.ui.test;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolix.fjmobile.base.HomeBaseActivity;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.FillClient;
import com.melrolix.fjmobile.ui.HandleClient;
import com.melrolix.fjmobile.ui.HomepageClient;
import com.melrolix.fjmobile.ui.InfoDetailClient;
import com.melrolix.fjmobile.ui.MoreClient;
import com.melrolix.fjmobile.ui.OnsaleClient;
import com.melrolix.fjmobile.ui.QueryClient;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.Const;
import com.belveza.fjmobile.util.LogUtil;

/**
 * Tab host: a button click broadcasts NEW_VIEW_BROAD, and ActivityJump calls back addNewView and
 * setGroupActivityButton here.
 */
public class testMain extends ActivityGroup implements addViewInterface,
		View.OnClickListener {

	private Button home, calls, business, taocan, youhui, mine;
	private LinearLayout main_view;
	private InfoDetailEntity info;

	private String TAG = "testMain";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		init();

		LogUtil.debug("Test", "testMain is onCreate()!");

		// Registration must come before the first broadcast, or ActivityJump would have no
		// callback target when the home page request arrives.
		ActivityJump.setaddView(this);
		sendReceiver(new ClassInfo(HomepageClient.class, Const.HOMEPAGE), null);

	}

	private void init() {

		home = (Button) findViewById(R.id.home);
		calls = (Button) findViewById(R.id.calls);
		business = (Button) findViewById(R.id.business);
		taocan = (Button) findViewById(R.id.taocan);
		youhui = (Button) findViewById(R.id.youhui);
		mine = (Button) findViewById(R.id.mine);

		main_view = (LinearLayout) findViewById(R.id.mViewGroup);

		home.setOnClickListener(this);
		calls.setOnClickListener(this);
		business.setOnClickListener(this);
		taocan.setOnClickListener(this);
		youhui.setOnClickListener(this);
		mine.setOnClickListener(this);

		// Shared singleton; onKeyDown reads and clears its about-client marker.
		info = InfoDetailEntity.getInstance();
	}

	public void addNewView(ClassInfo classInfo, BranchInfo branchInfo) {

		// Clearing first keeps exactly one embedded page's view in the container.
		main_view.removeAllViews();
		Intent intent = new Intent(this, classInfo.getClassName());
		// One-shot: the "from" extra is blanked after the first home page shown from a "start"
		// launch, so later home visits get no shownotice extra.
		if ("start".equals(this.getIntent().getStringExtra("from"))&&classInfo.getClassName() == HomepageClient.class ) {
			this.getIntent().putExtra("from", "");
			intent.putExtra("shownotice", "yes");
		}
		// The state string is the LocalActivityManager id, so each tab's embedded activity is
		// tracked under its own key.
		main_view.addView(getLocalActivityManager().startActivity(
				classInfo.getState(), intent).getDecorView(),
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onClick(View v) {
		// Each case pairs a client class with the state constant that setGroupActivityButton later
		// matches to highlight this same button.
		switch (v.getId()) {

		case R.id.home:
			sendReceiver(new ClassInfo(HomepageClient.class, Const.HOMEPAGE),
					null);
			break;
		case R.id.calls:
			sendReceiver(new ClassInfo(QueryClient.class, Const.HUAFEI), null);
			break;
		case R.id.business:
			sendReceiver(new ClassInfo(HandleClient.class, Const.YEWU), null);
			break;
		case R.id.taocan:
			sendReceiver(new ClassInfo(FillClient.class, Const.TAOCAN), null);
			break;
		case R.id.youhui:
			sendReceiver(new ClassInfo(OnsaleClient.class, Const.YOUHUI), null);
			break;
		case R.id.mine:
			sendReceiver(new ClassInfo(MoreClient.class, Const.GEREN), null);
			break;
		}
	}

	public void sendReceiver(ClassInfo classInfo, BranchInfo branchInfo) {

		// The page change happens only when ActivityJump receives this broadcast, not during this
		// call.
		Intent intent = new Intent(Const.NEW_VIEW_BROAD);
		intent.putExtra(Const.CLASS_INFO, classInfo);
		sendBroadcast(intent);

	}

	@Override
	public void setGroupActivityButton(String state) {
		Log.d(TAG, state);
		// Each button is set independently: for state Const.YEWU only business gets its _select
		// drawable and the other five are reset; an unrecognised state leaves all six unselected.
		if (Const.HOMEPAGE.equals(state)) {
			home.setBackgroundResource(R.drawable.home_select);
		} else {
			home.setBackgroundResource(R.drawable.home);

		}
		if (Const.HUAFEI.equals(state)) {
			calls.setBackgroundResource(R.drawable.calls_select);
		} else {
			calls.setBackgroundResource(R.drawable.hua_fei);

		}
		if (Const.YEWU.equals(state)) {
			business.setBackgroundResource(R.drawable.business_select);
		} else {
			business.setBackgroundResource(R.drawable.business);

		}
		if (Const.TAOCAN.equals(state)) {
			taocan.setBackgroundResource(R.drawable.taocan_select);
		} else {
			taocan.setBackgroundResource(R.drawable.taocan);

		}
		if (Const.YOUHUI.equals(state)) {
			youhui.setBackgroundResource(R.drawable.youhui_select);
		} else {
			youhui.setBackgroundResource(R.drawable.you_hui);

		}
		if (Const.GEREN.equals(state)) {
			mine.setBackgroundResource(R.drawable.person_select);
		} else {
			mine.setBackgroundResource(R.drawable.person);

		}
	}

	/**
	 * The back key skips the embedded page's views, which would finish that page, and reaches this
	 * activity's onKeyDown/onKeyUp whichever view holds the focus.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Back key: from the about page returns to the personal page, on an
	 * info detail page goes back, otherwise asks whether to exit.
	 */

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		// Repeat count 0 ignores auto-repeat, so holding back acts once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			// An empty string means the about page is not open; any other value means it is.
			if (info.getIsAboutClient().equals("")) {
				if (InfoDetailClient.isInfoPage) {
					// Going back only works if a HomeBaseActivity has published itself in that
					// static field.
					if (HomeBaseActivity.homeBaseActivity != null) {
						HomeBaseActivity.homeBaseActivity.back();
					}
				} else {
					exitDialog();
				}
			} else {
				// Leaving the about page reopens the personal tab, then clears the marker so the
				// next back press takes the normal path.
				sendReceiver(new ClassInfo(MoreClient.class, Const.GEREN), null);
				info.setIsAboutClient("");
			}

			// Every back press ends here, so super.onKeyDown never sees it.
			return false;

		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {

		super.onPause();
		Log.d(TAG, "onpause");
	}

	protected void exitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Confirming drops the stored "desmobile" entry and then ends the whole
						// process instead of finishing activities.
						App.getPre().remove("desmobile");
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog; the current page stays.
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

}
