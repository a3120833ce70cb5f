/*
 * Tab screen for the Const.YOUHUI list: it sets STATE and the layout before the base onCreate
 * runs, loads the items, and reloads them whenever it comes back from a pause.
 */
package com.melrolix.fjmobile.ui;

import android.os.Bundle;
import android.util.Log;

import com.melrolix.fjmobile.base.ListBaseActivity;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.belveza.fjmobile.util.Const;

public class OnsaleClient extends ListBaseActivity {
	private String TAG = "OnsaleClient";
	private boolean isPaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		STATE = Const.YOUHUI;
		setContentView(R.layout.fill);
		super.onCreate(savedInstanceState);
		DyDataItem(Const.YOUHUI);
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
		InfoDetailEntity.getInstance().setParent(5);
		if (isPaused == true) {
			// isPaused is still false on the first resume after onCreate, so the items load only
			// once there.
			DyDataItem(Const.YOUHUI);
			isPaused = false;
		}
	}
}
