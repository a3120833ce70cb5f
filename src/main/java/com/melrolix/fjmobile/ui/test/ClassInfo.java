/*
 * Serializable pair of a screen class and its tab state, so both can travel in a broadcast intent;
 * both are fixed at construction.
 */
package com.melrolix.fjmobile.ui.test;

import java.io.Serializable;

/**
 * 随NEW_VIEW_BROAD广播发送：要嵌入的界面类，以及它的标签状态
 */
public class ClassInfo implements Serializable {

	private Class<?> className;
	private String state;

	public ClassInfo(Class<?> className, String state) {
		this.className = className;
		this.state = state;
	}

	public Class<?> getClassName() {
		return className;
	}

	public String getState() {
		return state;
	}
}
