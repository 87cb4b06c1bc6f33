/*
 * Handles a tap on a row's code button by showing the adapter's loading dialog, creating it on
 * first use. It then asks the adapter to request lucky numbers for the product bound to that row.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;

import com.pelvavel.lqshop.model.ProceedProduct;
import com.pelvavel.lqshop.popup.LoadingDialog;

class LuckyNumberClickListener implements View.OnClickListener {
    final ProceedLotteryAdapter adapter;
    private final ProceedProduct product;

    LuckyNumberClickListener(ProceedLotteryAdapter adapter, ProceedProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first tap and then reused by every row of the adapter.
        // LuckyNumberCallback dismisses this same instance.
        if (adapter.dialog == null) {
            adapter.dialog = new LoadingDialog(adapter.activity);
        }
        adapter.dialog.show();
        adapter.requestLuckyNumber(product.getName(), product.getPeriod(), String.valueOf(product.getGsid()));
    }
}
