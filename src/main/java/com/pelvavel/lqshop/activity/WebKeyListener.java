package com.pelvavel.lqshop.activity;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener
    implements android.view.View.OnKeyListener
{

    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(keyevent.getAction() == 0 && i == 4)
        {
            if(activity.webView.canGoBack())
            {
                activity.webView.goBack();
                flag = true;
            }
        }
        return flag;
    }

    final WebActivity activity;

    WebKeyListener(WebActivity webactivity)
    {
        super();
        activity = webactivity;
    }
}
