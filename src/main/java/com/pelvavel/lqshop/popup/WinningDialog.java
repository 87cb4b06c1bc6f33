/*
 * Modal dialog that shows a message with a single confirm button. Pressing the button closes the
 * dialog and, if the owning activity is still running, opens WinningRecordActivity with a "back"
 * extra. onCreate sets up the window with a half-strength dim behind it and no title. The back key
 * and outside touches cannot cancel it, so the button is the user's only way out.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.WinningRecordActivity;

public class WinningDialog extends Dialog implements View.OnClickListener{
	private Activity activity;
	private String message;
	
	public WinningDialog(Activity context, String message) {
		super(context, R.style.pop_dialog);
		this.activity = context;
		this.message = message;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Has to run before setContentView below, because the window rejects feature requests once
		// content is set.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.Loading_animation);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		setContentView(R.layout.winning_popupwindow);
		TextView ok_tv = (TextView) findViewById(R.id.ok_tv);
		TextView popw_title = (TextView) findViewById(R.id.popw_title);
		popw_title.setText(message);
		ok_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_tv:
			if(this.isShowing()){
				dismiss();
			}
			// Skips the launch if the owner is already finishing, so nothing is started from a
			// closing screen.
			if(activity != null && !activity.isFinishing()){
				Intent mIntent = new Intent(activity, WinningRecordActivity.class);
				mIntent.putExtra("back", "");
				activity.startActivity(mIntent);
			}
			break;
		}
	}

}
