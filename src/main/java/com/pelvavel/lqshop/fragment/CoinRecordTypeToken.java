/*
 * A named TypeToken subclass whose generic superclass lets Gson build a List<LiuShui> at runtime
 * for the coin-record response.
 */
package com.pelvavel.lqshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.List;

	/**
	 * Gson type token for List<LiuShui>; the fragment reference is kept but not read here.
	 */
	class CoinRecordTypeToken extends TypeToken<List<LiuShui>> {
		
		final CoinRecordCallback fragment;
		
		CoinRecordTypeToken(CoinRecordCallback fragment) {
			this.fragment = fragment;
		}
	}
