/*
 * Parses the in-progress record response for ProceedRecordFragment and writes straight into its
 * fields. It clears loading, hides the dialog and ends the refresh. It then decrypts the data
 * field with the key inherited from UICallback and turns proceedList into ProceedProduct rows.
 * flag chooses replace or append, start is stepped back on an empty later page or a failure, and
 * the empty-state layout follows products.
 */
package com.pelvavel.lqshop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.ProceedLotteryAdapter;
import com.pelvavel.lqshop.model.ProceedProduct;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of in-progress records into fragment.products and builds the list adapter on the
 * first response.
 */
class ProceedRecordCallback extends UICallback {
	
	final ProceedRecordFragment fragment;
	
	ProceedRecordCallback(ProceedRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponseSucceed(Object t) {
		handleProceedList((String) t);
	}
	
	public void handleProceedList(String t) {
		// Clearing loading first reopens onLoad, so another page can be requested even when the
		// parsing below fails.
		fragment.loading = false;
		fragment.loadingDialog.hide();
		fragment.refreshView.finishRefresh(true);
		// An empty body counts as a load error; loadOnShow is cleared only once a non-empty body
		// arrives.
		if (TextUtils.isEmpty(t)) {
			Toast.makeText(fragment.getActivity(), "加载出错", Toast.LENGTH_LONG).show();
		} else {
			fragment.loadOnShow = false;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(t);
				int code = jsonObject.getInt("code");
				if (code == 0) {
					String result = jsonObject.getString("data");
					String decryptResult = TripleDesUtils.decrypt(key, result);
					JSONObject resultObject = new JSONObject(decryptResult);
					JSONArray proceedList = resultObject.getJSONArray("proceedList");
					// Flag 1 replaces the list; onLoad (from the footer or the scroll listener) sets
					// flag 0 so later pages append to it.
					if(fragment.flag == 1) {
						fragment.products.clear();
					}
					// Any missing or unconvertible field throws JSONException and stops the loop.
					// Rows already added stay in products, but the adapter is not notified.
					for (int i = 0; i < proceedList.length(); i++) {
						JSONObject proceedObject = proceedList.getJSONObject(i);
						String name = proceedObject.getString("name");
						int actually = proceedObject.getInt("actually");
						String goodsImg = proceedObject.getString("goodsImage");
						// endTime is read and discarded, yet a missing endTime still throws and
						// ends this page.
						proceedObject.getString("endTime");
						int leftAmount = proceedObject.getInt("leftAmount");
						int expected = proceedObject.getInt("expected");
						int gsid = proceedObject.getInt("gsid");
						String period = proceedObject.getString("period");
						int gid = proceedObject.getInt("gid");
						ProceedProduct product = new ProceedProduct();
						product.setName(name);
						product.setActually(actually);
						product.setGoodsImage(goodsImg);
						product.setPeriod(period);
						product.setLeftAmount(leftAmount);
						product.setExpected(expected);
						product.setGsid(gsid);
						product.setGid(gid);
						fragment.products.add(product);
					}
					// An empty page after the first means no more data; the null check skips the
					// toast once the fragment has no activity.
					if (fragment.start != 0 && proceedList.length() < 1) {
						// Stay on the last page, so the next scroll asks for it again, not past it.
						fragment.start--;
						if(fragment.getActivity() != null)
							Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
					}
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					} else {
						// The adapter is built once and receives otherId, or null for the user's
						// own records.
						if (fragment.otherId != null) {
							fragment.adapter = new ProceedLotteryAdapter(fragment.getActivity(), fragment.products, fragment.otherId);
							fragment.listView.setAdapter(fragment.adapter);
						} else {
							fragment.adapter = new ProceedLotteryAdapter(fragment.getActivity(), fragment.products, null);
							fragment.listView.setAdapter(fragment.adapter);
						}
					}
					// The empty-state layout follows the records after every page.
					if (fragment.products.size() < 1) {
						fragment.noRecordLayout.setVisibility(View.VISIBLE);
					} else {
						fragment.noRecordLayout.setVisibility(View.GONE);
					}
				} else {
					// Server messages are shown only for later pages; a failing first page shows
					// nothing.
					if (fragment.start != 0) {
						// getString throws if msg is absent, which lands in the catch below.
						Toast.makeText(fragment.getActivity(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponseFailure(String t) {
		super.onResponseFailure(t);
		// loading is cleared on failure too; otherwise onLoad would stay blocked.
		fragment.loading = false;
		// Undoes onLoad's increment, never below 0, so the same page is requested
		// again.
		if(fragment.start != 0) {
			// Example: onLoad moved start from 1 to 2; a failure returns it to 1, and the next
			// onLoad asks for page 2 again.
			fragment.start--;
		}
		fragment.loadingDialog.hide();
		fragment.refreshView.finishRefresh(false);
		// The layout is shown on every failure, whatever products already holds.
		fragment.noRecordLayout.setVisibility(View.VISIBLE);
		Toast.makeText(fragment.getActivity(), "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
