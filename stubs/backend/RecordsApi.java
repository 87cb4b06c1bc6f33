/*
 * Part of the stand-in for the shop's backend (see Backend): a user's records — the periods they joined,
 * split into those not drawn yet and those drawn (with the winner), the prizes they won with each claim's
 * state, and their coin movements: recharges and payments, and the coins returned to them.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class RecordsApi {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("goods/processRecord", form -> joined(store, form.uid(), false, form.num("proceeStart", 0)));
        backend.route("goods/processRecordForOther", form -> joined(store, form.num("suid", 0), false, form.num("proceeStart", 0)));
        backend.route("goods/finishRecord", form -> joined(store, form.uid(), true, form.num("finishStart", 0)));
        backend.route("goods/finishRecordForOther", form -> joined(store, form.num("suid", 0), true, form.num("finishStart", 0)));
        backend.route("reward/list", form -> wins(store, form.uid(), form.num("rewardStart", 0)));
        backend.route("reward/listForOther", form -> wins(store, form.num("suid", 0), form.num("rewardStart", 0)));
        // The coin records' list has no path in the app's code (CoinRecordFragment), so it is named plainly.
        backend.route("liushui/list", form -> ledger(store, form.uid(), false, form.num("liushuiStart", 0)));
        backend.route("liushui/backList", form -> ledger(store, form.uid(), true, form.num("liushuiStart", 0)));
    }

    /**
     * A page of the user's coin movements, newest first: their recharges and payments (pay way "-1" for a
     * recharge its pay service has not paid, which the app shows as failed), or the coins returned to them.
     */
    private static Backend.Reply ledger(Store store, int uid, boolean returns, int page) {
        if (store.user(uid) == null) return Backend.Reply.fail(2, "请先登录");
        List<Store.CoinRecord> records = new ArrayList<>();
        for (int i = store.coinRecords.size() - 1; i >= 0; i--) {
            Store.CoinRecord r = store.coinRecords.get(i);
            if (r.user.uid == uid && r.returned == returns) records.add(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CoinRecord r : Store.page(records, page)) {
            list.add(obj("createTime", Store.time(r.time), "coin", String.valueOf(r.coin),
                    "payWay", r.paid ? String.valueOf(r.payWay) : "-1", "payWayName", r.payWayName));
        }
        return Backend.Reply.ok(obj("liushuiList", list));
    }

    /** A page of the periods the user joined, drawn or not yet, the latest joined first. */
    private static Backend.Reply joined(Store store, int uid, boolean drawn, int page) {
        if (store.user(uid) == null) return Backend.Reply.fail(2, "用户不存在");
        List<Store.Period> periods = new ArrayList<>();
        for (int i = store.purchases.size() - 1; i >= 0; i--) {
            Store.Period p = store.purchases.get(i).period;
            if (store.purchases.get(i).user.uid == uid && store.drawn(p) == drawn && !periods.contains(p)) periods.add(p);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : Store.page(periods, page)) {
            Map<String, Object> row = obj("name", p.goods.name, "actually", store.bought(p, uid),
                    "goodsImage", store.url(p.goods.image), "endTime", p.soldOut() ? Store.time(p.drawAt) : "",
                    "period", String.valueOf(p.period), "gid", p.goods.gid, "gsid", p.gsid);
            if (drawn) {
                Store.User winner = p.winner.user;
                row.putAll(obj("phone", Store.phone(winner), "sname", winner.name, "uid", winner.uid));
            } else {
                row.putAll(obj("leftAmount", p.left(), "expected", p.goods.expected));
            }
            list.add(row);
        }
        return Backend.Reply.ok(obj(drawn ? "finishList" : "proceedList", list));
    }

    /** A page of the prizes the user won, newest first, each with its claim, delivery and share state. */
    private static Backend.Reply wins(Store store, int uid, int page) {
        if (store.user(uid) == null) return Backend.Reply.fail(2, "用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : Store.page(store.wins(uid), page)) {
            list.add(obj("name", p.goods.name, "luckyNumber", String.valueOf(p.luckyNumber),
                    "goodsImage", store.url(p.goods.image), "createTime", Store.time(p.drawAt),
                    "flag", p.claimedAt > 0 ? 1 : 0, "grid", p.gsid, "gsid", p.gsid, "isDelivery", store.delivery(p),
                    "shareStatus", store.shared(p) ? "1" : "0", "pattern", p.goods.virtual ? 2 : 1,
                    "period", String.valueOf(p.period), "activityName", "", "phone", Store.phone(p.winner.user)));
        }
        return Backend.Reply.ok(obj("rewardList", list));
    }
}
