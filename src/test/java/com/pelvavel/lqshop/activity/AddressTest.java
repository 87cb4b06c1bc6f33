/*
 * Drives the address screens under Robolectric against the backend of the Server rule, and checks
 * both what the screens show and what ends up in its Store. Each test starts logged in as user 1,
 * and helpers put addresses and a won period straight into the Store so the screens find them when
 * they load. The touch helpers send raw down and up events to a ListView so that its own hit
 * testing picks the row. The form helpers fill AddAddressActivity's fields or open it with the
 * extras an edit needs. The tests cover the address list, the add and edit form with its area
 * picker and field checks, and claiming a won prize to an address or to a phone number.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.popup.AddressResultDialog;

import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the user's addresses and the claim of a won prize. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A fresh rule for each test; its backend's store is where the tests seed data and where they
     * read the results.
     */
    @Rule
    public Server server = new Server();

    private Store store;

    /**
     * Runs before every test, so every address call is made as user 1, the owner of the addresses
     * the helper creates.
     */
    @Before
    public void logIn() {
        store = server.backend.store;
        Server.logIn(1);
    }

    /**
     * Adds an address for user 1 that differs only in linkman and returns the store's own object;
     * later assertions read its fields after the app has changed it.
     */
    private Store.Address address(String linkman) {
        Store.Address a = new Store.Address();
        a.uid = 1;
        a.linkman = linkman;
        a.phone = "13900000000";
        a.scope = "广东省 广州市 天河区";
        a.address = "天河路1号";
        return store.add(a);
    }

    /** User 1 alone buys a whole period of the toothbrush an hour ago: its draw is over and they won. */
    private Store.Period win() {
        // 3600 * 1000L is one hour in milliseconds; the long literal keeps the product in long
        // arithmetic before it is subtracted from now().
        return server.win(1, 8, store.now() - 3600 * 1000L);
    }

    /**
     * The row is hit at its vertical middle in list coordinates, so the ListView itself works out
     * which position was tapped, as it would for a real finger.
     */
    private static void tap(ListView list, int position) {
        Server.texts(list.getRootView());
        View row = list.getChildAt(position);
        tapAt(list, row.getTop() + row.getHeight() / 2f);
    }

    /**
     * Both events share the same down time and the same x of 20, and the up comes 50 ms after the
     * down, so the list sees one short tap at height y.
     */
    private static void tapAt(ListView list, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
    }

    /**
     * All three fields are set on every call, so each refusal check can leave exactly one field
     * empty or wrong.
     */
    private static void type(AddAddressActivity form, String linkman, String phone, String address) {
        ((EditText) form.findViewById(R.id.et_linkman)).setText(linkman);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
    }

    private static AddAddressActivity form(Intent intent) {
        // setup() runs the create, start and resume steps, so the form's views and its extras are
        // in place before the test types.
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    @Test
    public void myAddressesListAndTheDefaultMovesToTheConfirmedRow() {
        Store.Address first = address("张三");
        Store.Address second = address("李四");
        UserAddressActivity screen = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_address);
        // The adapter fills asynchronously, so the test waits for both seeded rows before reading
        // the text.
        Server.await(() -> list.getCount() == 2);
        List<String> texts = Server.texts(list);
        assertTrue(texts.toString(), texts.contains("李四") && texts.contains("广东省 广州市 天河区 天河路1号"));
        // a tap below the rows, after one on a row, taps no row
        tap(list, 1);
        Server.popup().dismiss();
        // A tap 40 px under the last row must hit no position; if the popup opened, the earlier
        // tap's row would have been reused.
        tapAt(list, list.getChildAt(1).getBottom() + 40);
        assertFalse(Server.popup().isShowing());

        tap(list, 1);
        assertEquals("是否设置为默认收货地址", ((TextView) Server.popup().getContentView().findViewById(R.id.popw_title)).getText());
        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        // popw_bt1 confirms; only the tapped address becomes the default, the first one loses the
        // flag, and the checkboxes redraw to match.
        Server.await(() -> second.isDefault);
        assertFalse(first.isDefault);
        Server.await(() -> {
            Server.texts(list);
            return ((CheckBox) list.getChildAt(1).findViewById(R.id.select)).isChecked()
                    && !((CheckBox) list.getChildAt(0).findViewById(R.id.select)).isChecked();
        });
    }

    @Test
    public void aSlidRowIsDeletedAndARowOpensTheEditForm() {
        address("张三");
        Store.Address second = address("李四");
        UserAddressActivity screen = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_address);
        Server.await(() -> list.getCount() == 2);
        Server.texts(list);
        // holder is the delete button that appears when a row is slid open; the list shrinks to
        // one row and the screen stays open.
        list.getChildAt(0).findViewById(R.id.holder).performClick();
        Server.await(() -> list.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.addresses(1).size());
        assertFalse(screen.isFinishing());

        Server.texts(list);
        // After the first address is deleted, row 0 is the second address, so the edit form must
        // carry its uaid.
        list.getChildAt(0).findViewById(R.id.eidt).performClick();
        Intent edit = Server.next(screen, AddAddressActivity.class);
        assertEquals("编辑地址", edit.getStringExtra("titletext"));
        assertEquals(second.uaid, edit.getIntExtra("uaid", 0));
    }

    @Test
    public void aNewAddressWithItsAreaFromThePickerIsSaved() {
        AddAddressActivity form = form(new Intent().putExtra("titletext", "新增收货地址"));
        type(form, "王五", "13912345678", "中山路8号");
        form.findViewById(R.id.area_lly).performClick();
        ((WheelView) Server.popup().getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
        assertEquals("广东省 广州市 天河区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        form.findViewById(R.id.save).performClick();
        Server.await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Store.Address saved = store.addresses(1).get(0);
        assertEquals("广东省 广州市 天河区", saved.scope);
        // It is the user's only address, so it is saved as the default.
        assertTrue(saved.isDefault);
    }

    @Test
    public void anAddressIsEditedAndDeletedFromTheEditForm() {
        Store.Address a = address("张三");
        // The extras mirror a stored address; uaid tells the form to edit that record instead of
        // adding a new one.
        Intent intent = new Intent().putExtra("titletext", "编辑地址").putExtra("name", a.linkman)
                .putExtra("phone", a.phone).putExtra("address", a.address).putExtra("area", a.scope)
                .putExtra("uaid", a.uaid);
        AddAddressActivity form = form(intent);
        ((EditText) form.findViewById(R.id.et_address)).setText("体育西路2号");
        form.findViewById(R.id.save).performClick();
        Server.await(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The store object itself now holds the new street, so the edit changed the existing
        // record.
        assertEquals("体育西路2号", a.address);

        // The same intent opens the form again to check the delete path: delete_iv, then the
        // confirm button in the popup.
        AddAddressActivity again = form(intent);
        again.findViewById(R.id.delete_iv).performClick();
        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        Server.await(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.addresses(1).isEmpty());
    }

    @Test
    public void anInvalidPhoneOrAnEmptyFieldIsRefusedAndARefusedSaveKeepsTheForm() {
        AddAddressActivity form = form(new Intent().putExtra("titletext", "新增收货地址"));
        // The checks run in this order, one toast each: empty linkman, then the 7-digit phone,
        // then the missing area, and nothing reaches the store.
        type(form, "", "13912345678", "中山路8号");
        form.findViewById(R.id.save).performClick();
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        type(form, "王五", "1391234", "中山路8号");
        form.findViewById(R.id.save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, "王五", "13912345678", "中山路8号");
        form.findViewById(R.id.save).performClick();
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(store.addresses(1).isEmpty());

        // the server refuses (user 0 is nobody): the form stays open
        Server.logIn(0);
        ((TextView) form.findViewById(R.id.tv_area)).setText("北京市 北京市 东城区");
        form.findViewById(R.id.save).performClick();
        Server.awaitToast("网络不给力");
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNewProvinceResetsTheCityAndTheDistrict() {
        AddAddressActivity form = form(new Intent().putExtra("titletext", "新增收货地址"));
        form.findViewById(R.id.area_lly).performClick();
        View picker = Server.popup().getContentView();
        WheelView province = (WheelView) picker.findViewById(R.id.id_province);
        WheelView city = (WheelView) picker.findViewById(R.id.id_city);
        WheelView district = (WheelView) picker.findViewById(R.id.id_district);
        TextView area = (TextView) form.findViewById(R.id.tv_area);
        province.setCurrentItem(1);
        city.setCurrentItem(1);
        district.setCurrentItem(1);
        assertEquals("广东省 深圳市 南山区", area.getText().toString());
        province.setCurrentItem(2);
        assertEquals("浙江省 杭州市 西湖区", area.getText().toString());
        assertEquals(0, city.getCurrentItem());
        assertEquals(0, district.getCurrentItem());
    }

    @Test
    public void aWonPrizeIsClaimedToTheChosenAddressOnlyOnce() {
        Store.Period won = win();
        address("张三");
        Store.Address chosen = address("李四");
        // The won period's gsid travels as a String extra named "grid".
        Intent intent = new Intent().putExtra("grid", String.valueOf(won.gsid));
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_address);
        Server.await(() -> list.getCount() == 2);
        Server.texts(list);
        // Row 1 is chosen, then comment sends the claim; the result dialog appears and
        // claimAddress is the chosen address.
        list.performItemClick(list.getChildAt(1), 1, 1);
        screen.findViewById(R.id.comment).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof AddressResultDialog);
        assertEquals(chosen, won.claimAddress);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(screen.isFinishing());

        SelectAddressActivity second = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        // A second screen for the same period waits for its loading dialog to close and for its
        // addresses to load before it tries to claim again.
        Server.await(() -> !second.loadingDialog.isShowing() && second.addresses != null);
        Server.texts(second);
        second.findViewById(R.id.comment).performClick();
        Server.await(() -> !second.loadingDialog.isShowing());
        // The repeated claim shows no result dialog and leaves claimAddress unchanged, so a prize
        // is claimed only once.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AddressResultDialog);
        assertEquals(chosen, won.claimAddress);
    }

    @Test
    public void withNoAddressThePickerOffersToAddOne() {
        Intent intent = new Intent().putExtra("grid", String.valueOf(win().gsid));
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        // With no saved address, rl_noaddress is shown, and addaddress opens the form in add mode.
        Server.await(() -> screen.findViewById(R.id.rl_noaddress).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.addaddress).performClick();
        Intent add = Server.next(screen, AddAddressActivity.class);
        assertEquals("新增收货地址", add.getStringExtra("titletext"));
    }

    @Test
    public void aVirtualPrizeIsClaimedWithAPhoneNumber() {
        // Marking goods 8 virtual before the win routes the claim to InputNumberActivity, which
        // asks for a phone number instead of an address.
        store.goods(8).virtual = true;
        Store.Period won = win();
        Intent intent = new Intent().putExtra("grid", String.valueOf(won.gsid));
        InputNumberActivity screen = Robolectric.buildActivity(InputNumberActivity.class, intent).setup().get();
        screen.findViewById(R.id.comment).performClick();
        // A claim with no number is refused by a toast; once a number is entered it is stored as
        // claimPhone and no address is set.
        assertEquals("请选择一项填写正确", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.phoneNumber)).setText("13912345678");
        screen.findViewById(R.id.comment).performClick();
        Server.await(screen::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", won.claimPhone);
        assertNull(won.claimAddress);
    }
}
