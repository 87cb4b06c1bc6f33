/*
 * Part of the stand-in for the shop's backend (see Backend): buying. The cart (car/list, car/remove); orders
 * (pay/add, which takes the ordered goods out of the cart) that hold their shares until paid from the coin
 * balance (pay/complete, which hands out the lucky numbers and fixes a sold-out period's draw) or cancelled
 * (pay/cancel); an order's lines (order/detail); recharges (pay/recharge), which wait unpaid for their pay
 * service's notice. A share costs one coin.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class BuyApi {

    static final int PRICE = 1;

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("car/list", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.CartLine line : store.cart(form.uid())) {
                Store.Period p = store.period(line.gsid);
                int flag = p.soldOut() ? 1 : 0;
                if (p.soldOut()) {
                    p = store.current(line.gid);
                    line.gsid = p.gsid;
                }
                int actually = p.goods.expected - p.left();
                list.add(obj("actually", actually, "createTime", Store.time(p.createTime), "endTime", "",
                        "expected", p.goods.expected, "flag", flag, "gid", p.goods.gid,
                        "goodsImage", store.url(p.goods.image), "gsid", p.gsid, "leftAmount", p.left(),
                        "name", p.goods.name, "period", p.period, "price", PRICE,
                        "progress", actually * 100 / p.goods.expected));
            }
            return Backend.Reply.ok(obj("carList", list));
        });
        backend.route("car/remove", form -> {
            if (store.user(form.uid()) == null) return Backend.Reply.fail(1, "请先登录");
            boolean removed = store.cart.removeAll(lines(store, form.uid(), form.num("gid", 0)));
            return Backend.Reply.ok(obj("result", removed ? 1 : 0));
        });
        backend.route("pay/add", form -> {
            Store.User user = store.user(form.uid());
            if (user == null) return Backend.Reply.fail(1, "请先登录");
            Store.Order order = new Store.Order();
            try {
                for (JsonElement element : new Gson().getAdapter(JsonArray.class).fromJson(form.str("goodsList"))) {
                    JsonObject item = element.getAsJsonObject();
                    Store.Period p = store.period(item.get("gsid").getAsInt());
                    if (p == null || p.soldOut()) continue;
                    int count = item.get("is_end").getAsInt() == 1 ? p.left() : Math.min(item.get("count").getAsInt(), p.left());
                    if (count <= 0) continue;
                    Store.OrderLine line = new Store.OrderLine();
                    line.period = p;
                    line.count = count;
                    order.lines.add(line);
                    order.total += count * PRICE;
                }
            } catch (IOException | RuntimeException e) {
                return Backend.Reply.fail(3, "商品列表有误");
            }
            if (!order.lines.isEmpty()) {
                order.oid = store.orders.size() + 1;
                order.user = user;
                order.createTime = store.now();
                for (Store.OrderLine line : order.lines) {
                    line.period.reserved += line.count;
                    store.cart.removeAll(lines(store, user.uid, line.period.goods.gid));
                }
                store.orders.add(order);
            }
            return Backend.Reply.ok(obj("result", 1, "oid", order.oid, "toatlPrice", String.valueOf(order.total),
                    "coin", String.valueOf(user.coin), "money", (double) order.total));
        });
        backend.route("pay/complete", form -> {
            Store.Order order = store.order(form.uid(), form.num("oid", 0));
            if (order == null || order.status != 0) return Backend.Reply.ok(obj("result", 0));
            String payWay = form.str("pay_way");
            if ("1".equals(payWay)) {
                if (order.user.coin < order.total) return Backend.Reply.ok(obj("result", 0, "msg", "余额不足"));
                order.user.coin -= order.total;
                order.status = 1;
                order.payWay = 0;
                for (Store.OrderLine line : order.lines) {
                    line.period.reserved -= line.count;
                    store.buy(order.user, line.period, line.count, store.now(), order.oid);
                }
                store.record(order.user, order.total, false, true, 0, "余额支付", order.oid);
                return Backend.Reply.ok(obj("result", 1));
            }
            if ("2".equals(payWay)) {
                order.payWay = 1;
                return Backend.Reply.ok(obj("result", 1, "transid", "T" + store.now() + "-" + order.oid));
            }
            return Backend.Reply.ok(obj("result", 0));
        });
        backend.route("pay/cancel", form -> {
            int cancelled = 0;
            for (Store.Order order : store.orders) {
                if (order.user.uid != form.uid() || order.status != 0) continue;
                order.status = 2;
                for (Store.OrderLine line : order.lines) line.period.reserved -= line.count;
                cancelled++;
            }
            return Backend.Reply.ok(obj("result", 1, "cancelled", cancelled));
        });
        backend.route("order/detail", form -> {
            Store.Order order = store.order(form.uid(), form.num("oid", 0));
            if (order == null) return Backend.Reply.fail(1, "订单不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.OrderLine line : order.lines) {
                Store.Period p = line.period;
                list.add(obj("gid", p.goods.gid, "gsid", p.gsid, "name", p.goods.name, "actually", line.count,
                        "goodsImage", store.url(p.goods.image), "period", String.valueOf(p.period)));
            }
            return Backend.Reply.ok(obj("isPay", order.status == 1 ? 1 : 0, "status", order.status,
                    "payWay", order.payWay, "createTime", Store.time(order.createTime), "detailList", list));
        });
        backend.route("pay/recharge", form -> {
            Store.User user = store.user(form.uid());
            int coin = form.num("coin", 0);
            String payWay = form.str("pay_way");
            if (user == null || coin <= 0 || !("0".equals(payWay) || "1".equals(payWay))) {
                return Backend.Reply.ok(obj("result", 0, "transid", "", "lsid", "", "money", 0.0));
            }
            Store.CoinRecord r = "0".equals(payWay) ? store.record(user, coin, true, false, 1, "爱贝支付", 0)
                    : store.record(user, coin, true, false, 2, "支付宝支付", 0);
            return Backend.Reply.ok(obj("result", 1, "transid", r.transid, "lsid", r.lsid, "money", (double) coin));
        });
    }

    /** The user's cart lines of goods gid. */
    private static List<Store.CartLine> lines(Store store, int uid, int gid) {
        List<Store.CartLine> lines = new ArrayList<>();
        for (Store.CartLine line : store.cart(uid)) {
            if (line.gid == gid) lines.add(line);
        }
        return lines;
    }
}
