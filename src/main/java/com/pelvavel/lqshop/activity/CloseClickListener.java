/*
 * Closes the owning screen on click; either of two activity types can own it, and both are held as
 * a plain Activity.
 */
package com.pelvavel.lqshop.activity;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    CloseClickListener(SnatchActivity activity) {
        this.activity = activity;
    }

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
