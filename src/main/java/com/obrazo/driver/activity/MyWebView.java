/*
 * Shows a web page whose URL arrives in the intent extra "content", with an optional "title"
 * extra. With no network at start, the load label becomes a tap-to-retry control that calls
 * setWebView. Once loading, links stay inside this WebView, and the loading dialog appears only
 * for the first page. The title falls back to the page's own title, and the back key steps through
 * page history before leaving.
 */
package com.obrazo.driver.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrazo.driver.BaseActivity;
import com.obrazo.driver.R;
import com.obrazo.driver.utils.Utils;

public class MyWebView extends BaseActivity {
	private TextView webview_title;
	private WebView webview_content;
	private TextView webview_load;
	private String title;
	private String content;
	/**
	 * Cleared on the first onPageStarted, so later navigation inside the page does not show the
	 * dialog again. onPageFinished still dismisses it after each page.
	 */
	private boolean isShowDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		findId();
		if (checkNetworkInfo()) {
			setWebView();
		} else {
			webview_load.setText("点击页面刷新");
			webview_load.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetworkInfo()) {
						setWebView();
					}
				}
			});
		}
	}

	private void findId() {
		webview_title = (TextView) findViewById(R.id.webview_title);
		webview_content = (WebView) findViewById(R.id.webview_content);
		webview_load = (TextView) findViewById(R.id.webview_load);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
	}

	/**
	 * 设置WebView
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebView() {
		webview_content.loadUrl(content);
		// 点击有用页面继续跳转
		webview_content.setWebViewClient(new WebViewClient() {
			// Returning true after loading the URL here keeps every link in this WebView instead
			// of passing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (isShowDialog) {
					isShowDialog = false;
					loadingDialog.show();
				}
			}

			public void onPageFinished(WebView view, String url) {
				loadingDialog.dismiss();
				// Without a "title" extra, the first finished page's title is used. After that,
				// title has a value, so later pages keep that same heading.
				if (!Utils.checkNull(title)) {
					title = view.getTitle();
				}
				webview_title.setText(title);
			}
		});
		WebSettings webSettings = webview_content.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webview_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// These calls override the zoom settings above, so zoom ends up off and no zoom controls
		// appear.
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		// The retry label is hidden once loading has started.
		webview_load.setVisibility(View.GONE);
		webview_load.setText("");
	}

	protected void onDestroy() {
		// The WebView is cleared and destroyed before the activity's own teardown.
		webview_content.clearHistory();
		webview_content.destroy();
		webview_content = null;
		System.gc();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while WebView history has one, and only then does it
		// leave the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview_content.canGoBack()) {
			webview_content.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
