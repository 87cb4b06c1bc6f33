package com.pelvavel.lqshop.activity;

import android.content.Intent;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

/**
 * 物品搜索回调处理
 */
class GoodsSearchCallback extends UICallback {
	final GoodsSearchActivity activity;
	private final String keyword;

	GoodsSearchCallback(GoodsSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResponseSucceed(Object data) {
		String json = (String) data;
		showResult(json);
	}

	public void showResult(String json) {
		activity.loadingDialog.dismissWithoutFinish();

		try {
			org.a.i o = new org.a.i(json);
			String d = TripleDesUtils.decrypt(key, o.h("data"));
			org.a.i data = new org.a.i(d);
			int count = data.p("hotList").a();
			if (count > 0) {
				Intent intent = new Intent(activity.getContext(), GoodListActivity.class);
				intent.putExtra("result", d);
				intent.putExtra("title", "搜索结果");
				intent.putExtra("type", 1);
				intent.putExtra("name", keyword);
				activity.startActivity(intent);
				activity.switchFragment(1);
			} else {
				activity.showToast("没有搜索到结果");
			}
		} catch (org.a.g e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String msg) {
		activity.loadingDialog.dismissWithoutFinish();
		super.onResponseFailure(msg);
	}
}
