/*
 * Builds the footer's view once, through the subclass's onCreateView, which runs inside this
 * constructor before any subclass field initializers. The constructor accepts only an Application
 * context and throws otherwise. A host drives the footer through pullUpProgress, refreshStart,
 * refreshFinish and recoverInitState. show and hide switch the view between VISIBLE and INVISIBLE,
 * so it keeps its layout space.
 */
package com.belnozo.sliderefresh.indicator;

import android.app.Application;
import android.content.Context;
import android.view.View;

public abstract class FooterBase {
    private View contentView;

    public FooterBase(Context context) {
        if (!(context instanceof Application))
            throw new IllegalArgumentException("需要ApplicationContext");
        contentView = onCreateView(context);
    }

    public View getView() {
        return contentView;
    }

    /**
     * Footer刷新完成后调用
     *
     * @param isSuccess 刷新成功还是失败
     */
    public void refreshFinish(boolean isSuccess) {
        // A null message lets the subclass show its default text for success or failure.
        refreshFinish(isSuccess, null);
    }

    public abstract void recoverInitState();

    public abstract View onCreateView(Context context);

    public abstract void refreshFinish(boolean isSuccess, String msg);

    public abstract void refreshStart();

    public abstract void pullUpProgress(int percent);

    public void show() {
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (contentView != null)
            contentView.setVisibility(View.INVISIBLE);
    }
}
