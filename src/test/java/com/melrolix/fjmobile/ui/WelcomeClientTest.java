package com.melrolix.fjmobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melrolix.fjmobile.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeClientTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void launchWithCurrentVersionSavesConfigAndOpensLogin() {
		WelcomeClient welcome = Robolectric.buildActivity(WelcomeClient.class).setup().get();
		Intent next = Host.nextStarted();
		assertEquals("com.melrolix.fjmobile.ui.loginclient", next.getAction());
		assertTrue(new File(welcome.getFilesDir(), "android.xml").length() > 0);
		assertTrue(welcome.isFinishing());
	}
}
