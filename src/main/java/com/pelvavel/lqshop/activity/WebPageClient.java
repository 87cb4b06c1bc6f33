/*
 * WebViewClient that shows WebViewActivity's loading dialog when a page starts loading and
 * dismisses it when the page finishes.
 */
package com.pelvavel.lqshop.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient
{

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.loadingDialog.dismiss();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        activity.loadingDialog.show();
    }

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity)
    {
        super();
        this.activity = activity;
    }
}
