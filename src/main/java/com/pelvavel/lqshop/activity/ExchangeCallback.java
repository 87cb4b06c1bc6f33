/*
 * Handles the reply to a points exchange made from InputNumberActivity. The reply's data field is
 * decrypted and parsed, and on a confirmed result the activity shows a toast, hides the keyboard
 * of its qqEdit field and closes. Any other reply leaves the screen as it is.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.KeyboardUtils;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换回调处理
 */
class ExchangeCallback extends UICallback {
	final InputNumberActivity activity;

	ExchangeCallback(InputNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucceed(Object data) {
		handleExchange((String) data);
	}


	/**
	 * Expects a JSON envelope whose code is 0 on success and whose data string, run through
	 * TripleDesUtils.decrypt with key, parses to an object with an integer result. Only result 1
	 * counts as a finished exchange. Any other code or result does nothing, and an empty body is
	 * skipped.
	 */
	public void handleExchange(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject response = new JSONObject(json);
				if (0 == response.getInt("code")) {
					String decrypted = TripleDesUtils.decrypt(key, response.getString("data"));
					JSONObject data = new JSONObject(decrypted);
					int result = data.getInt("result");

					if (1 == result) {
						activity.showToast("兑换成功");
						// The keyboard is hidden from qqEdit before the activity closes.
						KeyboardUtils.hideKeyboard(activity.qqEdit);
						activity.finish();
					}
				}
			} catch (JSONException e) {
				// A malformed envelope, a bad decrypted text or a missing field all end here. Only
				// the stack trace is printed, and the user gets no message.
				e.printStackTrace();
			}
		}
	}
}
