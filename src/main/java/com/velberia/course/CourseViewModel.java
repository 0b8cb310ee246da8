/*
 * Loads course home page sections and chapter download lists for the course module and publishes
 * each result through a LiveData field. Network calls go through OkHttpUtils callbacks, and
 * parsing and Room queries move to IO threads via PowerThreadPool or RxJava; results are sent with
 * postValue, so observers get them on the main thread. The download methods need the migration
 * callback from the superclass and return without posting anything when it is absent. Home data
 * flows from loadCourseHomeData or loadCourseWithId into parseHomeListJSON and then
 * parseCourseHomeData, which turns each server slot into one or more list items using the make*
 * helpers.
 */
package com.velberia.course;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.cache.ChapterDownloadBean;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.database.entity.CourseExpireTable;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.home.CourseItemType;
import com.velberia.course.home.bean.CourseCategoryData;
import com.velberia.course.home.bean.CourseHomeBannerData;
import com.velberia.course.home.bean.CourseHomeData;
import com.velberia.course.home.bean.CourseHomeSingleImageData;
import com.velberia.course.home.bean.CourseHomeTitleData;
import com.velberia.course.home.bean.CourseHomeType10Data;
import com.velberia.course.home.bean.CourseHomeType12Data;
import com.velberia.course.home.bean.CourseHomeType13Data;
import com.velberia.course.home.bean.CourseHomeType14Data;
import com.velberia.course.home.bean.CourseHomeType5Data;
import com.velberia.course.home.bean.CourseHomeType6Data;
import com.velberia.course.home.bean.CourseHomeType9Data;
import com.velberia.course.home.bean.CourseListItemBottomData;
import com.velberia.course.home.bean.CourseVipImageData;
import com.velberia.course.home.bean.OperationVoListBean;
import com.velberia.course.model.INormalItemData;
import com.velberia.util.IdentityUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Extends CourseMigrationViewModel, which supplies getMigrationCallback; that callback is the
 * source of download status, progress, finished and in-progress lists, and the network params for
 * the download request.
 */
public class CourseViewModel extends CourseMigrationViewModel {

    private static final String TAG = CourseViewModel.class.getSimpleName();
    /**
     * Holds the flat list of home items for the adapter; null is posted on request failure,
     * unparsable JSON or a missing or empty data array.
     */
    private MutableLiveData<List<CourseItemType>> courseHomeLiveData = new MutableLiveData<>();

    /**
     * Holds the chapter list for the download page of one course; null is posted when the response
     * has no chapter list or parsing fails.
     */
    private MutableLiveData<ChapterDownloadBean> downloadBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the local database rows for a course's finished downloads, or null when the callback
     * reports no finished list.
     */
    private MutableLiveData<List<INormalItemData>> downloadedListLiveData = new MutableLiveData<>();
    /**
     * Receives the request exception; for the download list it is posted only when no cached rows
     * exist to fall back on.
     */
    private MutableLiveData<Exception> netErrorLiveData = new MutableLiveData<>();
    /**
     * Holds database rows for in-progress downloads, with their state and progress overwritten by
     * the callback's live values.
     */
    private MutableLiveData<List<ChapterDownloadList>> allDownloadingLiveData = new MutableLiveData<>();
    private MutableLiveData<List<CourseVideoBean>> courseListLiveData = new MutableLiveData<>();

    private final String courseHomeUrl = UrlConst.GOODS_URL + "/api/course/homepage";
    /**
     * Queried by loadCourseWithId with an extra "id" parameter; its response goes through the same
     * parser as the home page.
     */
    private final String courseHomeMoreUrl = UrlConst.GOODS_URL + "/api/course/homepage/type";
    /**
     * Queried with the callback's network params plus "courseId" to get a course's downloadable
     * chapters.
     */
    private final String downloadListUrl = UrlConst.WPS_URL + "/api/course/download";

    /**
     * Created once in the constructor and shared by loadAllDownloadingData and
     * loadCourseCacheListData; loadCourseDownloadedListData fetches its own DAO instead.
     */
    private DownloadListDao listDao;

