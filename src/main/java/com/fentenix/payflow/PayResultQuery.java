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

  public PayResultQuery(Activity activity)
  {
    this.activity = activity;
    this.request = new CancelRequest();
    this.request.setTokenId(FastPayUi.orderNo);
    int intervalSeconds = 3;
    try
    {
      intervalSeconds = PayConfigHelper.getInstance().getQueryCfgInterv();
    }
    catch (Exception e)
    {
      Logger.error("get param's delayMillions,  cause error=" + e.toString());
    }
    this.intervalMillis = intervalSeconds * 1000;
    this.retryCount = 12;
  }

  final void sendRequest(CancelRequest request, RequestCallback callback)
  {
    if (!this.cancelled)
      NetworkManager.getInstance().submitQuery(request, callback);
  }

  final void cancel()
  {
    this.cancelled = true;
  }

  public final void start(ResultListener listener)
  {
    Logger.info("start query payResult");
    this.listener = listener;
    this.callback = new PayCallback(this);
    sendRequest(this.request, this.callback);
  }
}
