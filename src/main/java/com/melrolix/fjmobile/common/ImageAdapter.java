/*
 * Grid adapter that fills each cell with the name and icon of the DataBean at its position, using
 * ListSimpleAdapter for item lookup and image setting.
 */
package com.melrolix.fjmobile.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.util.ArrayList;

/**
 * 首页宫格适配器：每格显示图标和名称
 */
public class ImageAdapter extends ListSimpleAdapter {

	public ImageAdapter(Context context, ArrayList<DataBean> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused when the grid passes one, otherwise griditem is inflated;
		// title and image are set on every call, so a reused cell shows the current item.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem, null);
		((TextView) cell.findViewById(R.id.ItemTitle)).setText(getDataBeanAtIndex(position).getName());
		setViewImage((ImageView) cell.findViewById(R.id.ItemImage), getDataBeanAtIndex(position).getIcon());
		return cell;
	}
}
