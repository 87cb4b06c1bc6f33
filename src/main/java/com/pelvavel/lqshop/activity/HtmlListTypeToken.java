/*
 * Captures the generic type List<ResHtml> so Gson can deserialize HtmlListCallback's array; owner
 * is stored but not read.
 */
package com.pelvavel.lqshop.activity;

import com.google.gson.reflect.TypeToken;
import com.pelvavel.lqshop.model.ResHtml;

import java.util.List;

class HtmlListTypeToken extends TypeToken<List<ResHtml>> {
    final HtmlListCallback owner;

    HtmlListTypeToken(HtmlListCallback owner) {
        this.owner = owner;
    }
}
