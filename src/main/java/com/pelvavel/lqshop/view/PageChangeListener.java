package com.pelvavel.lqshop.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Banner banner;

    PageChangeListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * Maps the virtual position to a real dot index. For example, 1073741821 with 4 images gives
     * 1. The new dot is selected first, then the old one is cleared, then currentIndex is updated.
     */
    @Override
    public void onPageSelected(int position) {
        banner.dotslist.get(position % banner.imageViews.size()).setSelected(true);
        banner.dotslist.get(banner.currentIndex).setSelected(false);
        banner.currentIndex = position % banner.imageViews.size();//更新位置

    }
}
