/*
 * Turns the reply to a bind or query request into a Message for a UI Handler. retCode 0 sends arg1
 * 20510 with the parsed QueryResponse, and every other outcome sends 20511 with a text message.
 * Each path first closes FastPayUi's progress dialog.
 */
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

  QueryCallback(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public final void dismissPD()
  {
  }

  @Override
  public final void onError(JSONObject paramJSONObject)
  {
    FastPayUi.dismissProgress();
    String str1 = "";
    try
    {
      // Reads the ErrMsg key. When it is missing, str1 stays empty and the localized network-error
      // text is sent.
      str1 = paramJSONObject.getString("ErrMsg");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String str2 = TextUtils.isEmpty(str1) ? ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error") : str1;
    Message localMessage = Message.obtain();
    localMessage.arg1 = 20511;
    localMessage.obj = str2;
    this.handler.sendMessage(localMessage);
  }

  @Override
  public final void onPostExeute(JSONObject paramJSONObject)
  {
    FastPayUi.dismissProgress();
    QueryResponse localQueryResponse = (QueryResponse)QueryResponse.parseResponse(QueryResponse.class, paramJSONObject);
    // For a retCode other than 0, arg2 carries the code. For example, retCode 5 gives arg1 20511,
    // arg2 5, and the server's errMsg, or the localized text when errMsg is empty.
    if (localQueryResponse.getParams().retCode == 0)
    {
      Message localMessage2 = Message.obtain();
      localMessage2.arg1 = 20510;
      localMessage2.obj = localQueryResponse;
      this.handler.sendMessage(localMessage2);
      return;
    }
    String str1 = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
    String str2 = (localQueryResponse != null) && (!TextUtils.isEmpty(localQueryResponse.getParams().errMsg)) ? localQueryResponse.getParams().errMsg : str1;
    Message localMessage1 = Message.obtain();
    localMessage1.arg1 = 20511;
    localMessage1.arg2 = localQueryResponse == null ? -1 : localQueryResponse.getParams().retCode;
    localMessage1.obj = str2;
    this.handler.sendMessage(localMessage1);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
