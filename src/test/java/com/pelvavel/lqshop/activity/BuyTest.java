/*
 * Drives buying under Robolectric against the Server rule's backend: the buy popup on the home
 * grid and on the product screen, the cart tab, the order screen and its payment, and the recharge
 * screen. Helpers chain together: tile finds a home grid tile, popup opens a period's buy popup,
 * order pays from that popup and builds the OrderActivity it started, and cart adds two home goods
 * and switches to the cart tab. Holds are simulated by sleeping past a wall-clock delay and then
 * advancing the main looper, so the timers that repeat add and reduce keep firing. Assertions read
 * both the screens' text and the store's periods, orders, carts, users and coin records, using the
 * worked counts of goods 1, which has 45 shares left at 1 coin each.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.Store;

import com.fentenix.sdk.main.FenteNix;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the buy popup, the cart tab, the order and its payment, the recharge. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public Server server = new Server();

    /**
     * Field initialisers run in textual order, so server already exists when its store is read
     * here.
     */
    private final Store store = server.backend.store;

    private static void idle() {
        // Runs every message that is due on the main looper, so clicks and posted updates have
        // taken effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the view: a tap, or a hold past the timers' delay (taken from the wall clock) for steps of 100 ms. */
    private static void press(View v, int steps) throws InterruptedException {
        // The same down time is reused for the up event so both belong to one gesture; a steps
        // value of 0 gives a plain tap with no wait.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (steps > 0) {
            // 600 ms of real time pushes the wall clock past the hold delay, then each step of
            // looper time lets one more 100 ms repeat run: 50 steps are 5 s of repeats.
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(steps * 100));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Tile i of the home grid (goods 1 first), once the home tab has loaded. */
    private static View tile(MainActivity main, int i) {
        // The first goods' name shows that the home grid has loaded; without this wait, getChildAt
        // could return null.
        Server.await(() -> Server.texts(main).contains("智能手机 64G"));
        Server.settle();
        return ((ViewGroup) main.findViewById(R.id.home_gridView)).getChildAt(i);
    }

    /** The buy popup of the product screen of period p, shown. */
    private static View popup(Store.Period p) {
        ProductActivity screen = ProductTest.open(p);
        screen.findViewById(R.id.purchase_tv2).performClick();
        // buyPopup is set only when the purchase button's handler runs, so the test waits until it
        // exists and is showing.
        Server.await(() -> screen.buyPopup != null && screen.buyPopup.isShowing());
        return screen.buyPopup.getContentView();
    }

    /** Pays for count shares of p in the buy popup; the order screen it opens. */
    private static ActivityController<OrderActivity> order(Store.Period p, int count) {
        View sheet = popup(p);
        ((EditText) sheet.findViewById(R.id.number_edit)).setText(String.valueOf(count));
        sheet.findViewById(R.id.pay_tv).performClick();
        // started returns the intent the product screen fired for OrderActivity; building from it
        // gives the order screen the same extras a real start would.
        return Robolectric.buildActivity(OrderActivity.class, Server.started((Activity) sheet.getContext(), OrderActivity.class)).setup();
    }

    @Test
    public void theHomeBuyButtonsPopupOrdersTheChosenCount() {
        Server.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tile(main, 0).findViewById(R.id.rob_buy_tv).performClick();
        Server.await(() -> Server.popup() != null && Server.popup().isShowing());
        View sheet = Server.popup().getContentView();
        assertEquals("智能手机 64G", Server.text(sheet, R.id.name_tv));
        // The popup defaults to 10 shares; one add makes 11, so the order totals 11 at 1 coin each
        // and the period goes from 45 shares left to 34.
        assertEquals("10", Server.text(sheet, R.id.count_tv));
        sheet.findViewById(R.id.add_tv).performClick();
        sheet.findViewById(R.id.pay_tv).performClick();
        Intent order = Server.started(main, OrderActivity.class);
        assertEquals("11", order.getStringExtra("toatlPrice"));
        // The coin extra carries user 1's balance of 500.
        assertEquals("500", order.getStringExtra("coin"));
        assertEquals(11, store.order(1, order.getIntExtra("oid", 0)).total);
        assertEquals(34, store.current(1).left());
    }

    @Test
    public void popupQuantityPresetsTypingAndHoldingKeepWithinWhatIsLeft() throws Exception {
        Server.logIn(1);
        View sheet = popup(store.current(1));
        EditText number = (EditText) sheet.findViewById(R.id.number_edit);
        View one = sheet.findViewById(R.id.tv_1);
        View twenty = sheet.findViewById(R.id.tv_3);
        View all = sheet.findViewById(R.id.tv_all);
        // Two taps on the first preset give 2; the twenty preset gives 20, and further presets are
        // capped at the 45 shares left.
        one.performClick();
        one.performClick();
        assertEquals("2", number.getText().toString());
        twenty.performClick();
        assertEquals("20", Server.text(sheet, R.id.count_tv));
        twenty.performClick();
        twenty.performClick();
        sheet.findViewById(R.id.tv_4).performClick();
        assertEquals("45", Server.text(sheet, R.id.count_tv));
        number.setText("99");
        assertEquals("45", Server.text(sheet, R.id.count_tv));
        // A value beyond int range is also clamped to 45, and the all preset then shows as
        // selected.
        number.setText("99999999999");
        assertEquals("45", Server.text(sheet, R.id.count_tv));
        assertTrue(all.isSelected() && !twenty.isSelected());
        number.setText("0");
        // A count of 0 is refused at pay with a toast.
        sheet.findViewById(R.id.pay_tv).performClick();
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());
        one.performClick();
        // Reduce stops at 1, so a tap of add afterwards gives 2.
        sheet.findViewById(R.id.reduce_tv).performClick();
        press(sheet.findViewById(R.id.add_tv), 0);
        assertEquals("2", number.getText().toString());
        // A 5 s hold on add climbs until the cap of 45; a hold on reduce falls back to the floor
        // of 1.
        press(sheet.findViewById(R.id.add_tv), 50);
        assertEquals("45", number.getText().toString());
        assertTrue(all.isSelected());
        press(sheet.findViewById(R.id.reduce_tv), 50);
        assertEquals("1", number.getText().toString());
    }

    /** The cart tab of user 1, with the first two goods of the home grid put in the cart. */
    private MainActivity cart() {
        Server.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            // shop_car_iv on tiles 0 and 1 puts goods 1 and goods 2 in user 1's cart.
            tile(main, i).findViewById(R.id.shop_car_iv).performClick();
        }
        Server.settle();
        // Tab 3 is the cart tab; the wait ends once its second line row exists.
        main.selectTab(3);
        Server.await(() -> row(main, 1) != null);
        return main;
    }

    private static View row(MainActivity main, int i) {
        ListView list = (ListView) main.findViewById(R.id.shopping_list);
        Server.texts(main);
        // Line i sits after the list's header views, and getChildAt counts only the rows on
        // screen, so the first visible position is subtracted.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void theCartTabOrdersItsLinesAndShowsEmptyWhenLoggedOut() {
        MainActivity main = cart();
        assertTrue(Server.texts(main).contains("第1期 智能手机 64G"));
        // Two lines of 10 shares at 1 coin each give 20 in total, 2 lines and a badge of 2.
        assertEquals("20", Server.text(main, R.id.amountmoney));
        assertEquals("2", Server.text(main, R.id.number));
        assertEquals("2", Server.text(main, R.id.goodscout_tv));
        main.findViewById(R.id.Submit).performClick();
        Intent order = Server.started(main, OrderActivity.class);
        assertEquals("20", order.getStringExtra("toatlPrice"));
        assertEquals(2, store.order(1, order.getIntExtra("oid", 0)).lines.size());

        // Logged out, moving away from the cart tab and back shows the empty layout instead of the
        // lines.
        Server.logIn(0);
        main.selectTab(0);
        idle();
        main.selectTab(3);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptylayout).getVisibility());

        // paid, the order's lines have left the cart
        Server.logIn(1);
        // Paying the order built from the cart removes its lines from the cart, so the total falls
        // to 0.
        OrderActivity pay = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        pay.findViewById(R.id.affirm_tv).performClick();
        Server.started(pay, PaySuccessActivity.class);
        main.selectTab(0);
        main.selectTab(3);
        Server.await(() -> !Server.texts(main).contains("第1期 智能手机 64G"));
        assertEquals("0", Server.text(main, R.id.amountmoney));

        // a first visit logged out
        Server.logIn(0);
        // A MainActivity opened while logged out shows the empty cart on the first visit as well.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        out.selectTab(3);
        Server.await(() -> out.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cartTotalsFollowSelectAllTheCountsTheTicksAndTheDeletes() throws Exception {
        MainActivity main = cart();
        // Select-all toggles: the first tap unticks every line (total 0), the second ticks them
        // all again (total 20).
        main.findViewById(R.id.allselect).performClick();
        assertEquals("0", Server.text(main, R.id.amountmoney));
        main.findViewById(R.id.allselect).performClick();
        assertEquals("20", Server.text(main, R.id.amountmoney));
        press(row(main, 0).findViewById(R.id.add), 0);
        assertEquals("21", Server.text(main, R.id.amountmoney));
        press(row(main, 1).findViewById(R.id.reduce), 20);
        assertEquals("1", Server.text(row(main, 1), R.id.number_edit));
        assertEquals("12", Server.text(main, R.id.amountmoney));
        row(main, 0).findViewById(R.id.select).performClick();
        assertEquals("1", Server.text(main, R.id.amountmoney));
        assertEquals("1", Server.text(main, R.id.number));
        row(main, 0).findViewById(R.id.select).performClick();

        row(main, 1).findViewById(R.id.holder).performClick();
        Server.awaitToast("删除成功");
        assertEquals("11", Server.text(main, R.id.amountmoney));
        assertEquals("1", Server.text(main, R.id.number));
        assertEquals("1", Server.text(main, R.id.goodscout_tv));
        row(main, 0).findViewById(R.id.holder).performClick();
        Server.await(() -> main.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
        assertTrue(store.cart(1).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.goodscout_tv).getVisibility());
    }

    @Test
    public void aCartCountKeepsWithinWhatIsLeftTheEndMarkGivesItBackAndLettingGoStopsAHold() throws Exception {
        MainActivity main = cart();
        EditText count = (EditText) row(main, 0).findViewById(R.id.number_edit);
        String left = Server.text(row(main, 0), R.id.leftAmount);
        // Typed counts, even ones beyond int range, clamp to the shares left shown on the row.
        count.setText("99999999999");
        assertEquals(left, count.getText().toString());
        // is_end is expected to set the count back to 10.
        row(main, 0).findViewById(R.id.is_end).performClick();
        assertEquals("10", count.getText().toString());

        // held while the list is drawn again
        View add = row(main, 0).findViewById(R.id.add);
        long t = SystemClock.uptimeMillis();
        add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Redrawing the list during a hold rebinds the rows; the up event must still stop the
        // repeat timer, so the count stays the same after another second of looper time.
        ListAdapter lines = ((ListView) main.findViewById(R.id.shopping_list)).getAdapter();
        ((BaseAdapter) ((HeaderViewListAdapter) lines).getWrappedAdapter()).notifyDataSetChanged();
        Server.texts(main);
        add.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        String held = count.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(held, count.getText().toString());
    }

    @Test
    public void anOrderPaidFromTheBalanceGetsLuckyNumbersAndASellOutItsDraw() {
        Server.logIn(1);
        Store.Period bank = store.current(7);
        // Period 7 has exactly 10 shares left, so this order sells it out.
        OrderActivity order = order(bank, 10).get();
        assertEquals("抢币余额:500", Server.text(order, R.id.balance_tv));
        // With a balance of 500 the order screen hides alipay and pays from the coins: 500 - 10 =
        // 490.
        assertEquals(View.GONE, order.findViewById(R.id.alipay).getVisibility());
        order.findViewById(R.id.affirm_tv).performClick();
        Intent success = Server.started(order, PaySuccessActivity.class);
        assertTrue(success.getBooleanExtra("isSuccess", false));
        assertEquals(490, store.user(1).coin);
        assertEquals(10, store.purchases(bank).get(0).numbers.size());
        // Selling out sets the draw time to the sell-out time plus Store.DRAW_DELAY, and the
        // purchase gets one lucky number for each share.
        assertEquals(bank.soldOutAt + Store.DRAW_DELAY, bank.drawAt);
        assertTrue(bank.soldOut());

        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        Server.await(() -> Server.texts(done).contains("移动电源 10000mAh"));
    }

    @Test
    public void thePayServicesAnswerUnpaidGivingUpReturnsTheGoodsToTheCartAndAPaidOrderStays() {
        Server.logIn(3);
        Store.Period phone = store.current(1);
        ActivityController<OrderActivity> controller = order(phone, 10);
        OrderActivity order = controller.get();
        // User 3 has no balance row, so payment goes to the pay services: the default one fails,
        // and aibei answers unpaid and leaves the screen open.
        assertEquals(View.GONE, order.findViewById(R.id.balance).getVisibility());
        order.findViewById(R.id.affirm_tv).performClick();
        Server.awaitToast("支付失败");
        order.findViewById(R.id.aibei).performClick();
        order.findViewById(R.id.affirm_tv).performClick();
        Server.awaitToast("支付未完成");
        assertFalse(order.isFinishing());
        // The unpaid order is the last one in the store and holds its 10 shares: 45 - 10 = 35.
        Store.Order pending = store.orders.get(store.orders.size() - 1);
        assertEquals(35, phone.left());

        // Back asks for confirmation; confirming and destroying the screen gives the shares back
        // (45), moves the goods to user 3's cart and sets the order's status to 2.
        order.onBackPressed();
        assertEquals("机会不等人,确定放弃支付", Server.text(Server.popup().getContentView(), R.id.popw_title));
        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        controller.pause().stop().destroy();
        Server.await(() -> phone.left() == 45 && store.cart(3).size() == 1);
        assertEquals(2, pending.status);

        // paid by the service, the order waits for its notice: leaving does not cancel it
        controller = order(phone, 10);
        controller.get().findViewById(R.id.aibei).performClick();
        // The service is set to answer paid only around this payment, and the finally block resets
        // it so the later tests see the unpaid answer again.
        FenteNix.answerPaid(true);
        try {
            controller.get().findViewById(R.id.affirm_tv).performClick();
            Server.started(controller.get(), PaySuccessActivity.class);
        } finally {
            FenteNix.answerPaid(false);
        }
        // A paid order that is waiting for its notice keeps its shares when the screen is
        // destroyed, so 35 stay left.
        controller.pause().stop().destroy();
        Server.settle();
        assertEquals(35, phone.left());
    }

    @Test
    public void tooLowABalanceFailsThePaymentAndASoldOutOrderSaysSo() {
        Server.logIn(2);
        OrderActivity order = order(store.current(1), 10).get();
        // The balance is lowered to 5 after the order screen has opened, so paying 10 fails and
        // the balance stays 5.
        store.user(2).coin = 5;
        order.findViewById(R.id.affirm_tv).performClick();
        assertFalse(Server.started(order, PaySuccessActivity.class).getBooleanExtra("isSuccess", true));
        assertEquals(5, store.user(2).coin);

        Store.Period bank = store.current(7);
        View sheet = popup(bank);
        // User 3 buys all of period 7 after the popup has opened, so this order meets a sold-out
        // period.
        store.buy(store.user(3), bank, 10, store.now(), 0);
        sheet.findViewById(R.id.pay_tv).performClick();
        Robolectric.buildActivity(OrderActivity.class,
                Server.started((Activity) sheet.getContext(), OrderActivity.class)).setup().windowFocusChanged(true);
        idle();
        assertEquals("哎呀,你的商品已被抢光", Server.text(Server.popup().getContentView(), R.id.popw_title));
    }

    @Test
    public void aRechargeStaysUnpaidWhenThePayServiceDoesNotPay() {
        Server.logIn(1);
        Recharge_Activity recharge = Robolectric.buildActivity(Recharge_Activity.class,
                new Intent().putExtra("balance", "500")).setup().get();
        EditText amount = (EditText) recharge.findViewById(R.id.rechargemoney_tv);
        // The amount field starts empty; an amount of 0 brings up the server-error confirm dialog.
        assertEquals("", amount.getText().toString());
        amount.setText("0");
        recharge.findViewById(R.id.affirm_tv).performClick();
        Server.await(() -> recharge.confirmDialog.isShowing());
        assertEquals("服务器出错,请重试", Server.text(recharge.confirmDialog.getContentView(), R.id.popw_title));
        recharge.confirmDialog.dismiss();
        amount.setText("30");
        // The default pay service answers unpaid and alipay fails, and each attempt still leaves
        // an unpaid recharge record of 30.
        recharge.findViewById(R.id.affirm_tv).performClick();
        Server.awaitToast("支付未完成");
        recharge.findViewById(R.id.alipay).performClick();
        recharge.findViewById(R.id.affirm_tv).performClick();
        Server.awaitToast("支付失败");
        assertEquals(2, store.coinRecords.size());
        for (Store.CoinRecord r : store.coinRecords) {
            assertTrue(r.recharge && !r.paid && r.coin == 30);
        }
        // No recharge was paid, so the balance stays at 500.
        assertEquals(500, store.user(1).coin);
    }
}
