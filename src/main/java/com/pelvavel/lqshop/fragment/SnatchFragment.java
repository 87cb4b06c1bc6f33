/*
 * Lists shared posts with pull-to-refresh, a title bar and an empty-state layout. loadShare posts
 * offset and page as shareStart and flag with type 0, and SnatchListCallback handles the response
 * for this fragment. shareList is given straight to the adapter. When the fragment becomes
 * visible, it reloads if the list is empty or if the static shouldRefresh has been set.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.ShareListAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.SnatchModel;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnatchFragment extends BaseFragment {
    ListView listView;
    SlideRefreshView refreshView;
    RelativeLayout emptyLayout;
    ShareListAdapter adapter;
    TextPopupWindow loginDialog;
	int offset = 0;
    int page = 1;
    /**
     * Passed to ShareListAdapter as its data, so the adapter reads this same list.
     */
    List<SnatchModel.ShareListEntity> shareList=new ArrayList<SnatchModel.ShareListEntity>();
    private TextView goButton;

    @Override
	public View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_snatch, null);
        emptyLayout=(RelativeLayout)view.findViewById(R.id.rl_norecord);
        goButton=(TextView)view.findViewById(R.id.tv_go);
        goButton.setOnClickListener(new SnatchBackListener(this));
        listView = (ListView) view.findViewById(R.id.lv_snatch);
        // The third argument 1 is passed as given to ShareListAdapter.
        adapter = new ShareListAdapter(getMainActivity(), shareList, 1);
        listView.setAdapter(adapter);
        FrameLayout titlelayout = (FrameLayout)view.findViewById(R.id.titlelayout);
        refreshView = (SlideRefreshView) view.findViewById(R.id.pull_refresh_view);
        setupRefresh();
        addTitle(titlelayout);
        loadShare();
        // The scroll listener is attached after the first request has been sent.
        setupScrollListener(listView);
        return view;
	}

    public void setupScrollListener(AbsListView listView) {
        listView.setOnScrollListener(new SnatchScrollListener(this,listView));
    }

    private void addTitle(FrameLayout frameLayout) {
       View titleView=View.inflate(getMainActivity(), R.layout.snatch_title, null);
        titleView.findViewById(R.id.iv_myshow).setOnClickListener(new SnatchWinningListener(this));
        frameLayout.addView(titleView);


    }

    private void setupRefresh() {
		RefreshHeadView headView = new RefreshHeadView(getActivity().getApplicationContext());
		refreshView.bindHeader(headView, new SnatchRefreshListener(this));
	}


    final void loadShare(){
        Map<String ,String> map=new HashMap<String ,String>();
        map.put("shareStart",offset+"");
        map.put("flag",page+"");
        map.put("type","0");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/share/list", map, (BaseApplication) getMainActivity().getApplication(),new SnatchListCallback(this,SnatchModel.class));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("tag","hidden"+hidden);
        if(!hidden) {
            // An empty list reloads with page 1 but keeps the current offset.
            if(shareList.size()<1){
                page = 1;
                loadShare();
            }
            // When both conditions hold, two requests are sent in a row.
            if(shouldRefresh){
                offset=0;
                page=1;
                loadShare();
                // Cleared after the reload so that the next show does not reload again.
                shouldRefresh=false;
            }
        }
    }

    /**
     * Static, so one flag is shared by every instance and can be set without a reference to the
     * fragment.
     */
    public static boolean shouldRefresh=false;
}
