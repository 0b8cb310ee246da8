/*
 * Keeps the course search screen's data: recent queries stored through DBManage, and the combined
 * course and book results fetched from the searchAll endpoint. Database work and response parsing
 * run on PowerThreadPool's io thread, and each outcome reaches observers through postValue on one
 * of two LiveData fields, so callers observe the getters instead of reading return values.
 * addOrUpdate writes history, loadCourseHistorySearch reads it back and clearSearchCourseHistory
 * wipes it. loadSearchResultData fetches results and hands each book entry to parseNovel. Failed
 * requests and parse errors post null, so observers must treat null as "no result".
 */
package com.velberia.course.findcourse.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.findcourse.bean.AllSearchData;
import com.velberia.course.findcourse.bean.CourseListBean;
import com.velberia.course.findcourse.bean.SearchCourseHistoryBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchViewModel extends AndroidViewModel {
    /**
     * Upper bound on how many stored history entries loadCourseHistorySearch passes on.
     */
    private static final int MAX_COUNT = 20;
    private DBManage dbManage;
    private static final String SEARCH_ALL_URL = UrlConst.GOODS_URL + "/api/other/searchAll";
    /**
     * Latest history list; written from background threads only through postValue, and set to null
     * by clearSearchCourseHistory.
     */
    private MutableLiveData<List<String>> historyListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<String>> getHistoryListLiveData() {
        return historyListLiveData;
    }

    /**
     * Latest combined search result, or null after a network error, an empty body or a parse
     * failure.
     */
    private MutableLiveData<AllSearchData> mResultBeanMutableLiveData = new MutableLiveData<>();

    public SearchViewModel(@NonNull Application application) {
        super(application);
        dbManage = DBManage.getInstance(application);
    }

    /**
     * Reads stored history on the io thread and posts at most MAX_COUNT non-empty query strings,
     * in the order DBManage returns them. Null or empty entries are skipped, so fewer may appear.
     * A null or empty database result posts an empty list, not null.
     */
    public void loadCourseHistorySearch() {
        //加载历史搜索
        PowerThreadPool.ioThread(() -> {
            List<String> courseList = new ArrayList<>();
            List<SearchCourseHistoryBean> hisList = dbManage.getSearchCourseMessage();
            if (hisList != null && hisList.size() > 0) {
                // Below MAX_COUNT all rows are scanned, so 5 rows give indices 0 to 4. Exactly 20
                // or more rows fall to the else branch, which stops at index 19; 25 rows still
                // give at most 20 entries.
                if (hisList.size() > 0 && (hisList.size() < MAX_COUNT)) {
                    for (int i = 0; i < hisList.size(); i++) {

                        if (hisList.get(i) != null
                                && !TextUtils.isEmpty(hisList.get(i).getSearchCourseMessage())) {
                            courseList.add(hisList.get(i).getSearchCourseMessage());
                        }
                    }

                } else {
                    for (int i = 0; i < MAX_COUNT; i++) {
                        if (hisList.get(i) != null
                                && !TextUtils.isEmpty(hisList.get(i).getSearchCourseMessage())) {
                            courseList.add(hisList.get(i).getSearchCourseMessage());
                        }
                    }
                }
            }
            getHistoryListLiveData().postValue(courseList);
        });
    }

    /**
     * An existing query only gets a new timestamp and a new one is inserted, so repeated searches
     * do not add duplicate rows. This does not post to historyListLiveData;
     * loadCourseHistorySearch must run again to show the change.
     */
    public void addOrUpdate(String query) {
        PowerThreadPool.ioThread(() -> {
            if (dbManage.isSearchedCourseMessage(query)) {
                dbManage.updateSearchCourseMessage(query, System.currentTimeMillis());
            } else {
                dbManage.addSearchCourseMessage(query, System.currentTimeMillis());
            }
        });
    }

    /**
     * Observers receive null here, not an empty list; the null is posted before the delete is
     * issued.
     */
    public void clearSearchCourseHistory() {
        PowerThreadPool.ioThread(() -> {
            getHistoryListLiveData().postValue(null);
            dbManage.clearSearchCourseHistory();
        });
    }

    public MutableLiveData<AllSearchData> getResultBeanMutableLiveData() {
        return mResultBeanMutableLiveData;
    }

    /**
     * Sends a signed GET to SEARCH_ALL_URL on top of the common parameters. The keyword is
     * URL-encoded first, and start is sent as a decimal string. Course entries are mapped with
     * Gson and book entries with parseNovel. A list that is absent or empty in the response leaves
     * that field of AllSearchData unset.
     */
    public void loadSearchResultData(String keyword, int start) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        try {
            params.put("keyword", URLEncoder.encode(keyword, "utf8"));
            params.put("courseType", "1");
            params.put("start", start + "");
            int key = 1000005;
            params.put("key", key + "");
            // The signature input joins the key, the current time in whole seconds, Const.secret
            // and the user id, then is MD5-hashed. For example, 12,345,678 ms contributes "12345".
            String sign = key + "" + System.currentTimeMillis() / 1000 + Const.secret + Utils.getUID(getApplication());
            String signature = MD5Calculator.calculateMD5(sign);
            params.put("signature", signature);
            OkHttpUtils.get().url(SEARCH_ALL_URL).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A network failure posts null, the same value as an empty or unparseable
                    // body.
                    getResultBeanMutableLiveData().postValue(null);
                }

                @Override
                public void onResponse(String s) {
                    // Parsing moves to the io thread; postValue can be called from any thread.
                    PowerThreadPool.ioThread(() -> {
                        try {

                            if (TextUtils.isEmpty(s)) {
                                getResultBeanMutableLiveData().postValue(null);
                            } else {
                                // Any exception while walking the JSON, including one thrown
                                // inside parseNovel for a single book, drops the whole result and
                                // posts null.
                                try {
                                    Gson gson = new Gson();
                                    JSONObject info = new JSONObject(s);
                                    JSONObject data = info.optJSONObject("data");
                                    AllSearchData mResultBean = new AllSearchData();
                                    JSONArray courseListArr = data.optJSONArray("courseList");
                                    if (courseListArr != null && courseListArr.length() > 0) {
                                        List<CourseListBean> courseListBeans = new ArrayList<>();
                                        for (int i = 0; i < courseListArr.length(); i++) {
                                            JSONObject itemObject = courseListArr.optJSONObject(i);
                                            CourseListBean courseListBean = gson.fromJson(itemObject.toString(), CourseListBean.class);
                                            // Entries that Gson maps to null are dropped, so
                                            // courseList can be shorter than the JSON array.
                                            if (courseListBean != null) {
                                                courseListBeans.add(courseListBean);
                                            }
                                        }
                                        mResultBean.setCourseList(courseListBeans);
                                    }
                                    JSONArray bookList = data.optJSONArray("bookList");
                                    if (bookList != null && bookList.length() > 0) {
                                        List<MyNovelBean> novels = new ArrayList<>();
                                        for (int i = 0; i < bookList.length(); i++) {
                                            JSONObject item = bookList.optJSONObject(i);
                                            MyNovelBean myNovelBean = parseNovel(item);
                                            novels.add(myNovelBean);
                                        }
                                        mResultBean.setBookList(novels);
                                    }

                                    getResultBeanMutableLiveData().postValue(mResultBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getResultBeanMutableLiveData().postValue(null);
                                }
                            }

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
    }


    /**
     * Builds a MyNovelBean from one bookList entry. Price and server time come from the entry
     * itself, book metadata from its tbBookBasic object, and score and readers from tbReadInfo.
     * Missing numbers fall back to NaN for optDouble and 0 for optInt and optLong, so a missing
     * salePrice becomes the string "NaN". Each parsed book is also saved through
     * RecentWatchingManager with its id, cover and title.
     */
    private MyNovelBean parseNovel(JSONObject item) {
        MyNovelBean myNovelBean = new MyNovelBean();
        double currentPrice = item.optDouble("currentPrice");
        myNovelBean.currentPrice = currentPrice;
        JSONObject info = item.optJSONObject("tbBookBasic");
        long serverTime = item.optLong("serverTime");
        myNovelBean.mLimitServerTime = serverTime;
        myNovelBean.price = info.optDouble("salePrice") + "";
        myNovelBean.ageAppropriate = info.optString("ageAppropriate");
        myNovelBean.authorId = info.optString("authorId");
        myNovelBean.authorName = info.optString("authorName");
        myNovelBean.bookId = info.optInt("bookId");
        myNovelBean.copyright = info.optString("copyright");
        myNovelBean.cover = info.optString("cover");
        myNovelBean.salePrice = info.optDouble("price") + "";
        myNovelBean.description = info.optString("description");
        myNovelBean.words = info.optString("words");
        myNovelBean.titleCh = info.optString("titleCh");
        myNovelBean.title = info.optString("title");
        myNovelBean.authorName = info.optString("authorName");
        myNovelBean.seriesUrl = info.optString("seriesUrl");
        myNovelBean.mBenefitUrl = info.optString("benefitUrl");
        myNovelBean.buyAddr = info.optString("buyAddr");
        myNovelBean.buyTitle = info.optString("buyTitle");
        myNovelBean.audioSize = info.optString("audioSize");
        myNovelBean.audioUrl = info.optString("audioUrl");
        myNovelBean.tryAudioSize = info.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = info.optString("tryAudioUrl");
        myNovelBean.activityUrl = info.optString("activityUrl");
        myNovelBean.vipPrice = info.optDouble("vipPrice") + "";
        myNovelBean.mLimitPrice = info.optDouble("limitPrice") + "";
        myNovelBean.mLimitStartTime = info.optLong("limitStartTime");
        myNovelBean.mLimitEndTime = info.optLong("limitEndTime");
        JSONObject tbReadInfo = item.optJSONObject("tbReadInfo");
        myNovelBean.score = tbReadInfo.optInt("score");
        myNovelBean.readers = tbReadInfo.optString("readers");

        //保存最近观看
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId + "", myNovelBean.cover, myNovelBean.title);
        //解析label
        try {
            // Only the three listed label texts become EbookLabelBeans and any other label is
            // ignored. labelBeans stays null when tbBookLabels is absent or empty. An error here
            // is printed, and the book is still returned with the labels gathered so far.
            JSONArray labels = item.optJSONArray("tbBookLabels");
            if (labels != null && labels.length() > 0) {
                myNovelBean.labelBeans = new ArrayList<>();

                for (int i = 0; i < labels.length(); i++) {
                    String label = labels.getJSONObject(i).optString("label");
                    if (label.equals("原版") || label.equals("音频") || label.equals("英汉对照")) {
                        EbookLabelBean labelBean = new EbookLabelBean(label);
                        myNovelBean.labelBeans.add(labelBean);
                    }

                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return myNovelBean;
    }
}
