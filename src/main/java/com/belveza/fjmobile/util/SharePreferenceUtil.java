/*
 * Wraps one private SharedPreferences file named fjmobile so callers read and write single keys by
 * name. Each write opens its own editor and commits at once, so the value is stored before the put
 * or remove method returns.
 */
package com.belveza.fjmobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录信息的SharedPreferences，未保存的字符串读作""，布尔值读作false
 */
public class SharePreferenceUtil {

	private SharedPreferences sp;

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences("fjmobile", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
