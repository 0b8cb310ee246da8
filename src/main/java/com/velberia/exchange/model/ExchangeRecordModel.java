/*
 * Fetches one page of the user's exchange records for a record type with a signed GET request. It
 * parses the JSON list into ExchangeRecordItemBean objects and hands them, with the server's total
 * page count, to ExchangeRecordCallBackInter. The signature uses the same fixed prefix, secret,
 * nonce, timestamp in seconds, uuid and uid order as the voucher lookup. A successful reply with a
 * missing or empty list still reports success with an empty list, so callers can tell "no records"
 * apart from a failed request. getData answers synchronously with a fixed string.
 */
package com.velberia.exchange.model;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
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

public class ExchangeRecordModel {

    /**
     * Calls the callback at once on the calling thread with a fixed string, without any request.
     */
    public void getData(Context mContext, RecordModelCallIn recordModelCallIn) {

        recordModelCallIn.getDataCallBack("假装有数据");
    }


    //获取兑换记录
    public void getExchangeRecordListData(Context mContext, int pageNum, int page, int typeId, ExchangeRecordCallBackInter exchangeRecordCallBackInter) {
        String url = UrlConst.PAY2_URL + "/index.php";
        //获取通用参数
        Map<String, String> params = Utils.getCommonParams(mContext);
        String uid = Utils.getUID();
        String uuid = Utils.getUUID(mContext);
        long timestamp = System.currentTimeMillis() / 1000;
        String circle_secret = Crypto.getOxfordDownloadSecret();
        String pay_sec = Crypto.getPaySecret();
        String nonce = Utils.getRandomString(10);
        // The nonce and timestamp in this signature are the same values put into the parameters
        // below, so the signed values match the sent ones.
        String signature = MD5Calculator.calculateMD5("11000001" + circle_secret + nonce + timestamp + uuid + uid);
        //以及其余的参数
        params.put("c", "exchangeinfo");
        // m selects the record-list action of the exchangeinfo controller.
        params.put("m", "getUserExchangeList");
        params.put("uid", Utils.getUID());
        params.put("page", pageNum + "");
        params.put("size", page + "");
        // typeId filters the records to one type.
        params.put("type_id", typeId + "");
        params.put("timestamp", timestamp + "");
        params.put("auth_nonce", nonce);
        params.put("signature", signature);
        params.put("auth_key", "1000001");
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        exchangeRecordCallBackInter.getRecordListDataFailCallBack();
                    }

                    @Override
                    public void onResponse(String response) {
                        ArrayList<ExchangeRecordItemBean> exchangeRecordItemBeans = new ArrayList<>();
                        try {
                            JSONObject origin = new JSONObject(response);
                            // A missing errno reads as 0 and takes the success path.
                            if (origin.optInt("errno") == 0) {
                                // total_page reads as 0 when it is missing.
                                int totalPage = origin.optInt("total_page");//总页数
                                JSONArray array = origin.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        ExchangeRecordItemBean exchangeRecordItemBean = new ExchangeRecordItemBean();
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // Each text field reads as an empty string when it is
                                        // absent, so the beans never hold null for these.
                                        String itemType = jsonObject.optString("item_type");//物品类型
                                        String goodType = jsonObject.optString("good_type");//物品类型
                                        String duration = jsonObject.optString("duration");
                                        String time = jsonObject.optString("time");//时间
                                        String goodId = jsonObject.optString("good_id");//id
                                        String subject = jsonObject.optString("subject");//内容
                                        boolean isBook = jsonObject.optBoolean("is_book", false);
                                        //查看书籍是否有数据
                                        if (isBook) {
                                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                List<MyNovelBean> myNovelBeans = new ArrayList<>();
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject bookObject = jsonArray.getJSONObject(j);
                                                    MyNovelBean myNovelBean = new MyNovelBean();
                                                    String bookId = bookObject.optString("book_id");
                                                    if (!TextUtils.isEmpty(bookId)) {
                                                        // An empty book_id keeps the default id, while a
                                                        // non-numeric one throws and is caught below as a
                                                        // failure of the whole page.
                                                        myNovelBean.bookId = Integer.valueOf(bookId);
                                                    }
                                                    myNovelBean.title = bookObject.optString("title");
                                                    myNovelBean.titleCh = bookObject.optString("title_ch");
                                                    myNovelBean.cover = bookObject.optString("cover");
                                                    // Unlike the voucher lookup, records parsed here are
                                                    // not passed to Utils.addWatchingNovel.
                                                    myNovelBeans.add(myNovelBean);
                                                }
                                                exchangeRecordItemBean.setMyNovelBeanList(myNovelBeans);
                                            }
                                        }
                                        exchangeRecordItemBean.setItemType(itemType);
                                        exchangeRecordItemBean.setDuration(duration);
                                        exchangeRecordItemBean.setGoodType(goodType);
                                        exchangeRecordItemBean.setTime(time);
                                        exchangeRecordItemBean.setSubject(subject);
                                        exchangeRecordItemBean.setGoodId(goodId);
                                        // Items are appended in server order, which is the order
                                        // the fragment shows them in.
                                        exchangeRecordItemBeans.add(exchangeRecordItemBean);
                                    }
                                }
                                // Success is reported even for an empty list, together with
                                // totalPage, which the fragment uses to stop paging.
                                exchangeRecordCallBackInter.getRecordListDataSuccessCallBack(exchangeRecordItemBeans, totalPage);
                            } else {
                                exchangeRecordCallBackInter.getRecordListDataFailCallBack();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors discard the partly built page and report a failure, so
                            // no partial list reaches the caller.
                            exchangeRecordCallBackInter.getRecordListDataFailCallBack();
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
     * Receives either one parsed page with the total page count or a failure without details.
     */
    public interface ExchangeRecordCallBackInter {
        void getRecordListDataSuccessCallBack(ArrayList<ExchangeRecordItemBean> exchangeRecordItemBeans, int totalPage);

        void getRecordListDataFailCallBack();
    }

}
