package com.fentenix.openid.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.utils.Logger;

import org.json.JSONObject;

/**
 * Reads nothing from the body. It only logs the raw reply when one is given.
 */
public class LogResponse extends Response
{
	private final String tag = LogResponse.class.getSimpleName();

	@Override
	public void bodyReadFrom(JSONObject json)
	{
		if (json != null)
		{			
			Logger.debug("json :" + json.toString());
		}
	}
}
