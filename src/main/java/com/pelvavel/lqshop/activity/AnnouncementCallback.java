/*
 * Loads the announcement list for AnnouncementActivity. It decrypts the data field, turns each
 * htmlList entry into a ResHtml with description, short name and url, and stores the list on the
 * activity's announcements field. A SettingItemAdapter built from that list is then set on the
 * activity's listView.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ResHtml;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

class AnnouncementCallback extends UICallback {
    final AnnouncementActivity activity;

    AnnouncementCallback(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        handleAnnouncementResponse((String) result);
    }

    public void handleAnnouncementResponse(String response) {
        // The loading dialog is dismissed only on this non-empty path and in onResponseFailure.
        if (!TextUtils.isEmpty(response)) {
            Logger.debug("tag", "t=" + response);

            activity.loadingDialog.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                // No code field is checked here; the data field is decrypted directly.
                String data = json.getString("data");
                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                // optJSONArray returns null when htmlList is absent; the resulting
                // NullPointerException is caught by the broad catch below, and no adapter is set.
                JSONArray htmlList = dataJson.optJSONArray("htmlList");
                activity.announcements = new ArrayList<ResHtml>();

                for (int i = 0; i < htmlList.length(); i++) {
                    JSONObject obj = htmlList.getJSONObject(i);
                    ResHtml html = new ResHtml();
                    html.setDescript(obj.getString("descript"));
                    html.setShortName(obj.getString("shortName"));
                    html.setUrl(obj.getString("url"));

                    activity.announcements.add(html);
                }

                // The adapter is built only after the whole loop finishes, so a failure partway
                // through leaves the previous adapter in place.
                SettingItemAdapter adapter = new SettingItemAdapter(this, activity, activity.announcements, R.layout.setting_item);
                activity.listView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        super.onResponseFailure(ex);
        activity.loadingDialog.dismiss();
    }
}
