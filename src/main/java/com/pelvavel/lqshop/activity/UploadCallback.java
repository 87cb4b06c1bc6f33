/*
 * Handles the final submission after ShowPrizeActivity's images have uploaded. On result 1 it
 * marks the activity uploaded, dismisses the uploader and shows a PrizePopupWindow whose
 * OpenShareTabListener leads on to sharing. Otherwise it dismisses the uploader and shows a toast.
 * In both cases the upload counters and progress are reset.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.PrizePopupWindow;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends UICallback {
    final ShowPrizeActivity activity;

    UploadCallback(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        handleUploadResponse((String) result);
    }

    public void handleUploadResponse(String response) {
        // An empty response only shows a toast; the uploader stays open and the counters keep
        // their values.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.activity.getContext(), "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Logger.debug("ShowPrizeFragment", "t=" + response);
            try {
                JSONObject json = new JSONObject(response);
                String data = json.getString("data");

                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                int result = dataJson.getInt("result");
                if (1 == result) {
                    // 上传成功
                    this.activity.uploaded = true;
                    this.activity.uploader.dismiss();
                    new PrizePopupWindow(activity, new OpenShareTabListener(this)).show();
                } else {
                    this.activity.uploader.dismiss();
                    Toast.makeText(this.activity.getContext(), "上传失败,请稍后重试", Toast.LENGTH_LONG).show();
                }

                // Resetting finishedCount, uploadedImages and progress lets PrizeUploadHandler run
                // a fresh sequence next time; a JSONException skips this reset.
                activity.finishedCount = 0;
                activity.uploadedImages = new StringBuffer("");
                activity.uploader.setProgress(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
