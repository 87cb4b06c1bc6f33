/*
 * Runs a search again when a history row is tapped and reorders the history.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class GoodsSearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final GoodsSearchFragment fragment;
	
	GoodsSearchItemClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past records.size() are ignored, so only history rows start a search.
		if (position < fragment.records.size()) {
			String keyword = fragment.records.get(position);
			// The search uses the keyword read before the reorder; a null or empty keyword is
			// searched but not moved. Example: records a, b, c with position 2 tapped becomes c,
			// a, b.
			fragment.searchGoods(keyword);
			// move the chosen keyword to the top of the history
			if (keyword != null && keyword.length() > 0) {
				fragment.records.remove(position);
				fragment.records.add(0, keyword);
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
