/*
 * Applies a share-list reply to SnatchFragment, where offset 0 marks an initial load and a larger
 * offset marks a load-more. The reply arrives already parsed into a SnatchModel through the model
 * class given to UICallback. Initial loads replace shareList and create the ShareListAdapter on
 * first use, while load-more appends to shareList. On failure, a load-more marked by page 0 gives
 * back its offset step.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.ShareListAdapter;
import com.pelvavel.lqshop.model.SnatchModel;

class SnatchListCallback extends UICallback {
    final SnatchFragment fragment;

    SnatchListCallback(SnatchFragment fragment, Class modelClass) {
        super(modelClass);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        SnatchModel model = (SnatchModel) t;
        renderSnatchList(model);
    }

    public void renderSnatchList(SnatchModel model) {
        fragment.refreshView.finishRefresh(true);
        // A null model or share list skips all list changes but still finishes the refresh.
        if (model != null && model.shareList != null) {
            //加载分享
            if (fragment.offset > 0) {
                //加载更多
                if (model.shareList.size() <= 0) {
                    //没有更多数据
                    Toast.makeText(fragment.getMainActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    // The early return leaves shareList and the adapter unchanged; the refresh was
                    // already finished above.
                    return;
                }
                int size = model.shareList.size();
                for (int i = 0; i < size; i++) {
                    SnatchModel.ShareListEntity shareListEntity = model.shareList.get(i);
                    fragment.shareList.add(shareListEntity);
                }
                fragment.adapter.setShares(fragment.shareList);
            } else if (fragment.offset == 0) {
                //初始加载
                if (model.shareList.size() <= 0) {
                    // An empty first page shows the empty layout and returns before clearing, so
                    // rows from a previous load stay in shareList.
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.shareList.clear(); //刷新数据清除原来的数据
                }
                int size = model.shareList.size();
                for (int i = 0; i < size; i++) {
                    SnatchModel.ShareListEntity shareListEntity = model.shareList.get(i);
                    fragment.shareList.add(shareListEntity);
                }
                if (fragment.adapter == null) {
                    fragment.adapter = new ShareListAdapter(fragment.getMainActivity(), fragment.shareList, 1);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setShares(fragment.shareList);
                }
            }
        }
        fragment.refreshView.finishRefresh(true);
    }

    @Override
    public void onResponseFailure(String t) {
        super.onResponseFailure(t);
        // SnatchScrollListener sets page to 0 when it increments offset for a load-more, and this
        // undoes that step. For example, offset 3 falls back to 2, so the next scroll retries that
        // page. A pull refresh sets page to 1 and is not rolled back.
        if (fragment.page == 0) {
            fragment.offset--;
        }
        Toast.makeText(fragment.getMainActivity(), "网络不给力啊", Toast.LENGTH_SHORT).show();
        fragment.refreshView.finishRefresh(false);
    }
}
