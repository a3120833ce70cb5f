/*
 * Tab screen for the Const.GEREN list, built the same way as the other list tabs, with one more
 * button that opens AboutClient inside this tab. It reloads its items only when it resumes after a
 * pause.
 */
package com.melrolix.fjmobile.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.melrolix.fjmobile.base.ListBaseActivity;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.ClassInfo;
import com.belveza.fjmobile.util.Const;

public class MoreClient extends ListBaseActivity {
	private String TAG = "MoreClient";
	private boolean isPaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		STATE = Const.GEREN;
		setContentView(R.layout.more);
		super.onCreate(savedInstanceState);
		DyDataItem(Const.GEREN);
		// 关于客户端：在本标签内显示，返回键回到本页
		findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The about flag is set before the broadcast goes out.
				InfoDetailEntity.getInstance().setIsAboutClient("about");
				// AboutClient travels with GEREN, this tab's own state, and null as the second
				// argument.
				sendReceiver(new ClassInfo(AboutClient.class, Const.GEREN), null);
			}
		});
		Log.d(TAG, "onCreate");
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		InfoDetailEntity.getInstance().setParent(6);
		if (isPaused == true) {
			// Reloading happens only after a pause, never on the first resume.
			DyDataItem(Const.GEREN);
			isPaused = false;
		}
	}
}
