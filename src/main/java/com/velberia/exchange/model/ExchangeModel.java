/*
 * Looks up what an exchange code redeems by sending a signed GET request to the pay server and
 * turning the JSON reply into an ExchangeGoods object. The result is reported through
 * ExchangeVoucherCallBackInter. The request carries the common parameters plus uid, uuid, a
 * timestamp in seconds, a 10-character nonce and an MD5 signature built from those same values, so
 * each is computed once and used both in the signature and in the parameters. Every outcome ends
 * in one of three callbacks: success with the goods, an error message from the server, or a
 * generic failure. getData answers synchronously with a fixed string and does no network work.
 */
package com.velberia.exchange.model;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.exchange.bean.ExchangeGoods;
import com.velberia.exchange.bean.ExchangeGoodsContent;
import com.velberia.exchange.bean.ExchangeRecordItemBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeModel {

    /**
     * Calls the callback immediately on the calling thread with a fixed string; the context is not
     * used.
     */
    public void getData(Context mContext, RecordModelCallIn recordModelCallIn) {

        recordModelCallIn.getDataCallBack("假装有数据");
    }

    //获取当前兑换码的内容
    public void getExchangeVoucher(Context mContext, String vexchangeCode, ExchangeVoucherCallBackInter exchangeRecordCallBackInter) {
        // Every exchange request goes to this one endpoint; the c and m parameters below select
        // the action.
        String url = UrlConst.PAY2_URL + "/index.php";
        //获取通用参数
        Map<String, String> params = Utils.getCommonParams(mContext);
        // uid and uuid are read once so that the signed values and the sent values are the same
        // strings.
        String uid = Utils.getUID();
        String uuid = Utils.getUUID(mContext);
        String secret = Crypto.getOxfordDownloadSecret();
        String nonce = Utils.getRandomString(10);
        // The timestamp is in seconds, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature is the MD5 of a fixed prefix, the secret, nonce, timestamp, uuid and uid
        // in that order; the secret itself is never sent, only the other values, which are put
        // into the parameters below.
        String signature = MD5Calculator.calculateMD5("11000001" + secret + nonce + timestamp + uuid + uid);
        //以及其余的参数
        params.put("c", "exchangeinfo");
        params.put("m", "exchange");
        params.put("uid", uid);
        // The empty-string concatenation turns a null code into the text "null" instead of
        // throwing.
        params.put("code", "" + vexchangeCode);
        params.put("auth_key", "1000001");
        params.put("timestamp", "" + timestamp);
        params.put("uuid", uuid);
        params.put("auth_nonce", nonce);
        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are reported only as a generic failure; the exception is
                        // printed and not passed on.
                        e.printStackTrace();
                        exchangeRecordCallBackInter.getExchangeVoucherDataFailCallBack();
                    }

                    @Override
                    public void onResponse(String response) {
                        ArrayList<ExchangeRecordItemBean> exchangeRecordItemBeans = new ArrayList<>();
                        try {
                            JSONObject origin = new JSONObject(response);
                            // optInt returns 0 when errno is missing, so a reply without errno
                            // takes the success path.
                            if (origin.optInt("errno") == 0) {
                                String errorMessage = origin.optString("errmsg");
                                // Only the exact errmsg "success" counts as success; any other
                                // text, including an empty one, is handed to the error-message
                                // callback.
                                if (!TextUtils.isEmpty(errorMessage) && "success".equals(errorMessage)) {
                                    JSONObject dataObject = origin.optJSONObject("data");
                                    ExchangeGoods exchangeGoods = null;
                                    if (dataObject != null) {
                                        exchangeGoods = new ExchangeGoods();
                                        int goodType = dataObject.optInt("good_type");
                                        int goodId = dataObject.optInt("good_id");
                                        String title = dataObject.optString("title");
                                        // A missing is_book counts as false, so the book list is
                                        // then skipped.
                                        boolean isBook = dataObject.optBoolean("is_book", false);
                                        //查看书籍是否有数据
                                        if (isBook) {
                                            // Books are parsed only when is_book is true and the
                                            // list is present and non-empty; otherwise the goods
                                            // carry no book list.
                                            JSONArray jsonArray = dataObject.optJSONArray("list");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                List<MyNovelBean> myNovelBeans = new ArrayList<>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject bookObject = jsonArray.getJSONObject(i);
                                                    MyNovelBean myNovelBean = new MyNovelBean();
                                                    String bookId = bookObject.optString("book_id");
                                                    if (!TextUtils.isEmpty(bookId)) {
                                                        // An empty book_id leaves bookId at its default,
                                                        // while a non-numeric one throws
                                                        // NumberFormatException, which the catch below turns
                                                        // into the failure callback.
                                                        myNovelBean.bookId = Integer.valueOf(bookId);
                                                    }
                                                    myNovelBean.title = bookObject.optString("title");
                                                    myNovelBean.titleCh = bookObject.optString("title_ch");
                                                    myNovelBean.cover = bookObject.optString("cover");
                                                    // Each book is recorded through
                                                    // Utils.addWatchingNovel while it is parsed, before
                                                    // any callback fires, so books already recorded stay
                                                    // recorded even if a later entry fails.
                                                    Utils.addWatchingNovel(mContext, myNovelBean.bookId, myNovelBean.title, myNovelBean.titleCh, myNovelBean.cover);
                                                    myNovelBeans.add(myNovelBean);
                                                }
                                                exchangeGoods.setMyNovelBeanList(myNovelBeans);
                                            }
                                        }
                                        // Type, id and title are set whether or not the goods are
                                        // books; missing fields become 0 or an empty string.
                                        exchangeGoods.setGoodType(goodType);
                                        exchangeGoods.setGoodId(goodId);
                                        exchangeGoods.setTitle(title);
                                        // The description object named context is optional;
                                        // without it, no content is set on the goods.
                                        JSONObject instructionObject = dataObject.optJSONObject("context");
                                        if (instructionObject != null) {
                                            ExchangeGoodsContent exchangeGoodsContent = new ExchangeGoodsContent();
                                            String start = instructionObject.optString("start");
                                            String good_name = instructionObject.optString("good_name");
                                            String type = instructionObject.optString("type");
                                            String duration = instructionObject.optString("duration");
                                            boolean bold = instructionObject.optBoolean("bold", false);
                                            exchangeGoodsContent.setStart(start);
                                            exchangeGoodsContent.setGoodName(good_name);
                                            exchangeGoodsContent.setType(type);
                                            exchangeGoodsContent.setDuration(duration);
                                            exchangeGoodsContent.setBold(bold);
                                            exchangeGoods.setContent(exchangeGoodsContent);
                                        }
                                    }

                                    // exchangeGoods is null only when the reply had no data
                                    // object, which is reported as a plain failure.
                                    if (exchangeGoods != null) {
                                        exchangeRecordCallBackInter.getExchangeVoucherDataSuccessCallBack(exchangeGoods);
                                    } else {
                                        exchangeRecordCallBackInter.getExchangeVoucherDataFailCallBack();
                                    }
                                } else {
                                    // The server's own message is forwarded so the caller can show
                                    // it.
                                    exchangeRecordCallBackInter.getExchangeVoucherErrorMessageCallBack(errorMessage);
                                }
                            } else {
                                exchangeRecordCallBackInter.getExchangeVoucherDataFailCallBack();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse error, including a malformed JSON body, ends in the
                            // failure callback.
                            exchangeRecordCallBackInter.getExchangeVoucherDataFailCallBack();
                        }
                    }
                });

    }


    /**
     * Callback used only by getData.
     */
    public interface RecordModelCallIn {
        void getDataCallBack(String data);
    }


    /**
     * Receives the outcome of getExchangeVoucher: goods on success, the server text when errmsg is
     * not "success", or a plain failure.
     */
    public interface ExchangeVoucherCallBackInter {
        void getExchangeVoucherDataSuccessCallBack(ExchangeGoods exchangeGoods);

        void getExchangeVoucherErrorMessageCallBack(String errorMessage);

        void getExchangeVoucherDataFailCallBack();
    }
}
