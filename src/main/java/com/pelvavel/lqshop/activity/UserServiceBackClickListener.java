/*
 * Closes the user service screen when the view this listener is attached to is clicked.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class UserServiceBackClickListener implements View.OnClickListener {
    final UserServiceActivity activity;

    UserServiceBackClickListener(UserServiceActivity userServiceActivity) {
        this.activity = userServiceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
