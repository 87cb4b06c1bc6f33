/*
 * Shows a list of recent lottery results under a header of countdown rows for upcoming draws, with
 * pull-to-refresh and load-more on a SlideRefreshView. Requests carry the page counter start:
 * onRefresh resets it and fetches upcoming draws, and onLoad advances it and fetches the next page
 * of past draws. The response callbacks hold a reference to this fragment and call back into its
 * package-level methods. refreshFlowList reads model.flowList, which must be filled before it is
 * called, and reuses RecentLotteryItemView rows across calls. The header is attached to the list
 * only once, on the first refresh that has data.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.RecentLotteryAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.RecentLotteryModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.NONETWORKView;
import com.pelvavel.lqshop.view.RecentLotteryItemView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh and load listener, so the header bound in createView routes both
 * gestures back to onRefresh and onLoad.
 */
public class RecentLotteryFragment extends BaseFragment implements
        SlideRefreshView.OnLoadListener, SlideRefreshView.OnRefreshListener {

    RecentLotteryModel model;
    List<RecentLotteryModel.LotteryListEntity> lotteryList;
    RecentLotteryAdapter adapter;
	SlideRefreshView refreshView;
	ListView listView;
    NONETWORKView noNetworkView;
    LoadingDialog progressDialog;
	/**
	 * Page offset sent as lotteryStart, where 0 means the first page.
	 */
	int start =0;
	private LinearLayout headerLayout;
    /**
     * Read in onHiddenChanged to decide whether a reload is due; while it is still 0, any elapsed
     * time is over the limit.
     */
    long lastLoadTime;
	@Override
	public View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        progressDialog= new LoadingDialog(this);
		View view = View.inflate(getMainActivity(),
				R.layout.recentlottery_fragment, null);
		refreshView = (SlideRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		RefreshHeadView headView = new RefreshHeadView(
				getActivity().getApplicationContext());
		refreshView.bindHeader(headView, this);
        noNetworkView=(NONETWORKView)view.findViewById(R.id.nonet_layout);
		listView = (ListView) view.findViewById(R.id.RecentLottery_listview);
        setupScrollListener(listView);
        listView.setOnItemClickListener(new RecentLotteryItemClickListener(this));
        noNetworkView.setRefreshListener(new RecentLotteryRefreshListener(this));
        // The dialog is shown before the first request so that it covers the initial load.
        progressDialog.show();
        loadUpcoming();
		return view;
	}

    public void setupScrollListener(ListView listView) {
        listView.setOnScrollListener(new RecentLotteryScrollListener(this,listView));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // 1*60*1000 is one minute in milliseconds, so returning after 90000 ms always reloads,
            // while returning after 30000 ms reloads only if hasPendingUpdate is true.
            if(System.currentTimeMillis()-lastLoadTime>1*60*1000) {
                progressDialog.show();
                loadUpcoming();
            }else{
                if(hasPendingUpdate()) {
                    progressDialog.show();
                    loadUpcoming();
                }
            }
        }
    }

    private boolean hasPendingUpdate() {
        return ((BaseApplication) getMainActivity().getApplication()).isNetworkReady();
    }

    final void loadUpcoming() {
        Map<String ,String> map=new HashMap<String ,String>();
        BaseApplication application= (BaseApplication) getMainActivity().getApplication();
        // start is not reset here, so a reload from onHiddenChanged asks for whatever offset
        // load-more last reached.
        map.put("lotteryStart", String.valueOf(start));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/upcomingLottery", map, application, new UpcomingLotteryCallback(this,RecentLotteryModel.class));
    }

    final void loadLottery(){
        Map<String ,String>map=new HashMap<String ,String>();
        BaseApplication application= (BaseApplication) getMainActivity().getApplication();
        map.put("lotteryStart", String.valueOf(start));
        // Unlike loadUpcoming, this request adds flag 1 and goes to the lottery endpoint with
        // RecentLotteryCallback.
        map.put("flag", "1");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/lottery", map, application, new RecentLotteryCallback(this));
    }

    /**
     * Rows are kept by index and reused, so row i always shows flowList entry i.
     */
    private ArrayList<RecentLotteryItemView> itemViews=new ArrayList<RecentLotteryItemView>();

    /**
     * Guards addHeaderView so the header layout is added to the ListView only once.
     */
    private boolean firstLoad=true;
    final void refreshFlowList(){
        if (model.flowList!=null) {
            if(headerLayout==null){
                headerLayout=new LinearLayout(getMainActivity());
                headerLayout.setOrientation(LinearLayout.VERTICAL);
            }else{
                // Stops each row's running countdown before the rows are reused with new data.
                int size = itemViews.size();
                for(int i=0;i<size;i++) {
                    RecentLotteryItemView view = itemViews.get(i);
                    view.cancel();
                }
            }

            int size = model.flowList.size();
            long baseTime = 3000;
            int shown = 0;
            for(int i=0;i<size;i++) {
                RecentLotteryModel.FlowListEntity flowEntity = model.flowList.get(i);
                // Adds 6000 ms to the model entry itself, so calling this again on the same model
                // adds another 6000 ms.
                flowEntity.left+=baseTime*2;

                long left = flowEntity.left;

                // entries an hour or more away end the header list
                if(flowEntity.left>=60*60*1000)
                    break;
                // Counts the rows shown. An entry at 3596000 ms becomes 3602000 after the shift
                // and ends the loop, so every later entry is skipped even if it is nearer.
                shown++;

                // A row is created only when index i is past the end of itemViews. It is appended
                // to both the layout and the list so that their indexes stay aligned.
                if(itemViews.size()==0||i>itemViews.size()-1){
                    RecentLotteryItemView recentLotteryItemView=new RecentLotteryItemView(left,130L, getMainActivity());
                    headerLayout.addView(recentLotteryItemView.getView());
                    itemViews.add(recentLotteryItemView);
                }
                RecentLotteryItemView itemView = itemViews.get(i);
                itemView.setData(flowEntity, getMainActivity());
                itemView.setFinishTimer(left);
                itemView.getView().setVisibility(View.VISIBLE);
                itemView.refreshView(flowEntity);
                itemView.itemStart();
            }
            // Hides rows left over from a longer earlier list; for example, with five rows and
            // three shown, indexes 3 and 4 are hidden.
            if(itemViews.size()>shown){
                int endIndex = shown;
                for(int i=0,size2=itemViews.size()-endIndex;i<size2;i++) {
                    itemViews.get(endIndex + i).getView().setVisibility(View.GONE);
                }
            }
            if(firstLoad){
                listView.addHeaderView(headerLayout);
                firstLoad=false;
            }
        }
    }

	@Override
	public void onLoad() {
        // Advances the page before the request, so the first load-more asks for lotteryStart 1.
        start++;
        loadLottery();
	}

	@Override
	public void onRefresh() {
        // Pull-to-refresh goes back to the first page and to the upcoming-draw request.
        start=0;
        loadUpcoming();
	}

}
