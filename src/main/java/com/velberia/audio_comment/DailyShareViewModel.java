/*
 * Fetches the share data for one sentence and hands it to the activity through LiveData. loadData
 * builds the common request params, adds the identity, sentence id and key, then signs them and
 * sends a GET. The JSON reply is parsed into DailySentenceShareBean and posted; a network or parse
 * failure posts null.
 */
package com.velberia.audio_comment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class DailyShareViewModel extends ViewModel {
    /**
     * Observed by DailySentenceShareActivity; null stands for failure.
     */
    private MutableLiveData<DailySentenceShareBean> mLiveData = new MutableLiveData<>();
    public MutableLiveData<DailySentenceShareBean> getLiveData() {
        return mLiveData;
    }
    public void loadData(String id) {
        String url = Const.DAILY_SENTENCE_SHARE_URL;

        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("identity", "" + Utils.getV10Identity());
        params.put("sentenceId", id);
        params.put("key", "YOUR_APP_KEY");

        // The signature is computed after every other param is set, so it covers all of them and
        // must stay the last entry added.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // postValue is used because the callback may not run on the main thread.
                mLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A reply that fails to parse posts null, the same as a network error.
                    DailySentenceShareBean dailySentenceShareBean = new Gson().fromJson(response, DailySentenceShareBean.class);
                    mLiveData.postValue(dailySentenceShareBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLiveData.postValue(null);
                }
            }
        });
    }
}
