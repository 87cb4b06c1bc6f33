/*
 * Click handler for a share-list row that opens the shared product in ProductActivity. When the
 * adapter's type is 3, it finishes the hosting activity instead.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.model.SnatchModel;

class ShareTryClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;

    private final SnatchModel.ShareListEntity entity;

    ShareTryClickListener(ShareListAdapter adapter, SnatchModel.ShareListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.type == 3) {
            this.adapter.activity.finish();
        } else if(this.entity.gid == 0) {
            Toast.makeText(this.adapter.activity, "该商品已下架", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this.adapter.activity, ProductActivity.class);
            intent.putExtra("gid", this.entity.gid);
            this.adapter.activity.startActivity(intent);
        }

    }
}
