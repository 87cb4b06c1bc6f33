package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelvavel.lqshop.model.ImageModel;

class ImageSelectItemClickListener implements AdapterView.OnItemClickListener {
	
	final ImageSelectFragment fragment;
	
	ImageSelectItemClickListener(ImageSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// From 9 selected images on, every tap is refused with a toast before the item is looked
		// up.
		if (fragment.activity.getSelectedCount() >= 9) {
			Toast.makeText(fragment.activity, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
		} else {
			ImageModel item = fragment.images.get(position);
			// updateCount gets 1 when deselecting and 0 when selecting; addImage is called only on
			// selection.
			if (item.select == true) {
				fragment.listener.updateCount(1);
				item.select = false;
			} else {
				fragment.listener.updateCount(0);
				fragment.listener.addImage(item);
				item.select = true;
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
