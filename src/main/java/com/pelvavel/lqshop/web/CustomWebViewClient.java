/*
 * Links page loading to a LoginLoadingDialog and an error callback that the screen supplies: the
 * dialog shows when a page starts, hides when it finishes, and errors are reported to the screen.
 * Both objects are used without null checks.
 */
package com.pelvavel.lqshop.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvavel.lqshop.popup.LoginLoadingDialog;

/**
 * Shows the loading dialog while a page loads and tells the screen when the page could not be loaded.
 */
public class CustomWebViewClient extends WebViewClient {

    /** The screen that shows something else when a page fails. */
    public interface ErrorCallback {
        void onError();
    }

    private final LoginLoadingDialog loadingDialog;
    private final ErrorCallback errorCallback;

    public CustomWebViewClient(LoginLoadingDialog loadingDialog, ErrorCallback errorCallback) {
        this.loadingDialog = loadingDialog;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The isShowing check keeps a finish from dismissing a dialog that is not up.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The loading dialog is not dismissed here; that still waits for onPageFinished.
        errorCallback.onError();
    }
}
