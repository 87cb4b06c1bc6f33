/*
 * Lists search results in a ListView, one row per entry, with image, name, total and remaining
 * counts, a progress bar and a cart button. A tap on the cart button either shows a login prompt
 * or posts an add-to-cart request. AddCartCallback then reads this adapter's activity and
 * loadingDialog to close the dialog and show the result. Rows are recycled through a view holder
 * that keeps one CartClickListener per row view.
 */
package com.pelvavel.lqshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.SearchModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.TextPopupWindow;

import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {


    BaseActivity activity;
    private List<SearchModel.HotListEntity> entities;

    private TextPopupWindow loginDialog;
    /**
     * Shown before each cart request and dismissed by AddCartCallback on both success and failure.
     */
    LoadingDialog loadingDialog;


    public SearchResultAdapter(List<SearchModel.HotListEntity> entities, BaseActivity activity) {

        this.entities = entities;
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);

        // Built once here and shown whenever a cart tap happens while the activity reports no
        // login.
        loginDialog = new TextPopupWindow(activity, new SearchLoginConfirmListener(this, activity));
        loginDialog.setTitle("你还没有登录,是否登录?");

    }

    public void setEntities(List<SearchModel.HotListEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setEntities(null) clears the list.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; rows are bound directly from the entity list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchModel.HotListEntity entity = entities.get(position);
        SearchViewHolder holder;
        if (convertView == null) {

            holder = new SearchViewHolder();
            convertView = View.inflate(activity, R.layout.searchresult_item, null);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.good_iv);

            // Each new row view gets its own listener, and the listener stays with that view while
            // the view is recycled.
            holder.cartListener = new CartClickListener();
            holder.cartListener.setEntity(entity);
            holder.cartButton = (ImageView) convertView.findViewById(R.id.shop_car_iv);
            holder.cartButton.setOnClickListener(holder.cartListener);
            holder.nameText = (TextView) convertView.findViewById(R.id.goodname_tv);
            holder.totalText = (TextView) convertView.findViewById(R.id.allnumber_tv);
            holder.remainingText = (TextView) convertView.findViewById(R.id.residue_tv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(holder);

        } else {

            holder = (SearchViewHolder) convertView.getTag();

        }
        // Rebinding the entity on every call points a recycled row's listener at the entry now
        // shown there; without it a tap would add the product that was previously in that row.
        holder.cartListener.setEntity(entity);

        // 加载图片
        Glide.with(activity).load(entity.goodsImage).asBitmap().centerCrop()
                .error(R.drawable.error_ic).placeholder(R.drawable.error_ic)
                .into(holder.goodsImage);

        if (!TextUtils.isEmpty(entity.name)) {
            holder.nameText.setText(entity.name);
        }
        // 这里设置总需人次
        holder.totalText.setText(String.valueOf(entity.expected));
        // 剩余人次
        holder.remainingText.setText(String.valueOf(entity.expected - entity.actually));

        // 设置百分比进度

        holder.progressBar.setProgress(entity.progress);


        return convertView;
    }


    /**
     * 加入购物车
     */
    private void addToCart(int gsid, int gid) {
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        BaseApplication app = (BaseApplication) activity.getApplication();

        params.put("gsid", gsid + "");
        params.put("gid", gid + "");

        // Posts gsid and gid as strings, passes the application object along, and hands the reply
        // to AddCartCallback.
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/put", params, app, new AddCartCallback(SearchResultAdapter.this));
    }


    class CartClickListener implements View.OnClickListener {

        private SearchModel.HotListEntity entity;

        public void setEntity(SearchModel.HotListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Login is checked at tap time, not when the row is bound, so a login made after the
            // list was shown takes effect at once.
            if (!activity.isLoggedIn()) {
                loginDialog.show();
            } else {
                addToCart(entity.gsid, entity.gid);
            }
        }
    }

    class SearchViewHolder {
        ImageView goodsImage;
        CartClickListener cartListener;
        ImageView cartButton;
        TextView nameText;
        TextView totalText;
        TextView remainingText;

        ProgressBar progressBar;

    }

}
