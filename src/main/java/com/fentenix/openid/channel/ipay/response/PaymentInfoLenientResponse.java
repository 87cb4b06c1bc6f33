package com.fentenix.openid.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.schemas.Account_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Order_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Paytype_Schema;
import com.fentenix.interfaces.network.protocol.schemas.User_Schema;
import com.fentenix.interfaces.network.protocol.schemas.View_Schema;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "Body" the same way as PaymentInfoResponse, adding a null check on the body and not
 * logging it.
 */
public class PaymentInfoLenientResponse extends Response
{
	private final String tag = PaymentInfoLenientResponse.class.getSimpleName();
	
	private Account_Schema accountInfo;
	private User_Schema user;
	public Order_Schema orderInfo;
	public Paytype_Schema[] paytypeList;
	public View_Schema view;
	public static String userKey = "User";
    public static String accountInfoKey = "AccountInfo";	
	public final Account_Schema getAccountInfo()
	{
		return accountInfo;
	}
	
	public final User_Schema getUser()
	{
		return user;
	}
	
	public final Order_Schema getOrderInfo()
	{
		return orderInfo;
	}
	
	@Override
	public void bodyReadFrom(JSONObject json)
	{
		if (json != null)
		{			
			Logger.debug("json :" + json.toString());
		}

		try
		{				
			// Each present key overwrites its field. An absent key keeps the earlier value if the
			// same instance reads twice.
			if(json.has("Body"))
			{
				JSONObject body = json.getJSONObject("Body");			
				// In org.json, getJSONObject throws on a non-object value instead of returning
				// null, so that case ends in the catch below.
				if(body!=null)
				{
					if (body.has(userKey))
					{
						user = (User_Schema)ABSIO.decodeSchema(User_Schema.class, body.getJSONObject(userKey));
					}
					if (body.has(accountInfoKey))
					{
						accountInfo = (Account_Schema)ABSIO.decodeSchema(Account_Schema.class, body.getJSONObject(accountInfoKey));
					}
					if (body.has("OrderInfo"))
					{
						orderInfo = (Order_Schema)ABSIO.decodeSchema(Order_Schema.class, body.getJSONObject("OrderInfo"));
					}
					if (body.has("RechrTypeList"))
					{
						paytypeList = (Paytype_Schema[])ABSIO.decodeSchemaArray(Paytype_Schema.class, "RechrTypeList", body);
					}			
					if (body.has("View"))
					{
						view = (View_Schema)ABSIO.decodeSchema(View_Schema.class, body.getJSONObject("View"));
					}
				}
			}
		}
			catch (JSONException e)
		{
			// As in PaymentInfoResponse, an exception leaves every later section unset.
			e.printStackTrace();
		}	
	}
}
