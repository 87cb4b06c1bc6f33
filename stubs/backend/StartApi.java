/*
 * Part of the stand-in for the shop's backend (see Backend): what the app asks for as it starts. The two
 * splash requests have no path in the app's code, so they are named plainly here: start/home answers the
 * home tab's first page, which the splash hands to MainActivity, and start/cache the key/value pairs the
 * app keeps in its preferences.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class StartApi {

    static final String START_HOME = "start/home";
    static final String START_CACHE = "start/cache";

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route(START_HOME, form -> Backend.Reply.ok(HomeApi.home(store, form.uid(), 0)));
        backend.route(START_CACHE, form -> {
            List<Map<String, Object>> cache = new ArrayList<>();
            cache.add(obj("dkey", "goods_share_title", "dvalue", "一元夺宝"));
            cache.add(obj("dkey", "goods_share_content", "dvalue", "我正在参与夺宝:{0},一元就有机会获得!"));
            cache.add(obj("dkey", "goods_introduce", "dvalue", store.url("/html/introduce.html")));
            cache.add(obj("dkey", "alipay_callback_url", "dvalue", store.url("/pay/alipay/notify")));
            return Backend.Reply.ok(obj("cacheData", cache));
        });
        // the campaign that pops up over the home tab
        backend.route("activity/main", form -> Backend.Reply.ok(obj("activityId", 1, "activityName", "新手礼包",
                "activityUrl", store.url("/html/activity.html"))));
        backend.route("car/getCount", form -> store.user(form.uid()) == null ? Backend.Reply.fail(1, "请先登录")
                : Backend.Reply.ok(obj("carCount", store.cart(form.uid()).size())));
    }
}
