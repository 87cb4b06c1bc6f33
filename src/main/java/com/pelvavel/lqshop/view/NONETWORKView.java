/*
 * Shows a no-network panel with an image, a progress bar and a refresh button. Callers show the
 * panel with visible and hide it with gone. Tapping refresh calls the registered RefreshListener
 * and replaces the image with the spinner, which stays until visible is called again.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavel.lqshop.R;

public class NONETWORKView extends LinearLayout {

    ProgressBar loading;
    ImageView iv;

    /**
     * Null until setRefreshListener is called; while it is null, refresh taps do nothing, not even
     * show the spinner.
     */
    RefreshListener refreshListener;

    public NONETWORKView(Context context) {
        super(context);
        init();

    }

    public NONETWORKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public NONETWORKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.no_ntework_layout, null);
        loading = (ProgressBar) inflate.findViewById(R.id.Loading);
        iv = (ImageView) inflate.findViewById(R.id.iv);
        addView(inflate, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViewOnClick(inflate);

    }

    private void initViewOnClick(View inflate) {
        TextView refresh = (TextView) inflate.findViewById(R.id.refresh_tv);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner appears only when a listener is there to start a new request.
                if (refreshListener != null) {
                    refreshListener.AnewRequest();
                    loading.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resets the panel to its image state, spinner hidden, so showing it again after a failed
     * retry shows the image.
     */
    public void visible() {
        loading.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void gone() {
        setVisibility(View.GONE);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        /**
         * 重新请求
         */
        void AnewRequest();
    }
}
