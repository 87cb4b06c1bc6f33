/*
 * Confirm action of the popup built by BackClickListener. It cancels the order through
 * OrderActivity.cancelGoodsOrder only when goodsId is positive, then finishes the activity in
 * every case.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class ConfirmCancelListener implements TextPopupWindow.ConfirmListener{
    final BackClickListener owner;

    ConfirmCancelListener(BackClickListener backClickListener){
        this.owner = backClickListener;
    }

    @Override
    public void onConfirm() {
        if (owner.activity.goodsId > 0)
            OrderActivity.cancelGoodsOrder(owner.activity, owner.activity.goodsSid, owner.activity.goodsId);
        owner.activity.finish();
    }
}
