/*
 * Extends WebPageClient by loading every requested link in the same WebView and returning true, so
 * the view itself handles each link.
 */
package com.pelvavel.lqshop.activity;

import android.webkit.WebView;

class WebUrlClient extends WebPageClient
{

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }

    final WebViewActivity activity;

    WebUrlClient(WebViewActivity activity)
    {
        super(activity);
        this.activity = activity;
    }
}
