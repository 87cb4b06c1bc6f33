/*
 * Turns a recent-lottery response into list rows for its owning RecentLotteryFragment. On success
 * the body is parsed and decrypted, and each element is copied field by field into a
 * LotteryListEntity that is appended to the fragment's lotteryList. The list is then shown through
 * the fragment's adapter and list view. The callback reads and writes the fragment's fields
 * directly (progressDialog, refreshView, lotteryList, adapter, listView), so progressDialog and
 * refreshView must be non-null before any response arrives or the first call on them throws. A
 * failure closes the dialog, shows a toast and ends the refresh as unsuccessful.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.RecentLotteryAdapter;
import com.pelvavel.lqshop.model.RecentLotteryModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the recent-lottery list response for RecentLotteryFragment and fills its list and
 * adapter.
 */
class RecentLotteryCallback extends UICallback {
    /**
     * The fragment whose dialog, refresh header, list and adapter every callback method updates.
     */
    final RecentLotteryFragment fragment;

    RecentLotteryCallback(RecentLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        // The success payload is cast to String, so any other object type throws
        // ClassCastException here.
        loadRecentLotteries((String) t);
    }

    public void loadRecentLotteries(String t) {
        // The loading dialog and the refresh header are finished as soon as any response arrives,
        // before parsing, so they stop even when parsing fails.
        fragment.progressDialog.dismissWithoutFinish();
        fragment.refreshView.finishRefresh(true);
        // A null body has already stopped the dialog and the refresh, but it leaves the list and
        // adapter as they were.
        if (t != null) {
            try {
                JSONObject json = new JSONObject(t);
                String data = json.getString("data");
                // The "data" field is Triple DES ciphertext; the decrypted text holds the
                // lotteryList array.
                String decrypted = TripleDesUtils.decrypt(key, data);
                JSONObject dataJson = new JSONObject(decrypted);
                JSONArray array = dataJson.getJSONArray("lotteryList");
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    RecentLotteryModel.LotteryListEntity entity = new RecentLotteryModel.LotteryListEntity();
                    // The opt getters never throw on a missing key: text fields fall back to an
                    // empty string and number fields to 0, so an entry without "price" gets price
                    // 0.
                    entity.createTime = jsonObject.optString("createTime");
                    entity.goodsImage = jsonObject.optString("goodsImage");
                    entity.name = jsonObject.optString("name");
                    entity.period = jsonObject.optString("period");
                    entity.phone = jsonObject.optString("phone");
                    entity.sname = jsonObject.optString("sname");
                    entity.gid = jsonObject.optInt("gid");
                    entity.price = jsonObject.optInt("price");
                    entity.gsid = jsonObject.optInt("gsid");
                    entity.menber = jsonObject.optInt("menber");
                    entity.uid = jsonObject.optInt("uid");
                    // Entries are appended to lotteryList; this method never clears it.
                    fragment.lotteryList.add(entity);
                }
                if (fragment.lotteryList != null) {
                    // The adapter is built once and attached to the list view; later responses
                    // hand it the same list.
                    if (fragment.adapter != null) {
                        fragment.adapter.setLotteries(fragment.lotteryList);
                    } else {
                        fragment.adapter = new RecentLotteryAdapter(fragment.getMainActivity(), fragment.lotteryList);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
            } catch (JSONException e) {
                // A missing "data" or "lotteryList" key, or text that is not JSON, ends parsing
                // here and is only printed; the refresh has already been marked successful, so the
                // user sees the list unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String t) {
        // Failure ends the refresh as unsuccessful after closing the loading dialog.
        fragment.progressDialog.dismissWithoutFinish();
        Toast.makeText(fragment.getMainActivity(), "网络不给力", Toast.LENGTH_LONG).show();
        fragment.refreshView.finishRefresh(false);
    }
}
