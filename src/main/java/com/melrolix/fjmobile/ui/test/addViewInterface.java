/*
 * Callback ActivityJump uses to swap the shown page and highlight its tab.
 */
package com.melrolix.fjmobile.ui.test;

public interface addViewInterface {

	public void addNewView(ClassInfo classInfo,BranchInfo branchInfo);

	public void setGroupActivityButton(String state);
}
