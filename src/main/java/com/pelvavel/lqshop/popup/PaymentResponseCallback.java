/*
 * Handles the server's reply to the pay request sent by ProductBuyPopupWindow. The data field of
 * the reply is decrypted with TripleDesUtils and parsed. If result is 1, OrderActivity is opened
 * with the order fields and the popup's gsid, gid and spend; any other result shows an error
 * toast. A failed request shows a network toast.
 */
package com.pelvavel.lqshop.popup;

import android.content.Intent;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.activity.OrderActivity;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentResponseCallback extends UICallback {
	final ProductBuyPopupWindow productPopup;

	PaymentResponseCallback(ProductBuyPopupWindow productPopup) {
		this.productPopup = productPopup;
	}

	@Override
	public void onResponseSucceed(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String t) {
		Logger.debug("tag", "t=" + t);
		// The loading dialog and the popup close before parsing, so they close even when the reply
		// is malformed and the JSONException is only printed.
		productPopup.loadingDialog.dismissWithoutFinish();
		productPopup.dismiss();
		try {
			JSONObject jsonT = new JSONObject(t);
			String data = TripleDesUtils.decrypt(key, jsonT.getString("data"));
			JSONObject jsonData = new JSONObject(data);
			if (1 == jsonData.optInt("result")) {

				int oid = jsonData.optInt("oid");
				String toatlPrice = jsonData.optString("toatlPrice");
				String coin = jsonData.optString("coin");
				double money = jsonData.optDouble("money");
				Intent intent = new Intent(productPopup.activity, OrderActivity.class);
				intent.putExtra("toatlPrice", toatlPrice);
				intent.putExtra("oid", oid);
				intent.putExtra("coin", coin);
				intent.putExtra("gsid", productPopup.gsid);
				intent.putExtra("gid", productPopup.gid);
				intent.putExtra("money", money + "");
				// Spend is computed again here as count times the integer unitPrice, so 12 units
				// at 5 gives "60", the same figure sent as money.
				intent.putExtra("expendCoin", String.valueOf(productPopup.payment.count * productPopup.unitPrice));
				productPopup.activity.startActivity(intent);

			} else {
				Toast.makeText(productPopup.activity, "服务器出错", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseFailure(String failMsg) {
		super.onResponseFailure(failMsg);
		// On failure only the loading dialog closes and the popup stays open, so the user can tap
		// pay again.
		productPopup.loadingDialog.dismissWithoutFinish();
		Toast.makeText(productPopup.activity, "网络不给力啊", Toast.LENGTH_SHORT).show();
	}
}
