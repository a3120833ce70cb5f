/*
 * Tests the WelcomeClient start-up screen under Robolectric. Depending on network state, installed
 * version and saved login, the screen saves the config file, then offers an update, signs in with
 * saved details or opens the login screen. Each test shapes one branch before launch: package
 * version, served folder, saved preferences or connectivity. It then reads the next started
 * intent, dialogs and toasts. Dialog buttons are clicked through helpers that wait via
 * Host.settle.
 */
package com.melrolix.fjmobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.SharePreferenceUtil;
import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeClientTest {

	/**
	 * Action of the intent that opens the login screen when no auto-login applies.
	 */
	private static final String LOGIN = "com.melrolix.fjmobile.ui.loginclient";

	/**
	 * Fresh folder for each test; updateWithoutHttpAddressOpensTheStore writes data/version.plist
	 * into it and has Host serve it.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	private static WelcomeClient launch() {
		return Robolectric.buildActivity(WelcomeClient.class).setup().get();
	}

	/**
	 * Waits until some alert dialog has been shown and returns the latest one; it gives null if
	 * none appears while settle waits.
	 */
	private static AlertDialog dialog() {
		Host.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Host.settle(() -> true);
	}

	@Test
	public void launchWithCurrentVersionSavesConfigAndOpensLogin() {
		WelcomeClient welcome = launch();
		assertEquals(LOGIN, Host.nextStarted().getAction());
		// A non-empty android.xml in the files folder shows the config was written before the
		// screen moved on.
		assertTrue(new File(welcome.getFilesDir(), "android.xml").length() > 0);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void newerVersionOffersTheUpdateOrGoesOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		// Installing the package with versionName 0.9 makes the app older than the 1.0 the server
		// reports, which raises the update dialog; the message names both versions.
		info.versionName = "0.9";
		shadowOf(app.getPackageManager()).installPackage(info);

		WelcomeClient welcome = launch();
		AlertDialog update = dialog();
		assertEquals("当前版本0.9,最新版本1.0,请升级到最新版本!", shadowOf(update).getMessage());
		// no stock browser here: the link goes to the browser that is installed
		shadowOf(app).checkActivities(true);
		// With checkActivities on, Robolectric's startActivity throws when nothing resolves the
		// intent, so the view intent for the download page is given a resolver.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://127.0.0.1:8090/download.html")), new ResolveInfo());
		click(update, DialogInterface.BUTTON_POSITIVE);
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8090/download.html", view.getDataString());
		// Accepting the update opens the download page in a view intent and finishes the welcome
		// screen.
		assertTrue(welcome.isFinishing());

		// Second launch: activity checks are off and old dialogs are cleared so dialog() finds the
		// new one; declining the update goes on to login.
		shadowOf(app).checkActivities(false);
		ShadowAlertDialog.reset();
		launch();
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(LOGIN, Host.nextStarted().getAction());
	}

	@Test
	public void updateWithoutHttpAddressOpensTheStore() throws Exception {
		File data = temp.newFolder("data");
		// VersionCode 2.0 is newer than the installed version, and an ApkURL that is not an http
		// address makes the update button open wostore.html on the server instead.
		Files.write(new File(data, "version.plist").toPath(), ("<plist><dict><key>VersionCode</key><string>2.0</string>"
				+ "<key>ApkURL</key><string>market</string></dict></plist>").getBytes("UTF-8"));
		Host.serve(temp.getRoot());
		try {
			launch();
			click(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals("http://127.0.0.1:8090/wostore.html", Host.nextStarted().getDataString());
		} finally {
			// Stops the server on the temporary folder and starts the default one for the
			// following tests.
			Host.stopBackend();
			Host.start();
		}
	}

	@Test
	public void savedAutoLoginLogsInAndOpensMain() {
		// Saved auto-login with a known account skips the login screen: the main screen opens and
		// a token is stored.
		SharePreferenceUtil saved = App.getPre();
		saved.putBoolean("autologin", true);
		saved.putString("phone", "13800000000");
		saved.putString("password", "123456");
		launch();
		assertEquals("com.melrolix.fjmobile.ui.test.testMain", Host.nextStarted().getAction());
		assertFalse(saved.getString("desmobile").isEmpty());
	}

	@Test
	public void wrongSavedLoginShowsErrorAndOpensLogin() {
		SharePreferenceUtil saved = App.getPre();
		saved.putBoolean("autologin", true);
		saved.putString("phone", "13800000000");
		saved.putString("password", "000000");
		WelcomeClient welcome = launch();
		// A failed auto-login opens LoginClient by class name, not by the LOGIN action, and shows
		// the auto_login_error toast.
		assertEquals(LoginClient.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertEquals(welcome.getString(R.string.auto_login_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkAsksForSettingsAndChecksAgainOnReturn() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Kept so the network can be restored later; a null active network is what the screen
		// treats as offline.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WelcomeClient welcome = launch();
		AlertDialog offline = dialog();
		assertEquals("当前网络未连接，进入网络设置?", shadowOf(offline).getMessage());
		click(offline, DialogInterface.BUTTON_POSITIVE);
		assertEquals("android.settings.WIRELESS_SETTINGS", Host.nextStarted().getAction());
		// Settings is opened for a result with request code 0. Returning from it, even with a
		// cancel, makes the screen check the network again and, now online, go on to login.
		ShadowActivity.IntentForResult settings = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(0, settings.requestCode);

		shadowOf(connectivity).setActiveNetworkInfo(network);
		shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(LOGIN, Host.nextStarted().getAction());
	}

	@Test
	public void noNetworkCancelFinishes() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WelcomeClient welcome = launch();
		// Declining the settings offer finishes the welcome screen without opening anything.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(welcome.isFinishing());
	}
}
