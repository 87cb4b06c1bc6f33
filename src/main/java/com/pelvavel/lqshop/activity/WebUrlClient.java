package com.pelvavel.lqshop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient
{

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        return true;
    }

    final WebViewActivity activity;

    WebUrlClient(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }
}
