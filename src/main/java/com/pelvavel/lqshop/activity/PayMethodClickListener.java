/*
 * Selects one of three pay methods on OrderActivity. Method 0 is always accepted, while methods 1
 * and 2 are refused with a toast whenever the balance covers the price. An accepted choice sets
 * activity.payWay and moves the checked state from the previously selected row to this one.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.CheckBox;

class PayMethodClickListener implements View.OnClickListener {
    final OrderActivity activity;
    private final double balance;
    private final int method;
    private final double price;

    PayMethodClickListener(OrderActivity orderActivity, int payMethod, double balanceAmount, double priceAmount) {
        this.activity = orderActivity;
        this.method = payMethod;
        this.balance = balanceAmount;
        this.price = priceAmount;
    }

    @Override
    public void onClick(View v) {
        switch (this.method)
        {
            case 0:
                activity.payWay = 0;
                break;
            case 1:
                // For example, a balance of 50 against a price of 30 is refused, while 20 against
                // 30 is accepted. Returning early keeps the old selection and payWay.
                if (this.balance >= this.price)
                {
                    this.activity.showToast("余额足够, 请使用余额支付");
                    return;
                }
                activity.payWay = 1;
                break;
            case 2:
                if (this.balance >= this.price)
                {
                    this.activity.showToast("余额足够, 请使用余额支付");
                    return;
                }
                activity.payWay = 2;
                break;
            default:
                break;
        }
        ((CheckBox) this.activity.payCheckBoxes.get(this.activity.selectedPayIndex)).setChecked(false);
        ((View) this.activity.payItemViews.get(this.activity.selectedPayIndex)).setEnabled(true);
        ((CheckBox) this.activity.payCheckBoxes.get(this.method)).setChecked(true);
        ((View) this.activity.payItemViews.get(this.method)).setEnabled(false);
        // Recording this index lets the next choice uncheck and re-enable this row. The row just
        // chosen was disabled above, so it cannot be tapped again while selected.
        this.activity.selectedPayIndex = this.method;
    }
}
