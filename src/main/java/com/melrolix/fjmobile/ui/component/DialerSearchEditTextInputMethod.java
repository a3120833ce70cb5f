/*
 * Has no fields or methods; constructing it does nothing.
 */
package com.melrolix.fjmobile.ui.component;

/**
 * 登录界面创建后即丢弃，只调用其构造方法
 */
public class DialerSearchEditTextInputMethod {

	public DialerSearchEditTextInputMethod() {
	}
}
