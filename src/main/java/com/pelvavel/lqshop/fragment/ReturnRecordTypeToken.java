/*
 * A Gson TypeToken whose generic superclass carries List<LiuShui>, so parsing with it yields
 * LiuShui items.
 */
package com.pelvavel.lqshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.List;

/**
 * Carries the List<LiuShui> type so Gson builds LiuShui items.
 */
class ReturnRecordTypeToken extends TypeToken<List<LiuShui>> {
    /**
     * The token's type does not depend on this callback reference.
     */
    final ReturnRecordCallback callback;

    ReturnRecordTypeToken(ReturnRecordCallback callback) {
        this.callback = callback;
    }
}
