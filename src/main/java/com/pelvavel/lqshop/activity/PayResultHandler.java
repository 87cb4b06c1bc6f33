package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.PayResult;

/**
 * Handler for OrderActivity messages. A what-1 message carries a raw pay result string, which
 * PayResult parses and which is judged by its status. what 2 shows obj as a check result, what 273
 * shows the grab-failed dialog, and other values are ignored.
 */
class PayResultHandler extends Handler {
    final OrderActivity activity;

    PayResultHandler(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 273: {
                activity.showGrabFailedDialog();
                break;
            }
            case 1: {
                PayResult payResult = new PayResult((String) message.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status "9000" marks the activity as paying, enables push and closes the
                // activity. It then opens PaySuccessActivity with arg1 as the oid text, so 1024
                // becomes "1024".
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this.activity, "支付成功", Toast.LENGTH_LONG).show();
                    this.activity.paying = true;
                    ((BaseApplication) activity.getApplication()).setPushEnabled(true);
                    this.activity.finish();
                    Intent intent = new Intent(this.activity.getContext(), PaySuccessActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("oid", message.arg1 + "");
                    this.activity.startActivity(intent);
                    break;
                }
                // Status "8000" shows a pending toast and leaves the activity open. Any other
                // status, including null, which TextUtils.equals accepts, shows the failure toast.
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(this.activity, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(this.activity, "检查结果为：" + message.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
        }
    }
}
