/*
 * Fetches the past-exam practice sets for one section type and turns them into groups with child
 * entries for an expandable RecyclerView. loadData signs and sends the request on the io pool,
 * parses the response on the io pool again, and posts the result to mLiveData. A failed request
 * posts null. A response that parses fully or partly posts a list, which is empty when nothing
 * could be read.
 */
package com.velberia.cet.v10.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.cet.v10.bean.HistoryExamChildBean;
import com.velberia.cet.v10.bean.HistoryExamGroupBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryExamRealViewModel extends AndroidViewModel {
    /**
     * Read by observers through getLiveData. It receives null on a network error and a possibly
     * empty list otherwise.
     */
    MutableLiveData<List<RecyclerViewData>> mLiveData = new MutableLiveData<>();
    public HistoryExamRealViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecyclerViewData>> getLiveData() {
        return mLiveData;
    }

    /**
     * type picks the endpoint: listen and read each have their own, while write and translate
     * share one and are told apart by a type parameter. Any other type leaves the base URL
     * unchanged. statType is copied onto every child.
     */
    public void loadData(String type, int statType) {
        PowerThreadPool.ioThread(() -> {
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("identity", Utils.getV10Identity()+"");
            params.put("key", "1000001");
            String url = UrlConst.WRITE_URL;
            if (type.equals("listen")) {
                url = url + "/write/exam/listen/practice/list";
            } else if (type.equals("read")) {
                url = url + "/write/exam/read/practice/list";
            } else if (type.equals("write")) {
                url = url + "/write/exam/write/practice/list";
                params.put("type", "write");
            } else if (type.equals("translate")) {
                url = url + "/write/exam/write/practice/list";
                params.put("type", "translate");
            }
            // The signature covers only the parameters added above, since it is computed before
            // being added itself.
            String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            OkHttpUtils.get().url(url)
                    .params(params)
                    .tag(url)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Null lets observers tell a failed request from an empty result.
                    mLiveData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    PowerThreadPool.ioThread(() -> {
                        // Created before the try so the finally block can post it even after a
                        // parse error.
                        List<RecyclerViewData> recyclerViewDataList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.optJSONArray("list");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject eachObj = array.optJSONObject(i);
                                    // 最外层
                                    HistoryExamGroupBean historyExamGroupBean = new HistoryExamGroupBean();
                                    historyExamGroupBean.title = eachObj.optString("title");
                                    // Only the first group starts open; the same condition is
                                    // passed to its RecyclerViewData.
                                    historyExamGroupBean.isOpen.set(i == 0);

                                    List<HistoryExamChildBean> childBeanList = new ArrayList<>();


                                    JSONArray jsonArray1 = eachObj.optJSONArray("data");
                                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
                                            HistoryExamChildBean historyExamChildBean = new HistoryExamChildBean();
                                            historyExamChildBean.analysisUrl = jsonObject1.optString("analysisUrl");
                                            historyExamChildBean.answer = jsonObject1.optString("answer");
                                            historyExamChildBean.cetDate = jsonObject1.optString("cetDate");
                                            historyExamChildBean.client = jsonObject1.optInt("client");
                                            historyExamChildBean.downUrl = jsonObject1.optString("downUrl");
                                            // The child id comes from sectionId, and imgUrl from
                                            // imageUrl.
                                            historyExamChildBean.id = jsonObject1.optInt("sectionId");
                                            historyExamChildBean.imgUrl = jsonObject1.optString("imageUrl");
                                            historyExamChildBean.isFree = jsonObject1.optInt("isFree");
                                            historyExamChildBean.price = jsonObject1.optDouble("price");
                                            historyExamChildBean.title = jsonObject1.optString("title");
                                            historyExamChildBean.type = jsonObject1.optInt("type");
                                            historyExamChildBean.updateTime = jsonObject1.optLong("updateTime");
                                            historyExamChildBean.voiceLength = jsonObject1.optLong("voiceLength");
                                            historyExamChildBean.voiceUrl = jsonObject1.optString("voiceUrl");

                                            historyExamChildBean.part = (jsonObject1.optString("part"));
                                            historyExamChildBean.partType = (jsonObject1.optInt("partType"));
                                            historyExamChildBean.speId = (jsonObject1.optInt("speId"));

                                            historyExamChildBean.clickCount = (jsonObject1.optInt("clickCount"));
                                            historyExamChildBean.statType = statType;
                                            // A present, non-null clickUrls creates the list even
                                            // when it is not an array, which leaves the list
                                            // empty; an absent or null value leaves clickUrlList
                                            // unset.
                                            if (!jsonObject1.isNull("clickUrls")) {
                                                historyExamChildBean.clickUrlList = new ArrayList<>();
                                                JSONArray clickUrls = jsonObject1.optJSONArray("clickUrls");
                                                if (clickUrls != null) {
                                                    for (int k = 0; k < clickUrls.length(); k++) {
                                                        historyExamChildBean.clickUrlList.add(clickUrls.optString(k));
                                                    }
                                                }
                                            }
                                            // Only the child at index 9 is marked last: with 12
                                            // children the tenth is flagged and the rest are not,
                                            // and with 5 children none are.
                                            if (j == 9) {
                                                historyExamChildBean.isLast = true;
                                            }
                                            childBeanList.add(historyExamChildBean);
                                        }
                                    }

                                    RecyclerViewData rvr = new RecyclerViewData(historyExamGroupBean, childBeanList, i == 0, true);
                                    recyclerViewDataList.add(rvr);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }  finally {
                            // Runs on success and failure alike; after an exception the list holds
                            // the groups finished before it.
                            mLiveData.postValue(recyclerViewDataList);
                        }
                    });
                }
            });

        });
    }
}
