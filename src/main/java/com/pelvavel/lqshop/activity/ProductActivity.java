/*
 * Shows one product's detail screen. init reads the goods ids from the launch intent, shows the
 * loading dialog and posts the detail request. Its result goes to a callback built with this
 * activity. showStatePanel then reads state, product and countdownMillis, which this class never
 * assigns apart from the countdown extension, and builds one of three inner panels inside the
 * header's detailContainer. Pull-down reloads the detail and resets the page index, while pull-up
 * loads the next page of the participation list. The share popup calls back into wechat, weibo or
 * qq, which all end in shareTo.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ProductModel;
import com.pelvavel.lqshop.utils.CountdownFormatter;
import com.pelvavel.lqshop.utils.CountdownTimer;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.view.Banner;
import com.pelvavel.lqshop.view.GlideCircleTransform;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.pelvavel.lqshop.view.SharePopupWindow;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个详情
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener, SharePopupWindow.shareInter, SlideRefreshView.OnLoadListener, SlideRefreshView.OnRefreshListener {

    /**
     * Comes from the "gid" extra, or from the link's gid query parameter when the screen is opened
     * by a VIEW intent. It is 0 when neither is present and is sent with the detail, info, cart
     * and share requests.
     */
    int goodsId;
    /**
     * Comes from the "gsid" extra and is 0 when absent. It keys the detail, participation-list and
     * lucky-number requests.
     */
    int subGoodsId;
    private PreferenceHelper prefs;

    boolean firstLoad = true;
    List<String> luckyNumbers = new ArrayList<>();

    SlideRefreshView refreshView;
    ListView listView;
    View headView;

    /**
     * purchaseLayout2 is made visible only by NoLotteryPanel, so it stays in its layout state for
     * the other two panels.
     */
    View purchaseLayout;
    View purchaseLayout2;
    private TextView backText;
    private TextView purchaseText2;
    private TextView alreadyOpenText;
    private TextView addCartText;

    private SharePopupWindow sharePopup;
    TextView periodText, newPeriodText, nameText;
    Banner banner;
    private ImageView announceImage;
    private FrameLayout detailContainer;
    ProductModel product;
    com.pelvavel.lqshop.popup.ProductBuyPopupWindow buyPopup;
    com.pelvavel.lqshop.adapter.ProductListAdapter listAdapter;
    com.pelvavel.lqshop.popup.TextPopupWindow loginDialog;
    com.pelvavel.lqshop.popup.LoadingDialog loadingDialog;
    /**
     * The three panels are created lazily by showStatePanel, at most once each for the life of the
     * activity.
     */
    private NoLotteryPanel noLotteryPanel;
    LotteryingPanel lotteryingPanel;
    private AlreadyLotteryPanel alreadyPanel;
    /**
     * Created once by LotteryingPanel.startCountdown and kept at activity level so that onDestroy
     * can cancel it.
     */
    private CountdownTimer countdownTimer;
    List<ProductModel.TotalListEntity> joinList;
    /**
     * Remaining time until the result is announced, in milliseconds. A negative value means no
     * countdown is started, and startCountdown adds 6000 to it before use.
     */
    long countdownMillis;

    /**
     * Selects the panel in showStatePanel. Only 1, 2 and 3 are handled, and any other value shows
     * no panel.
     */
    int state;
    private final int STATE_NO_LOTTERY = 1;
    private final int STATE_ALREADY_LOTTERY = 2;
    private final int STATE_LOTTERYING = 3;


    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.product_activity);
        loadingDialog = new com.pelvavel.lqshop.popup.LoadingDialog(this);
        // Shown when purchase is tapped without a login. ProductLoginConfirmListener handles the
        // confirm button.
        loginDialog = new com.pelvavel.lqshop.popup.TextPopupWindow(this, new ProductLoginConfirmListener(this));
        loginDialog.setTitle("你还没有登录,是否登录?");

        refreshView = (SlideRefreshView) findViewById(R.id.pull_refresh_view);
        //为SlideRefreshHeader 提供UI层封装布局
        refreshView.bindHeader(new RefreshHeadView(this.getApplicationContext()), this);
        //为SlideRefreshFooter 提供UI层封装布局
        refreshView.bindFooter(new RefreshFooterView(this.getApplicationContext()), this);
        purchaseLayout = findViewById(R.id.purchase_layout);
        purchaseLayout2 = findViewById(R.id.purchase_layout2);
        addCartText = (TextView) findViewById(R.id.addcar_tv);
        purchaseText2 = (TextView) findViewById(R.id.purchase_tv2);
        newPeriodText = (TextView) findViewById(R.id.newPeriod);

        backText = (TextView) findViewById(R.id.back_tv);
        // The header is inflated with no parent, so its views are looked up on headView rather
        // than on the activity.
        headView = View.inflate(getContext(), R.layout.product_fragment_head, null);
        periodText = (TextView) headView.findViewById(R.id.period_tv);
        nameText = (TextView) headView.findViewById(R.id.name_tv);
        alreadyOpenText = (TextView) headView.findViewById(R.id.alreadyopen);
        findViewById(R.id.purchase_tv).setOnClickListener(this);
        headView.findViewById(R.id.announced_tv).setOnClickListener(this);
        headView.findViewById(R.id.show_tv).setOnClickListener(this);
        backText.setOnClickListener(this);

        banner = (Banner) headView.findViewById(R.id.banner);
        // Holds whichever state panel is active. Each panel constructor clears it before adding
        // its own view.
        detailContainer = (FrameLayout) headView.findViewById(R.id.etailsstype_layout);

        listView = (ListView) findViewById(R.id.product_listview);

        announceImage = (ImageView) findViewById(R.id.iv_ann);
        announceImage.setOnClickListener(this);

        findViewById(R.id.iv_share).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getIntExtra("gid", 0);
            subGoodsId = intent.getIntExtra("gsid", 0);
            // For a VIEW link, the gid query parameter replaces the extra. When the parameter is
            // missing or not a number, parseInt throws NumberFormatException, which is caught, so
            // the extra's value stays. For example, a link ending in ?gid=12 gives goodsId 12,
            // while subGoodsId keeps the extra's value or 0.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        goodsId = Integer.parseInt(uri.getQueryParameter("gid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
            Logger.debug("tag", "gid=" + goodsId);
            loadingDialog.show();
            loadDetail();
        }
        // Created after the detail request is posted. Only shareTo reads it, taking the share
        // title and content from the "ggshop" preferences.
        prefs = new PreferenceHelper(getApplicationContext(), "ggshop");
    }


    /**
     * Each case constructs its panel on first use, and only that constructor puts the panel's view
     * into detailContainer. Later calls for the same state only refresh the data, restart the
     * countdown or show the winner again.
     */
    final void showStatePanel() {
        switch (state) {
            //未揭晓面板
            case STATE_NO_LOTTERY:
                if (noLotteryPanel == null) {
                    noLotteryPanel = new NoLotteryPanel();
                }
                noLotteryPanel.refresh();
                break;
            //揭晓中面板
            case STATE_LOTTERYING:
                if (lotteryingPanel == null) {
                    lotteryingPanel = new LotteryingPanel();
                }
                // Every call adds 6000 ms to countdownMillis, but the timer is built only on the
                // first call.
                lotteryingPanel.startCountdown();
                break;
            //已揭晓面板
            case STATE_ALREADY_LOTTERY:
                if (alreadyPanel == null) {
                    alreadyPanel = new AlreadyLotteryPanel();
                }
                alreadyPanel.showWinner();
                break;
        }
    }

    /**
     * Sends gid and gsid. ProductLoadCallback receives the response together with ProductModel as
     * the class to parse into.
     */
    final void loadDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) getApplication();
        params.put("gid", String.valueOf(goodsId));
        params.put("gsid", String.valueOf(subGoodsId));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/detail", params, application, new ProductLoadCallback(this, ProductModel.class));
    }

    /**
     * Requests the page numbered totalStart, which onLoad and onRefresh manage.
     * ProductPageCallback receives the page.
     */
    private void loadJoinList() {
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) getApplication();
        params.put("gsid", String.valueOf(subGoodsId));
        params.put("totalStart", String.valueOf(totalStart));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/getTotalJoinList", params, application, new ProductPageCallback(this, ProductModel.class));
    }

    /**
     * Fetches summary info for another period, given by gsid, of the same goods. The gsid is
     * handed to ProductDetailCallback along with the response.
     */
    public void loadSimpleInfo(int gsid) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) getApplication();
        params.put("gsid", String.valueOf(gsid));
        params.put("gid", String.valueOf(goodsId));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/getSimpleInfo", params, application, new ProductDetailCallback(this, gsid));
    }

    /**
     * A gsid of 0 or below is left out of the request, so only gid is sent.
     */
    void addToCart(int gsid, int gid) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) getApplication();
        if (gsid > 0)
            params.put("gsid", String.valueOf(gsid));
        params.put("gid", String.valueOf(gid));

        HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/put", params, application, new ProductAddCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.iv_ann:
                openWebPage("商品声明", "返回", "http://203.0.113.10/gg/HtmlResource/_url1448355125758.html");
                break;
            case R.id.iv_share:
                // Sharing needs product.name, so the popup opens only after the detail has loaded.
                // The popup is built once and then reused.
                if (product != null) {
                    if (sharePopup == null) {
                        sharePopup = new SharePopupWindow(this, this);
                    }
                    sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.purchase_tv:
                // The login check comes first, so a logged-out user gets the dialog even before
                // the product has loaded.
                if (!isLoggedIn()) {
                    loginDialog.show();
                } else if (product != null) {
                    // Opens a new instance of this screen for product.newGsid. The current screen
                    // stays on the back stack.
                    Intent intent = new Intent(ProductActivity.this, ProductActivity.class);
                    intent.putExtra("gsid", product.newGsid);
                    intent.putExtra("gid", product.gid);
                    startActivity(intent);
                }
                break;

            case R.id.announced_tv:
                // gid is passed here as an int, but show_tv below passes it as a String, so each
                // receiver must read the matching type.
                Intent intent = new Intent(this, BeforeLotteryActivity.class);
                intent.putExtra("gid", goodsId);
                startActivity(intent);

                break;
            case R.id.show_tv:
                if (product == null) break;
                Intent showIntent = new Intent(this, SnatchActivity.class);
                showIntent.putExtra("gid", String.valueOf(product.gid));
                showIntent.putExtra("stype", 3);
                startActivity(showIntent);
                break;
        }
    }

    //我的抽奖号码
    public void loadLuckyNumber(TextView textView) {
        // LotteryNumberCallback writes the user's numbers for subGoodsId into the TextView it is
        // given. Each panel passes its own myLotteryText.
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) getApplication();
        params.put("gsid", String.valueOf(subGoodsId));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/reward/luckyNumber", params, application,
                new LotteryNumberCallback(this, textView));
    }

    /**
     * Panel for a period that is still selling. It shows the sales progress and wires the
     * activity's second purchase bar (add to cart and buy) to listeners that hold this panel.
     */
    class NoLotteryPanel {
        TextView totalNumberText;
        TextView surplusText;
        TextView myLotteryText;
        TextView progressValueText;
        ProgressBar progressBar;
        Button formulaButton;

        public NoLotteryPanel() {
            View view = View.inflate(getContext(), R.layout.product_fragment_nolottery, null);
            progressBar = (ProgressBar) view.findViewById(R.id.lottery_Progress);
            progressValueText = (TextView) view.findViewById(R.id.Progress_value_tv);
            totalNumberText = (TextView) view.findViewById(R.id.totalnumber_tv);
            surplusText = (TextView) view.findViewById(R.id.surplusnum_tv);
            myLotteryText = (TextView) view.findViewById(R.id.mylottery);
            formulaButton = (Button) view.findViewById(R.id.formula);

            // 显示第二个购买按钮
            purchaseLayout2.setVisibility(View.VISIBLE);
            loadLuckyNumber(myLotteryText);
            myLotteryText.setOnClickListener(new NoLotteryNumbersListener(this));
            addCartText.setOnClickListener(new ProductCartClickListener(this));
            purchaseText2.setOnClickListener(new ProductBuyClickListener(this));
            formulaButton.setOnClickListener(new ProductRuleClickListener(this));

            detailContainer.removeAllViews();
            detailContainer.addView(view);
        }

        /**
         * A null progress is replaced with "0" on the product itself, so later reads see it too.
         * For example, "45" gives the text "45%" and a bar value of 45.
         */
        public void refresh() {
            if (product != null) {
                if (product.progress == null)
                    product.progress = "0";
                progressValueText.setText(product.progress + "%");
                totalNumberText.setText(product.expected + "");
                surplusText.setText(product.LeftAmount + "");
                progressBar.setProgress(Integer.valueOf(product.progress));
            }
        }
    }

    /**
     * Panel for a drawn period. It also reveals the header's alreadyOpenText and loads the current
     * user's numbers.
     */
    class AlreadyLotteryPanel {
        TextView myLotteryText;
        TextView phoneText;
        TextView actuallyText;
        TextView timeText;
        ImageView avatarImage;
        TextView lastPhoneText;
        Button ruleButton;

        public AlreadyLotteryPanel() {
            View view = View.inflate(getContext(), R.layout.product_fragment_alreadylottery, null);
            phoneText = (TextView) view.findViewById(R.id.phone_tv);
            timeText = (TextView) view.findViewById(R.id.time_tv);
            actuallyText = (TextView) view.findViewById(R.id.actually_tv);
            lastPhoneText = (TextView) view.findViewById(R.id.lastPhone_tv);
            avatarImage = (ImageView) view.findViewById(R.id.avatar_iv);
            myLotteryText = (TextView) view.findViewById(R.id.mylottery);
            ruleButton = (Button) view.findViewById(R.id.readrule);

            loadLuckyNumber(myLotteryText);
            alreadyOpenText.setVisibility(View.VISIBLE);
            ruleButton.setOnClickListener(new CalculateDetailClickListener(this));
            myLotteryText.setOnClickListener(new AlreadyLotteryNumbersListener(this));

            avatarImage.setOnClickListener(new OtherUserClickListener(this));

            detailContainer.removeAllViews();
            detailContainer.addView(view);
        }

        /**
         * The winner's label falls back in order: sname, then phone, then grUid when both of those
         * are empty.
         */
        public void showWinner() {
            if (product != null) {
                if (!TextUtils.isEmpty(product.sname)) {
                    phoneText.setText(product.sname);
                } else if (!TextUtils.isEmpty(product.phone)) {
                    phoneText.setText(product.phone);
                } else {
                    phoneText.setText(String.valueOf(product.grUid));
                }
                lastPhoneText.setText(product.luckyNumber);
                actuallyText.setText(product.actually + "人次");
                timeText.setText(product.time);

                // Skips starting an image load while the activity is closing, since Glide.with
                // rejects a destroyed activity.
                if (!isFinishing()) {
                    Glide.with(ProductActivity.this)
                            .load(product.face)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(avatarImage);
                }
            }
        }
    }

    /**
     * Panel for a period that is being drawn. Six digit views show the countdown split up by
     * CountdownFormatter, and a rule link sits beside them.
     */
    class LotteryingPanel {
        TextView myLotteryText;
        TextView phoneText;
        TextView actuallyText;
        TextView timeText;
        ImageView avatarImage;
        TextView lastPhoneText;
        TextView ruleText;
        TextView announceText;
        com.pelvavel.lqshop.utils.CountdownFormatter formatter = new com.pelvavel.lqshop.utils.CountdownFormatter();
        TextView digit1Text;
        TextView digit2Text;
        TextView digit3Text;
        TextView digit4Text;
        TextView digit5Text;
        TextView digit6Text;

        public LotteryingPanel() {
            View view = View.inflate(getContext(), R.layout.product_fragment_lotterying, null);
            ruleText = (TextView) view.findViewById(R.id.rule_tv);
            announceText = (TextView) view.findViewById(R.id.announce_tv);
            phoneText = (TextView) view.findViewById(R.id.phone_tv);
            timeText = (TextView) view.findViewById(R.id.time_tv);
            actuallyText = (TextView) view.findViewById(R.id.actually_tv);
            lastPhoneText = (TextView) view.findViewById(R.id.lastPhone_tv);
            avatarImage = (ImageView) view.findViewById(R.id.avatar_iv);
            myLotteryText = (TextView) view.findViewById(R.id.mylottery);

            loadLuckyNumber(myLotteryText);
            ruleText.setOnClickListener(new RuleClickListener(this));
            myLotteryText.setOnClickListener(new LotteryingNumbersListener(this));

            digit1Text = (TextView) view.findViewById(R.id.tv1);
            digit2Text = (TextView) view.findViewById(R.id.tv2);
            digit3Text = (TextView) view.findViewById(R.id.tv3);
            digit4Text = (TextView) view.findViewById(R.id.tv4);
            digit5Text = (TextView) view.findViewById(R.id.tv5);
            digit6Text = (TextView) view.findViewById(R.id.tv6);

            detailContainer.removeAllViews();
            detailContainer.addView(view);
        }

        /**
         * For example, countdownMillis of 30000 becomes 36000, and the timer then ticks every 130
         * ms with this panel. A negative value starts nothing.
         */
        public void startCountdown() {
            if (countdownMillis >= 0) {
                countdownMillis += 6000l;
                if (countdownTimer == null) {
                    countdownTimer = new ProductCountdownTimer(this, countdownMillis, 130l);
                    countdownTimer.start();
                }
            }
        }

        /**
         * Replaces the six digits and the rule link with the announcement text. The views are
         * hidden rather than removed, so showCountdown can still set their text.
         */
        protected void showAnnounced() {
            digit6Text.setVisibility(View.GONE);
            digit5Text.setVisibility(View.GONE);
            digit4Text.setVisibility(View.GONE);
            digit3Text.setVisibility(View.GONE);
            digit2Text.setVisibility(View.GONE);
            digit1Text.setVisibility(View.GONE);
            ruleText.setVisibility(View.GONE);

            announceText.setVisibility(View.VISIBLE);
        }

        /**
         * The formatter splits the remaining milliseconds into six display strings, and each one
         * goes into its own digit view.
         */
        public void showCountdown(long millisUntilFinished) {
            CountdownFormatter.CountdownParts parts = formatter.format(millisUntilFinished);
            digit6Text.setText(parts.digit6);
            digit5Text.setText(parts.digit5);
            digit4Text.setText(parts.digit4);
            digit3Text.setText(parts.digit3);
            digit2Text.setText(parts.digit2);
            digit1Text.setText(parts.digit1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a("ProductFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("ProductFragment");
    }

    /**
     * Stops the banner scrolling and the countdown so that neither keeps updating views after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.stopScroll();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows which return through this
        // activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //微信分享
    @Override
    public void wechat() {
        // The popup is dismissed before the check, so it closes even when the client is not
        // installed. In that case a toast is shown instead.
        sharePopup.dismiss();
        if (!DeviceUtils.hasPackage(this, "com.tencent.mm")) {
            showToast("未安装应用");
            return;
        }
        shareTo(com.umeng.socialize.b.c.WEIXIN);
    }

    //微博
    @Override
    public void weibo() {
        // Unlike wechat and qq, this path does no install check before sharing.
        sharePopup.dismiss();
        shareTo(com.umeng.socialize.b.c.SINA);
    }

    //qq
    @Override
    public void qq() {
        sharePopup.dismiss();
        if (!DeviceUtils.hasPackage(this, "com.tencent.mobileqq")) {
            showToast("未安装应用");
            return;
        }
        shareTo(com.umeng.socialize.b.c.QQ);
    }

    /**
     * Needs both stored strings, and shows an error toast if either is empty. The content is a
     * MessageFormat pattern with the product name as {0}: "Win {0}" with the name "Phone" gives
     * "Win Phone". A single quote in the pattern is taken as quoting by MessageFormat. The SINA
     * branch appends the link to the text, while the others set a title and a separate target URL.
     */
    public void shareTo(com.umeng.socialize.b.c media) {
        String shareTitle = prefs.getString("goods_share_title", "");
        String shareContent = prefs.getString("goods_share_content", "");
        if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)){
            showToast("分享出错了");
            return;
        }
        BaseApplication application = (BaseApplication) getApplication();
        if (media.equals(com.umeng.socialize.b.c.SINA)) {
            new ShareAction(this).setPlatform(media)//传入平台
                    .setCallback(new ShareResultCallback(this))//回调监听器
                    .withText(MessageFormat.format(shareContent, product.name) + "http://u" + application.currentUser.uid + ".share.example/goods?uid=" + application.currentUser.uid + "&gid=" + goodsId)
                    .withMedia(new com.umeng.socialize.media.j(this, R.drawable.launcher))
                    .share();
        } else {
            new ShareAction(this).setPlatform(media)//传入平台
                    .setCallback(new ShareResultCallback(this))//回调监听器
                    .withText(MessageFormat.format(shareContent, product.name))
                    .withTitle(shareTitle)
                    .withTargetUrl("http://u1.test.share.example/goods?uid=" + application.currentUser.uid + "&gid=" + goodsId)
                    .withMedia(new com.umeng.socialize.media.j(this, R.drawable.launcher))
                    .share();
        }

    }

    /**
     * The counter is incremented before the request, so the first pull-up after a refresh asks for
     * page 1.
     */
    @Override
    public void onLoad() {
        totalStart++;
        loadJoinList();
    }

    @Override
    public void onRefresh() {
        //重置页码
        totalStart = 0;
        loadDetail();
    }

    //分页参数
    int totalStart;
}