    /**
     * Takes the DAO from the Room database singleton, built on the application context so that no
     * Activity context is held.
     */
    public CourseViewModel() {
        listDao =
                CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext()).downloadListDao();

    }

    public MutableLiveData<List<ChapterDownloadList>> getAllDownloadingLiveData() {
        return allDownloadingLiveData;
    }

    public MutableLiveData<List<INormalItemData>> getDownloadedListLiveData() {
        return downloadedListLiveData;
    }

    public MutableLiveData<Exception> getNetErrorLiveData() {
        return netErrorLiveData;
    }

    public MutableLiveData<List<CourseItemType>> getCourseHomeLiveData() {
        return courseHomeLiveData;
    }

    public MutableLiveData<ChapterDownloadBean> getDownloadBeanMutableLiveData() {
        return downloadBeanMutableLiveData;
    }

    public MutableLiveData<List<CourseVideoBean>> getCourseListLiveData() {
        return courseListLiveData;
    }

    /**
     * Asks the callback for the course's finished downloads and posts the matching database rows
     * in the same order. A chapter with no row, or whose lookup throws, is left out without
     * notice, so the posted list can be shorter than the finished list; an empty finished list
     * posts an empty list, while a null one posts null.
     */
    public void loadCourseDownloadedListData(String courseId) {
        ICourseModuleMigrationTempCallback tempCallback = getMigrationCallback();


        // With no callback nothing is posted, so observers keep whatever value they last saw.
        if (null == tempCallback) {
            return;
        }
        // Runs on an IO thread because Room rejects queries on the main thread by default.
        PowerThreadPool.ioThread(() -> {
            DownloadListDao dao = CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext()).downloadListDao();
            List<DownloadFinishVideoBean> finishList = tempCallback.getDownloadFinishList(courseId);
            if (finishList == null) {
                getDownloadedListLiveData().postValue(null);
            } else {
                List<INormalItemData> targetList = new ArrayList<>();
                for (DownloadFinishVideoBean bean : finishList) {
                    String chapterId = bean.chapterId;
                    ChapterDownloadList downloadList = null;
                    // The try covers a single lookup, so one failing chapter drops only that
                    // chapter and the loop carries on.
                    try {
                        downloadList = dao.getDownloadBeanById(chapterId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (downloadList != null) {
                        targetList.add(downloadList);
                    }
                }
                getDownloadedListLiveData().postValue(targetList);
            }
        });

    }
    /**
     * Pairs each in-progress download from the callback with its database row, copies the live
     * status and progress onto the row, and posts the collected list.
     */
    public void loadAllDownloadingData() {
        ICourseModuleMigrationTempCallback tempCallback = getMigrationCallback();


        if (null == tempCallback) {
            return;
        }
        // getAllDownloadingList is evaluated on the calling thread when fromIterable is built;
        // only the map and collect steps run on the IO scheduler.
        Flowable.fromIterable(tempCallback.getAllDownloadingList())
                .map(downloadingBean -> {
                    ChapterDownloadList chapterDownloadList = listDao.getDownloadBeanById(downloadingBean.chapterId);
                    // State and progress are set on the row object in memory only; nothing here
                    // writes them back to the database.
                    chapterDownloadList.state = downloadingBean.status;
                    chapterDownloadList.progress = downloadingBean.progress;

                    return chapterDownloadList;
                })
                .collect(new Callable<ArrayList<ChapterDownloadList>>() {
                    @Override
                    public ArrayList<ChapterDownloadList> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<ArrayList<ChapterDownloadList>, ChapterDownloadList>() {
                    @Override
                    public void accept(ArrayList<ChapterDownloadList> s, ChapterDownloadList s2) throws Exception {
                        s.add(s2);
                    }
                })
                .subscribeOn(Schedulers.io())

                .subscribe(new SingleObserver<ArrayList<ChapterDownloadList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<ChapterDownloadList> chapterDownloadLists) {
                        // postValue is used because onSuccess runs on an IO scheduler thread, not
                        // the main thread.
                        getAllDownloadingLiveData().postValue(chapterDownloadLists);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Fetches the course's downloadable chapters from the server, keeps the eligible ones, adds
     * course details and local download state, then posts them and stores them in the database. On
     * a network error it falls back to rows saved by an earlier successful load.
     */
    public void loadCourseCacheListData(String courseId) {
        ICourseModuleMigrationTempCallback tempCallback = getMigrationCallback();
        if (null == tempCallback) {
            return;
        }


        // The map returned by the callback is itself modified, with "courseId" added to it, before
        // it is sent.
        LinkedHashMap<String, String> params = tempCallback.getWpsNetParams();
        params.put("courseId", courseId);

        OkHttpUtils.get()
                .url(downloadListUrl)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5("course_download_list_" + courseId))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Database fallback on a failed request: the error is posted only when
                        // nothing is cached for the course; otherwise a bean holding just the
                        // cached chapter list is posted, with its other fields left unset.
                        PowerThreadPool.ioThread(() -> {
                            List<ChapterDownloadList> cacheList = listDao.getAllListById(courseId);
                            if (cacheList == null || cacheList.isEmpty()) {
                                getNetErrorLiveData().postValue(e);
                            } else {
                                ChapterDownloadBean bean = new ChapterDownloadBean();
                                bean.setChapterDownloadList(cacheList);
                                getDownloadBeanMutableLiveData().postValue(bean);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsing, the expiry insert and the chapter inserts all run on an IO
                        // thread, away from the callback thread.
                        PowerThreadPool.ioThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // When "data" is missing, optJSONObject returns null and the
                                // toString on the next line throws; the catch below then posts
                                // null.
                                JSONObject dataValue = jsonObject.optJSONObject("data");
                                Gson gson = new Gson();
                                ChapterDownloadBean bean = gson.fromJson(dataValue.toString(), ChapterDownloadBean.class);

                                // The course's expiry date is saved before the chapter list is
                                // checked, so it is stored even when the response has no chapters.
                                CourseExpireDao expireDao =
                                        CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext()).expireDao();

                                CourseExpireTable table = new CourseExpireTable();
                                table.setCourseId(courseId);
                                table.setExpireDate(bean.getExpireDate());
                                expireDao.insertOne(table);


                                if (bean != null && bean.getChapterDownloadList() != null) {
                                    //postValue 数据准备
                                    Observable.fromIterable(bean.getChapterDownloadList())
                                            .filter(item -> item.getCanTry() == 1 && item.getIsPublished() == 1 && (item.getLiveState() == -1 || (item.getLiveState() == 2 && !TextUtils.isEmpty(item.getMediaUrl()))))
                                            .map(chapterDownloadList -> {
                                                chapterDownloadList.setCourseId(courseId);
                                                chapterDownloadList.setCourseName(bean.getCourseName());
                                                chapterDownloadList.setTeacherName(bean.getTeacherName());
                                                chapterDownloadList.setTeacherImage(bean.getTeacherImage());
                                                int status = tempCallback.getDownloadStatus(courseId, chapterDownloadList.getChapterId());
                                                int progress = tempCallback.getVideoProgress(courseId, chapterDownloadList.getChapterId());
                                                chapterDownloadList.state = status;
                                                chapterDownloadList.progress = progress;
                                                return chapterDownloadList;
                                            })
                                            .collect(new Callable<ArrayList<ChapterDownloadList>>() {
                                                @Override
                                                public ArrayList<ChapterDownloadList> call() throws Exception {
                                                    return new ArrayList<>();
                                                }
                                            }, new BiConsumer<ArrayList<ChapterDownloadList>, ChapterDownloadList>() {
                                                @Override
                                                public void accept(ArrayList<ChapterDownloadList> chapterDownloadLists, ChapterDownloadList downloadList) throws Exception {
                                                    chapterDownloadLists.add(downloadList);

                                                }
                                            })
                                            .subscribe(new Consumer<ArrayList<ChapterDownloadList>>() {
                                                @Override
                                                public void accept(ArrayList<ChapterDownloadList> list) throws Exception {
                                                    // The bean's chapter list is replaced with the
                                                    // filtered list, so observers and the database see
                                                    // only eligible chapters.
                                                    bean.setChapterDownloadList(list);
                                                    // The value is posted before the rows are inserted,
                                                    // so an observer that reads the database right away
                                                    // may not see them yet.
                                                    getDownloadBeanMutableLiveData().postValue(bean);
                                                    for (ChapterDownloadList db : bean.getChapterDownloadList()) {
                                                        listDao.insert(db);
                                                    }
                                                }
                                            });
                                } else {
                                    getDownloadBeanMutableLiveData().postValue(null);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                getDownloadBeanMutableLiveData().postValue(null);
                            }
                        });

                    }
                });
    }


    /**
     * Requests the home page with the shared channel, client, scene and version params after
     * deleting the old cache file, then hands the body to parseHomeListJSON.
     */
    public void loadCourseHomeData() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", BaseUtils.getChannelNumAll(ApplicationDelegate.getApplicationContext()));
        // The client value is fixed at 1; it is sent in the same way by loadCourseWithId.
        params.put("client", String.valueOf(1));
        params.put("sceneId", String.valueOf(IdentityUtils.getIdentityClientId()));
        params.put("version", BaseUtils.getVersionName(ApplicationDelegate.getApplicationContext()));
        try {
            // Deletes the cached file stored under the MD5 of "course_home_" plus the user id. The
            // request below caches under "new_course_home_" instead, so only entries under the old
            // key are removed. A failure here is only logged and does not stop the request.
            String cachePath = OkHttpUtils.getInstance().getCachePath();
            File file = new File(cachePath, MD5Calculator.calculateMD5("course_home_" + BaseUtils.getUID()));
            if (file.exists()) {
                Log.d(TAG, "loadCourseHomeData: find old cache file => " + file.getAbsolutePath());
                file.delete();
            } else {
                Log.d(TAG, "loadCourseHomeData: can not find old cache file => " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get()
                .url(courseHomeUrl)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5("new_course_home_" + BaseUtils.getUID()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The list and the error go to two LiveData fields, so the UI can clear
                        // the list and report the error separately.
                        getCourseHomeLiveData().postValue(null);
                        getNetErrorLiveData().postValue(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseHomeListJSON(response);

                    }
                });
    }

    /**
     * Loads the sections behind the given id with the home page params and no cache, and posts
     * them to courseHomeLiveData, which replaces any home list currently shown.
     */
    public void loadCourseWithId(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", BaseUtils.getChannelNumAll(ApplicationDelegate.getApplicationContext()));
        params.put("client", String.valueOf(1));
        params.put("sceneId", String.valueOf(IdentityUtils.getIdentityClientId()));
        params.put("version", BaseUtils.getVersionName(ApplicationDelegate.getApplicationContext()));
        params.put("id", id);
        OkHttpUtils.get()
                .url(courseHomeMoreUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getCourseHomeLiveData().postValue(null);
                        getNetErrorLiveData().postValue(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseHomeListJSON(response);
                    }
                });
    }

    /**
     * Gson parsing happens on the callback thread; null data and parse exceptions both post null,
     * and only valid data reaches the item-building step.
     */
    private void parseHomeListJSON(String response) {

        try {
            Gson gson = new Gson();
            CourseHomeData homeData = gson.fromJson(response, CourseHomeData.class);
            if (homeData != null && homeData.getData() != null) {
                parseCourseHomeData(homeData.getData());
            } else {
                getCourseHomeLiveData().postValue(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getCourseHomeLiveData().postValue(null);
        }
    }

    /**
     * On an IO thread, turns each slot into list items according to its type, then posts the list.
     * Types 1, 2, 3, 4, 10, 12, 14 and 15 add one item, type 5 adds a title and a list, types 6
     * and 9 also add a bottom item, and type 13 adds a title, one item per element, then a bottom
     * item. Any other type is skipped. For example, slots [5, 6] give [title, type5, title, type6,
     * bottom, footer].
     */
    private void parseCourseHomeData(List<CourseHomeData.DataBean> list) {
        PowerThreadPool.ioThread(() -> {
            if (null == list) {
                getCourseHomeLiveData().postValue(null);
                return;
            }

            if (list.isEmpty()) {
                getCourseHomeLiveData().postValue(null);
                return;
            }

            List<CourseItemType> modelList = new ArrayList<>();
            for (CourseHomeData.DataBean bean : list) {
                CourseItemType itemType;
                /**
                 * 运营位类型：
                 * 1：banner
                 * 2：动态分类
                 * 3：会员通知条
                 * 4：大图推荐（单一的大图推荐，不是动态列表）
                 * 5：课程横向列表滑动
                 * 6：推荐直播列表横向滑动
                 * 9：多图推荐
                 * 10：右多图推荐
                 * 12：多图推荐（升级版）
                 * 13：左多图推荐
                 * 14：不规则 banner
                 * 15：带标题的 banner
                 */
                int type = bean.getType();
                // A helper that returns null skips the slot with continue, so no title or bottom
                // item is added for it.
                if (type == 1) {
                    itemType = makeBannerData(bean, false);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 2) {
                    itemType = makeCategoryData(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 3) {
                    itemType = makeVipData(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 4) {
                    // Type 4 skips a null result with an inline check instead of continue, which
                    // has the same effect.
                    itemType = makeSingleImageData(bean);
                    if (null != itemType) {
                        modelList.add(itemType);
                    }
                } else if (type == 5) {
                    itemType = makeType5Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(makeTitleData(bean));
                    modelList.add(itemType);

                } else if (type == 6) {
                    itemType = makeType6Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(makeTitleData(bean));
                    modelList.add(itemType);
                    modelList.add(makeBottomData());
                } else if (type == 9) {
                    itemType = makeType9Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(makeTitleData(bean));
                    modelList.add(itemType);
                    modelList.add(makeBottomData());
                } else if (type == 10) {
                    itemType = makeType10Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 12) {
                    itemType = makeType12Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 13) {
                    // An empty element list is not null, so the slot still adds a title and a
                    // bottom item with nothing between them.
                    List<CourseHomeType13Data> dataList = makeType13DataList(bean);
                    if (null == dataList) {
                        continue;
                    }
                    modelList.add(makeTitleData(bean));
                    modelList.addAll(dataList);
                    modelList.add(makeBottomData());

                } else if (type == 14) {
                    itemType = makeType14Data(bean);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                } else if (type == 15) {
                    // Type 15 reuses the banner builder with haveTitle set to true, so the banner
                    // shows the slot's title.
                    itemType = makeBannerData(bean, true);
                    if (null == itemType) {
                        continue;
                    }
                    modelList.add(itemType);
                }
            }
            // The footer is added only when at least one item was built; if every slot was
            // skipped, an empty list is posted instead of null.
            if (!modelList.isEmpty()) {
                // footer item at the end of the home list
                modelList.add(new CourseItemType() {
                    @Override
                    public int getCourseItemType() {
                        return 7;
                    }
                });
            }
            getCourseHomeLiveData().postValue(modelList);


        });
    }

    /**
     * 轮播图 & 带标题的轮播图 (add)
     *
     * @param dataBean 数据
     */
    private CourseHomeBannerData makeBannerData(CourseHomeData.DataBean dataBean, boolean
            haveTitle) {
        // Only a null list makes the banner slot skip; an empty list still yields a banner with no
        // entries.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }

        CourseHomeBannerData bannerData = new CourseHomeBannerData(haveTitle, dataBean.getTitle());
        bannerData.setBannerList(dataBean.getNowOperationVoList());
        return bannerData;
    }

    /**
     * 动态分类 2
     *
     * @param dataBean 动态分类数据
     */
    private CourseCategoryData makeCategoryData(CourseHomeData.DataBean dataBean) {
        // An empty list still yields a category item with an empty list; only null skips the slot.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseCategoryData courseCategoryData = new CourseCategoryData();
        courseCategoryData.setCategoryList(dataBean.getNowOperationVoList());
        return courseCategoryData;
    }

    /**
     * 左多图推荐 type:10
     */
    private CourseHomeType10Data makeType10Data(CourseHomeData.DataBean dataBean) {
        // The same null rule as the other list slots applies; the element list is passed on as is.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseHomeType10Data courseCategoryData = new CourseHomeType10Data();
        courseCategoryData.setCategoryList(dataBean.getNowOperationVoList());
        return courseCategoryData;
    }

    /**
     * 左多图推荐 type:12
     */
    private CourseHomeType12Data makeType12Data(CourseHomeData.DataBean dataBean) {
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseHomeType12Data courseCategoryData = new CourseHomeType12Data();
        courseCategoryData.setCategoryList(dataBean.getNowOperationVoList());
        return courseCategoryData;
    }

    /**
     * 会员通知条 3
     */
    private CourseVipImageData makeVipData(CourseHomeData.DataBean
                                                   dataBean) {
        // At least one element is required, and only the first element's image, redirect and
        // payTrace are used; any further elements are ignored.
        if (null == dataBean.getNowOperationVoList() || dataBean.getNowOperationVoList().isEmpty()) {
            return null;
        }

        CourseVipImageData vipImageData = new CourseVipImageData();
        vipImageData.setImageUrl(dataBean.getNowOperationVoList().get(0).getImageUrl());
        vipImageData.setJumpType(dataBean.getNowOperationVoList().get(0).getRedirectType());
        vipImageData.setJumpUrl(dataBean.getNowOperationVoList().get(0).getRedirectUrl());
        vipImageData.setPayTrace(dataBean.getNowOperationVoList().get(0).getPayTrace());
        return vipImageData;
    }

    /**
     * 大图推荐，不是动态列表
     */
    private CourseHomeSingleImageData makeSingleImageData(CourseHomeData.DataBean dataBean) {
        // Like makeVipData, this uses only the first element, and it also copies the slot's title.
        if (null == dataBean.getNowOperationVoList() || dataBean.getNowOperationVoList().isEmpty()) {
            return null;
        }
        CourseHomeSingleImageData imageData = new CourseHomeSingleImageData();
        imageData.setImageUrl(dataBean.getNowOperationVoList().get(0).getImageUrl());
        imageData.setJumpType(dataBean.getNowOperationVoList().get(0).getRedirectType());
        imageData.setJumpUrl(dataBean.getNowOperationVoList().get(0).getRedirectUrl());
        imageData.setPayTrace(dataBean.getNowOperationVoList().get(0).getPayTrace());
        imageData.setTitle(dataBean.getTitle());

        return imageData;
    }

    /**
     * title 中是否有更多 按钮
     *
     * @return boolean
     */
    private boolean hasMoreData(CourseHomeData.DataBean dataBean) {
        // Returns true only when moreUrl is non-empty and moreRedirectType is positive; a null
        // slot gives false.
        if (null == dataBean) {
            return false;
        }
        return !TextUtils.isEmpty(dataBean.getMoreUrl()) && dataBean.getMoreRedirectType() > 0;
    }

    /**
     * 生成带有 title 的 item 数据
     *
     * @param dataBean data from JSON
     */
    private CourseHomeTitleData makeTitleData(CourseHomeData.DataBean dataBean) {
        // Built for each type 5, 6, 9 and 13 slot that passes its null check, and added just
        // before that slot's content items.
        return new CourseHomeTitleData(dataBean.getId(), dataBean.getTitle(), dataBean.getMoreUrl(),
                dataBean.getMoreRedirectType(), dataBean.isMoreShow(), dataBean.getPayTrace());
    }

    /**
     * make item bottom
     *
     * @return bottom data
     */
    private CourseListItemBottomData makeBottomData() {
        // Each call returns a new, empty instance that is placed after the content of type 6, 9
        // and 13 slots.
        return new CourseListItemBottomData();
    }

    /**
     * 课程 水平滑动 列表 type:5
     *
     * @param dataBean data
     */
    private CourseHomeType5Data makeType5Data(CourseHomeData.DataBean dataBean) {
        // A null list skips the slot; an empty one still produces a type 5 item together with its
        // title.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseHomeType5Data courseHomeType5Data = new CourseHomeType5Data();
        courseHomeType5Data.setOperationVoListBeans(dataBean.getNowOperationVoList());
        return courseHomeType5Data;
    }

    /**
     * 课程(直播) 水平滑动 列表 type:6
     *
     * @param dataBean data
     */
    private CourseHomeType6Data makeType6Data(CourseHomeData.DataBean dataBean) {
        // A null list skips the slot; otherwise the whole element list is passed on unchanged.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseHomeType6Data dataval = new CourseHomeType6Data();
        dataval.setOperationVoListBeans(dataBean.getNowOperationVoList());
        return dataval;
    }

    /**
     * 习题训练 type:9
     *
     * @param dataBean data
     */
    private CourseHomeType9Data makeType9Data(CourseHomeData.DataBean dataBean) {
        // A null list skips the slot; otherwise the whole element list is passed on unchanged.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        CourseHomeType9Data dataval = new CourseHomeType9Data();
        dataval.setOperationVoListBeans(dataBean.getNowOperationVoList());
        return dataval;
    }

    /**
     * 课程(直播) 水平滑动 列表
     *
     * @param dataBean data
     */
    private List<CourseHomeType13Data> makeType13DataList(CourseHomeData.DataBean dataBean) {
        // Returns null only for a null list, which skips the slot; for an empty list the loop
        // below adds nothing and an empty list is returned.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }
        List<CourseHomeType13Data> dataList = new ArrayList<>();
        if (dataBean.getNowOperationVoList() != null && !dataBean.getNowOperationVoList().isEmpty()) {
            // Each element is wrapped in its own item, so the slot takes up one list row per
            // element.
            for (OperationVoListBean item : dataBean.getNowOperationVoList()) {
                CourseHomeType13Data dataVal = new CourseHomeType13Data();
                dataVal.setOperationVoListBean(item);
                dataList.add(dataVal);
            }
        }
        return dataList;
    }

    /**
     * 不规则 banner type:14
     *
     * @param dataBean data
     */
    private CourseHomeType14Data makeType14Data(CourseHomeData.DataBean dataBean) {
        // A null list skips the slot; otherwise the whole element list is passed on unchanged.
        if (null == dataBean.getNowOperationVoList()) {
            return null;
        }

        CourseHomeType14Data dataval = new CourseHomeType14Data();
        dataval.setOperationVoListBeans(dataBean.getNowOperationVoList());
        return dataval;
    }
}
