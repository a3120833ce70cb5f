package com.melrolix.fjmobile.async;

import android.os.AsyncTask;

import com.melrolix.fjmobile.view.viewflipper.HomeAd;

import java.util.ArrayList;

/**
 * 首页广告 异步线程
 *
 */
public class HomeAdAsyncTask extends AsyncTask<String, Integer, ArrayList<HomeAd>> {

	@Override
	protected ArrayList<HomeAd> doInBackground(String... params) {
		
		return null;
	}

}
