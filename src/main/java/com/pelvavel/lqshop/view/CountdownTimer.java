/*
 * Connects a RewardCountDownTimer to one card. Each formatted remaining time is written to the
 * card's countdown line, and onStop shows '正在揭晓...' and requests the winner through
 * winningRequest.
 */
package com.pelvavel.lqshop.view;

import com.pelvavel.lqshop.utils.RewardCountDownTimer;

class CountdownTimer extends RewardCountDownTimer {
    final CountDownItemView itemView;

    CountdownTimer(CountDownItemView itemView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.itemView = itemView;
    }

    @Override
    public void showCountdown(StringBuffer stringBuffer) {
        itemView.home_countdown1.setText(stringBuffer);
    }

    @Override
    public void onStop() {
        itemView.home_countdown1.setText("正在揭晓...");
        itemView.winningRequest();
    }
}
