/*
 * Pay-button handler for OrderActivity. With a positive product id it routes by the activity's
 * current payWay: ways 0 and 1 pay through payOrder, and way 2 requests a pay token for
 * activity.money. Without a positive id it asks the user to reorder.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.Toast;

class PayClickListener implements View.OnClickListener{
    private final double balance;
    private final String payWay;
    private final double price;
    private final int productId;
    final OrderActivity activity;


    PayClickListener(OrderActivity orderActivity, int id, double balanceAmount, double priceAmount,String payWayName){
        this.activity = orderActivity;
        this.productId = id;
        this.balance = balanceAmount;
        this.price = priceAmount;
        this.payWay = payWayName;
    }

    @Override
    public void onClick(View v) {
        // The switch reads activity.payWay, which PayMethodClickListener sets, not the payWay
        // string captured here; that string is only passed on to payOrder.
        if (productId > 0)
            switch (activity.payWay)
            {
                default:
                    break;
                case 0:
                    // For example, a balance of 20 and a price of 30 shows the
                    // insufficient-balance toast and sends nothing.
                    if (this.balance < this.price)
                    {
                        this.activity.showToast("余额不足,请充值");
                        break;
                    }
                    activity.payOrder(this.activity, this.productId, this.payWay);
                    break;
                case 1:
                    activity.payOrder(this.activity, this.productId, this.payWay);
                    break;
                case 2:
                    this.activity.requestPayToken(this.activity.money, this.productId);
                    break;
            }
        else
            Toast.makeText(this.activity.getContext(), "服务器出错,请重新下单", Toast.LENGTH_SHORT).show();
    }
}
