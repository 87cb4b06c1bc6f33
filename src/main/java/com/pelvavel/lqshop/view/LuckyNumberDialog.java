/*
 * Shows a dialog with a title, the expect text and a grid of lucky numbers read from a JSON
 * response. The constructor only stores its arguments, and onCreate does all the work. It sets up
 * the window, parses json, and passes the response's data string with key to
 * TripleDesUtils.decrypt. It then reads luckyNumList from the returned JSON and binds each entry
 * to one grid cell.
 */
package com.pelvavel.lqshop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyNumberDialog extends Dialog {


    /**
     * Response text from the constructor, parsed once in onCreate.
     */
    private String json;

    private String expect;

    private String title;

    private GridView code;

    /**
     * Filled in onCreate and handed to the grid adapter.
     */
    private List<String> datas;


    public LuckyNumberDialog(Context context, String title, String expect, String json, String key) {
        super(context, R.style.pop_dialog);
        this.context = context;
        this.title = title;
        this.json = json;
        this.expect = expect;
        this.datas = new ArrayList<String>();
        this.key = key;
    }

    /**
     * Passed with the response's data string to TripleDesUtils.decrypt.
     */
    private String key;

    private Context context;

    private String gsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to run before setContentView, or Android throws, so it comes first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims what lies behind the dialog to half strength; FLAG_DIM_BEHIND below turns the
        // dimming on.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches outside the dialog do not close it, leaving btn_cancel as the on-screen way out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_code);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

        LinearLayout ll = (LinearLayout) findViewById(R.id.rl_ll);
        TextView name = (TextView) findViewById(R.id.name);
        TextView week = (TextView) findViewById(R.id.week);
        code = (GridView) findViewById(R.id.code);

        name.setText(title);
        week.setText(expect);
        ViewGroup.LayoutParams layout = ll.getLayoutParams();
        // The content is 80% of the screen width, e.g. 1080 px gives 864 px.
        layout.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f);
        ll.setLayoutParams(layout);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty json leaves the grid without an adapter.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only code 0 leads to parsing; any other code leaves the grid empty with no
                // message. A missing code key throws JSONException.
                if (jsonObject.getInt("code") == 0) {
                    String data = jsonObject.getString("data");
                    // The string returned by decrypt must itself be a JSON object holding
                    // luckyNumList, or the next lines throw JSONException.
                    data = TripleDesUtils.decrypt(key, data);
                    JSONObject jsonObject1 = new JSONObject(data);
                    JSONArray luckyNumList = jsonObject1.getJSONArray("luckyNumList");
                    // Items are read as strings in array order, and an empty array produces an
                    // adapter with no cells.
                    for (int index = 0; index < luckyNumList.length(); index++) {
                        String luckyNum = luckyNumList.getString(index);
                        datas.add(luckyNum);
                    }
                    // Each cell shows one lucky number in its number view.
                    code.setAdapter(new BaseListAdapter<String>(context, datas, R.layout.item_lottery_number) {
                        @Override
                        public void convert(CommonViewHolder holder, String item, int position) {
                            TextView number = (TextView) holder.findView(R.id.number);
                            number.setText(item);
                        }
                    });
                }
            } catch (JSONException e) {
                // A JSONException is only printed. The dialog still shows, with the grid
                // left empty.
                e.printStackTrace();
            }
        }
    }

}
