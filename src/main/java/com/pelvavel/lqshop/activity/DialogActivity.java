/*
 * Hosts a web page in a transparent WebView and answers the page's requests through a JavaScript
 * bridge. onCreate reads the url extra and sets up the view. The custom clients, the bridge and
 * the page load are installed only when a url is present. When the activity returns to the front,
 * onRestart calls notifyJsCallback, which runs the page's callback with the pending action id and
 * a result, then clears the id. A recharge result that arrives through onNewIntent is kept for
 * that callback, and a load error switches to a bundled page.
 */
package com.pelvavel.lqshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.web.CustomWebViewClient;
import com.pelvavel.lqshop.web.TitleChromeClient;
import com.pelvavel.lqshop.web.WebActionBridge;

/**
 * 网页对话框
 *
 */
@SuppressLint("NewApi")
public class DialogActivity extends Activity implements CustomWebViewClient.ErrorCallback {
    private int rechargeResult = 0; // 充值结果
    private WebView webView; // web视图
    private String url; // 链接地址
    private LoginLoadingDialog loadingDialog; // 加载界面
    private WebActionBridge jsBridge; // js桥梁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        loadingDialog = new LoginLoadingDialog(this, "加载中...");

        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView1);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // A zero colour together with zero background alpha makes the view fully see-through.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.getSettings().setJavaScriptEnabled(true);
        // Plain clients are set first. When a url is present, they are replaced below by the title
        // and custom clients.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
		if (!TextUtils.isEmpty(url)) {
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setWebChromeClient(new TitleChromeClient(null));
			jsBridge = new WebActionBridge(DialogActivity.this);
			// The page reaches the bridge under the name YWEB.
			webView.addJavascriptInterface(jsBridge, "YWEB");
			webView.setWebViewClient(new CustomWebViewClient(loadingDialog,
					this));
			webView.loadUrl(url);
			webView.requestFocus();
		}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // The result is kept only while the pending action is recharge. Otherwise the extra is
            // ignored.
            if (WebActionBridge.ACTION_RECHARGE.equals(jsBridge.actionId)) {
                rechargeResult = intent.getIntExtra("RechargeResult", 0);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        notifyJsCallback();
    }

    /**
     * 当充值操作完成，通知WebView调用回调函数: the action the page asked for is answered once.
     */
    public void notifyJsCallback() {
        if (jsBridge.actionId == null) {
            return;
        }
        // The id is joined into the script text, so an id of 3 gives javascript:callback(3,false).
        String retContent = String.format("javascript:" + "callback("
                + jsBridge.actionId + ",false)", jsBridge.actionId);
        if (WebActionBridge.ACTION_RECHARGE.equals(jsBridge.actionId)) {
            // Only a recharge action with result 1 reports true. Every other case reports false.
            if (rechargeResult == 1) {
                retContent = String.format("javascript:" + "callback("
                        + jsBridge.actionId + ",true)", jsBridge.actionId);
            }
        }
        webView.loadUrl(retContent);
        // Clearing the id makes later restarts return early until the page sets a new action.
        jsBridge.actionId = null;
    }

    @Override
    public void onError() {
        // A failed load is replaced with a page bundled in the app's assets.
        webView.loadUrl("file:///android_asset/test2.html");
    }
}
