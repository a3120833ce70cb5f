/*
 * Builds list screens from parsed XML on top of HomeBaseActivity. onCreate sets up the header and
 * the homepageBody container. DyDataItem turns the parsed sections for a key into one titled
 * ListView each, and onItemClick opens the clicked entry's detail. The click writes the entry's
 * URL and name into the shared InfoDetailEntity and then broadcasts
 * ClassInfo(InfoDetailClient.class, STATE), so subclasses set STATE before items can be clicked.
 */
package com.melrolix.fjmobile.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.fjmobile.common.DataBean;
import com.melrolix.fjmobile.common.ListSimpleAdapter;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.ui.InfoDetailClient;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.ClassInfo;
import com.belveza.fjmobile.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ListBaseActivity extends HomeBaseActivity implements
		AdapterView.OnItemClickListener {

	protected LinearLayout mainLayout;
	private int allAdapter;

	private String TAG = "ListBaseActivity";

	/**
	 * Sent as the ClassInfo value in every item-click broadcast; it stays null unless a subclass
	 * assigns it.
	 */
	public String STATE;// 用于侦听通知事件的具体值

	private ListView list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the inherited fields are set, and needs the content view to
		// already contain the header views.
		initHeader();

		mainLayout = (LinearLayout) findViewById(R.id.homepageBody);
	}

	/**
	 * 主要用于生成listItem
	 * 
	 * @param key
	 */
	protected void DyDataItem(String key) {
		try {
			LinkedHashMap<String, ArrayList<DataBean>> dataList = Parser.parseXML(
					this, key);
			if (dataList == null) {
				LogUtil.debug("-------beans == null!!!!!");
			}
			LogUtil.debug("<----->列表子项的key = " + key);
			// A null result from the parser keeps the current views and shows a network error
			// toast; exceptions from the parser are caught below and also leave the existing views
			// untouched.
			if (null != dataList) {
                // Old sections are cleared first, so a second call with another key replaces the
                // page instead of appending to it; the LinkedHashMap keeps the sections in the
                // parser's order.
                mainLayout.removeAllViews();
                for (Map.Entry<String, ArrayList<DataBean>> entry : dataList.entrySet()) {
                    ListSimpleAdapter listItemAdapter = new ListSimpleAdapter(this, entry.getValue());
                    LinearLayout l = (LinearLayout) getLayoutInflater().inflate(R.layout.baselistview, null);
                    TextView title = (TextView) l.findViewById(R.id.title);
                    title.setText(entry.getKey());

                    ListView list = (ListView) l.findViewById(R.id.listView1);
                    list.setAdapter(listItemAdapter);
                    list.setScrollContainer(false);
                    // The height fits every row so the list does not scroll inside the page: each
                    // row counts as 40 times density, plus 4, so 3 rows at density 1.5 give
                    // 3*40*1.5+4 = 184 pixels.
                    list.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            (int) (list.getCount() * 40 * density) + 4));
                    mainLayout.addView(l);

                    list.setFocusable(true);
                    // Every section list shares this activity as its listener; onItemClick tells
                    // them apart through the adapter of the clicked list.
                    list.setOnItemClickListener(this);
                }
                } else {
                    Toast.makeText(this, "当前网络环境异常，请调整网络后再进行尝试！", Toast.LENGTH_LONG).show();
                }
			} catch (Exception e) {
			LogUtil.debug("解析异常！！！！");
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.debug("点击列表！！！");

		// The parent parameter here is the clicked list and hides the inherited parent tab field;
		// its adapter is the ListSimpleAdapter set in DyDataItem.
		ListSimpleAdapter listSimpleAdapter = (ListSimpleAdapter) parent
				.getAdapter();

		DataBean dataBean = listSimpleAdapter.getDataBeanAtIndex(position);

		String url = dataBean.getUrl();
		LogUtil.debug("列表子项的url = " + url);
		if (TextUtils.isEmpty(url)) {
			LogUtil.debug("列表子项的url是空字符串！！！！坑爹啊");
		}

		// A null or empty URL is only logged and nothing opens.
		if (!TextUtils.isEmpty(dataBean.getUrl())) {
			InfoDetailEntity info = InfoDetailEntity.getInstance();
			Log.d(TAG, "des = " + dataBean.getUrl());

			// The URL and title are stored in the singleton before the broadcast is sent.
			info.setInfoURL(dataBean.getUrl());
			info.setItemTitle(dataBean.getName());
			sendReceiver(new ClassInfo(InfoDetailClient.class, STATE), null);
		} else {
			LogUtil.debug("坑爹的不能点，凑！！！");
}
	}
}
