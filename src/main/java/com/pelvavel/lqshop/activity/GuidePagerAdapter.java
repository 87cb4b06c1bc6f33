/*
 * Feeds the splash screen's guide pages to a ViewPager, adding and removing the page views held in
 * the activity's guidePages list.
 */
package com.pelvavel.lqshop.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final SplashActivity activity;

    GuidePagerAdapter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        // The count is fixed at three, so guidePages must hold at least three views.
        return 3;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(activity.guidePages.get(i));
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(activity.guidePages.get(i));
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity.
        return activity.guidePages.get(i);
    }
}
