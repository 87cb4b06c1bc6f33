/*
 * Turns the reply to a goods search into navigation. The loading dialog on GoodsSearchActivity is
 * dismissed first, then the decrypted data is checked for a non-empty hotList. With hits, the
 * decrypted JSON and the search keyword go to GoodListActivity and the search screen switches to
 * fragment 1. With none, a toast says nothing was found. The failure path dismisses the same
 * dialog before the default handling, so the dialog closes on every outcome.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品搜索回调处理
 */
class GoodsSearchCallback extends UICallback {
	final GoodsSearchActivity activity;
	/**
	 * The search term, kept so the result screen receives it as the name extra.
	 */
	private final String keyword;

	GoodsSearchCallback(GoodsSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResponseSucceed(Object data) {
		showResult((String) data);
	}

	public void showResult(String json) {
		// Dismissed before parsing, so a JSON error later in this method cannot leave the dialog
		// on screen.
		activity.loadingDialog.dismissWithoutFinish();

		try {
			JSONObject response = new JSONObject(json);
			String decrypted = TripleDesUtils.decrypt(key, response.getString("data"));
			JSONObject data = new JSONObject(decrypted);
			// The hit count decides the branch. For example, a hotList of 3 items opens the result
			// list, and an empty one shows the toast.
			int count = data.optJSONArray("hotList").length();
			if (count > 0) {
				Intent intent = new Intent(activity.getContext(), GoodListActivity.class);
				// The whole decrypted string is passed, not only hotList, so the list screen gets
				// every field of the decrypted object.
				intent.putExtra("result", decrypted);
				intent.putExtra("title", "搜索结果");
				intent.putExtra("type", 1);
				intent.putExtra("name", keyword);
				activity.startActivity(intent);
				activity.switchFragment(1);
			} else {
				activity.showToast("没有搜索到结果");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String msg) {
		activity.loadingDialog.dismissWithoutFinish();
		super.onResponseFailure(msg);
	}
}
