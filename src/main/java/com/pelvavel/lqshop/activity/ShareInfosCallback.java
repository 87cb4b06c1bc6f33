/*
 * Loads the share entries for UserTaskActivity. The reply's data field is decrypted with key, and
 * each object in its infoList array becomes a ShareInfo appended to the activity's shareInfos. A
 * non-zero code shows the server's msg as a long toast. Empty replies are ignored, and JSON errors
 * are only printed.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ShareInfo;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareInfosCallback extends UICallback
{

    public void loadShareInfos(String response)
    {
        Logger.debug("GetCoinFragment", "shareinfos t=" + response);
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0)
            {
                // A missing infoList throws JSONException, so the loop is skipped and shareInfos
                // stays unchanged.
                JSONArray infoList = (new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")))).getJSONArray("infoList");
                // Entries are appended without clearing, so loading twice keeps both sets.
                for(int i = 0; i < infoList.length(); i++)
                {
                    // Every field is required, because getString and getInt throw on a missing
                    // key. Items before a bad one stay in shareInfos; the bad item and all after
                    // it are dropped.
                    JSONObject item = infoList.getJSONObject(i);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setDescript(item.getString("descript"));
                    shareInfo.setImageUrl(item.getString("imageUrl"));
                    shareInfo.setIs_enabled(item.getInt("is_enabled"));
                    shareInfo.setSource(item.getString("source"));
                    shareInfo.setTiid(item.getInt("tiid"));
                    shareInfo.setTitle(item.getString("title"));
                    shareInfo.setUrl(item.getString("url"));
                    activity.shareInfos.add(shareInfo);
                }
            } else
            {
                Toast.makeText(activity.getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseSucceed(Object response)
    {
        loadShareInfos((String)response);
    }

    final UserTaskActivity activity;

    ShareInfosCallback(UserTaskActivity activity)
    {
        super();
        this.activity = activity;
    }
}
