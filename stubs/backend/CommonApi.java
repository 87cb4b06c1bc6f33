/*
 * Part of the stand-in for the shop's backend (see Backend): the paths that several screens share — adding to
 * the cart, a period's short info for the buy popup, a period's winner, the drawn periods, a user's lucky
 * numbers, and the HTML pages (announcements, settings pages) by group and short name.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class CommonApi {

    /** The HTML pages: group (target), short name, title. Target 1 is the message centre, 2 the settings. */
    static final String[][] PAGES = {
            {"1", "notice", "平台公告"},
            {"1", "delivery", "发货通知"},
            {"2", "help", "常见问题"},
            {"2", "about", "关于我们"},
            {"2", "rule", "服务协议"},
            {"2", "agreement", "用户协议"},
    };

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("car/put", form -> {
            Store.Period p = form.num("gsid", 0) > 0 ? store.period(form.num("gsid", 0)) : store.current(form.num("gid", 0));
            if (store.user(form.uid()) == null || p == null || p.soldOut()) {
                return Backend.Reply.fail(5, "商品添加失败");
            }
            for (Store.CartLine line : store.cart(form.uid())) {
                if (line.gid == p.goods.gid) return Backend.Reply.fail(6, "商品已存在");
            }
            Store.CartLine line = new Store.CartLine();
            line.uid = form.uid();
            line.gid = p.goods.gid;
            line.gsid = p.gsid;
            store.cart.add(line);
            return Backend.Reply.ok(obj("result", "1"));
        });
        backend.route("goods/getSimpleInfo", form -> {
            Store.Period p = store.period(form.num("gsid", 0));
            if (p == null) p = store.current(form.num("gid", 0));
            if (p == null) return Backend.Reply.fail(1, "商品不存在");
            return Backend.Reply.ok(obj("name", p.goods.name, "expected", p.goods.expected, "left", p.left(),
                    "imageUrl", store.url(p.goods.image), "unitPrice", 1.0));
        });
        backend.route("reward/getPhone", form -> {
            Store.Period p = store.period(form.num("gsid", 0));
            if (p == null) return Backend.Reply.fail(1, "商品不存在");
            if (!store.drawn(p)) {
                return Backend.Reply.ok(obj("period", String.valueOf(p.period), "luckyNumber", "", "phone", "",
                        "sname", "", "uid", "-1", "createTime", "", "menber", ""));
            }
            Map<String, Object> draw = HomeApi.lottery(store, p);
            return Backend.Reply.ok(obj("period", draw.get("period"), "luckyNumber", draw.get("luckyNumber"),
                    "phone", draw.get("phone"), "sname", draw.get("sname"), "uid", String.valueOf(draw.get("uid")),
                    "createTime", draw.get("createTime"), "menber", String.valueOf(draw.get("menber"))));
        });
        backend.route("goods/lottery", form ->
                Backend.Reply.ok(obj("lotteryList", HomeApi.lotteries(store, form.num("gid", 0), form.num("lotteryStart", 0)))));
        backend.route("reward/luckyNumber", form -> luckyNumbers(store, form.uid(), form.num("gsid", 0)));
        backend.route("reward/luckyNumberForOther", form -> luckyNumbers(store, form.num("suid", 0), form.num("gsid", 0)));
        backend.route("html/getResourceList", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] page : PAGES) {
                if (page[0].equals(form.str("target"))) list.add(page(store, page));
            }
            return Backend.Reply.ok(obj("htmlList", list));
        });
        backend.route("html/getResource", form -> {
            for (String[] page : PAGES) {
                if (page[1].equals(form.str("shortName"))) return Backend.Reply.ok(page(store, page));
            }
            return Backend.Reply.fail(1, "页面不存在");
        });
    }

    private static Backend.Reply luckyNumbers(Store store, int uid, int gsid) {
        List<String> numbers = new ArrayList<>();
        for (Store.Purchase purchase : store.purchases) {
            if (purchase.user.uid == uid && purchase.period.gsid == gsid) {
                for (int number : purchase.numbers) numbers.add(String.valueOf(number));
            }
        }
        return Backend.Reply.ok(obj("luckyNumList", numbers));
    }

    private static Map<String, Object> page(Store store, String[] page) {
        return obj("descript", page[2], "shortName", page[1], "url", store.url("/html/" + page[1] + ".html"));
    }
}
