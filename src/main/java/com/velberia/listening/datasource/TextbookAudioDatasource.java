/*
 * Supplies the audio player with the next and previous listening items. Given the current
 * ListeningDetailData, it picks the neighbouring id and loads that item synchronously: first from
 * LocalListeningDataSource and, if that fails, from the detail endpoint for its type using signed
 * query parameters. Both paths mark the result to play automatically. onDataLoaded records the
 * item now playing, notifies a registered callback and replaces the ListeningProgressUpdater.
 * TextbookAudioModule reads the recorded item through getCurrent.
 */
package com.velberia.listening.datasource;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioSourceJavaWrapper;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.interfaces.OnDataLoadedCallback;
import com.velberia.listening.C;
import com.velberia.listening.ListeningProgressUpdater;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.ListeningDetailData;
import com.velberia.listening.viewmodel.LrcLoader;
import com.velberia.util.LyricContent;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TextbookAudioDatasource extends AudioSourceJavaWrapper {

    /**
     * The last item passed to onDataLoaded; it stays null until the player reports one.
     */
    private IMultiBackAudioInformation current;

    private OnDataLoadedCallback onDataLoadedCallback;
    /**
     * One updater per loaded item. It is replaced in onDataLoaded and stopped on unregister.
     */
    private ListeningProgressUpdater progressUpdater;
    /**
     * Shared with the local data source, so local and network loads read lyrics through the same
     * loader.
     */
    private LrcLoader lrcLoader;
    private LocalListeningDataSource localListeningDataSource;

    public TextbookAudioDatasource() {
        lrcLoader =  new LrcLoader();
        localListeningDataSource = new LocalListeningDataSource(KApp.getApplication(), lrcLoader);
    }

    @Nullable
    @Override
    public IMultiBackAudioInformation onLoadNext(@Nullable IMultiBackAudioInformation currentInfo) {
        if (currentInfo instanceof ListeningDetailData) {
            ListeningDetailData detailData = (ListeningDetailData) currentInfo;
            Log.d("TextbookAudioDatasource", "onLoadNext: " + detailData.toString());
            if (detailData.getListeningType() == 0) {
                return loadDetailSync(IListeningItemData.Type.CET, detailData.getNextId());
            } else if (detailData.getListeningType() == 1) {
                return loadDetailSync(IListeningItemData.Type.TEXTBOOK, detailData.getNextId());
            }
        }
        return null;
    }

    @Nullable
    @Override
    public IMultiBackAudioInformation onLoadPrev(@Nullable IMultiBackAudioInformation currentInfo) {
        if (currentInfo instanceof ListeningDetailData) {
            ListeningDetailData detailData = (ListeningDetailData) currentInfo;
            Log.d("TextbookAudioDatasource", "onLoadPrev: " + detailData.toString());
            if (detailData.getListeningType() == 0) {
                return loadDetailSync(IListeningItemData.Type.CET, detailData.getLastId());
            } else if (detailData.getListeningType() == 1) {
                return loadDetailSync(IListeningItemData.Type.TEXTBOOK, detailData.getLastId());
            }
        }
        return null;
    }

    @Override
    public void onDataLoaded(IMultiBackAudioInformation information, Player player) {
        current = information;
        if (onDataLoadedCallback != null) {
            onDataLoadedCallback.onDataLoaded(information);
        }
        if (progressUpdater != null) {
            if (player != null) {
                progressUpdater.collectAndUpload(player.getCurrentPosition());
            }
            progressUpdater.onDestroy();
        }
        progressUpdater = new ListeningProgressUpdater(information, player);
    }

    public IMultiBackAudioInformation getCurrent() {
        return current;
    }

    private ListeningDetailData loadDetailSync(IListeningItemData.Type type, int id) {
        if (type == IListeningItemData.Type.CET) {
            return loadCetDetailSync(id);
        } else if (type == IListeningItemData.Type.TEXTBOOK) {
            return loadTextbookDetailSync(id);
        } else {
            return null;
        }
    }

    /**
     * A local copy takes precedence, and the network request is made only when the local load
     * returns null.
     */
    private ListeningDetailData loadCetDetailSync(int id) {
        ListeningDetailData detailData = localListeningDataSource.load(0, id);
        if (detailData != null) {
            detailData.setAutoPlay(true);
            return detailData;
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("id", String.valueOf(id));
        params.put("key", "1000001");
        // The signature covers the params after id and key are added and before signature itself
        // is put. Any parameter added after this line is not covered by it.
        String sign = Utils.getSignatureWithPath(params, C.CET_DETAIL_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        Response response = null;
        try {
            response = OkHttpUtils.get()
                    .url(C.CET_DETAIL_URL)
                    .params(params)
                    .build()
                    .execute();
            // Any status other than 200, or an IOException, returns null, just as a missing item
            // does.
            if (response.code() == 200) {
                String result = response.body().string();
                return parseDetailData(result, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Expects a JSON object whose message member holds the detail. A missing message, text that
     * Gson maps to null, or malformed JSON all return null.
     */
    private ListeningDetailData parseDetailData(String result, int type) {
        try {
            JSONObject responseJson = new JSONObject(result);
            JSONObject messageJson = responseJson.optJSONObject("message");
            if (messageJson == null) {
                return null;
            }
            ListeningDetailData detailData = new Gson().fromJson(messageJson.toString(), ListeningDetailData.class);
            if (detailData == null) {
                return null;
            }
            detailData.setListeningType(type);
            if (type == 0) {
                detailData.setSubTitle("真题听力");
            } else if (type == 1) {
                detailData.setSubTitle("教材听力");
            }
            // The loader fetches lyrics from the mediaLrc location only when one is set; otherwise
            // lrcContents keeps what the JSON gave.
            if (!TextUtils.isEmpty(detailData.getMediaLrc())) {
                List<LyricContent> lyricContents = startLoadLrcIfNeed(detailData);
                detailData.setLrcContents(lyricContents);
            }
            detailData.setAutoPlay(true);
            return detailData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<LyricContent> startLoadLrcIfNeed(ListeningDetailData detailData) {
        return lrcLoader.load(detailData.getMediaLrc());
    }

    /**
     * Mirrors loadCetDetailSync, with type 1 and the textbook detail URL.
     */
    private ListeningDetailData loadTextbookDetailSync(int id)  {
        ListeningDetailData detailData = localListeningDataSource.load(1, id);
        if (detailData != null) {
            detailData.setAutoPlay(true);
            return detailData;
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("id", String.valueOf(id));
        params.put("key", "1000001");
        String sign = Utils.getSignatureWithPath(params, C.TEXTBOOK_DETAIL_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        Response response = null;
        try {
            response = OkHttpUtils.get()
                    .url(C.TEXTBOOK_DETAIL_URL)
                    .params(params)
                    .build()
                    .execute();
            if (response.code() == 200) {
                String result = response.body().string();
                return parseDetailData(result, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void registerDataLoadedCallback(OnDataLoadedCallback callback) {
        this.onDataLoadedCallback = callback;
    }

    /**
     * Drops the stored callback and stops the current progress updater.
     */
    public void unregisterDataLoadedCallback(OnDataLoadedCallback callback) {
        this.onDataLoadedCallback = null;
        if (progressUpdater != null) {
            progressUpdater.onDestroy();
        }
    }
}
