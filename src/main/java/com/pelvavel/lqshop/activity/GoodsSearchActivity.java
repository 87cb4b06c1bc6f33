/*
 * A search screen that keeps two fragments in one container. A goods-type fragment is shown by
 * default, and a result fragment is shown after a search. Search history lives in searchRecords,
 * newest first, and performSearch keeps it to ten entries. It is stored in the "search"
 * preferences under searchRecord as JSON of the form {"list":[{"record":...}]}, written after each
 * search and on every onPause. The result fragment is also the SearchRecordListener and is told
 * whenever the history changes. Back first returns from results to the type fragment before the
 * activity is left.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragmentActivity;
import com.pelvavel.lqshop.fragment.GoodsSearchFragment;
import com.pelvavel.lqshop.fragment.GoodsTypeFragment;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:搜索页面
 */
public class GoodsSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GoodsTypeFragment typeFragment;

    private GoodsSearchFragment resultFragment;
    private ArrayList<String> searchRecords;
    private SearchRecordListener recordListener;
    private PreferenceHelper prefsHelper;
    private EditText searchEdit;
    LoadingDialog loadingDialog;
    float downX=0;
    float downY=0;

    @Override
    public void init(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_goodssearch);
        FragmentManager fManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        typeFragment = new GoodsTypeFragment();
        resultFragment = new GoodsSearchFragment();
        // Must be set before performSearch can run, because performSearch calls recordListener
        // without a null check.
        setRecordListener(resultFragment);
        transaction.add(R.id.searchfragment_layout, typeFragment);
        transaction.add(R.id.searchfragment_layout, resultFragment);
        transaction.hide(resultFragment);
        transaction.commit();
        findViewById(R.id.back_iv).setOnClickListener(this);
        searchEdit = (EditText)findViewById(R.id.search_edt);
        findViewById(R.id.search_iv).setOnClickListener(this);
        prefsHelper = new PreferenceHelper(this, "search");
        String records=prefsHelper.getString("searchRecord","");
        loadingDialog=new LoadingDialog(this);
        if (records.length()<1){
            if (searchRecords==null) {
                searchRecords = new ArrayList<String>();
            }
            StringBuffer result=buildRecordJson(searchRecords);
            prefsHelper.putString("searchRecord", new String(result));
        } else{
            ArrayList<String> parsed=parseRecords(records);
            if (parsed != null) {
                searchRecords = parsed;
            } else{
                searchRecords = new ArrayList<String>();
            }
        }

        searchEdit.setOnTouchListener(new GoodsSearchTouchListener(this));
        searchEdit.setOnEditorActionListener(new GoodsSearchEditorListener(this));
    }

    /**
     * 1 shows the type fragment and 2 shows the result fragment; any other value does nothing.
     * Each call commits its own transaction.
     */
    public void switchFragment(int index) {
        if (index == 1) {
                FragmentManager fManager = this.getSupportFragmentManager();
                FragmentTransaction transaction = fManager.beginTransaction();
                transaction.hide(resultFragment);
                transaction.show(typeFragment);
                transaction.commit();

            } else if (index == 2) {
                FragmentManager fManager = this.getSupportFragmentManager();
                FragmentTransaction transaction = fManager.beginTransaction();
                transaction.hide(typeFragment);
                transaction.show(resultFragment);
                transaction.commit();
            }
    }

    /**
     * Builds the JSON by hand, adding a comma after every entry except the last. For example,
     * ["a","b"] gives {"list":[{"record":"a"},{"record":"b"}]} and an empty list gives
     * {"list":[]}. A null entry is written as the quoted text null. Callers turn the returned
     * StringBuffer into a String before storing it.
     */
    public static StringBuffer buildRecordJson(List<String> records) {
        StringBuffer sb = new StringBuffer("{\"list\":[");
        int size=records.size();
        for (int i = 0; i <size; i++) {
            String record=records.get(i);
            if (record != null) {
                // 转义反斜杠和引号，保证生成的 JSON 合法
                record = record.replace("\\", "\\\\").replace("\"", "\\\"");
            }
            if (i!=size-1) {
                sb.append("{\"record\":\"" + record + "\"},");
            } else{
                sb.append("{\"record\":\"" + record + "\"}");
            }
        }
        return sb.append("]}");
    }

    /**
     * Always asks for the first page (hotStart 0, flag 1); the name is also handed to
     * GoodsSearchCallback.
     */
    public void searchGoods(String name) {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hotStart", "0");
        map.put("name", name);
        map.put("flag","1");
        HttpManager.doPost("http://203.0.113.1:8081/api/v2/goods/hotSellBySearch", map,
                (BaseApplication) getApplication(),
                new GoodsSearchCallback(this,name));
    }

    /**
     * Returns whatever was read before a JSONException, so malformed text yields an empty or
     * partial list. optString gives an empty string when an entry has no record key.
     */
    private ArrayList<String> parseRecords(String json){
        ArrayList<String> result = new ArrayList<String>();
        try {
            JSONObject obj=new JSONObject(json);
            JSONArray objArray=obj.optJSONArray("list");
            int size=objArray.length();
            for (int i = 0; i < size; ++i) {
                String record=objArray.optJSONObject(i).optString("record");
                result.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPause() {
        StringBuffer sb=buildRecordJson(searchRecords);
        prefsHelper.putString("searchRecord", new String(sb));
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While results are visible, back returns to the type fragment instead of leaving the
        // screen.
        if (!resultFragment.isHidden()){
            switchFragment(1);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                if (!resultFragment.isHidden()) {
                    switchFragment(1);
                } else {
                    finish();
                }
                break;
            case R.id.search_iv:
                performSearch();
                break;
        }
    }

    /**
     * Empty input does nothing. A record equal to the name is moved to the front, saved and
     * reported, then the method returns. A new name goes to the front, and the last entry is
     * dropped first when ten or more exist. Example: 10 records plus a new term go 10 → 9 → 10,
     * with the new term at index 0.
     */
    final void performSearch(){

        String name=searchEdit.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            searchGoods(name);
            if (searchRecords != null) {
                int size=searchRecords.size();
                for (int i = 0; i < size; i++) {
                    String record=searchRecords.get(i);
                    if (record.equals(name)) {
                        searchRecords.remove(i);
                        searchRecords.add(0, name);
                        StringBuffer sb=buildRecordJson(searchRecords);
                        prefsHelper.putString("searchRecord", new String(sb));
                        recordListener.onRecordsChanged(searchRecords);
                        return;
                    }
                }
                if (searchRecords.size() > 9) {
                    searchRecords.remove(searchRecords.size() - 1);
                    searchRecords.add(0, name);
                } else {
                    searchRecords.add(0, name);
                }
                StringBuffer sb=buildRecordJson(searchRecords);
                prefsHelper.putString("searchRecord", new String(sb));
            } else {
                showToast("失败");
            }
            recordListener.onRecordsChanged(searchRecords);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes are what onPause later
     * saves.
     */
    public ArrayList<String> getSearchRecords(){
        return searchRecords;
    }

    private void setRecordListener(SearchRecordListener listener) {
        this.recordListener = listener;
    }

    /**
     * Implemented by the result fragment; it is called with the whole reordered list after every
     * successful search.
     */
    public interface SearchRecordListener {
        void onRecordsChanged(ArrayList<String> records);
    }
}
