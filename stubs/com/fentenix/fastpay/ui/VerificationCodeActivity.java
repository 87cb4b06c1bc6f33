/*
 * Stands in for the payment SDK's missing fast-pay screen (the SMS code page, com.fentenix.fastpay.ui.VerificationCodeActivity), a
 * billing screen that is not rebuilt: FastPayUi opens it with the gateway's page (PageResponse) as extra.
 */
package com.fentenix.fastpay.ui;

import android.app.Activity;

public class VerificationCodeActivity extends Activity {
}
