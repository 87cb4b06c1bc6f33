/*
 * Turns the return-record reply into list data for ReturnRecordFragment. On success it ends the
 * pull-to-refresh and parses the outer JSON. When code is 0 it decrypts the data field with
 * TripleDesUtils, reads liushuiList through Gson into LiuShui objects, merges them into dataList
 * according to pageNo and notifies the fragment's adapter. A failed request ends the refresh as
 * unsuccessful and shows the empty view.
 */
package com.pelvavel.lqshop.fragment;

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

class ReturnRecordCallback extends UICallback {
    final ReturnRecordFragment fragment;

    ReturnRecordCallback(ReturnRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        loadReturnRecords((String) t);
    }

    public void loadReturnRecords(String t) {
        fragment.refreshView.finishRefresh(true);
        // The empty view is hidden up front and shown again only when the merged list ends up with
        // no records.
        fragment.emptyView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(t)) {
            Toast.makeText(fragment.getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            Logger.debug("ReturnRecordFragment", "t=" + t);
            try {
                JSONObject obj = new JSONObject(t);
                int code = obj.getInt("code");
                // Any non-zero code leaves the list and adapter untouched and shows no message.
                if (code == 0) {
                    String data = obj.getString("data");
                    String decrypt = TripleDesUtils.decrypt(key, data);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    JSONArray array = jsonObject.getJSONArray("liushuiList");
                    // The first page replaces the records; any later page appends to them.
                    if (fragment.pageNo == 0) {
                        fragment.dataList.clear();
                    }
                    Gson gson = new Gson();
                    // ReturnRecordTypeToken supplies the generic List type that Gson needs to
                    // build LiuShui elements rather than untyped maps.
                    List<LiuShui> list = gson.fromJson(array.toString(), new ReturnRecordTypeToken(this).getType());
                    fragment.dataList.addAll(list);
                    // This check runs after merging, so an empty later page keeps the earlier rows
                    // and leaves the empty view hidden.
                    if (fragment.dataList.size() < 1) {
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
    public void onResponseFailure(String t) {
        super.onResponseFailure(t);
        fragment.refreshView.finishRefresh(false);
        fragment.emptyView.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
    }
}
