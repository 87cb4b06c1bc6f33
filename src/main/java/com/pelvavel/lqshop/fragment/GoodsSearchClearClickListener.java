/*
 * Empties the search history on click, writes the joined, now empty list under "searchRecord" and
 * redraws the list.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

class GoodsSearchClearClickListener implements View.OnClickListener {
	
	final GoodsSearchFragment fragment;
	
	GoodsSearchClearClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An already empty history skips the write and the redraw.
		if (fragment.records.size() > 0) {
			fragment.records.removeAll(fragment.records);
			StringBuffer sb = fragment.join(fragment.records);
			// Writing it back keeps the stored history in step with the cleared list.
			fragment.cache.putString("searchRecord", new String(sb));
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
