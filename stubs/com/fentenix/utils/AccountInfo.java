/*
 * Stands in for the payment SDK's missing account/network utility (com.fentenix.utils.AccountInfo):
 * the signed-in SDK account's id for request headers, and whether the device has a connected network.
 */
package com.fentenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.openid.channel.ipay.CurrentUser;

public final class AccountInfo {
    public static String getAcId() {
        return CurrentUser.userId == null ? "" : CurrentUser.userId;
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
