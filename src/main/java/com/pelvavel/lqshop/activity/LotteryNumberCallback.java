/*
 * Parses the reply that lists the user's numbers for the current round. For a reply with code 0,
 * the data is decrypted with the callback's key, and the numbers replace
 * ProductActivity.luckyNumbers, which the panels' click listeners read. The given TextView then
 * shows a summary.
 */
package com.pelvavel.lqshop.activity;

import android.widget.TextView;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我在本期的夺宝号码: 存入 activity.luckyNumbers, 面板上显示人次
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
            JSONObject object = new JSONObject(t);
            // Any other code returns at once, leaving both the list and the text as they were.
            if (object.getInt("code") != 0) {
                return;
            }
            JSONArray numbers = new JSONObject(TripleDesUtils.decrypt(key, object.getString("data"))).getJSONArray("luckyNumList");
            // Cleared before refilling, so a repeated reply does not duplicate numbers; three
            // numbers give the text "您参与了3人次, 点击查看我的夺宝号码".
            activity.luckyNumbers.clear();
            for (int n = 0; n < numbers.length(); n++) {
                activity.luckyNumbers.add(numbers.getString(n));
            }
            if (activity.luckyNumbers.isEmpty()) {
                textView.setText("您还没有参与本期夺宝哦");
            } else {
                textView.setText("您参与了" + activity.luckyNumbers.size() + "人次, 点击查看我的夺宝号码");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
