/*
 * Click handler for the share button of a prize row with flag 1, shareStatus 0 and isDelivery 2 in
 * WinningAdapter. It opens ShowPrizeActivity with the prize's gsid, grid and name as string
 * extras.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvavel.lqshop.activity.ShowPrizeActivity;
import com.pelvavel.lqshop.model.RewardProduct;

class WinPrizeClickListener implements View.OnClickListener {

    private final RewardProduct model;
    final WinningAdapter adapter;

    WinPrizeClickListener(WinningAdapter adapter, RewardProduct model) {

        this.adapter = adapter;
        this.model = model;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity,
                ShowPrizeActivity.class);
        intent.putExtra("gsid", String.valueOf(model.gsid));
        intent.putExtra("grid", String.valueOf(model.grid));
        // String.valueOf turns a null name into the text "null" rather than failing.
        intent.putExtra("name", String.valueOf(model.name));
        adapter.activity.startActivity(intent);
    }
}
