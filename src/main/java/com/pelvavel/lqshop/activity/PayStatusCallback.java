/*
 * Handles the server's payment-status reply for one order. Both success and failure first put
 * 10-second connect, write and read timeouts on the given OkHttpClient. Both also close the
 * loading dialog without finishing the activity. A decrypted result of 1 either completes a
 * balance payment or, for pay way 1, hands the returned transid to startFenteNix. Any other result
 * closes the order screen and opens PaySuccessActivity with isSuccess false.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.widget.Toast;

import com.http.UICallback;
import com.squareup.okhttp.OkHttpClient;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

class PayStatusCallback extends UICallback {
    private final OkHttpClient client;
    private final int orderId;
    final OrderActivity activity;

    PayStatusCallback(OrderActivity orderActivity, OkHttpClient httpClient, int id) {
        this.activity = orderActivity;
        this.client = httpClient;
        this.orderId = id;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handlePayStatus((String) response);
    }

    public void handlePayStatus(String response){
        // The client is held by reference, so these timeouts also apply to every later request
        // made through it.
        this.client.setConnectTimeout(10L, TimeUnit.SECONDS);
        this.client.setWriteTimeout(10L, TimeUnit.SECONDS);
        this.client.setReadTimeout(10L, TimeUnit.SECONDS);
        this.activity.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject responseJson = new JSONObject(response);
            String encryptedData = responseJson.getString("data");
            JSONObject resultJson =  new JSONObject(TripleDesUtils.decrypt(key, encryptedData));
            // getInt throws when result is missing or not numeric; the catch then leaves the
            // screen open with only the dialog closed.
            if (1 == resultJson.getInt("result"))
            {
                if (this.activity.payWay == 0)
                {
                    BaseApplication application = (BaseApplication) this.activity.getApplication();
                    application.setLogEnabled(true)  ;
                    application.setNetworkReady(true);
                    application.setAutoRefresh(true);
                    this.activity.finish();
                    activity.paying = true;
                    application.setPushEnabled(true);
                    Intent intent = new Intent(this.activity.getContext(), PaySuccessActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("oid", this.orderId + "");
                    this.activity.startActivity(intent );
                }else if (this.activity.payWay == 1){
                    String transId = resultJson.getString("transid");
                    this.activity.startFenteNix(transId, this.orderId);
                }
            }else{
                this.activity.finish();
                // Failure is reported through the same PaySuccessActivity and oid text, differing
                // only in isSuccess being false.
                Intent failIntent = new Intent(this.activity.getContext(), PaySuccessActivity.class);
                failIntent.putExtra("isSuccess", false);
                failIntent.putExtra("oid", this.orderId + "");
                this.activity.startActivity(failIntent );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        this.activity.loadingDialog.dismissWithoutFinish();
        this.client.setConnectTimeout(10L, TimeUnit.SECONDS);
        this.client.setWriteTimeout(10L, TimeUnit.SECONDS);
        this.client.setReadTimeout(10L, TimeUnit.SECONDS);
        // A failed request keeps OrderActivity open and only shows a network toast.
        Toast.makeText(this.activity.getContext(), "网络不给力", Toast.LENGTH_LONG).show();
    }
}
