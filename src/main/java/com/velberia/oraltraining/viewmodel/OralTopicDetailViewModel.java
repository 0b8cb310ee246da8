/*
 * Loads the questions of a section together with its background image, reads the user's energy
 * figures, and reports energy spent back to the server. Each request is a GET or POST built from
 * the common parameters plus a signature computed over them and the URL path, and each answer is
 * posted to its own LiveData so screens observe the results. getTopicListData posts the background
 * image before the passage list, so an observer of the image can react before the list arrives.
 * getStarNumLiveData is created and exposed, but no method here posts to it.
 */
package com.velberia.oraltraining.viewmodel;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.bean.EnergyData;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OralTopicDetailViewModel extends ViewModel {

    /**
     * Holds the parsed passages of a section; null when the code is not 0, data is missing or
     * parsing fails.
     */
    private MutableLiveData<List<OralTopicDetailBean>> topicLiveData;

    /**
     * Receives the section's bkImage string as soon as a successful response is read.
     */
    private MutableLiveData<String> bgImageLiveData;

    /**
     * Latest energy figures, or null after any error so observers can tell a failed load from a
     * pending one.
     */
    private MutableLiveData<EnergyData> energyDataMutableLiveData;

    /**
     * A pair of integers handed out through its getter; nothing in this class sets it.
     */
    private MutableLiveData<Pair<Integer, Integer>> getStarNumLiveData;

    public OralTopicDetailViewModel(){
        topicLiveData = new MutableLiveData<>();
        bgImageLiveData = new MutableLiveData<>();
        energyDataMutableLiveData = new MutableLiveData<>();
        getStarNumLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<OralTopicDetailBean>> getTopicViewModel(){
        return topicLiveData;
    }

    public MutableLiveData<String> getBgImageViewModel(){
        return bgImageLiveData;
    }

    public MutableLiveData<EnergyData> getEnergyDataMutableLiveData() {
        return energyDataMutableLiveData;
    }

    public MutableLiveData<Pair<Integer, Integer>> getGetStarNumLiveData() {
        return getStarNumLiveData;
    }

    /**
     * Result goes to two LiveData: the background image first, then the passage list; callers
     * should observe both before calling.
     */
    public void getTopicListData(String sectionId){
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("sectionId", sectionId);
        params.put("key", "1000001");
        // Signing must come after every other parameter is in the map, because the signature is
        // derived from the map's contents and the path.
        params.put("signature", Utils.getSignatureWithPath(params, Const.ORAL_TOPIC_LIST_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.ORAL_TOPIC_LIST_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; neither LiveData receives a value.
                        KToast.show(KApp.getApplication(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            // Only code 0 with a data object counts as success; any other code, or
                            // a missing data object, posts null to the list.
                            if(code == 0 && dataJson != null){
                                String bkImage = dataJson.optString("bkImage");
                                // Posted even if questionPassages turns out to be empty, so the
                                // image can update while the list does not.
                                bgImageLiveData.postValue(bkImage);
                                JSONArray questionPassagesJson = dataJson.optJSONArray("questionPassages");
                                // When questionPassages is missing or empty nothing is posted to
                                // topicLiveData, so observers keep their previous value instead of
                                // receiving null.
                                if(questionPassagesJson != null && questionPassagesJson.length() > 0){
                                    List<OralTopicDetailBean> detailBeanList = new ArrayList<>();
                                    for (int i = 0; i < questionPassagesJson.length(); i++) {
                                        OralTopicDetailBean detailBean = new OralTopicDetailBean();
                                        JSONObject object = questionPassagesJson.optJSONObject(i);
                                        detailBean.passageId = object.optString("passageId");
                                        detailBean.sectionId = object.optString("sectionId");
                                        detailBean.passageType = object.optInt("passageType");
                                        detailBean.contentBkImage = object.optString("contentBkImage");
                                        detailBean.havingStar = object.optInt("havingStar");
                                        detailBean.joinNum = object.optInt("joinNum");

                                        //content
                                        JSONArray contentArray = object.optJSONArray("content");
                                        // contentList is left unset when the array is absent or
                                        // empty, so readers must handle null.
                                        if(contentArray != null && contentArray.length() > 0){
                                            List<String> contentList = new ArrayList<>();
                                            for (int j = 0; j < contentArray.length(); j++) {
                                                contentList.add(contentArray.optString(j));
                                            }
                                            detailBean.contentList = contentList;
                                        }

                                        JSONArray knowledgeArray = object.optJSONArray("getKnowledge");
                                        if(knowledgeArray != null && knowledgeArray.length() > 0){
                                            List<OralTopicDetailBean.Knowledge> knowledgeList = new ArrayList<>();
                                            for (int k = 0; k < knowledgeArray.length(); k++) {
                                                // A non-object entry in getKnowledge gives null here
                                                // and the next access throws, which the outer catch
                                                // turns into a null list.
                                                JSONObject knowledgeObject = knowledgeArray.optJSONObject(k);
                                                OralTopicDetailBean.Knowledge knowledge = new OralTopicDetailBean.Knowledge();
                                                knowledge.strong = knowledgeObject.optString("strong");
                                                knowledge.content = knowledgeObject.optString("content");
                                                knowledgeList.add(knowledge);
                                            }
                                            detailBean.knowledgeList = knowledgeList;
                                        }
                                        detailBeanList.add(detailBean);
                                    }
                                    topicLiveData.postValue(detailBeanList);
                                }
                            }else{
                                topicLiveData.postValue(null);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            topicLiveData.postValue(null);
                        }
                    }
                });
    }

    //获取体力信息
    public void getUserEnergyData(){
        // Sends no query parameters beyond the common ones, the key and the signature.
        String url = Const.ORAL_GET_ENERGY_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the topic request, a network error also posts null so the energy
                        // observer is told the load failed.
                        energyDataMutableLiveData.postValue(null);
                        KToast.show(KApp.getApplication(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            // Fields missing from data fall back to optInt, optLong and optBoolean
                            // defaults of 0, 0L and false.
                            if(code == 0 && dataJson != null){
                                EnergyData energyData = new EnergyData();
                                energyData.healthValue = dataJson.optInt("healthValue");
                                energyData.starNum = dataJson.optInt("starNum");
                                energyData.todayStarNum = dataJson.optInt("todayStarNum");
                                energyData.punch = dataJson.optBoolean("punch");
                                energyData.nextTimeMillis = dataJson.optLong("nextTimeMillis");
                                energyData.remainingPunchDays = dataJson.optInt("remainingPunchDays");
                                energyData.userLevel = dataJson.optInt("userLevel");
                                energyData.vip = dataJson.optBoolean("vip");
                                energyData.noob = dataJson.optBoolean("noob");
                                energyData.noobTime = dataJson.optLong("noobTime");
                                energyDataMutableLiveData.postValue(energyData);
                            }else{
                                energyDataMutableLiveData.postValue(null);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            energyDataMutableLiveData.postValue(null);
                        }
                    }
                });
    }

    //上报体力
    public void decreaseHealthValue(int healthNum) {
        String url = Const.ORAL_UPDATE_ENERGY_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        // healthNum is sent as given; the value is not checked here and is signed along with the
        // other parameters.
        params.put("healthNum", String.valueOf(healthNum));
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        // A POST whose result is only logged; no LiveData is updated, so callers get no success or
        // failure signal.
        OkHttpUtils.post()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.e("上报体力", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("上报体力", response);
                    }
                });
    }
}
