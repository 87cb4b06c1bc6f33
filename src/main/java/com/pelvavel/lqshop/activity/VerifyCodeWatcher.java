/*
 * Shows ForgetPasswordActivity's clear icon while the watched field has text and hides it when the
 * field is empty. Only afterTextChanged acts; the other two methods are required by TextWatcher.
 */
package com.pelvavel.lqshop.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码/密码输入框监听：有输入时显示清除按钮
 */
class VerifyCodeWatcher implements TextWatcher {
    final ForgetPasswordActivity activity;

    VerifyCodeWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting the last character hides the icon, and typing one character shows it again.
        if (TextUtils.isEmpty(s.toString()))
            activity.clearCodeIcon.setVisibility(View.GONE);
        else
            activity.clearCodeIcon.setVisibility(View.VISIBLE);
    }
}
