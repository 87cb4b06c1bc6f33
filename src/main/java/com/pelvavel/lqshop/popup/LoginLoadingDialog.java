/*
 * Dimmed, untitled dialog with an optional tip text and an image that spins while the dialog
 * shows. The window, views and animation are built in onCreate, which the platform runs during the
 * first show. show then starts an endless one-second rotation, and dismiss clears it.
 */
package com.pelvavel.lqshop.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.pelvavel.lqshop.R;

/**
 * 登录弹出框（含loading）
 */
public class LoginLoadingDialog extends Dialog {
	/**
	 * Tip from the constructor; onCreate applies it only when it is not null, otherwise the
	 * layout's own text stays.
	 */
	private String tip;
	private TextView tipView;
	private View loadingView;
	private RotateAnimation rotateAnimation;

	public LoginLoadingDialog(Context context) {
		super(context, R.style.pop_dialog);
	}
	
	public LoginLoadingDialog(Context context,String tip) {
		super(context, R.style.pop_dialog);
		this.tip = tip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		// requestFeature must precede setContentView, or the window throws.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.setCanceledOnTouchOutside(false);
		setCancelable(true);
		setContentView(R.layout.view_login_loading);
		loadingView = findViewById(R.id.iv_loading);
		tipView = (TextView) findViewById(R.id.tv_tip);
		if(tip != null){
			tipView.setText(tip);
		}
		// One full turn from 0 to 360 degrees, pivoting on the view's center (0.5 and 0.5 relative
		// to itself).
		rotateAnimation =new RotateAnimation(0, 360 ,RotateAnimation.RELATIVE_TO_SELF, 
				0.5f ,RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
		rotateAnimation.setDuration(1000); 
		rotateAnimation.setInterpolator(new LinearInterpolator()); 
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void show() {
		// super.show must run first, because on the first show it triggers onCreate, which creates
		// loadingView and rotateAnimation used on the next line.
		super.show();
		loadingView.startAnimation(rotateAnimation);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The rotation repeats forever, so it has to be cleared when the dialog closes; before the
		// first show there is no view yet.
		if (loadingView != null) {
			loadingView.clearAnimation();
		}
	}

	/**
	 * tipView is found in onCreate, so both setTip overloads work only after the dialog has been
	 * shown once.
	 */
	public void setTip(String tip) {
		tipView.setText(tip);
	}

	public void setTip(int tipId) {
		tipView.setText(tipId);
	}
}
