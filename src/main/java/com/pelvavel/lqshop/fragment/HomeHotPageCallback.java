package com.pelvavel.lqshop.fragment;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.utils.TaggedArrayList;
import com.pelvavel.lqshop.utils.TripleDesUtils;

/**
 * Appends one more page of hot items to the existing hotGroups.
 */
class HomeHotPageCallback extends UICallback {
	
	final HomeFragment fragment;
	
	HomeHotPageCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponseSucceed(Object t) {
		handleHotPage((String) t);
	}
	
	public void handleHotPage(String t) {
		// The refresh ends before parsing, so it also ends when the body fails to parse.
		fragment.refreshView.finishRefresh(true);
		try {
			org.a.i jsonObject = new org.a.i(t);
			String data = jsonObject.h("data");
			org.a.i hotResult = new org.a.i(TripleDesUtils.decrypt(key, data));
			org.a.f hotArray = hotResult.e("hotList");
			// With no groups yet the page is dropped; get(0) is always valid because every group
			// is created with one item.
			if(fragment.hotGroups.size() >= 1) {
				TaggedArrayList<HomeModel.HotListEntity> lastGroup = fragment.hotGroups.get(fragment.hotGroups.size() - 1);
				int gtid = lastGroup.get(0).gtid;
				
				// continue grouping from the last group already shown
				TaggedArrayList<HomeModel.HotListEntity> tgList = lastGroup;
				final int size = hotArray.a();
				for (int i = 0; i < size; i++) {
					org.a.i item = hotArray.f(i);
					HomeModel.HotListEntity temp = new HomeModel.HotListEntity();
					temp.actually = item.o("actually");
					temp.createTime = item.s("createTime");
					temp.endTime = item.s("endTime");
					temp.expected = item.o("expected");
					temp.flag = item.o("flag");
					temp.gid = item.o("gid");
					temp.gsid = item.o("gsid");
					temp.progress = item.o("progress");
					temp.goodsImage = item.s("goodsImage");
					temp.name = item.s("name");
					temp.typeName = item.s("typeName");
					temp.gtid = item.o("gtid");
					// A first item with the last shown gtid joins that group, e.g. last group 3
					// and page gtids 3,3,5 add two items to it and open one group for 5.
					if (temp.gtid != gtid) {
						gtid = temp.gtid;
						tgList = new TaggedArrayList<HomeModel.HotListEntity>();
						tgList.label = temp.typeName;
						fragment.hotGroups.add(tgList);
					}
					tgList.add(temp);
				}
				
				if (fragment.adapter != null) {
					fragment.adapter.setItems(fragment.hotGroups);
				}
			}
		} catch (org.a.g e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String t) {
		super.onResponseFailure(t);
		// Undoes the increment from HomeLoadMoreListener so the same page is requested next time;
		// it never goes below 0.
		if(fragment.hotStart != 0) {
			fragment.hotStart--;
		}
		Toast.makeText(fragment.getMainActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
		fragment.refreshView.finishRefresh(false);
	}
}
