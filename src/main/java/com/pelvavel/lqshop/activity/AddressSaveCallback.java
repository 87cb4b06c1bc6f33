/*
 * Handles the response to saving an address from SelectAddressActivity. It always dismisses the
 * loading dialog first. It shows an AddressResultDialog only for a non-empty response with code 0
 * whose decrypted data holds result 1; every other outcome, including a parse error, gives no
 * further feedback.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.AddressResultDialog;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveCallback extends UICallback {
    final SelectAddressActivity activity;

    AddressSaveCallback(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.loadingDialog.dismissWithoutFinish();

        // A null or empty response skips parsing entirely, so nothing beyond the dismissal
        // happens.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");

                if (0 == code) {
                    String data = TripleDesUtils.decrypt(key, json.getString("data"));

                    JSONObject dataJson = new JSONObject(data);
                    // Success needs both the outer code 0 and the inner result 1; for example,
                    // code 0 with result 0 shows nothing.
                    int result = dataJson.getInt("result");
                    if (1 == result) {
                        AddressResultDialog dialog = new AddressResultDialog(activity);
                        dialog.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        activity.loadingDialog.dismissWithoutFinish();
        super.onResponseFailure(ex);
    }
}
