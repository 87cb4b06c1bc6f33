/*
 * Takes the goods type list for GoodsTypeFragment, keeps it on the fragment and shows it, creating
 * the adapter on the first reply and updating that adapter on later ones.
 */
package com.pelvavel.lqshop.fragment;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.GoodsTypeAdapter;
import com.pelvavel.lqshop.model.GoodsTypeModel;

class GoodsTypeCallback extends UICallback {
	
	final GoodsTypeFragment fragment;
	
	/**
	 * onResponseSucceed casts the result to GoodsTypeModel, so modelClass must be that class.
	 */
	GoodsTypeCallback(GoodsTypeFragment fragment, Class modelClass) {
		super(modelClass);
		this.fragment = fragment;
	}

	@Override
	public void onResponseSucceed(Object t) {
		GoodsTypeModel typeModel = (GoodsTypeModel) t;
		handleGoodsTypes(typeModel);
	}
	
	public void handleGoodsTypes(GoodsTypeModel typeModel) {
		fragment.progressDialog.hide();
		// fragment.types is also read by GoodsTypeItemClickListener, which picks the tapped entry
		// from it by position.
		fragment.types = typeModel.goodsTypeList;
		if (fragment.adapter == null) {
			fragment.adapter = new GoodsTypeAdapter(fragment.getActivity(), fragment.types);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.setTypes(fragment.types);
		}
	}

	@Override
	public void onResponseFailure(String t) {
		// The dialog is hidden on both outcomes.
		fragment.progressDialog.hide();
		super.onResponseFailure(t);
	}
}
