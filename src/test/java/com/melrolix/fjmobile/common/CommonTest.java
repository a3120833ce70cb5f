/*
 * Robolectric tests for common helpers: ImageLoaderUtil making one loader, APNMatchTools reducing
 * an APN name to a keyword, and APNUtil setting an HTTP proxy from the preferred APN. Carriers, a
 * test content provider, answers the APN query with one WAP row whose proxy the test changes
 * between calls.
 */
package com.melrolix.fjmobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.imageloader.ImageLoader;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	@Test
	public void imageLoaderIsMadeOnceByInit() {
		// The loader lives in a static field that outlives tests, so it is cleared first to show
		// that nothing exists before init.
		ReflectionHelpers.setStaticField(ImageLoaderUtil.class, "loader", null);
		assertNull(ImageLoaderUtil.getImageLoader());
		ImageLoaderUtil.init(RuntimeEnvironment.getApplication());
		ImageLoader loader = ImageLoaderUtil.getImageLoader();
		assertNotNull(loader);
		ImageLoaderUtil.init(RuntimeEnvironment.getApplication());
		// A second init keeps the first instance.
		assertSame(loader, ImageLoaderUtil.getImageLoader());
	}

	@Test
	public void apnNamesMatchTheirKeywordInOrder() {
		// Each pair is an APN name and the keyword expected for it; case does not matter, e.g.
		// CMNET gives cmnet, and the name cmwap.cmnet, which holds two keywords, expects cmnet.
		// Unmatched, empty and null names all give unknow.
		String[][] cases = { { "CMNET", "cmnet" }, { "cmwap.gd", "cmwap" }, { "3GNET", "3gnet" },
				{ "3gwap", "3gwap" }, { "UniNet", "uninet" }, { "uniwap", "uniwap" }, { "ctwap", "ctwap" },
				{ "#777.ctnet", "ctnet" }, { "cmwap.cmnet", "cmnet" }, { "internet", "unknow" },
				{ "", "unknow" }, { null, "unknow" } };
		for (String[] c : cases) {
			// The APN name is the assertion message, so a failure shows which case broke.
			assertEquals(c[0], c[1], APNMatchTools.matchAPN(c[0]));
		}
	}

	@Test
	public void proxyIsSetOnlyForAWapApn() {
		DefaultHttpClient client = new DefaultHttpClient();
		APNUtil.setProxy(RuntimeEnvironment.getApplication(), client);
		// With no telephony provider registered, no proxy is set.
		assertNull(client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));

		// Registers Carriers under the telephony authority, so APNUtil's query reaches it.
		Robolectric.setupContentProvider(Carriers.class, "telephony");
		Carriers.proxy = "127.0.0.1";
		APNUtil.setProxy(RuntimeEnvironment.getApplication(), client);
		assertEquals(new HttpHost("127.0.0.1", 8080), client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));

		Carriers.proxy = "";
		// A fresh client is used because the first one still carries the proxy set above; an empty
		// proxy field leaves it unset even on a WAP APN.
		DefaultHttpClient direct = new DefaultHttpClient();
		APNUtil.setProxy(RuntimeEnvironment.getApplication(), direct);
		assertNull(direct.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
		// This call is only made; the test passes as long as it does not throw.
		APNUtil.setProxyForWebView(RuntimeEnvironment.getApplication(), new WebView(RuntimeEnvironment.getApplication()));
	}

	/** The telephony provider's preferred APN: a WAP one, with the proxy the test sets. */
	public static class Carriers extends ContentProvider {
		/**
		 * Static and package-visible, so the test can change the row without holding the provider
		 * instance that Robolectric creates.
		 */
		static String proxy;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever uri, projection or selection is
			// passed.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "apn", "type", "proxy", "port", "user", "password" });
			cursor.addRow(new Object[] { 1, "CMWAP", "default", proxy, "8080", "", "" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
