/*
 * Builds the list of SimpleTryBean rows for a personal selection screen from a signed GET request
 * and publishes it through LiveData. loadData takes the common parameters, adds a fixed key and an
 * MD5 signature, then handles the asynchronous reply in a callback. On success it merges the
 * response's personalList and, when headers are wanted, a titled totalList section. On failure it
 * falls back to the header rows plus the last choice saved locally for the current user. Observers
 * read results from getLiveData, and postValue lets the callback deliver them from any thread.
 */
package com.velberia.main_v11.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleTryMyViewModel extends ViewModel {
    /**
     * One LiveData serves both callback paths: onResponse posts null when parsing throws, while
     * onError always posts a list, which may be empty.
     */
    private MutableLiveData<List<SimpleTryBean>> mLiveData = new MutableLiveData<>();

    public MutableLiveData<List<SimpleTryBean>> getLiveData() {
        return mLiveData;
    }

    /**
     * When isTitle is true, a title row (viewType 1) and an entry with imgId -1 and type 1 come
     * first. For example, with 2 personal items and 3 total items the result has 2 + 2 + 1 + 3 = 8
     * rows.
     */
    public void loadData(boolean isTitle) {
        String url = Const.SIMPLE_TRY_MY_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        // 默认参数
        params.put("key", "1000001");
        final String secret = Crypto.getOxfordDownloadSecret();
        // The hash input is key, then timestamp from the common params, then secret, joined in
        // that order; any change to the order or to the key changes the signature.
        String resultStr = params.get("key") + params.get("timestamp") + secret;
        params.put("signature", MD5Calculator.calculateMD5(resultStr));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                List<SimpleTryBean> resultList = new ArrayList<>();
                if (isTitle) {
                    SimpleTryBean bean1 = new SimpleTryBean();
                    bean1.viewType = 1;
                    bean1.setImgTitle("我的首页");
                    resultList.add(bean1);

                    SimpleTryBean bean2 = new SimpleTryBean();
                    bean2.setImgId(-1);
                    bean2.setType(1);
                    bean2.viewType = 0;
                    bean2.setImgTitle("默认皮肤");
                    resultList.add(bean2);
                }
                // 请求失败时回退到本地保存的上次选择
                if (Utils.getInteger(KApp.getApplication(), "last_simple_id" + Utils.getUID(), -1) != -1) {
                    String lastValue = Utils.getString(KApp.getApplication(), "last_simple_data" + Utils.getUID(), "");
                    SimpleTryBean bean = new Gson().fromJson(lastValue, SimpleTryBean.class);
                    // Gson returns null for the empty default string, so the check skips a missing
                    // saved entry.
                    if (bean != null) {
                        resultList.add(bean);
                    }
                }

                mLiveData.postValue(resultList);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObject = new JSONObject(response);
                    JSONObject result = resultObject.optJSONObject("message");

                    List<SimpleTryBean> listBeans = new ArrayList<>();

                    JSONArray personalList = result.optJSONArray("personalList");
                    JSONArray totalList = result.optJSONArray("totalList");
                    Gson gson = new Gson();

                    if (isTitle) {
                        SimpleTryBean bean1 = new SimpleTryBean();
                        bean1.viewType = 1;
                        bean1.setImgTitle("我的首页");
                        listBeans.add(bean1);


                        SimpleTryBean bean2 = new SimpleTryBean();
                        bean2.setImgId(-1);
                        bean2.setType(1);
                        bean2.viewType = 0;
                        bean2.setImgTitle("我的首页");
                        listBeans.add(bean2);
                    }

                    // Each element is read back as its JSON string and parsed by Gson into a bean,
                    // in server order.
                    for (int i = 0; i < personalList.length(); i++) {
                        listBeans.add(gson.fromJson(personalList.optString(i), SimpleTryBean.class));
                    }

                    // The second section and its title row are added only when isTitle is true and
                    // totalList has at least one item; with isTitle false, totalList is ignored
                    // entirely.
                    if (((totalList != null && totalList.length() > 0)) && isTitle) {
                        SimpleTryBean bean1 = new SimpleTryBean();
                        bean1.viewType = 1;
                        bean1.setImgTitle("更多推荐");
                        listBeans.add(bean1);

                        for (int i = 0; i < totalList.length(); i++) {
                            listBeans.add(gson.fromJson(totalList.optString(i), SimpleTryBean.class));
                        }
                    }

                    mLiveData.postValue(listBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Observers must handle null, which signals any exception during parsing.
                    mLiveData.postValue(null);
                }
            }
        });
    }
}
