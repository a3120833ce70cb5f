/*
 * Immutable item set in the constructor; idx is stored but has no getter, so only name, url and
 * icon can be read.
 */
package com.melrolix.fjmobile.common;

/**
 * android.xml中的一个item：名称、链接、图标和序号
 */
public class DataBean {

	private String name;
	private String url;
	private String icon;
	private int idx;

	public DataBean(String name, String url, String icon, int idx) {
		this.name = name;
		this.url = url;
		this.icon = icon;
		this.idx = idx;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}
}
