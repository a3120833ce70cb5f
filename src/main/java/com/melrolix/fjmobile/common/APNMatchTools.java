/*
 * Classifies a raw APN name as one of the fixed lowercase APNNet tokens by case-insensitive
 * substring match, returning UNKNOW for null, empty or unmatched names.
 */
package com.melrolix.fjmobile.common;

public final class APNMatchTools {

	public static String matchAPN(String apn) {
		String matchApn;
		if ("".equals(apn) || apn == null) {
			matchApn = APNNet.UNKNOW;
			return matchApn;
		}
		String temp = apn.toLowerCase();
		// The first match in this order wins: "CMWAP" lowercases to "cmwap" and returns CMWAP,
		// while a name containing both "cmnet" and "cmwap" returns CMNET.
		if (temp.contains(APNNet.CMNET)) {
			matchApn = APNNet.CMNET;
		} else if (temp.contains(APNNet.CMWAP)) {
			matchApn = APNNet.CMWAP;
		} else if (temp.contains(APNNet.GNET_3)) {
			matchApn = APNNet.GNET_3;
		} else if (temp.contains(APNNet.GWAP_3)) {
			matchApn = APNNet.GWAP_3;
		} else if (temp.contains(APNNet.UNINET)) {
			matchApn = APNNet.UNINET;
		} else if (temp.contains(APNNet.UNIWAP)) {
			matchApn = APNNet.UNIWAP;
		} else if (temp.contains(APNNet.CTWAP)) {
			matchApn = APNNet.CTWAP;
		} else if (temp.contains(APNNet.CTNET)) {
			matchApn = APNNet.CTNET;
		} else {
			matchApn = APNNet.UNKNOW;
		}

		return matchApn;
	}

	/**
	 * Lowercase tokens searched for by matchAPN; APNUtil gives a proxy to any token that contains
	 * "wap".
	 */
	public static class APNNet {
		public static String CMWAP = "cmwap";
		public static String CMNET = "cmnet";
		public static String GWAP_3 = "3gwap";
		public static String GNET_3 = "3gnet";
		public static String UNIWAP = "uniwap";
		public static String UNINET = "uninet";
		public static String CTWAP = "ctwap";
		public static String CTNET = "ctnet";
		public static String UNKNOW = "unknow";
	}
}
