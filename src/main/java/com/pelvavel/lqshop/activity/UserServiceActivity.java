/*
 * Customer service screen: it shows its layout and wires the back button to
 * UserServiceBackClickListener.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

/**
 * 客服
 */
public class UserServiceActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_service);
        findViewById(R.id.rule_back).setOnClickListener(new UserServiceBackClickListener(this));
    }
}
