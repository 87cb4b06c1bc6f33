/*
 * Stands in for the payment SDK's missing loading dialog (com.fentenix.ui.widget.IPayLoadingDialog): a
 * ProgressDialog.
 */
package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class IPayLoadingDialog extends ProgressDialog {
    public IPayLoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
