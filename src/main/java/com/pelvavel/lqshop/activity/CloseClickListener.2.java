package com.pelvavel.lqshop.activity;

import android.view.View;

class CloseClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    final WebViewActivity activity;

    CloseClickListener(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }
}
