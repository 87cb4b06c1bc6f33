/*
 * Lists lottery items still in progress. Each row shows the goods image, the period and name, the
 * actual and left amounts, and a button that fetches lucky numbers. The button's listener shows a
 * shared loading dialog and calls requestLuckyNumber, which posts to the server and hands the
 * reply to LuckyNumberCallback. A non-null suid, fixed at construction, switches every request to
 * the endpoint for another user.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ProceedProduct;
import com.pelvavel.lqshop.popup.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class ProceedLotteryAdapter extends BaseAdapter {
	private List<ProceedProduct> products;
	/**
	 * Package-visible, like dialog, because LuckyNumberClickListener and LuckyNumberCallback read
	 * it directly.
	 */
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Created by the first button tap and dismissed by LuckyNumberCallback.
	 */
	LoadingDialog dialog;
	private String suid;

	public ProceedLotteryAdapter(Activity activity, List<ProceedProduct> products, String suid) {
		this.activity = activity;
		this.products = products;
		this.suid = suid;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProceedViewHolder holder;
		if (convertView == null) {
			holder = new ProceedViewHolder();
			convertView = inflater.inflate(R.layout.item_proeed_lottery_record, null);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.leftAmountView = (TextView) convertView.findViewById(R.id.tv_leftAmount);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.codeButton = (TextView) convertView.findViewById(R.id.bt_code);
			convertView.setTag(holder);
		} else {
			holder = (ProceedViewHolder) convertView.getTag();
		}
		
		final ProceedProduct product = products.get(position);

		Glide.with(activity).load(product.getGoodsImage()).asBitmap().centerCrop().into(holder.icon);
		// Appending an empty string turns the values into text, so the CharSequence overload of
		// setText is used rather than the resource-id one.
		holder.countView.setText(product.getActually() + "");
		holder.leftAmountView.setText(product.getLeftAmount() + "");
		holder.titleView.setText("第" + product.getPeriod() + "期  " + product.getName());
		
		// A new listener is set on every bind, so the button always acts on this position's
		// product, even in a recycled row.
		holder.codeButton.setOnClickListener(new LuckyNumberClickListener(this, product));

		return convertView;
	}

	static class ProceedViewHolder {
		ImageView icon;
		TextView titleView;
		TextView countView;
		TextView leftAmountView;
		TextView codeButton;
	}

	/**
	 * goodsName and period are only carried through to LuckyNumberCallback for the dialog title;
	 * gsid is the only one of the three that is sent.
	 */
	public void requestLuckyNumber(final String goodsName, final String period, String gsid) {
		String url = "http://203.0.113.10:8081/api/v2/reward/luckyNumber";

		HashMap<String, String> params = new HashMap<String, String>();
		// The application must already hold a current user, because its uid is read below.
		BaseApplication application = (BaseApplication) activity.getApplication();
		params.put("gsid", gsid);
		// a set suid asks for another user's lucky numbers
		if (suid != null) {
			params.put("suid", suid);
			url = "http://203.0.113.10:8081/api/v2/reward/luckyNumberForOther";
		}
		com.umeng.socialize.utils.f.c("LuckyNumberDialog", "uid=" + application.currentUser.uid + ",gsid=" + gsid);
		// The reply arrives in LuckyNumberCallback, which closes the loading dialog shown by the
		// click listener.
		HttpManager.doPost(url, params, application, new LuckyNumberCallback(this, goodsName, period));
	}
}
