/*
 * Click handler for the claim button of an unclaimed prize row in WinningAdapter. It opens the
 * screen that matches the prize's claim pattern and passes its grid id. Pattern 1 goes to address
 * selection, or first to mobile binding when no account is stored; pattern 2 goes to number input;
 * any other pattern does nothing.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelvavel.lqshop.activity.BinderMobileActivity;
import com.pelvavel.lqshop.activity.InputNumberActivity;
import com.pelvavel.lqshop.activity.SelectAddressActivity;
import com.pelvavel.lqshop.model.RewardProduct;
import com.pelvavel.lqshop.utils.PreferenceHelper;

class AwardClickListener implements View.OnClickListener {

    final WinningAdapter adapter;

    private final RewardProduct model;

    AwardClickListener(WinningAdapter adapter, RewardProduct model) {

        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // An empty stored account in the ggshop preferences is taken as having no bound mobile
        // number.
        PreferenceHelper preferences = new PreferenceHelper(adapter.activity,
                "ggshop");

        // 根据领奖方式选择收货地址或填写号码
        if (model.pattern == 1) {
            // 未绑定手机号先绑定
            Intent intent = new Intent(adapter.activity,
                    TextUtils.isEmpty(preferences.getString("account", "")) ? BinderMobileActivity.class
                            : SelectAddressActivity.class);
            intent.putExtra("grid", String.valueOf(model.grid));
            adapter.activity.startActivity(intent);
        } else if (model.pattern == 2) {

            Intent intent = new Intent(adapter.activity,
                    InputNumberActivity.class);
            intent.putExtra("grid", String.valueOf(model.grid));
            adapter.activity.startActivity(intent);

        }

    }
}
