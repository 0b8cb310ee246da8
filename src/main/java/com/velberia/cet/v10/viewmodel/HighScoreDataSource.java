/*
 * Loads high-score listening or reading items page by page from a signed GET endpoint for the
 * Paging library. mType selects the endpoint and the parser: listening pages are keyed by a page
 * number starting at 0, and reading pages by the restime of the last item received. Each request
 * is built on the io pool and its response is parsed on the io pool again. The parsed items go to
 * the paging callback while mNetworkState reports first-load, loading, loaded, all or error
 * states. A next key of -1 marks the end, and loadAfter stops when it sees it.
 */
package com.velberia.cet.v10.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.velberia.Application.KApp;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.bean.HighScoreReadingBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.practicalexamples.bean.NetworkState;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighScoreDataSource<B extends MainContentNormalBean> extends PageKeyedDataSource<Integer, B> {

    /**
     * Observed through the factory's source LiveData. Every state is set with postValue, so it can
     * be updated from pool threads.
     */
    public MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();
    /**
     * Sent unchanged as the request's type parameter.
     */
    private String mSubType;
    /**
     * Compared against "listen" and "read" to choose the endpoint, the paging key and the parser;
     * any other value leaves the URL at its base.
     */
    String mType;
    /**
     * Title written into each listening item's publication field and into its stored JSON copy.
     */
    String mSubTypeTitle;

    public HighScoreDataSource(String mSubType, String mType, String mSubTypeTitle) {
        this.mSubType = mSubType;
        this.mType = mType;
        this.mSubTypeTitle = mSubTypeTitle;
    }

    /**
     * Fetches the first page. Listening asks for page 0 and hands on next key 1; reading asks with
     * restime 0 and hands on the restime of the last item. The previous key 0 is never used
     * because loadBefore does nothing.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, B> callback) {
        // Posted before the background work starts, so the first-load state is visible at once.
        mNetworkState.postValue(NetworkState.FIRST_LOADING());
        PowerThreadPool.ioThread(() -> {
            // LinkedHashMap keeps insertion order, so the common parameters come first and the
            // query values below follow them.
            LinkedHashMap<String, String> params1 = Utils.getCommonParams(KApp.getApplication());
            params1.put("identity", Utils.getV10Identity()+"");
            params1.put("key", "1000001");
            params1.put("type", mSubType);

            String url = UrlConst.WRITE_URL;
            // Listening is paged by page number, reading by a restime cursor with a fixed size of
            // 10.
            if (mType.equals("listen")) {
                url = url + "/write/exam/listen/column/list";
                params1.put("page", "0");
            } else if (mType.equals("read")) {
                url = url + "/write/exam/read/column/list";
                params1.put("size", "10");
                params1.put("restime", "0");
            }
            // The signature is computed over the parameters and path before it is added, so it
            // never covers itself; a parameter added after this line would not be signed.
            String signature = Utils.getSignatureWithPath(params1, url, Crypto.getOxfordDownloadSecret());
            params1.put("signature", signature);
            // The URL doubles as the request tag.
            OkHttpUtils.get().url(url)
                    .params(params1)
                    .tag(url)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed first request only reports the error; callback.onResult is not
                    // called.
                    mNetworkState.postValue(NetworkState.error(e.getMessage()));
                }

                @Override
                public void onResponse(final String response) {
                    // Parsing moves back onto the io pool instead of running on the thread that
                    // delivers the callback.
                    PowerThreadPool.ioThread(() -> {
                        try {
                            if (mType.equals("listen")) {
                                List<HighScoreListeningBean> listeningBeanList = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.optJSONArray("list");
                                // A missing or empty list still delivers an empty first page, with
                                // next key 1 for listening and -1 for reading.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject eachObj = array.optJSONObject(i);
                                        HighScoreListeningBean dataListeningBean = new HighScoreListeningBean();
                                        // A copy of the item gets the publication title added and
                                        // is kept as dataJson, while the unmodified item goes to
                                        // the parser.
                                        JSONObject jsonse = new JSONObject(eachObj.toString());
                                        jsonse.put("publication", mSubTypeTitle);
                                        dataListeningBean.dataJson = jsonse.toString();
                                        ListeningDataParse.json2HighScoreListeningBean(eachObj, dataListeningBean);
                                        dataListeningBean.isHighScore = true;
                                        dataListeningBean.publication = mSubTypeTitle;
                                        dataListeningBean.viewType = 1;
                                        dataListeningBean.from = 11;
                                        listeningBeanList.add(dataListeningBean);
                                    }
                                }
                                // The raw List cast lets the concrete bean list be delivered as
                                // List<B>. Keys 0 and 1 make the first loadAfter request page 1.
                                callback.onResult((List) listeningBeanList, 0, 1);
                            } else if (mType.equals("read")) {
                                List<HighScoreReadingBean> readingBeanList = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    HighScoreReadingBean dataReadingBean;
                                    JSONObject eachObj;
                                    for (int i = 0; i < array.length(); i++) {
                                        dataReadingBean = new HighScoreReadingBean();
                                        eachObj = array.optJSONObject(i);
                                        // Most fields come from the nested comment object, while
                                        // dataJson keeps the whole item, tags included.
                                        JSONObject commentobj = eachObj.optJSONObject("comment");
                                        dataReadingBean.dataJson = eachObj.toString();

                                        // The opt getters fall back to defaults for missing keys
                                        // instead of throwing; a missing comment object throws
                                        // inside the try and ends as an error state.
                                        dataReadingBean.id = commentobj.optInt("id");
                                        dataReadingBean.description = commentobj.optString("description");
                                        dataReadingBean.views = commentobj.optInt("views");
                                        dataReadingBean.mediaType = commentobj.optInt("mediaType");
                                        dataReadingBean.mediaUrl = commentobj.optString("mediaUrl");
                                        dataReadingBean.imageUrl = commentobj.optString("imageUrl");
                                        dataReadingBean.showType = commentobj.optInt("contentType");
                                        dataReadingBean.userId = commentobj.optString("userId");
                                        dataReadingBean.userName = commentobj.optString("userName");
                                        dataReadingBean.title = commentobj.optString("title");
                                        // resTime becomes the cursor for the next request.
                                        dataReadingBean.resTime = commentobj.optInt("restime");

                                        JSONArray jsonArray = eachObj.optJSONArray("tags");
                                        // Only the first two tags are kept: one tag fills
                                        // contentTag1 only, and none leaves both unset.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            if (jsonArray.length() > 0) {
                                                dataReadingBean.contentTag1 = jsonArray.optString(0);
                                            }
                                            if (jsonArray.length() > 1) {
                                                dataReadingBean.contentTag2 = jsonArray.optString(1);
                                            }
                                        }
                                        dataReadingBean.viewType = 1;
                                        readingBeanList.add(dataReadingBean);
                                    }
                                }
                                // The next key is the restime of the last item, or -1 when the
                                // list is empty.
                                callback.onResult((List) readingBeanList, 0, readingBeanList.isEmpty() ? -1 : readingBeanList.get(readingBeanList.size() - 1).resTime);
                            }
                            // LOADED is posted after either branch has delivered its page; a JSON
                            // exception skips it and posts an error instead.
                            mNetworkState.postValue(NetworkState.LOADED());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mNetworkState.postValue(NetworkState.error(e.getMessage()));
                        }

                    });

                }
            });
        });

    }

    /**
     * Pages are only appended; nothing is ever loaded before the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, B> callback) {

    }

    /**
     * Fetches the page after params.key. For listening, key 3 sends page=3 and, unless isEnd is 1,
     * hands on 4. For reading, key 1700 sends restime=1700 and hands on the restime of the last
     * item in the new page.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, B> callback) {
        // -1 is the end marker set by earlier loads; returning without calling the callback ends
        // appending.
        if (params.key == -1) {
            return;
        }
        // LOADING rather than FIRST_LOADING tells appending apart from the first load.
        mNetworkState.postValue(NetworkState.LOADING());
        PowerThreadPool.ioThread(() -> {
            LinkedHashMap<String, String> params1 = Utils.getCommonParams(KApp.getApplication());
            params1.put("identity", Utils.getV10Identity()+"");
            params1.put("key", "1000001");
            // Same base parameters as the first load; only the paging values differ.
            params1.put("type", mSubType);

            String url = UrlConst.WRITE_URL;

            if (mType.equals("listen")) {
                url = url + "/write/exam/listen/column/list";
                params1.put("page", params.key + "");
            } else if (mType.equals("read")) {
                url = url + "/write/exam/read/column/list";
                params1.put("size", "10");
                params1.put("restime", params.key + "");
            }

            // Signed before the signature is added, as in loadInitial.
            String signature = Utils.getSignatureWithPath(params1, url, Crypto.getOxfordDownloadSecret());
            params1.put("signature", signature);
            OkHttpUtils.get().url(url)
                    .params(params1)
                    .tag(url)
                    .build().execute(new StringCallback() {
                // Holds the end-of-list result for this request only, since each loadAfter call
                // creates a new callback object.
                boolean mIsAll = false;
                // Errors here are reported through the network state.
                @Override
                public void onError(Call call, Exception e, int id) {
                    mNetworkState.postValue(NetworkState.error(e.getMessage()));
                }

                @Override
                public void onResponse(final String response) {
                    // Parsing again runs on the io pool rather than on the delivering thread.
                    PowerThreadPool.ioThread(() -> {
                        try {
                            if (mType.equals("listen")) {
                                List<HighScoreListeningBean> listeningBeanList = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject eachObj = array.optJSONObject(i);
                                        HighScoreListeningBean dataListeningBean = new HighScoreListeningBean();
                                        JSONObject jsonse = new JSONObject(eachObj.toString());
                                        jsonse.put("publication", mSubTypeTitle);
                                        dataListeningBean.dataJson = jsonse.toString();
                                        ListeningDataParse.json2HighScoreListeningBean(eachObj, dataListeningBean);
                                        dataListeningBean.isHighScore = true;
                                        dataListeningBean.viewType = 1;
                                        dataListeningBean.publication = mSubTypeTitle;
                                        dataListeningBean.from = 11;
                                        listeningBeanList.add(dataListeningBean);
                                    }
                                }
                                // Only isEnd equal to 1 ends listening pagination; an empty
                                // listening page without it still hands on the next page number.
                                mIsAll = jsonObject.optInt("isEnd") == 1;
                                if (mIsAll) {
                                    mNetworkState.postValue(NetworkState.ALL());
                                } else {
                                    mNetworkState.postValue(NetworkState.LOADED());
                                }
                                // Example: key 2 with isEnd 0 gives next key 3; isEnd 1 gives -1,
                                // which loadAfter then ignores.
                                callback.onResult((List) listeningBeanList, mIsAll ? -1 : params.key + 1);
                            } else if (mType.equals("read")) {
                                List<HighScoreReadingBean> readingBeanList = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    HighScoreReadingBean dataReadingBean;
                                    JSONObject eachObj;
                                    for (int i = 0; i < array.length(); i++) {
                                        dataReadingBean = new HighScoreReadingBean();
                                        eachObj = array.optJSONObject(i);
                                        // Same field mapping as the first reading page: item
                                        // fields come from comment, and dataJson keeps the whole
                                        // item.
                                        JSONObject commentobj = eachObj.optJSONObject("comment");
                                        dataReadingBean.dataJson = eachObj.toString();
                                        dataReadingBean.id = commentobj.optInt("id");
                                        dataReadingBean.description = commentobj.optString("description");
                                        dataReadingBean.views = commentobj.optInt("views");
                                        dataReadingBean.mediaType = commentobj.optInt("mediaType");
                                        dataReadingBean.mediaUrl = commentobj.optString("mediaUrl");
                                        dataReadingBean.imageUrl = commentobj.optString("imageUrl");
                                        dataReadingBean.showType = commentobj.optInt("contentType");
                                        dataReadingBean.userId = commentobj.optString("userId");
                                        dataReadingBean.userName = commentobj.optString("userName");
                                        dataReadingBean.title = commentobj.optString("title");
                                        dataReadingBean.resTime = commentobj.optInt("restime");

                                        JSONArray jsonArray = eachObj.optJSONArray("tags");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            if (jsonArray.length() > 0) {
                                                dataReadingBean.contentTag1 = jsonArray.optString(0);
                                            }
                                            if (jsonArray.length() > 1) {
                                                dataReadingBean.contentTag2 = jsonArray.optString(1);
                                            }
                                        }
                                        dataReadingBean.viewType = 1;
                                        readingBeanList.add(dataReadingBean);
                                    }
                                }

                                // An empty page counts as the last one, so get(-1) is never reached.
                                mIsAll = jsonObject.optInt("isEnd") == 1 || readingBeanList.isEmpty();
                                if (mIsAll) {
                                    mNetworkState.postValue(NetworkState.ALL());
                                } else {
                                    mNetworkState.postValue(NetworkState.LOADED());
                                }
                                // The restime of the last item becomes the cursor for the next
                                // page.
                                callback.onResult((List) readingBeanList, mIsAll ? -1 : readingBeanList.get(readingBeanList.size() - 1).resTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure posts an error and leaves the callback uncalled for
                            // this key.
                            mNetworkState.postValue(NetworkState.error(e.getMessage()));
                        }

                    });
                }
            });
        });
    }
}
