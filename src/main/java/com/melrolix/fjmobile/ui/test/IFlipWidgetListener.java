/*
 * Callback pair notified when a flip starts and when it completes.
 */
package com.melrolix.fjmobile.ui.test;

public interface IFlipWidgetListener {
	
	abstract void onFlipStarted();
	abstract void onFlipCompleted();
	
}
