/*
 * Makes the back key step back through WebActivity's webView history. Returning true consumes the
 * key press. When there is no page to go back to, false lets the event carry on to other handlers.
 */
package com.pelvavel.lqshop.activity;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener
    implements android.view.View.OnKeyListener
{

    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Only the down event is checked, so the matching up event is not consumed here.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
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

    WebKeyListener(WebActivity activity)
    {
        super();
        this.activity = activity;
    }
}
