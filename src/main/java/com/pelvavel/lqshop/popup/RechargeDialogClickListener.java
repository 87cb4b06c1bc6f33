/*
 * Closes the recharge dialog, then finishes the activity that showed it, so that whole screen is
 * left.
 */
package com.pelvavel.lqshop.popup;

import android.view.View;

class RechargeDialogClickListener implements View.OnClickListener {
	final RechargeDialog dialog;

	RechargeDialogClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
