/*
 * Plain stand-in for Umeng's Weibo share callback activity: Weibo is not on the device, so it has
 * nothing to hand back and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Umeng's Weibo callback activity, no Weibo share reply is read or passed on.
        finish();
    }
}
