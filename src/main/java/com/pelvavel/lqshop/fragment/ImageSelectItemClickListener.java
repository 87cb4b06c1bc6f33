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
		ImageModel item = fragment.images.get(position);
		// onSelectionToggled gets 1 when deselecting and 0 when selecting; onImageChosen is called
		// only on selection, which is refused from 9 selected images on.
		if (item.select == true) {
			fragment.listener.onSelectionToggled(1);
			item.select = false;
		} else if (fragment.activity.getSelectedCount() >= 9) {
			Toast.makeText(fragment.activity, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
		} else {
			fragment.listener.onSelectionToggled(0);
			fragment.listener.onImageChosen(item);
			item.select = true;
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
