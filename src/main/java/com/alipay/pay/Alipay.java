/*
 * Drives Alipay payments: it builds the quoted key=value order string, makes a random order
 * number, signs content through SignUtils and hands a signed order to the SDK's PayTask on a new
 * thread. The order number made by getOutTradeNo is kept in the orderNo field for later reads
 * through getOrderNo. In pay, the result status picks one of three paths. On success a purchase
 * check and broadcast run and hot-word statistics are recorded. On cancel, failure or exception a
 * toast is shown, the optional cancel listener fires and a report with the order info is sent
 * through Utils.sendException.
 */
package com.alipay.pay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Alipay {
    //商户PID
    public static final String PARTNER = "YOUR_PARTNER_ID";

    //商户收款账号
    public static final String SELLER = "YOUR_PARTNER_ID";

    // 商户公钥
    public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";

    /**
     * Needed both to build PayTask and to read string resources; pay logs and gives up when it is
     * null.
     */
    private Activity activity;
    private static final String TAG = "Alipay";

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * pay the signed order on a background thread. 发起支付
     *
     */
    public void pay(final PayInfo payinfo, final OnPayCancelListener onPayCancelListener) {
        // The value of getSign is what the SDK receives as the full order string, so the PayInfo
        // must carry the already signed order, not just a signature.
        final String myOrderInfo = payinfo.getSign();
        // The SDK call blocks until the payment finishes, which is why it runs on a new thread
        // instead of the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                if (activity == null) {
                    Log.d(TAG, "activity is null, can not pay!");
                    return;
                }
                try {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口
                    String result = alipay.pay(myOrderInfo, true);
                    // PayResult parses the raw result string, and only its status code is used to
                    // choose a branch.
                    PayResult payresult = new PayResult(result);
                    // 支付结果返回
                    String resultStatus = payresult.getResultStatus();
                    if (Utils.isTesting()) {
                        Log.d(TAG, "alipay result:" + result);
                        Log.d(TAG, "alipay result status:" + resultStatus);
                    }
                    // "9000" is the only status treated as success, and it is the only path that
                    // does not call the cancel listener.
                    if (resultStatus.equals("9000")) {
                        Utils.checkBookAndBroadcase(payinfo.getBookId(), payinfo.getGoodsName(), payinfo.getGoodType(), payinfo.getGoodsPrice(), 1);
                        payinfo.getBody();
                        // A book id equal to this literal skips the hot-word statistic but still
                        // gets the purchase check and broadcast above.
                        if (!payinfo.getBookId().equals("8888888")) {
                            Statistic.addHotWordTime(KApp.getApplication(), payinfo.getBookId() + "novel_paysuccess");
                        }
                        return;
                    } else if (resultStatus.equals("6001")) {
                        // "6001" gets its own cancel toast; any other status falls to the generic
                        // failure branch below.
                        KToast.show(KApp.getApplication(), "用户取消支付");
                        if (onPayCancelListener != null) onPayCancelListener.onPayCancelListener();
                        try {
                            // For the report, quotes are stripped and each & becomes |, so
                            // partner="a"&seller_id="b" is sent as partner=a|seller_id=b; a
                            // failure while sending is only printed and does not stop the thread.
                            Utils.sendException(null, "mOrderInfo is " + myOrderInfo.replaceAll("\"", "").replaceAll("\\&", "\\|") + " errCode is " + resultStatus, "支付失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        KToast.show(KApp.getApplication(), activity.getResources().getString(R.string.buy_failed));
                        if (onPayCancelListener != null) onPayCancelListener.onPayCancelListener();
                        try {
                            Utils.sendException(null, "mOrderInfo is " + myOrderInfo.replaceAll("\"", "").replaceAll("\\&", "\\|") + " errCode is " + resultStatus, "支付失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the SDK call or result parsing lands here and is reported
                    // with the literal error code 未知 in place of a status.
                    Log.d(TAG, "exception in alipay", e);
                    KToast.show(KApp.getApplication(), "支付失败,  环境校验失败, 请重试!");
                    if (onPayCancelListener != null) onPayCancelListener.onPayCancelListener();
                    try {
                        Utils.sendException(e, "mOrderInfo is " + myOrderInfo.replaceAll("\"", "").replaceAll("\\&", "\\|") + " errCode is 未知", "支付失败");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create a PayTask on a background thread.
     * 在子线程中构造PayTask对象
     *
     */
    public void check() {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(activity);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     *
     */
    public void getSDKVersion() {
        // Unlike pay and check, this builds PayTask on the calling thread and shows the version
        // straight away as a toast.
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        KToast.show(activity, version);
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(String subject, String body, String price, String url, String orderNo) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + "\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"http://m.alipay.com\"";

        // The result is the pairs joined by & with each value in double quotes; the values are
        // inserted unescaped, so a quote in subject or body ends up inside the string as it is.
        return orderInfo;
    }

    /**
     * Written only by getOutTradeNo; getOrderNo returns null until that has run once.
     */
    private String orderNo;

    /**
     * 生成随机订单号
     */

    public String getOutTradeNo() {

        // The date part is always 10 digits, e.g. 0312143005 for 14:30:05 on 12 March.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());

        Date date = new Date();

        String key = format.format(date);

        Random r = new Random();

        // nextInt can be negative, so the appended text may start with a minus sign.
        key = key + r.nextInt();

        // Keeps the 10 date digits plus the first 5 characters of the random number, e.g.
        // 0312143005 + -1234567890 gives 0312143005-1234, which is then hashed.
        key = key.substring(0, 15);
        orderNo = MD5Calculator.calculateMD5(key);

        return orderNo;
    }

    /**
     * 获取订单号
     */
    public String getOrderNo() {
        // Returns the value from the last getOutTradeNo call, not a new one.
        return orderNo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     */
    public String sign(String content, String zfbkey) {
        // zfbkey is passed straight to SignUtils together with the content.
        return SignUtils.sign(content, zfbkey);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // This fragment is appended as-is to the signed order string, in the same quoted form as
        // the order pairs.
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }

    /**
     * 支付取消或失败回调
     *
     */
    public interface OnPayCancelListener {
        void onPayCancelListener();
    }
}
