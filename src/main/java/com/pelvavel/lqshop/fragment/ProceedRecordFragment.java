/*
 * Lists lottery records still in progress: the user's own or, when arguments are present, another
 * user's. Unlike FinishRecordFragment, it requests the first page from onCreateView and guards
 * footer loads with loading. Paging state is start, sent as proceeStart, and flag, sent as is.
 * onLoad and onRefresh change both, and bindScroll attaches ProceedRecordScrollListener.
 * ProceedRecordCallback reads the state, fills products, creates the adapter and rolls start back.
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

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.callback.IndexCallback;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.adapter.ProceedLotteryAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ProceedProduct;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProceedRecordFragment extends Fragment implements AdapterView.OnItemClickListener,SlideRefreshView.OnLoadListener,SlideRefreshView.OnRefreshListener {
    SlideRefreshView refreshView;
    ListView listView;
    ProceedLotteryAdapter adapter;
    LoadingDialog loadingDialog;
    List<ProceedProduct> products = new ArrayList<>();
    RelativeLayout noRecordLayout;
    IndexCallback recordCallback;
    /**
     * Starts at 0, so the first load appends to the still-empty products; onRefresh sets 1 and
     * clears old rows.
     */
    int flag = 0;
    String otherId;
    private String url;
    private int type;

    int start = 0;
    /** A page request is under way: the next page waits for it. */
    boolean loading;
    /**
     * Set false by the callback once any non-empty response arrives, ending reloads from
     * onHiddenChanged.
     */
    boolean loadOnShow = true;

    private TextView goWinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this.getActivity());
        View mainView = inflater.inflate(R.layout.fragment_lottery_child1, null);
        initViews(mainView);
        // The first page is requested as soon as the view is built, and onHiddenChanged can
        // request it again until loadOnShow is cleared.
        loadRecords();
        return mainView;
    }

    private void initViews(View mainView) {
        Bundle intentData = this.getArguments();
        // Any arguments bundle picks the other-user endpoint; otherId goes out as suid only when
        // non-null.
        if (intentData != null){
            otherId = intentData.getString("otherId");
            type = intentData.getInt("type", 0);
            url = "http://203.0.113.10:8081/api/v2/goods/processRecordForOther";
        }else{
            url = "http://203.0.113.10:8081/api/v2/goods/processRecord";
        }

        refreshView = (SlideRefreshView)mainView.findViewById(R.id.pull_refresh_view);
        listView = (ListView)mainView.findViewById(R.id.listView1);
        listView .setOnItemClickListener(this);
        noRecordLayout = (RelativeLayout)mainView.findViewById(R.id.rl_no_record);

        refreshView.bindHeader(new RefreshHeadView(this.getActivity().getApplicationContext()), this);
        refreshView.bindFooter(new RefreshFooterView(this.getActivity().getApplicationContext()), this);

        goWinButton = (TextView) noRecordLayout.findViewById(R.id.tv_gowinx1);
        if(type == 2){
            goWinButton.setVisibility(View.INVISIBLE);
        }
        goWinButton.setOnClickListener(new ProceedRecordBackClickListener(this));

        bindScroll(listView);
    }

    final void loadRecords() {
        // Set before the post and cleared by both callback paths. onLoad checks it, while
        // onRefresh and onHiddenChanged send regardless.
        loading = true;
        // The dialog appears only for page 0, so footer loads run without it.
        if (start == 0) {
            loadingDialog.show();
        }
        Map<String , String> params = new HashMap<>();
        BaseApplication application = (BaseApplication) this.getActivity().getApplication();
        params.put("proceeStart", String.valueOf(start));
        params.put("flag", String.valueOf(flag));
        if(otherId != null) {
            params.put("suid", otherId);
        }
        HttpManager.doPost(url, params, application, new ProceedRecordCallback(this) );
    }

    public void bindScroll(AbsListView listView) {
        listView.setOnScrollListener(new ProceedRecordScrollListener(this,listView));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no gid check here: every row opens ProductActivity with its gid and gsid.
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        ProceedProduct product = products.get(position);
        intent.putExtra("gid",product.getGid());
        intent.putExtra("gsid",product.getGsid());
        this.startActivity(intent);
    }

    public void setRecordCallback(IndexCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    @Override
    public void onLoad() {
        // Example: a second footer pull while page 1 is pending returns here, so start stays 1
        // instead of jumping to 2.
        if (loading) {
            return;
        }
        start++;
        flag=0;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 with flag 1 so the callback clears products first.
        start = 0;
        flag=1;
        loadRecords();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && loadOnShow) {
            loadRecords();
        }
    }
}
