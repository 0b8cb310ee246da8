/*
 * Backs a search screen in two parts: a course-search history kept in the local database, and a
 * combined course-and-book search request. History reads, writes and clearing each run on the IO
 * pool and hand results over with postValue, so observers get them on the main thread some time
 * later. The search builds signed query parameters and fires an asynchronous GET. The JSON reply
 * is parsed back on the IO pool, and either an AllSearchData or null is posted to a second
 * LiveData.
 */
package com.velberia.academy;

import android.app.Application;
import android.text.TextUtils;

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
     * Upper bound on how many history entries are published by loadCourseHistorySearch.
     */
    private static final int MAX_COUNT = 20;
    private static final String SEARCH_ALL_URL = UrlConst.GOODS_URL + "/api/other/searchAll";
    /**
     * Receives an empty list when nothing is stored and null after clearSearchCourseHistory, so
     * observers must handle both.
     */
    private MutableLiveData<List<String>> historyListLiveData = new MutableLiveData<>();
    private DBManage dbManage;
    public SearchViewModel(Application application) {
        super(application);
        dbManage = DBManage.getInstance(application);
    }

    public MutableLiveData<List<String>> getHistoryListLiveData() {
        return historyListLiveData;
    }

    /**
     * Keeps at most the first MAX_COUNT rows in the order getSearchCourseMessage returns them, and
     * drops null rows and empty messages. Example: 25 rows of which 3 among the first 20 are empty
     * gives a list of 17.
     */
    public void loadCourseHistorySearch(){
        PowerThreadPool.ioThread(()->{
            List<String> historyList = new ArrayList<>();
            List<SearchCourseHistoryBean> data = dbManage.getSearchCourseMessage();
            if (data != null && data.size() > 0) {
                // Sizes 1 to 19 walk the whole list. A size of 20 or more goes to the else branch,
                // which reads indices 0 to 19; those always exist there because size is at least
                // MAX_COUNT.
                if (data.size() > 0 && data.size() < MAX_COUNT) {
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i) != null && !TextUtils.isEmpty(data.get(i).getSearchCourseMessage()))
                            historyList.add(data.get(i).getSearchCourseMessage());
                    }
                } else {
                    for (int i = 0; i < MAX_COUNT; i++) {
                        if(data.get(i) != null && !TextUtils.isEmpty(data.get(i).getSearchCourseMessage()))
                            historyList.add(data.get(i).getSearchCourseMessage());
                    }
                }
            }
            // Posted even when empty, so observers always get an update after a load.
            getHistoryListLiveData().postValue(historyList);
        });
    }
    /**
     * Picks update or insert based on isSearchedCourseMessage, both stamped with the current time.
     * It does not reload the history, so call loadCourseHistorySearch afterwards for the list to
     * show the change.
     */
    public void addOrUpdate(String data) {
        PowerThreadPool.ioThread(()-> {
            if (dbManage.isSearchedCourseMessage(data)) {
                dbManage.updateSearchCourseMessage(data, System.currentTimeMillis());
            } else {
                dbManage.addSearchCourseMessage(data, System.currentTimeMillis());
            }
        });

    }


    public void clearSearchCourseHistory(){
        PowerThreadPool.ioThread(()-> {
            // The UI is cleared by posting null before the database delete runs on this same
            // thread.
            getHistoryListLiveData().postValue(null);
            dbManage.clearSearchCourseHistory();
        });
    }

    /**
     * Null here means a network error, an empty body, or a parse failure.
     */
    private MutableLiveData<AllSearchData> mResultBeanMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<AllSearchData> getResultBeanMutableLiveData() {
        return mResultBeanMutableLiveData;
    }

    /**
     * keyword must not be null, because URLEncoder.encode would throw a NullPointerException that
     * the catch below does not handle.
     */
    public void loadSearchResultData(String keyword, int start) {
        LinkedHashMap<String, String> param = Utils.getCommonParams(KApp.getApplication());
        try {
            // The keyword is percent-encoded here, before it is placed in the parameter map.
            param.put("keyword", URLEncoder.encode(keyword, "utf8"));
            param.put("courseType", "1");
            param.put("start", start + "");
            param.put("key", "1000005");
            // The signature is an MD5 over the key, the current Unix seconds, Const.secret and the
            // user ID joined together. The seconds value is computed inline and is not added to
            // param.
            param.put("signature", MD5Calculator.calculateMD5("1000005" + System.currentTimeMillis() / 1000 + Const.secret + Utils.getUID(getApplication())));
            OkHttpUtils.get()
                    .url(SEARCH_ALL_URL)
                    .params(param)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failure posts null straight from the callback, without going
                            // through the IO pool.
                            mResultBeanMutableLiveData.postValue(null);
                        }

                        @Override
                        public void onResponse(String response) {
                        	// Parsing is moved off the callback thread. The result reaches
                        	// observers only through postValue.
                        	PowerThreadPool.ioThread(() -> {
	                            try {
	                                if (TextUtils.isEmpty(response)) {
	                                    getResultBeanMutableLiveData().postValue(null);
	                                } else {
	                                    try {
	                                        Gson gson = new Gson();
	                                        // A reply without a "data" object leaves object null.
	                                        // The next optJSONArray call then throws, and the
	                                        // inner catch posts null.
	                                        JSONObject object = new JSONObject(response).optJSONObject("data");
	                                        AllSearchData result = new AllSearchData();
	                                        JSONArray courseArray = object.optJSONArray("courseList");
	                                        // A missing or empty courseList leaves the course list
	                                        // of the result unset.
	                                        if (courseArray != null && courseArray.length() > 0) {
	                                            List<CourseListBean> courseList = new ArrayList<>();
	                                            for (int i = 0; i < courseArray.length(); i++) {
	                                                // Each element is serialised back to text and mapped
	                                                // by Gson. A non-object element makes optJSONObject
	                                                // return null, and toString then throws, which fails
	                                                // the whole search to null.
	                                                CourseListBean courseListBean = gson.fromJson(courseArray.optJSONObject(i).toString(), CourseListBean.class);
	                                                if (courseListBean != null) {
	                                                    courseList.add(courseListBean);
	                                                }
	                                            }
	                                            result.setCourseList(courseList);
	                                        }

	                                        JSONArray bookArray = object.optJSONArray("bookList");
	                                        if (bookArray != null && bookArray.length() > 0) {
	                                            List<MyNovelBean> bookBeans = new ArrayList<>();
	                                            for (int i = 0; i < bookArray.length(); i++) {
	                                                JSONObject o = bookArray.optJSONObject(i);
	                                                // Book beans are added without a null check.
	                                                // parseNovel always returns a new bean, but it
	                                                // throws when an element or its tbBookBasic is
	                                                // missing, which fails the whole search to null.
	                                                MyNovelBean myNovelBean = parseNovel(o);
	                                                bookBeans.add(myNovelBean);
	                                            }
	                                            result.setBookList(bookBeans);
	                                        }
	                                        getResultBeanMutableLiveData().postValue(result);
	                                    }catch (Exception e){
	                                        e.printStackTrace();
	                                        getResultBeanMutableLiveData().postValue(null);
	                                    }
	                                }
	                            } catch (Exception e) {
	                                // Only logs: nothing is posted on this path.
	                                e.printStackTrace();
	                            }
	                        });
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and nothing is posted.
            e.printStackTrace();
        }

    }

    /**
     * Fills a bean from top-level fields and the nested tbBookBasic and tbReadInfo objects. As a
     * side effect it records each parsed book's id, cover and title through RecentWatchingManager.
     */
    private MyNovelBean parseNovel(JSONObject object) {

        MyNovelBean myNovelBean = new MyNovelBean();

        // optDouble yields NaN when the key is missing.
        myNovelBean.currentPrice = object.optDouble("currentPrice");
        JSONObject tbBookBasic = object.optJSONObject("tbBookBasic");
        myNovelBean.mLimitServerTime = object.optLong("serverTime");
        // Price strings come from joining a double onto a string. Example: 12 becomes "12.0", and
        // a missing key becomes "NaN".
        myNovelBean.price = "" + tbBookBasic.optDouble("salePrice");
        myNovelBean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
        myNovelBean.authorId = tbBookBasic.optString("authorId");
        myNovelBean.authorName = tbBookBasic.optString("authorName");
        myNovelBean.bookId = tbBookBasic.optInt("bookId");
        myNovelBean.copyright = tbBookBasic.optString("copyright");
        myNovelBean.cover = tbBookBasic.optString("cover");
        myNovelBean.salePrice = "" + tbBookBasic.optDouble("price");
        myNovelBean.description = tbBookBasic.optString("description");
        myNovelBean.words = tbBookBasic.optString("words");
        myNovelBean.titleCh = tbBookBasic.optString("titleCh");
        myNovelBean.title = tbBookBasic.optString("title");
        myNovelBean.authorName = tbBookBasic.optString("authorName");
        myNovelBean.seriesUrl = tbBookBasic.optString("seriesUrl");
        myNovelBean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
        myNovelBean.buyAddr = tbBookBasic.optString("buyAddr");
        myNovelBean.buyTitle = tbBookBasic.optString("buyTitle");
        myNovelBean.audioSize = tbBookBasic.optString("audioSize");
        myNovelBean.audioUrl = tbBookBasic.optString("audioUrl");
        myNovelBean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
        myNovelBean.activityUrl = tbBookBasic.optString("activityUrl");
        myNovelBean.vipPrice = "" + tbBookBasic.optDouble("vipPrice");
        myNovelBean.mLimitPrice = "" + tbBookBasic.optDouble("limitPrice");
        myNovelBean.mLimitStartTime = tbBookBasic.optLong("limitStartTime");
        myNovelBean.mLimitEndTime = tbBookBasic.optLong("limitEndTime");
        JSONObject tbReadInfo = object.optJSONObject("tbReadInfo");
        // A missing tbReadInfo makes this throw, and the caller's catch turns that into a null
        // result.
        myNovelBean.score = tbReadInfo.optInt("score");
        myNovelBean.readers = tbReadInfo.optString("readers");
        // Runs on the IO thread for every book in the results, not only the ones the user opens.
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId + "", myNovelBean.cover, myNovelBean.title);

        //书籍标签
        try {
            // Labels are parsed in their own try block, so a malformed label array loses only the
            // labels and not the book.
            JSONArray tbBookLabels = object.optJSONArray("tbBookLabels");
            if (tbBookLabels != null && tbBookLabels.length() > 0) {
                // labelBeans is assigned only when the array is non-empty. Otherwise the bean
                // keeps its default.
                myNovelBean.labelBeans = new ArrayList<>();
                for (int i = 0; i < tbBookLabels.length(); i++) {
                    JSONObject jsonObject = tbBookLabels.getJSONObject(i);
                    // optString never returns null, so the equals calls below cannot throw.
                    String label = jsonObject.optString("label");
                    //只保留原版、音频、英汉对照标签
                    if (label.equals("原版") || label.equals("音频") || label.equals("英汉对照")) {
                        myNovelBean.labelBeans.add(new EbookLabelBean(label));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myNovelBean;
    }




}
