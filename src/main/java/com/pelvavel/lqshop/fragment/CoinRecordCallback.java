/*
 * Handles the coin-record list response for CoinRecordFragment. It ends the pull refresh, then
 * decrypts the data field with the key inherited from UICallback. Gson turns liushuiList into
 * LiuShui objects, which go into the fragment's dataList before its adapter is notified. Refresh
 * mode 1 replaces the rows and other modes append. A failure ends the refresh as failed and shows
 * the empty view.
 */
package com.pelvavel.lqshop.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.http.UICallback;
import com.pelvavel.lqshop.model.LiuShui;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CoinRecordCallback extends UICallback {
		private FragmentActivity activity;
		CoinRecordCallback(CoinRecordFragment coinRecordFragment) {
			  fragment=coinRecordFragment;
		}
		final CoinRecordFragment fragment;


		 
		

		@Override
		public void onResponseSucceed(Object o) {
			handleResponse((String) o);
		}
		
		public void handleResponse(String t) {
			fragment.refreshView.finishRefresh(true);
			// The empty view is hidden up front. It comes back only when the list is still empty
			// after a code-0 parse, so an empty body or a non-zero code leaves it hidden.
			fragment.emptyView.setVisibility(View.GONE);

			if (TextUtils.isEmpty(t))
				Toast.makeText(fragment.getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
			else {
				Logger.debug("CoinRecordFragment", "t=" + t);
				try {
					JSONObject json = new JSONObject(t);
					int code = json.getInt("code");
					if (code == 0) {
						JSONObject object = new JSONObject(TripleDesUtils.decrypt(key,json.getString("data")));
						JSONArray array = object.getJSONArray("liushuiList");
						if (fragment.refreshMode == 1)
							fragment.dataList.clear();
						Gson gson = new Gson();
						// CoinRecordTypeToken carries the generic List<LiuShui> type, which a
						// plain class literal cannot express to Gson.
						fragment.dataList.addAll((List<LiuShui>) gson.fromJson(array.toString(),
								new CoinRecordTypeToken(this).getType()));
						if (fragment.dataList.size() < 1){
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						fragment.adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		

		
		@Override
		public void onResponseFailure(String msg) {
			super.onResponseFailure(msg);
			fragment.refreshView.finishRefresh(false);
			activity = fragment.getActivity();
			fragment.emptyView.setVisibility(View.VISIBLE);
			// The toast is skipped once the fragment is detached and getActivity returns null.
			if (activity != null)
				Toast.makeText(fragment.getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
		}
}
