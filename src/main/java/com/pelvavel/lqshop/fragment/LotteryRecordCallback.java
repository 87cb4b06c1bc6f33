package com.pelvavel.lqshop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.LotteryRecordAdapter;
import com.pelvavel.lqshop.model.FinishProduct;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

/**
 * Fills the fragment's finished-product list from a response and updates its views and paging
 * fields directly.
 */
class LotteryRecordCallback extends UICallback {

    final LotteryRecord_Child_Fragment2 fragment;


    LotteryRecordCallback(LotteryRecord_Child_Fragment2 lotteryRecord_child_fragment2) {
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

        org.a.i jsonObject1;
        Logger.debug("LotteryRecord_Child_Fragment2", (new StringBuilder()).append("t=").append(response).toString());
        fragment.loadOnShow = false;
        fragment.loadingDialog.dismissWithoutFinish();
        fragment.refreshView.finishRefresh(true);
        fragment.noRecordLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(response)) {
            try {
                jsonObject1 = new org.a.i(response);
                // A non-zero code shows the message and leaves the current list and adapter as
                // they are.
                if(jsonObject1.d("code") != 0) {

                    Toast.makeText(fragment.getActivity(), jsonObject1.h("msg"), 1).show();
                    return;
                } else {
                    // The "data" field is encrypted and holds the finished-product list
                    org.a.i jsonObject2 = new org.a.i(TripleDesUtils.decrypt(key, jsonObject1.h("data")));
                    org.a.f finishList = jsonObject2.e("finishList");
                    // flag 1 replaces the list. Any other value, such as the 0 set by the scroll
                    // listener, appends the new page.
                    if(fragment.flag == 1) {
                        fragment.products.clear();
                    }
                    for(int j = 0; j < finishList.a(); j++) {
                        org.a.i jsonObject = finishList.f(j);
                        String name = jsonObject.h("name");
                        int actually = jsonObject.d("actually");
                        String goodsImage = jsonObject.h("goodsImage");
                        String endTime = jsonObject.h("endTime");
                        String phone = jsonObject.h("phone");
                        String period = jsonObject.h("period");
                        int gid = jsonObject.d("gid");
                        int gsid = jsonObject.d("gsid");
                        String sname = jsonObject.h("sname");
                        int uid = jsonObject.d("uid");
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
                    if(fragment.start != 0 && finishList.a() < 1)
                    {
                        // Stay on the last page, so the next scroll asks for it again, not past it.
                        fragment.start--;
                        Toast.makeText(fragment.getActivity(), "没有更多数据", 0).show();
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
            catch(org.a.g jsonexception)
            {
                jsonexception.printStackTrace();
            }
            return;

        } else {
            Toast.makeText(fragment.getActivity(), "加载出错", 1).show();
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

        fragment.noRecordLayout.setVisibility(View.VISIBLE);
        fragment.refreshView.finishRefresh(false);
        fragment.loadingDialog.dismissWithoutFinish();
    }
}
