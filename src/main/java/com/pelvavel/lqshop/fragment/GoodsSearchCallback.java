/*
 * Handles the goods search reply for GoodsSearchFragment. It hides the progress dialog, decrypts
 * the "data" field with the key inherited from UICallback, and opens GoodListActivity with the
 * decrypted JSON when its hotList is non-empty, or shows a no-results toast.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.activity.GoodListActivity;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsSearchCallback extends UICallback {
	
	final GoodsSearchFragment fragment;
	/**
	 * The searched keyword, passed on as the "name" extra.
	 */
	private final String keyword;
	
	GoodsSearchCallback(GoodsSearchFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public void onResponseSucceed(Object t) {
		handleSearchResult((String) t);
	}
	
	public void handleSearchResult(String t) {
		fragment.progressDialog.hide();
		try {
			JSONObject jsonObject = new JSONObject(t);
			String data = jsonObject.getString("data");
			String result = TripleDesUtils.decrypt(key, data);
			JSONObject resultJson = new JSONObject(result);
			if(resultJson.optJSONArray("hotList").length() > 0) {
				Intent intent = new Intent(fragment.getActivity(), GoodListActivity.class);
				// The decrypted text itself goes into the extra, not the parsed object, so
				// GoodListActivity parses it again.
				intent.putExtra("result", result);
				intent.putExtra("title", "搜索结果");
				// Type 1 marks a search result list; GoodsTypeItemClickListener sends 2 for a
				// category list.
				intent.putExtra("type", 1);
				intent.putExtra("name", keyword);
				fragment.startActivity(intent);
			} else {
				Toast.makeText(fragment.getActivity(), "没有搜索到结果", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the dialog is already hidden, so nothing stays
			// blocked.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String t) {
		// The dialog is hidden on failure too, before the base handling.
		fragment.progressDialog.hide();
		super.onResponseFailure(t);
	}
}
