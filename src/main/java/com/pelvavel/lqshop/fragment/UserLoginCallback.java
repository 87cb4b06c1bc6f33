/*
 * Handles the login reply for UserFragment. After logging it and dismissing the loading dialog, a
 * code of 0 decrypts "data" with the inherited key, saves the uid in preferences and on the
 * current user, hides the not-logged-in layout, loads user info and sets
 * SnatchFragment.shouldRefresh. Other codes show a toast.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response for UserFragment; the stored platform goes to fragment.saveThirdPartyLoginType
 * only when the code is 0.
 */
class UserLoginCallback extends UICallback {
	
	final UserFragment fragment;
	/**
	 * The platform chosen for this login, kept until the reply arrives.
	 */
	private final com.umeng.socialize.b.c platform;
	
	UserLoginCallback(UserFragment fragment, com.umeng.socialize.b.c platform) {
		this.fragment = fragment;
		this.platform = platform;
	}
	
	@Override
	public void onResponseSucceed(Object t) {
		handleLoginResult((String) t);
	}
	
	public void handleLoginResult(String t) {
		Logger.debug("tag", "t=" + t);
		fragment.loadingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// A missing "code" throws JSONException, which the catch below only logs, with no
			// toast.
			int code = jsonObject.getInt("code");
			if (code == 0) {
				fragment.saveThirdPartyLoginType(this.platform);
				JSONObject dataObject = new JSONObject(TripleDesUtils.decrypt(key, jsonObject.getString("data")));
				BaseApplication app = (BaseApplication) fragment.getMainActivity().getApplication();
				int uid = dataObject.getInt("uid");
				// The uid is kept both in preferences and on the in-memory currentUser.
				fragment.preferences.putInt("uid", uid);
				app.currentUser.uid = uid;
				fragment.notLoggedInLayout.setVisibility(View.GONE);
				fragment.loadUserInfo();
				// A static flag, set only after a successful login.
				SnatchFragment.shouldRefresh = true;
			} else if(code == 6) {
				fragment.showToast("密码错误");
			} else {
				// Codes other than 0 and 6 show the reply's own "msg" text.
				fragment.showToast(jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String t) {
		super.onResponseFailure(t);
		// The dialog is dismissed after the base failure handling.
		fragment.loadingDialog.dismiss();
	}
}
