package com.pelvavel.lqshop.activity;

import android.widget.TextView;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.f;
import org.a.g;
import org.a.i;

/**
 * 我在本期的夺宝号码: 存入 activity.menuItems, 面板上显示人次
 */
class LotteryNumberCallback extends UICallback<String> {
    final ProductActivity activity;
    private final TextView textView;

    LotteryNumberCallback(ProductActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResponseSucceed(String t) {
        try {
            i object = new i(t);
            if (object.d("code") != 0) {
                return;
            }
            f numbers = new i(TripleDesUtils.decrypt(key, object.h("data"))).e("luckyNumList");
            activity.menuItems.clear();
            for (int n = 0; n < numbers.a(); n++) {
                activity.menuItems.add(numbers.h(n));
            }
            if (activity.menuItems.isEmpty()) {
                textView.setText("您还没有参与本期夺宝哦");
            } else {
                textView.setText("您参与了" + activity.menuItems.size() + "人次, 点击查看我的夺宝号码");
            }
        } catch (g e) {
            e.printStackTrace();
        }
    }
}
