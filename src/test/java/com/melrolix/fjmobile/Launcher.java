/*
 * Drives the app one screen at a time, starting from WelcomeClient. After each setup it waits for
 * the next started intent, then prints the current screen's visible texts and its latest dialog
 * and toast. The intent is then resolved to its activity class, which is built with that same
 * intent. The loop ends when nothing starts within the wait, and the last screen is printed too.
 */
package com.melrolix.fjmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.fjmobile.ui.WelcomeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the backend stand-in and the launcher activity under
 * Robolectric, follows each screen the app opens until it settles, and prints what it shows.
 * The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		Host.start();
		// setup runs create, start and resume, so the screen's own start-up work has happened
		// before the wait.
		Activity screen = Robolectric.buildActivity(WelcomeClient.class).setup().get();
		Intent next;
		while ((next = Host.nextStarted()) != null) {
			show(screen);
			// Resolving through the package manager maps the intent, implicit or explicit, to an
			// activity class name.
			String name = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(next, 0).activityInfo.name;
			// Passing the intent lets the new screen read its extras through getIntent.
			screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next)
					.setup().get();
		}
		show(screen);
	}

	private static void show(Activity screen) {
		System.out.println("== screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog is printed only while it shows; the latest one may already be dismissed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + org.robolectric.Shadows.shadowOf(dialog).getMessage());
		}
		// The latest toast stays latest until another appears, so a toast from an earlier screen
		// can be printed again.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint, so an empty input field still shows what it asks
			// for; a view with neither is not printed.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		// Depth-first walk: children print in layout order, after their parent.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
