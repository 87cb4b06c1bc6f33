/*
 * Merges a page of shares from the server into the snatch screen's list, and pageStart picks the
 * mode. At 0 the list is replaced, and the empty layout is shown when nothing comes back; above 0
 * the page is appended. The refresh, load and scroll listeners set pageStart and pageFlag before
 * each request. On failure this callback rolls pageStart back for a load-more.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.ShareListAdapter;
import com.pelvavel.lqshop.model.SnatchModel;

class SnatchListCallback extends UICallback {
    final SnatchActivity activity;

    /**
     * modelClass goes to the base class, and onResponseSucceed casts the result it receives to
     * SnatchModel.
     */
    SnatchListCallback(SnatchActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((SnatchModel) response);
    }

    public void handleResponse(SnatchModel model) {
        activity.refreshView.finishRefresh(true);
        if (model != null && model.shareList != null) {
            if (activity.pageStart > 0) {
                // An empty later page keeps the current list and only tells the user there is no
                // more data.
                if (model.shareList.size() <= 0) {
                    Toast.makeText(activity.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                int size = model.shareList.size();
                for (int i = 0; i < size; i++) {
                    activity.shareList.add(model.shareList.get(i));
                }
                activity.listAdapter.setShares(activity.shareList);
            } else if (activity.pageStart == 0) {
                if (model.shareList.size() <= 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                activity.emptyLayout.setVisibility(View.GONE);
                activity.shareList.clear();
                int size = model.shareList.size();
                for (int i = 0; i < size; i++) {
                    activity.shareList.add(model.shareList.get(i));
                }
                // The adapter is built on the first non-empty page; a screen with otherId set uses
                // display type 4 instead of showType.
                if (activity.listAdapter == null) {
                    if (activity.otherId != null) {
                        activity.listAdapter = new ShareListAdapter(activity, activity.shareList, 4);
                        activity.listView.setAdapter(activity.listAdapter);
                    } else {
                        activity.listAdapter = new ShareListAdapter(activity, activity.shareList, activity.showType);
                        activity.listView.setAdapter(activity.listAdapter);
                    }
                } else {
                    activity.listAdapter.setShares(activity.shareList);
                }
            }
        }
        activity.refreshView.finishRefresh(true);
    }

    @Override
    public void onResponseFailure(String message) {
        super.onResponseFailure(message);
        // pageFlag 0 marks a load-more, whose pageStart was already incremented; undoing it lets
        // the next attempt ask for the same page, so a failed load of page 3 puts pageStart back
        // to 2.
        if (activity.pageFlag == 0) {
            activity.pageStart--;
        }
        Toast.makeText(activity.getContext(), "网络不给力啊", Toast.LENGTH_SHORT).show();
        activity.refreshView.finishRefresh(false);
    }
}
