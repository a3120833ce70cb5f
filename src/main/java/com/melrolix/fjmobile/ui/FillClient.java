/*
 * Lists the "taocan" data through ListBaseActivity. It loads once on creation and loads again
 * whenever the screen comes back from a pause.
 */
package com.melrolix.fjmobile.ui;

import android.os.Bundle;
import android.util.Log;

import com.melrolix.fjmobile.base.ListBaseActivity;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.fjmobile2.R;

public class FillClient extends ListBaseActivity {
	private String TAG = "FillClient";
	private boolean isPaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		STATE = "taocan";
		setContentView(R.layout.fill);
		super.onCreate(savedInstanceState);
		DyDataItem("taocan");
		getCurrentFocus();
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
		InfoDetailEntity.getInstance().setParent(4);
			// The isPaused flag means the first resume right after onCreate does not repeat the
			// load already done there. Only a resume that follows a real pause reloads.
			if (isPaused == true) {
				DyDataItem("taocan");
				isPaused = false;
			}
	}
}
