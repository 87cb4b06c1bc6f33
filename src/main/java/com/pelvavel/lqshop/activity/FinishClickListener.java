/*
 * Closes the snatch screen when the view this listener is attached to is clicked.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SnatchActivity activity;

    FinishClickListener(SnatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
