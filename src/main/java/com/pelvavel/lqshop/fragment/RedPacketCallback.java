/*
 * Handles the server reply for the usable red-packet request on behalf of UsableRedPacketFragment.
 * A success passes the raw string to handleRedPacketResponse, which shows a toast on an empty
 * reply and logs it. A failure shows the same server-error toast.
 */
package com.pelvavel.lqshop.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;

class RedPacketCallback extends UICallback {
    final UsableRedPacketFragment fragment;

    RedPacketCallback(UsableRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseSucceed(Object t) {
        handleRedPacketResponse((String) t);
    }

    /**
     * The body is never parsed. An empty or null reply shows the toast and still reaches the debug
     * log.
     */
    public void handleRedPacketResponse(String t) {
        if (TextUtils.isEmpty(t)) {
            Toast.makeText(fragment.getMainActivity(), R.string.server_error_tip, Toast.LENGTH_SHORT).show();
        }
        Logger.debug("UsableRedPacketFragment", "t=" + t);
    }

    @Override
    public void onResponseFailure(String t) {
        super.onResponseFailure(t);
        Toast.makeText(fragment.getMainActivity(), R.string.server_error_tip, Toast.LENGTH_SHORT).show();
    }
}
