package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.KeyboardUtils;
import com.pelvavel.lqshop.utils.TripleDesUtils;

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
		String json = (String) data;
		handleExchange(json);
	}


	public void handleExchange(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				org.a.i o = new org.a.i(json);
				if (0 == o.d("code")) {
					String d = TripleDesUtils.decrypt(key, o.h("data"));
					org.a.i data = new org.a.i(d);
					int result = data.d("result");

					if (1 == result) {
						activity.showToast("兑换成功");
						KeyboardUtils.hideKeyboard(activity.qqEdit);
						activity.finish();
					}
				}
			} catch (org.a.g e) {
				e.printStackTrace();
			}
		}
	}
}
