/*
 * Lets a web page ask the hosting screen for an action through one JavaScript-callable method. For
 * the recharge id it opens the recharge screen with the page's amount and campaign values and
 * waits for that screen's result under REQUEST_RECHARGE.
 */
package com.pelvavel.lqshop.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.pelvavel.lqshop.activity.Recharge_Activity;

/**
 * The "YWEB" object of a web page: the page asks the app for an action by its id. The screen keeps the id
 * (actionId) and answers the page once with callback(actionId, true|false) when the user comes back.
 * Action "11" is a recharge of at least money coins for the campaign activityId.
 */
public class WebActionBridge {

    public static final String ACTION_RECHARGE = "11";
    public static final int REQUEST_RECHARGE = 1012;

    private final Activity activity;
    public String actionId;

    public WebActionBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void doAction(String actionId, String money, String activityId) {
        // The id is kept for every call, recharge or not, so the screen can later answer the page
        // with whatever id it was given. Other ids start nothing.
        this.actionId = actionId;
        // The constant goes first so a null id from the page is simply no match.
        if (ACTION_RECHARGE.equals(actionId)) {
            Intent intent = new Intent(activity, Recharge_Activity.class);
            intent.putExtra("actionId", actionId);
            intent.putExtra("money", money);
            intent.putExtra("activityId", activityId);
            activity.startActivityForResult(intent, REQUEST_RECHARGE);
        }
    }
}
