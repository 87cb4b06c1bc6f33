/*
 * Part of the stand-in for the shop's backend (see Backend): the home tab, the goods search and the goods lists.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class HomeApi {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("mainForType", form -> Backend.Reply.ok(home(store, form.uid(), form.num("hotStart", 0))));
        // later pages of the home list, the goods of one type, goods whose name holds the keyword
        backend.route("goods/hotSellForType", form ->
                Backend.Reply.ok(obj("hotList", hot(store, Store.page(store.onSale(), form.num("hotStart", 0))))));
        backend.route("goods/hotSellByType", form -> {
            List<Store.Period> list = new ArrayList<>();
            for (Store.Period p : store.onSale()) {
                if (p.goods.gtid == form.num("gtid", 0)) list.add(p);
            }
            return Backend.Reply.ok(obj("hotList", hot(store, Store.page(list, form.num("hotStart", 0)))));
        });
        backend.route("goods/hotSellBySearch", form -> {
            String name = form.str("name").trim().toLowerCase();
            List<Store.Period> list = new ArrayList<>();
            for (Store.Period p : store.onSale()) {
                if (p.goods.name.toLowerCase().contains(name)) list.add(p);
            }
            return Backend.Reply.ok(obj("hotList", hot(store, Store.page(list, form.num("hotStart", 0)))));
        });
        // the goods types of the search screen (no path in the app's code: named plainly)
        backend.route("goods/typeList", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.GoodsType t : store.types) {
                list.add(obj("gtid", t.gtid, "typeIcon", store.url(t.typeIcon), "typeName", t.typeName, "pid", 0));
            }
            return Backend.Reply.ok(obj("goodsTypeList", list));
        });
    }

    /** The home model: carousel, draws counting down, a page of goods on sale, recent winners. */
    static Map<String, Object> home(Store store, int uid, int hotStart) {
        String grName = "";
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Store.Period p : store.drawnPeriods()) {
            Store.User winner = p.winner.user;
            rewards.add(obj("name", p.goods.name, "period", String.valueOf(p.period), "phone", Store.phone(winner),
                    "sname", winner.name, "uid", winner.uid, "activityName", ""));
            if (uid > 0 && winner.uid == uid && !p.winnerTold) {
                grName = "恭喜您获得第" + p.period + "期 " + p.goods.name;
                p.winnerTold = true;
            }
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Store.Goods g : store.goods.subList(0, store.carouselGoods)) {
            banners.add(obj("gid", g.gid, "htmlUrl", "", "type", 0, "url", store.url(g.image)));
        }
        banners.add(obj("gid", 0, "htmlUrl", store.url("/html/activity.html"), "type", 1,
                "url", store.url("/img/banner.png")));
        return obj("grName", grName, "grPeriod", "", "bannerList", banners, "flowList", flow(store),
                "hotList", hot(store, Store.page(store.onSale(), hotStart)),
                "rewardList", rewards, "lotteryList", lotteries(store, 0, 0));
    }

    /** The draws counting down, the nearest first, as the home tab and the recent-draws tab show them. */
    static List<Map<String, Object>> flow(Store store) {
        List<Map<String, Object>> flow = new ArrayList<>();
        for (Store.Period p : store.upcoming()) {
            flow.add(obj("gid", p.goods.gid, "gsid", p.gsid, "name", p.goods.name, "period", String.valueOf(p.period),
                    "price", p.goods.expected, "goodsImage", store.url(p.goods.image), "endTime", Store.time(p.drawAt),
                    "firstTime", "", "secondTime", "", "left", p.drawAt - store.now()));
        }
        return flow;
    }

    /** Page `page` of the drawn periods of goods gid (0: of all goods), newest draw first. */
    static List<Map<String, Object>> lotteries(Store store, int gid, int page) {
        List<Store.Period> drawn = new ArrayList<>();
        for (Store.Period p : store.drawnPeriods()) {
            if (gid == 0 || p.goods.gid == gid) drawn.add(p);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : Store.page(drawn, page)) {
            list.add(lottery(store, p));
        }
        return list;
    }

    /** Goods on sale as the home and search lists show them. */
    static List<Map<String, Object>> hot(Store store, List<Store.Period> periods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : periods) {
            list.add(obj("actually", p.sold, "expected", p.goods.expected, "goodsImage", store.url(p.goods.image),
                    "name", p.goods.name, "flag", 0, "gtid", p.goods.gtid, "typeName", store.type(p.goods.gtid).typeName,
                    "endTime", "", "createTime", Store.time(p.createTime), "gid", p.goods.gid, "gsid", p.gsid,
                    "progress", p.sold * 100 / p.goods.expected));
        }
        return list;
    }

    /** A drawn period as the lists of recent draws show it. */
    static Map<String, Object> lottery(Store store, Store.Period p) {
        Store.User winner = p.winner.user;
        return obj("gid", p.goods.gid, "goodsImage", store.url(p.goods.image), "name", p.goods.name,
                "period", String.valueOf(p.period), "phone", Store.phone(winner), "price", p.goods.expected,
                "sname", winner.name, "uid", winner.uid, "createTime", Store.time(p.drawAt), "gsid", p.gsid,
                "luckyNumber", String.valueOf(p.luckyNumber), "menber", store.bought(p, winner.uid));
    }
}
