/*
 * Handles a tap on a post's praise area, using the entity and row holder captured when that row
 * was bound.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;
import android.widget.Toast;

import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.SnatchModel;

/**
 * 点赞点击事件
 */
class SharePraiseClickListener implements View.OnClickListener {

    final ShareListAdapter adapter;
    private final SnatchModel.ShareListEntity entity;
    private final ShareListAdapter.ShareViewHolder holder;

    SharePraiseClickListener(ShareListAdapter adapter, SnatchModel.ShareListEntity entity, ShareListAdapter.ShareViewHolder holder){
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        BaseApplication app = (BaseApplication) adapter.activity.getApplication();

        // A uid of 0 counts as no signed-in user, so that case falls through to the login dialog.
        if (app.currentUser.uid != 0) {
            // An isGood of 1 means this user already praised the post; only a toast is shown and
            // no request is sent.
            if (entity.isGood == 1) {
                Toast.makeText(adapter.activity, "已经点赞了", Toast.LENGTH_SHORT).show();
            } else {
                // The holder's count and icon views are passed on, so the praise request is tied
                // to the row that was tapped.
                adapter.sendPraise(holder.praiseCount, holder.praiseImage, entity);
            }
        } else {
            // 未登陆,弹出登录对话框
            adapter.loginDialog.show();

        }
    }
}
