/*
 * Fetches the html resource list for SettingActivity. Gson deserializes the decrypted data's
 * htmlList array into ResHtml objects through HtmlListTypeToken, and the result is stored on
 * activity.resources. This callback does not touch views itself. When at least one entry is
 * present, it posts MSG_RESOURCES_LOADED so that SettingMenuHandler builds the menu rows on the
 * handler's thread.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class HtmlListCallback extends UICallback {
    final SettingActivity activity;

    HtmlListCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleHtmlList((String) response);
    }

    public void handleHtmlList(String response) {
        com.umeng.socialize.utils.f.c("tag", "t=" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String data = json.getString("data");
                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                JSONArray array = dataJson.optJSONArray("htmlList");

                // The TypeToken subclass carries the generic List<ResHtml> type that Gson needs; a
                // null array makes array.toString() throw, and the catch absorbs it.
                activity.resources = new Gson().fromJson(array.toString(), new HtmlListTypeToken(this).getType());
                // A null or empty list posts no message, so no menu rows are added.
                if (activity.resources != null && activity.resources.size() > 0) {
                    activity.handler.sendEmptyMessage(SettingActivity.MSG_RESOURCES_LOADED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
