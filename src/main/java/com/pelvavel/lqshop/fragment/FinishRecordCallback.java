/*
 * Turns the finished-record response into FinishProduct rows for FinishRecordFragment, reading and
 * writing its fields directly. flag chooses between replacing and appending. start is stepped back
 * when a later page comes back empty or the request fails. The adapter and the no-record layout
 * are updated after each page. The data field is decrypted with the key inherited from UICallback
 * before its finishList array is read. Both outcomes end the pull refresh and dismiss the loading
 * dialog, and a failure also shows the no-record layout.
 */
package com.pelvavel.lqshop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.LotteryRecordAdapter;
import com.pelvavel.lqshop.model.FinishProduct;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fragment's finished-product list from a response and updates its views and paging
 * fields directly.
 */
class FinishRecordCallback extends UICallback {

    final FinishRecordFragment fragment;


    /**
     * Holds the fragment for the life of the request; every later step reads and writes its
     * package-visible fields.
     */
    FinishRecordCallback(FinishRecordFragment lotteryRecord_child_fragment2) {
        fragment = lotteryRecord_child_fragment2;
    }

    @Override
    public void onResponseSucceed(Object obj)
    {
        parseFinishList((String)obj);
    }

    /**
     * Loading state is reset first, so the dialog closes and refresh ends even for an empty body,
     * a non-zero code or a parse failure.
     */
    public void parseFinishList(String response) {

        JSONObject json;
        Logger.debug("FinishRecordFragment", "t=" + response);
        // Any response, even an empty or failing one, clears loadOnShow, so onHiddenChanged stops
        // reloading when the fragment is shown again. A transport failure leaves it set.
        fragment.loadOnShow = false;
        fragment.loadingDialog.dismissWithoutFinish();
        fragment.refreshView.finishRefresh(true);
        fragment.noRecordLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(response)) {
            try {
                json = new JSONObject(response);
                // A non-zero code shows the message and leaves the current list and adapter as
                // they are.
                if(json.getInt("code") != 0) {

                    // json.getString throws if msg is absent; control then lands in the catch
                    // below and no toast is shown.
                    Toast.makeText(fragment.getActivity(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The "data" field is encrypted and holds the finished-product list
                    JSONObject dataJson = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                    JSONArray finishList = dataJson.getJSONArray("finishList");
                    // flag 1 replaces the list. Any other value, such as the 0 set by the scroll
                    // listener, appends the new page.
                    if(fragment.flag == 1) {
                        fragment.products.clear();
                    }
                    for(int j = 0; j < finishList.length(); j++) {
                        // getString and getInt throw JSONException when a field is missing or
                        // cannot be converted, which ends the loop. Rows already added stay in
                        // products, while the adapter and the no-record layout are left untouched.
                        JSONObject jsonObject = finishList.getJSONObject(j);
                        String name = jsonObject.getString("name");
                        int actually = jsonObject.getInt("actually");
                        String goodsImage = jsonObject.getString("goodsImage");
                        String endTime = jsonObject.getString("endTime");
                        String phone = jsonObject.getString("phone");
                        String period = jsonObject.getString("period");
                        int gid = jsonObject.getInt("gid");
                        int gsid = jsonObject.getInt("gsid");
                        String sname = jsonObject.getString("sname");
                        int uid = jsonObject.getInt("uid");
                        FinishProduct finish = new FinishProduct();
                        finish.setName(name);
                        finish.setActually(actually);
                        finish.setGoodsImage(goodsImage);
                        finish.setPeriod(period);
                        finish.setPhone(phone);
                        finish.setEndTime(endTime);
                        finish.setGid(gid);
                        finish.setGsid(gsid);

                        finish.setSname(sname);
                        finish.setUid(uid);
                        fragment.products.add(finish);
                    }


                    // An empty page after the first means there is no more data. An empty first
                    // page shows the no-record layout below instead.
                    if(fragment.start != 0 && finishList.length() < 1)
                    {
                        // Stay on the last page, so the next scroll asks for it again, not past it.
                        fragment.start--;
                        // For example, onLoad moves start from 2 to 3; an empty page 3 brings it
                        // back to 2, and this toast reports that nothing more came.
                        Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is created once over the products list, so later pages only need
                    // a change notification.
                    if(fragment.adapter != null)
                    {
                        fragment.adapter.notifyDataSetChanged();
                    } else {

                        fragment.adapter = new LotteryRecordAdapter(fragment.getActivity(), fragment.products);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                    // This runs after the adapter is set, so a first page with no rows still gets
                    // an adapter before the no-record layout is shown.
                    if(fragment.products.size() < 1)
                    {
                        fragment.noRecordLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    else
                    {
                        fragment.noRecordLayout.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            return;

        } else {
            // An empty body has already had its loading state reset above, but products, flag and
            // start are left as they were.
            Toast.makeText(fragment.getActivity(), "加载出错", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResponseFailure(String obj) {
        super.onResponseFailure(obj);
        // Undoes the page step taken before the request, so the next scroll asks for the same page
        // again. start never drops below 0 here.
        if(fragment.start != 0)
        {
            fragment.start --;
        }

        // The no-record layout is shown on every failure, whatever products already holds.
        fragment.noRecordLayout.setVisibility(View.VISIBLE);
        fragment.refreshView.finishRefresh(false);
        fragment.loadingDialog.dismissWithoutFinish();
    }
}
