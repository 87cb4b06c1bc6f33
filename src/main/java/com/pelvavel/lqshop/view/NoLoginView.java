/*
 * Fills itself with the nologin_fragment layout and is the single click listener for its two
 * actions. It passes each action to the main activity of the fragment given through
 * setBaseFragment.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.SginActivity;
import com.pelvavel.lqshop.base.BaseFragment;

/**
 * tv_sgin opens SginActivity, and tv_login calls selectTab(4) on the main activity.
 */
public class NoLoginView extends LinearLayout implements View.OnClickListener {
    protected static final String TAG = "NoLoginView";
    /**
     * Has to be set with setBaseFragment before either action is tapped, because onClick uses it
     * without a null check.
     */
    protected BaseFragment mBaseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.mBaseFragment = baseFragment;
    }

    public NoLoginView(Context context) {
        super(context);
        init();
    }

    public NoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        View inflate = View.inflate(getContext(), R.layout.nologin_fragment, null);
        addView(inflate, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViewOnClick(inflate);

    }

    private void initViewOnClick(View inflate) {
        inflate.findViewById(R.id.tv_sgin).setOnClickListener(this);
        inflate.findViewById(R.id.tv_login).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id falls through to default and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tv_sgin:
                mBaseFragment.getMainActivity().openActivity(SginActivity.class);
                break;
            case R.id.tv_login://去登录
                mBaseFragment.getMainActivity().selectTab(4);
                break;
            default:
                break;
        }
    }


}
