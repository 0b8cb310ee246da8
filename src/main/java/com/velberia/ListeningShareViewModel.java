/*
 * Loads the data for the share image and exposes it as LiveData. loadData adds identity, type and
 * key to the common request parameters, signs them together with the URL, and sends an
 * asynchronous GET. The response body is parsed with Gson into ListeningShareBean. The result is
 * delivered with postValue, and network errors and parse failures both post null, which observers
 * treat as failure.
 */
package com.velberia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.ListeningShareBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class ListeningShareViewModel extends ViewModel {

    private MutableLiveData<ListeningShareBean> mLiveData = new MutableLiveData<>();

    public MutableLiveData<ListeningShareBean> getLiveData(){
        return mLiveData;
    }

    public void loadData(){

        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("identity", Utils.getV10Identity()+"");
        commonParams.put("type", "1");
        commonParams.put("key", "1000001");
        String url = "http://report.example/report/report/share";
        // The signature is computed last, over every parameter added before it; a parameter added
        // after this line would not be covered.
        commonParams.put("signature", Utils.getSignatureWithPath(commonParams, url, Crypto.getOxfordDownloadSecret()));


        OkHttpUtils
                .get()
                .url(url)
                .params(commonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Null tells the observer that the request failed.
                        mLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String s) {
                        try{
                            // A malformed body throws and is caught below, which posts null like a
                            // network error.
                            ListeningShareBean bean = new Gson().fromJson(s,ListeningShareBean.class);
                            mLiveData.postValue(bean);
                        }catch (Exception e){
                            e.printStackTrace();
                            mLiveData.postValue(null);
                        }

                    }
                });
    }

}
