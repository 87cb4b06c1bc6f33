/*
 * Hosts a WebView for the page given in the url extra, with JavaScript on, caching off and a
 * WebActionBridge exposed to the page as YWEB. The bridge records in actionId what the page asked
 * for. When this activity restarts after that action, notifyCallback calls the page's callback
 * function with the action id and a true or false outcome, then clears actionId. For the recharge
 * action the outcome comes from RechargeResult, taken from either onNewIntent or onActivityResult.
 * initTitle must run before initWebView, which uses titleView and loadingDialog.
 */
package com.pelvavel.lqshop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.web.CustomWebViewClient;
import com.pelvavel.lqshop.web.TitleChromeClient;
import com.pelvavel.lqshop.web.WebActionBridge;

/**
 * 通用的webview的activity处理类
 * 
 */
public class WebActivity extends BaseActivity implements View.OnClickListener, CustomWebViewClient.ErrorCallback {

	WebView webView;

	private static final String TAG = "WebActivity";
	/**
	 * 1 means the recharge succeeded. Any other value, including the default 0, is reported to the
	 * page as false.
	 */
	private int rechargeResult = 0;
	private WebActionBridge jsBridge;
	private LoginLoadingDialog loadingDialog;
	private TextView titleView;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.web_activity);
		initTitle();
		initListeners();
		initWebView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored only while the pending action is recharge; a missing extra gives 0.
		if (null != intent && WebActionBridge.ACTION_RECHARGE.equals(jsBridge.actionId)) {
			rechargeResult = intent.getIntExtra("RechargeResult", 0);
		}
		com.umeng.socialize.utils.f.c(TAG, " onNewIntent >>>");
		super.onNewIntent(intent);
	}

	private void initTitle() {
		Intent intent = getIntent();
		String formTitle = intent.getStringExtra("formTitle");
		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.web_form_title)).setText(formTitle);
		titleView = (TextView) findViewById(R.id.web_top_title);
		titleView.setText(title);
		loadingDialog = new LoginLoadingDialog(this, "加载中...");
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.web);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		jsBridge = new WebActionBridge(this);
		// The cache is cleared and then disabled, so every load goes to the network.
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new TitleChromeClient(titleView));
		// JavaScript must be enabled above for the page to reach this object under the name YWEB.
		webView.addJavascriptInterface(jsBridge, "YWEB");
		webView.setWebViewClient(new CustomWebViewClient(loadingDialog, this));
		webView.loadUrl(url);
		webView.requestFocus();

		webView.setOnKeyListener(new WebKeyListener(WebActivity.this));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs each time the activity comes back after being stopped, which is when the page's
		// pending action gets its answer.
		notifyCallback();
		com.umeng.socialize.utils.f.c(TAG, " onRestart >>>");
	}

	public void notifyCallback() {
		// The action the page asked for is answered once.
		if (jsBridge.actionId == null) {
			return;
		}
		// Example: with actionId "5", the default script is javascript:callback(5,false). The id
		// is inserted without quotes, so the page receives it as a JavaScript literal.
		String js = "javascript:callback(" + jsBridge.actionId + ",false)";
		js = String.format(js, jsBridge.actionId);

		if (WebActionBridge.ACTION_RECHARGE.equals(jsBridge.actionId)) {
			// Only a stored result of 1 turns the recharge answer into true.
			if (rechargeResult == 1) {
				js = "javascript:callback(" + jsBridge.actionId + ",true)";
				js = String.format(js, jsBridge.actionId);
			}
		}
		com.umeng.socialize.utils.f.c(TAG, js);

		webView.loadUrl(js);
		// Cleared after the script is loaded, so a later restart returns early instead of
		// answering again.
		jsBridge.actionId = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initListeners() {
		findViewById(R.id.rule_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rule_back:
			// The back control walks the page history first and closes the activity only when
			// there is no history.
			if (webView.canGoBack()) {
				webView.goBack();
			} else
				this.finish();
			break;
		}
	}

	@Override
	public void onError() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before the WebView is destroyed.
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		com.umeng.socialize.utils.f.a(TAG, "resultCode : " + resultCode + "  requestCode : " + requestCode);
		// The result counts only for REQUEST_RECHARGE, with data present and a recharge still
		// pending. Otherwise rechargeResult keeps its value.
		if (requestCode == WebActionBridge.REQUEST_RECHARGE && data != null && WebActionBridge.ACTION_RECHARGE.equals(jsBridge.actionId)) {
			rechargeResult = data.getIntExtra("RechargeResult", 0);
		}
	}

}
