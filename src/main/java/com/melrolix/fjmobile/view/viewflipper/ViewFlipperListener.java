/*
 * Click handler for one banner ad. It records the ad URL in the shared InfoDetailEntity, adds
 * login, version and request-time parameters, and opens the result with an ACTION_VIEW intent.
 * sendReceiver separately broadcasts a ClassInfo under the NEW_VIEW_BROAD action.
 */
package com.melrolix.fjmobile.view.viewflipper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrolix.fjmobile.common.DataBean;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.test.BranchInfo;
import com.melrolix.fjmobile.ui.test.ClassInfo;
import com.melrolix.fjmobile.util.DESUtil;
import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.Const;
import com.belveza.fjmobile.util.LogUtil;
import com.belveza.fjmobile.util.SharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewFlipperListener implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = "ViewFlipperListener";

	private Context context = null;
	private DataBean ad = null;
	private String adType = null;

	public ViewFlipperListener(Context context, DataBean ad) {

		this.context = context;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {

		try {
			String url = ad.getUrl();
			LogUtil.debug(TAG, "广告url = " + url);

			InfoDetailEntity infoDetail = InfoDetailEntity.getInstance();
			infoDetail.setInfoURL(url);
			infoDetail.setParent(1);
			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			String timeStr = formatter.format(currentTime);

			// Credentials come from the shared SharePreferenceUtil; the password is DES-encrypted
			// and hex-encoded before it goes into the URL.
			SharePreferenceUtil preference = App.getPre();
			String mobile = preference.getString("desmobile");
			String password = preference.getString("password");
			String yhword = DESUtil
					.byteArr2HexStr(DESUtil.encrypt("DES", password));
			// With an empty desmobile, login=0 is sent instead of desmobile and yhword. The
			// separator depends on an existing query: a URL already holding ? gets &, otherwise ?.
			// For example, .../ad?id=5 becomes
			// .../ad?id=5&login=0&version=android&requesttime=14:05:09.
			if (mobile.equals("")) {
				if (url.contains("?")) {
					url = url + "&login=0&version=android" + "&requesttime=" + timeStr;
				} else {
					url = url + "?login=0&version=android" + "&requesttime=" + timeStr;
				}

			} else {
				if (url.contains("?")) {
					url = url + "&desmobile=" + mobile + "&yhword=" + yhword
							+ "&version=android" + "&requesttime=" + timeStr;
				} else {
					url = url + "?desmobile=" + mobile + "&yhword=" + yhword
							+ "&version=android" + "&requesttime=" + timeStr;
				}
			}
			// 日志中隐藏加密后的密码
			LogUtil.debug(TAG, "添加参数后的url = "
					+ url.replace("&yhword=" + yhword, "&yhword=***"));
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendReceiver(ClassInfo classInfo, BranchInfo branchInfo) {

		Intent intent = new Intent(Const.NEW_VIEW_BROAD);
		intent.putExtra(Const.CLASS_INFO, classInfo);
		context.sendBroadcast(intent);

	}

}
