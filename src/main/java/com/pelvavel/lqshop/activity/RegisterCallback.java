/*
 * Completes registration for SetPasswordActivity. On code 0 it shows a success toast and decrypts
 * the data to get the new uid. It stores that uid in both BaseApplication.currentUser and the
 * ggshop preferences, hides the soft keyboard and finishes the activity. Otherwise, the server's
 * msg is shown as a toast.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends UICallback {
    final SetPasswordActivity activity;

    RegisterCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleRegisterResponse((String) response);
    }

    public void handleRegisterResponse(String response) {
        Logger.debug("SetPasswordFragment", "t=" + response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                // The success toast appears before decryption, so it shows even if the data part
                // then fails to parse.
                Toast.makeText(activity.getContext(), "注册成功", Toast.LENGTH_LONG).show();

                String data = json.getString("data");
                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                int uid = dataJson.getInt("uid");

                BaseApplication application = (BaseApplication) activity.getApplication();
                application.currentUser.uid = uid;
                // Storing the uid in memory and in preferences keeps the two in step;
                // LogoutListener resets the same uid key to 0.
                new PreferenceHelper(activity, "ggshop").putInt("uid", uid);

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using againInput's window token before the activity
                // finishes, so it does not stay open over the next screen.
                imm.hideSoftInputFromWindow(activity.againInput.getWindowToken(), 0);
                activity.finish();
            } else {
                Toast.makeText(activity.getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the base failure handling runs; no toast or view change happens here.
     */
    @Override
    public void onResponseFailure(String ex) {
        super.onResponseFailure(ex);
    }
}
