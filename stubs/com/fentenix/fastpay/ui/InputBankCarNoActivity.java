/*
 * Stands in for the payment SDK's missing fast-pay screen (the bank card number page, com.fentenix.fastpay.ui.InputBankCarNoActivity), a
 * billing screen that is not rebuilt: FastPayUi opens it with the gateway's page (PageResponse) as extra.
 */
package com.fentenix.fastpay.ui;

import android.app.Activity;

public class InputBankCarNoActivity extends Activity {
}
