/*
 * Opens one ResHtml entry's url through SettingActivity.openWebPage, passing the entry's
 * description as the first argument and a fixed label as the second.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

import com.pelvavel.lqshop.model.ResHtml;

class SettingItemClickListener implements View.OnClickListener {
    private final ResHtml html;
    final SettingMenuHandler owner;

    SettingItemClickListener(SettingMenuHandler owner, ResHtml html) {
        this.owner = owner;
        this.html = html;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.openWebPage(html.getDescript(), "设置", html.getUrl());
    }
}
