/*
 * Base class for the app's plain activities. onCreate runs ActivityUtils.prepare, then the
 * framework's onCreate, then the subclass's init, so subclasses do their setup in init instead of
 * overriding onCreate. Each of the three start overrides follows the start with the left/right
 * slide transition, and finish plays the enter/exit slide pair. The class keeps one reused Toast
 * and reads login state and mode from the shared BaseApplication.
 */
package com.pelvavel.lqshop.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.LoginActivity;
import com.pelvavel.lqshop.activity.WebActivity;
import com.pelvavel.lqshop.utils.ActivityUtils;

/**
 * Activity基类，所有Activity从此类继承
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Created on the first showToast call and reused after that, so a new message replaces the
	 * text of the current toast instead of queueing another one.
	 */
	private Toast toast;

	// ======================================抽象方法==========================================================

	public abstract void init(Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so whatever it sets on the activity is in place before the
		// framework builds the window.
		ActivityUtils.prepare(this, "");
		super.onCreate(savedInstanceState);
		this.init(savedInstanceState);
	}

	// ======================================实现方法==========================================================

	public void openWebPage(String title, String formTitle, String url) {
		Intent i = new Intent(this, WebActivity.class);
		i.putExtra("url", url);
		i.putExtra("title", title);
		i.putExtra("formTitle", formTitle);
		startActivity(i);
	}

	public void openActivity(Class<? extends Activity> cls) {
		this.startActivity(new Intent(this, cls));
	}

	public void openActivityWithExtras(Class<? extends Activity> cls,
			Bundle extras) {
		Intent i = new Intent(this, cls);
		i.putExtras(extras);
		this.startActivity(i);
	}

	public Context getContext() {
		return this;
	}

	public void setMode(int mode) {
		BaseApplication app = (BaseApplication) this.getApplication();
		// Stored on the application object, so the value is shared by every screen that reads
		// app.mode.
		app.mode = mode;
	}

	public void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(this.getApplicationContext(), message,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	public void showToast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(this.getApplicationContext(), resId,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public void gotoLogin() {
		startActivity(new Intent(BaseActivity.this, LoginActivity.class));
	}

	public boolean isLoggedIn() {
		BaseApplication app = (BaseApplication) this.getApplication();
		// A user counts as logged in only when a user object exists and its uid is not 0, the
		// default BaseApplication uses when no uid was saved.
		if (app.currentUser == null || app.currentUser.uid == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that it replaces the default closing animation.
		overridePendingTransition(R.anim.anim_slide_enter,
				R.anim.anim_slide_exit);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
		overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}
}
