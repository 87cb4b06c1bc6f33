/*
 * Stands in for the payment SDK's missing account cache (com.fentenix.interfaces.authentactor.AccountCacheHelper):
 * the vouchers of signed-in accounts, by login name, in the "fentenix_accounts" preferences.
 */
package com.fentenix.interfaces.authentactor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.interfaces.network.protocol.schemas.User_Schema;

public final class AccountCacheHelper {
    private static final AccountCacheHelper INSTANCE = new AccountCacheHelper();

    public static AccountCacheHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("fentenix_accounts", Context.MODE_PRIVATE);
    }

    public void removeUserDcAll(Activity activity) {
        prefs(activity).edit().clear().commit();
    }

    public void addOrUpdateAccount(Activity activity, User_Schema user) {
        prefs(activity).edit().putString(user.loginName, user.voucher).commit();
    }
}
