/*
 * Shows an endless, auto-scrolling carousel of banner images with a row of dots marking the
 * current one. createView builds the pager and dot row. setData stores the activity, builds or
 * reuses one image and one dot per banner, loads the images with Glide and binds an adapter whose
 * huge page count wraps around the images; refresh later swaps in a new list. PageChangeListener
 * keeps the dots and currentIndex in step, and AutoScrollTimer advances pages. BannerViewPager
 * reports touches to ItemClickListener, which pauses and resumes scrolling through isScrollItem
 * and opens a screen on a tap. setData must run before refresh can load images, and before
 * startScroll or dp2px.
 */
package com.pelvavel.lqshop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.activity.WebActivity;
import com.pelvavel.lqshop.model.BannerModel;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel over bannerList. imageViews and dotslist grow together, one entry per banner index, and
 * are reused by later calls, so index i in one list always matches index i in the other.
 */
public class Banner extends FrameLayout {
    /**
     * Created by setData. refresh only notifies it when it exists, so a refresh before setData
     * changes the views but rebinds no pages.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Package-visible so AutoScrollTimer can step it and refresh can read the current virtual
     * page.
     */
    BannerViewPager viewpager;
    List<ImageView> imageViews = new ArrayList<>();
    List<ImageView> dotslist = new ArrayList<>();
    /**
     * Real index, from 0 to size-1, of the selected dot. PageChangeListener updates it on each
     * page change, and ItemClickListener uses it to pick the tapped banner.
     */
    int currentIndex = 0;
    private LinearLayout dots_layout;
    /**
     * Null until startScroll first creates the timer; startScroll creates one only while this is
     * null.
     */
    private CountDownTimer countDownTimer;
    private List<BannerModel> bannerList;
    private boolean initialize = true;
    /**
     * Auto-scroll runs only while this is true. It is cleared on touch down and by stopScroll, and
     * set again 2 s after the finger lifts.
     */
    boolean isScrollItem=true;
    /**
     * Supplies the context for new views, the density used in dp2px and the activity that tap
     * intents start from.
     */
    private Activity activity;
    /**
     * Starting virtual page chosen by setData.
     */
    private int index;
    /**
     * When non-null, a tap opens a web page built from this address and the banner's gid instead
     * of following the banner type.
     */
    private String url;
    private ItemClickListener itemClickListener;

