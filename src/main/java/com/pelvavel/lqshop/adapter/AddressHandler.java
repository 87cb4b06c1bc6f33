/*
 * Handler bound to an AddressListAdapter: a message whose what is 1004 sets the adapter's
 * refreshPending flag, and all other messages are ignored.
 */
package com.pelvavel.lqshop.adapter;

import android.os.Handler;
import android.os.Message;

class AddressHandler extends Handler {
    final AddressListAdapter adapter;

    AddressHandler(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1004:
                adapter.refreshPending = true;
                break;
            default:
                break;
        }
    }
}
