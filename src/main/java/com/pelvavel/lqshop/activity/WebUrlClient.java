package com.pelvavel.lqshop.activity;

import android.webkit.WebView;

class WebUrlClient extends WebPageClient
{

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        return true;
    }

    final WebViewActivity activity;

    WebUrlClient(WebViewActivity webviewactivity)
    {
        super(webviewactivity);
        activity = webviewactivity;
    }
}