    /**
     * Every constructor calls createView, so viewpager and dots_layout exist before setData or
     * refresh use them.
     */
    public Banner(Context context) {
        super(context);
        createView(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Reloads images into the existing views, adds views when the list has grown and drops them
     * when it has shrunk. A null list is ignored. Images load only after setData has supplied an
     * activity.
     */
    public void refresh(List<BannerModel> bannerList) {
        if (bannerList == null) {
            return;
        }
        this.bannerList = bannerList;
        // Points taps at the new list, so currentIndex indexes the same list the images came from.
        if (itemClickListener != null) {
            itemClickListener.setItemData(bannerList);
        }
         /*设置数据源*/

        for (int i = 0; i < bannerList.size(); i++) {//将图片都加入ImageView
            if (activity != null) {
                Context context = activity.getApplicationContext();

                // Only indices past the current view count get a new image and dot. Earlier
                // indices are reloaded in place.
                if (i > imageViews.size() - 1) {
//和刷新时的img数量比较必须大于刷新时的数量才加
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
//                    小白点
                    ImageView image = new ImageView(context);
                    imageViews.add(imageView);
                    image.setImageResource(R.drawable.dots_selector);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            dp2px(6), dp2px(6));
                    layoutParams.leftMargin = dp2px(5);
                    image.setLayoutParams(layoutParams);
                    // The dot's id is its banner index; for example, the third dot gets id 2.
                    image.setId(i);
//                        加入
                    dotslist.add(image);
                    dots_layout.addView(image);
                }
                // Reached for new and old indices alike, so every image is reloaded on each
                // refresh.
                ImageView imageView = imageViews.get(i);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A null url leaves whatever the view already shows. Glide uses error_ic both
                // while loading and on failure.
                if (bannerList.get(i).url != null) {
                    Glide.with(activity).load(bannerList.get(i).url).asBitmap().centerCrop()
                            .error(R.drawable.error_ic).placeholder(R.drawable.error_ic)

                            .into(imageView);
                }
            }
        }

        // Fewer banners than before: the extra images and dots go, and currentIndex follows the page on
        // screen again.
        if (imageViews.size() > bannerList.size() && bannerList.size() > 0) {
            while (imageViews.size() > bannerList.size()) {
                ImageView removed = imageViews.remove(imageViews.size() - 1);
                // A removed image may still be attached to the pager container by instantiateItem,
                // so it is detached from there too.
                if (removed.getParent() != null) {
                    ((ViewGroup) removed.getParent()).removeView(removed);
                }
                dots_layout.removeView(dotslist.remove(dotslist.size() - 1));
            }
            // All dots are cleared first because the previously selected one may have been
            // removed.
            for (ImageView dot : dotslist) {
                dot.setSelected(false);
            }
            // Worked example: current page 1073741825 with 3 images left gives 1073741825 % 3 = 2,
            // so the third dot is selected.
            currentIndex = viewpager.getCurrentItem() % imageViews.size();
            dotslist.get(currentIndex).setSelected(true);
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page from the updated image list.
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }

    }

    public void setData(List<BannerModel> bannerList, Activity
            activity, final String url) {
        // These are stored before the empty check, so a null or empty list still replaces the
        // stored list and activity.
        this.activity = activity;
        this.bannerList = bannerList;
        this.url = url;

        // A null or empty list returns before any adapter is bound by this call.
        if ((null == bannerList) || bannerList.size() < 1) return;
        // One listener is created and kept; later calls and refresh only hand it the new list.
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener();
        }

        itemClickListener.setItemData(bannerList);

        for (int i = 0; i < bannerList.size(); i++) {//将图片都加入ImageView
            if (activity != null) {
                Context context = activity.getApplicationContext();


                if (i > imageViews.size() - 1) {
//和刷新时的img数量比较必须大于刷新时的数量才加
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
//                    小白点
                    ImageView image = new ImageView(context);
                    imageViews.add(imageView);
                    image.setImageResource(R.drawable.dots_selector);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            dp2px(6), dp2px(6));
                    layoutParams.leftMargin = dp2px(5);
                    image.setLayoutParams(layoutParams);
                    image.setId(i);
//                        加入
                    dotslist.add(image);
                    dots_layout.addView(image);
                }
                final ImageView imageView = imageViews.get(i);

                if (bannerList.get(i).url != null) {
                    // Unlike refresh, which passes the activity, this gives Glide the application
                    // context.
                    Glide.with(context).load(bannerList.get(i).url).asBitmap().centerCrop()
                            .error(R.drawable.error_ic).placeholder(R.drawable.error_ic)
                            .into(imageView);
                }
            }
        }

