/*
 * Closes the sign dialog on click and does nothing else, unlike the recharge listener.
 */
package com.pelvavel.lqshop.popup;

import android.view.View;

class SignDialogClickListener implements View.OnClickListener {
	final SignDialog dialog;

	SignDialogClickListener(SignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
