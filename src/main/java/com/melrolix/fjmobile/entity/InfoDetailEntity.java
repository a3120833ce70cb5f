/*
 * Holds one process-wide detail-page record (parent id, URL, title and an about-client flag
 * string) that callers fill through setters and read back from getInstance, so every caller shares
 * the same fields.
 */
package com.melrolix.fjmobile.entity;

public class InfoDetailEntity {

	private static InfoDetailEntity instance;
	public int parent;

	public String infoURL;
	public String ItemTitle;    					//标题
	public String isAboutClient;					//是否是关于客户端的页面

	/**
	 * Lazily creates the single instance on the first call, under a class lock, and returns that
	 * same object on every later call.
	 */
	public static InfoDetailEntity getInstance() {
		if (instance == null) {
			synchronized (InfoDetailEntity.class) {
				if (instance == null) {
					instance = new InfoDetailEntity();
				}
			}
		}
		return instance;
	}
	public int getParent() {
		return parent;
	}
	public void setParent(int parent) {
		this.parent = parent;
	}
	public String getInfoURL() {
		return infoURL;
	}
	public void setInfoURL(String infoURL) {
		this.infoURL = infoURL;
	}
	public String getItemTitle() {
		return ItemTitle;
	}
	public void setItemTitle(String itemTitle) {
		ItemTitle = itemTitle;
	}
	public String getIsAboutClient() {
		// Returns "" instead of null when the flag was never set, so callers can compare the value
		// without a null check.
		return isAboutClient==null?"":isAboutClient;
	}
	public void setIsAboutClient(String isAboutClient) {
		this.isAboutClient = isAboutClient;
	}
}
