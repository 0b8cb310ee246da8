/*
 * Fetches the list of exchange record types, as id and name pairs, using the same signed GET
 * scheme as the other exchange requests. The types come back as ExchangeBeanTitle objects through
 * ExchangeInstructionCallBackInter. A successful reply without a list yields an empty list on the
 * success callback. Network errors, a non-zero errno and parse exceptions all go to the failure
 * callback.
 */
package com.velberia.exchange.model;

import android.content.Context;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.exchange.bean.ExchangeBeanTitle;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeRecordModelForActivity {


    /**
     * 获取标题名称
     */
    public void getExchangeInstructionData(Context mContext, ExchangeInstructionCallBackInter exchangeInstructionCallBackInter) {
        String url = UrlConst.PAY2_URL + "/index.php";
        //获取通用参数
        Map<String, String> params = Utils.getCommonParams(mContext);
        String uid = Utils.getUID();
        String uuid = Utils.getUUID(mContext);
        long timestamp = System.currentTimeMillis() / 1000;
        String circle_secret = Crypto.getOxfordDownloadSecret();
        String pay_sec = Crypto.getPaySecret();
        String nonce = Utils.getRandomString(10);
        // The signature is built from the same nonce and timestamp that are sent below; uid and
        // uuid are read again for the parameters.
        String signature = MD5Calculator.calculateMD5("11000001" + circle_secret + nonce + timestamp + uuid + uid);
        //以及其余的参数
        params.put("c", "exchangeinfo");
        // m selects the record-type action rather than the record list.
        params.put("m", "getUserExchangeType");
        params.put("uid", Utils.getUID());
        params.put("auth_key", "1000001");
        params.put("timestamp", timestamp + "");
        // Unlike the record-list request, uuid is also sent as its own parameter here.
        params.put("uuid", Utils.getUUID(mContext));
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
                        e.printStackTrace();
                        exchangeInstructionCallBackInter.getRecordTitleDataFailCallBack();
                    }

                    @Override
                    public void onResponse(String response) {
                        ArrayList<ExchangeBeanTitle> exchangeBeanTitles = new ArrayList<>();
                        try {
                            JSONObject origin = new JSONObject(response);
                            // A missing errno reads as 0 and counts as success.
                            if (origin.optInt("errno") == 0) {
                                JSONArray array = origin.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        ExchangeBeanTitle exchangeBeanTitle = new ExchangeBeanTitle();
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // A missing type_id becomes 0 and a missing type_name
                                        // becomes an empty string.
                                        exchangeBeanTitle.setId(jsonObject.optInt("type_id"));
                                        exchangeBeanTitle.setTitle(jsonObject.optString("type_name"));
                                        exchangeBeanTitles.add(exchangeBeanTitle);
                                    }
                                }
                                // Success is reported even when the list is missing or empty,
                                // giving the caller an empty list.
                                exchangeInstructionCallBackInter.getRecordTitleDataSuccessCallBack(exchangeBeanTitles);
                            } else {
                                exchangeInstructionCallBackInter.getRecordTitleDataFailCallBack();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse error, such as a body that is not JSON, ends in the
                            // failure callback.
                            exchangeInstructionCallBackInter.getRecordTitleDataFailCallBack();
                        }
                    }
                });

    }


    /**
     * Receives either all parsed types or a failure without details.
     */
    public interface ExchangeInstructionCallBackInter {
        void getRecordTitleDataSuccessCallBack(ArrayList<ExchangeBeanTitle> exchangeBeanTitles);

        void getRecordTitleDataFailCallBack();
    }
}
