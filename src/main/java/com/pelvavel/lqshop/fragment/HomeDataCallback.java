/*
 * Applies the full home page reply to HomeFragment. It ends the pull refresh, hides the no-network
 * view, stores the model, shows notice, rewards and banner, picks the lottery or countdown view,
 * and rebuilds hotGroups from hotList. HomeHotPageCallback later appends further pages to the same
 * hotGroups. On failure the no-network view is shown instead.
 */
package com.pelvavel.lqshop.fragment;

import android.text.TextUtils;
import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.HomeAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.utils.TaggedArrayList;

class HomeDataCallback extends UICallback {
	
	final HomeFragment fragment;
	
	/**
	 * onResponseSucceed casts the result to HomeModel, so modelClass must be that class.
	 */
	HomeDataCallback(HomeFragment fragment, Class modelClass) {
		super(modelClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponseSucceed(Object t) {
		HomeModel homeModel = (HomeModel) t;
		handleHomeData(homeModel);
	}
	
	public void handleHomeData(HomeModel homeModel) {
		fragment.refreshView.finishRefresh(true);
		// Only a first-page load, with hotStart 0, records the refresh time.
		if(fragment.hotStart == 0) {
			fragment.lastRefreshTime = System.currentTimeMillis();
		}
		fragment.noNetworkView.gone();
		fragment.model = homeModel;
		if(!TextUtils.isEmpty(fragment.model.grName)) {
			fragment.showNotice(fragment.model.grName);
		}
		fragment.initialLoad = false;
		fragment.showRewards(fragment.model.rewardList);
		fragment.setupBanner();
		// An empty or missing flowList shows the lottery view; a non-empty one shows the countdown
		// view.
		if(fragment.model.flowList == null || fragment.model.flowList.size() <= 0) {
			fragment.lotteryList = homeModel.lotteryList;
			fragment.lotteryView.setVisibility(View.VISIBLE);
			fragment.countDownView.setVisibility(View.GONE);
			fragment.lotteryView.setData(fragment.lotteryList, fragment);
		} else {
			fragment.flowList = homeModel.flowList;
			((BaseApplication) fragment.getMainActivity().getApplication()).setLogEnabled(false);
			fragment.lotteryView.setVisibility(View.GONE);
			fragment.countDownView.setData(fragment.flowList, fragment);
			fragment.countDownView.setVisibility(View.VISIBLE);
		}
		if (fragment.model.hotList != null) {
			// hotGroups is rebuilt from scratch, so a refresh replaces any pages appended before.
			fragment.hotGroups.clear();
			int gtid = -1;
			int size = fragment.model.hotList.size();
			TaggedArrayList<HomeModel.HotListEntity> tgList = null;
			// group consecutive items of the same goods type
			for (int i = 0; i < size; i++) {
				HomeModel.HotListEntity temp = fragment.model.hotList.get(i);
				// Example: gtids 3, 3, 5, 3 give three groups, 3 3, then 5, then 3, each labelled
				// with its first item's typeName.
				if (temp.gtid != gtid) {
					gtid = temp.gtid;
					tgList = new TaggedArrayList<HomeModel.HotListEntity>();
					tgList.label = temp.typeName;
					fragment.hotGroups.add(tgList);
				}
				tgList.add(temp);
			}
			// The header is added only when the adapter is first created, once and before
			// setAdapter, the order older ListView versions require.
			if (fragment.adapter != null) {
				fragment.adapter.setItems(fragment.hotGroups);
			} else {
				fragment.listView.addHeaderView(fragment.headView);
				fragment.adapter = new HomeAdapter(fragment.getMainActivity(), fragment.hotGroups);
				fragment.listView.setAdapter(fragment.adapter);
			}
		}
	}

	@Override
	public void onResponseFailure(String t) {
		super.onResponseFailure(t);
		// Failure shows the no-network view and ends the refresh with false.
		fragment.noNetworkView.visible();
		fragment.refreshView.finishRefresh(false);
	}
}
