/*
 * Shows shared posts. Each row binds an avatar, a grid of the post's images, the title, time, name
 * and text, a praise count and icon, and an audit label whose look depends on the post status and
 * the adapter's type. Taps on the image grid open PhotoDetailActivity at that image. Taps on the
 * praise area go through SharePraiseClickListener, which either calls sendPraise or shows the
 * login dialog built in the constructor. Recycled rows keep their holder, image adapter and grid
 * listener, and these are rebound to the current entity on every bind.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.PhotoDetailActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.SnatchModel;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.view.GlideCircleTransform;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShareListAdapter extends BaseAdapter{

    Activity activity;

    private List<SnatchModel.ShareListEntity> shares;

    private GlideCircleTransform circleTransform;
    TextPopupWindow loginDialog;

    /**
     * type changes what a row shows: 2 hides the praise area and labels status 1 posts, while 4
     * hides both the praise area and the audit label.
     */
    int type;

    public ShareListAdapter(Activity activity, List<SnatchModel.ShareListEntity> shares, int type) {
        this.activity = activity;
        this.shares = shares;
        this.type = type;
        circleTransform = new GlideCircleTransform(activity);
        // One login dialog is shared by all rows; its ShareLoginCallback opens LoginActivity when
        // the user confirms.
        loginDialog = new TextPopupWindow(activity, new ShareLoginCallback(this));
        loginDialog.setTitle("你还没有登录,是否登录?");
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public Object getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnatchModel.ShareListEntity entity = shares.get(position);
        ShareViewHolder shareViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_snatch_lv, null);
            shareViewHolder = new ShareViewHolder(convertView);
            // The inner grid adapter and its click listener are created only once per inflated
            // row, and later binds reuse them.
            shareViewHolder.imageAdapter = new ImageGridAdapter(shares.get(position).imageList, activity);
            shareViewHolder.gridView.setAdapter(shareViewHolder.imageAdapter);
            shareViewHolder.clickListener = new ShareItemClickListener();
            shareViewHolder.clickListener.setEntity(entity);
            shareViewHolder.gridView.setOnItemClickListener(shareViewHolder.clickListener);
            convertView.setTag(shareViewHolder);

        } else {
            shareViewHolder = (ShareViewHolder) convertView.getTag();

        }
        Glide.with(activity).load(entity.face).transform(circleTransform).error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(shareViewHolder.headImage);

        // Rebinding is required because a recycled row's listener still holds the entity it was
        // first made for; without it, grid taps would open another post's images.
        shareViewHolder.clickListener.setEntity(entity);

        // In the same way, the reused grid adapter is given the current post's image list.
        shareViewHolder.imageAdapter.setImages(shares.get(position).imageList);

        shareViewHolder.titleText.setText("第" + entity.period + "期  " + entity.name);
        shareViewHolder.timeText.setText(entity.createTime);
        shareViewHolder.nameText.setText(entity.sname);
        shareViewHolder.commentText.setText(entity.descrip);
        // The tag is set to createTime just before the checks below, so they compare against this
        // entity's own value.
        shareViewHolder.praiseImage.setTag(entity.createTime);
        // The icon is reset to the plain one first, so a recycled row never keeps the focused icon
        // from another post.
        shareViewHolder.praiseImage.setImageResource(R.drawable.icon_parise);
        // An isGood of 1 selects the focused icon; any other value keeps the plain one.
        if (entity.isGood == 1) {
            if (shareViewHolder.praiseImage.getTag().equals(entity.createTime))
                shareViewHolder.praiseImage.setImageResource(R.drawable.icon_parise_focus);
        } else {
            if (shareViewHolder.praiseImage.getTag().equals(entity.createTime))
                shareViewHolder.praiseImage.setImageResource(R.drawable.icon_parise);
        }
        if (type == 2) {
            shareViewHolder.praiseLinear.setVisibility(View.GONE);
        }
        if (type == 4) {
            shareViewHolder.praiseLinear.setVisibility(View.GONE);
            shareViewHolder.auditText.setVisibility(View.GONE);

        }
        // Status 0 shows green text and status 2 red text. Status 1 hides the label unless type is
        // 2, in which case the label shows green text. Any other status leaves the label as it
        // was.
        switch (entity.status) {
            case 0:
                shareViewHolder.auditText.setTextColor(Color.GREEN);
                shareViewHolder.auditText.setText("审核中");
                break;
            case 1:
                if(type != 2) {
                    shareViewHolder.auditText.setVisibility(View.INVISIBLE);
                }
                else {
                    shareViewHolder.auditText.setTextColor(Color.GREEN);
                    shareViewHolder.auditText.setText("已发布");
                }
                break;
            case 2:
                shareViewHolder.auditText.setTextColor(Color.RED);
                shareViewHolder.auditText.setText("未通过");
                break;
        }
        // Appending "" turns the numeric goodCount into the string the view needs.
        shareViewHolder.praiseCount.setText(entity.goodCount + "");

        // New listeners are created on every bind, so they always carry the current entity and
        // holder.
        shareViewHolder.praiseLayout.setOnClickListener(new SharePraiseClickListener(this, entity, shareViewHolder));

        shareViewHolder.tryText.setOnClickListener(new ShareTryClickListener(this, entity));


        return convertView;
    }

    public void setShares(List<SnatchModel.ShareListEntity> shares) {
        this.shares = shares;
        super.notifyDataSetChanged();
    }

    // 发起点赞
    public void sendPraise(TextView praiseCountView, ImageView praiseIcon, SnatchModel.ShareListEntity entity) {
        HashMap<String, String> map = new HashMap<String, String>();
        BaseApplication app = (BaseApplication) activity.getApplication();
        map.put("sid", entity.sid + "");
        // Only the share's sid is posted. PraiseCallback receives the tapped row's count view,
        // icon and entity, and the application object goes to HttpManager with the request.
        HttpManager.doPost("http://203.0.113.1:8081/api/v2/shareGood/add", map, app, new PraiseCallback(this, praiseCountView, entity, praiseIcon));
    }


    /**
     * Holds one row's child views plus that row's grid adapter and click listener, so all of them
     * survive view recycling.
     */
    class ShareViewHolder {

        GridView gridView;
        TextView titleText;
        TextView auditText;
        TextView timeText;
        TextView nameText;
        TextView commentText;
        TextView praiseCount;
        ImageView headImage;
        ImageView praiseImage;

        TextView tryText;
        RelativeLayout praiseLayout;
        LinearLayout praiseLinear;


        ShareItemClickListener clickListener;
        ImageGridAdapter imageAdapter;

        public ShareViewHolder(View view) {
            gridView = (GridView) view.findViewById(R.id.gv_photo);
            headImage = (ImageView) view.findViewById(R.id.iv_head);
            titleText = (TextView) view.findViewById(R.id.tv_goods);
            auditText = (TextView) view.findViewById(R.id.tv_audit);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            commentText = (TextView) view.findViewById(R.id.tv_comment);
            praiseCount = (TextView) view.findViewById(R.id.praise);
            tryText = (TextView) view.findViewById(R.id.tv_try);
            praiseLayout = (RelativeLayout) view.findViewById(R.id.rl_praise);
            praiseLinear = (LinearLayout) view.findViewById(R.id.ll_parise);
            praiseImage = (ImageView) view.findViewById(R.id.iv_parise);

        }
    }

    /**
     * Opens PhotoDetailActivity with the tapped image position and the entity's image list; the
     * list must be Serializable for the cast to succeed.
     */
    class ShareItemClickListener implements AdapterView.OnItemClickListener {

        private SnatchModel.ShareListEntity entity;


        /**
         * Called on every bind, so the listener follows whichever entity the row currently shows.
         */
        public void setEntity(SnatchModel.ShareListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, PhotoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("listobj", (Serializable) entity.imageList);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
