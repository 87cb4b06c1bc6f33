/*
 * Lists finished lottery records: the user's own, or another user's when arguments are supplied.
 * Paging state lives in start, sent as finishStart, and flag, where 1 replaces and 0 appends.
 * onRefresh, onLoad and FinishRecordScrollListener set these before calling loadRecords.
 * FinishRecordCallback reads them, fills products, builds the adapter and rolls start back.
 * onCreateView sends no request; loading starts from onHiddenChanged, a pull or a scroll.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.callback.IndexCallback;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.adapter.LotteryRecordAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.FinishProduct;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinishRecordFragment extends Fragment implements AdapterView.OnItemClickListener,SlideRefreshView.OnLoadListener,SlideRefreshView.OnRefreshListener{
    public static final String TAG = "FinishRecordFragment";
    SlideRefreshView refreshView;
    ListView listView;
    LotteryRecordAdapter adapter;
    LoadingDialog loadingDialog;
    List<FinishProduct> products = new ArrayList<>();
    RelativeLayout noRecordLayout;
    IndexCallback recordCallback;
    /**
     * Starts at 1 so the first request replaces products. onLoad and the scroll listener set 0,
     * and onRefresh sets 1 again.
     */
    int flag = 1;
    private String otherId;
    private TextView goWinButton;
    private String url;
    int start = 0;
    /**
     * Cleared by the callback on the first response, after which showing the fragment no longer
     * reloads.
     */
    boolean loadOnShow = true;
    private int type = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getActivity());
        View mainView = inflater.inflate(R.layout.fragment_lottery_child2,null);
        initViews(mainView);
        return mainView;
    }
    private void initViews(View mainView) {
        Bundle intentData = this.getArguments();
        // Any arguments bundle, even one without otherId, selects the other-user endpoint; otherId
        // is sent as suid only when present.
        if (intentData != null){
            otherId = intentData.getString("otherId");
            type = intentData.getInt("type", 0);
            url = "http://203.0.113.10:8081/api/v2/goods/finishRecordForOther";
        }else{
            url = "http://203.0.113.10:8081/api/v2/goods/finishRecord";
        }

        listView = (ListView)mainView.findViewById(R.id.listView2);
        listView .setOnItemClickListener(this);
        refreshView = (SlideRefreshView)mainView.findViewById(R.id.pull_refresh_view);
        noRecordLayout = (RelativeLayout)mainView.findViewById(R.id.rl_no_record2);

        refreshView.bindHeader(new RefreshHeadView(this.getActivity().getApplicationContext()), this);
        refreshView.bindFooter(new RefreshFooterView(this.getActivity().getApplicationContext()), this);

        goWinButton = (TextView) noRecordLayout.findViewById(R.id.tv_gowinx1);
        // type can only come from arguments. A value of 2 makes the go-win button invisible while
        // it still keeps its place in the layout.
        if(type == 2){
            goWinButton.setVisibility(View.INVISIBLE);
        }
        goWinButton.setOnClickListener(new FinishRecordBackClickListener(this));

        bindScroll(listView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && loadOnShow) {
            loadRecords();
        }
    }

    public void loadRecords() {
        // The dialog is shown for every page, not just page 0 as in ProceedRecordFragment, and the
        // callback dismisses it on both success and failure.
        loadingDialog.show();
        Map<String,String> params = new HashMap<>();
        // getActivity must be non-null here, so a call after the fragment is detached throws.
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        params.put("finishStart", String.valueOf(start));
        params.put("flag", String.valueOf(flag));
        if(otherId != null) {
            params.put("suid", otherId);
        }
        HttpManager.doPost(url, params, application, new FinishRecordCallback(this)  );

    }

    public void bindScroll(AbsListView listView) {
        listView.setOnScrollListener(new FinishRecordScrollListener(this,listView));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with gid 0 count as withdrawn goods and only show a toast; other rows open
        // ProductActivity with both gid and gsid.
        FinishProduct product = products.get(position);
        if(product.getGid() == 0){
            Toast.makeText(getActivity(),"该商品已下架",Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(getActivity(), ProductActivity.class);
            intent.putExtra("gid",product.getGid());
            intent.putExtra("gsid",product.getGsid());
            getActivity().startActivity(intent);
        }
    }

    public void setRecordCallback(IndexCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    @Override
    public void onLoad() {
        // Example: after pages 0 and 1, start becomes 2 with flag 0, so the reply is appended; an
        // empty reply returns start to 1.
        start++;
        flag=0;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 with flag 1, so the callback clears products before adding the first
        // page.
        start = 0;
        flag=1;
        loadRecords();
    }
}
