/*
 * Receives a parsed SearchModel for GoodListActivity and merges its hotList into the activity's
 * list. Page 0 replaces the list, later pages append to it, and the adapter is handed the whole
 * list each time. Both success and failure end the pull-to-refresh and dismiss the loading dialog.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.model.SearchModel;

class GoodListCallback extends UICallback<SearchModel> {
    final GoodListActivity activity;

    GoodListCallback(GoodListActivity activity, Class<SearchModel> clazz){
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(SearchModel result) {
        onGoodsLoaded(result);
    }

    public void onGoodsLoaded(SearchModel model){
        activity.refreshView.finishRefresh(true);
        activity.loadingDialog.dismissWithoutFinish();

        // A null hotList leaves both the list and the adapter untouched.
        if (model.hotList != null) {
            if (activity.pageIndex == 0) {
                activity.hotList.clear();
            }
            for (int i = 0; i < model.hotList.size(); i++) {
                activity.hotList.add(model.hotList.get(i));
            }
            activity.goodsAdapter.setEntities(activity.hotList);

        }
    }

    @Override
    public void onResponseFailure(String errMsg) {
        super.onResponseFailure(errMsg);
        activity.refreshView.finishRefresh(false);
        // Undoes the page increment made before the request, so the next scroll asks for the same
        // page again; pageIndex never drops below 0.
        if (activity.pageIndex > 0)
            activity.pageIndex--;

        activity.loadingDialog.dismissWithoutFinish();
    }
}
