/*
 * Writes the winner-request result into the card that asked for it. A uid of '-1' only changes the
 * countdown text. Any other result hides the countdown and shows the winner by phone, else by
 * sname, else by uid. If the winner's uid equals the signed-in user's uid, the fragment is asked
 * to show a notice naming the entry and the period. Failures are handled by UICallback.
 */
package com.pelvavel.lqshop.view;

import android.text.TextUtils;
import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.LotteryModel;

class WinningCallback extends UICallback<LotteryModel> {
    final CountDownItemView itemView;
    private final BaseApplication application;

    WinningCallback(CountDownItemView itemView, Class<LotteryModel> aClass,
                    BaseApplication application) {
        super(aClass);
        this.itemView = itemView;
        this.application = application;
    }

    @Override
    public void onResponseSucceed(LotteryModel lotteryModel) {
        // A null model leaves the card as it is.
        if (lotteryModel != null) {
            if (!TextUtils.isEmpty(lotteryModel.uid)
                    && lotteryModel.uid.equals("-1")) {
                itemView.home_countdown1.setText("等待开奖...");
            } else {
                String noticeString = "";
                // Example: an empty phone with sname 'abc' shows 'abc'. If both are null or empty,
                // the uid is shown.
                if (lotteryModel.phone != null
                        && lotteryModel.phone.length() > 0) {
                    itemView.home_winning1.setVisibility(View.VISIBLE);
                    itemView.home_winning1.setText(lotteryModel.phone);
                    itemView.home_countdown1.setVisibility(View.GONE);
                } else if (lotteryModel.sname != null
                        && lotteryModel.sname.length() > 0) {
                    itemView.home_winning1.setVisibility(View.VISIBLE);
                    itemView.home_winning1.setText(lotteryModel.sname);
                    itemView.home_countdown1.setVisibility(View.GONE);
                } else {
                    itemView.home_winning1.setVisibility(View.VISIBLE);
                    itemView.home_winning1.setText(lotteryModel.uid + "");
                    itemView.home_countdown1.setVisibility(View.GONE);
                }
                // The user's uid is converted to a string for comparison with the model's uid, and
                // the notice is shown only on a match.
                if (String.valueOf(application.currentUser.uid).equals(lotteryModel.uid)) {
                    noticeString = "您成为 " + itemView.flowListEntity.name + " 第" + lotteryModel.period + "期的幸运儿";
                    itemView.fragment.showNotice(noticeString);
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String message) {
        super.onResponseFailure(message);
    }
}