        /*设置数据源*/
        if (initialize) {
            // When initialize is true, the dot at currentIndex is selected and a new adapter is
            // bound at the starting page.
            dotslist.get(currentIndex).setSelected(true);//默认选中
            // A single banner gives a page count of one, so the only valid page is 0.
            if (bannerList.size() == 1) {
                index = 0;
            } else {
                // Starts near the middle of the Integer.MAX_VALUE range, at a multiple of the
                // image count, so the first page shows image 0 and the user can swipe both ways.
                // With 4 images: 1073741823 % 4 = 3, so index = 1073741820, and 1073741820 % 4 =
                // 0.
                index = (0x3fffffff - 0x3fffffff % imageViews.size());
            }
            bannerAdapter = new BannerAdapter();
            viewpager.setAdapter(bannerAdapter);//绑定适配器
            viewpager.setCurrentItem(index);//初始位置
            // With one banner no page listener is set, so the dots and currentIndex stay at 0.
            if (bannerList.size() > 1) {
                viewpager.setOnPageChangeListener(new PageChangeListener(this));
            }

            // Taps and touch down/release events from the pager go to itemClickListener, which
            // also pauses and resumes auto-scroll.
            viewpager.setOnSingleTouchListener(itemClickListener);
        }
    }

    /**
     * Inflates the banner layout, which must contain a BannerViewPager with id viewpager and a
     * LinearLayout with id dots_layout.
     */
    public void createView(Context context) {
        View view = View.inflate(context, R.layout.banner, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewpager = (BannerViewPager) view.findViewById(R.id.viewpager);
        dots_layout = (LinearLayout) view.findViewById(R.id.dots_layout);//用来放dots
    }

    /**
     * Serves the same ImageView objects for every virtual page. position % image count picks the
     * view, so page 7 with 3 images shows image 1.
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged discard and recreate every page instead of keeping the
            // existing ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // More than one banner gives an effectively endless page count. One banner gives
            // exactly one page, so it cannot be swiped.
            return bannerList.size() == 1 ? 1 : Integer.MAX_VALUE;//解决只有一张图片的问题
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position % imageViews.size());
//防止父设置重复
            ViewParent viewParent = imageView.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(imageView);
                container.addView(imageView);
            } else {
                container.addView(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Receives the pager's touch callbacks. A tap opens a screen for the banner at currentIndex,
     * and touch down and release stop and restart auto-scroll.
     */
    class ItemClickListener implements BannerViewPager.OnSingleTouchListener {
        private List<BannerModel> mbannerList;

        /**
         * Called by setData and refresh so that taps index the latest list.
         */
        public void setItemData(List<BannerModel> mbannerList) {
            this.mbannerList = mbannerList;
        }

        @Override
        public void onSingleTouch() {
            // currentIndex picks the item on screen. With one image it stays 0.
            BannerModel bannerDetail = mbannerList.get(currentIndex);
            // A non-null url takes precedence over the banner type. A non-empty 'goods_introduce'
            // value from the 'ggshop' preferences replaces url, and '?gid=' plus the banner's gid
            // is appended in both cases.
            if (url != null) {
                Intent in = new Intent(activity, WebActivity.class);
                String shareurl = new
                        PreferenceHelper(activity, "ggshop")
                        .getString("goods_introduce", "");
                if (!TextUtils.isEmpty(shareurl)) {
                    in.putExtra("url", shareurl + "?gid=" + bannerDetail.gid);
                } else {
                    in.putExtra("url", url + "?gid=" + bannerDetail.gid);
                }
                in.putExtra("title", "");
                in.putExtra("formTitle", "返回");
                activity.startActivity(in);
            } else if (bannerDetail.type == 1) {
                Intent in = new Intent(activity, WebActivity.class);
                in.putExtra("url", bannerDetail.htmlUrl);
                in.putExtra("title", "");
                in.putExtra("formTitle", "返回");
                activity.startActivity(in);
            } else if (bannerDetail.type == 0) {
                Intent in = new Intent(activity, ProductActivity.class);
                in.putExtra("gid", bannerDetail.gid);
                activity.startActivity(in);
            }
        }

        @Override
        public void onStart() {
            // Called by BannerViewPager 2 s after a finger lifts.
            isScrollItem=true;
        }

        @Override
        public void onStop() {
            // Called on touch down, so the timer's ticks skip paging while the user holds the
            // banner.
            isScrollItem=false;
        }
    }

    /**
     * Requires setData to have stored a list. Long.MAX_VALUE keeps the timer from finishing, so it
     * ticks every 3000 ms until it is cancelled.
     */
    public void startScroll(){
        if (bannerList.size() > 1 && countDownTimer == null) {
            countDownTimer = new AutoScrollTimer(this, Long.MAX_VALUE, 3000);
            countDownTimer.start();
        }
    }

    public void stopScroll(){
        // Clearing isScrollItem below pauses paging even when no timer has been created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isScrollItem = false;
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px. Needs the
     * activity from setData.
     */
    public int dp2px(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
