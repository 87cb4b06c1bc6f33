/*
 * Handles the server's answer to a praise request for a shared entry and animates the praise icon
 * when it succeeds. A reply with code 0 carries an encrypted data field, decrypted with
 * TripleDesUtils under the callback's key. An inner result of 1 means the praise counted. The
 * displayed count, icon, animation and entry model are then updated, and the adapter is notified
 * so rebinding reflects the new state.
 */
package com.pelvavel.lqshop.adapter;

import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.UICallback;
import com.squareup.okhttp.Request;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.SnatchModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

class PraiseCallback extends UICallback {

    final ShareListAdapter adapter;

    private final SnatchModel.ShareListEntity entity;

    private final TextView praiseCountView;

    private final ImageView praiseIcon;

    PraiseCallback(ShareListAdapter adapter, TextView praiseCountView, SnatchModel.ShareListEntity entity, ImageView praiseIcon) {
        this.adapter = adapter;
        this.praiseCountView = praiseCountView;
        this.entity = entity;
        this.praiseIcon = praiseIcon;
    }

    @Override
    public void onResponseSucceed(Object data) {
        this.handleResponse((String) data);
    }

    public void handleResponse(String response) {
        // An empty or null response is ignored, as is any code other than 0 or a result other than
        // 1.
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if(json.getInt("code") == 0) {
                    response = TripleDesUtils.decrypt(this.key, json.getString("data"));
                    JSONObject result = new JSONObject(response);
                    if(result.getInt("result") == 1) {
                        // The text uses goodCount + 1 before the model is incremented below, so
                        // the view and the entry end on the same number; for example, 7 shows as 8
                        // and goodCount becomes 8.
                        this.praiseCountView.setText(this.entity.goodCount + 1 + "");
                        this.praiseIcon.setImageResource(R.drawable.icon_parise_focus);
                        // Scales from 60% to full size around the icon's center while the alpha
                        // animation fades from 0.6 to full opacity, both over 500 ms.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        scaleAnimation.setDuration(500L);
                        scaleAnimation.setInterpolator(new AccelerateInterpolator());
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6F, 1.0F);
                        alphaAnimation.setDuration(500L);
                        alphaAnimation.setInterpolator(new AccelerateInterpolator());
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(alphaAnimation);
                        animationSet.addAnimation(scaleAnimation);
                        // Keeps the icon at its end state after the set finishes.
                        animationSet.setFillAfter(true);
                        this.praiseIcon.startAnimation(animationSet);
                        entity.isGood = 1;
                        entity.goodCount += 1;
                        // The redraw comes after the entry is updated, so rebound rows read isGood
                        // 1 and the new count.
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
    }
}
