package com.pelvavel.lqshop.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SnatchActivity activity;

    CloseClickListener(SnatchActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the screen. No other state changes.
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
