/*
 * Passes the position of a tapped row to the fragment's listener through onPositionChanged; the
 * view and id are not used.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class DirSelectItemClickListener implements AdapterView.OnItemClickListener {
	
	final DirSelectFragment fragment;
	
	DirSelectItemClickListener(DirSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.listener.onPositionChanged(position);
	}

}
