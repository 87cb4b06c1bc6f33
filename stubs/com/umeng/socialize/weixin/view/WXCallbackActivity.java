/*
 * Plain stand-in for Umeng's WeChat callback activity: WeChat is not on the device, so it has nothing
 * to hand back and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Umeng's WeChat callback activity, no WeChat reply is read or passed on.
        finish();
    }
}
