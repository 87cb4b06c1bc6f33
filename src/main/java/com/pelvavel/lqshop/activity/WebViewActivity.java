/*
 * Shows an HTML resource identified by the shortName extra. The page address is not passed in; it
 * is requested from the server with shortName and target 2, and WebUrlCallback receives the reply.
 * The title texts come from the title and formTitle extras, and taps on the formTitle view go to
 * CloseClickListener. JavaScript is enabled before any page loads, and the WebView is torn down in
 * onDestroy.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    WebView webView;

    private String shortName;
    private String title;
    private String formTitle;
    LoginLoadingDialog loadingDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_protocol);
        webView = (WebView) findViewById(R.id.webView1);

        Intent intent = getIntent();
        shortName = intent.getStringExtra("shortName");
        title = intent.getStringExtra("title");
        formTitle = intent.getStringExtra("formTitle");
        loadingDialog = new LoginLoadingDialog(this,"加载中...");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));

        TextView formTitleView = (TextView)findViewById(R.id.form_title);
        TextView titleView = (TextView)findViewById(R.id.top_title);
        formTitleView.setText(formTitle);
        titleView.setText(title);
        formTitleView.setOnClickListener(new CloseClickListener(this));

        Map<String, String> data = new HashMap<String, String>();
        data.put("shortName", shortName);
        data.put("target", "2");
        webView.setWebViewClient(new WebUrlClient(this));
        // Nothing is loaded into the WebView here; it stays empty until the reply to this request
        // is handled.
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/html/getResource", data, (BaseApplication)getApplication(), new WebUrlCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same name is used in onPause, so the two calls pair up.
        com.umeng.a.g.a("WebViewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("WebViewFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }
}
