/*
 * Click listener that closes the LotteryNumberDialog handed to it; that dialog attaches it to its
 * cancel image.
 */
package com.pelvavel.lqshop.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final LotteryNumberDialog dialog;

	DismissClickListener(LotteryNumberDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
