/*
 * Builds a quoted key="value" order string for the Alipay mobile payment call, signs it with RSA
 * and starts the payment on a background thread. pay drives the sequence: buildOrderInfo assembles
 * the fields, sign passes the whole string to RsaSigner with RSA_PRIVATE, only the signature is
 * URL-encoded, and the sign and sign_type pairs are appended last. PayRunnable then runs the
 * payment and reports back through PayCallback.
 */
package com.pelvavel.lqshop.utils;

import android.app.Activity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝接口工具类
 */
public class AlipayHelper {

    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";


    /**
     * Appended after the signature, so the sign type is not itself part of the signed content.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /******
     * 创建orderInfo字符串
     *
     * @param subject      商品名称
     * @param body         商品详情
     * @param price        价格
     * @param out_trade_no 订单号
     * @return orderInfo
     */
    public String buildOrderInfo(String subject, String body, String price, String out_trade_no,
                                 Context context) {

        // The async notify URL is read from the "ggshop" preferences; when the key is missing,
        // notify_url is sent with the empty default.
        String callback = new PreferenceHelper(context, "ggshop").getString(
                "alipay_callback_url", "");

        String orderInfo = "partner=\"PARTNER_ID_PLACEHOLDER\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=\"" + callback + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付完成后，支付宝服务器同步页面跳转的页面路径。
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /****
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        return RsaSigner.sign(content, RSA_PRIVATE);
    }


    public void pay(String body, String tradeId, int price, Activity activity,
                    PayCallback payCallback) {

        String orderInfo = buildOrderInfo("" + body + "", price + "", body, tradeId, activity);

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        // UTF-8 is a charset every Java platform must support, so the catch path is not expected;
        // if it did run, the raw signature would be appended unencoded.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        orderInfo += "&sign=\"" + sign + "\"&" + getSignType();

        // The callback fires on this new thread, not the UI thread, so callers must switch threads
        // before touching views.
        PayRunnable mPayRunnable = new PayRunnable(
                activity, orderInfo, payCallback, tradeId);
        // 在子线程中调用支付接口
        Thread payThread = new Thread(mPayRunnable);
        payThread.start();
    }


    public interface PayCallback {

        public void onPayResult(String result, String tradeId);

    }

}
