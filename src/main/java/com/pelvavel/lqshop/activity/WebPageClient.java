package com.pelvavel.lqshop.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient
{

    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.loadingDialog.dismiss();
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        activity.loadingDialog.show();
    }

    final WebViewActivity activity;

    WebPageClient(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }
}
