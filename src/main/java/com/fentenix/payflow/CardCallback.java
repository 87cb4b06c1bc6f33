package com.fentenix.payflow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.AppContext;
import com.fentenix.callback.RequestCallback;
import com.fentenix.transaction.model.response.PageResponse;
import com.fentenix.ui.res.ResourceUtil;
import org.json.JSONException;
import org.json.JSONObject;

final class CardCallback
  implements RequestCallback
{
  final String cardType;
  final Handler handler;

  CardCallback(String cardType, Handler handler)
  {
    this.cardType = cardType;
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
    int code = 0;
    if (this.cardType.equals("cardno"))
      code = 20111;
    else if (this.cardType.equals("cardinfo"))
      code = 20211;
    else if (this.cardType.equals("verifycode"))
      code = 20311;
    String errMsg = "";
    try
    {
      errMsg = json.getString("ErrorMsg");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String text = TextUtils.isEmpty(errMsg) ? ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_unconnent") : errMsg;
    Message message = Message.obtain();
    message.arg1 = code;
    message.obj = text;
    this.handler.sendMessage(message);
  }

  @Override
  public final void onPostExeute(JSONObject json)
  {
    FastPayUi.dismissProgress();
    PageResponse response = (PageResponse)PageResponse.parseResponse(PageResponse.class, json);
    int code = 0;
    if (response.getParams().retCode == 0)
    {
      if (this.cardType.equals("cardno"))
        code = 20110;
      else if (this.cardType.equals("cardinfo"))
        code = 20210;
      else if (this.cardType.equals("verifycode"))
        code = 20310;
      Message message = Message.obtain();
      message.arg1 = code;
      message.obj = response;
      this.handler.sendMessage(message);
    }
    else
    {
      if (this.cardType.equals("cardno"))
        code = 20113;
      else if (this.cardType.equals("cardinfo"))
        code = 20212;
      else if (this.cardType.equals("verifycode"))
        code = 20312;
      Message message = Message.obtain();
      message.arg1 = code;
      message.obj = response;
      this.handler.sendMessage(message);
    }
  }

  @Override
  public final void onPreExecute()
  {
  }
}
