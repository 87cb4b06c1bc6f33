/*
 * A dimmed sign-in result dialog that ignores touches outside it and has a single close button. If
 * showMessage is true, message fills the success panel; otherwise that panel is removed and
 * tipMessage is shown in the tip view instead.
 */
package com.pelvavel.lqshop.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavel.lqshop.R;

public class SignDialog extends Dialog {

	private boolean showMessage;
	private String message;
	private String tipMessage;

	public SignDialog(Context context, String message, boolean showMessage, String tipMessage) {
		super(context, R.style.pop_dialog);
		this.message = message;
		this.showMessage = showMessage;
		this.tipMessage = tipMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestFeature has to come before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.dialog_sign);

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_success);
		TextView text = (TextView) findViewById(R.id.tv_point);
		TextView sign = (TextView) findViewById(R.id.tv_tip);
		TextView yes = (TextView) findViewById(R.id.comment);
		yes.setOnClickListener(new SignDialogClickListener(this));
		if (showMessage) {
			text.setText(message);
		} else {
			// GONE rather than INVISIBLE gives the success panel's space to the tip.
			ll.setVisibility(View.GONE);
			sign.setVisibility(View.VISIBLE);
			sign.setText(tipMessage);
		}
	}
}
