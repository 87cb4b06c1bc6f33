/*
 * Holds the state of one pay-result query for the current order: a CancelRequest tagged with
 * FastPayUi.orderNo, a poll interval, a retry budget and a cancel flag. start stores the listener,
 * wraps this object in a PayCallback and sends the first request. After cancel, sendRequest no
 * longer submits.
 */
package com.fentenix.payflow;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.callback.RequestCallback;
import com.fentenix.interfaces.bean.PayConfigHelper;
import com.fentenix.transaction.model.request.CancelRequest;
import com.fentenix.utils.Logger;

public final class PayResultQuery
{
  Activity activity;
  RequestCallback callback;
  boolean cancelled = false;
  Handler handler = new QueryHandler(this);
  int intervalMillis;
  ResultListener listener;
  volatile int retryCount;
  CancelRequest request;

  public PayResultQuery(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.request = new CancelRequest();
    this.request.setTokenId(FastPayUi.orderNo);
    int i = 3;
    try
    {
      i = PayConfigHelper.getInstance().getQueryCfgInterv();
    }
    catch (Exception localException)
    {
      Logger.error("get param's delayMillions,  cause error=" + localException.toString());
    }
    // The configured interval is in seconds. If the config lookup throws, the default of 3 gives
    // 3000 ms.
    this.intervalMillis = (i * 1000);
    this.retryCount = 12;
  }

  final void sendRequest(CancelRequest paramCancelRequest, RequestCallback paramCallback)
  {
    if (!this.cancelled)
      NetworkManager.getInstance().submitQuery(paramCancelRequest, paramCallback);
  }

  final void cancel()
  {
    this.cancelled = true;
  }

  public final void start(ResultListener paramResultListener)
  {
    Logger.info("start query payResult");
    this.listener = paramResultListener;
    this.callback = new PayCallback(this);
    sendRequest(this.request, this.callback);
  }
}
