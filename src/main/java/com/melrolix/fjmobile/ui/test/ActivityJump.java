/*
 * Receives the new-view broadcast and hands its ClassInfo and BranchInfo to the addViewInterface
 * registered through setaddView, first to swap the page and then to highlight the matching tab by
 * the ClassInfo state.
 */
package com.melrolix.fjmobile.ui.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belveza.fjmobile.util.Const;

public class ActivityJump extends BroadcastReceiver {

	/**
	 * Static, so the manifest-created receiver can reach the activity; setaddView must run before
	 * any NEW_VIEW_BROAD arrives.
	 */
	private static addViewInterface addInterface;
	private String TAG = "ActivityJump";

	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (Const.NEW_VIEW_BROAD.equals(action)) {

			ClassInfo classInfo = (ClassInfo) intent
					.getSerializableExtra(Const.CLASS_INFO);
			// testMain.sendReceiver adds no BRANCH_INFO extra, so this is null for its broadcasts.
			BranchInfo branchInfo = (BranchInfo) intent
					.getSerializableExtra(Const.BRANCH_INFO);

			addInterface.addNewView(classInfo, branchInfo);
			Log.d(TAG,""+classInfo.getState());
			addInterface.setGroupActivityButton(classInfo.getState());

		}
	}
	public static void setaddView(addViewInterface maddInterface){
		addInterface = maddInterface;
	}
}
