/*
 * Static entry point for the fast-pay flow. startFastPay stores the order number and callback in
 * static fields, parses the initial page JSON and opens the activity that matches its PageID.
 * Later steps call startOneClick, startBind or startQuery. Each of these shows the shared progress
 * dialog and hands NetworkManager a request tagged with the stored order number, and the callbacks
 * close that dialog and report to the caller's Handler. Because orderNo is static and set only by
 * startFastPay, that method must run before the other start methods, or their requests carry
 * whatever order number is left from an earlier run.
 */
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
    /**
     * Only one dialog reference is kept, so dismissProgress can close only the most recently shown
     * dialog.
     */
    private static ProgressDialog progressDialog;
    public static String orderNo;
    public static FastPayCallback currentCallback;

    public static int STEP_NONE = 0x00;
    public static int STEP_FAILED             = 0x01;
    public static int STEP_CARD_NO  = 0x02;
    public static int STEP_CARD_INFO  = 0x03;
    public static int STEP_VERIFY      = 0x04;
    public static int STEP_DONE       = 0x05;

    /**
     * Builds a PageResponse from raw page JSON. PageID is required, while ElementList and
     * ElementNameList are optional and left unset when absent. For example, {"PageID":"cardno"}
     * yields pageId "cardno" and no elements. Returns null when the text is not JSON or has no
     * PageID.
     */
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
					// toString also accepts non-string entries, so the number 5 is stored as "5".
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
        // The null and isShowing checks make a second call harmless. Clearing the field afterwards
        // stops a later call from dismissing the same dialog again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showProgress(Activity paramActivity) {
        Logger.debug("---this is show prograss---");
        // Each call creates a new dialog and replaces the stored reference.
        progressDialog = new IPayLoadingDialog(paramActivity);
        progressDialog.show();
    }

    public static void startQuery(Activity paramActivity, Handler paramHandler) {
        showProgress(paramActivity);
        // Progress is shown before the query starts, and ResultCallback receives both the handler
        // and the activity to report back to.
        new PayResultQuery(paramActivity).start(new ResultCallback(paramHandler, paramActivity));
    }


    public static void showErrorDialog(Activity paramActivity, String paramString) {
        CommonDialog.Builder localBuilder = new CommonDialog.Builder(paramActivity);
        localBuilder.setTitle("");
        localBuilder.setMessage(paramString);
        localBuilder.setNeutralButton("", new DismissListener());
        localBuilder.show();
        localBuilder.setPositiveButton_bg(paramActivity, "ipay_ui_confirm_disable");
    }

    /**
     * 开始快速支付
     *
     */
    public static void startFastPay(Activity paramActivity, String paramString1, String paramString2, FastPayCallback paramFastPayCallback) {
        // These are stored before the null check, so a null callback still replaces the saved
        // order number and callback, but then nothing else happens.
        currentCallback = paramFastPayCallback;
        orderNo = paramString1;
        AppContext.getInstance().attach(paramActivity);
        if (paramFastPayCallback != null) {
            // Empty page data or an empty order number fails at once through onFailed, before any
            // parsing.
            if (TextUtils.isEmpty(paramString2))
                currentCallback.onFailed();
            else if (TextUtils.isEmpty(paramString1))
                currentCallback.onFailed();
            else {
                PageResponse localPageResponse = parsePage(paramString2);
                if (localPageResponse == null)
                    currentCallback.onFailed();
                else if (localPageResponse.pageId.equals("cardno")) {
                    Intent localIntent3 = new Intent(paramActivity, InputBankCarNoActivity.class);
                    localIntent3.putExtra("cardno", localPageResponse);
                    localIntent3.putExtra("rootActivity", true);
                    paramActivity.startActivity(localIntent3);
                } else if (localPageResponse.pageId.equals("cardinfo")) {
                    Intent localIntent2 = new Intent(paramActivity, InputBankCarMoreInfoActivity.class);
                    localIntent2.putExtra("cardinfo", localPageResponse);
                    localIntent2.putExtra("rootActivity", true);
                    paramActivity.startActivity(localIntent2);
                } else if (localPageResponse.pageId.equals("verifycode")) {
                    Intent localIntent1 = new Intent(paramActivity, VerificationCodeActivity.class);
                    localIntent1.putExtra("verify", localPageResponse);
                    localIntent1.putExtra("rootActivity", true);
                    paramActivity.startActivity(localIntent1);
                }
            }
        }
    }

    /**
     * 快速支付
     *
     */
    public static void startOneClick(Activity paramActivity, String paramString, ElementItem[] paramArrayOfElementItem, Handler paramHandler) {
        // paramString is both the page name in the request and the card type that CardCallback
        // uses to choose its message codes.
        PageElementsRequest localPageElementsRequest = new PageElementsRequest(paramString, paramArrayOfElementItem);
        localPageElementsRequest.setTokenId(orderNo);
        showProgress(paramActivity);
        NetworkManager.getInstance().submitOneClick(localPageElementsRequest, new CardCallback(paramString, paramHandler));
    }

    public static void startBind(Activity paramActivity, Handler paramHandler) {
        // The bind request carries only the order number as its token, and its reply is reported
        // through QueryCallback.
        QueryRequest localQueryRequest = new QueryRequest();
        localQueryRequest.setTokenId(orderNo);
        showProgress(paramActivity);
        NetworkManager.getInstance().submitBind(localQueryRequest, new QueryCallback(paramHandler));
    }
}
