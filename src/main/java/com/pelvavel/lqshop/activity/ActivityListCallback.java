package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.f;
import org.a.g;
import org.a.i;

import java.util.HashMap;
import java.util.Map;

class ActivityListCallback extends UICallback {
    final GetCoinActivity activity;

    ActivityListCallback(GetCoinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        showActivities((String) result);
    }

    public void showActivities(String result){
        if (!TextUtils.isEmpty(result)) {
            Logger.debug("tag", "t=" + result);
            try {
                i json = new i(result);
                String data = json.h("data");
                i decodeData = new i(TripleDesUtils.decrypt(key, data));

                f recordList = decodeData.e("recordList");
                f tempList = decodeData.e("tempList");

                for (int ii = 0; ii < recordList.a(); ii++) {
                    i jsObj = recordList.f(ii);
                    String activityName = jsObj.h("activityName");
                    String url = jsObj.h("url");
                    String note = jsObj.h("note");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("activityName", activityName);
                    map.put("url", url);
                    map.put("note", note);
                    activity.scoreList.add(map);
                }

                for (int ii = 0; ii < tempList.a(); ii++) {
                    i jsObj = tempList.f(ii);
                    String activityName = jsObj.h("descript");
                    String shortName = jsObj.h("shortName");
                    String url = jsObj.h("url");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("activityName", activityName);
                    map.put("url", url);
                    map.put("shortName", shortName);
                    activity.activityList.add(map);
                }

                ActivityItemAdapter activityItemAdapter = new ActivityItemAdapter(this, activity, activity.scoreList, R.layout.item_activitys);
                ActivityNameAdapter activityNameAdapter = new ActivityNameAdapter(this, activity, activity.activityList, R.layout.item_activitys);

                activity.activityListView.setAdapter(activityNameAdapter);
                activity.scoreListView.setAdapter(activityItemAdapter);
            } catch (g e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String errMsg) {
        super.onResponseFailure(errMsg);
        Toast.makeText(activity, R.string.server_error_tip, Toast.LENGTH_SHORT).show();
    }
}
