/*
 * Builds the home screen from the parsed "home" XML, where group "1" feeds the ad flipper and
 * group "2" feeds an icon grid. When the icon group cannot be obtained, a warning replaces the
 * grid and the flipper gets no list. Tapping an icon stores its URL and name in the shared
 * InfoDetailEntity singleton, sets parent to 1, and asks the base class to open InfoDetailClient.
 * That screen reads the same singleton when it is created.
 */
package com.melrolix.fjmobile.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.fjmobile.base.HomeBaseActivity;
import com.melrolix.fjmobile.common.DataBean;
import com.melrolix.fjmobile.common.ImageAdapter;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.ClassInfo;
import com.melrolix.fjmobile.view.viewflipper.MyViewFlipper;
import com.belveza.fjmobile.util.Const;
import com.belveza.fjmobile.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomepageClient extends HomeBaseActivity implements
		AdapterView.OnItemClickListener {

	private String TAG = "HomepageClient";
	private GridView gv;
	private TextView warning;
	private MyViewFlipper flipper = null;

	private ArrayList<DataBean> list;

	/**
	 * A public static counter, reset to 0 on every pause. Nothing in this class reads it.
	 */
	public static int SCROLL_COUNT = 0;
	/**
	 * These selector values for instillData map to XML groups "1" and "2".
	 */
	private final int HOMEAD = 0;
	private final int GRIDVIEWICON = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home);
		LogUtil.debug("Test", "HomepageClient is onCreate()!");
		this.flipper = (MyViewFlipper) this.findViewById(R.id.homeAd);
		this.gv = (GridView) this.findViewById(R.id.gridview1);
		this.warning = (TextView) this.findViewById(R.id.warning);

		this.warning.setVisibility(View.GONE);
		// The result is null only when the parser gives no map or no entry for "2". A parse
		// exception yields an empty list, which shows an empty grid instead of the warning. The
		// adapter branch calls instillData again, which parses the XML a second time.
		if (this.instillData(GRIDVIEWICON) == null) {
			Toast.makeText(this, "服务器连接失败", Toast.LENGTH_LONG).show();
			this.warning.setVisibility(View.VISIBLE);
			this.warning.setTextSize(20);
			this.warning.setText("服务器暂时异常，请稍后再试");
			this.gv.setVisibility(View.GONE);
		} else {

			final ImageAdapter adapter = new ImageAdapter(this,
					this.instillData(GRIDVIEWICON));
			this.gv.setAdapter(adapter);
			this.gv.setOnItemClickListener(this);

			this.flipper.setHomeAdList(this.instillData(HOMEAD));
		}


	}

	@Override
	protected void onResume() {
		// The parent value is set before initHeader and super.onResume, so both see this screen's
		// value.
		this.parent = 1;
		this.initHeader();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		HomepageClient.SCROLL_COUNT = 0;
	}

	@Override
	public int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is a string. A value that does not parse as an integer is reported
			// as 0.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (final NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	public ArrayList<DataBean> instillData(final int indexFlag) {

		ArrayList<DataBean> dataList = null;
		switch (indexFlag) {
		case HOMEAD:
			try {
				// The shared list field is overwritten on each call, so it always holds the group
				// parsed last.
				this.list = this.parseXmlData("1");
				if ((this.list == null) || (this.list.size() == 0)) {
					LogUtil.debug("Test", "HOMEAD广告 list is null!");
				}
				// If parseXmlData returned null, size() throws here. The catch below absorbs it,
				// and the method returns null.
				for (int i = 0; i < this.list.size(); i++) {
					LogUtil.debug("Test", "list.get(i).toString() = "
							+ this.list.get(i).toString());
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			dataList = this.list;
			break;

		case GRIDVIEWICON:
			try {
				this.list = this.parseXmlData("2");
				if ((this.list == null) || (this.list.size() == 0)) {
					LogUtil.debug("Test", "GRIDVIEWICON list is null!");
				}
				for (int i = 0; i < this.list.size(); i++) {
					LogUtil.debug("Test", "list.get(i).toString() = "
							+ this.list.get(i).toString());
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			dataList = this.list;
			break;

		default:
			break;
		}
		return dataList;
	}

	/**
	 * Rounds to the nearest pixel. For example, 10 dip at density 1.5 gives 15 + 0.5 = 15.5, which
	 * truncates to 15.
	 */
	public int dipTopx(final float value) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) ((value * scale) + 0.5f);
	}

	public ArrayList<DataBean> parseXmlData(final String ItemId)
			throws Exception {
		ArrayList<DataBean> list;
		try {
			final LinkedHashMap<String, ArrayList<DataBean>> datas = Parser
					.parseXML(this, "home");
			if (datas != null) {
				list = datas.get(ItemId);
			} else {
				list = null;
			}
		} catch (final Exception e) {
			// String.valueOf keeps a null exception message from breaking the log call.
			Log.i("sinova", String.valueOf(e.getMessage()));
			list = new ArrayList<DataBean>();
		}

		return list;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		final ImageAdapter adapter = (ImageAdapter) parent.getAdapter();
		final InfoDetailEntity infoDetail = InfoDetailEntity.getInstance();
		// The position indexes the adapter's list, so the URL and name come from the tapped icon's
		// bean.
		infoDetail.setInfoURL(adapter.getDataBeanAtIndex(position).getUrl());
		infoDetail.setParent(1);
		infoDetail.setItemTitle(adapter.getDataBeanAtIndex(position).getName());
		this.sendReceiver(new ClassInfo(InfoDetailClient.class,
				Const.HOMEPAGE), null);
	}
}
