/*
 * Shows a paged list of goods, chosen by the launching Intent. Type 2 lists goods of one type
 * (gtid), and type 1 lists a search. A type-1 launch can carry an already fetched JSON result,
 * which is parsed and shown with no request; otherwise the search name drives a request. Pull-down
 * refresh resets pageIndex to 0 with loadFlag 1, and pull-up load increments pageIndex with
 * loadFlag 2. Both go through loadGoods, and GoodListCallback receives a SearchModel. hotList is
 * the list handed to the adapter.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.SearchResultAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.SearchModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener,SlideRefreshView.OnRefreshListener,SlideRefreshView.OnLoadListener{
    SlideRefreshView refreshView;
    SearchResultAdapter goodsAdapter;
    LoadingDialog loadingDialog;
    private TextPopupWindow footerHelper;
    private Gson gson;
    private String searchName;

    /**
     * Starts at 0 and is sent as hotStart; only onLoad increases it and only onRefresh resets it.
     */
    int pageIndex;
    /**
     * Sent as flag: 0 for the first load from init, 1 after a refresh, 2 after a load-more.
     */
    int loadFlag=0;

    private int listType;

    private int goodTypeId;


    /**
     * Starts empty. In the type-1 prefetched case it is replaced by the parsed model's list before
     * the adapter is built, so the adapter gets whichever list is assigned at that moment.
     */
    List<SearchModel.HotListEntity> hotList = new ArrayList<SearchModel.HotListEntity>();

    @Override
    public void init(Bundle savedInstanceState) {
        this.setContentView(R.layout.goodlist_activity);
        ListView goodList=(ListView)findViewById(R.id.goodList_listview);

        TextView title=(TextView)findViewById(R.id.title_tv);
        refreshView = (SlideRefreshView) findViewById(R.id.pull_refresh_view);


        refreshView.bindHeader(new RefreshHeadView(getApplicationContext()), this);
        refreshView.bindFooter(new RefreshFooterView(getApplicationContext()), this);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.car_iv).setOnClickListener(this);
        loadingDialog=new LoadingDialog(this);
        Intent intent=this.getIntent();
        if (intent!=null){
            String titleStr=intent.getStringExtra("title");
            if (!TextUtils.isEmpty(titleStr)) title.setText(titleStr);
            // Defaults to 0 when the extra is absent; any type other than 1 or 2 sends no request
            // and leaves the list empty.
            listType=intent.getIntExtra("type",0);
            if (listType==2) {
                goodTypeId = intent.getIntExtra("gtid", 0);
                loadGoods();
            } else if (listType==1){
                String result=intent.getStringExtra("result");
                searchName=intent.getStringExtra("name");
                // A non-empty result takes priority over name: the title stays as the Intent's
                // title and no request is sent.
                if (!TextUtils.isEmpty(result)){
                    SearchModel model=parseSearch(result);
                    hotList=model.hotList;
                } else if (!TextUtils.isEmpty(searchName)){
                    title.setText(searchName);
                    loadGoods();
                }
            }
        }
        goodList.setOnItemClickListener(new GoodListItemClickListener(this));
        goodsAdapter=new SearchResultAdapter(hotList,this);
        goodList.setAdapter(goodsAdapter);
        addScrollListener(goodList);
    }

    /**
     * 加载商品列表
     */
    final void loadGoods(){
        if (listType==2){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("hotStart", String.valueOf(pageIndex));
            map.put("gtid", String.valueOf(goodTypeId));
            map.put("flag",String.valueOf(loadFlag));
            requestGoods(map, "http://203.0.113.1:8081/api/v2/goods/hotSellByType");
        } else if (listType == 1) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("hotStart", String.valueOf(pageIndex));
            map.put("name", searchName);
            map.put("flag",String.valueOf(loadFlag));
            requestGoods(map, "http://203.0.113.1:8081/api/v2/goods/hotSellBySearch");
        }
    }

    /**
     * Shows the loading dialog before posting; GoodListCallback is given SearchModel.class, the
     * type to parse the response into.
     */
    private void requestGoods( HashMap<String, String> map, String url) {
        loadingDialog.show();
        HttpManager.doPost(
                url, map,
                (BaseApplication) getApplication(),
                new GoodListCallback(this, SearchModel.class));
    }

    /**
     * Creates one Gson on first use and reuses it for later calls.
     */
    private SearchModel parseSearch(String result) {
        if (gson==null){
            gson=new Gson();
        }
        SearchModel searchModel=gson.fromJson(result,SearchModel.class);
        return searchModel;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.car_iv:
                Intent intent=new Intent(getContext(),MainActivity.class);
                // Opens MainActivity with tabIndex 3.
                intent.putExtra("tabIndex",3);
                startActivity(intent);
                break;
        }
    }

    /**
     * GoodListScrollListener is given both this activity and the list view it watches.
     */
    public void addScrollListener(AbsListView listView) {
        listView.setOnScrollListener(new GoodListScrollListener(this, listView));
    }

    @Override
    public void onLoad() {
        pageIndex++;
        loadFlag=2;
        loadGoods();
    }

    @Override
    public void onRefresh() {
        pageIndex=0;
        loadFlag=1;
        loadGoods();
    }

}
