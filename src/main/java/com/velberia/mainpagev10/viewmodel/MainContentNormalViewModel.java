/*
 * Turns a JSON feed for one main content page into a flat list of typed beans that a list screen
 * can observe through LiveData. loadData can first parse a cached response file, or a bundled
 * default asset when no cache file exists. It then always requests fresh data on an IO thread and
 * parses the reply as well. parseJson walks message.dataList and, for each block's blockType, adds
 * an optional title bean followed by beans built by the create* helpers, each stamped with
 * viewType, blockType and position. The recent-learning block merges server entries with records
 * from the local database.
 */
package com.velberia.mainpagev10.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.fragment.MainContentFragmentB;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.bean.MainContentCourseBean;
import com.velberia.mainpagev10.bean.MainContentListeningBean;
import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.mainpagev10.bean.MainContentOperationBean;
import com.velberia.mainpagev10.bean.MainContentReadingBean;
import com.velberia.mainpagev10.bean.MainContentRecentLearningBean;
import com.velberia.mainpagev10.bean.MainContentSpeakingBean;
import com.velberia.mainpagev10.bean.MainContentSpecialChildBean;
import com.velberia.mainpagev10.bean.MainContentSpecialParentBean;
import com.velberia.mainpagev10.bean.MainContentTitleBean;
import com.velberia.mainpagev10.bean.MainContentWheelsBean;
import com.velberia.mainpagev10.bean.MainContentWheelsItemBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainContentNormalViewModel extends AndroidViewModel {
    public static final int NET_STATE_SUCCESS = 0;
    public static final int NET_STATE_NO_NET_HAS_LOCAL = 1;
    public static final int NET_STATE_NO_NET = 2;
    public static final int NET_STATE_NET_ERROR_HAS_LOCAL = 3;
    public static final int NET_STATE_NET_ERROR = 4;
    /**
     * Upper bound on recent-learning entries, applied both to the merged list in
     * createRecentLearning and to the non-new local entries picked by getLocalRecentWatchingData.
     */
    public static final int MAX_RECENT_LEARNING = 10;
    /**
     * Posted from worker threads with postValue. On a network error it receives null. After any
     * parse it receives a list, which is empty when the JSON could not be read at all.
     */
    MutableLiveData<List<MainContentBaseBean>> mLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mNetState = new MutableLiveData<>();
    /**
     * Pair of the message's "name" and "title" strings, posted by each parse before the list
     * itself.
     */
    private MutableLiveData<Pair<String, String>> mTitle = new MutableLiveData<>();

    /**
     * Reset by every loadData call. It is true once a cache file or the default asset was read
     * without an IOException. Parsing runs later on another thread, so true does not mean the
     * content parsed.
     */
    public boolean mHasLocal = false;


    public MutableLiveData<List<MainContentBaseBean>> getLiveData() {
        return mLiveData;
    }

    public MutableLiveData<Integer> getNetState() {
        return mNetState;
    }

    public MutableLiveData<Pair<String, String>> getTitle() {
        return mTitle;
    }

    public MainContentNormalViewModel(Application application) {
        super(application);
    }

    /**
     * 加载本地数据并请求网络数据
     *
     * @param userLocal 是否使用缓存
     */
    public void loadData(boolean userLocal, final int mTypeId, int isRefresh) {
        // Cleared first so a call with userLocal false reports no local content.
        mHasLocal = false;

        File file;
        if (userLocal) {
            // The file name is the MD5 of the page URL plus the type id. This is the same key
            // passed to cache(...) on the request below, so both refer to the same cached entry.
            file = new File(OkHttpUtils.getInstance().getCachePath(), MD5Calculator.calculateMD5(Const.MAIN_PAGE_URL_V10 + mTypeId));
            if (file.exists()) {
                try {
                    // Set before reading so that the catch below can undo it if the read fails.
                    mHasLocal = true;
                    loadLocalData(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHasLocal = false;
                }
            } else {
                try {
                    ByteArrayOutputStream response = new ByteArrayOutputStream();
                    // With no cache file, the bundled asset index_default.txt is read fully in 10
                    // KB chunks. It is then parsed as non-network data, so the ad preference
                    // entries for blocks 9 and 10 are cleared.
                    InputStream bufferedReader = new BufferedInputStream(getApplication().getAssets().open("index_default.txt"));
                    byte[] by = new byte[1024 * 10];
                    int len = 0;
                    while ((len = bufferedReader.read(by)) != -1) {
                        response.write(by, 0, len);
                    }
                    bufferedReader.close();
                    // toString decodes the bytes with the platform default charset.
                    parseJson(response.toString(), false);
                    // Reached only when the whole asset was read; an IOException leaves mHasLocal
                    // false.
                    mHasLocal = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // The network request is issued whatever userLocal is. Local and network parses both post
        // to mLiveData from pool threads, so an observer can get two lists. Which one arrives last
        // depends on when each task finishes.
        PowerThreadPool.ioThread(() -> {
            String IDval = Const.MAIN_PAGE_URL_V10;
            LinkedHashMap<String, String> pa = Utils.getCommonParams(getApplication());
            // The key is a fixed value, and isRefresh is sent as its decimal string.
            pa.put("key", "1000001");
            pa.put("isRefresh", isRefresh + "");

            String serect = Crypto.getOxfordDownloadSecret();
            StringBuilder mString = new StringBuilder();
            // The signed string is key, then timestamp, then secret, in that order. It relies on
            // getCommonParams having put a timestamp already. The signature is the MD5 of exactly
            // this string. Neither the secret nor this string is sent.
            mString.append(pa.get("key")).append(pa.get("timestamp")).append(serect);
            // Ad parameters are added after the signed string is built, so they take no part in
            // the signature.
            pa.putAll(Utils.getAllThirdAdParams());
            // The signature is added last, after every other parameter is in the map.
            pa.put("signature", MD5Calculator.calculateMD5(mString.toString()));
            OkHttpUtils.get()
                    .url(IDval)
                    .params(pa)
                    .build()
                    .cache(MD5Calculator.calculateMD5(Const.MAIN_PAGE_URL_V10 + mTypeId))
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Posting null tells observers the fetch failed, unlike an empty list.
                            // It replaces any list already posted from local data.
                            mLiveData.postValue(null);
                        }

                        @Override
                        public void onResponse(String response) {
                            // fromNetwork is true only here, which is what lets blocks 9 and 10
                            // store their ad strings.
                            parseJson(response, true);
                        }
                    });
        });
    }

    /**
     * Reads the whole file into memory and hands it to parseJson. The IOException propagates so
     * that loadData can reset mHasLocal.
     */
    public void loadLocalData(File file) throws IOException {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        InputStream bufferedReader = new BufferedInputStream(new FileInputStream(file));
        byte[] by = new byte[1024 * 10];
        int len = 0;
        while ((len = bufferedReader.read(by)) != -1) {
            response.write(by, 0, len);
        }
        bufferedReader.close();
        parseJson(response.toString(), false);
    }

    /**
     * Returns at once; parsing and posting happen on an IO thread. The finally block posts
     * whatever mainList holds. If "message" is missing, getJSONObject throws, and an empty list is
     * posted. A JSONException partway through posts the beans built so far.
     */
    public void parseJson(String content, boolean fromNetwork) {
        PowerThreadPool.ioThread(() -> {
            List<MainContentBaseBean> mainList = new ArrayList<>();
            JSONObject mJSONObject;
            try {
                mJSONObject = new JSONObject(content);
                JSONObject message = mJSONObject.getJSONObject("message");
                mTitle.postValue(new Pair<>(message.optString("name"), message.optString("title")));
                // The ad ignore count is stored on every parse; optInt stores 0 when the field is
                // absent.
                Utils.saveInteger("red_envelopes_ad_ignore_count", message.optInt("ignoreAdCount"));
                JSONArray mJSONArray = message.optJSONArray("dataList");
                if (mJSONArray != null && mJSONArray.length() > 0) {
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject mJSONObject2 = mJSONArray.optJSONObject(i);
                        int typePosition = mJSONObject2.optInt("blockType");
                        // Every block type except 1, 2, 3, 9 and 10 gets a header bean placed
                        // before its content, including types the switch ignores. Its position is
                        // the index it takes in mainList.
                        if (typePosition != 2 && typePosition != 1
                                && typePosition != 3 && typePosition != 9
                                && typePosition != 10) {
                            MainContentTitleBean mContentTitleBean = createTitleBean(mJSONObject2, typePosition, mainList.size());
                            mainList.add(mContentTitleBean);
                        }

                        switch (typePosition) {
                            case 2:
                                // Recent learning is left out when the fragment blocks it or no
                                // user is logged in. It is also left out when the merged list
                                // comes back empty.
                                if (MainContentFragmentB.isRecentDataBlocked() || !BaseUtils.isLogin(getApplication())) {
                                    break;
                                }
                                MainContentRecentLearningBean rlBean = createRecentLearning(mJSONObject2, typePosition, mainList.size());
                                if (rlBean.rlList.size() > 0) {
                                    mainList.add(rlBean);
                                }
                                break;
                            case 3:
                                MainContentWheelsBean specialForYou = createSpecialForYou(mJSONObject2, typePosition, mainList.size());
                                mainList.add(specialForYou);
                                break;
                            case 9:
                                // Blocks 9 and 10 add no rows. From the network with a non-empty
                                // contentList, the first element is stored as a string preference.
                                // Otherwise the stored value is removed, including on every local
                                // parse even when its contentList is non-empty.
                                if (fromNetwork && mJSONObject2.optJSONArray("contentList") != null && mJSONObject2.optJSONArray("contentList").length() > 0) {
                                    Utils.saveString("red_envelopes_ad_main", mJSONObject2.optJSONArray("contentList").optString(0));
                                } else {
                                    Utils.removeString(KApp.getApplication(), "red_envelopes_ad_main");
                                }
                                break;
                            case 10:
                                if (fromNetwork && mJSONObject2.optJSONArray("contentList") != null && mJSONObject2.optJSONArray("contentList").length() > 0) {
                                    Utils.saveString("red_envelopes_ad_search", mJSONObject2.optJSONArray("contentList").optString(0));
                                } else {
                                    Utils.removeString(KApp.getApplication(), "red_envelopes_ad_search");
                                }
                                break;
                            case 1://专项
                                MainContentSpecialParentBean spBean = createSpecialParentBean(mJSONObject2, typePosition, mainList.size());
                                mainList.add(spBean);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                handleContentList(mJSONObject2, mainList, typePosition);
                                break;
                            default:
                                break;
                        }
                    }
                    // The closing bean with viewType 14 is appended only when dataList had at
                    // least one block.
                    MainContentBaseBean closeBean = new MainContentBaseBean();
                    closeBean.viewType = 14;
                    mainList.add(closeBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mLiveData.postValue(mainList);
            }
        });
    }

    /**
     * 创建最近学习
     */
    private MainContentRecentLearningBean createRecentLearning(JSONObject mJSONObject2, int type, int currentSize) {
        // Builds the recent-learning row by merging server contentList entries of type 1 or 2 with
        // local records. The result is kept newest first and capped at MAX_RECENT_LEARNING.
        // planIds are collected separately from "planCourseIds".
        MainContentRecentLearningBean bean = new MainContentRecentLearningBean();
        bean.blockType = type;
        bean.position = currentSize;
        bean.viewType = 13;
        List<RecentWatching> localList = getLocalRecentWatchingData();
        List<RecentWatching> serList = new ArrayList<>();
        if (mJSONObject2 != null) {
            try {
                JSONArray array = mJSONObject2.optJSONArray("contentList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    // Only entries whose "type" is 1 or 2 are taken; non-object entries are
                    // skipped.
                    if (json != null && json.optInt("type") <= 2 && json.optInt("type") >= 1) {
                        RecentWatching recentWatching = new RecentWatching();
                        recentWatching.copyFromJsonObject(json);
                        serList.add(recentWatching);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty server list, including a missing contentList whose exception is caught above,
        // falls back to the local list unchanged apart from the sort below.
        if (serList.size() == 0) {
            serList.addAll(localList);
        } else {
            // The entries getNewBuy returns for types 1 and 2 are looked up separately in the
            // server and local lists. They are then compared pairwise by time.
            RecentWatching serCourseNew = RecentWatchingManager.getNewBuy(serList, 1);
            RecentWatching serMyappNew = RecentWatchingManager.getNewBuy(serList, 2);
            RecentWatching localCourseNew = RecentWatchingManager.getNewBuy(localList, 1);
            RecentWatching localMyappNew = RecentWatchingManager.getNewBuy(localList, 2);

            //比较新旧数据
            if (serMyappNew == null && localMyappNew != null) {
                if (!RecentWatchingManager.contained(serList, localMyappNew)) {
                    serList.add(0, localMyappNew);
                }
            } else if (serMyappNew != null && localMyappNew != null && localMyappNew.time > serMyappNew.time) {
                int index = serList.indexOf(serMyappNew);
                if (index >= 0) {
                    serList.remove(serMyappNew);
                    serList.add(index, localMyappNew);
                }
            }

            //比较新旧数据
            if (serCourseNew == null && localCourseNew != null) {
                if (!RecentWatchingManager.contained(serList, localCourseNew)) {
                    serList.add(0, localCourseNew);
                }
            } else if (serCourseNew != null && localCourseNew != null && localCourseNew.time > serCourseNew.time) {
                int index = serList.indexOf(serCourseNew);
                if (index >= 0) {
                    serList.remove(serCourseNew);
                    serList.add(index, localCourseNew);
                }
            } else if (serCourseNew != null && localCourseNew == null) {
                if (RecentWatchingManager.contained(serList, serCourseNew)) {
                    serCourseNew.isNew = false;
                }
            }


            // A local entry that is absent and not new is appended. A present entry replaces the
            // server entry with the same id when its time is later. An absent entry that is new is
            // skipped here; only the ones chosen above were merged.
            for (RecentWatching watching : localList) {
                if (!RecentWatchingManager.contained(serList, watching) && !watching.isNew) {
                    serList.add(watching);
                } else {
                    if (RecentWatchingManager.contained(serList, watching)) {
                        RecentWatching recentWatching = RecentWatchingManager.getRecentWatching(serList, watching.id);
                        if (recentWatching.time < watching.time) {
                            serList.remove(recentWatching);
                            serList.add(watching);
                        }
                    }
                }
            }

            // Sorted by descending time, then cut to the first MAX_RECENT_LEARNING entries through
            // a subList view.
            Collections.sort(serList, new Comparator<RecentWatching>() {
                @Override
                public int compare(RecentWatching o1, RecentWatching o2) {
                    return (int) (o2.time - o1.time);
                }
            });

            if (serList.size() > MAX_RECENT_LEARNING) {
                serList = serList.subList(0, MAX_RECENT_LEARNING);
            }
        }

        // This sort runs on both paths, so the server-empty fallback is also ordered newest first.
        // The explicit three-way comparison gives -1, 1 or 0 straight from the long times.
        Collections.sort(serList, new Comparator<RecentWatching>() {
            @Override
            public int compare(RecentWatching o1, RecentWatching o2) {
                if (o2.time < o1.time) {
                    return -1;
                } else if (o2.time > o1.time) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        bean.rlList = new ArrayList<>();
        // Copies at most MAX_RECENT_LEARNING entries into a new list. For example, 14 local
        // entries on the fallback path leave the 10 newest.
        for (int i = 0; i < serList.size() && i < MAX_RECENT_LEARNING; i++) {
            RecentWatching recentWatching = serList.get(i);
            bean.rlList.add(recentWatching);
        }

        // planIds is always non-null; it is empty when "planCourseIds" is absent or empty.
        bean.planIds = new ArrayList<>();
        if (mJSONObject2 != null) {
            JSONArray planCourseId = mJSONObject2.optJSONArray("planCourseIds");
            if (planCourseId != null && planCourseId.length() > 0) {
                for (int i = 0; i < planCourseId.length(); i++) {
                    bean.planIds.add(planCourseId.optString(i));
                }
            }
        }
        return bean;
    }

    /**
     * 获取本地最新的课程信息
     */
    private List<RecentWatching> getLocalRecentWatchingData() {
        // Selects local records in three steps. First come the first new type-1 record and the
        // first new type-2 record. Next all new records are removed. Finally non-new records are
        // appended in query order until the list holds MAX_RECENT_LEARNING.
        DBManage dbManage = DBManage.getInstance(getApplication());
        // The result of this query is modified in place by the removal loop below.
        List<RecentWatching> tempList = dbManage.getRecentWatchingData(-1, false, 30);
        List<RecentWatching> newList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            RecentWatching tmp = tempList.get(i);
            if (tmp.isNew && tmp.type == 1) {
                newList.add(tmp);
                break;
            }
        }
        for (int i = 0; i < tempList.size(); i++) {
            RecentWatching tmp = tempList.get(i);
            if (tmp.isNew && tmp.type == 2) {
                newList.add(tmp);
                break;
            }
        }

        // The loop runs backwards so that removing an element does not shift entries still to be
        // visited.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            RecentWatching tmp = tempList.get(i);
            if (tmp.isNew) {
                tempList.remove(tmp);
            }
        }
        // Example: two new type-1, one new type-2 and twelve other records give one type-1, one
        // type-2 and the first eight others, ten in all.
        for (int i = 0; i < tempList.size(); i++) {
            RecentWatching watching = tempList.get(i);
            if (newList.size() < MAX_RECENT_LEARNING) {
                newList.add(watching);
            }
        }
        return newList;
    }

    /**
     * Wheel bean with viewType 6. "intervals" becomes 0 when absent, and each contentList entry
     * becomes one item.
     */
    private MainContentWheelsBean createSpecialForYou(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentWheelsBean bean = new MainContentWheelsBean();
        bean.blockType = typePosition;
        bean.position = currentSize;
        bean.viewType = 6;
        bean.intervals = mJSONObject2.optInt("intervals");
        bean.itemList = createSpecialForYouItem(mJSONObject2, typePosition);
        return bean;
    }

    private List<MainContentWheelsItemBean> createSpecialForYouItem(JSONObject mJSONObject2, int typePosition) {
        List<MainContentWheelsItemBean> beans = new ArrayList<>();
        JSONArray contentListArray = mJSONObject2.optJSONArray("contentList");
        if (contentListArray != null && contentListArray.length() > 0) {
            for (int i = 0; i < contentListArray.length(); i++) {
                MainContentWheelsItemBean bean = new MainContentWheelsItemBean();
                JSONObject contentJsonObject = contentListArray.optJSONObject(i);

                bean.contentType = contentJsonObject.optInt("contentType");
                // An entry with contentType 10 gets only an ad stream object. Its blockType, text
                // and URL fields stay at their defaults.
                if (bean.contentType == 10) {
                    bean.adStream = Utils.createAdStreamObject(contentJsonObject);
                } else {
                    bean.blockType = typePosition;
                    bean.imageUrl = contentJsonObject.optString("image");
                    bean.title = contentJsonObject.optString("title");
                    bean.subTitle = contentJsonObject.optString("subTitle");
                    bean.jumpType = contentJsonObject.optInt("jumpType");
                    bean.jumpUrl = contentJsonObject.optString("jumpUrl");
                    bean.date = contentJsonObject.optString("date");

                    // isNull is true for a missing key as well as a JSON null. So the list stays
                    // null when showUrl is absent, and is empty when showUrl is present but not an
                    // array.
                    if (!contentJsonObject.isNull("showUrl")) {
                        bean.showUrlList = new ArrayList<>();
                        JSONArray showUrlArray = contentJsonObject.optJSONArray("showUrl");
                        if (showUrlArray != null) {
                            for (int j = 0; j < showUrlArray.length(); j++) {
                                bean.showUrlList.add(showUrlArray.optString(j));
                            }
                        }
                    }
                    // clickUrl follows the same null-versus-empty rule as showUrl.
                    if (!contentJsonObject.isNull("clickUrl")) {
                        bean.clickUrlList = new ArrayList<>();
                        JSONArray clickUrlArray = contentJsonObject.optJSONArray("clickUrl");
                        if (clickUrlArray != null) {
                            for (int j = 0; j < clickUrlArray.length(); j++) {
                                bean.clickUrlList.add(clickUrlArray.optString(j));
                            }
                        }
                    }
                }
                beans.add(bean);
            }
        }
        return beans;
    }


    /**
     * Header bean with viewType 1. Its position is its own index in mainList.
     */
    private MainContentTitleBean createTitleBean(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentTitleBean bean = new MainContentTitleBean();
        bean.viewType = 1;
        bean.blockType = typePosition;
        bean.title = mJSONObject2.optString("typeTitle");
        bean.subTitle = mJSONObject2.optString("typeSubTitle");
        bean.position = currentSize;
        // Block types 8 and 4 get no view-more label, so viewMoreStr stays at its default for
        // them.
        if (bean.blockType != 8 && bean.blockType != 4) {
            bean.viewMoreStr = "查看更多";
        }
        bean.name = mJSONObject2.optString("name");
        return bean;
    }


    /**
     * Bean for block type 1 holding two rows of child beans with viewType 3. Both row lists are
     * always created, so a missing row gives an empty list rather than null.
     */
    private MainContentSpecialParentBean createSpecialParentBean(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentSpecialParentBean parentBean = new MainContentSpecialParentBean();
        parentBean.viewType = 3;
        parentBean.blockType = typePosition;
        parentBean.position = currentSize;
        parentBean.rowOneList = new ArrayList<>();
        parentBean.rowTwoList = new ArrayList<>();
        JSONArray rowOneList = mJSONObject2.optJSONArray("rowOneContentList");
        if (rowOneList != null && rowOneList.length() > 0) {
            for (int j = 0; j < rowOneList.length(); j++) {
                JSONObject rowOneListObject = rowOneList.optJSONObject(j);
                MainContentSpecialChildBean item = createSpecialChildBean(rowOneListObject, typePosition);
                // Row-one children ask for bottom padding and row-two children do not, which
                // separates the two rows.
                item.isNeedPaddingBottom = true;
                parentBean.rowOneList.add(item);
            }
        }
        JSONArray rowTwoList = mJSONObject2.optJSONArray("rowTwoContentList");
        if (rowTwoList != null && rowTwoList.length() > 0) {
            for (int j = 0; j < rowTwoList.length(); j++) {
                JSONObject rowTwoListObject = rowTwoList.optJSONObject(j);
                MainContentSpecialChildBean item = createSpecialChildBean(rowTwoListObject, typePosition);
                item.isNeedPaddingBottom = false;
                parentBean.rowTwoList.add(item);
            }
        }
        return parentBean;
    }

    /**
     * Copies the display fields, keeping totalCount and doneCount as strings. It then picks a pair
     * of layered icons from the value getContentType() returns. Unlisted content types leave
     * layer1Res and layer2Res unset. Type 16 also sets isTint false.
     */
    private MainContentSpecialChildBean createSpecialChildBean(JSONObject rowOneListObject, int blockType) {
        MainContentSpecialChildBean item = new MainContentSpecialChildBean();
        item.blockType = blockType;
        item.title = rowOneListObject.optString("name");
        item.count = rowOneListObject.optString("totalCount");
        item.contentType = rowOneListObject.optInt("contentType");
        item.description = rowOneListObject.optString("content");
        item.doneCount = rowOneListObject.optString("doneCount");
        item.isNew = rowOneListObject.optInt("isNew");
        switch (item.getContentType()) {
            case 1:
                item.layer1Res = R.drawable.library_icon_xlarge_speckenglish01;
                item.layer2Res = R.drawable.library_icon_xlarge_speckenglish02;
                break;
            case 2:
                item.layer1Res = R.drawable.library_icon_xlarge_listeningpractice01;
                item.layer2Res = R.drawable.library_icon_xlarge_listeningpractice02;
                break;
            case 7:
                item.layer1Res = R.drawable.library_icon_xlarge_reading01;
                item.layer2Res = R.drawable.library_icon_xlarge_reading02;
                break;
            case 6:
                item.layer1Res = R.drawable.library_icon_xlarge_recitewords01;
                item.layer2Res = R.drawable.library_icon_xlarge_recitewords02;
                break;
            case 8:
                item.layer1Res = R.drawable.library_icon_xlarge_writingtranslation01;
                item.layer2Res = R.drawable.library_icon_xlarge_writingtranslation02;
                break;
            case 4:
                item.layer1Res = R.drawable.library_icon_xlarge_column01;
                item.layer2Res = R.drawable.library_icon_xlarge_column02;
                break;
            case 5:
                item.layer1Res = R.drawable.library_icon_xlarge_examassistant01;
                item.layer2Res = R.drawable.library_icon_xlarge_examassistant02;
                break;
            case 16:
                item.layer1Res = R.drawable.library_icon_xlarge_video01;
                item.layer2Res = R.drawable.library_icon_xlarge_video02;
                item.isTint = false;
                break;
        }
        return item;
    }

    /**
     * 处理mediaList，courseList，listeningList，speakingList，readingList
     *
     * @param mJSONObject2 JSONObject对象
     * @param mainList     数据形参
     * @param typePosition 模块的type值
     */
    private void handleContentList(JSONObject mJSONObject2, List<MainContentBaseBean> mainList, int typePosition) {
        // Each child of "contentList" becomes one row. contentType 9 gives an operation bean and
        // 10 an ad bean, whatever the block. Other children get the bean for the block type.
        // Operation and ad beans take mainList.size() as position, but content beans take j, their
        // index inside the block.
        JSONArray childList = mJSONObject2.optJSONArray("contentList");
        if (childList != null && childList.length() > 0) {
            for (int j = 0; j < childList.length(); j++) {
                JSONObject child = childList.optJSONObject(j);
                int contentType = child.optInt("contentType");
                if (contentType == 9) {
                    MainContentOperationBean operationBean = createOperationBean(child, typePosition, mainList.size());
                    mainList.add(operationBean);
                } else if (contentType == 10) {
                    MainContentAdBean adBean = createAdBean(child, typePosition, mainList.size());
                    mainList.add(adBean);
                } else {
                    switch (typePosition) {
                        case 4:
                            MainContentCourseBean courseBean = createCourseBean(child, typePosition, j);
                            // isLast is decided by index in contentList. If the final child is an
                            // operation or ad entry, no content bean in that block is marked last.
                            if (j == (childList.length() - 1)) {
                                courseBean.isLast = true;
                            }
                            mainList.add(courseBean);
                            break;
                        case 5:
                            MainContentListeningBean listeningBean = createListeningBean(child, typePosition, j);
                            if (j == (childList.length() - 1)) {
                                listeningBean.isLast = true;
                            }
                            mainList.add(listeningBean);
                            break;
                        case 6:
                            MainContentSpeakingBean speaking = createSpeakingBean(child, typePosition, j);
                            if (j == (childList.length() - 1)) {
                                speaking.isLast = true;
                            }
                            mainList.add(speaking);
                            break;
                        case 7:
                        case 8:
                            MainContentReadingBean readingBean = createReadingBean(child, typePosition, j);
                            if (j == (childList.length() - 1)) {
                                readingBean.isLast = true;
                            }
                            mainList.add(readingBean);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Course rows are built directly rather than through createNormalBean. They use viewType 4,
     * and the teacher name and school hour become the two content tags.
     */
    private MainContentCourseBean createCourseBean(JSONObject child, int typePosition, int currentSize) {
        MainContentCourseBean bean = new MainContentCourseBean();
        bean.viewType = 4;
        bean.blockType = typePosition;
        bean.position = currentSize;
        bean.title = child.optString("name");
        bean.imageUrl = child.optString("image");
        bean.imageTag = child.optString("desc");
        bean.id = child.optInt("id");
        bean.contentTag1 = child.optString("teacherName");
        bean.contentTag2 = child.optString("schoolHour");
        return bean;
    }


    private MainContentListeningBean createListeningBean(JSONObject child, int typePosition, int currentSize) {
        MainContentListeningBean bean = new MainContentListeningBean();
        MainContentNormalBean normalBean = createNormalBean(child, typePosition, currentSize);
        bean.copy(normalBean);

        // A positive mediaTime is formatted into imageTag through Utils.formatSeconds. Zero or an
        // absent value leaves imageTag as copied from the normal bean.
        long mediaTime = child.optLong("mediaTime");
        if (mediaTime > 0) {
            bean.imageTag = Utils.formatSeconds(mediaTime, false);
        }
        bean.catId = child.optInt("catid");
        bean.cid = child.optString("cid");
        bean.cidTitle = child.optString("cidTitle");
        bean.catName = child.optString("catname");
        // Overrides the image URL from the copied normal bean with the "picture" field.
        bean.imageUrl = child.optString("picture");
        bean.views = child.optInt("views");
        bean.mediaLrc = child.optString("mediaLrc");
        bean.mediaUrl = child.optString("mediaUrl");
        bean.mediaSize = child.optString("mediaSize");
        bean.mediaType = child.optInt("mediaType");
        bean.onlineTime = child.optLong("onlineTime");
        bean.mediaTime = mediaTime;
        bean.id = child.optInt("id");
        try {
            // Writes the picture URL back into the source JSON under "smallpic". This must happen
            // before toString below so that the stored json string includes it.
            child.put("smallpic", bean.imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean.json = child.toString();
        // viewType 9 replaces the 5 set by createNormalBean; from is also set to 9.
        bean.viewType = 9;
        bean.from = 9;
        return bean;
    }


    /**
     * Reading rows take the common fields from createNormalBean, then replace the image with
     * "picture" and set viewType 8. Block types 7 and 8 both use this builder.
     */
    private MainContentReadingBean createReadingBean(JSONObject child, int typePosition, int currentSize) {
        MainContentReadingBean bean = new MainContentReadingBean();
        MainContentNormalBean normalBean = createNormalBean(child, typePosition, currentSize);
        bean.copy(normalBean);

        bean.id = child.optInt("id");
        bean.description = child.optString("description");
        bean.views = child.optInt("views");
        bean.mediaType = child.optInt("mediaType");
        bean.mediaUrl = child.optString("mediaUrl");
        bean.imageUrl = child.optString("picture");
        bean.showType = child.optInt("showType");
        bean.userId = child.optString("userId");
        bean.userName = child.optString("userName");
        bean.viewType = 8;
        return bean;
    }

    /**
     * Speaking rows keep the "image" field as the image and use viewType 7.
     */
    private MainContentSpeakingBean createSpeakingBean(JSONObject jsonObj, int typePosition, int currentSize) {
        MainContentSpeakingBean bean = new MainContentSpeakingBean();
        MainContentNormalBean normalBean = createNormalBean(jsonObj, typePosition, currentSize);
        bean.copy(normalBean);

        bean.id = jsonObj.optInt("id");
        bean.imageUrl = jsonObj.optString("image");
        bean.viewType = 7;
        return bean;
    }

    /**
     * Shared base for listening, reading and speaking beans. Its viewType 5 is overwritten by each
     * caller. The first two "tags" entries become contentTag1 and contentTag2; missing ones stay
     * unset.
     */
    private MainContentNormalBean createNormalBean(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentNormalBean bean = new MainContentNormalBean();
        bean.viewType = 5;
        bean.blockType = typePosition;
        bean.position = currentSize;
        bean.contentType = mJSONObject2.optInt("contentType");
        bean.title = mJSONObject2.optString("title");
        bean.imageUrl = mJSONObject2.optString("image");
        JSONArray tagsArray = mJSONObject2.optJSONArray("tags");
        if (tagsArray != null && tagsArray.length() > 0) {
            if (tagsArray.length() > 0) {
                bean.contentTag1 = tagsArray.optString(0);
            }
            if (tagsArray.length() > 1) {
                bean.contentTag2 = tagsArray.optString(1);
            }
        }
        return bean;
    }

    /**
     * Operation rows use viewType 2. Their showUrl and clickUrl lists are null when the key is
     * absent or null, and empty when the value is not an array.
     */
    private MainContentOperationBean createOperationBean(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentOperationBean bean = new MainContentOperationBean();
        bean.viewType = 2;
        bean.blockType = typePosition;
        bean.position = currentSize;
        bean.contentType = mJSONObject2.optInt("contentType");
        bean.imageUrl = mJSONObject2.optString("image");
        bean.jumpType = mJSONObject2.optInt("jumpType");
        bean.jumpUrl = mJSONObject2.optString("jumpUrl");
        if (!mJSONObject2.isNull("showUrl")) {
            bean.showUrlList = new ArrayList<>();
            JSONArray array = mJSONObject2.optJSONArray("showUrl");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    bean.showUrlList.add(array.optString(i));
                }
            }
        }
        if (!mJSONObject2.isNull("clickUrl")) {
            bean.clickUrlList = new ArrayList<>();
            JSONArray array = mJSONObject2.optJSONArray("clickUrl");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    bean.clickUrlList.add(array.optString(i));
                }
            }
        }
        return bean;
    }

    /**
     * Maps the ad stream's style string to a view type. "0" gives 10, "6" gives 11, "14" gives 12,
     * and any other style falls back to 10.
     */
    private MainContentAdBean createAdBean(JSONObject mJSONObject2, int typePosition, int currentSize) {
        MainContentAdBean bean = new MainContentAdBean();
        bean.mADStream = Utils.createAdStreamObject(mJSONObject2);
        bean.blockType = typePosition;
        bean.position = currentSize;
        //填充类型
        switch (bean.mADStream.mBean.style) {
            case "0":
                bean.viewType = 10;
                break;
            case "6":
                bean.viewType = 11;
                break;
            case "14":
                bean.viewType = 12;
                break;
            default:
                bean.viewType = 10;
                break;
        }
        return bean;
    }
}
