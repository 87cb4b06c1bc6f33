/*
 * Builds one row of a recent-lottery list and runs that row's countdown to the draw. Call setData
 * to bind the entry, then itemStart to start the countdown; itemStart skips the countdown when the
 * entry's two times disagree. Each onTick writes the remaining time into one shared text buffer
 * and shows it. onStop shows a revealing message, posts the entry's gsid, and passes the reply to
 * setWinningData, which switches the row to the winner layout. refreshView switches the row back
 * to countdown mode for a new entry.
 */
package com.pelvavel.lqshop.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.LotteryModel;
import com.pelvavel.lqshop.model.RecentLotteryModel;
import com.pelvavel.lqshop.utils.BaseCountDown;

import java.util.HashMap;

public class RecentLotteryItemView extends BaseCountDown
{

	private View item;
	private ImageView recentlottery_im;
	private TextView price_tv;
	private TextView name_tv;
	private TextView phone_tv;
	private TextView menber_tv;
	private TextView lottery_time;
	private TextView countdown_text;
	/**
	 * Entry bound by setData. The click listener, the check in itemStart and the request in onStop
	 * all read it.
	 */
	RecentLotteryModel.FlowListEntity flowListEntity;
	private Activity activity;
	private View winnerlayout;
	private ImageView ing_iv;
	
	/**
	 * One buffer reused on every tick: calculateTime overwrites its whole content, so no text from
	 * an earlier tick is left behind.
	 */
	private StringBuffer countdownTimer = new StringBuffer("");

