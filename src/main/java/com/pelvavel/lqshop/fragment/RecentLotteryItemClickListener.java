/*
 * Opens the product screen for a tapped row of the recent-lottery list, passing that row's gid and
 * gsid from the fragment's model as intent extras.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.model.RecentLotteryModel;

class RecentLotteryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final RecentLotteryFragment fragment;

    RecentLotteryItemClickListener(RecentLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getMainActivity(), ProductActivity.class);
        // Subtracts one because list position 0 has no entry in lotteryList, so position 3 reads
        // entry 2; the gid and gsid keys below are what ProductActivity receives.
        RecentLotteryModel.LotteryListEntity lotteryListEntity = fragment.model.lotteryList.get(position - 1);
        intent.putExtra("gid", lotteryListEntity.gid);
        intent.putExtra("gsid", lotteryListEntity.gsid);
        fragment.getMainActivity().startActivity(intent);
    }
}
