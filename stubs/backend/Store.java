/*
 * Part of the stand-in for the shop's backend (see Backend): the state it serves from, in memory.
 * Goods are sold in periods of `expected` shares at one coin each. Each share gets a lucky number from
 * BASE_NUMBER up, handed out in a shuffled order. When a period sells out, its draw is fixed DRAW_DELAY later:
 * value A is the sum of the last 50 purchase times on the site (as HHmmssSSS), value B a lottery result, and
 * the winning number is (A + B) mod expected + BASE_NUMBER, as the app's calculation screen explains. A new
 * period of the same goods opens at once.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static final int BASE_NUMBER = 10000001;
    public static final long DRAW_DELAY = 3 * 60 * 1000L;
    static final int TIME_SUM_COUNT = 50;
    static final int PAGE_SIZE = 6;

    String baseUrl = "http://127.0.0.1";
    /** Moves the server's clock, for tests that wait for a draw. */
    public long clockOffset;
    /** How many goods the home carousel shows before its campaign slide. */
    public int carouselGoods = 3;

    final List<User> users = new ArrayList<>();
    final List<GoodsType> types = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Period> periods = new ArrayList<>();
    /** Every purchase, oldest first. */
    final List<Purchase> purchases = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    private int nextGsid = 101;

    public static class User {
        public int uid;
        public String mobile = "";
        public String password = "";
        public String name = "";
        public String face = "";
        public int coin;
        public int score;
    }

    public static class GoodsType {
        public int gtid;
        public String typeName;
        public String typeIcon;
    }

    public static class Goods {
        public int gid;
        public int gtid;
        public String name;
        public String image;
        /** Shares a period sells, one coin each. */
        public int expected;
        /** A virtual prize (pattern 2) is claimed with a phone or QQ number, not shipped to an address. */
        public boolean virtual;
    }

    public static class Period {
        public int gsid;
        public int period;
        public Goods goods;
        public long createTime;
        public int sold;
        /** Shares held by unpaid orders. */
        public int reserved;
        final List<Integer> numbers = new ArrayList<>();
        public long soldOutAt;
        public long drawAt;
        public long timeSum;
        public String cpQihao = "";
        public long cpResult;
        public int luckyNumber;
        public Purchase winner;
        /** The winner has been told (the home tab's grName). */
        public boolean winnerTold;
        /** The winner's claim of the prize (reward/get): when (0 = unclaimed), and where it goes. */
        public long claimedAt;
        public Address claimAddress;
        public String claimPhone = "";
        public String claimQq = "";

        /** Shares still for sale. */
        public int left() {
            return goods.expected - sold - reserved;
        }

        public boolean soldOut() {
            return soldOutAt > 0;
        }
    }

    public static class Purchase {
        public User user;
        public Period period;
        public int count;
        public long time;
        public int oid;
        public final List<Integer> numbers = new ArrayList<>();
    }

    public static class CartLine {
        public int uid;
        public int gid;
        public int gsid;
    }

    public Store() {
        long now = now();
        user(1, "13800000001", "幸运星", 500);
        user(2, "13800000002", "小夺宝", 100);
        user(3, "13800000003", "", 0);
        type(1, "手机数码");
        type(2, "电脑办公");
        type(3, "生活家居");
        goods(1, 1, "智能手机 64G", 60);
        goods(2, 2, "平板电脑 10英寸", 40);
        goods(3, 1, "蓝牙耳机", 20);
        goods(4, 2, "轻薄笔记本电脑", 80);
        goods(5, 3, "智能电饭煲", 30);
        goods(6, 3, "空气净化器", 50);
        goods(7, 1, "移动电源 10000mAh", 10);
        goods(8, 3, "电动牙刷", 25);
        for (Goods g : goods) {
            open(g, 1, now - 2 * 3600 * 1000L);
        }
        // An hour ago the earphones sold out and were drawn; a minute ago the power bank sold out and
        // is counting down to its draw. Other periods are part sold.
        buy(user(2), current(3), 12, now - 3600 * 1000L - 60000L, 0);
        buy(user(3), current(3), 8, now - 3600 * 1000L, 0);
        buy(user(2), current(1), 15, now - 50 * 60000L, 0);
        buy(user(3), current(2), 10, now - 40 * 60000L, 0);
        buy(user(2), current(5), 6, now - 30 * 60000L, 0);
        buy(user(3), current(6), 20, now - 20 * 60000L, 0);
        buy(user(3), current(7), 4, now - 5 * 60000L, 0);
        buy(user(2), current(7), 6, now - 60000L, 0);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    User user(int uid, String mobile, String name, int coin) {
        User u = new User();
        u.uid = uid;
        u.mobile = mobile;
        u.name = name;
        u.coin = coin;
        users.add(u);
        return u;
    }

    public User user(int uid) {
        for (User u : users) {
            if (u.uid == uid) return u;
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    public User addUser() {
        int uid = 1;
        for (User u : users) {
            uid = Math.max(uid, u.uid + 1);
        }
        return user(uid, "", "", 0);
    }

    private void type(int gtid, String name) {
        GoodsType t = new GoodsType();
        t.gtid = gtid;
        t.typeName = name;
        t.typeIcon = "/img/type" + gtid + ".png";
        types.add(t);
    }

    public GoodsType type(int gtid) {
        for (GoodsType t : types) {
            if (t.gtid == gtid) return t;
        }
        return null;
    }

    private void goods(int gid, int gtid, String name, int expected) {
        Goods g = new Goods();
        g.gid = gid;
        g.gtid = gtid;
        g.name = name;
        g.image = "/img/goods" + gid + ".png";
        g.expected = expected;
        goods.add(g);
    }

    public Goods goods(int gid) {
        for (Goods g : goods) {
            if (g.gid == gid) return g;
        }
        return null;
    }

    /** An image or page of this server, by its path. */
    public String url(String path) {
        return baseUrl + path;
    }

    private Period open(Goods g, int number, long time) {
        Period p = new Period();
        p.gsid = nextGsid++;
        p.period = number;
        p.goods = g;
        p.createTime = time;
        for (int i = 0; i < g.expected; i++) {
            p.numbers.add(BASE_NUMBER + i);
        }
        Collections.shuffle(p.numbers, new Random(p.gsid));
        periods.add(p);
        return p;
    }

    public Period period(int gsid) {
        for (Period p : periods) {
            if (p.gsid == gsid) return p;
        }
        return null;
    }

    /** The period of the goods now on sale. */
    public Period current(int gid) {
        Period found = null;
        for (Period p : periods) {
            if (p.goods.gid == gid && !p.soldOut()) found = p;
        }
        return found;
    }

    public boolean drawn(Period p) {
        return p.soldOut() && now() >= p.drawAt;
    }

    public boolean countingDown(Period p) {
        return p.soldOut() && now() < p.drawAt;
    }

    /**
     * Sells count shares of an open period to the user, handing out the next lucky numbers. The last share
     * fixes the draw and opens the next period.
     */
    public Purchase buy(User user, Period p, int count, long time, int oid) {
        Purchase purchase = new Purchase();
        purchase.user = user;
        purchase.period = p;
        purchase.count = count;
        purchase.time = time;
        purchase.oid = oid;
        purchase.numbers.addAll(p.numbers.subList(p.sold, p.sold + count));
        p.sold += count;
        purchases.add(purchase);
        if (p.sold == p.goods.expected) {
            fixDraw(p, time);
            open(p.goods, p.period + 1, time);
        }
        return purchase;
    }

    private void fixDraw(Period p, long soldOutAt) {
        p.soldOutAt = soldOutAt;
        p.drawAt = soldOutAt + DRAW_DELAY;
        p.timeSum = 0;
        for (Purchase purchase : lastPurchases(p)) {
            p.timeSum += Long.parseLong(shortTime(purchase.time));
        }
        p.cpQihao = new SimpleDateFormat("yyyyMMdd").format(new Date(p.drawAt)) + String.format("%03d", p.gsid % 1000);
        p.cpResult = 10000 + new Random(p.drawAt / 60000 + p.gsid).nextInt(90000);
        p.luckyNumber = (int) ((p.timeSum + p.cpResult) % p.goods.expected) + BASE_NUMBER;
        for (Purchase purchase : purchases) {
            if (purchase.period == p && purchase.numbers.contains(p.luckyNumber)) p.winner = purchase;
        }
    }

    /** The last TIME_SUM_COUNT purchases on the site up to the period's sell-out, newest first. */
    public List<Purchase> lastPurchases(Period p) {
        List<Purchase> last = new ArrayList<>();
        for (int i = purchases.size() - 1; i >= 0 && last.size() < TIME_SUM_COUNT; i--) {
            if (purchases.get(i).time <= p.soldOutAt) last.add(purchases.get(i));
        }
        return last;
    }

    /** The period's purchases, oldest first. */
    public List<Purchase> purchases(Period p) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.period == p) list.add(purchase);
        }
        return list;
    }

    /** The shares of the period that the user bought. */
    public int bought(Period p, int uid) {
        int count = 0;
        for (Purchase purchase : purchases(p)) {
            if (purchase.user.uid == uid) count += purchase.count;
        }
        return count;
    }

    /** Open periods of all goods, ordered by goods type. */
    public List<Period> onSale() {
        List<Period> list = new ArrayList<>();
        for (GoodsType t : types) {
            for (Goods g : goods) {
                if (g.gtid == t.gtid) list.add(current(g.gid));
            }
        }
        return list;
    }

    /** Drawn periods, newest draw first. */
    public List<Period> drawnPeriods() {
        List<Period> list = new ArrayList<>();
        for (Period p : periods) {
            if (drawn(p)) list.add(p);
        }
        list.sort((a, b) -> Long.compare(b.drawAt, a.drawAt));
        return list;
    }

    /** Periods counting down to their draw, the nearest first. */
    public List<Period> upcoming() {
        List<Period> list = new ArrayList<>();
        for (Period p : periods) {
            if (countingDown(p)) list.add(p);
        }
        list.sort((a, b) -> Long.compare(a.drawAt, b.drawAt));
        return list;
    }

    /** Page `page` (from 0) of a list. */
    public static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    public List<CartLine> cart(int uid) {
        List<CartLine> lines = new ArrayList<>();
        for (CartLine line : cart) {
            if (line.uid == uid) lines.add(line);
        }
        return lines;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A purchase time as value A of a draw adds it up. */
    static String shortTime(long millis) {
        return new SimpleDateFormat("HHmmssSSS").format(new Date(millis));
    }

    /** The user's mobile as the app shows it, masked. */
    public static String phone(User u) {
        return u.mobile.length() == 11 ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.mobile;
    }

    /** The name the app shows for a user: the nickname, else the masked mobile. */
    public static String name(User u) {
        return u.name.isEmpty() ? phone(u) : u.name;
    }

    /** A user's delivery address; at most one of a user's addresses is the default. */
    public static class Address {
        public int uaid;
        public int uid;
        public String linkman = "";
        public String phone = "";
        public String address = "";
        public String scope = "";
        public String postalcode = "";
        public boolean isDefault;
    }

    final List<Address> addresses = new ArrayList<>();
    private int nextUaid = 1;

    /** The user's addresses, oldest first. */
    public List<Address> addresses(int uid) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.uid == uid) list.add(a);
        }
        return list;
    }

    /** Adds a user's address; the user's first address becomes the default. */
    public Address add(Address a) {
        a.uaid = nextUaid++;
        a.isDefault = addresses(a.uid).isEmpty();
        addresses.add(a);
        return a;
    }

    /** The user's address uaid, or null when it is not theirs. */
    public Address address(int uid, int uaid) {
        for (Address a : addresses(uid)) {
            if (a.uaid == uaid) return a;
        }
        return null;
    }

    public static final long SHIP_DELAY = 24 * 3600 * 1000L;
    public static final long ARRIVAL_DELAY = 2 * 24 * 3600 * 1000L;

    /** The drawn periods the user won, newest draw first. */
    public List<Period> wins(int uid) {
        List<Period> list = new ArrayList<>();
        for (Period p : drawnPeriods()) {
            if (p.winner.user.uid == uid) list.add(p);
        }
        return list;
    }

    /**
     * A claimed prize's delivery: 0 not shipped, 1 shipped, 2 received. The shop ships a physical prize
     * SHIP_DELAY after the claim and it arrives ARRIVAL_DELAY later; a virtual prize is received when claimed.
     */
    public int delivery(Period p) {
        if (p.claimedAt == 0) return 0;
        if (p.goods.virtual) return 2;
        long since = now() - p.claimedAt;
        return since >= SHIP_DELAY + ARRIVAL_DELAY ? 2 : since >= SHIP_DELAY ? 1 : 0;
    }

    /** Per user, when each novice task (by tiid) was done; a recharge marks tiid 4 (see CoinsApi). */
    private final Map<Integer, Map<Integer, Long>> tasksDone = new HashMap<>();

    public Map<Integer, Long> taskDone(int uid) {
        return tasksDone.computeIfAbsent(uid, k -> new HashMap<>());
    }

    public void completeTask(int uid, int tiid) {
        taskDone(uid).putIfAbsent(tiid, now());
    }


    /** A winner's post of a prize (share/add), liked by users once each (shareGood/add). */
    public static class Share {
        public int sid;
        public Period period;
        public String descrip = "";
        /** The photos' paths on the storage server. */
        public final List<String> pictures = new ArrayList<>();
        public long createTime;
        /** 0 under review, 1 published, 2 refused. */
        public int status = 1;
        public final List<Integer> likes = new ArrayList<>();
    }

    /** Every share post, oldest first. */
    public final List<Share> shares = new ArrayList<>();

    /** Posts the winner's share of period p, published at once. */
    public Share addShare(Period p, String descrip, List<String> pictures) {
        Share share = new Share();
        share.sid = shares.size() + 1;
        share.period = p;
        share.descrip = descrip;
        share.pictures.addAll(pictures);
        share.createTime = now();
        shares.add(share);
        return share;
    }

    /** The winner of period p has posted a share of the prize. */
    public boolean shared(Period p) {
        for (Share share : shares) {
            if (share.period == p) return true;
        }
        return false;
    }

    /** An order (pay/add): shares of open periods, held as Period.reserved until paid or cancelled. */
    public static class Order {
        public int oid;
        public User user;
        public long createTime;
        /** Coins to pay, one a share. */
        public int total;
        /** 0 pending, 1 paid, 2 cancelled. */
        public int status;
        /** How it was paid: 0 balance, 1 FenteNix, 2 Alipay; -1 not yet. */
        public int payWay = -1;
        public final List<OrderLine> lines = new ArrayList<>();
    }

    public static class OrderLine {
        public Period period;
        public int count;
    }

    /**
     * A coin movement of the ledger (the 充值记录 of the records): a recharge by a pay service, or an order paid
     * from the balance. A recharge stays unpaid until its pay service notifies the shop.
     */
    public static class CoinRecord {
        public User user;
        public long time;
        public int coin;
        public boolean recharge;
        public boolean paid;
        /** 0 balance, 1 FenteNix, 2 Alipay. */
        public int payWay;
        public String payWayName = "";
        /** The pay service's transaction, and the ledger id Alipay gets as out_trade_no. */
        public String transid = "";
        public String lsid = "";
        /** The order a payment paid, 0 for a recharge. */
        public int oid;
        /** Coins given back to the user (the 返还记录), listed apart from recharges and payments. */
        public boolean returned;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<CoinRecord> coinRecords = new ArrayList<>();

    /** The user's order oid, or null when it is not theirs. */
    public Order order(int uid, int oid) {
        for (Order o : orders) {
            if (o.oid == oid && o.user.uid == uid) return o;
        }
        return null;
    }

    /** Adds a coin movement to the ledger. */
    public CoinRecord record(User user, int coin, boolean recharge, boolean paid, int payWay, String payWayName, int oid) {
        CoinRecord r = new CoinRecord();
        r.user = user;
        r.time = now();
        r.coin = coin;
        r.recharge = recharge;
        r.paid = paid;
        r.payWay = payWay;
        r.payWayName = payWayName;
        r.oid = oid;
        r.lsid = String.valueOf(coinRecords.size() + 1);
        r.transid = "T" + r.time + r.lsid;
        coinRecords.add(r);
        return r;
    }
}
