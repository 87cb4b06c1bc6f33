/*
 * Opens GoodListActivity for the tapped goods type, with its name as title, list type 2 and its
 * gtid.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavel.lqshop.activity.GoodListActivity;
import com.pelvavel.lqshop.model.GoodsTypeModel;

class GoodsTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final GoodsTypeFragment fragment;
	
	GoodsTypeItemClickListener(GoodsTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes fragment.types directly, so the list must show the types in that
		// order with no extra rows above them.
		GoodsTypeModel.GoodsTypeListEntity typesEntity = fragment.types.get(position);
		Intent intent = new Intent(fragment.getActivity(), GoodListActivity.class);
		intent.putExtra("title", typesEntity.typeName);
		intent.putExtra("type", 2);
		intent.putExtra("gtid", typesEntity.gtid);
		fragment.startActivity(intent);
	}

}