	/**
	 * @param millisInFuture 总计时长
	 * @param countDownInterval 计时的间隔
	 */
	public RecentLotteryItemView(long millisInFuture, long countDownInterval,final Activity activity)
	{
		super(millisInFuture, countDownInterval);
		item = View.inflate(activity, R.layout.recentlottery_item2, null);
		winnerlayout = item.findViewById(R.id.winnerlayout);
		ing_iv = (ImageView) item.findViewById(R.id.ing_iv);
		countdown_text = (TextView) item.findViewById(R.id.countdown_text);
		name_tv = (TextView) item.findViewById(R.id.name_tv);
		lottery_time = (TextView) item.findViewById(R.id.lottery_time);
		menber_tv = (TextView) item.findViewById(R.id.menber_tv);
		phone_tv = (TextView) item.findViewById(R.id.phone_tv);
		recentlottery_im = (ImageView) item.findViewById(R.id.recentlottery_im);
		price_tv = (TextView) item.findViewById(R.id.price_tv);
		// The listener reads flowListEntity when it is clicked, not when it is built. It therefore
		// opens the product of whichever entry setData bound last, so setData must run before the
		// row can be clicked.
		item.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(activity,ProductActivity.class);
				intent.putExtra("gid", flowListEntity.gid);
				intent.putExtra("gsid", flowListEntity.gsid);
				intent.putExtra("left", flowListEntity.left);
				activity.startActivity(intent);
			}});
	}
	
	/**
	 * The activity passed here replaces the field. A null activity skips the image load, and
	 * winningRequest later needs it to reach the Application.
	 */
	public void setData(RecentLotteryModel.FlowListEntity flowList, Activity activity)
	{

		// The in-progress image is shown again here because setWinningData hides it and
		// refreshView does not restore it.
		ing_iv.setVisibility(View.VISIBLE);
		this.flowListEntity = flowList;
		this.activity = activity;
		if (activity != null)
		{
			Glide.with(activity)
					.load(flowList.goodsImage)
					.asBitmap()
					.centerCrop()
					.into(recentlottery_im);
		}
		name_tv.setText("第" + flowList.period
				+ "期  " + flowList.name);
		price_tv.setText("商品价格:￥" + flowList.price);

	}

	private void calculateTime(long time)
	{
		// Example: time 125000 gives totalSeconds 125, minute 2, second 5, and (125000 % 1000) %
		// 60 = 0, so the buffer becomes "02:05:00".
		long totalSeconds = time / 1000;
		long minute = totalSeconds / 60;
		long second = totalSeconds % 60;
		long millisecond = (time % 1000) % 60;
		// The nested branches add a leading zero to each field below 10. Minutes of 100 or more
		// are printed in full.
		if (minute < 10)
		{
			if (second < 10)
			{
				if (millisecond < 10)
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), "0" + minute + ":0"
									+ second + ":0" + millisecond);
				}
				else
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), "0" + minute + ":0"
									+ second + ":" + millisecond);
				}
			}
			else
			{
				if (millisecond < 10)
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), "0" + minute + ":"
									+ second + ":0" + millisecond);
				}
				else
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), "0" + minute + ":"
									+ second + ":" + millisecond);
				}
			}
		}
		else {
			if(second<10){
				if (millisecond < 10)
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(),minute + ":0"
									+ second + ":0" + millisecond);
				}
				else
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(),minute + ":0"
									+ second + ":" + millisecond);
				}
			}else{
				if (millisecond < 10)
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), minute + ":"
									+ second + ":0" + millisecond);
				}
				else
				{
					countdownTimer.replace(
							0,
							countdownTimer.length(), minute + ":"
									+ second + ":" + millisecond);
				}
			}
		}
	}

	/**
	 * 设置中奖信息
	 * @param phone
	 * @param menber
	 * @param time
	 */
	public void setWinningData(String phone, String menber, String time, String sname, String uid, String gcid)
	{
		// Only a uid of exactly "-1" keeps the countdown views and shows the waiting text. A null
		// or empty uid falls through to the winner layout.
		if(!TextUtils.isEmpty(uid)&&uid.equals("-1"))
		{
			setTime("等待揭晓...");
			return;
		}
		ing_iv.setVisibility(View.GONE);
		countdown_text.setVisibility(View.GONE);
		winnerlayout.setVisibility(View.VISIBLE);
		phone_tv.setVisibility(View.VISIBLE);
		menber_tv.setVisibility(View.VISIBLE);
		lottery_time.setVisibility(View.VISIBLE);
		// sname takes priority over phone. If both are empty, phone_tv keeps its earlier text; the
		// same holds for menber and time, which matters when a row is reused.
		if (sname != null && sname.length() > 0)
		{
			phone_tv.setText(sname);
		}
		else if (phone != null && phone.length() > 0)
		{
			phone_tv.setText(phone);
		}

		if (menber != null && menber.length() > 0)
		{
			menber_tv.setText("参与人次:" + menber);
		}
		if (time != null && time.length() > 0)
		{
			lottery_time.setText("开奖时间:" + time);
		}
	}

	/**
	 * 设置刷新数据
	 */
	public void refreshView(RecentLotteryModel.FlowListEntity flowListEntity)
	{
		// This reverses the visibility switch made in setWinningData, but it does not show ing_iv
		// again; only setData does that.
		countdown_text.setVisibility(View.VISIBLE);
		winnerlayout.setVisibility(View.GONE);
		phone_tv.setVisibility(View.GONE);
		menber_tv.setVisibility(View.GONE);
		lottery_time.setVisibility(View.GONE);
		if (activity != null)
			Glide.with(activity).load(flowListEntity.goodsImage).asBitmap().centerCrop()
					.error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(recentlottery_im);

		name_tv.setText("第" + flowListEntity.period
				+ "期  " + flowListEntity.name);
		price_tv.setText("商品价格:￥" + flowListEntity.price);

	}

	/**
	 * 设置倒计时时间
	 * 
	 * @param countdown
	 */
	public void setTime(String countdown)
	{
		countdown_text.setText(countdown);

	}

	public void setTime(StringBuffer countdown)
	{
		countdown_text.setText(countdown);
	}

	public View getView()
	{
		return item;
	}

	public TextView getCountdown_text()
	{
		return countdown_text;
	}

	/**
	 * 查询中奖记录请求
	 */
	final void winningRequest(final RecentLotteryModel.FlowListEntity flowList)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// activity comes from setData, so setData must have been called with a non-null activity
		// before the countdown stops.
		final BaseApplication application = (BaseApplication) activity.getApplication();
		params.put("gsid", flowList.gsid + "");
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/reward/getPhone", params, application,
				new UICallback<LotteryModel>(LotteryModel.class)
				{
					@Override
					public void onResponseSucceed(LotteryModel info)
					{
						// A null reply leaves the revealing text from onStop on screen.
						if(info!=null)
						{
							setWinningData(info.phone,info.menber,info.createTime,info.sname, info.uid,info.period);
						}
					}

					@Override
					public void onResponseFailure(String content)
					{
						super.onResponseFailure(content);
						// On failure the row falls back to the waiting text and keeps its
						// countdown views.
						setTime("等待揭晓...");
					}
				});
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		calculateTime(millisUntilFinished);
		countdown_text.setText(countdownTimer);
	}

	@Override
	public void onStop()
	{
		// The revealing text stays until the request's callback replaces it with the winner layout
		// or the waiting text.
		setTime("正在揭晓...");
		winningRequest(flowListEntity);
	}

	public void itemStart()
	{
		// This reads flowListEntity, so setData must run before it.
		boolean isDataException = isDataException(flowListEntity);
		if(!isDataException) //非数据异常时启动倒计时。
		{
			start();
		}
	}
	private boolean isDataException(RecentLotteryModel.FlowListEntity flowList)
	{
		boolean isException = false;
		// It is treated as an exception only when both times are non-empty and differ. If either
		// is empty, the countdown starts.
		if (!TextUtils.isEmpty(flowList.firstTime)
				&& !TextUtils.isEmpty(flowList.secondTime)
				&& !flowList.firstTime.equals(flowList.secondTime))
		{
			setTime("等待揭晓...");
			isException = true;
		}
		return isException;
	}
}
