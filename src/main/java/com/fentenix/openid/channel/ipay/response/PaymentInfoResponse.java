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
 * Parses the payment-info reply. Each section of "Body" is decoded only when its key is present,
 * so an absent section leaves its field null.
 */
public class PaymentInfoResponse extends Response
{
	private final String tag = PaymentInfoResponse.class.getSimpleName();
	
	private Account_Schema accountInfo;
	private User_Schema user;
	public Order_Schema orderInfo;
	public Paytype_Schema[] paytypeList;
	public View_Schema view;
	/**
	 * These keys are public and non-final, so changing them changes what every instance reads.
	 */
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
			// When there is no "Body" member, nothing is assigned and every field keeps its
			// earlier value.
			if(json.has("Body"))
			{
				JSONObject body = json.getJSONObject("Body");
				Logger.debug("body :" + body.toString());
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
					// The list is read from the "RechrTypeList" member of the body object, not
					// from a nested object.
					paytypeList = (Paytype_Schema[])ABSIO.decodeSchemaArray(Paytype_Schema.class, "RechrTypeList", body);
				}			
				if (body.has("View"))
				{
					view = (View_Schema)ABSIO.decodeSchema(View_Schema.class, body.getJSONObject("View"));
				}
				
			}
		}
			catch (JSONException e)
		{
			// A malformed section stops parsing here. Sections decoded before it stay set, and
			// later ones stay null.
			e.printStackTrace();
		}	
	}
}
