/*
 * Back button for the snatch screen: a click pops the fragment's child back stack and then
 * switches the main activity to tab 0.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

class SnatchBackListener implements View.OnClickListener {
    final SnatchFragment fragment;

    SnatchBackListener(SnatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popChildBackStack();
        fragment.getMainActivity().selectTab(0);
    }
}
