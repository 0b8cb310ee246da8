/*
 * Loads a user's list of phrase entries for a section and passage and saves an edited list back to
 * the server. The load is a signed GET whose data object yields an id, posted to
 * editStateLiveData, and a content array, where each string becomes one OralVerbalTricksBean
 * posted to tricksListLiveData. Saving posts a caller-built JSON string and reports a single true
 * or false through saveListLiveData. The UI observes the three LiveData and calls the load and
 * save methods when it needs them.
 */
package com.velberia.oraltraining.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.bean.oral.OralVerbalTricksBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

public class OralVerbalTricksListViewModel extends ViewModel {

    /**
     * Null means the load failed; an empty list means the server returned success with no content.
     */
    private MutableLiveData<List<OralVerbalTricksBean>> tricksListLiveData;

    /**
     * Receives the id field of the loaded data; optInt yields 0 when it is absent.
     */
    private MutableLiveData<Integer> editStateLiveData;

    /**
     * True only when the server answers code 0 and data true; every other outcome posts false.
     */
    private MutableLiveData<Boolean> saveListLiveData;

    public OralVerbalTricksListViewModel(){
        tricksListLiveData = new MutableLiveData<>();
        editStateLiveData = new MutableLiveData<>();
        saveListLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<OralVerbalTricksBean>> getTrickListLiveData() {
        return tricksListLiveData;
    }

    public MutableLiveData<Integer> getEditStateLiveData() {
        return editStateLiveData;
    }

    public MutableLiveData<Boolean> getSaveListLiveData() {
        return saveListLiveData;
    }

    public void loadVerbalTricksListData(String sectionId, String passageId){
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("sectionId", sectionId);
        params.put("passageId", passageId);
        params.put("key", "1000001");
        // The signature covers the parameters put before it, so it is added last.
        params.put("signature", Utils.getSignatureWithPath(params, Const.ORAL_GET_VERBAL_TRICKS_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.ORAL_GET_VERBAL_TRICKS_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(KApp.getApplication(), "数据错误，请重试");
                        tricksListLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if(code == 0 && dataJson != null){
                                int id = dataJson.optInt("id");
                                // The id is posted before the list is built, so an id observer may
                                // fire first.
                                editStateLiveData.postValue(id);

                                JSONArray array = dataJson.optJSONArray("content");
                                List<OralVerbalTricksBean> tricksList = new ArrayList<>();
                                // Unlike the other loaders in this package, an absent or empty
                                // content array still posts an empty list rather than null.
                                if(array != null && array.length() > 0){
                                    for (int i = 0; i < array.length(); i++) {
                                        OralVerbalTricksBean tricksBean = new OralVerbalTricksBean();
                                        // Each array element is read with optString, so non-string
                                        // entries are stored in their string form.
                                        tricksBean.setContent(array.optString(i));
                                        tricksList.add(tricksBean);
                                    }
                                }
                                tricksListLiveData.postValue(tricksList);
                            }else{
                                tricksListLiveData.postValue(null);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            tricksListLiveData.postValue(null);
                        }
                    }
                });
    }

    /**
     * content is sent unchanged as a JSON request body, without the common parameters or a
     * signature; the caller must build the complete payload.
     */
    public void saveVerbalTrickList(String content){
        String url = Const.ORAL_SAVE_VERBAL_TRICKS_URL;
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        saveListLiveData.postValue(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // optBoolean gives false when data is missing or not a boolean, which
                            // counts as a failed save.
                            boolean isSuccess = jsonObject.optBoolean("data");
                            if(code == 0 && isSuccess){
                                saveListLiveData.postValue(true);
                            }else{
                                saveListLiveData.postValue(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            saveListLiveData.postValue(false);
                        }
                    }
                });
    }

}
