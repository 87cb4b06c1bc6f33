/*
 * On click, leaves the splash screen for the main screen, handing over any start target fetched
 * from the server as the result extra.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.view.View;

class SplashEnterClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashEnterClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (activity.startTarget != null) {
            intent.putExtra("result", activity.startTarget);
        }
        activity.startActivity(intent);
        // The splash is finished so that back navigation does not return to it.
        activity.finish();
    }
}
