/*
 * Base class for support-library fragments hosted in MainActivity. onCreateView builds the view
 * once through the subclass's createView and returns the same rootView on every later call, so the
 * hierarchy is kept when the fragment's view is destroyed and recreated. The helpers reach the
 * host through getMainActivity, which caches the cast. Every activity start from here is followed
 * by the host's slide transition.
 */
package com.pelvavel.lqshop.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.MainActivity;

/**
 * 从Fragment类继承的碎片的基类，所有Fragment碎片从此类继承
 */
public abstract class BaseFragment extends Fragment {
	protected View rootView;
	/**
	 * Filled lazily by getMainActivity. The cast throws ClassCastException if the fragment sits in
	 * any other activity type.
	 */
	private MainActivity mainActivity;

	// =======================================================额外的函数==============================================

	public void showToast(String message) {
		this.getMainActivity().showToast(message);
	}

	public MainActivity getMainActivity() {
		if (mainActivity == null) {
			// Before the fragment is attached, getActivity gives null, so nothing is cached and
			// the next call tries again.
			mainActivity = (MainActivity) getActivity();
		}
		return mainActivity;
	}

	public void popChildBackStack() {
		// Any exception from the child manager is printed and swallowed, so the caller keeps
		// running.
		try {
			FragmentManager manager = this.getChildFragmentManager();
			if (manager != null) {
				manager.popBackStack();
				// Runs the pop at once instead of on a later main-loop pass, so the child stack is
				// already updated when this method returns.
				manager.executePendingTransactions();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =======================================================相关的抽象函数==========================================
	/**
	 * 保证createView()函数在fragment生命周期中只调用一次
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = createView(inflater, container, savedInstanceState);
		}
		return rootView;
	}

	public abstract View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// ============================================实现方法===========================

	public void openActivity(Class<?> cls) {
		Activity activity = this.getActivity();
		this.startActivity(new Intent(activity, cls));
		activity.overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}

	public void openActivityWithExtras(Class<?> cls, Bundle extras) {
		Activity activity = this.getActivity();
		Intent i = new Intent(activity, cls);
		i.putExtras(extras);
		this.startActivity(i);
		activity.overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}

	public boolean isLoggedIn() {
		BaseApplication app = (BaseApplication) this.getMainActivity()
				.getApplication();
		// Same rule as in the activities: logged in only when currentUser exists and its uid is
		// not 0.
		if (app.currentUser == null || app.currentUser.uid == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		this.getActivity().overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		this.getActivity().overridePendingTransition(R.anim.anim_slide_left,
				R.anim.anim_slide_right);
	}
}
