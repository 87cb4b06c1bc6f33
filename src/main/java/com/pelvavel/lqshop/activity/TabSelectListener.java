/*
 * Click handler for one payment option in Recharge_Activity. It unchecks and re-enables the
 * previously selected option, then checks and disables this one. It records index as both
 * selectedIndex and payType.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class TabSelectListener implements View.OnClickListener {
    final Recharge_Activity activity;
    private final int index;

    TabSelectListener(Recharge_Activity rechargeActivity, int index) {
        this.activity = rechargeActivity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The old option is cleared first, so a click on the already selected option still ends
        // checked and disabled.
        activity.checkBoxes.get(activity.selectedIndex).setChecked(false);
        activity.optionViews.get(activity.selectedIndex).setEnabled(true);
        activity.checkBoxes.get(index).setChecked(true);
        activity.optionViews.get(index).setEnabled(false);
        activity.selectedIndex = index;
        activity.payType = index;
    }
}
