/*
 * Appends the next page of join records to the activity's joinList and refreshes the adapter. An
 * empty page or a failed request lowers totalStart by one, so that page does not count.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ProductModel;

/**
 * 参与记录的下一页
 */
class ProductPageCallback extends UICallback<ProductModel> {
    final ProductActivity activity;

    ProductPageCallback(ProductActivity activity, Class<ProductModel> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(ProductModel model) {
        activity.refreshView.finishRefresh(true);
        // A null list and an empty list both mean there are no more records.
        if (model.totalList == null || model.totalList.isEmpty()) {
            activity.totalStart--;
            activity.showToast("没有更多了");
            return;
        }
        activity.joinList.addAll(model.totalList);
        activity.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(String errormsg) {
        activity.totalStart--;
        activity.refreshView.finishRefresh(false);
        activity.showToast("网络不给力");
    }
}
