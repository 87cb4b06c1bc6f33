/*
 * Part of the stand-in for the shop's backend (see Backend): accounts. Users are found by mobile in the
 * Store; a password is stored as the app sends it on login (PasswordUtils.encrypt of the plain text that
 * registration and reset send). SMS codes are kept per mobile and purpose (flag 1 bind, 2 reset, 3 register)
 * and returned in the reply, since the app compares the typed code itself; register, reset and bind each
 * need a code sent to that mobile for that purpose. Third-party accounts are keyed by platform flag and
 * loginName. The avatar upload has no path in the app's code, so it is named plainly: user/updateHead.
 */
package backend;

import com.pelvavel.lqshop.utils.PasswordUtils;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static backend.Backend.obj;

class AccountApi {

    private final Store store;
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<String, Integer> thirdParty = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    private AccountApi(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        AccountApi api = new AccountApi(backend.store);
        backend.route("sysuser/login", api::login);
        backend.route("sysuser/info", api::info);
        backend.route("sysuser/password", api::password);
        backend.route("user/verificationcode", api::verificationCode);
        backend.route("user/updateInfo", api::updateInfo);
        backend.route("user/updateHead", api::updateHead);
    }

    private Backend.Reply login(Backend.Form form) {
        String mobile = form.str("mobile");
        Store.User user;
        switch (form.num("flag", -1)) {
            case 0:
                if (store.userByMobile(mobile) != null) return Backend.Reply.fail(1, "该手机号已注册");
                if (codes.remove("3:" + mobile) == null) return Backend.Reply.fail(2, "请先获取验证码");
                if (!validPassword(form.str("password"))) return Backend.Reply.fail(3, "密码为6到12位的字母或数字");
                user = store.addUser();
                user.mobile = mobile;
                user.password = PasswordUtils.encrypt(form.str("password"));
                break;
            case 1:
                user = store.userByMobile(mobile);
                if (user == null || mobile.isEmpty()) return Backend.Reply.fail(5, "该手机号未注册");
                if (user.password.isEmpty() || !user.password.equals(form.str("password")))
                    return Backend.Reply.fail(6, "密码错误");
                break;
            case 2:
            case 4:
            case 5:
                String loginName = form.str("loginName");
                if (loginName.isEmpty()) return Backend.Reply.fail(1, "授权信息不完整");
                String key = form.str("flag") + ":" + loginName;
                user = store.user(thirdParty.getOrDefault(key, 0));
                if (user == null) {
                    user = store.addUser();
                    user.name = form.str("sname");
                    thirdParty.put(key, user.uid);
                }
                break;
            default:
                return Backend.Reply.fail(1, "登录方式不支持");
        }
        return Backend.Reply.ok(obj("uid", user.uid));
    }

    private Backend.Reply info(Backend.Form form) {
        Store.User user = store.user(form.uid());
        if (user == null) return Backend.Reply.fail(1, "请先登录");
        String level = user.score >= 1000 ? "夺宝大师" : user.score >= 100 ? "夺宝达人" : "夺宝新手";
        String color = user.score >= 1000 ? "#E53935" : user.score >= 100 ? "#FF9800" : "#9E9E9E";
        return Backend.Reply.ok(obj("picture_ulr", user.face, "account", user.mobile, "name", user.name,
                "LeftMoney", String.valueOf(user.coin), "score", user.score, "levelName", level,
                "levelIconColor", color, "addressList", AddressApi.list(store, user.uid)));
    }

    private Backend.Reply password(Backend.Form form) {
        String mobile = form.str("mobile");
        Store.User user = store.userByMobile(mobile);
        if (user == null || mobile.isEmpty()) return Backend.Reply.fail(5, "该手机号未注册");
        if (codes.remove("2:" + mobile) == null) return Backend.Reply.fail(2, "请先获取验证码");
        if (!validPassword(form.str("password"))) return Backend.Reply.fail(3, "密码为6到12位的字母或数字");
        user.password = PasswordUtils.encrypt(form.str("password"));
        return Backend.Reply.ok(obj("result", 1));
    }

    private Backend.Reply verificationCode(Backend.Form form) {
        String mobile = form.str("mobile");
        int flag = form.num("flag", 0);
        if (!mobile.matches("^[1][1-9][0-9]{9}$")) return Backend.Reply.fail(1, "请输入正确的手机号码");
        Store.User owner = store.userByMobile(mobile);
        if (flag == 3 && owner != null) return Backend.Reply.fail(1, "该手机号已注册");
        if (flag == 2 && owner == null) return Backend.Reply.fail(1, "该手机号未注册");
        if (flag == 1 && owner != null) return Backend.Reply.fail(1, "该手机号已被绑定");
        if (flag < 1 || flag > 3) return Backend.Reply.fail(1, "验证类型错误");
        int code = 100000 + random.nextInt(900000);
        codes.put(flag + ":" + mobile, code);
        return Backend.Reply.ok(obj("verifyCode", code));
    }

    private Backend.Reply updateInfo(Backend.Form form) {
        Store.User user = store.user(form.uid());
        String mobile = form.str("mobile");
        if (user == null) return Backend.Reply.fail(1, "请先登录");
        if (store.userByMobile(mobile) != null) return Backend.Reply.fail(1, "该手机号已被绑定");
        if (codes.remove("1:" + mobile) == null) return Backend.Reply.fail(2, "请先获取验证码");
        user.mobile = mobile;
        return Backend.Reply.ok(obj("result", 1));
    }

    private Backend.Reply updateHead(Backend.Form form) {
        Store.User user = store.user(form.uid());
        if (user == null) return Backend.Reply.fail(1, "请先登录");
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(form.str("picture"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) return Backend.Reply.fail(1, "上传失败,请稍后重试");
        user.face = store.url("/img/face" + user.uid + "_" + (++uploads) + ".jpg");
        return Backend.Reply.ok(obj("picture_ulr", user.face));
    }

    private static boolean validPassword(String password) {
        return password.matches("^[A-Za-z0-9]{6,12}$");
    }
}
