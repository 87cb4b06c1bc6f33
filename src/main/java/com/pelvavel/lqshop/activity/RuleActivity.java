/*
 * Shows the rule page, and its title view doubles as a back button that closes the page through
 * RuleCloseClickListener.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

public class RuleActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {

        setContentView(R.layout.rule_activity);
        // The form_title view is relabelled "返回" (back), so a tap on the title leaves the page.
        TextView closeButton = (TextView) this.findViewById(R.id.form_title);
        closeButton.setText("返回");
        closeButton.setOnClickListener(new RuleCloseClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag must match the one passed in onPause so the two calls pair up.
        com.umeng.a.g.a("RuleFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("RuleFragment");
    }
}
