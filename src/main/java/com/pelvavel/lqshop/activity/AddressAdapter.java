/*
 * Binds each UserAddressModel row of the address-selection list: it fills name, phone and
 * area-plus-address text, shows a checkbox the user cannot toggle, and hides the edit view. While
 * binding, it records the default address's position on the owning SelectAddressActivity, reached
 * through the AddressListCallback that created it. The selection is therefore found as rows are
 * drawn.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.UserAddressModel;

import java.util.List;

class AddressAdapter extends BaseListAdapter {
    final AddressListCallback owner;

    /**
     * owner is kept so binding can reach owner.activity; items is the list the callback built from
     * the response.
     */
    AddressAdapter(AddressListCallback owner, Context context, List items, int resId) {
        super(context, items, resId);
        this.owner = owner;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        bindAddress(holder, (UserAddressModel) item, position);
    }

    public void bindAddress(CommonViewHolder holder, UserAddressModel model, int position) {
        TextView textView = (TextView) holder.findView(R.id.user_name);
        TextView mobile = (TextView) holder.findView(R.id.user_mobile);
        TextView address = (TextView) holder.findView(R.id.user_address);
        textView.setText(model.user_name);
        mobile.setText(model.user_mobile);
        address.setText(model.user_area + " " + model.user_address);

        CheckBox select = (CheckBox) holder.findView(R.id.select);
        // The checkbox is made non-focusable and non-clickable so it only reflects state, and taps
        // go to the list row itself.
        select.setFocusable(false);
        select.setClickable(false);

        holder.findView(R.id.eidt).setVisibility(View.GONE);

        // Only the string "1" marks the default; any other value, including null, leaves the box
        // unchecked. selectedPosition is written only when such a row is bound, so it keeps its
        // previous value if no row is default.
        if ("1".equals(model.isDefault)) {
            select.setChecked(true);
            this.owner.activity.selectedPosition = position;
        } else {
            select.setChecked(false);
        }
    }
}
