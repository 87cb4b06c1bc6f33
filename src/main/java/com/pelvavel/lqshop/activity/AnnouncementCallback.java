package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ResHtml;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;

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
        if (!TextUtils.isEmpty(response)) {
            Logger.debug("tag", "t=" + response);

            activity.loadingDialog.dismiss();
            try {
                org.a.i j = new org.a.i(response);
                String data = j.h("data");
                data = TripleDesUtils.decrypt(key, data);

                org.a.i jo = new org.a.i(data);
                org.a.f htmlList = jo.p("htmlList");
                activity.announcements = new ArrayList<ResHtml>();

                for (int s = 0; s < htmlList.a(); s++) {
                    org.a.i obj = htmlList.f(s);
                    ResHtml html = new ResHtml();
                    html.setDescript(obj.h("descript"));
                    html.setShortName(obj.h("shortName"));
                    html.setUrl(obj.h("url"));

                    activity.announcements.add(html);
                }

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
