/*
 * Shows a popup with four share targets and a cancel button. Each target button dismisses the
 * popup and, where its handler checks, confirms an app package is installed. It then hands a
 * target constant to share, which builds a Umeng ShareAction from the map given to the constructor
 * and reports the outcome in a toast. The context must be an Activity, since every share handler
 * and share itself cast it to one.
 */
package com.pelvavel.lqshop.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.c;
import com.umeng.socialize.media.j;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.Map;

public class InvitationPopupWindow extends PopupWindow implements View.OnClickListener{

    Context context;
    /**
     * Read only by share. It must hold "desc", "url" and "img", plus "title" for every target
     * other than c.SINA, or the toString calls there throw NullPointerException.
     */
    private Map<String, Object> param;

    public InvitationPopupWindow(Context context , Map<String, Object> param ) {
        this.context = context;
        this.param = param;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_invitation_friend, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue through the popup's normal dispatch.
                return false;
            }
        });
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_white));
        view.findViewById(R.id.btn_friend).setOnClickListener(this);
        view.findViewById(R.id.btn_quan).setOnClickListener(this);
        view.findViewById(R.id.btn_collection).setOnClickListener(this);
        view.findViewById(R.id.btn_friend_quan).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        setAnimationStyle(R.style.pop_anim_style);
    }

    @Override
    public void onClick(View v) {
        // Button ids and handlers do not share names: btn_quan calls qq, btn_collection calls
        // weibo and btn_friend_quan calls quan.
        switch (v.getId()) {
            case R.id.cancel:            //取消
            	dismiss();
                break;
            case R.id.btn_friend:        //微信好友
                wechat();
                break;
            case R.id.btn_quan:       //QQ
            	qq();
                break;
            case R.id.btn_friend_quan: //微信朋友圈
            	quan();
                break;
            case R.id.btn_collection: //微博
            	weibo();
                break;
        }
    }
    public void quan(){
    	this.dismiss();
    	// The popup is dismissed either way. If the package is missing, the user only gets a
    	// not-installed toast and nothing is shared.
    	if(!DeviceUtils.hasPackage((Activity) context, "com.tencent.mm")){
    		Toast.makeText( context,"未安装应用", Toast.LENGTH_SHORT).show();
    	}else{
    		((Activity) context).runOnUiThread(new Runnable() {
        		public void run() {
                     share(c.WEIXIN_CIRCLE);
        		}
			});
    	}
    }
    
    public void wechat(){
    	this.dismiss();
    	if(!DeviceUtils.hasPackage((Activity) context, "com.tencent.mm")){
    		Toast.makeText(context,"未安装应用", Toast.LENGTH_SHORT).show();
    	}else{
    		((Activity) context).runOnUiThread(new Runnable() {
        		public void run() {
                     share(c.WEIXIN);
        		}
			});
    	}
    }
    
    public void weibo(){
    	this.dismiss();
    	((Activity) context).runOnUiThread(new Runnable() {
    		public void run() {
                 share(c.SINA);
    		}
		});
    	
    }
    public void qq(){
    	this.dismiss();
    	if(!DeviceUtils.hasPackage((Activity) context, "com.tencent.mobileqq")){
    		Toast.makeText( context,"未安装应用", Toast.LENGTH_SHORT).show();
    	}else{
    		((Activity) context).runOnUiThread(new Runnable() {
        		public void run() {
                     share(c.QQ);
        		}
			});
    	}
    }
    
    public void share(c platform){
    	// This branch builds the same action as the other one but without withTitle, so "title" is
    	// never read for c.SINA.
    	if (platform.equals(c.SINA)) {
    		new ShareAction((Activity)context).setPlatform(platform).setCallback(new UMShareListener() {
				@Override
				public void onResult(c platform) {
					// The callbacks only report success, failure or cancellation in a short toast;
					// the Throwable in onError is not shown.
					Toast.makeText(context, " 分享成功",Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onError(c platform, Throwable t) {
					Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancel(c platform) {
					Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT)
						.show();
				}
			}).withText(param.get("desc").toString()).withTargetUrl(param.get("url").toString()).withMedia(new j(context, param.get("img").toString())).share();
    		
		}else{
			new ShareAction((Activity) context).setPlatform(platform).setCallback(new UMShareListener() {
				@Override
				public void onResult(c platform) {
					Toast.makeText(context, " 分享成功",Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onError(c platform, Throwable t) {
					Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancel(c platform) {
					Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
				}
			}).withText(param.get("desc").toString()).withTargetUrl(param.get("url").toString()).withTitle((param.get("title").toString())).withMedia(new j(context, param.get("img").toString())).share();
		}
    	
    }
}
