/*
 * Turns the result of a card-page network request into a Message for a UI Handler, where arg1
 * encodes both the page kind and the outcome. Every path first closes FastPayUi's shared progress
 * dialog. Replies with retCode 0 and server-refused replies carry the parsed PageResponse, and
 * transport errors carry a text message.
 */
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
  /**
   * The page kind is compared with "cardno", "cardinfo" and "verifycode". Any other value leaves
   * arg1 at 0.
   */
  final String cardType;
  final Handler handler;

  CardCallback(String paramString, Handler paramHandler)
  {
    this.cardType = paramString;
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
    // Error codes end in 11, so "cardinfo" gives 20211.
    int i = 0;
    if (this.cardType.equals("cardno"))
      i = 20111;
    else if (this.cardType.equals("cardinfo"))
      i = 20211;
    else if (this.cardType.equals("verifycode"))
      i = 20311;
    String str1 = "";
    try
    {
      // getString throws when ErrorMsg is missing, which leaves str1 empty so that the localized
      // fallback text below is sent.
      str1 = paramJSONObject.getString("ErrorMsg");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String str2 = TextUtils.isEmpty(str1) ? ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_unconnent") : str1;
    Message localMessage = Message.obtain();
    localMessage.arg1 = i;
    localMessage.obj = str2;
    this.handler.sendMessage(localMessage);
  }

  @Override
  public final void onPostExeute(JSONObject paramJSONObject)
  {
    FastPayUi.dismissProgress();
    PageResponse localPageResponse = (PageResponse)PageResponse.parseResponse(PageResponse.class, paramJSONObject);
    int i = 0;
    // retCode 0 picks the codes ending in 10. Any other retCode picks the refused codes: 20113 for
    // "cardno", and 20212 or 20312 for the other two kinds.
    if (localPageResponse.getParams().retCode == 0)
    {
      if (this.cardType.equals("cardno"))
        i = 20110;
      else if (this.cardType.equals("cardinfo"))
        i = 20210;
      else if (this.cardType.equals("verifycode"))
        i = 20310;
      Message localMessage2 = Message.obtain();
      localMessage2.arg1 = i;
      localMessage2.obj = localPageResponse;
      this.handler.sendMessage(localMessage2);
    }
    else
    {
      if (this.cardType.equals("cardno"))
        i = 20113;
      else if (this.cardType.equals("cardinfo"))
        i = 20212;
      else if (this.cardType.equals("verifycode"))
        i = 20312;
      Message localMessage1 = Message.obtain();
      localMessage1.arg1 = i;
      localMessage1.obj = localPageResponse;
      this.handler.sendMessage(localMessage1);
    }
  }

  @Override
  public final void onPreExecute()
  {
  }
}
