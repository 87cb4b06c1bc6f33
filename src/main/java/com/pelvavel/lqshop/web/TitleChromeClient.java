/*
 * Copies each page title that the WebView reports into the given TextView.
 */
package com.pelvavel.lqshop.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the title of the loaded page in the screen's title view (none for a screen without a title).
 */
public class TitleChromeClient extends WebChromeClient {

    private final TextView titleView;

    public TitleChromeClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null titleView turns this off, and a null or empty title keeps the current text, so an
        // untitled page leaves the previous title showing.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
