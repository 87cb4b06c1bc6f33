/*
 * Handles the response of the recent-lottery request by writing straight into
 * RecentLotteryFragment's fields. On success it ends the dialog and pull-refresh, stores the model
 * and its lottery list, refreshes the flow list, and fills the list adapter or creates one. On
 * failure it shows the no-network view, so the fragment and this callback share that view state.
 */
package com.pelvavel.lqshop.fragment;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.RecentLotteryAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.RecentLotteryModel;

class UpcomingLotteryCallback extends UICallback {
		final RecentLotteryFragment fragment;
		
		UpcomingLotteryCallback(RecentLotteryFragment fragment,
				Class modelClass) {
			super(modelClass);
			this.fragment=fragment;
		}

		@Override
		public void onResponseSucceed(Object t) {
			// The cast throws ClassCastException if the response object is not a
			// RecentLotteryModel.
			handleResult((RecentLotteryModel)t);
		}
		
		
		 public void handleResult(RecentLotteryModel result) {

			 fragment.progressDialog.dismissWithoutFinish();
			 fragment.refreshView.finishRefresh(true);
			 // A null result still closes the dialog and the refresh, but leaves the fragment's
			 // data and views as they were.
			 if (result != null) {
				// Only the first page, where start is 0, records lastLoadTime.
				if(fragment.start==0)
					fragment.lastLoadTime =System.currentTimeMillis();
				fragment.noNetworkView.gone();
				fragment.model = result;
				fragment.lotteryList = result.lotteryList;
				// A non-empty flowList sets the application's network-ready flag to false.
				if ((fragment.model.flowList != null)&&(fragment.model.flowList.size() > 0)) {
					BaseApplication app = (BaseApplication)fragment.getMainActivity().getApplication();
					app.setNetworkReady(false);
				}
				
				fragment.refreshFlowList();
				if (fragment.lotteryList != null) {
					// Once an adapter exists it is reused; the first successful lottery list
					// creates it and attaches it to listView.
					if (fragment.adapter != null)
						fragment.adapter.setLotteries(fragment.lotteryList);
					else {
						fragment.adapter = new RecentLotteryAdapter(fragment.getMainActivity(), fragment.lotteryList);
						fragment.listView.setAdapter(fragment.adapter);
					}
				}
			}
		}
		
		@Override
		public void onResponseFailure(String msg) {
			fragment.noNetworkView.visible();
			fragment.progressDialog.dismissWithoutFinish();
			fragment.refreshView.finishRefresh(false);
		}
	}
