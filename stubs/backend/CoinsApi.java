/*
 * Part of the stand-in for the shop's backend (see Backend): points (金币), the daily sign-in, the coin-earning
 * activities and the novice tasks. A user's points are kept here: what is left, the total ever earned and what
 * was earned today (by the server's clock, Store.now). One sign-in per user per day adds SIGN_SCORE points.
 * Tasks: 1 read the guide and 2 share are reported by the app (task/complete); 3 is done once the user has
 * bought a share; 4 (first recharge) is marked in the Store by whoever takes the recharge (Store.completeTask).
 * When every task is done, the sum of their coins can be claimed once (task/getCoin).
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.obj;

class CoinsApi {

    static final int SIGN_SCORE = 10;
    /** tiid, title, coins, page. */
    static final Object[][] TASKS = {
            {1, "阅读新手指南", 10, "/html/guide.html"},
            {2, "分享给好友", 20, "/html/share.html"},
            {3, "参与一次夺宝", 30, "/html/snatch.html"},
            {4, "首次充值", 40, "/html/recharge.html"},
    };

    private static class Points {
        int left;
        int history;
        LocalDate day;
        int today;
        LocalDate signed;
    }

    private final Store store;
    private final Map<Integer, Points> points = new HashMap<>();
    private final Set<Integer> claimed = new HashSet<>();

    private CoinsApi(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        CoinsApi api = new CoinsApi(backend.store);
        backend.route("score/getByUser", api::score);
        backend.route("sysuser/sign", api::sign);
        backend.route("activity/list", form -> api.activities());
        backend.route("task/list", api::tasks);
        backend.route("task/complete", api::complete);
        backend.route("task/getCoin", api::claim);
        backend.route("shareinfo/getInfo", form -> api.shareInfo());
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private Points points(int uid) {
        Points p = points.computeIfAbsent(uid, k -> new Points());
        if (!today().equals(p.day)) {
            p.day = today();
            p.today = 0;
        }
        return p;
    }

    private void add(int uid, int score) {
        Points p = points(uid);
        p.left += score;
        p.history += score;
        p.today += score;
    }

    private Backend.Reply score(Backend.Form form) {
        if (store.user(form.uid()) == null) return Backend.Reply.fail(1, "请先登录");
        Points p = points(form.uid());
        return Backend.Reply.ok(obj("leftScore", p.left, "historyScore", p.history, "score", p.today));
    }

    private Backend.Reply sign(Backend.Form form) {
        if (store.user(form.uid()) == null) return Backend.Reply.fail(1, "请先登录");
        Points p = points(form.uid());
        if (today().equals(p.signed)) return Backend.Reply.fail(1, "今天已经签到过了,明天再来吧");
        p.signed = today();
        add(form.uid(), SIGN_SCORE);
        return Backend.Reply.ok(obj("score", SIGN_SCORE));
    }

    private Backend.Reply activities() {
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(obj("activityName", "邀请好友赚金币", "url", store.url("/html/invite.html"), "note", "hot"));
        records.add(obj("activityName", "晒单赚金币", "url", store.url("/html/showprize.html"), "note", ""));
        List<Map<String, Object>> pages = new ArrayList<>();
        pages.add(obj("descript", "金币规则", "shortName", "coinrule", "url", store.url("/html/coinrule.html")));
        return Backend.Reply.ok(obj("recordList", records, "tempList", pages));
    }

    /** When task tiid was done by the user, or 0 while it is open. */
    private long doneAt(int uid, int tiid) {
        if (tiid == 3) {
            for (Store.Purchase purchase : store.purchases) {
                if (purchase.user.uid == uid) return purchase.time;
            }
            return 0;
        }
        Long time = store.taskDone(uid).get(tiid);
        return time == null ? 0 : time;
    }

    private boolean allDone(int uid) {
        for (Object[] task : TASKS) {
            if (doneAt(uid, (Integer) task[0]) == 0) return false;
        }
        return true;
    }

    private Backend.Reply tasks(Backend.Form form) {
        int uid = form.uid();
        if (store.user(uid) == null) return Backend.Reply.fail(1, "请先登录");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] task : TASKS) {
            long done = doneAt(uid, (Integer) task[0]);
            list.add(obj("tiid", task[0], "taskTitle", task[1], "coin", task[2], "url", store.url((String) task[3]),
                    "createTime", done == 0 ? "" : Store.time(done)));
        }
        return Backend.Reply.ok(obj("is_enabled", claimed.contains(uid) ? 1 : 0, "taskList", list,
                "task_descrip", "完成全部新手任务,即可领取金币$每个账号只能领取一次"));
    }

    private Backend.Reply complete(Backend.Form form) {
        int uid = form.uid();
        int tiid = form.num("tiid", 0);
        if (store.user(uid) == null) return Backend.Reply.fail(1, "请先登录");
        if (tiid != 1 && tiid != 2) return new Backend.Reply(0, "该任务不能直接完成", obj("result", 0));
        store.completeTask(uid, tiid);
        return Backend.Reply.ok(obj("result", 1));
    }

    private Backend.Reply claim(Backend.Form form) {
        int uid = form.uid();
        if (store.user(uid) == null) return Backend.Reply.fail(1, "请先登录");
        if (claimed.contains(uid)) return new Backend.Reply(0, "已经领取过了", obj("result", 0));
        if (!allDone(uid)) return new Backend.Reply(0, "任务还未全部完成", obj("result", 0));
        int coins = 0;
        for (Object[] task : TASKS) coins += (Integer) task[2];
        claimed.add(uid);
        add(uid, coins);
        return Backend.Reply.ok(obj("result", 1, "score", coins));
    }

    private Backend.Reply shareInfo() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] sources = {{"weixin", "微信"}, {"sina", "微博"}, {"qq", "QQ"}};
        for (String[] source : sources) {
            list.add(obj("tiid", 2, "source", source[0], "is_enabled", 1, "title", "一元夺宝,好礼等你拿",
                    "descript", "我在" + source[1] + "上分享了一元夺宝,一起来参与吧!",
                    "url", store.url("/html/share.html"), "imageUrl", store.url("/images/share.png")));
        }
        return Backend.Reply.ok(obj("infoList", list));
    }
}
