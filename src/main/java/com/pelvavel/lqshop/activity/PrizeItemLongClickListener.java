/*
 * Long-pressing any grid cell except the last removes that image path, decrements imageCount and
 * refreshes the adapter with the shortened list.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.AdapterView;

class PrizeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShowPrizeActivity activity;

    PrizeItemLongClickListener(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // imageAdapter is null until PrizeGridPreDrawListener has run, so long presses before the
        // first draw are ignored. The last position is excluded, matching PrizeItemClickListener,
        // which reserves it for the picker.
        if (position != (this.activity.imageGrid.getCount() - 1) && this.activity.imageAdapter != null) {
            this.activity.imagePaths.remove(position);
            this.activity.imageCount--;
            this.activity.imageAdapter.setImages(this.activity.imagePaths);
        }
        // Returning true consumes the long press, so a regular click is not also delivered.
        return true;
    }
}
