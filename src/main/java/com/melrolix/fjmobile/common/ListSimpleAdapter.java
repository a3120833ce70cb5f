/*
 * Adapter that shows each DataBean's name as a row inflated from list_item. It picks a background
 * by position so a group has distinct first, middle, last and single rows. Callers fetch the bean
 * behind a row through getDataBeanAtIndex, because getItem and getItemId both return the position
 * itself. setViewImage loads an image through AsyncImageLoader and sets it on the view only when a
 * drawable with a positive width arrives.
 */
package com.melrolix.fjmobile.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.AsyncImageLoader;

import java.util.ArrayList;

public class ListSimpleAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Keeps the caller's list by reference; getCount, getView and getDataBeanAtIndex all read it.
	 */
	private ArrayList<DataBean> dataBeans;
	private AsyncImageLoader imageLoader;
	protected int select;
	protected int parent;

	private String TAG = "ListSimpleAdapter";
	/**
	 * 列表式画容器
	 * 
	 * @param context
	 */
	public ListSimpleAdapter(Context context, ArrayList<DataBean> dataList) {
		this.dataBeans = dataList;
		this.mContext = context;
		imageLoader = new AsyncImageLoader();
	}

	public DataBean getDataBeanAtIndex(int index){
		return dataBeans.get(index);
	}
	
	public void setDataBeans(ArrayList<DataBean> dataList){
		// Swaps the list that getCount, getView and getDataBeanAtIndex read.
		this.dataBeans = dataList;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "pos = " + position);
		LinearLayout linearLayout;
		// A row is built only when convertView is null. A reused view gets the title and
		// background of its new position.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			linearLayout = (LinearLayout) li.inflate(R.layout.list_item, null);
		} else {
			linearLayout = (LinearLayout) convertView;
		}

		// 按位置选择首项、末项、单项或中间项的背景
		if (position == 0 && dataBeans.size() > 1) {
			linearLayout.setBackgroundResource(R.drawable.listbg1);
		} else if (position == dataBeans.size() - 1 && dataBeans.size() > 1) {
			linearLayout.setBackgroundResource(R.drawable.listbg3);
		} else if (position == 0 && dataBeans.size() <= 1) {
			linearLayout.setBackgroundResource(R.drawable.listbg);
		} else {
			linearLayout.setBackgroundResource(R.drawable.listbg2);
		}
		TextView title = (TextView) linearLayout
				.findViewById(R.id.ItemTitle);
		title.setText(dataBeans.get(position).getName());

		return linearLayout;
	}

	@Override
	public int getCount() {
		return dataBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setViewImage(final ImageView v, String url) {
		imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// Null or zero-width results are dropped, leaving the view's current image in
				// place.
				if (imageDrawable != null
						&& imageDrawable.getIntrinsicWidth() > 0)
					v.setImageDrawable(imageDrawable);
			}
		});
	}

}
