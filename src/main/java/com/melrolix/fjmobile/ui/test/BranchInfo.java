/*
 * Lazily created, process-wide single holder of a URL string, reachable through getInstance or the
 * public field.
 */
package com.melrolix.fjmobile.ui.test;

import java.io.Serializable;

public class BranchInfo implements Serializable {

	public String URL;

	public static BranchInfo instance;

	private BranchInfo() {

	}

	public static BranchInfo getInstance() {
		if (instance == null) {
			instance = new BranchInfo();
		}
		return instance;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

}
