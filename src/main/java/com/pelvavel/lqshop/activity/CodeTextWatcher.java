/*
 * Shows SginActivity's clearCodeButton while the watched field holds text and hides it when the
 * field is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.pelvavel.lqshop.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码/密码输入框监听：有输入时显示清除按钮
 */
class CodeTextWatcher implements TextWatcher {
    final SginActivity activity;

    CodeTextWatcher(SginActivity activity) {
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
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        if (TextUtils.isEmpty(s.toString()))
            activity.clearCodeButton.setVisibility(View.GONE);
        else
            activity.clearCodeButton.setVisibility(View.VISIBLE);
    }
}
