/*
 * Part of the stand-in for the shop's backend (see Backend): a user's delivery addresses (one of them the
 * default; the first one added becomes it) and the claim of a won prize, to an address or, for a virtual
 * prize, to a phone or QQ number. Only the winner claims, once.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;

class AddressApi {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("address/list", form -> {
            if (store.user(form.uid()) == null) return Backend.Reply.fail(2, "请先登录");
            return Backend.Reply.ok(obj("addressList", list(store, form.uid())));
        });
        backend.route("address/add", form -> {
            if (store.user(form.uid()) == null) return Backend.Reply.fail(2, "请先登录");
            Store.Address a = new Store.Address();
            Backend.Reply refused = fill(a, form);
            if (refused != null) return refused;
            a.uid = form.uid();
            store.add(a);
            return Backend.Reply.ok(obj("uaid", a.uaid));
        });
        backend.route("address/edit", form -> {
            Store.Address a = store.address(form.uid(), form.num("uaid", 0));
            if (a == null) return Backend.Reply.fail(3, "地址不存在");
            Backend.Reply refused = fill(a, form);
            if (refused != null) return refused;
            return Backend.Reply.ok(obj("uaid", a.uaid));
        });
        backend.route("address/delete", form -> {
            Store.Address a = store.address(form.uid(), form.num("uaid", 0));
            if (a == null) return Backend.Reply.fail(3, "地址不存在");
            store.addresses.remove(a);
            return Backend.Reply.ok(obj("uaid", a.uaid));
        });
        backend.route("address/setDefault", form -> {
            Store.Address chosen = store.address(form.uid(), form.num("uaid", 0));
            if (chosen == null) return Backend.Reply.fail(3, "地址不存在");
            for (Store.Address a : store.addresses(form.uid())) {
                a.isDefault = a == chosen;
            }
            return Backend.Reply.ok(obj("result", 1));
        });
        backend.route("reward/get", form -> {
            Store.Period p = store.period(form.num("grid", 0));
            if (p == null || !store.drawn(p) || p.winner.user.uid != form.uid()) {
                return Backend.Reply.fail(3, "奖品不存在");
            }
            if (p.claimedAt > 0) return Backend.Reply.fail(4, "奖品已领取");
            if (p.goods.virtual) {
                if (form.str("phone").isEmpty() && form.str("qqNumber").isEmpty()) {
                    return Backend.Reply.fail(5, "请填写手机号或QQ号");
                }
                p.claimPhone = form.str("phone");
                p.claimQq = form.str("qqNumber");
            } else {
                p.claimAddress = store.address(form.uid(), form.num("uaid", 0));
                if (p.claimAddress == null) return Backend.Reply.fail(5, "请选择地址");
            }
            p.claimedAt = store.now();
            return Backend.Reply.ok(obj("result", 1));
        });
    }

    /** The user's addresses as address/list and sysuser/info send them. */
    static List<Map<String, Object>> list(Store store, int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Address a : store.addresses(uid)) {
            list.add(obj("uaid", a.uaid, "isDefault", a.isDefault ? "1" : "0", "linkman", a.linkman,
                    "phone", a.phone, "address", a.address, "postalcode", a.postalcode, "scope", a.scope));
        }
        return list;
    }

    /**
     * Fills the address from the form, or leaves it as it was and refuses when a field is missing or the
     * phone is not a mobile number.
     */
    private static Backend.Reply fill(Store.Address a, Backend.Form form) {
        if (form.str("linkman").trim().isEmpty()) return Backend.Reply.fail(1, "联系人不能为空");
        if (!form.str("phone").matches("1\\d{10}")) return Backend.Reply.fail(1, "请输入正确的手机号");
        if (form.str("scope").trim().isEmpty()) return Backend.Reply.fail(1, "所在地区不能为空");
        if (form.str("address").trim().isEmpty()) return Backend.Reply.fail(1, "详细地址不能为空");
        a.linkman = form.str("linkman");
        a.phone = form.str("phone");
        a.scope = form.str("scope");
        a.address = form.str("address");
        a.postalcode = form.str("postCode");
        return null;
    }
}
