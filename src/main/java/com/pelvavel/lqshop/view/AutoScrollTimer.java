/*
 * Advances the banner's pager by one page on each tick while banner.isScrollItem is true. A
 * skipped tick just waits for the next one, and finishing does nothing.
 */
package com.pelvavel.lqshop.view;

import android.os.CountDownTimer;

class AutoScrollTimer extends CountDownTimer {
    final Banner banner;

    AutoScrollTimer(Banner banner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.banner = banner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (banner.isScrollItem) {
            banner.viewpager.setCurrentItem(banner.viewpager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onFinish() {

    }
}
