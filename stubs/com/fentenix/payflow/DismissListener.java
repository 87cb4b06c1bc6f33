/*
 * Stands in for the payment SDK's missing dialog listener (com.fentenix.payflow.DismissListener): the
 * error dialog's button closes it.
 */
package com.fentenix.payflow;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
