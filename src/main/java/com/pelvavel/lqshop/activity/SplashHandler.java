/*
 * Moves from the splash screen to the main screen when message 101 arrives, passing the start
 * target as the result extra if one was fetched.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                Intent intent = new Intent(activity, MainActivity.class);
                if (activity.startTarget != null) {
                    intent.putExtra("result", activity.startTarget);
                }
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                // Any other message code is ignored and the splash stays open.
                return;
        }
    }
}
