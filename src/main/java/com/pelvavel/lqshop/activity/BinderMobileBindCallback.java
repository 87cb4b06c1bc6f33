/*
 * Handles the server reply to a mobile-number bind request from BinderMobileActivity. The reply is
 * a JSON envelope whose data field is TripleDes-decrypted with key. Success needs both code 0 and
 * a decrypted result of 1; it moves the user on to SelectAddressActivity and asks the activity to
 * reload user info. A non-zero code shows the server's msg, and malformed JSON is only printed.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.KeyboardUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BinderMobileBindCallback extends UICallback
{

    public void handleBindResult(String response)
    {
        Logger.debug("BinderMobileFragment", "t=" + response);
        // An empty reply returns at once, with no toast.
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0)
            {
                // Code 0 with any result other than 1 falls through without a toast.
                if((new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")))).getInt("result") == 1)
                {
                    activity.showToast("\u7ED1\u5B9A\u6210\u529F");
                    KeyboardUtils.hideKeyboard(activity.mobileEdit);
                    // The activity's gridId is forwarded as the grid extra. finish is called
                    // before startActivity and loadUserInfo, and the same activity is used for
                    // both calls.
                    Intent intent = new Intent(activity.getContext(), SelectAddressActivity.class);
                    intent.putExtra("grid", activity.gridId);
                    activity.finish();
                    activity.startActivity(intent);
                    activity.loadUserInfo();
                    return;
                }
            } else
            {
                activity.showToast(json.getString("msg"));
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseSucceed(Object response)
    {
        handleBindResult((String)response);
    }

    final BinderMobileActivity activity;

    BinderMobileBindCallback(BinderMobileActivity activity)
    {
        super();
        this.activity = activity;
    }
}
