/*
 * Handles the reply to a cart order submission from ShoppingCarFragment. The progress dialog is
 * dismissed first, then the data field is decrypted and its result is checked. Result 1 opens
 * OrderActivity with the order id, price and coin figures as extras; any other result shows a
 * server-error toast. A request failure shows a network toast and dismisses the dialog.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.activity.OrderActivity;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ShoppingCarOrderCallback extends UICallback {
    final ShoppingCarFragment fragment;

    ShoppingCarOrderCallback(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        String str = (String) t;
        handleOrderResponse(str);
    }

    public void handleOrderResponse(String t) {
        fragment.progressDialog.dismissWithoutFinish();
        try {
            JSONObject jo = new JSONObject(t);
            String rt1 = jo.getString("data");
            String rt = TripleDesUtils.decrypt(key, rt1);
            JSONObject joo = new JSONObject(rt);
            int num = joo.getInt("result");
            if (num == 1) {
                int oid = joo.getInt("oid");
                // toatlPrice and coin are read with optString, so a missing key yields an empty
                // string. oid and money are required, and a missing one throws JSONException,
                // which ends without navigation.
                String totalPrice = joo.optString("toatlPrice");
                String coin = joo.optString("coin");
                double money = joo.getDouble("money");
                Intent intent = new Intent(fragment.getMainActivity(), OrderActivity.class);
                intent.putExtra("toatlPrice", totalPrice);
                intent.putExtra("oid", oid);
                intent.putExtra("coin", coin);
                // expendCoin comes from the fragment's selectedCount at reply time, not from the
                // server.
                intent.putExtra("expendCoin", String.valueOf(fragment.selectedCount));
                intent.putExtra("money", money + "");
                fragment.getMainActivity().startActivity(intent);
            } else {
                Toast.makeText(fragment.getMainActivity(), "服务器出错", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String t) {
        super.onResponseFailure(t);
        Toast.makeText(fragment.getMainActivity(), "网络不给力啊", Toast.LENGTH_SHORT).show();
        fragment.progressDialog.dismissWithoutFinish();
    }
}
