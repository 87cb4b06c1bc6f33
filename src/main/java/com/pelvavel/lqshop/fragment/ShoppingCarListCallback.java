/*
 * Rebuilds the shopping cart from the server's cart-list reply. On success it stops the progress
 * dialog and refresh header and decrypts the data field. It turns each carList entry into a
 * checked ShoppingCarModel and sums their goods money. It then updates the badge, adapter, totals
 * and select-all state of ShoppingCarFragment, and the fragment is registered as the adapter's
 * cart listener. A failure only stops the dialog and refresh and shows a toast.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.ShoppingCarAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ShoppingCarModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShoppingCarListCallback extends UICallback {
    final ShoppingCarFragment fragment;

    ShoppingCarListCallback(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        handleShoppingCarResponse((String) t);
    }

    public void handleShoppingCarResponse(String t) {
        fragment.progressDialog.dismissWithoutFinish();
        // The dialog and refresh header are reset before parsing, so a JSONException below leaves
        // the UI idle with the previous cart still shown.
        fragment.listView.recoveryRefreshView();
        try {
            BaseApplication application = (BaseApplication) fragment.getMainActivity().getApplication();
            // The application's auto-refresh flag is cleared as soon as a success reply arrives,
            // before any parsing.
            application.setAutoRefresh(false);
            JSONObject json = new JSONObject(t);
            String data = json.getString("data");
            String decrypted = TripleDesUtils.decrypt(key, data);
            json.getInt("code");
            json.getString("msg");
            JSONObject dataJson = new JSONObject(decrypted);
            JSONArray array = dataJson.getJSONArray("carList");
            // The cart is replaced rather than appended to, so the reply's carList becomes the
            // whole cart.
            fragment.cartList.clear();
            fragment.selectAllButton.setImageResource(R.drawable.checkbox_true);
            if (array.length() <= 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
            }
            int count = array.length();
            int totalMoney = 0;
            for (int i = 0; i < count; i++) {
                ShoppingCarModel car = new ShoppingCarModel();
                JSONObject jsonObject = array.getJSONObject(i);
                car.actually = jsonObject.getInt("actually");
                car.createTime = jsonObject.getString("createTime");
                car.endTime = jsonObject.getString("endTime");
                car.expected = jsonObject.getInt("expected");
                car.flag = jsonObject.getInt("flag");
                car.gid = jsonObject.getInt("gid");
                car.goodsImage = jsonObject.getString("goodsImage");
                car.gsid = jsonObject.getInt("gsid");
                car.leftAmount = jsonObject.getInt("leftAmount");
                car.name = jsonObject.getString("name");
                car.period = jsonObject.getInt("period");
                car.price = jsonObject.getInt("price");
                car.progress = jsonObject.getInt("progress");
                // Each loaded item starts selected, which matches the all-selected state set at
                // the end.
                car.checkbox = true;
                // When initialize is set, the starting count is capped at 10. For example,
                // leftAmount 25 gives count 10 and leftAmount 4 gives count 4. The flag is then
                // cleared so the cap is applied once.
                if (car.initialize) {
                    if (car.leftAmount >= 10) {
                        car.count = 10;
                    } else {
                        car.count = car.leftAmount;
                    }
                    car.initialize = false;
                }
                // Each item adds to totalMoney, because every item starts checked.
                totalMoney += car.getGoodsmoney();
                fragment.cartList.add(car);
            }
            // setBadgeCount receives the number of cart entries.
            fragment.getMainActivity().setBadgeCount(fragment.cartList.size());
            // The adapter is built only on the first successful load; later loads hand the new
            // list to the existing adapter.
            if (fragment.adapter != null) {
                fragment.adapter.setCartList(fragment.cartList);
            } else {
                fragment.adapter = new ShoppingCarAdapter(fragment.getMainActivity(), fragment.cartList);
                fragment.adapter.setCartListener(fragment);
                fragment.listView.setAdapter(fragment.adapter);
            }
            fragment.totalMoney.setText(String.valueOf(totalMoney));
            fragment.totalCount.setText(String.valueOf(fragment.cartList.size()));
            // The labels and the adapter receive the same total and item count, so they agree
            // until the user changes a selection.
            fragment.adapter.setTotal(totalMoney, fragment.cartList.size());
            fragment.allSelected = true;
            fragment.selectAllButton.setImageResource(R.drawable.checkbox_true);
            fragment.adapter.setCartListener(fragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String t) {
        super.onResponseFailure(t);
        fragment.progressDialog.dismissWithoutFinish();
        fragment.listView.recoveryRefreshView();
        Toast.makeText(fragment.getMainActivity(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
