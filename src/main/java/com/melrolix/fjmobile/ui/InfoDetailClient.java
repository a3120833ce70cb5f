/*
 * Shows a web page whose address and title come from the InfoDetailEntity singleton, filled by the
 * screen that opened it. Login state, version and request time are appended to the URL before
 * loading. The WebView keeps same-host links inside, sends other links and downloads to external
 * apps, and shows a bundled error page on failure. A cancellable dialog covers the early part of
 * loading. A RemoteInvokeService, exposed as js_invoke, receives the final URL and a return intent
 * name.
 */
package com.melrolix.fjmobile.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.melrolix.fjmobile.base.HomeBaseActivity;
import com.melrolix.fjmobile.common.APNUtil;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.jsinvoke.RemoteInvokeService;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.belveza.fjmobile.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoDetailClient extends HomeBaseActivity implements
		View.OnClickListener {
	private String TAG = "InfoDetailClient";

	/**
	 * This public static flag is true from onCreate until onDestroy, so other code can tell
	 * whether this screen exists.
	 */
	public static boolean isInfoPage = false;
	private String ItemTitle;
	private WebView webview;
	private String infoURL;
	/**
	 * Used only as an argument to RemoteInvokeService.
	 */
	private String returnIntent = "com.melrolix.unicom.ui.homepageclient";
	private Button back;

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.infodetail);
		this.initHeader();
		InfoDetailClient.isInfoPage = true;

		this.back = (Button) this.findViewById(R.id.back);
		this.back.setOnClickListener(this);

		Log.d(this.TAG, "onResume");
		final InfoDetailEntity infoDetailEntity = InfoDetailEntity
				.getInstance();
		// The singleton is read once here, so later changes to it do not affect a page that is
		// already open.
		this.infoURL = infoDetailEntity.getInfoURL();
		this.ItemTitle = infoDetailEntity.getItemTitle();

		this.progressDialog = ProgressDialog.show(this, "",
				this.getString(R.string.wait), true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(final DialogInterface dialog) {
						// Cancelling the loading dialog leaves through the base class back().
						InfoDetailClient.this.back();
					}

				});
		this.setProgressBarIndeterminateVisibility(true);
		final Date currentTime = new Date();
		final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// The timestamp uses a 24-hour HH:mm:ss format with no date, for example 14:05:09. It is
		// computed once per creation.
		final String timeStamp = formatter.format(currentTime);
		// An empty mobile adds login=0, and a non-empty mobile adds desmobile with that value
		// instead. For example, an address without "?" and an empty mobile at 14:05:09 gets
		// "?login=0&version=android&requesttime=14:05:09" appended.
		if (mobile.equals("")) {
			if (this.infoURL.contains("?")) {
				this.infoURL = this.infoURL + "&login=0&version=android"
						+ "&requesttime=" + timeStamp;
			} else {
				this.infoURL = this.infoURL + "?login=0&version=android"
						+ "&requesttime=" + timeStamp;
			}
		} else {
			if (this.infoURL.contains("?")) {
				this.infoURL = this.infoURL + "&desmobile=" + mobile
						+ "&version=android" + "&requesttime=" + timeStamp;
			} else {
				this.infoURL = this.infoURL + "?desmobile=" + mobile
						+ "&version=android" + "&requesttime=" + timeStamp;
			}
		}
		// A null or empty title falls back to the homepageTop string.
		if (TextUtils.isEmpty(this.ItemTitle)) {
			this.ItemTitle = this.getString(R.string.homepageTop);
		}
		this.webview = (WebView) this.findViewById(R.id.infoDetailWebView);
		this.webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		APNUtil.setProxyForWebView(this, this.webview);
		final WebSettings t = this.webview.getSettings();
		t.setJavaScriptEnabled(true);
		t.setBuiltInZoomControls(true);
		t.setCacheMode(32768);
		t.setDefaultTextEncodingName("UTF-8");
		this.webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				Log.d(InfoDetailClient.this.TAG, url);
				// Every branch returns true, so same-host links load here explicitly and others go
				// to an external app. A missing handler is only logged.
				if (InfoDetailClient.this.isSameHost(url)) {
					InfoDetailClient.this.webview.loadUrl(url);
				} else {
					try {
						InfoDetailClient.this.startActivity(new Intent(
								Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (final ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

				return true;
			}

			@Override
			public void onReceivedError(final WebView view,
					final int errorCode, final String description,
					final String failingUrl) {

				InfoDetailClient.this.webview
						.loadUrl("file:///android_asset/error.html");

			}

		});
		this.webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(final WebView view,
					final int progress) {
				// The dialog is dismissed once progress passes 70, before the page has fully
				// loaded. The null check covers callbacks that arrive before the field is set.
				if ((progress > 70) && (InfoDetailClient.this.progressDialog != null)) {
					InfoDetailClient.this.progressDialog.dismiss();
				}

				super.onProgressChanged(view, progress);
			}
		});

		// The WebView itself does not save downloads. Each one is handed out as a VIEW intent, and
		// when no app accepts it, only a stack trace is printed.
		this.webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(final String url,
					final String userAgent, final String contentDisposition,
					final String mimetype, final long contentLength) {

				LogUtil.debug("Test", "DownloadListener url = " + url);
				final Uri uri = Uri.parse(url);

				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					InfoDetailClient.this.startActivity(intent);
				} catch (final ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		Log.d(this.TAG, "des =" + this.infoURL);
		// The service receives the fully built URL, parameters included, plus the returnIntent
		// name.
		this.webview.addJavascriptInterface(new RemoteInvokeService(this,
				this.webview, this.infoURL, this.returnIntent), "js_invoke");
		this.webview.loadUrl(this.infoURL);
		this.webview.requestFocus();
	}

	private boolean isSameHost(final String target) {
		// The host is taken from the built URL. The appended query parameters do not change it, so
		// the comparison matches the original address's host.
		final String host = Uri.parse(this.infoURL).getHost();
		return (host != null) && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag when the screen is destroyed, matching where onCreate set it.
		InfoDetailClient.isInfoPage = false;
	}

}
