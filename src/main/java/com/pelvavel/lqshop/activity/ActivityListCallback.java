/*
 * Handles the server reply that fills the two activity lists of GetCoinActivity. The reply's
 * "data" field is decrypted with TripleDesUtils and parsed as JSON. Its recordList and tempList
 * arrays become string maps appended to the activity's scoreList and activityList. Two adapters
 * are then attached to the matching list views. A failed request only shows a server-error toast.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // A null or empty reply is ignored, and the lists and views are left untouched.
        if (!TextUtils.isEmpty(result)) {
            Logger.debug("tag", "t=" + result);
            try {
                JSONObject json = new JSONObject(result);
                String data = json.getString("data");
                // key is inherited from UICallback, and the decrypted text must itself be a JSON
                // object or a JSONException ends the parse.
                JSONObject decodeData = new JSONObject(TripleDesUtils.decrypt(key, data));

                JSONArray recordList = decodeData.getJSONArray("recordList");
                JSONArray tempList = decodeData.getJSONArray("tempList");

                // Each record becomes a map of activityName, url and note, the keys
                // ActivityItemAdapter reads. Rows are appended, and the list is not cleared here.
                for (int i = 0; i < recordList.length(); i++) {
                    JSONObject item = recordList.getJSONObject(i);
                    String activityName = item.getString("activityName");
                    String url = item.getString("url");
                    String note = item.getString("note");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("activityName", activityName);
                    map.put("url", url);
                    map.put("note", note);
                    activity.scoreList.add(map);
                }

                for (int i = 0; i < tempList.length(); i++) {
                    JSONObject item = tempList.getJSONObject(i);
                    // tempList rows store their "descript" value under activityName, so
                    // ActivityNameAdapter can show it with the same key as the score rows.
                    String activityName = item.getString("descript");
                    String shortName = item.getString("shortName");
                    String url = item.getString("url");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("activityName", activityName);
                    map.put("url", url);
                    map.put("shortName", shortName);
                    activity.activityList.add(map);
                }

                // Both adapters receive this callback and the activity as their Context, and they
                // share the item_activitys layout.
                ActivityItemAdapter activityItemAdapter = new ActivityItemAdapter(this, activity, activity.scoreList, R.layout.item_activitys);
                ActivityNameAdapter activityNameAdapter = new ActivityNameAdapter(this, activity, activity.activityList, R.layout.item_activitys);

                activity.activityListView.setAdapter(activityNameAdapter);
                activity.scoreListView.setAdapter(activityItemAdapter);
            } catch (JSONException e) {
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
