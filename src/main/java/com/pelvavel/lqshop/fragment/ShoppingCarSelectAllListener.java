/*
 * Toggles the selection of every cart item for ShoppingCarFragment and flips allSelected on each
 * click. Selecting all checks each item, applies the same 10-unit starting cap as the list loader
 * and recomputes the money total. Deselecting unchecks every item and zeroes the totals.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ShoppingCarModel;

class ShoppingCarSelectAllListener implements View.OnClickListener {
    final ShoppingCarFragment fragment;

    ShoppingCarSelectAllListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.allSelected) {
            int size = fragment.cartList.size();
            int totalMoney = 0;
            for (int i = 0; i < size; i++) {
                ShoppingCarModel car = fragment.cartList.get(i);
                car.checkbox = true;
                if (car.initialize) {
                    if (car.leftAmount >= 10) {
                        car.count = 10;
                    } else {
                        car.count = car.leftAmount;
                    }
                    car.initialize = false;
                }
                totalMoney += car.getGoodsmoney();
            }
            // The adapter's cart listener is removed while the totals are pushed and restored
            // afterwards.
            fragment.adapter.setCartListener(null);
            fragment.totalMoney.setText(String.valueOf(totalMoney));
            fragment.totalCount.setText(String.valueOf(fragment.cartList.size()));
            fragment.adapter.setTotal(totalMoney, fragment.cartList.size());
            // This branch runs only when allSelected is false, so flipping it always leaves it
            // true.
            fragment.allSelected = !fragment.allSelected;
            fragment.selectAllButton.setImageResource(R.drawable.checkbox_true);
            fragment.adapter.setCartListener(fragment);
        } else {
            int size = fragment.cartList.size();
            for (int i = 0; i < size; i++) {
                ShoppingCarModel car = fragment.cartList.get(i);
                car.checkbox = false;
            }
            fragment.adapter.setTotal(0, 0);
            fragment.totalMoney.setText("0");
            fragment.totalCount.setText("0");
            fragment.allSelected = !fragment.allSelected;
            fragment.selectAllButton.setImageResource(R.drawable.checkbox_false);
        }
        // Both branches change item state in place, so the adapter must redraw to show the new
        // checkboxes.
        fragment.adapter.notifyDataSetChanged();
    }
}
