/*
 * Immutable result of one version check: whether a newer build exists, the current and newer
 * version strings, and the package download address. All four values are fixed in the constructor.
 */
package com.melrolix.fjmobile.common;

/**
 * 版本检测结果
 */
public class CheckVersionResult {

	private boolean hasNew;
	private String currentVersion;
	private String newVersion;
	private String apkUrl;

	public CheckVersionResult(boolean hasNew, String currentVersion,
			String newVersion, String apkUrl) {
		this.hasNew = hasNew;
		this.currentVersion = currentVersion;
		this.newVersion = newVersion;
		this.apkUrl = apkUrl;
	}

	public boolean isHasNew() {
		return hasNew;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getApkUrl() {
		return apkUrl;
	}
}
