/*
 * Stores the user profile returned after a mobile number is bound. saveUserInfo parses the JSON
 * envelope and decrypts its data field with key. It copies picture_ulr, account, name, LeftMoney
 * and the addressList array into the ggshop preferences. A non-zero code only shows a fixed toast.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BinderUserInfoCallback extends UICallback
{

    BinderUserInfoCallback(BinderMobileActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void saveUserInfo(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0)
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                // All five values are read before any is written. getString and getJSONArray throw
                // JSONException on a missing key, so a missing key means nothing is stored.
                String pictureUrl = data.getString("picture_ulr");
                String account = data.getString("account");
                String name = data.getString("name");
                String leftMoney = data.getString("LeftMoney");
                // The address list is kept as its JSON text, so readers must parse it back into an
                // array.
                String addressList = data.getJSONArray("addressList").toString();
                // Each preference key is the same name as the reply field it came from.
                PreferenceHelper preferences = new PreferenceHelper(activity.getContext(), "ggshop");
                preferences.putString("picture_ulr", pictureUrl);
                preferences.putString("account", account);
                preferences.putString("name", name);
                preferences.putString("LeftMoney", leftMoney);
                preferences.putString("addressList", addressList);
                return;
            } else
            {
                activity.showToast("\u670D\u52A1\u5668\u51FA\u9519\u4E86");
                return;
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseSucceed(Object response)
    {
        saveUserInfo((String)response);
    }

    final BinderMobileActivity activity;
}
