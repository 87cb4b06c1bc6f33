/*
 * Part of the stand-in for the shop's backend (see Backend): a period's detail page, its participants, the
 * calculation of its draw, and another user's profile. A period is not drawn (status 1) while shares are on
 * sale, counting down (3, `time` = milliseconds to the draw) from its sell-out to its draw time, and drawn (2)
 * after; the calculation shows the figures Store drew with.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class ProductApi {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("goods/detail", form -> {
            Store.Period p = form.num("gsid", 0) > 0 ? store.period(form.num("gsid", 0)) : store.current(form.num("gid", 0));
            return p == null ? Backend.Reply.fail(1, "商品不存在") : Backend.Reply.ok(detail(store, p));
        });
        backend.route("goods/getTotalJoinList", form -> {
            Store.Period p = store.period(form.num("gsid", 0));
            if (p == null) return Backend.Reply.fail(1, "商品不存在");
            return Backend.Reply.ok(obj("totalList", joins(store, p, form.num("totalStart", 0))));
        });
        backend.route("rewardProcess/getProcess", form -> {
            Store.Period p = store.period(form.num("gsid", 0));
            if (p == null || !store.drawn(p)) return Backend.Reply.fail(1, "尚未揭晓");
            List<Map<String, Object>> process = new ArrayList<>();
            for (Store.Purchase purchase : store.lastPurchases(p)) {
                process.add(obj("createTime", purchaseTime(purchase.time), "shortTime", Store.shortTime(purchase.time),
                        "sname", Store.name(purchase.user)));
            }
            return Backend.Reply.ok(obj("baseNum", String.valueOf(Store.BASE_NUMBER), "cpQihao", p.cpQihao,
                    "cpResult", String.valueOf(p.cpResult), "timeSum", String.valueOf(p.timeSum),
                    "luckyNumber", String.valueOf(p.luckyNumber), "expected", p.goods.expected, "processList", process));
        });
        backend.route("sysuser/infoForOther", form -> {
            Store.User u = store.user(form.num("suid", 0));
            if (u == null) return Backend.Reply.fail(1, "用户不存在");
            return Backend.Reply.ok(obj("picture_ulr", u.face, "account", Store.phone(u), "name", Store.name(u)));
        });
    }

    static Map<String, Object> detail(Store store, Store.Period p) {
        Store.Period next = store.current(p.goods.gid);
        int status = store.drawn(p) ? 2 : store.countingDown(p) ? 3 : 1;
        List<Map<String, Object>> banners = new ArrayList<>();
        banners.add(obj("gid", p.goods.gid, "htmlUrl", "", "type", 0, "url", store.url(p.goods.image)));
        Map<String, Object> detail = obj("gid", p.goods.gid, "gsid", p.gsid, "name", p.goods.name, "period", p.period,
                "expected", p.goods.expected, "actually", p.sold, "LeftAmount", p.left(),
                "progress", String.valueOf(p.sold * 100 / p.goods.expected), "status", status,
                "goodsImage", store.url(p.goods.image), "price", p.goods.expected, "flag", 0,
                "newGsid", next.gsid, "newPeriod", next.period, "htmlUrl", store.url("/html/goods.html"),
                "bannerList", banners, "totalList", joins(store, p, 0),
                "time", status == 3 ? String.valueOf(p.drawAt - store.now()) : "");
        if (status == 2) {
            Map<String, Object> draw = HomeApi.lottery(store, p);
            detail.putAll(obj("phone", draw.get("phone"), "sname", draw.get("sname"), "face", p.winner.user.face,
                    "grUid", draw.get("uid"), "luckyNumber", draw.get("luckyNumber"), "time", draw.get("createTime"),
                    "actually", draw.get("menber"), "lastPhone", draw.get("phone")));
        }
        return detail;
    }

    /** Page `page` of the period's purchases, in purchase order. */
    static List<Map<String, Object>> joins(Store store, Store.Period p, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Purchase purchase : Store.page(store.purchases(p), page)) {
            list.add(obj("createTime", purchaseTime(purchase.time),
                    "face", purchase.user.face, "mobile", Store.phone(purchase.user), "place", "",
                    "sname", purchase.user.name, "times", String.valueOf(purchase.count)));
        }
        return list;
    }

    /** A purchase time to the millisecond, as the participants and the calculation list it. */
    private static String purchaseTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }
}
