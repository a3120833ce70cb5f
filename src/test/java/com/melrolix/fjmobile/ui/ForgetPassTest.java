/*
 * Builds the ForgetPass activity under Robolectric after starting Host. It then checks the title
 * text, the reset address the web view loaded, and that clicking the back image finishes the
 * activity.
 */
package com.melrolix.fjmobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassTest {

	@Test
	public void showsItsTitleLoadsTheResetPageAndGoesBack() throws Exception {
		Host.start();
		ForgetPass page = Robolectric.buildActivity(ForgetPass.class).setup().get();
		assertEquals(page.getString(R.string.forget), ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		// The shadow only records the last address handed to loadUrl, so this checks that the page
		// appends version=android to the reset path without fetching anything.
		assertEquals("http://127.0.0.1:8090/resetpw.html?version=android",
				shadowOf((WebView) page.findViewById(R.id.mainWebView)).getLastLoadedUrl());
		page.findViewById(R.id.imageView1).performClick();
		assertTrue(page.isFinishing());
	}
}
