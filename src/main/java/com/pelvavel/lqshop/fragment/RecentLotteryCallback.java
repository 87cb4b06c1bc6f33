package com.pelvavel.lqshop.fragment;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.RecentLotteryAdapter2;
import com.pelvavel.lqshop.model.RecentLotteryMdeol;
import com.pelvavel.lqshop.utils.TripleDesUtils;

/**
 * Handles the recent-lottery list response for RecentLotteryFragment and fills its list and
 * adapter.
 */
class RecentLotteryCallback extends UICallback {
    final RecentLotteryFragment fragment;

    RecentLotteryCallback(RecentLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        String str = (String) t;
        loadRecentLotteries(str);
    }

    public void loadRecentLotteries(String t) {
        // The loading dialog and the refresh header are finished as soon as any response arrives,
        // before parsing, so they stop even when parsing fails.
        fragment.progressDialog.dismissWithoutFinish();
        fragment.refreshView.finishRefresh(true);
        if (t != null) {
            try {
                org.a.i jo = new org.a.i(t);
                String rt1 = jo.h("data");
                // The "data" field is Triple DES ciphertext; the decrypted text holds the
                // lotteryList array.
                String rt = TripleDesUtils.decrypt(key, rt1);
                org.a.i joo = new org.a.i(rt);
                org.a.f array = joo.e("lotteryList");
                int objects = array.a();
                for (int i = 0; i < objects; i++) {
                    org.a.i jsonObject = array.o(i);
                    RecentLotteryMdeol.LotteryListEntity entity = new RecentLotteryMdeol.LotteryListEntity();
                    entity.createTime = jsonObject.s("createTime");
                    entity.goodsImage = jsonObject.s("goodsImage");
                    entity.name = jsonObject.s("name");
                    entity.period = jsonObject.s("period");
                    entity.phone = jsonObject.s("phone");
                    entity.sname = jsonObject.s("sname");
                    entity.gid = jsonObject.o("gid");
                    entity.price = jsonObject.o("price");
                    entity.gsid = jsonObject.o("gsid");
                    entity.menber = jsonObject.o("menber");
                    entity.uid = jsonObject.o("uid");
                    // Entries are appended to lotteryList; this method never clears it.
                    fragment.lotteryList.add(entity);
                }
                if (fragment.lotteryList != null) {
                    // The adapter is built once and attached to the list view; later responses
                    // hand it the same list.
                    if (fragment.adapter != null) {
                        fragment.adapter.setLotteries(fragment.lotteryList);
                    } else {
                        fragment.adapter = new RecentLotteryAdapter2(fragment.getMainActivity(), fragment.lotteryList);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
            } catch (org.a.g e) {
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
