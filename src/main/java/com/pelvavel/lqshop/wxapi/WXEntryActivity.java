/*
 * Adds nothing to the Umeng social library's WXCallbackActivity; all callback handling is
 * inherited.
 */
package com.pelvavel.lqshop.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
