/*
 * Fills ProductActivity from a loaded ProductModel: the ids, period and name, the banner, the join
 * record list and the panel for the period status. It ends the pull-to-refresh as a success here
 * and as a failure in onResponseFailure. The joinList set here is the list that
 * ProductPageCallback later appends to.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.ProductListAdapter;
import com.pelvavel.lqshop.model.ProductModel;

import java.util.ArrayList;

/**
 * 商品详情: 头部, 参与记录, 以及按期状态 (1 未揭晓, 2 已揭晓, 3 揭晓中) 显示的面板。
 * 揭晓中时 time 是距开奖的毫秒数。
 */
class ProductLoadCallback extends UICallback<ProductModel> {
    final ProductActivity activity;

    ProductLoadCallback(ProductActivity activity, Class<ProductModel> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(ProductModel model) {
        activity.loadingDialog.dismissWithoutFinish();
        activity.refreshView.finishRefresh(true);
        activity.product = model;
        activity.goodsId = model.gid;
        activity.subGoodsId = model.gsid;
        activity.periodText.setText("第" + model.period + "期");
        activity.nameText.setText(model.name);
        activity.banner.setData(model.bannerList, activity, model.htmlUrl);

        // A missing list becomes an empty one, so the adapter and later appends never see null.
        activity.joinList = model.totalList != null ? model.totalList : new ArrayList<ProductModel.TotalListEntity>();
        activity.listAdapter = new ProductListAdapter(activity, activity.joinList);
        // The header view is added only on the first successful load, because adding it again
        // would put a second header in the list.
        if (activity.firstLoad) {
            activity.listView.addHeaderView(activity.headView);
            activity.firstLoad = false;
        }
        activity.listView.setAdapter(activity.listAdapter);

        activity.state = model.status;
        if (activity.state == 3) {
            // Only status 3 reads time. Long.parseLong throws NumberFormatException unless time is
            // a whole number; for example, "90000" means 90 seconds to the draw.
            activity.countdownMillis = Long.parseLong(model.time);
        }
        // For any status other than 1, the first purchase layout replaces the second and names the
        // running period. For example, newPeriod 12 gives "第12期正在火热进行中".
        if (activity.state != 1) {
            activity.purchaseLayout.setVisibility(View.VISIBLE);
            activity.purchaseLayout2.setVisibility(View.GONE);
            activity.newPeriodText.setText("第" + model.newPeriod + "期正在火热进行中");
        }
        activity.showStatePanel();
    }

    @Override
    public void onResponseFailure(String errormsg) {
        activity.loadingDialog.dismissWithoutFinish();
        activity.refreshView.finishRefresh(false);
        activity.showToast("网络不给力");
    }
}
