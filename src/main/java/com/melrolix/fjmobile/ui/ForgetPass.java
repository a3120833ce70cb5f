/*
 * Shows the password reset page in a WebView, at the resetpw resource address with a version
 * parameter added. Links on the same host load in place, links to other hosts go to whatever app
 * handles ACTION_VIEW, and load errors swap in a bundled error page. A cancellable progress dialog
 * covers loading until the page reports full progress. Cancelling it or pressing back closes the
 * screen. Page scripts can reach a RemoteInvokeService under the name js_invoke.
 */
package com.melrolix.fjmobile.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.fjmobile.base.BaseActivity;
import com.melrolix.fjmobile.common.APNUtil;
import com.melrolix.fjmobile.jsinvoke.RemoteInvokeService;
import com.melrolix.fjmobile.ui.fjmobile2.R;

public class ForgetPass extends BaseActivity {

	private String url;
	private ImageView backButton;
	private TextView titleview;
	private WebView mainView;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.forget);
		this.titleview = (TextView) this.findViewById(R.id.textView1);
		this.backButton = (ImageView) this.findViewById(R.id.imageView1);
		this.titleview.setText(this.getString(R.string.forget));

		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ForgetPass.this.finish();
			}

		});


		this.mainView = (WebView) this.findViewById(R.id.mainWebView);

		final String prefix = this.getString(R.string.resetpw);

		// The separator depends on whether the resource already carries a query string. A plain
		// path gets "?version=android", while one already holding "?a=1" gets "&version=android".
		if (prefix.contains("?")) {
			this.url = prefix + "&version="
					+ "android";
		} else {
			this.url = prefix + "?version=" + "android";
		}
		// The dialog is cancellable. Cancelling it finishes the activity rather than leaving a
		// half-loaded page behind.
		this.progressDialog = ProgressDialog.show(this, "",
				this.getString(R.string.wait), true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(final DialogInterface dialog) {
						ForgetPass.this.finish();
					}

				});
		this.mainView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The proxy is applied before any page is loaded, so the first request already uses it.
		APNUtil.setProxyForWebView(this, this.mainView);
		final WebSettings t = this.mainView.getSettings();
		t.setJavaScriptEnabled(true);
		t.setBuiltInZoomControls(true);
		t.setSaveFormData(false);
		t.setDefaultTextEncodingName("UTF-8");
		this.mainView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				// Every branch returns true, so the WebView never follows a link on its own.
				// Same-host links are loaded explicitly, and others leave the app. If no app can
				// take a foreign link, the tap only prints a stack trace.
				if (ForgetPass.this.isSameHost(url)) {
					ForgetPass.this.mainView.loadUrl(url);
				} else {
					try {
						ForgetPass.this.startActivity(new Intent(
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

				// Replaces whatever failed, including the first page, with the local error page.
				ForgetPass.this.mainView
						.loadUrl("file:///android_asset/error.html");

			}
		});

		this.mainView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(final WebView view,
					final int progress) {
				// The dialog is dismissed only at exactly 100, so it stays up until the load
				// completes.
				if (progress == 100) {
					ForgetPass.this.progressDialog.dismiss();
				}

				super.onProgressChanged(view, progress);
			}
		});
		// The interface is registered before the first loadUrl, so scripts on the first page can
		// already call js_invoke.
		this.mainView
				.addJavascriptInterface(new RemoteInvokeService(this,
						this.mainView, this.url, null), "js_invoke");
		this.mainView.loadUrl(this.url);

		this.mainView.requestFocus();

		this.setProgressBarIndeterminateVisibility(true);
	}

	/**
	 * Compares hosts case-insensitively against the built reset URL. A target without a host never
	 * matches, and if the reset URL has no host, every link counts as foreign.
	 */
	private boolean isSameHost(final String target) {
		final String host = Uri.parse(this.url).getHost();
		return (host != null) && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first back event closes the screen, so a held key does not call finish
		// repeatedly. Returning false lets the event continue to default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Platform notifications are enabled only while this screen is in the foreground and are
		// disabled again in onPause.
		WebView.enablePlatformNotifications();
	}

	@Override
	protected void onPause() {
		super.onPause();
		WebView.disablePlatformNotifications();
	}

}
