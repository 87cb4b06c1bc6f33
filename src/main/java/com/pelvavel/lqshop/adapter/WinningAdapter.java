/*
 * Shows a list of won prizes, each row with an image, a name or period, a lucky number and a win
 * time. When showState is true, the row's action button and state icon are set from flag,
 * shareStatus and isDelivery. The button becomes a claim button (AwardClickListener), a share
 * button (WinPrizeClickListener) or a gray label. Rows are recycled through WinningViewHolder, so
 * values set for one row stay on the view unless overwritten.
 */
package com.pelvavel.lqshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.model.RewardProduct;

import java.util.List;

public class WinningAdapter extends BaseAdapter {

	private List<RewardProduct> products;
	private LayoutInflater inflater;
	BaseActivity activity;

	/**
	 * Fixed in the constructor, so all rows share it and a state area hidden for one row never
	 * needs showing again.
	 */
	private boolean showState;// 是否显示领奖状态

	public WinningAdapter(BaseActivity activity,
			List<RewardProduct> products, boolean showState) {

		this.activity = activity;
		this.products = products;
		inflater = LayoutInflater.from(activity);
		this.showState = showState;

	}

	@Override
	public int getCount() {
		// The list must be non-null; unlike SearchResultAdapter, there is no null check here.
		return products.size();
	}

	@Override
	public Object getItem(int i) {
		return products.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {

		WinningViewHolder holder = null;
		if (v == null) {
			holder = new WinningViewHolder();
			v = inflater.inflate(R.layout.winning_item, null);

			holder.nameText = (TextView) v.findViewById(R.id.wingoodsname_tv);
			holder.goodsImage = (ImageView) v.findViewById(R.id.wingoods_im);
			holder.winCodeText = (TextView) v.findViewById(R.id.tv_wincode);
			holder.timeText = (TextView) v.findViewById(R.id.wintime_tv);
			holder.actionButton = (TextView) v.findViewById(R.id.getwin_tv);
			holder.stateIcon = (ImageView) v.findViewById(R.id.iv_proess);
			holder.stateLayout = (RelativeLayout) v.findViewById(R.id.rl_state);
			holder.lotteryNumberLayout = (LinearLayout) v.findViewById(R.id.ll_lottery_number);

			v.setTag(holder);
		} else {

			holder = (WinningViewHolder) v.getTag();
		}
		RewardProduct model = products.get(i);
		// getTag() later returns this same lucky number, so each equals check below passes
		// whenever luckyNumber is non-null.
		holder.actionButton.setTag(model.luckyNumber);
		// Reset to the plain background first, because a recycled view may still carry the
		// highlighted one from a previous row.
		holder.actionButton.setBackgroundResource(R.drawable.corner_cc);

		// 商品图像
		Glide.with(activity).load(model.goodsImage).asBitmap().centerCrop()
				.into(holder.goodsImage);

		// period为0时显示活动名称
		if (model.period.equals("0")) {
			// With period "0", the row shows the activity name plus the product name and hides the
			// lottery-number area; INVISIBLE keeps its space, so row height stays the same. period
			// must be non-null for the equals call above.
			holder.nameText.setText(model.activityName + " " + model.name);
			holder.lotteryNumberLayout.setTag(model.createTime);
			if (holder.lotteryNumberLayout.getTag().equals(model.createTime)) {
				holder.lotteryNumberLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			// 期数
			holder.nameText.setText("第" + model.period + "期  " + model.name);
			// Made visible again because a recycled view may have been hidden by a period "0" row.
			holder.lotteryNumberLayout.setVisibility(View.VISIBLE);

		}
		// 获奖码
		holder.winCodeText.setText(model.luckyNumber);
		// 获奖时间
		holder.timeText.setText(model.createTime);
		// Stored under a resource-id key so the model sits beside the lucky-number tag instead of
		// replacing it.
		holder.actionButton.setTag(R.id.getwin_tv, model);

		// Branches are tried in order on flag, shareStatus and isDelivery. For example, flag 1,
		// shareStatus 0, isDelivery 2 gives an active share button, while flag 1 with isDelivery 0
		// gives a gray pending-shipment label.
		if (showState) {

			// 可晒单
			if (model.flag == 1 && model.shareStatus == 0
					&& model.isDelivery == 2) {
				if (holder.actionButton.getTag().equals(model.luckyNumber)) {
					holder.actionButton.setText("晒单");
					holder.actionButton.setBackgroundResource(R.drawable.corners_bg);
					holder.stateIcon.setImageResource(R.drawable.icon_complete);
					holder.actionButton.setOnClickListener(new WinPrizeClickListener(
							this, model));
				}
				// 未领奖
			} else if (model.flag == 0 && model.shareStatus == 0
					&& model.isDelivery == 0) {
				if (holder.actionButton.getTag().equals(model.luckyNumber)) {

					holder.actionButton.setText("领奖");
					holder.actionButton.setBackgroundResource(R.drawable.corners_bg);
					holder.stateIcon.setImageResource(R.drawable.icon_award);
					holder.actionButton.setOnClickListener(new AwardClickListener(this, model));
				}
				// 已晒单
			} else if (model.flag == 1 && model.shareStatus == 1
					&& model.isDelivery == 2) {
				if (holder.actionButton.getTag().equals(model.luckyNumber)) {

					holder.actionButton.setBackgroundResource(R.drawable.corners_gray);
					holder.actionButton.setText("晒单");//已经晒单了
					// Clearing the listener stops a recycled button from still opening the claim
					// or share screen of an earlier row.
					holder.actionButton.setOnClickListener(null);
					holder.stateIcon.setImageResource(R.drawable.icon_complete);
				}

				//待发货
			} else if (model.flag == 1 && model.isDelivery == 0) {
				if (holder.actionButton.getTag().equals(model.luckyNumber)) {

					holder.actionButton.setBackgroundResource(R.drawable.corners_gray);
					holder.actionButton.setText("待发货");

					holder.actionButton.setOnClickListener(null);

					holder.stateIcon.setImageResource(R.drawable.icon_message);

				}

				//待收货
			} else if (model.flag == 1 && model.isDelivery == 1) {

				if (holder.actionButton.getTag().equals(model.luckyNumber)) {

					holder.actionButton.setBackgroundResource(R.drawable.corners_gray);
					holder.actionButton.setText("待收货");

					holder.actionButton.setOnClickListener(null);

					holder.stateIcon.setImageResource(R.drawable.icon_delivery);

				}

			}

		} else {
			// Without state display, the whole status area is removed from the layout rather than
			// just hidden.
			holder.stateLayout.setVisibility(View.GONE);
		}

		return v;
	}

	static class WinningViewHolder {
		ImageView goodsImage;
		TextView nameText;
		TextView timeText;
		TextView winCodeText;

		TextView actionButton;
		ImageView stateIcon;
		RelativeLayout stateLayout;
		LinearLayout lotteryNumberLayout;

	}
}
