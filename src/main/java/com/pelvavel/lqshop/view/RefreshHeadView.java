/*
 * Header indicator for the slide-refresh library, matching the footer. It inflates its own layout
 * and forwards pull-down progress, start, reset and finish to a TasksCompletedView. refreshFinish
 * passes on only the success flag. tasks_view exists only after onCreateView, which the other
 * callbacks depend on.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.view.View;

import com.pelvavel.lqshop.R;
import com.belnozo.sliderefresh.indicator.HeaderBase;

public class RefreshHeadView extends HeaderBase {
	
	private TasksCompletedView tasks_view;

	public RefreshHeadView(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context) {
		View view = View.inflate(context, R.layout.refresh_headview, null);
		tasks_view= (TasksCompletedView) view.findViewById(R.id.tasks_view);
		return view;
	}
	
	@Override
	public void pullDownProgress(int progress)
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
