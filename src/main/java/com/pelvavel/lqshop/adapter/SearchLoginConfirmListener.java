/*
 * Confirm action for a login prompt raised from the search results: confirming calls the
 * activity's gotoLogin. The stored adapter reference is not read in this class.
 */
package com.pelvavel.lqshop.adapter;

import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.popup.TextPopupWindow;

class SearchLoginConfirmListener implements TextPopupWindow.ConfirmListener {
    final SearchResultAdapter adapter;
    private final BaseActivity activity;

    SearchLoginConfirmListener(SearchResultAdapter adapter, BaseActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.gotoLogin();
    }

}
