/*
 * Loads one page of reading records for a book from the server and publishes the outcome through
 * one LiveData of PackageData. loadData builds signed query parameters and issues a cached GET.
 * The callback turns the JSON reply into RecentWatching entries, or into an error or empty marker.
 * Every outcome, including a transport failure, posts a fresh PackageData whose status tells
 * observers which case applied, so the UI only needs to observe getLiveData.
 */
package com.velberia.myNovel.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NovelPackageModel extends ViewModel {

    private static final String TAG = "NovelPackageModel";
    /**
     * One LiveData is shared by every loadData call, and observers see the most recently posted
     * PackageData. Overlapping page loads therefore replace each other's result in the order their
     * replies arrive.
     */
    private MutableLiveData<PackageData> liveData = new MutableLiveData<>();

    /**
     * Holds the result of one load. In the failure and empty cases only status is set, leaving
     * list null and isEnd false, so observers must check status before reading list.
     */
    public static class PackageData {
        public boolean isEnd; //是否已加载到末尾

        public ArrayList<RecentWatching> list; //最近阅读数据

        public int status; //1 加载异常，2 没有数据，3 加载成功

    }

    /**
     * page also decides how an empty reply is reported. At page 0 an empty reply becomes status 2;
     * beyond page 0 it becomes a successful empty list.
     */
    public void loadData(Context context, String bookId, final int page, int size, int labelType) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(context);
        params.put("key", "1000005");
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        params.put("bookId", bookId);
        params.put("labelType", String.valueOf(labelType));
        // The signature is the MD5 of key, timestamp, a secret, uid and bookId concatenated in
        // that order. Timestamp and uid must already be in the common parameters, and reordering
        // the pieces changes the hash.
        String signature = params.get("key") + params.get("timestamp") + Crypto.getKey05Secret() + params.get("uid") + bookId;
        params.put("signature", MD5Calculator.calculateMD5(signature));

        // The response cache key hashes a fixed prefix with bookId, page, size and the user id, so
        // each user's page of a book is cached under its own key.
        OkHttpUtils.get()
                .url(UrlConst.SERVICE_URL + "/yuedu/book/myBackPageBook")
                .params(params)
                .build().cache(MD5Calculator.calculateMD5("novel_package" + bookId + page + size + BaseUtils.getUID()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP failure becomes status 1 with no list.
                        PackageData data = new PackageData();
                        data.status = 1;
                        getLiveData().postValue(data);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isEnd = jsonObject.optBoolean("isEnd");
                            int status = jsonObject.optInt("status");
                            // Any server status other than 1 is reported the same way as a
                            // transport error, as status 1.
                            if (status != 1) {
                                PackageData data = new PackageData();
                                data.status = 1;
                                getLiveData().postValue(data);
                                return;
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // Example: page 0 with an empty or absent data array posts status 2.
                            // Page 3 with an empty array posts status 3 with an empty list and the
                            // server's isEnd, so a paging list can stop without showing the empty
                            // state.
                            if ((jsonArray != null && jsonArray.length() > 0) || page > 0) {
                                PackageData data = new PackageData();
                                data.isEnd = isEnd;
                                data.list = new ArrayList<>(10);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    RecentWatching recentWatching = new RecentWatching();
                                    recentWatching.id = item.optString("typeId");
                                    recentWatching.subId = item.optString("currentChapterId");
                                    recentWatching.chapter = item.optString("currentChapter");
                                    recentWatching.totalChapter = item.optInt("totalChapter");
                                    recentWatching.rate = item.optInt("completionRate");
                                    recentWatching.location = item.optInt("currentChapterPosition");
                                    recentWatching.imageUrl = item.optString("imageUrl");
                                    recentWatching.isFinished = item.optInt("isFinished") == 1;
                                    recentWatching.isNew = item.optInt("isNew") == 1;
                                    recentWatching.nameCh = item.optString("name");
                                    recentWatching.name = item.optString("nameEn");
                                    // recordTime is multiplied by 1000, so 1500 is stored as
                                    // 1,500,000, while expireTime is stored as received.
                                    recentWatching.time = item.optLong("recordTime") * 1000;
                                    recentWatching.type = item.optInt("type");
                                    recentWatching.uid = item.optString("uid");
                                    recentWatching.url = item.optString("url");
                                    recentWatching.expireTime = item.optLong("expireTime");
                                    // If the server put Chinese text in nameEn and non-Chinese
                                    // text in name, the two are swapped so that name ends up
                                    // holding the non-Chinese title.
                                    if (!Utils.isNull(recentWatching.name) && !Utils.isNull(recentWatching.nameCh)
                                            && BaseUtils.hasChinese(recentWatching.name) && !BaseUtils.hasChinese(recentWatching.nameCh)) {
                                        String tmpStr = recentWatching.name;
                                        recentWatching.name = recentWatching.nameCh;
                                        recentWatching.nameCh = tmpStr;
                                    }
                                    // A missing name, the literal "0", or a name that toUpperCase
                                    // leaves unchanged (such as "ABC" or "123") is replaced by the
                                    // RecentWatchingManager lookup keyed on the item id.
                                    if (Utils.isNull(recentWatching.name) || recentWatching.name.equals("0") || recentWatching.name.equals(recentWatching.name.toUpperCase()))
                                        recentWatching.name = RecentWatchingManager.getBookEnName(recentWatching.id);
                                    data.list.add(recentWatching);
                                }
                                data.status = 3;
                                getLiveData().postValue(data);
                            } else {
                                PackageData data = new PackageData();
                                data.status = 2;
                                getLiveData().postValue(data);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parsing or runtime exception in the callback falls back to
                            // status 1, so observers still receive a result.
                            PackageData data = new PackageData();
                            data.status = 1;
                            getLiveData().postValue(data);
                        }
                    }
                });
    }

    public MutableLiveData<PackageData> getLiveData() {
        return liveData;
    }
}
