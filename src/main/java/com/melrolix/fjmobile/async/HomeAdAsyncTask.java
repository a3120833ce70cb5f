/*
 * Declares a background task for home-page ads whose doInBackground returns null for any input, so
 * its result is always null.
 */
package com.melrolix.fjmobile.async;

import android.os.AsyncTask;

import com.melrolix.fjmobile.common.DataBean;

import java.util.ArrayList;

/**
 * 首页广告 异步线程
 *
 */
public class HomeAdAsyncTask extends AsyncTask<String, Integer, ArrayList<DataBean>> {

	@Override
	protected ArrayList<DataBean> doInBackground(String... params) {
		
		return null;
	}

}
