/*
 * Backs a list of user addresses in which each row is a SlideView wrapping the inflated item, so a
 * swipe exposes a delete area. Binding wires that area to AddressDeleteClickListener and the edit
 * label to EditAddressClickListener, both built on every bind with the current address.
 * AddressSlideListener keeps only one row open through openedSlideView. The address list,
 * activity, loading dialog and selectedPosition are package fields that the delete listener and
 * callback read and change directly.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.AddAddressActivity;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.SlideView;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter{
	/**
	 * Index of the selected row, or -1 for none; the delete callback rewrites it to the default
	 * row's new index.
	 */
	public int selectedPosition = -1;
	Activity activity;
	List<UserAddressModel> addresses;
	LoadingDialog progressDialog;
	SlideView openedSlideView;
	/**
	 * Set to true by AddressHandler when it receives message 1004.
	 */
	public boolean refreshPending;
	private Handler handler = new AddressHandler(this);

	private OnSelectListener selectListener;

	public AddressListAdapter(Activity activity,ArrayList<UserAddressModel> addresses, OnSelectListener listener, int selectedPosition){
		this.activity = activity;
		this.addresses = addresses;
		this.selectedPosition = selectedPosition;
		this.selectListener = listener;
		progressDialog=new LoadingDialog(activity);
	}

	public void setAddresses(List<UserAddressModel> addresses) {
		this.addresses = addresses;
	}

	/**
	 * Unlike setAddresses, this also notifies the view, so the list redraws with the new data.
	 */
	public void refreshAddresses(ArrayList<UserAddressModel> addresses) {
		this.addresses = addresses;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAddressModel address = addresses.get(position);
		AddressViewHolder holder = null;
		SlideView result = null;
		// A new row is the item layout placed inside a fresh SlideView. The holder is tagged on
		// the SlideView, not on the inner content, because the SlideView is what the list hands
		// back for reuse.
		if(convertView == null){
			View content = View.inflate(activity, R.layout.useraddress_fragment_item, null);
			holder = new AddressViewHolder(content);
			SlideView slideView = new SlideView(activity, new AddressSlideListener(this));
			// The delete area belongs to the SlideView's own layout, so it is looked up there
			// rather than in the item content.
			holder.holderLayout = (ViewGroup)slideView.findViewById(R.id.holder);
			slideView.setContentView(content);
			slideView.setTag(holder);
			result = slideView;
		}else{
			holder = (AddressViewHolder)convertView.getTag();
			result = (SlideView)convertView;
		}
		// Listeners are rebuilt on every bind, so a recycled row acts on the address and position
		// it now shows.
		holder.editView.setOnClickListener(new EditAddressClickListener(address));
		holder.holderLayout.setOnClickListener(new AddressDeleteClickListener(this, address, position));
		// Each address keeps a handle to its current row view. Shrinking here makes a recycled row
		// start closed even if the row it last showed was slid open.
		address.slideView = result;
		address.slideView.shrink();
		// The checkbox mirrors the default flag, which is the string "1" for the default address.
		if("1".equals(address.isDefault)) {
			holder.selectBox.setChecked(true);
		}else{
			holder.selectBox.setChecked(false);
		}
		holder.nameView.setText(address.user_name.toString());
		holder.mobileView.setText(address.user_mobile+"");
		holder.addressView.setText(address.user_area+" "+address.user_address);
		return result;
	}

	private static class AddressViewHolder {
		public TextView nameView;
		public TextView mobileView;
		public TextView addressView;
		public TextView editView;
		public CheckBox selectBox;
		public ViewGroup holderLayout;

		AddressViewHolder(View view) {
			selectBox = (CheckBox) view.findViewById(R.id.select);
			nameView = (TextView) view.findViewById(R.id.user_name);
			addressView = (TextView) view.findViewById(R.id.user_address);
			mobileView = (TextView) view.findViewById(R.id.user_mobile);
			editView = (TextView) view.findViewById(R.id.eidt);
		}

	}

	public class EditAddressClickListener implements View.OnClickListener {
		private UserAddressModel address;

		public EditAddressClickListener(UserAddressModel address) {
			this.address = address;
		}

		@Override
		public void onClick(View v) {
			// Opens AddAddressActivity prefilled with this address's fields and uaid, plus a fixed
			// title string under titletext.
			Intent intent = new Intent(activity, AddAddressActivity.class);
			intent.putExtra("name", address.user_name);
			intent.putExtra("phone", address.user_mobile);
			intent.putExtra("address", address.user_address);
			intent.putExtra("area", address.user_area);
			intent.putExtra("postalcode", address.postalcode);
			intent.putExtra("uaid", address.uaid);
			intent.putExtra("titletext", "编辑地址");
			activity.startActivity(intent);
		}
	}

	public class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
		private UserAddressModel address;

		public void setAddress(UserAddressModel address) {
			this.address = address;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
	}

	public interface OnSelectListener {
		void onSelectChanged(boolean selected);
	}
}
