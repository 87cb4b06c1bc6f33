/*
 * Stands in for the payment SDK's missing dialog (com.fentenix.ui.widget.CommonDialog): its Builder makes
 * an AlertDialog; setPositiveButton_bg gives the shown dialog's positive button a background drawable
 * named by resource name.
 */
package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public class CommonDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;
        private AlertDialog dialog;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        public void show() {
            dialog = builder.show();
        }

        public void setPositiveButton_bg(Activity activity, String drawableName) {
            Button button = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            int id = activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
            if (button != null && id != 0) {
                button.setBackgroundResource(id);
            }
        }
    }
}
