package com.melrolix.fjmobile.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * 首页宫格适配器：每格显示图标和名称
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DataBean> dataBeans;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public ImageAdapter(Context context, ArrayList<DataBean> dataList) {
		this.mContext = context;
		this.dataBeans = dataList;
	}

	public DataBean getDataBeanAtIndex(int index) {
		return dataBeans.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout;
		if (convertView == null) {
			linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.griditem, null);
			TextView title = (TextView) linearLayout.findViewById(R.id.ItemTitle);
			title.setText(dataBeans.get(position).getName());
			final ImageView image = (ImageView) linearLayout
					.findViewById(R.id.ItemImage);
			imageLoader.loadDrawable(dataBeans.get(position).getIcon(),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							if (imageDrawable != null
									&& imageDrawable.getIntrinsicWidth() > 0)
								image.setImageDrawable(imageDrawable);
						}
					});
		} else {
			linearLayout = (LinearLayout) convertView;
		}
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
}
