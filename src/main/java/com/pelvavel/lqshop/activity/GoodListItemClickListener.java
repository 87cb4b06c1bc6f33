/*
 * Opens ProductActivity for a tapped goods row and passes along the gid and gsid of the matching
 * hotList entry.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavel.lqshop.model.SearchModel;

class GoodListItemClickListener implements AdapterView.OnItemClickListener {
    final GoodListActivity activity;

    GoodListItemClickListener(GoodListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes hotList directly, so the list view must show hotList in the same order
        // with no extra header rows.
        SearchModel.HotListEntity data = activity.hotList.get(position);
        Intent intent = new Intent(activity.getContext(),ProductActivity.class);
        intent.putExtra("gid", data.gid);
        intent.putExtra("gsid", data.gsid);
        activity.startActivity(intent);
    }


}
