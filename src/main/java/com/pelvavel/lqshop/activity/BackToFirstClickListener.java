/*
 * On click, switches the snatch screen's host back to its first tab and then closes the screen.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class BackToFirstClickListener implements View.OnClickListener {
    final SnatchActivity activity;

    BackToFirstClickListener(SnatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.backToTab(0);
        activity.finish();
    }
}
