/*
 * Grid of hot products on the main screen, each cell showing an image, name and progress bar with
 * buy and cart actions. The buy action loads product info and the cart action adds the product to
 * the cart, both through HttpManager with the loading dialog shown first. Each checks the login
 * state of the held MainActivity and opens a login prompt instead when it reports no login. The
 * activity is held through a WeakReference, and per-row click listeners live in the view holder
 * and are re-pointed at the current entity on every bind.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.ProductBuyPopupWindow;
import com.pelvavel.lqshop.popup.TextPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private List<HomeModel.HotListEntity> hotList;

    LoadingDialog progressDialog;

    private int columnWidth;

    WeakReference<MainActivity> activityRef;

    ProductBuyPopupWindow buyPopup;

    private TextPopupWindow loginDialog;

    public HomeGridAdapter(MainActivity activity, List<HomeModel.HotListEntity> hotList) {
        // A null list becomes an empty one, so getCount can always call size.
        if (hotList == null) {
            this.hotList = new ArrayList<HomeModel.HotListEntity>();
        } else {
            this.hotList = hotList;
        }
        if (activity != null) {
            activityRef = new WeakReference<MainActivity>(activity);
        }
        progressDialog = new LoadingDialog(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        // Each column is half the display width; for example, 1080 pixels gives 540.
        columnWidth = wm.getDefaultDisplay().getWidth() / 2;

        // The login prompt is built once per adapter and reused by both click listeners.
        loginDialog = new TextPopupWindow(activity, new HomeLoginConfirmListener(this, activity));
        loginDialog.setTitle("你还没有登录,是否登录?");
    }

    /**
     * The list passed here must be non-null, since getCount calls size on it directly.
     */
    public void setHotList(List<HomeModel.HotListEntity> hotList) {
        this.hotList = hotList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeModel.HotListEntity entity = hotList.get(position);
        HomeGridAdapter.HotViewHolder holder = null;
        // Listeners are created only with a new row and stored in its holder, so recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = View.inflate(activityRef.get(), R.layout.hoem_fragment_grid_item, null);
            holder = new HomeGridAdapter.HotViewHolder(convertView);

            holder.cartClickListener = new HotCartClickListener();
            holder.cartClickListener.setEntity(entity);
            holder.cartIcon.setOnClickListener(holder.cartClickListener);

            holder.buyClickListener = new HomeGridAdapter.HotBuyClickListener();
            holder.buyClickListener.setEntity(entity);
            holder.buyButton.setOnClickListener(holder.buyClickListener);
            // Image height is the column width divided by about 1.333, a 4:3 frame; for example, a
            // 540-pixel column gives 405 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, (int) (columnWidth / 1.33333333333));
            holder.imageView.setLayoutParams(params);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(columnWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        // Re-pointing both listeners at this position's entity keeps a recycled row's clicks on
        // the product it now shows.
        holder.cartClickListener.setEntity(entity);
        holder.buyClickListener.setEntity(entity);
        // The same drawable serves as both the placeholder and the error image.
        Glide.with(activityRef.get()).load(entity.goodsImage).asBitmap().centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(holder.imageView);
        holder.nameView.setText(entity.name);
        holder.progressBar.setProgress(entity.progress);
        // Progress is shown as its integer value with a percent sign; for example, 42 becomes
        // "42%".
        holder.progressText.setText(entity.progress + "%");
        return convertView;
    }

    /**
     * Shows the loading dialog, then posts gsid and gid to the cart endpoint with an
     * AddProductCallback bound to this adapter.
     */
    private void addToCart(int gsid, int gid) {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        BaseApplication application = (BaseApplication) activityRef.get().getApplication();
        params.put("gsid", gsid + "");
        params.put("gid", gid + "");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/put", params, application, new AddProductCallback(this));
    }

    /**
     * Only gsid goes into the request; gid travels with the ProductDetailCallback alongside gsid.
     */
    public void loadGoodsInfo(int gsid, int gid) {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        BaseApplication application = (BaseApplication) activityRef.get().getApplication();
        params.put("gsid", String.valueOf(gsid));

        HttpManager.doPost("http://203.0.113.10:8081/api/v2/goods/getSimpleInfo", params, application, new ProductDetailCallback(this, gsid, gid));
    }


    class HotBuyClickListener implements View.OnClickListener {

        private HomeModel.HotListEntity entity;

        public void setEntity(HomeModel.HotListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            MainActivity activity = activityRef.get();
            // The login prompt appears only when the activity is still present and reports no
            // login; otherwise the product info request is made.
            if (null != activity && !activity.isLoggedIn()) {
                loginDialog.show();
            } else {
                loadGoodsInfo(entity.gsid, entity.gid);
            }
        }
    }

    class HotCartClickListener implements View.OnClickListener {

        private HomeModel.HotListEntity entity;

        public void setEntity(HomeModel.HotListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {

            MainActivity activity = activityRef.get();
            // Same login gate as the buy button, leading to the cart request instead.
            if (null != activity && !activity.isLoggedIn()) {
                loginDialog.show();
            } else {
                addToCart(entity.gsid, entity.gid);
            }
        }
    }

    private static class HotViewHolder {

        TextView nameView;

        ProgressBar progressBar;

        ImageView imageView;

        TextView buyButton;

        TextView progressText;

        ImageView cartIcon;

        HomeGridAdapter.HotCartClickListener cartClickListener;

        HomeGridAdapter.HotBuyClickListener buyClickListener;

        public HotViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name_tv);
            progressBar = (ProgressBar) view.findViewById(R.id.lottery_Progress_item);
            imageView = (ImageView) view.findViewById(R.id.goodspic_iv);
            buyButton = (TextView) view.findViewById(R.id.rob_buy_tv);
            progressText = (TextView) view.findViewById(R.id.progress_Value);
            cartIcon = (ImageView) view.findViewById(R.id.shop_car_iv);
        }

    }

}
