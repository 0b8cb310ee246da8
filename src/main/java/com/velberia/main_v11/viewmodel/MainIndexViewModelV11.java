/*
 * Builds the home feed for the main page as a flat list of beans, each tagged with an integer
 * viewType, and publishes it through LiveData fields that the UI observes. switchTab posts a fixed
 * header list and then calls loadData. loadData signs a GET request, fetches the feed on an IO
 * thread and hands the text to parseJson; if the request fails, it parses a bundled asset instead,
 * and with useFile it first parses a cached copy. parseJson turns the "message" object into block
 * title, item and block end beans, and posts them with the identity text, refresh count and
 * load-more flag. loadFloating, loadRelatedMe and loadSearchBar are separate signed requests, each
 * posting only to its own LiveData.
 */
package com.velberia.main_v11.viewmodel;

import android.util.Pair;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.RecentWatching;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.main_v11.bean.MainIndeSmallImageParentBean;
import com.velberia.main_v11.bean.MainIndexApplicationParentBean;
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;
import com.velberia.main_v11.bean.MainIndexNormalJumpBean;
import com.velberia.main_v11.bean.MainIndexViewMoreFooterBean;
import com.velberia.main_v11.bean.MainOnlyImgBean;
import com.velberia.main_v11.bean.MainRigthImgBean;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.bean.MainContentFirstOperationalBean;
import com.velberia.mainpagev10.bean.MainContentListeningBean;
import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.mainpagev10.bean.MainContentReadingBean;
import com.velberia.mainpagev10.bean.MainContentRelatedMe;
import com.velberia.mainpagev10.bean.MainContentSimpleDailyBean;
import com.velberia.mainpagev10.bean.MainContentSimpleOperationBean;
import com.velberia.mainpagev10.bean.MainContentSpeakingBean;
import com.velberia.mainpagev10.bean.MainContentTabSwitchBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainIndexViewModelV11 extends ViewModel {

    //头部数据
    private MutableLiveData<Pair<String, String>> mIdentityData = new MutableLiveData<>();
    MutableLiveData<String> mFloatingData = new MutableLiveData<>();
    /**
     * Receives the static header list built by switchTab, separate from the feed list.
     */
    private MutableLiveData<List<MainContentBaseBean>> mSwitchTabLiveData = new MutableLiveData<>();
    MutableLiveData<List<MainContentBaseBean>> mLiveData = new MutableLiveData<>();
    /**
     * The parsed feed list from parseJson, or null when parsing fails or the network request
     * errors.
     */
    MutableLiveData<List<MainContentBaseBean>> mBottomSheetLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mNetState = new MutableLiveData<>();
    /**
     * Posted with the server's newContentNum, which is 0 when that key is missing.
     */
    private MutableLiveData<Integer> mRefreshNum = new MutableLiveData<>();
    /**
     * Posted with needNextPage, but only for network responses, because cache and asset parses
     * pass needSaveToCache as false.
     */
    private MutableLiveData<Boolean> mloadMoreState = new MutableLiveData<>();
    /**
     * Shared by every builder below to map JSON objects straight onto bean classes.
     */
    Gson gson = new Gson();
    MutableLiveData<MainContentRelatedMe> mRelatedMeLiveData = new MutableLiveData<>();
    MutableLiveData<ADStream> mSearchBarAdData = new MutableLiveData<>();

    public MutableLiveData<String> getFloatingData() {
        return mFloatingData;
    }

    public MutableLiveData<List<MainContentBaseBean>> getSwitchTabLiveData() {
        return mSwitchTabLiveData;
    }

    public MutableLiveData<List<MainContentBaseBean>> getLiveData() {
        return mLiveData;
    }


    public MutableLiveData<List<MainContentBaseBean>> getBottomSheetLiveData() {
        return mBottomSheetLiveData;
    }

    public MutableLiveData<Integer> getNetState() {
        return mNetState;
    }

    public MutableLiveData<Integer> getRefreshNum() {
        return mRefreshNum;
    }


    public MutableLiveData<Boolean> getLoadMoreState() {
        return mloadMoreState;
    }

    public Pair<String, String> mLastWord;
    private MainContentSimpleDailyBean dailyBean;
    /**
     * Keeps the most recent result of loadRelatedMe, including the placeholder built on failure,
     * and is overwritten on each response.
     */
    MainContentRelatedMe relatedMe;

    public MutableLiveData<MainContentRelatedMe> getRelatedMeLiveData() {
        return mRelatedMeLiveData;
    }

    /**
     * Replaces the LiveData instance itself, so observers attached to the old instance get no
     * further values from loadRelatedMe.
     */
    public void setRelatedMeLiveData(MutableLiveData<MainContentRelatedMe> mRelatedMeLiveData) {
        this.mRelatedMeLiveData = mRelatedMeLiveData;
    }

    public MutableLiveData<ADStream> getSearchBarAdData() {
        return mSearchBarAdData;
    }

    public MutableLiveData<Pair<String, String>> getIdentityData() {
        return mIdentityData;
    }

    /**
     * 静态 tab
     */
    public void switchTab(int currentType, boolean isPure, boolean isFirst) {
        // The list is ordered: optional daily bean, placeholder viewType 24, tab switcher viewType
        // 17 carrying currentType, and anchor viewType 25.
        List<MainContentBaseBean> result = new ArrayList<>();
        //静态头部数据
        if (dailyBean != null)
            result.add(dailyBean);
        MainContentSimpleDailyBean base = new MainContentSimpleDailyBean();
        base.viewType = 24;
        result.add(base);
        MainContentTabSwitchBean tab = new MainContentTabSwitchBean();
        tab.viewType = 17;
        tab.currentType = currentType;
        result.add(tab);
        // The anchor is added before its viewType is set; this works because the list holds the
        // same object reference.
        MainContentBaseBean anchor = new MainContentBaseBean();
        result.add(anchor);
        anchor.viewType = 25;
        // The header is posted before loading starts, so the tab bar appears at once while the
        // feed for currentType is still being fetched.
        mSwitchTabLiveData.postValue(result);
        // isPure is passed as needSaveToCache, so it selects the concise response and the cache
        // key; useFile is false and page is 1, so no cached file is read first.
        loadData(currentType, isPure, isFirst, false, 1);
    }

    /***
     * 加载本地数据缓存
     */
    public void loadLocalData(File file, int preCID, boolean needSaveToCache, boolean isFirst) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // Reads the whole file into memory in 10 KB chunks before parsing; the bytes are decoded
        // with the platform default charset.
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        byte[] bytes = new byte[10240];

        int len = 0;
        while ((len = inputStream.read(bytes)) != -1) {
            content.write(bytes, 0, len);
        }
        inputStream.close();
        // Passes false for parseJson's needSaveToCache, so a cached page never posts the load-more
        // flag or adds the footer; the caller's needSaveToCache arrives as isConcise.
        parseJson(content.toString(), preCID, false, isFirst, needSaveToCache);
    }

    public void loadData(int preCID, boolean needSaveToCache, boolean isFirst, boolean useFile, int page) {
        PowerThreadPool.ioThread(() -> {
            // The cache key is the MD5 of URL, identity, concise flag, category id and page joined
            // as text; booleans append as "true" or "false", so preCID 5 and page 2 with concise
            // on add "true52". The same key names the file read here and the cache entry that
            // OkHttp writes below.
            String key = MD5Calculator.calculateMD5(Const.MAIN_INDEX_HOME_V11 + Utils.getV10Identity() + needSaveToCache + preCID + page);
            // With useFile, the cached or bundled data is parsed first, and the network request
            // below still runs afterward, so observers can receive two lists, stale then fresh.
            if (useFile) {
                File f = new File(OkHttpUtils.getInstance().getCachePath(), key);
                if (f.exists()) {
                    try {
                        loadLocalData(f, preCID, needSaveToCache, isFirst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadAssetData(preCID, needSaveToCache, isFirst);
                }
            }
            String url = Const.MAIN_INDEX_HOME_V11;
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("key", "1000001");
            // needSaveToCache asks the server for the concise version and also takes part in the
            // cache key above.
            params.put("concise", needSaveToCache ? "1" : "0");//返回的是简洁化版本
            String secret = Crypto.getOxfordDownloadSecret();
            StringBuilder builder = new StringBuilder();
            // The string is key + timestamp + secret, with timestamp taken from the common params.
            // Only its MD5 is sent, as "signature", so all three parts must be in the map before
            // this line.
            builder.append(params.get("key")).append(params.get("timestamp")).append(secret);
            // page and the third-party ad parameters are added after the signed string is built,
            // so they are sent but are not part of the signature.
            params.put("page", page + "");
            params.putAll(Utils.getAllThirdAdParams());
            params.put("signature", MD5Calculator.calculateMD5(builder.toString()));
            OkHttpUtils.get()
                    .url(url)
                    .params(params)
                    .build()
                    .cache(key)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Null is posted first so observers can react to the failure, and then
                            // the bundled asset is parsed as a fallback feed.
                            mLiveData.postValue(null);
                            mBottomSheetLiveData.postValue(null);
                            loadAssetData(preCID, needSaveToCache, isFirst);
                        }

                        @Override
                        public void onResponse(String response) {
                            // true marks this as a live response, which is the only path where
                            // parseJson posts needNextPage and may add the footer.
                            parseJson(response, preCID, true, isFirst, needSaveToCache);
                        }
                    });
        });
    }


    /***
     * 加载本地assets文件数据
     */
    final void loadAssetData(int preCID, boolean needSaveToCache, boolean isFirst) {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads the bundled default feed asset; if it cannot be opened or read, the error is
            // only printed and nothing is posted.
            BufferedInputStream inputStream = new BufferedInputStream(KApp.getApplication().getAssets().open("index_default1.txt"));
            byte[] bytes = new byte[10240];
            int len = 0;
            while ((len = inputStream.read(bytes)) != -1) {
                content.write(bytes, 0, len);
            }
            inputStream.close();

            // Parsed like a cached file: needSaveToCache is false, so no footer or load-more state
            // is posted.
            parseJson(content.toString(), preCID, false, isFirst, needSaveToCache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载浮窗数据
     */
    public void loadFloating() {
        PowerThreadPool.ioThread(() -> {
            String url = Const.MAIN_INDEX_HOME_FLOATING;
            LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("key", "1000001");
            String secret = Crypto.getOxfordDownloadSecret();
            StringBuilder builder = new StringBuilder();
            // The signature is built the same way as in loadData: MD5 of key, then timestamp, then
            // secret, computed before the ad parameters are added.
            builder.append(map.get("key")).append(map.get("timestamp")).append(secret);
            map.putAll(Utils.getAllThirdAdParams());
            map.put("signature", MD5Calculator.calculateMD5(builder.toString()));
            OkHttpUtils.get()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response) {
                            // The raw response text is posted unparsed; observers must parse it.
                            mFloatingData.postValue(response);
                        }
                    });

        });
    }


    /**
     * 加载相关她数据
     */
    public void loadRelatedMe() {
        PowerThreadPool.ioThread(() -> {
            String url = Const.MAIN_INDEX_HOME_RELATED;
            LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("key", "1000001");
            String secret = Crypto.getOxfordDownloadSecret();
            StringBuilder builder = new StringBuilder();
            builder.append(map.get("key")).append(map.get("timestamp")).append(secret);
            map.putAll(Utils.getAllThirdAdParams());
            map.put("signature", MD5Calculator.calculateMD5(builder.toString()));
            OkHttpUtils.get()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject js = new JSONObject(response);
                                JSONObject data = js.optJSONObject("message");
                                if (data != null) {
                                    // itemType 5 is built by hand: it gets relatedType 1 and a
                                    // RecentWatching filled from the same message object, not
                                    // through Gson.
                                    if (data.optInt("itemType") == 5) {
                                        relatedMe = new MainContentRelatedMe();
                                        relatedMe.setTitle(data.optString("title"));
                                        relatedMe.setItemType(5);
                                        relatedMe.relatedType = 1;
                                        relatedMe.watching = new RecentWatching();
                                        relatedMe.watching.copyFromJsonObject(data);
                                    } else {
                                        // Other types map through Gson, and relatedType is 0 when
                                        // there is content text and -2 when it is empty.
                                        relatedMe = gson.fromJson(data.toString(), MainContentRelatedMe.class);
                                        if (!TextUtils.isEmpty(relatedMe.getContent())) {
                                            relatedMe.relatedType = 0;
                                        } else {
                                            relatedMe.relatedType = -2;
                                        }
                                    }

                                    relatedMe.viewType = 15;
                                } else {
                                    // When "message" is missing, an empty bean with relatedType -2
                                    // is still posted, so the UI always gets a value for viewType
                                    // 15.
                                    relatedMe = new MainContentRelatedMe();
                                    relatedMe.viewType = 15;
                                    relatedMe.relatedType = -2;
                                }
                                mRelatedMeLiveData.postValue(relatedMe);
                            } catch (JSONException e) {
                                // Malformed JSON yields the same -2 placeholder as a missing
                                // message.
                                relatedMe = new MainContentRelatedMe();
                                relatedMe.viewType = 15;
                                relatedMe.relatedType = -2;
                                mRelatedMeLiveData.postValue(relatedMe);
                                e.printStackTrace();
                            }

                        }
                    });

        });
    }


    public void loadSearchBar() {
        PowerThreadPool.ioThread(() -> {
            String url = Const.MAIN_INDEX_HOME_SEARCHBAR;
            LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("key", "1000001");
            String secret = Crypto.getOxfordDownloadSecret();
            StringBuilder builder = new StringBuilder();
            builder.append(map.get("key")).append(map.get("timestamp")).append(secret);
            map.putAll(Utils.getAllThirdAdParams());
            map.put("signature", MD5Calculator.calculateMD5(builder.toString()));
            OkHttpUtils.get()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject js = new JSONObject(response);
                                JSONArray data = js.optJSONArray("message");
                                // Only the first entry of the "message" array is used; a missing
                                // or empty array posts nothing, so the previous ad stays.
                                if (data != null && data.length() > 0) {
                                    ADStream stream = Utils.createAdStreamObject(data.optJSONObject(0));
                                    mSearchBarAdData.postValue(stream);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        });
    }


    /**
     * needSaveToCache is true only for network responses and gates the load-more handling;
     * isConcise is accepted but not read here. The work runs as its own IO task and reports
     * results with postValue.
     */
    public void parseJson(String response, int preCID, boolean needSaveToCache, boolean isFirst, boolean isConcise) {
        PowerThreadPool.ioThread(() -> {
            try {
                List<MainContentBaseBean> result = new ArrayList<>();

                JSONObject js = new JSONObject(response);
                // If "message" is absent, data is null and the next access throws; the outer catch
                // then posts null to both lists.
                JSONObject data = js.optJSONObject("message");

                String item = "";
                JSONObject item0 = data.optJSONObject("headMap");
                if (item0 != null) {
                    item = item0.optString("countdownDesc");
                }
                // The slogan replaces the countdown text whenever Utils.isNull2 is true for it,
                // including when headMap is missing and item is still "".
                if (Utils.isNull2(item)) {
                    item = data.optString("slogan");
                }
                Pair<String, String> identityData = new Pair<>(Utils.getV10IdentityString2(), item);
                mIdentityData.postValue(identityData);

                //判断是否需要展示应用
                JSONArray douDouList = data.optJSONArray("douDouList");
                // The application row is built from the whole message object, and only when
                // douDouList has at least one entry.
                if (douDouList != null && douDouList.length() > 0)
                    result.add(createApplicationParentBean(data));

                JSONArray hotWordList = data.optJSONArray("blockContentList");

                if (hotWordList != null && hotWordList.length() > 0) {
                    for (int i = 0; i < hotWordList.length(); i++) {

                        JSONObject tem = hotWordList.optJSONObject(i);
                        if (tem == null)
                            continue;
                        //身份属性
                        if (tem.optInt("blockType") == 1) {
                            JSONObject blockObj = tem.optJSONObject("identityColumn");
                            if (blockObj != null) {
                                parseItem(blockObj, result, "", i, true);
                            }
                            continue;
                        }

                        JSONArray blockItems = null;
                        // Every other block is framed by a title bean (viewType 40) and, after its
                        // items, an end bean (viewType 41), even when it has no items.
                        MainIndexBlockTitleBean blockTitle = new MainIndexBlockTitleBean();
                        blockTitle.viewType = 40;
                        blockTitle.mainTitle = tem.optString("blockTitle");
                        blockTitle.subTitle = tem.optString("blockLabel");
                        blockTitle.hasMore = tem.optBoolean("hasMore");
                        blockTitle.jumpType = tem.optInt("jumpType");
                        blockTitle.jumpUrl = tem.optString("jumpUrl");
                        blockTitle.moreTiltle = tem.optString("jumpShowText");
                        blockTitle.setPayTrace(tem.optString("payTrace"));
                        result.add(blockTitle);

                        int blockStype = tem.optInt("tinyColumnStyle");
                        blockItems = tem.optJSONArray("tinyColumnList");
                        if (blockItems != null && blockItems.length() > 0) {
                            // Style 1 gathers every tiny column item into one parent bean
                            // (viewType 42), which is added as a single row; style 2 uses only the
                            // first item and adds it directly to the list; other styles add
                            // nothing from tinyColumnList.
                            if (blockStype == 1) {
                                MainIndeSmallImageParentBean smallImageParentBean = new MainIndeSmallImageParentBean();
                                smallImageParentBean.viewType = 42;
                                for (int j = 0; j < blockItems.length(); j++) {
                                    JSONObject obj = blockItems.optJSONObject(j);
                                    if (obj != null) {
                                        parseItem(obj, smallImageParentBean.tinyColumnList, blockTitle.mainTitle, j, false);
                                    }
                                }
                                // Only the first moreColumnList entry is used, to give the
                                // small-image parent its id and jump target.
                                blockItems = tem.optJSONArray("moreColumnList");
                                if (blockItems != null && blockItems.length() > 0) {
                                    JSONObject obj = blockItems.optJSONObject(0);
                                    smallImageParentBean.setId(obj.optInt("id"));
                                    smallImageParentBean.setJumpType(obj.optInt("jumpType"));
                                    smallImageParentBean.setJumpUrl(obj.optString("jumpUrl"));
                                    // payTrace is read as an int, so a non-numeric value becomes
                                    // "0".
                                    smallImageParentBean.setPayTrace(String.valueOf(obj.optInt("payTrace")));
                                }

                                result.add(smallImageParentBean);
                            } else if (blockStype == 2) {
                                JSONObject obj = blockItems.optJSONObject(0);
                                parseItem(obj, result, blockTitle.mainTitle, 0, false);
                            }
                        }
                        //列
                        blockItems = tem.optJSONArray("simpleColumnList");
                        if (blockItems != null && blockItems.length() > 0) {
                            for (int j = 0; j < blockItems.length(); j++) {
                                JSONObject obj = blockItems.optJSONObject(j);
                                parseItem(obj, result, blockTitle.mainTitle, j, false);
                            }
                        }
                        MainIndexBlockTitleBean blockEnd = new MainIndexBlockTitleBean();
                        blockEnd.viewType = 41;
                        result.add(blockEnd);
                    }
                }

                JSONArray hotWords = data.optJSONArray("hotWordList");
                // The app-wide hot word list is cleared and refilled only when the response has
                // entries; a missing or empty list keeps the earlier words.
                if (hotWords != null && hotWords.length() > 0) {
                    KApp.getApplication().hotWordList.clear();
                    for (int i = 0; i < hotWords.length(); i++) {
                        KApp.getApplication().hotWordList.add(hotWords.optString(i));
                    }
                }

                int refreshNum = data.optInt("newContentNum");
                mRefreshNum.postValue(refreshNum);

                if (needSaveToCache) {
                    boolean needNext = data.optBoolean("needNextPage");
                    // needNextPage defaults to false, so a response without it gets the "view
                    // more" footer (viewType 35) and turns load-more off.
                    if (!needNext) {
                        MainIndexViewMoreFooterBean footerBean = new MainIndexViewMoreFooterBean();
                        footerBean.viewType = 35;
                        result.add(footerBean);
                    }
                    mloadMoreState.postValue(needNext);
                }

                mBottomSheetLiveData.postValue(result);
            } catch (Exception e) {
                e.printStackTrace();
                mLiveData.postValue(null);
                mBottomSheetLiveData.postValue(null);
            }
        });
    }

    /**
     * viewType 19; only type 95 also attaches a listening bean built from the same JSON at
     * position 0.
     */
    private MainContentFirstOperationalBean createFirstOperationalBean(JSONObject pair, int type) {
        MainContentFirstOperationalBean operationBean = gson.fromJson(pair.toString(), MainContentFirstOperationalBean.class);
        operationBean.viewType = 19;
        if (type == 95) {
            MainContentListeningBean bean = createListeningBean(pair, 0);
            operationBean.listeningBean = bean;
        }
        return operationBean;
    }

    private MainContentListeningBean createListeningBean(JSONObject pair, int position) {
        MainContentListeningBean bean = new MainContentListeningBean();
        // Starts from the common fields of createNormalBean, then overrides them: imageUrl comes
        // from "smallpic" in place of "image", and viewType 5 becomes 36.
        bean.copy(createNormalBean(pair, position));
        bean.blockType = 108;

        long mediaTime = pair.optLong("mediaTime");

        //时长
        if (mediaTime > 0) {
            String time = Utils.formatSeconds(mediaTime, false);
            bean.imageTag = time;
        }

        //相关字段
        bean.catId = pair.optInt("catid");
        bean.cid = pair.optString("cid");
        bean.cidTitle = pair.optString("cidTitle");
        bean.catName = pair.optString("catname");
        bean.imageUrl = pair.optString("smallpic");
        bean.views = pair.optInt("views");
        bean.mediaLrc = pair.optString("mediaLrc");
        bean.mediaUrl = pair.optString("mediaUrl");
        bean.mediaSize = pair.optString("mediaSize");
        bean.mediaType = pair.optInt("mediaType");
        bean.onlineTime = pair.optLong("onlineTime");
        bean.mediaTime = mediaTime;
        bean.id = pair.optInt("id");
        bean.position = position;
        bean.json = pair.toString();
        bean.viewType = 36;
        bean.from = 9;

        return bean;
    }

    private MainContentSimpleOperationBean createSimpleOperationBean(JSONObject pair) {

        MainContentSimpleOperationBean operationBean = gson.fromJson(pair.toString(), MainContentSimpleOperationBean.class);
        operationBean.viewType = 21;
        return operationBean;
    }


    /**
     * Gson fills the bean first; isDaily defaults to false, and in that case title, Chinese text
     * and English text are set again from explicit keys.
     */
    private MainContentSimpleDailyBean createSimpleDailyBean(JSONObject data) {
        MainContentSimpleDailyBean bean = gson.fromJson(data.toString(), MainContentSimpleDailyBean.class);
        boolean isDaily = data.optBoolean("isDaily", false);
        if (!isDaily) {
            bean.setTitle(data.optString("title"));
            bean.setZh(data.optString("content"));
            bean.setEn(data.optString("en"));
            bean.setDaily(false);
        } else {
            bean.setDaily(true);
            // A daily bean gets a fixed title in place of the JSON one.
            bean.setTitle("每日一句");
        }

        bean.viewType = 22;
        return bean;
    }

    private MainContentReadingBean createReadingBean(JSONObject pair, int position) {

        MainContentReadingBean bean = new MainContentReadingBean();
        // Shares the normal bean's base fields; imageUrl is then taken from "picture", replacing
        // the value read from "image".
        bean.copy(createNormalBean(pair, position));

        bean.id = pair.optInt("id");
        bean.description = pair.optString("description");
        bean.views = pair.optInt("views");
        bean.mediaType = pair.optInt("mediaType");
        bean.mediaUrl = pair.optString("mediaUrl");
        bean.imageUrl = pair.optString("picture");
        bean.showType = pair.optInt("showType");
        bean.userId = pair.optString("userId");
        bean.userName = pair.optString("userName");

        bean.viewType = 8;
        return bean;
    }

    private MainContentSpeakingBean createSpeakingBean(JSONObject pair, int position) {

        MainContentSpeakingBean bean = new MainContentSpeakingBean();
        bean.copy(createNormalBean(pair, position));

        bean.id = pair.optInt("id");
        bean.imageUrl = pair.optString("image");
        bean.viewType = 7;
        return bean;
    }

    /**
     * Common base for the listening, reading and speaking builders; missing keys read as 0 or "",
     * and callers override viewType 5.
     */
    private MainContentNormalBean createNormalBean(JSONObject object, int position) {
        MainContentNormalBean bean = new MainContentNormalBean();

        bean.viewType = 5;
        bean.position = position;
        bean.contentType = object.optInt("itemType");
        bean.title = object.optString("title");
        bean.imageUrl = object.optString("image");
        bean.contentTag1 = object.optString("tag");
        return bean;
    }


    private MainIndexApplicationParentBean createApplicationParentBean(JSONObject jsonObject) {
        MainIndexApplicationParentBean bean = gson.fromJson(jsonObject.toString(), MainIndexApplicationParentBean.class);
        bean.viewType = 27;
        return bean;
    }
    /**
     * use233 is stored as inPart; parseItem passes true for every item outside identity columns.
     */
    private MainContentAdBean createAdBean(JSONObject pair, int position, boolean use233) {

        MainContentAdBean bean = new MainContentAdBean();

        bean.mADStream = Utils.createAdStreamObject(pair);
        bean.position = position;
        bean.inPart = use233;
        // Ad style "0" maps to viewType 10 and "6" maps to viewType 28; any other style gets -1,
        // which parseItem uses to drop the ad.
        switch (bean.mADStream.mBean.style) {
            case "0":
                bean.viewType = 10;
                break;
            case "6":
                bean.viewType = 28;
                break;
            default:
                bean.viewType = -1;
                break;
        }
        return bean;
    }

    /**
     * 静态解析item
     */
    private void parseItem(JSONObject blockItems, List<MainContentBaseBean> result, String blockTitle, int i, boolean isIdentity) throws Exception {
        // Dispatches on itemType; any type not matched below adds nothing to the list.
        int viewType = blockItems.optInt("itemType");
        if (viewType == 10) {
            // The ad's position is result.size(), the index it would take in this list, for
            // example 3 when three rows are already present.
            MainContentAdBean adBean = createAdBean(blockItems, result.size(), !isIdentity);
            if (adBean.viewType != -1) {
                result.add(adBean);
            }
        } else if (viewType == 114) {
            MainOnlyImgBean bean = gson.fromJson(blockItems.toString(), MainOnlyImgBean.class);
            bean.setStaticType(blockTitle);
            bean.viewType = 39;//设置类型 隐藏文字类型
            bean.setInPart(!isIdentity);
            result.add(bean);
        } else if (viewType == 115) {
            MainOnlyImgBean bean = gson.fromJson(blockItems.toString(), MainOnlyImgBean.class);
            bean.viewType = 42;
            bean.setStaticType(blockTitle);
            result.add(bean);
        } else if (viewType == 117) {
            MainRigthImgBean bean = gson.fromJson(blockItems.toString(), MainRigthImgBean.class);
            bean.viewType = 43;
            bean.setStaticType(blockTitle);
            bean.setStaticNum(i);
            result.add(bean);
        } else if (viewType == 12) {
            //音频
            MainContentListeningBean bean = createListeningBean(blockItems, 0);
            bean.setStaticType(blockTitle);
            bean.setStaticNum(i);
            result.add(bean);
        } else if (viewType == 110) {
            MainIndexNormalJumpBean bean = gson.fromJson(blockItems.toString(), MainIndexNormalJumpBean.class);
            bean.viewType = 34;
            bean.position = 0;
            bean.blockType = 109;
            bean.setStaticType(blockTitle);
            bean.setStaticNum(i);
            result.add(bean);
        }
    }

    private void createTikTokBean(List<MainContentBaseBean> result, int preCID) {
    }

    public void clearBackup() {
    }


}
