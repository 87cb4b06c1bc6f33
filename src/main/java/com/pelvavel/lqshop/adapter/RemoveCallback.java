/*
 * Handles the server's reply to a cart-line removal that ShoppingCarAdapter posts. On success it
 * removes the line at the stored position from the adapter's list, recomputes the totals and sends
 * them to the adapter's listener. It then sends the select-all state, redraws the list and updates
 * the activity's badge. The success path, the failure path and the reply-handling path all dismiss
 * the loading dialog the adapter showed before posting.
 */
package com.pelvavel.lqshop.adapter;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveCallback extends UICallback {
    /**
     * Adapter whose list, totals, dialog and listener this callback updates; the success path
     * calls its listener without a null check, so one must be set.
     */
    final ShoppingCarAdapter adapter;
    /**
     * Index the row held when it was bound; the line at this index is removed on success.
     */
    private final int position;

    RemoveCallback(ShoppingCarAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponseSucceed(Object data) {
        String response = (String) data;
        handleResponse(response);
    }

    public void handleResponse(String data) {
        // Dismissed before parsing, so the dialog closes even when the reply is malformed and the
        // JSONException is only logged.
        adapter.loadingDialog.dismissWithoutFinish();

        try {
            JSONObject jsonObject = new JSONObject(data);
            // The reply's "data" field is itself a Triple DES ciphertext whose plaintext is
            // another JSON object carrying "result".
            String ret = TripleDesUtils.decrypt(key, jsonObject.getString("data"));

            JSONObject object = new JSONObject(ret);
            if (object.getInt("result") == 1) {

                if (adapter.items.size() > 0) {
                    adapter.items.remove(position);
                }
                adapter.recalcTotals();
                adapter.listener.update(adapter.totalPrice, adapter.checkedCount);

                boolean allChecked = true;

                // Scans the remaining lines; an empty list leaves allChecked true, which the next
                // check turns into false plus a clear() call.
                for (int i = adapter.items.size() - 1; i >= 0; i--) {
                    if (!adapter.items.get(i).checkbox) {
                        allChecked = false;
                        break;
                    }
                }
                if (allChecked && adapter.items.size() < 1) {
                    allChecked = false;
                    adapter.listener.clear();
                }
                adapter.listener.setAllChecked(allChecked);
                adapter.notifyDataSetChanged();
                adapter.activity.updateBadge(false);
                Toast.makeText(adapter.activity, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.activity, "删除失败", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String error) {
        super.onResponseFailure(error);
        adapter.loadingDialog.dismissWithoutFinish();
        Toast.makeText(adapter.activity, "删除失败", Toast.LENGTH_LONG).show();
    }
}
