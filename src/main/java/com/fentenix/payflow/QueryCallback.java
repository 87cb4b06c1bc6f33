package com.fentenix.payflow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.AppContext;
import com.fentenix.callback.RequestCallback;
import com.fentenix.transaction.model.response.QueryResponse;
import com.fentenix.ui.res.ResourceUtil;
import org.json.JSONException;
import org.json.JSONObject;

final class QueryCallback
  implements RequestCallback
{
  final Handler handler;

  QueryCallback(Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void dismissPD()
  {
  }

  @Override
  public final void onError(JSONObject json)
  {
    FastPayUi.dismissProgress();
    String errMsg = "";
    try
    {
      errMsg = json.getString("ErrMsg");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String text = TextUtils.isEmpty(errMsg) ? ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error") : errMsg;
    Message message = Message.obtain();
    message.arg1 = 20511;
    message.obj = text;
    this.handler.sendMessage(message);
  }

  @Override
  public final void onPostExeute(JSONObject json)
  {
    FastPayUi.dismissProgress();
    QueryResponse response = (QueryResponse)QueryResponse.parseResponse(QueryResponse.class, json);
    if (response.getParams().retCode == 0)
    {
      Message message = Message.obtain();
      message.arg1 = 20510;
      message.obj = response;
      this.handler.sendMessage(message);
      return;
    }
    String errMsg = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
    String text = (response != null) && (!TextUtils.isEmpty(response.getParams().errMsg)) ? response.getParams().errMsg : errMsg;
    Message message = Message.obtain();
    message.arg1 = 20511;
    message.arg2 = response == null ? -1 : response.getParams().retCode;
    message.obj = text;
    this.handler.sendMessage(message);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
