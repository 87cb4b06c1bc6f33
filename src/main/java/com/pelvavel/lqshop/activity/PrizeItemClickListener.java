/*
 * Handles taps on ShowPrizeActivity's image grid. Only the last cell reacts, and it opens the
 * photo picker after checking that an SD card is present.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.http.fileutils.SDCardUtil;
import com.pelvavel.lqshop.popup.PhotoPickerPopup;

class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPrizeActivity activity;

    PrizeItemClickListener(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last grid position responds; taps on other cells have no effect here.
        if (position == (activity.imageGrid.getCount() - 1)) {
            if (!SDCardUtil.ExistSDCard()) {
                Toast.makeText(activity.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
            } else {
                // The popup is created once and reused; its PhotoPickerCallback reaches the
                // activity through this listener.
                if (activity.photoPicker == null) {
                    activity.photoPicker = new PhotoPickerPopup(activity, new PhotoPickerCallback(this));
                }
                activity.photoPicker.showDimmed();
            }
        }
    }
}
