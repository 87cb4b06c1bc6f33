/*
 * Builds the shop home screen: a list of hot goods grouped by type, under a header that holds a
 * banner, a rotating ticker of rewards, and either a lottery view or a countdown view. Data comes
 * from two places. loadCachedData parses JSON held by the main activity when the view is created.
 * The load methods post requests whose callbacks receive this fragment. The fields model,
 * hotStart, firstBanner, initialLoad, showPending and grName carry state between those calls and
 * the show/hide lifecycle. setupRefresh must run before loadCachedData, because the latter uses
 * refreshView.
 */
package com.pelvavel.lqshop.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.AnnouncementActivity;
import com.pelvavel.lqshop.activity.GoodsSearchActivity;
import com.pelvavel.lqshop.adapter.HomeAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.popup.WinningDialog;
import com.pelvavel.lqshop.utils.TaggedArrayList;
import com.pelvavel.lqshop.view.Banner;
import com.pelvavel.lqshop.view.CountDownView;
import com.pelvavel.lqshop.view.LotteryView;
import com.pelvavel.lqshop.view.NONETWORKView;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.pelvavel.lqshop.view.RotateTextView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    SlideRefreshView refreshView;
    ListView listView;
    HomeModel model;
    HomeAdapter adapter;
    View headView;
    private Banner banner;
    NONETWORKView noNetworkView;
    LotteryView lotteryView;
    CountDownView countDownView;
    private RotateTextView rotateTextView;
    public List<HomeModel.LotteryListEntity> lotteryList;
    public List<HomeModel.FlowListEntity> flowList;
    /**
     * Consecutive hot items that share a gtid form one group here; the adapter gets this same
     * list, and it is cleared and refilled in place.
     */
    public List<TaggedArrayList<HomeModel.HotListEntity>> hotGroups = new ArrayList<>();
    /**
     * Paging offset sent as "hotStart" by loadHomeData and loadMoreHot; while it is zero and
     * initialLoad is true, showing the fragment calls loadHomeData instead of loadFirstPage.
     */
    int hotStart = 0;
    /**
     * Set only when cached data is applied with hotStart at zero; it is not read in this class.
     */
    long lastRefreshTime;
    /**
     * The first setupBanner call sizes the banner and starts scrolling; later calls only pass new
     * data.
     */
    boolean firstBanner = true;
    /**
     * Stays true until cached JSON has been applied in loadCachedData.
     */
    boolean initialLoad = true;
    /**
     * Set when a winner dialog could not be shown because the fragment was hidden; grName keeps
     * the name to show later.
     */
    public boolean showPending = false;
    private String grName = "";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.hoem_fragment, null);

        noNetworkView = (NONETWORKView) mainView.findViewById(R.id.nonet_layout);
        // The refresh listener gets this fragment, so a retry from the no-network view can reach
        // the load methods.
        noNetworkView.setRefreshListener(new HomeRefreshListener(this));
        noNetworkView.gone();

        // The header is inflated separately and only attached to the list in loadCachedData, and
        // only when the cached model has a hot list.
        headView = inflater.inflate(R.layout.hoem_fragment_head, null);
        countDownView = (CountDownView) headView.findViewById(R.id.CountDownView_view);
        lotteryView = (LotteryView) headView.findViewById(R.id.Lottery_view);
        banner = (Banner) headView.findViewById(R.id.home_banner);
        rotateTextView = (RotateTextView) headView.findViewById(R.id.rotatetv);
        listView = (ListView) mainView.findViewById(R.id.home_listView);
        TextView moreHot = (TextView) headView.findViewById(R.id.home_tv_lookall);
        mainView.findViewById(R.id.search_tv).setOnClickListener(this);
        mainView.findViewById(R.id.e_mail).setOnClickListener(this);
        moreHot.setOnClickListener(this);

        // Order matters: loadCachedData calls refreshView.setLoadEnabled, so refreshView must
        // already be bound here.
        setupRefresh(mainView);
        loadCachedData();

        return mainView;
    }

    /**
     * Posts the current offset; the HomeDataCallback built with this fragment handles the reply.
     * It is called from onAttach, so it can run before createView has set the views.
     */
    final void loadHomeData() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("hotStart", String.valueOf(hotStart));
        BaseApplication application = (BaseApplication) getMainActivity().getApplication();
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/mainForType", paramsMap, application, new HomeDataCallback(this, HomeModel.class));
    }

    /**
     * Adds one styled line per reward. The winner shown is sname if non-empty, else phone, else
     * the anonymous label. A period of "0" shows activityName; any other period shows the period
     * number, e.g. period "12" and name "X" give " 在第12期,获得X". A null or empty list leaves the
     * ticker as it was. Each entity needs a non-null period.
     */
    public void showRewards(List<HomeModel.RewardListEntity> rewards) {
        if (rewards!=null&&rewards.size() > 0) {
            CharSequence sName;
            String awardInfo;
            ArrayList<Spanned> infoList = new ArrayList<>();
            int count = rewards.size();
            for (int i = 0; i < count; i ++ ) {
                HomeModel.RewardListEntity entity = rewards.get(i);
                sName = entity.sname;
                if (sName != null && sName.length() > 0) {
                    awardInfo = new String("恭喜: " + entity.sname);
                    if(entity.period.equals("0")){
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ awardInfo + "</font>"
                                + "<font size=\"3\" color=\"back\">"+ new String(entity.activityName + ",获得" + entity.name) + "</font>"));
                    }else {
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ awardInfo + "</font>"
                                +"<font size=\"3\" color=\"back\">"+ new String(" 在第"+ entity.period + "期,获得" + entity.name) + "</font>"));
                    }
                }else if (entity.phone != null && entity.phone.length() > 0){
                    String tel = entity.phone;
                    if(entity.period.equals("0")){
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ new String("恭喜: "+tel) + "</font>"
                                + "<font size=\"3\" color=\"back\">"+ new String(" "+entity.activityName + ",获得" + entity.name) + "</font>"));
                    }else {
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ new String("恭喜: "+tel) + "</font>"
                                +"<font size=\"3\" color=\"back\">"+ new String(" 在第"+ entity.period + "期,获得" + entity.name) + "</font>"));
                    }
                }else {
                    if(entity.period.equals("0")){
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ new String("恭喜: 匿名用户") + "</font>"
                                + "<font size=\"3\" color=\"back\">"+ new String(" "+entity.activityName + ",获得" + entity.name) + "</font>"));
                    }else {
                        infoList.add(Html.fromHtml("<font size=\"3\" color=\"red\">"+ new String("恭喜: 匿名用户") + "</font>"
                                + "<font size=\"3\" color=\"back\">"+ new String(" 在第"+entity.period + "期,获得" + entity.name) + "</font>"));
                    }
                }
            }
            // Each line rotates every 3000 ms, using item_rotate_text as the layout for a single
            // line.
            rotateTextView.setTextLayout(R.layout.item_rotate_text);
            rotateTextView.setData(infoList);
            rotateTextView.setInterval(3000L);
            rotateTextView.startAnimation();
        }
    }

    final void setupBanner() {
        if(model.bannerList != null) {
            if (firstBanner) {
                WindowManager wm = (WindowManager) getMainActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // 高度为屏宽的 0.3533
                layoutParams.height = (int) (width / 2.8301);
                banner.setData(model.bannerList, getMainActivity(), null);
                banner.startScroll();
                firstBanner = false;
            } else {
                // On later loads the banner is already scrolling, so only its data is replaced.
                banner.refresh(model.bannerList);
            }
        }
    }

    /**
     * Always sends offset "0" to the same endpoint as loadHomeData, but the reply goes to
     * HomeUpdateCallback.
     */
    public void loadFirstPage() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("hotStart", "0");
        BaseApplication application = (BaseApplication) getMainActivity().getApplication();
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/mainForType", paramsMap, application, new HomeUpdateCallback(this, HomeModel.class));
    }

    /**
     * Asks a separate endpoint for the next page of hot goods at the current offset;
     * HomeHotPageCallback handles the reply.
     */
    public void loadMoreHot() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("hotStart", String.valueOf(hotStart));
        BaseApplication application = (BaseApplication) getMainActivity().getApplication();
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/hotSellForType", paramsMap, application, new HomeHotPageCallback(this));
    }

    public void loadCachedData() {

        // If no cached JSON is present, nothing below runs, so initialLoad stays true and the
        // views keep their initial state.
        String json = getMainActivity().getResult();
        if (!TextUtils.isEmpty(json)) {
            initialLoad = false;
            Gson gson = new Gson();
            HomeModel cachedModel = gson.fromJson(json, HomeModel.class);
            refreshView.setLoadEnabled(true);
            if (hotStart == 0) {
                lastRefreshTime = System.currentTimeMillis();
            }
            noNetworkView.gone();
            model = cachedModel;
            // A non-empty grName means there is a win to announce; showNotice decides whether to
            // show it now or defer it.
            if(!TextUtils.isEmpty(model.grName)){
                this.showNotice(model.grName);
            }
            showRewards(model.rewardList);

            setupBanner();

            // A null or empty flowList shows the lottery view and hides the countdown; otherwise
            // the countdown is shown and logging is turned off on the application.
            if (model.flowList == null || model.flowList.size() <= 0) {
                lotteryList = cachedModel.lotteryList;
                lotteryView.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
                lotteryView.setData(lotteryList, HomeFragment.this);
            } else {
                flowList = cachedModel.flowList;
                BaseApplication baseApplication = (BaseApplication) getMainActivity().getApplication();
                baseApplication.setLogEnabled(false);
                lotteryView.setVisibility(View.GONE);
                countDownView.setData(flowList, HomeFragment.this);
                countDownView.setVisibility(View.VISIBLE);
            }

            if (model.hotList != null) {
                hotGroups.clear();
                // With -1 as the start value, the first entity always opens a group. Only adjacent
                // items are grouped: gtids 3,3,5,3 yield three groups, [3,3], [5] and [3].
                int gtid = -1;
                int count = model.hotList.size();
                TaggedArrayList<HomeModel.HotListEntity> typeList = null;
                for (int i = 0; i < count; i++) {
                    HomeModel.HotListEntity entity = model.hotList.get(i);
                    // 按商品类型分组，类型变化时新建一组
                    if (entity.gtid != gtid) {
                        gtid = entity.gtid;
                        typeList = new TaggedArrayList<HomeModel.HotListEntity>();
                        typeList.label = entity.typeName;
                        hotGroups.add(typeList);
                    }
                    typeList.add(entity);
                }
                // The header is added before setAdapter, the order that older ListView versions
                // require.
                listView.addHeaderView(headView);
                adapter = new HomeAdapter(getMainActivity(), hotGroups);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * 设置下拉刷新与上拉加载
     */
    private void setupRefresh(View view) {
        refreshView = (SlideRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        // Pull-down and load-more listeners both get this fragment, so they reach it through its
        // load methods.
        refreshView.bindHeader(new RefreshHeadView(getActivity().getApplicationContext()), new HomeSlideRefreshListener(this));
        refreshView.bindFooter(new RefreshFooterView(getActivity().getApplicationContext()), new HomeLoadMoreListener(this));
    }

    /**
     * If the fragment is visible, the dialog is shown at once. If it is hidden, showPending stays
     * true for onHiddenChanged. If it is visible but has no activity, the flag is already cleared
     * and no dialog appears.
     */
    public void showNotice(String name) {
        showPending = true;
        grName = name;
        if (!isHidden()) {
            showPending = false;
            Context context = this.getActivity();
            if (context != null) {
                WinningDialog winningDialog = new WinningDialog(this.getActivity(), name);
                winningDialog.show();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts the first network load as soon as the fragment is attached, before any view
        // exists.
        loadHomeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Shows a winner dialog that was deferred while the fragment was hidden.
            if (showPending) {
                showPending = false;
                WinningDialog winningDialog = new WinningDialog(this.getMainActivity(), grName);
                winningDialog.show();
            }
            // Before any cached data has been applied, a full load at the current offset is made;
            // otherwise only the first page is reloaded.
            if (hotStart == 0 && initialLoad) {
                loadHomeData();
            } else {
                loadFirstPage();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that was destroyed before createView ran.
        if (banner != null) {
            banner.stopScroll();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                openActivity(GoodsSearchActivity.class);
                break;
            case R.id.e_mail:
                openActivity(AnnouncementActivity.class);
                break;
            case R.id.home_tv_lookall:
                // Switches the host activity to tab index 1.
                this.getMainActivity().selectTab(1);
                break;
            default:
                break;
        }
    }
}
