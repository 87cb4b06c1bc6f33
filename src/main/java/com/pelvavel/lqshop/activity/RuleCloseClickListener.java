/*
 * Closes RuleActivity when the view this listener is attached to is clicked.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class RuleCloseClickListener implements View.OnClickListener {
    final RuleActivity activity;

    RuleCloseClickListener(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
