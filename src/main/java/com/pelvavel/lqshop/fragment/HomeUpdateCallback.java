/*
 * Applies a partial home update to HomeFragment: rewards and the lottery or countdown lists
 * change, each list written both into fragment.model and the fragment's own field, while hot
 * goods, notice and banner are left as they are.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.HomeModel;

class HomeUpdateCallback extends UICallback {
	
	final HomeFragment fragment;
	
	HomeUpdateCallback(HomeFragment fragment, Class modelClass) {
		super(modelClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponseSucceed(Object t) {
		HomeModel homeModel = (HomeModel) t;
		handleHomeUpdate(homeModel);
	}
	
	public void handleHomeUpdate(HomeModel homeData) {
		// Nothing changes for a null result or while fragment.firstBanner is set.
		if(homeData != null && !fragment.firstBanner) {
			fragment.showRewards(homeData.rewardList);
			if(homeData.flowList == null || homeData.flowList.size() <= 0) {
				// This writes into fragment.model, so a HomeDataCallback reply must have set the
				// model first.
				fragment.model.lotteryList = homeData.lotteryList;
				fragment.lotteryList = homeData.lotteryList;
				fragment.lotteryView.setVisibility(View.VISIBLE);
				fragment.countDownView.setVisibility(View.GONE);
				fragment.lotteryView.setData(fragment.lotteryList, fragment);
			} else {
				fragment.model.flowList = homeData.flowList;
				fragment.flowList = homeData.flowList;
				((BaseApplication) fragment.getMainActivity().getApplication()).setLogEnabled(false);
				fragment.lotteryView.setVisibility(View.GONE);
				fragment.countDownView.setData(fragment.flowList, fragment);
				fragment.countDownView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResponseFailure(String t) {
		// Failure gets only the base handling; the views keep their current data.
		super.onResponseFailure(t);
	}
}
