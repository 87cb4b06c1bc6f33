/*
 * Appends a further page of hot goods to HomeFragment. The "data" field is decrypted with the
 * inherited key, each hotList item is copied field by field into a HotListEntity, and the items
 * continue the grouping left by earlier pages. HomeLoadMoreListener raises hotStart before the
 * request; a failure here lowers it again so the next load asks for the same page.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.utils.TaggedArrayList;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
		fragment.refreshView.finishRefresh(true);
		try {
			JSONObject jsonObject = new JSONObject(t);
			String data = jsonObject.getString("data");
			JSONObject hotResult = new JSONObject(TripleDesUtils.decrypt(key, data));
			JSONArray hotArray = hotResult.getJSONArray("hotList");
			// Nothing is appended while hotGroups is empty, since grouping continues from its last
			// group.
			if(fragment.hotGroups.size() >= 1) {
				TaggedArrayList<HomeModel.HotListEntity> lastGroup = fragment.hotGroups.get(fragment.hotGroups.size() - 1);
				int gtid = lastGroup.get(0).gtid;
				
				// continue grouping from the last group already shown
				TaggedArrayList<HomeModel.HotListEntity> tgList = lastGroup;
				final int size = hotArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject item = hotArray.getJSONObject(i);
					HomeModel.HotListEntity temp = new HomeModel.HotListEntity();
					// The opt getters give defaults for missing fields instead of throwing, so one
					// incomplete item does not drop the page.
					temp.actually = item.optInt("actually");
					temp.createTime = item.optString("createTime");
					temp.endTime = item.optString("endTime");
					temp.expected = item.optInt("expected");
					temp.flag = item.optInt("flag");
					temp.gid = item.optInt("gid");
					temp.gsid = item.optInt("gsid");
					temp.progress = item.optInt("progress");
					temp.goodsImage = item.optString("goodsImage");
					temp.name = item.optString("name");
					temp.typeName = item.optString("typeName");
					temp.gtid = item.optInt("gtid");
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
		} catch (JSONException e) {
			// A malformed page is logged and dropped; the refresh was already finished above.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String t) {
		super.onResponseFailure(t);
		// The guard keeps hotStart from going below 0.
		if(fragment.hotStart != 0) {
			fragment.hotStart--;
		}
		Toast.makeText(fragment.getMainActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
		fragment.refreshView.finishRefresh(false);
	}
}
