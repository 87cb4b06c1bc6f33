package com.fentenix.payflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.AppContext;
import com.fentenix.fastpay.listener.FastPayCallback;
import com.fentenix.fastpay.ui.InputBankCarMoreInfoActivity;
import com.fentenix.fastpay.ui.InputBankCarNoActivity;
import com.fentenix.fastpay.ui.VerificationCodeActivity;
import com.fentenix.transaction.model.JsonModel;
import com.fentenix.transaction.model.element.ElementItem;
import com.fentenix.transaction.model.request.PageElementsRequest;
import com.fentenix.transaction.model.request.QueryRequest;
import com.fentenix.transaction.model.response.PageResponse;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.Logger;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * FastPay业务类
 */
public final class FastPayUi {
    private static ProgressDialog progressDialog;
    public static String orderNo;
    public static FastPayCallback currentCallback;

    public static int STEP_NONE = 0x00;
    public static int STEP_FAILED             = 0x01;
    public static int STEP_CARD_NO  = 0x02;
    public static int STEP_CARD_INFO  = 0x03;
    public static int STEP_VERIFY      = 0x04;
    public static int STEP_DONE       = 0x05;

    private static PageResponse parsePage(String data) {
    	PageResponse response = new PageResponse();
		try {
			JSONObject json = new JSONObject(data);
			String pageId = json.getString("PageID");
			response.pageId = pageId;
			if (json.has("ElementList")) {
				response.elements = (ElementItem[]) JsonModel.parseArray(
						ElementItem.class, "ElementList", json);
			}
			if (json.has("ElementNameList")) {
				JSONArray arr = json.getJSONArray("ElementNameList");
				response.elementNames = new ArrayList<String>();
				for (int i = 0; i < arr.length(); i++) {
					response.elementNames.add(arr.get(i).toString());
				}
			}

		} catch (JSONException e) {
			// Page data that is no JSON or has no PageID is no page: the caller fails the pay.
			e.printStackTrace();
			return null;
		}

		return response;
	}

    public static void dismissProgress() {
        Logger.debug("---this is dismiss prograss---");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showProgress(Activity activity) {
        Logger.debug("---this is show prograss---");
        progressDialog = new IPayLoadingDialog(activity);
        progressDialog.show();
    }

    public static void startQuery(Activity activity, Handler handler) {
        showProgress(activity);
        new PayResultQuery(activity).start(new ResultCallback(handler, activity));
    }


    public static void showErrorDialog(Activity activity, String message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNeutralButton("", new DismissListener());
        builder.show();
        builder.setPositiveButton_bg(activity, "ipay_ui_confirm_disable");
    }

    /**
     * 开始快速支付
     *
     */
    public static void startFastPay(Activity activity, String orderNumber, String pageData, FastPayCallback callback) {
        currentCallback = callback;
        orderNo = orderNumber;
        AppContext.getInstance().attach(activity);
        if (callback != null) {
            if (TextUtils.isEmpty(pageData))
                currentCallback.onFailed();
            else if (TextUtils.isEmpty(orderNumber))
                currentCallback.onFailed();
            else {
                PageResponse page = parsePage(pageData);
                if (page == null)
                    currentCallback.onFailed();
                else if (page.pageId.equals("cardno")) {
                    Intent intent = new Intent(activity, InputBankCarNoActivity.class);
                    intent.putExtra("cardno", page);
                    intent.putExtra("rootActivity", true);
                    activity.startActivity(intent);
                } else if (page.pageId.equals("cardinfo")) {
                    Intent intent = new Intent(activity, InputBankCarMoreInfoActivity.class);
                    intent.putExtra("cardinfo", page);
                    intent.putExtra("rootActivity", true);
                    activity.startActivity(intent);
                } else if (page.pageId.equals("verifycode")) {
                    Intent intent = new Intent(activity, VerificationCodeActivity.class);
                    intent.putExtra("verify", page);
                    intent.putExtra("rootActivity", true);
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * 快速支付
     *
     */
    public static void startOneClick(Activity activity, String pageId, ElementItem[] elements, Handler handler) {
        PageElementsRequest request = new PageElementsRequest(pageId, elements);
        request.setTokenId(orderNo);
        showProgress(activity);
        NetworkManager.getInstance().submitOneClick(request, new CardCallback(pageId, handler));
    }

    public static void startBind(Activity activity, Handler handler) {
        QueryRequest request = new QueryRequest();
        request.setTokenId(orderNo);
        showProgress(activity);
        NetworkManager.getInstance().submitBind(request, new QueryCallback(handler));
    }
}
