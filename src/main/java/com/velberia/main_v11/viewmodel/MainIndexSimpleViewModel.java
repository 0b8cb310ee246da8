/*
 * Loads the simplified home-screen data on an IO thread, using a request signed with a secret and
 * cached under a key for each identity, mode and id. Both the network response and, on error, a
 * bundled asset file go through the same parseJson. That parser fans the result out into three
 * LiveData streams: identity and countdown text, an intro or slogan pair, and the dou list bean.
 */
package com.velberia.main_v11.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.main_v11.bean.MainIndexApplicationParentBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换纯净模式，UI简化
 */
public class MainIndexSimpleViewModel extends ViewModel {

    /**
     * Holds (title, content) from identityIntro, or ("", slogan) when only a slogan is present.
     */
    private MutableLiveData<Pair<String,String>> mNoJumpData = new MutableLiveData<>();
    /**
     * Holds (identity string, countdownDesc). It is posted on every parse that reaches headMap.
     */
    private MutableLiveData<Pair<String,String>> mIdentityData = new MutableLiveData<>();
    /**
     * Posted only when the response carries a non-empty douDouList, so observers may never receive
     * a value.
     */
    private MutableLiveData<MainIndexApplicationParentBean> douListData = new MutableLiveData<>();
    private Gson gson = new Gson();
    private String identityIntroKey = "identityIntro";
    private String sloganKey = "slogan";

    public MutableLiveData<Pair<String, String>> getNoJumpData() {
        return mNoJumpData;
    }

    public MutableLiveData<MainIndexApplicationParentBean> getDouListData() {
        return douListData;
    }

    public MutableLiveData<Pair<String, String>> getIdentityData() {
        return mIdentityData;
    }

    /**
     * 取数据
     *
     */
    public void loadData(int id,boolean isPureMode) {
        PowerThreadPool.ioThread(() -> {
            // Each combination of URL, identity, mode and id gets its own cache entry. For
            // example, pure mode with id 3 and default mode with id 3 never share cached data.
            String cacheKey = MD5Calculator.calculateMD5(Const.MAIN_INDEX_HOME_V11 +  Utils.getV10Identity() +isPureMode + id);
            String url = Const.MAIN_INDEX_HOME_V11;
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("key","1000001");
            params.put("concise",isPureMode?"1":"0");
            String secret = Crypto.getOxfordDownloadSecret();
            StringBuilder tmp = new StringBuilder();
            // The signed string is key + timestamp + secret, in that order. The timestamp is
            // whatever getCommonParams placed in the map.
            tmp.append(params.get("key")).append(params.get("timestamp")).append(secret);
            // The ad params are added after the signed string is built, so they are not part of
            // the signature.
            params.putAll(Utils.getAllThirdAdParams());
            params.put("signature",MD5Calculator.calculateMD5(tmp.toString()));
            OkHttpUtils.get().url(url).params(params).build().cache(cacheKey).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int callId) {
                    // Falls back to the bundled asset so the screen still fills without network.
                    loadAssetData(id,isPureMode);
                }

                @Override
                public void onResponse(String response) {
                    parseJson(response);
                }
            });

        });

    }

    /**
     * 解析json
     *
     * @param response
     */
    final void parseJson(String response) {
        // Every exception is printed and swallowed. A missing message or headMap throws here, and
        // values posted before the failure stay posted.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject messageObject = jsonObject.optJSONObject("message");
            JSONObject headMap = messageObject.optJSONObject("headMap");
            mIdentityData.postValue(new Pair<>(Utils.getV10IdentityString2(), headMap.optString("countdownDesc")));
            // identityIntro wins over slogan. If both are null, mNoJumpData is not updated and
            // keeps its previous value.
            if (!messageObject.isNull(identityIntroKey)) {
                JSONObject temp = messageObject.optJSONObject(identityIntroKey);
                mNoJumpData.postValue(new Pair<>(temp.optString("title"), temp.optString("content")));
            } else if (!messageObject.isNull(sloganKey)){
                mNoJumpData.postValue(new Pair<>("", messageObject.optString(sloganKey)));
            }
            JSONArray douDouList = messageObject.optJSONArray("douDouList");
            if (douDouList != null && douDouList.length() > 0) {
                // The whole message object is deserialized, not only the list, so the bean can
                // read sibling fields too.
                MainIndexApplicationParentBean douDouBean = gson.fromJson(messageObject.toString(),MainIndexApplicationParentBean.class);
                douListData.postValue(douDouBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地数据
     *
     * @param isPureMode
     */
    final void loadAssetData(int id,boolean isPureMode) {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Pure mode always reads index_pure.txt and ignores id. Otherwise id 2, for example,
            // selects index_default2.txt.
            BufferedInputStream bis = new BufferedInputStream(KApp.getApplication().getAssets().open(isPureMode?"index_pure.txt":"index_default"+ id +".txt"));
            byte[] bytes = new byte[10 * 1024];
            int len;
            while ((len = bis.read(bytes)) != -1) {
                content.write(bytes, 0, len);
            }
            bis.close();

            // toString decodes the bytes with the platform default charset.
            parseJson(content.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
