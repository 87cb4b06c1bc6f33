package com.pelvavel.lqshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.List;

	/**
	 * Gson type token for List<LiuShui>; the fragment reference is kept but not read here.
	 */
	class LiuShuiTypeToken2 extends TypeToken<List<LiuShui>> {
		
		final LiuShuiFragment fragment;
		
		LiuShuiTypeToken2(LiuShuiFragment fragment) {
			this.fragment = fragment;
		}
	}
