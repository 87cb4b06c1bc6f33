/*
 * A dialog in the pop_dialog style that dims the screen behind it and ignores touches outside it.
 * Its content is sized to 80% of the screen width, and its one button closes both the dialog and
 * the host activity through RechargeDialogClickListener.
 */
package com.pelvavel.lqshop.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

public class RechargeDialog extends Dialog {

	public RechargeDialog(BaseActivity context) {
		super(context, R.style.pop_dialog);
		activity = context;
	}

	/**
	 * Package-private so RechargeDialogClickListener can finish this activity.
	 */
	BaseActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestFeature has to run before setContentView below, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.dialog_recharge);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
		// A screen 1080 px wide gives content 864 px wide.
		lp.width = (int) (dm.widthPixels * 0.8f);
		contentLayout.setLayoutParams(lp);
		Button yes = (Button) findViewById(R.id.comment);
		yes.setOnClickListener(new RechargeDialogClickListener(this));
	}
}
