/*
 * Exercises the tab host testMain and the screens it embeds through its local activity manager.
 * Each test starts from a saved login with token TOKEN1 and a copied config file. Helpers click
 * views, list items or the back key and then let pending work run through Host.settle. shown()
 * reads whichever screen is embedded at that moment. InfoDetailEntity is a singleton shared by the
 * screens: grid and list clicks store the detail address, title and parent tab in it, and the
 * tests read them back.
 */
package com.melrolix.fjmobile.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.SharePreferenceUtil;
import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.ui.AboutClient;
import com.melrolix.fjmobile.ui.FillClient;
import com.melrolix.fjmobile.ui.HandleClient;
import com.melrolix.fjmobile.ui.HomepageClient;
import com.melrolix.fjmobile.ui.InfoDetailClient;
import com.melrolix.fjmobile.ui.MoreClient;
import com.melrolix.fjmobile.ui.OnsaleClient;
import com.melrolix.fjmobile.ui.QueryClient;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

	/**
	 * Request time appended to addresses as two-digit hour, minute and second; it is kept as a
	 * pattern because the clock varies, so those URLs are checked with matches().
	 */
	private static final String TIME = "&requesttime=\\d\\d:\\d\\d:\\d\\d";
	private Application app;
	private SharePreferenceUtil saved;

	/**
	 * Seeds a logged-in state before testMain is built, and copies the config named by the
	 * configpath resource into android.xml; a test below overwrites that file and then deletes it.
	 */
	@Before
	public void setUp() throws Exception {
		Host.start();
		app = RuntimeEnvironment.getApplication();
		saved = App.getPre();
		saved.putString("desmobile", "TOKEN1");
		saved.putString("phone", "13800000000");
		saved.putString("password", "123456");
		saved.putBoolean("autologin", true);
		saved.putBoolean("rememberPassword", true);
		Parser.copyStream(app, app.getString(R.string.configpath), "android.xml");
	}

	/**
	 * Launched with from=start; returns only after settle sees an embedded screen, so tests can
	 * read shown() at once.
	 */
	private static testMain open() {
		testMain main = Robolectric.buildActivity(testMain.class,
				new Intent().putExtra("from", "start")).setup().get();
		Host.settle(() -> shown(main) != null);
		return main;
	}

	private static Activity shown(testMain main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static void click(View view) {
		view.performClick();
		Host.settle(() -> true);
	}

	/**
	 * Sends both halves of a key press, as a real back press would, then lets the resulting work
	 * run.
	 */
	private static void back(testMain main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.settle(() -> true);
	}

	private static void clickItem(android.widget.AdapterView<?> list, int position) {
		// The position doubles as the item id, and the row view passed is the list's child at that
		// position.
		list.performItemClick(list.getChildAt(position), position, position);
		Host.settle(() -> true);
	}

	private static int color(View view) {
		// Tab and row highlight state is read from the top-left pixel; a background that is not a
		// BitmapDrawable would fail the cast.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void tabButtonsEmbedTheirScreensAndHighlightTheChosenOne() {
		testMain main = open();
		assertTrue(shown(main) instanceof HomepageClient);
		int[] buttons = { R.id.home, R.id.calls, R.id.business, R.id.taocan, R.id.youhui, R.id.mine };
		Class<?>[] screens = { HomepageClient.class, QueryClient.class, HandleClient.class,
				FillClient.class, OnsaleClient.class, MoreClient.class };
		// Runs from the last tab back to home, so every click changes the tab, including the final
		// one to home, which is already shown at start.
		for (int i = buttons.length - 1; i >= 0; i--) {
			click(main.findViewById(buttons[i]));
			assertEquals(screens[i], shown(main).getClass());
			// Each non-home tab stores its one-based position as the parent, for example youhui at
			// index 4 gives 5; home gives 1, as checked in
			// homeShowsGridAndAdsAndOpensTheDetailPage.
			if (i > 0) {
				assertEquals(i + 1, InfoDetailEntity.getInstance().getParent());
			}
			for (int j = 0; j < buttons.length; j++) {
				// Only the chosen button has the highlight colour 0xFF7FB2FF; every other button
				// shows 0xFFD0D0D0.
				assertEquals(j == i ? 0xFF7FB2FF : 0xFFD0D0D0, color(main.findViewById(buttons[j])));
			}
		}
	}

	@Test
	public void backOnDetailReturnsToItsTabElseAsksToExit() {
		testMain main = open();
		// Back on a tab's top screen asks about exiting; declining leaves the home screen
		// embedded.
		back(main);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
		click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(shown(main) instanceof HomepageClient);
		// After these tab changes, the detail opened from the calls list must return to
		// QueryClient on back, not to home.
		click(main.findViewById(R.id.calls));
		click(main.findViewById(R.id.youhui));
		click(main.findViewById(R.id.calls));
		LinearLayout body = (LinearLayout) shown(main).findViewById(R.id.homepageBody);
		clickItem((ListView) body.getChildAt(0).findViewById(R.id.listView1), 0);
		assertTrue(shown(main) instanceof InfoDetailClient);
		back(main);
		assertTrue(shown(main) instanceof QueryClient);
		back(main);
		exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
		// Confirming exit clears the token and kills the process, which ShadowProcess records
		// instead of ending the test run.
		click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("", saved.getString("desmobile"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeShowsGridAndAdsAndOpensTheDetailPage() {
		testMain main = open();
		HomepageClient home = (HomepageClient) shown(main);
		GridView grid = (GridView) home.findViewById(R.id.gridview1);
		// The three grid items come from the home page of the config. Icons and ad pictures appear
		// later, so settle waits for their drawables.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("余额查询", text(grid.getChildAt(0), R.id.ItemTitle));
		assertEquals("流量查询", text(grid.getChildAt(2), R.id.ItemTitle));
		ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.ItemImage);
		assertTrue(Host.settle(() -> icon.getDrawable() != null));
		android.view.ViewGroup ads = (android.view.ViewGroup) home.findViewById(R.id.homeAd);
		assertEquals(2, ads.getChildCount());
		assertTrue(Host.settle(() -> ((ImageView) ads.getChildAt(1)).getDrawable() != null));

		// Clicking the first grid item fills the shared detail entry with its address, its title
		// and parent 1 for home, then shows InfoDetailClient.
		clickItem(grid, 0);
		assertTrue(shown(main) instanceof InfoDetailClient);
		InfoDetailEntity detail = InfoDetailEntity.getInstance();
		assertEquals("http://127.0.0.1:8090/detail.html?id=yue", detail.getInfoURL());
		assertEquals("余额查询", detail.getItemTitle());
		assertEquals(1, detail.getParent());
	}

	@Test
	public void adClickOpensTheBrowserWithTheLoginParameters() {
		View ad = open().getLocalActivityManager().getCurrentActivity().findViewById(R.id.homeAd);
		View first = ((android.view.ViewGroup) ad).getChildAt(0);
		first.performClick();
		// With a token, the ad address gains desmobile, yhword and version, plus the request time.
		assertTrue(Host.nextStarted().getDataString().matches("http://127\\.0\\.0\\.1:8090/detail\\.html\\?id=ad1"
				+ "&desmobile=TOKEN1&yhword=1632a812fee89d6d&version=android" + TIME));
		// Without a token, the same ad gets login=0 in place of the login parameters and still
		// opens as a view intent.
		saved.remove("desmobile");
		first.performClick();
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().matches("http://127\\.0\\.0\\.1:8090/detail\\.html\\?id=ad1&login=0&version=android" + TIME));
	}

	@Test
	public void homeWithoutAdsShowsBuiltInImagesAndWithoutConfigAWarning() throws Exception {
		// Mode 0 overwrites the config with a home page of one item and no ad entries, and the
		// home screen then shows eight built-in ad images.
		FileOutputStream out = app.openFileOutput("android.xml", 0);
		out.write(("<config><page key=\"home\"><group name=\"2\"><item name=\"余额查询\" url=\"\" icon=\"\" idx=\"1\" />"
				+ "</group></page></config>").getBytes("UTF-8"));
		out.close();
		HomepageClient home = (HomepageClient) shown(open());
		assertEquals(8, ((android.view.ViewGroup) home.findViewById(R.id.homeAd)).getChildCount());

		// With no config file at all, the home screen hides the grid and shows the server warning
		// instead.
		new File(app.getFilesDir(), "android.xml").delete();
		home = (HomepageClient) shown(open());
		TextView warning = (TextView) home.findViewById(R.id.warning);
		assertEquals(View.VISIBLE, warning.getVisibility());
		assertEquals("服务器暂时异常，请稍后再试", warning.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.gridview1).getVisibility());
	}

	@Test
	public void listTabShowsEachGroupAndOpensItemsWithAnAddress() {
		testMain main = open();
		click(main.findViewById(R.id.calls));
		LinearLayout body = (LinearLayout) shown(main).findViewById(R.id.homepageBody);
		// Each config group on the calls tab becomes one child with its own title and list.
		assertEquals(2, body.getChildCount());
		assertEquals("话费查询", text(body.getChildAt(0), R.id.title));
		assertEquals("充值缴费", text(body.getChildAt(1), R.id.title));
		ListView list = (ListView) body.getChildAt(1).findViewById(R.id.listView1);
		assertEquals("充值记录", text(list.getChildAt(0), R.id.ItemTitle));
		assertEquals("缴费网点", text(list.getChildAt(1), R.id.ItemTitle));
		int last = color(list.getChildAt(1));
		// Row 0 is handed back as a recycled view for position 1, so the adapter must rewrite both
		// title and background; the result must match the freshly built row 1.
		View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
		assertEquals("缴费网点", text(recycled, R.id.ItemTitle));
		assertEquals(last, color(recycled));
		// Clicking the second row leaves QueryClient shown, while the first row opens the detail
		// page with its address and title.
		clickItem(list, 1);
		assertTrue(shown(main) instanceof QueryClient);
		clickItem(list, 0);
		assertTrue(shown(main) instanceof InfoDetailClient);
		assertEquals("http://127.0.0.1:8090/detail.html?id=jilu", InfoDetailEntity.getInstance().getInfoURL());
		assertEquals("充值记录", InfoDetailEntity.getInstance().getItemTitle());
	}

	@Test
	public void headerGreetsTheNumberAndLogoutClearsTheLogin() {
		Activity home = shown(open());
		// The header joins the saved phone number and a greeting. Logout's negative button keeps
		// the token; the positive one opens LoginClient and clears the token, phone, password and
		// both flags.
		assertEquals("13800000000，欢迎回来", text(home.getWindow().getDecorView(), R.id.welcome1));
		click(home.findViewById(R.id.logout));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("TOKEN1", saved.getString("desmobile"));
		click(home.findViewById(R.id.logout));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("com.melrolix.fjmobile.ui.LoginClient", Host.nextStarted().getComponent().getClassName());
		for (String key : new String[] { "desmobile", "phone", "password" }) {
			assertEquals("", saved.getString(key));
		}
		assertFalse(saved.getBoolean("autologin") || saved.getBoolean("rememberPassword"));
	}

	@Test
	public void detailPageLoadsItsAddressKeepsSameHostLinksAndGoesBack() {
		testMain main = open();
		clickItem((GridView) shown(main).findViewById(R.id.gridview1), 0);
		InfoDetailClient detail = (InfoDetailClient) shown(main);
		WebView web = (WebView) detail.findViewById(R.id.infoDetailWebView);
		// The detail address gains desmobile and version, plus the request time.
		assertTrue(shadowOf(web).getLastLoadedUrl().matches(
				"http://127\\.0\\.0\\.1:8090/detail\\.html\\?id=yue&desmobile=TOKEN1&version=android" + TIME));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Links to the same host load inside the web view, and other hosts go to an outside view
		// intent. A load error shows the bundled error.html, and downloads open as view intents.
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8090/detail.html?id=more");
		assertEquals("http://127.0.0.1:8090/detail.html?id=more", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "http://other.example/page.html");
		assertEquals("http://other.example/page.html", Host.nextStarted().getDataString());
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:8090/ad1.png", "", "", "image/png", 0);
		assertEquals(Intent.ACTION_VIEW, Host.nextStarted().getAction());
		// With activity checks on and nothing resolving the download intent, this second download
		// must still not throw.
		shadowOf(app).checkActivities(true);
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:8090/ad1.png", "", "", "image/png", 0);
		click(detail.findViewById(R.id.back));
		assertTrue(shown(main) instanceof HomepageClient);
	}

	@Test
	public void detailPageWithoutLoginAsksForLogin0() {
		// The detail screen is built alone, with the address placed in the shared entry; without a
		// token, its page address carries login=0.
		saved.remove("desmobile");
		InfoDetailEntity.getInstance().setInfoURL("http://127.0.0.1:8090/detail.html");
		InfoDetailClient detail = Robolectric.buildActivity(InfoDetailClient.class).setup().get();
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.infoDetailWebView)).getLastLoadedUrl()
				.matches("http://127\\.0\\.0\\.1:8090/detail\\.html\\?login=0&version=android" + TIME));
	}

	@Test
	public void aboutOpensInTheMoreTabAndBackReturnsThere() {
		testMain main = open();
		click(main.findViewById(R.id.mine));
		click(shown(main).findViewById(R.id.about));
		AboutClient about = (AboutClient) shown(main);
		// About is embedded in the More tab; back returns there and resets IsAboutClient to empty.
		assertEquals("Copyright © 1999-2011", text(about.getWindow().getDecorView(), R.id.copy));
		back(main);
		assertTrue(shown(main) instanceof MoreClient);
		assertEquals("", InfoDetailEntity.getInstance().getIsAboutClient());
	}
}
