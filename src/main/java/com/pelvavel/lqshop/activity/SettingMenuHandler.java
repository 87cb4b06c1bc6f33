/*
 * Builds SettingActivity's menu rows after HtmlListCallback posts MSG_RESOURCES_LOADED. For every
 * resource except the one whose short name is agreement, it inflates setting_item into infoLayout,
 * shows the description and attaches a SettingItemClickListener. Doing this inside the handler
 * keeps view creation on the handler's thread.
 */
package com.pelvavel.lqshop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ResHtml;

class SettingMenuHandler extends Handler {

    final SettingActivity activity;

    SettingMenuHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SettingActivity.MSG_RESOURCES_LOADED:
                for (ResHtml r : activity.resources) {
                    // Entries with the short name agreement are skipped, so they never get a row.
                    if ("agreement".equals(r.getShortName())) {
                        continue;
                    }

                    com.umeng.socialize.utils.f.c("tag", "t=" + r.getShortName());
                    View header = View.inflate(activity.getContext(), R.layout.setting_item, null);
                    // Rows are appended after any existing children, and nothing removes earlier
                    // rows.
                    activity.infoLayout.addView(header);
                    TextView name = (TextView) header.findViewById(R.id.tv_setting_name);
                    name.setText(r.getDescript());

                    header.setOnClickListener(new SettingItemClickListener(this, r));
                }
                break;
        }
        super.handleMessage(msg);
    }
}
