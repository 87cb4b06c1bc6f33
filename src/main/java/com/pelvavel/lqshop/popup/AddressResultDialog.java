/*
 * A dimmed dialog that cannot be cancelled and is tied to the activity that opened it. Its single
 * OK view dismisses the dialog and then finishes that activity, so confirming always closes the
 * screen as well.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvavel.lqshop.R;

/**
 * 领奖成功: the prize goes to the chosen address. OK closes the address picker.
 */
public class AddressResultDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;

	public AddressResultDialog(Activity activity) {
		super(activity, R.style.pop_dialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = getWindow();
		// requestFeature must run before setContentView, or the window rejects the feature, which
		// is why the title is removed first.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Back presses and outside touches cannot dismiss it, so OK is the only way out and the
		// activity always ends with it.
		setCancelable(false);
		setContentView(R.layout.dialog_address_result);
		findViewById(R.id.ok_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		activity.finish();
	}
}
