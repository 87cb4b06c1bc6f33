package com.fentenix.openid.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "Wait" value from the body. It stays null when "Body" or "Wait" is absent.
 */
public class WaitResponse extends Response
{
	private final String tag = WaitResponse.class.getSimpleName();

	private String waitTime;

	public final String getWaitTime()
	{
		return waitTime;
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
			if(json.has("Body"))
			{
				JSONObject body = json.getJSONObject("Body");
				if(body!=null && body.has("Wait")){
					// Kept as text, so callers parse it themselves.
					waitTime = body.getString("Wait");
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
}
