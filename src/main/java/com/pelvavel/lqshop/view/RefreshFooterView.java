/*
 * Footer indicator for the slide-refresh library. It inflates its layout and forwards pull-up
 * progress, start, reset and finish to a TasksCompletedView. Only the success flag of
 * refreshFinish is passed on; the message is dropped. tasks_view is set in onCreateView, so the
 * other callbacks rely on that having run first.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.view.View;

import com.pelvavel.lqshop.R;
import com.belnozo.sliderefresh.indicator.FooterBase;

public class RefreshFooterView extends FooterBase
{
	
	private TasksCompletedView tasks_view;

	public RefreshFooterView(Context context)
	{
		super(context);
	}

	@Override
	public View onCreateView(Context context)
	{
		View view = View.inflate(context, R.layout.refresh_footerview, null);
		tasks_view= (TasksCompletedView) view.findViewById(R.id.tasks_view);
		return view;
	}
	@Override
	public void pullUpProgress(int progress)
	{
		tasks_view.setProgress(progress);
	}
	
	@Override
	public void refreshStart()
	{
		tasks_view.refreshStart();
	}
	
	@Override
	public void recoverInitState()
	{
		tasks_view.recoverInitState();
	}
	@Override
	public void refreshFinish(boolean isSuccess, String message)
	{
		tasks_view.refreshFinish(isSuccess);
	}



}
