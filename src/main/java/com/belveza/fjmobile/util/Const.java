/*
 * Shared string keys and int message codes; ViewFlipperListener.sendReceiver uses NEW_VIEW_BROAD
 * as a broadcast action and CLASS_INFO as the extra key for its ClassInfo.
 */
package com.belveza.fjmobile.util;

public class Const {
	public static String HOMEPAGE = "home_page";// 普通主页网址
	public static String HUAFEI = "huafei"; // 自费话费充值
	public static String YEWU = "yewu"; // 业务使用情况查询
	public static String TAOCAN = "taocan"; // 套餐优惠信息查询
	public static String YOUHUI = "youhui"; // 预存话费优惠信息
	public static String GEREN = "geren"; // 个人中心

	/**
	 * These are plain int codes, so each value must stay distinct for a switch on them to tell
	 * them apart.
	 */
	public static final int SCROLL_LEFT_BTN = 0;
	public static final int SCROLL_RIGHT_BTN = 1;
	public static final int REFRESH_LOGOUT = 2;

	public static String CLASS_INFO = "class_info";
	public static String BRANCH_INFO = "branch_info";
	public static String INFO_DETAIL_CLIENT = "info_detial_client";
	
	//这个是视图的
	public static String NEW_VIEW_BROAD = "com.melrolix.ui";

}
