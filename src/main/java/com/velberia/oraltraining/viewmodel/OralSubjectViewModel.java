/*
 * Fetches the practice items for one passage and section from the server and publishes them to the
 * UI through LiveData. A call to getSubjectsLiveData starts a signed GET request and returns the
 * LiveData it will fill. The JSON callback turns each entry of the data array into an
 * OralSubjectBean with its answer, paraphrases and wave samples. Observers receive the full list
 * on success and null when the array is empty or parsing fails, while a network error only shows a
 * toast and posts nothing.
 */
package com.velberia.oraltraining.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.bean.oral.Paraphrase;
import com.velberia.oraltraining.bean.oral.WaveDataWrapper;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OralSubjectViewModel extends ViewModel {

    /**
     * Holds the parsed item list, or null after an empty or unparsable response; a later response
     * replaces the earlier value.
     */
    private MutableLiveData<List<OralSubjectBean>> subjectsLiveData;
    /**
     * Created empty here and only handed out through its getter; no method in this class posts to
     * it.
     */
    private MutableLiveData<OralSubjectBean> subjectBeanMutableLiveData;

    public OralSubjectViewModel(){
        subjectsLiveData = new MutableLiveData<>();
        subjectBeanMutableLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<OralSubjectBean> getSubjectBeanMutableLiveData() {
        return subjectBeanMutableLiveData;
    }

    /**
     * Every call sends a new request and returns the same LiveData instance, so observing it once
     * and calling this again refreshes the same stream.
     */
    public LiveData<List<OralSubjectBean>> getSubjectsLiveData(String passageId, String sectionId){
        loadSubjectData(passageId, sectionId);
        return subjectsLiveData;
    }

    private void loadSubjectData(String passageId, String sectionId){
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("passageId", passageId);
        params.put("sectionId", sectionId);
        params.put("key", "1000001");
        // The signature is computed over the parameters already in the map and the request path,
        // so it must be added last; any parameter put after this line would not be covered by it.
        params.put("signature", Utils.getSignatureWithPath(params, Const.ORAL_SUBJECT_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.ORAL_SUBJECT_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast is shown here, so observers keep whatever value they had
                        // before.
                        KToast.show(KApp.getApplication(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.optInt("code");
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                List<OralSubjectBean> subjectBeanList = new ArrayList<>();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // A non-object entry yields null here, and the next line then
                                    // throws; the catch below turns that into a null list for the
                                    // whole response.
                                    JSONObject json = dataArray.optJSONObject(i);
                                    OralSubjectBean subjectBean = new OralSubjectBean();
                                    subjectBean.type = json.optInt("type");
                                    subjectBean.sentence = json.optString("sentence");
                                    subjectBean.symbol = json.optString("symbol");
                                    subjectBean.audioUrl = json.optString("audioUrl");
                                    subjectBean.description = json.optString("description");
                                    subjectBean.title = json.optString("title");

                                    JSONObject answerJson = json.optJSONObject("answer");
                                    if (answerJson != null) {
                                        OralSubjectBean.Answer answer = new OralSubjectBean.Answer();
                                        answer.ans = answerJson.optString("ans");
                                        JSONArray optionArray = answerJson.optJSONArray("option");
                                        // When the option array is missing or empty, answer.option
                                        // stays unset rather than holding an empty list.
                                        if (optionArray != null && optionArray.length() > 0) {
                                            List<String> optionList = new ArrayList<>();
                                            for (int f = 0; f < optionArray.length(); f++) {
                                                optionList.add(optionArray.optString(f));
                                            }
                                            answer.option = optionList;
                                        }
                                        subjectBean.answer = answer;
                                    }

                                    JSONArray paraphrasesJson = json.optJSONArray("paraphrases");
                                    if (paraphrasesJson != null && paraphrasesJson.length() > 0) {
                                        List<Paraphrase> paraphraseList = new ArrayList<>();
                                        for (int g = 0; g < paraphrasesJson.length(); g++) {
                                            Paraphrase paraphrase = new Paraphrase();
                                            JSONObject paraJson = paraphrasesJson.optJSONObject(g);
                                            paraphrase.sentence = paraJson.optString("sentence");
                                            paraphrase.description = paraJson.optString("description");
                                            paraphrase.paraphrase = paraJson.optString("paraphrase");
                                            paraphraseList.add(paraphrase);
                                        }
                                        subjectBean.paraphrases = paraphraseList;
                                    }
                                    JSONArray waveDataJson = json.optJSONArray("waveData");
                                    if (waveDataJson != null && waveDataJson.length() > 0) {
                                        float[] waves = new float[waveDataJson.length()];
                                        for (int k = 0; k < waveDataJson.length(); k++) {
                                            // Each sample is read as a string and parsed, so a
                                            // non-numeric entry throws NumberFormatException and
                                            // discards the whole list.
                                            waves[k] = Float.valueOf(waveDataJson.optString(k));
                                        }
                                        // The wrapper is created only when the bean does not
                                        // already carry one, and only srcWaves is filled in.
                                        if(subjectBean.waveData == null){
                                            subjectBean.waveData = new WaveDataWrapper();
                                        }
                                        subjectBean.waveData.srcWaves = waves;
                                    }
                                    subjectBeanList.add(subjectBean);
                                }
                                subjectsLiveData.postValue(subjectBeanList);
                            } else {
                                // An absent or empty data array is reported the same way as a
                                // parse failure, as null.
                                subjectsLiveData.postValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            subjectsLiveData.postValue(null);
                        }
                    }
                });
    }

}
