/*
 * Routes the user from a recent-watching entry to the right screen: a novel's reader or detail
 * page, or a course's video or detail page. onCreate reads the entry from intent extras, builds a
 * MyNovelBean for novels and shows a loading dialog, then onResume starts the routing. Novel
 * routing checks login, the local book file and license, and purchase status over the network,
 * each network check backed by a three-second handler timeout that falls back to the detail page.
 * Before the reader or video screen opens, the entry's progress is written to the local database
 * when it is newer. onPause dismisses the dialog and finishes the activity, so this screen only
 * passes through.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.EBookActivity;
import com.velberia.EbookThreeOperationModeActivity;
import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.CourseVideoActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BookUtil;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentWatchingActivity extends Activity {

    /**
     * Loading dialog shown for the whole routing; its dismiss listener finishes the activity, so
     * dismissing it ends this screen too.
     */
    protected Dialog mLoadingDialog;

    /**
     * Book or course id from the "id" extra; for novels it is parsed as an int, and for courses it
     * is also passed to CourseVideoActivity as an int.
     */
    private String mId;

    /**
     * Sub-item id, used as the video id for courses; null, blank or "0" means no specific video
     * and routes to the course detail page.
     */
    private String mSubId;

    private String mName;

    /**
     * Set once a novel screen has been started; the novel navigation methods return early when it
     * is set, so a late network response and the timeout cannot both open a screen.
     */
    private boolean mDestroy = false;

    private String mNameCh;

    private String mImageUrl;

    private String mUrl;

    /**
     * Entry kind: 1 is a novel, 2 is a course video; any other value makes forword do nothing.
     */
    private int mType;

    /**
     * Chapter index parsed from the "chapter" string extra; 0 when it is missing or not numeric,
     * which also skips the progress write.
     */
    private int mChapter;

    /**
     * Timestamp of the entry, compared against stored progress to decide whether the entry is
     * newer.
     */
    private int mTime;

    private int mProgress;

    /**
     * True when the "todetail" extra equals 1; forces the novel detail page even if the book could
     * be opened for reading.
     */
    private boolean mToDetail;

    private static final String TAG = "RecentWatchingActivity";


    /**
     * Bean handed to the novel screens; only built in onCreate when the entry is a novel.
     */
    private MyNovelBean myNovelBean;

    private static final int MSG_TO_NOVEL_READING = 1;
    private static final int MSG_CHECKSTATUS_TIMEOUT = 2;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.clearActivityAnimation(this);
        setContentView(R.layout.recentwatching_activity_layout);


        // All entry data comes from string extras; missing extras leave these fields null.
        mId = getIntent().getStringExtra("id");
        mSubId = getIntent().getStringExtra("subid");
        mName = getIntent().getStringExtra("name");
        mNameCh = getIntent().getStringExtra("namech");
        mUrl = getIntent().getStringExtra("url");
        mImageUrl = getIntent().getStringExtra("imageurl");
        String chapter = getIntent().getStringExtra("chapter");
        // A missing or non-numeric chapter string makes parseInt throw, which falls back to
        // chapter 0.
        try{
            mChapter = Integer.parseInt(chapter);
        }catch (Exception e){
            mChapter = 0;
        }
        mProgress = getIntent().getIntExtra("location", 0);
        mTime = getIntent().getIntExtra("time", 0);
        mToDetail = getIntent().getIntExtra("todetail", 0) == 1;
        // The "type" extra may arrive as a String, an Integer or another object, so each form is
        // converted to an int; an absent extra means novel (1). If parsing throws, or getExtras()
        // is null, mType keeps its default of 0 and no routing happens.
        try {
            Object typeObj =  getIntent().getExtras().get("type");
            Log.d(TAG, "onCreate: typeObj:"+typeObj);
            if(typeObj == null){
                mType = 1;
            }else if(typeObj instanceof String){
                String sType = getIntent().getStringExtra("type");
                Log.d(TAG, "onCreate: sType:"+sType);
                mType = Integer.parseInt(sType);
            }else if(typeObj instanceof Integer){
                mType = getIntent().getIntExtra("type", 1);
                Log.d(TAG, "onCreate: iType:"+mType);
            }else{
                String ssType =  typeObj.toString();
                Log.d(TAG, "onCreate: ssType:"+ssType);
                mType = Integer.parseInt(ssType);
            }
        }catch (Exception e){
           e.printStackTrace();
        }
        Log.d(TAG, "onCreate  id:" + mId + ",mSubId:" + mSubId + ",mName:" + mName + ",mNameCh" + mNameCh);
        Log.d(TAG, "onCreate  mChapter:" + mChapter + ",mType:"+mType);
        Log.d(TAG, "onCreate  url:" + mUrl );
        Log.d(TAG, "onCreate  mImageUrl:" + mImageUrl );
        Log.d(TAG, "onCreate  mProgress:" + mProgress );
        Log.d(TAG, "onCreate  mTime:" + mTime );
        Log.d(TAG, "onCreate  mToDetail:" + mToDetail );
        // The novel bean is marked as bought and takes any audio URL already cached for this book
        // id, so later screens can use it before the server replies.
        if(isNovel()){
            myNovelBean = new MyNovelBean();
            myNovelBean.bookId = Integer.parseInt(mId);
            myNovelBean.title = mName;
            myNovelBean.titleCh = mNameCh;
            myNovelBean.isBuy = true;
            myNovelBean.cover = mImageUrl;
            String audioUrl = RecentWatchingManager.getNovelAudioUrl(myNovelBean.bookId);
            if(!Utils.isNull2(audioUrl)){
                myNovelBean.audioUrl = audioUrl;
            }
        }
        // The dialog goes up here; routing itself runs from onResume.
        showProgressDialog();
    }

    protected void onResume() {
        super.onResume();
       // Routing is triggered on each resume, but onPause finishes the activity, so in practice it
       // starts from the first resume.
       checkResumePermission();
    }

    protected void checkResumePermission(){
        forword();
    }

    public void showProgressDialog() {
        // The dismiss listener below ties the dialog's life to the activity's: any dismissal calls
        // finish().
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.show();
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });


    }

    /**
     * Exceptions are swallowed because the dialog may already be dismissed or the window gone when
     * onPause calls this.
     */
    private void dismissProgressDialog() {
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private boolean isNovel() {
        return 1 == mType;
    }

    private boolean isCourseVideo() {
        return 2 == mType;
    }

    /**
     * Dispatches on mType; values other than 1 and 2 leave the user on the loading dialog.
     */
    private void forword() {
        if (this.isNovel()) {
            startForwordToNovel();
        } else if (isCourseVideo()) {
            startForwordToVideo();
        }
    }

    /**
     * Decision order: forced detail or logged out goes straight to detail. A book present locally
     * and bought is re-verified online, or opened directly when offline. A book missing locally
     * has its details fetched first. A book present but not bought has its purchase checked
     * online. Every network path posts a three-second timeout that opens the detail page if no
     * response arrives.
     */
    private void startForwordToNovel(){
        if(mToDetail){
            goToNovelDetailActivity();
            return;
        }
        if(!BaseUtils.isLogin(this)){
            goToNovelDetailActivity();
            return;
        }
        // getBookExis needs both the book file and its license; Utils.getBookIsBuy reads the bean,
        // whose isBuy was set true in onCreate.
        if(getBookExis() && Utils.getBookIsBuy(myNovelBean)){
            Log.d(TAG, "local novel exist and paid!");
            if(Utils.isNetConnectNoMsg(this)){
               checkNovelPaidStatus();
               mHandler.sendEmptyMessageDelayed(MSG_CHECKSTATUS_TIMEOUT, 3000);//timeout
            }else{
                goToNovelReadingActivity();
            }
        }else if(!getBookExis()){
            Log.d(TAG, "local novel not exist!");
            checkBookDetail();
            mHandler.sendEmptyMessageDelayed(MSG_CHECKSTATUS_TIMEOUT, 3000);//timeout
        }else if(!Utils.getBookIsBuy(myNovelBean)){
            checkNovelPaidStatus();
            mHandler.sendEmptyMessageDelayed(MSG_CHECKSTATUS_TIMEOUT, 3000);//timeout
        }

    }

    /**
     * Fetches the book's basic info, then refreshes the audio URL and both titles from
     * message.tbBookBasic. Because getBookExis looks files up by mName, a refreshed English title
     * can make a locally stored book found; in that case the purchase check runs with a new
     * timeout, otherwise the detail page opens. Any missing field, empty body, parse error or
     * request error also ends on the detail page.
     */
    private void checkBookDetail(){

        try {
            String url = EbookThreeOperationModeActivity.getBookStatusUrl(mId);
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "check novel detail  onError",e);
                            goToNovelDetailActivity();
                        }

                        @Override
                        public void onResponse(String data) {
                            Log.d(TAG, "check novel status response:"+data);
                            // The response arrived in time, so the pending timeout is cancelled
                            // before deciding where to go.
                            mHandler.removeMessages(MSG_CHECKSTATUS_TIMEOUT);
                            if(Utils.isNull2(data)){
                                Log.e(TAG, "result is null of check novel detail data");
                                goToNovelDetailActivity();
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject( data);
                                if(jsonObject.has("message")){
                                    JSONObject obj1 = jsonObject.optJSONObject("message");
                                    if(obj1!=null){
                                        JSONObject obj2 = obj1.optJSONObject("tbBookBasic");
                                        if(obj2!=null){
                                            String audioUrl = obj2.optString("audioUrl");
                                            if (!Utils.isNull2(audioUrl)) {
                                                myNovelBean.audioUrl = audioUrl;
                                            }
                                            String titleEn = obj2.optString("title");
                                            String titleCh = obj2.optString("titleCh");
                                            Log.d(TAG, "onResponse: titleEn:"+titleEn+", titleCH:"+titleCh+", audioUrl:"+audioUrl);
                                            if(!Utils.isNull2(titleCh)){
                                                mNameCh = titleCh;
                                            }
                                            if(!Utils.isNull2(titleEn)){
                                                mName = titleEn;
                                            }
                                            if(getBookExis()) {
                                                Log.d(TAG, "onResponse: local book exist! check paid status then!");
                                                checkNovelPaidStatus();
                                                // A fresh timeout is needed because the previous one
                                                // was removed when this response arrived.
                                                mHandler.sendEmptyMessageDelayed(MSG_CHECKSTATUS_TIMEOUT, 3000);
                                                return;
                                            }
                                        }
                                    }
                                }

                                goToNovelDetailActivity();
                            } catch (Exception e) {
                                Log.e(TAG, "Exception when parse upload watching data response", e);
                                goToNovelDetailActivity();
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            goToNovelDetailActivity();
        }

    }

    /**
     * Opens BookDetailActivity with the bean at most once, guarded by mDestroy. Logged-out users
     * skip the progress write, since there is no account progress to update.
     */
    private void goToNovelDetailActivity(){
        if(mDestroy){
            return;
        }
        if(!BaseUtils.isLogin(this)){
            Intent i = new Intent(this, BookDetailActivity.class);
            i.putExtra("bean", myNovelBean);
            startActivity(i);
            mDestroy = true;
            return;
        }

        updateDbNovelProgressIfNeed();

        Intent i = new Intent(this, BookDetailActivity.class);
        i.putExtra("bean", myNovelBean);
        startActivity(i);
        mDestroy = true;
    }

    /**
     * Writes this entry's chapter and position into the reading-progress table when it is newer.
     * It only runs when both chapter and time are positive, and writes if nothing is stored, the
     * stored array has fewer than three items, or its third item is older than mTime. Example:
     * mChapter 3, mTime 500, stored third item 400 gives a write of chapter 4 with mProgress; the
     * chapter is stored one higher than received.
     */
    private void updateDbNovelProgressIfNeed(){
        if(mChapter>0 && mTime>0){
            int chapterInfo[] = DBManage.getInstance(this).getEBookReadingProgress(mId);
            if(chapterInfo==null || (chapterInfo.length<3) || (chapterInfo[2]<mTime)){
                Log.d(TAG, "goToNovelDetailActivity: updateEBookReadingProgress mid:"+mId+", mChapter:"+mChapter+", mProgress:"+mProgress);
                DBManage.getInstance(this).updateEBookReadingProgress(mId, mChapter+1, mProgress);
            }
        }
    }

    /**
     * Copies the possibly refreshed titles into the bean before handing it on. mToDetail is
     * checked again because this is also reached from the purchase check. A book that BookUtil
     * reports as needing an update goes to the detail page instead of the reader.
     */
    private void goToNovelReadingActivity(){
        if(mDestroy){
            return;
        }
        updateDbNovelProgressIfNeed();
        myNovelBean.title = mName;
        myNovelBean.titleCh = mNameCh;
        if(mToDetail){
            goToNovelDetailActivity();
            return;
        }
        if(BookUtil.needUpdate(myNovelBean.bookId)){
            Log.d(TAG, "goToNovelReadingActivity: bookid:"+myNovelBean.bookId+" need update!!!");
            goToNovelDetailActivity();
        }else {
            Log.d(TAG, "goToNovelReadingActivity: bookid:"+myNovelBean.bookId+" do not need update!");
            Intent i = new Intent(this, EBookActivity.class);
            i.putExtra("bean", myNovelBean);
            startActivity(i);
            mDestroy = true;
        }
    }

    /**
     * Asks the server whether the logged-in user bought this book. The signature is the MD5 of
     * key, timestamp, auth secret, uid and book id concatenated in that order, and the timestamp
     * and uid come from the common params. A body of "0" opens the detail page with a buy prompt,
     * and "1" opens the reader. Errors and empty bodies open the detail page.
     */
    private void checkNovelPaidStatus(){
        try {
            final String url = UrlConst.SERVICE_URL + "/yuedu/book/isbuy";
            LinkedHashMap params = Utils.getCommonParams(KApp.getApplication());
            params.put("bookId", mId);
            params.put("key", "1000005");
            params.put("signature", MD5Calculator.calculateMD5("1000005" + (String) params.get("timestamp") + Const.AUTH_SECRET + (String) params.get("uid") + mId));

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "check novel status  onError",e);
                            goToNovelDetailActivity();
                        }

                        @Override
                        public void onResponse(String data) {
                            // The body is logged in brackets so that surrounding whitespace is
                            // visible, because the comparisons below are exact string matches.
                            Log.d(TAG, "check novel status response:["+data+"]");
                            mHandler.removeMessages(MSG_CHECKSTATUS_TIMEOUT);
                            if(Utils.isNull2(data)){
                                Log.e(TAG, "result is null of check novel status data");
                                goToNovelDetailActivity();
                                return;
                            }

                            try {
                                if(data.equals("0")){
                                    goToNovelDetailActivity();
                                    KToast.show(RecentWatchingActivity.this, "请先购买");
                                }else if(data.equals("1")){
                                    goToNovelReadingActivity();
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Exception when parse upload watching data response", e);
                                goToNovelDetailActivity();
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            goToNovelDetailActivity();
        }

    }

    /**
     * A book counts as present only when both the ebook file and its license exist for this id and
     * English title.
     */
    private boolean getBookExis() {
        return Utils.judgeEbookExist(mId, mName) && Utils.judgeLicenseExist("" + mId, mName);
    }

    /**
     * Both branches lead to the course detail page; the video decision is left to
     * checkVideoStatus.
     */
    private void startForwordToVideo() {
        if (!BaseUtils.isLogin(this)) {
            gotoCourseDetailActivity();
        } else {
            gotoCourseDetailActivity();
        }

    }

    /**
     * Video title found in the course's video list; when set, it takes priority in
     * gotoCourseVideoActivity.
     */
    private String mVideoName;

    /**
     * Fetches the course's video list and caches every video id and title in
     * RecentWatchingManager, then continues with checkVideoStatus. The request is signed over its
     * params and path with the download secret. A status other than 1, a parse error or a request
     * error opens the course detail page.
     */
    private void checkCourseList() {
        Log.w(TAG, "checkCourseList ....");
        StringBuffer url = new StringBuffer(Const.COURSE_URL);
        url.append("course/detail/video/list");
        Map<String ,String > params = Utils.getCommonParams(this);
        params.put("courseId", mId);
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        params.put(
                "signature",
                Utils.getSignatureWithPath(params, url.toString(),
                        Crypto.getOxfordDownloadSecret()));


        OkHttpUtils
                .get()
                .url(url.toString())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        gotoCourseDetailActivity();
                    }

                    @Override
                    public void onResponse(String courseResp) {
                        try {
                            JSONObject jsons = new JSONObject(courseResp);
                            int status = jsons.getInt("status");
                            if (status == 1) {
                                JSONArray videoList = jsons.getJSONObject("message").getJSONArray("videoList");
                                List<String> videoIds = new ArrayList<>();
                                List<String> videoNames = new ArrayList<>();
                                for (int i = 0; i < videoList.length(); i++) {
                                    CourseVideoBean video = new CourseVideoBean();
                                    JSONObject courseObj = videoList.getJSONObject(i);
                                    video.videoId = courseObj.optInt("videoId");
                                    video.title = courseObj.optString("videoTitle");
                                    videoIds.add("" + video.videoId);
                                    videoNames.add("" + video.title);
                                    if (!Utils.isNull(mSubId) && mSubId.equals(video.videoId)) {
                                        mVideoName = video.title;
                                    }
                                }
                                RecentWatchingManager.noteCourseVideos(mId, videoIds, videoNames);
                                checkVideoStatus();
                            } else {
                                gotoCourseDetailActivity();
                            }
                        } catch (Exception e) {
                            gotoCourseDetailActivity();
                        }
                    }
                });
    }

    /**
     * Fetches the course header and caches the course name and list image under the id the server
     * returns. It fills mName only when the entry had none. A bought course with a real video id
     * opens the video directly; otherwise the course detail page opens. A status other than 1
     * opens nothing.
     */
    private void checkVideoStatus() {
        Log.w(TAG, "checkVideoStatus ....");
        RecentWatchingManager.saveCourseName(mId, mName);
        StringBuffer url = new StringBuffer(Const.COURSE_URL);
        url.append("course/detail/head");
        Map<String ,String > params = Utils.getCommonParams(this.getBaseContext());
        params.put("courseId", mId);
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        params.put("signature",
                Utils.getSignatureWithPath(params, url.toString(), Crypto.getOxfordDownloadSecret()));
        OkHttpUtils
                .get()
                .url(url.toString())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "check novel status  onError",e);
                         gotoCourseDetailActivity();
                    }

                    @Override
                    public void onResponse(String courseResp) {
                        mHandler.removeMessages(MSG_CHECKSTATUS_TIMEOUT);
                        Log.d(TAG, "check course video status response:"+courseResp);
                        try {
                            JSONObject jsons = new JSONObject(courseResp);
                            int status = jsons.optInt("status");
                            if (status == 1) {
                                JSONObject jobj = jsons.getJSONObject("message");
                                String name = jobj.optString("title");
                                String id = jobj.optString("courseId");
                                RecentWatchingManager.saveCourseName(id, name);
                                String imageUrl = jobj.optString("listImage");
                                if(!Utils.isNull(imageUrl)){
                                    RecentWatchingManager.saveCourseListImage(id, imageUrl);
                                }
                                if (Utils.isNull(mName)&&!Utils.isNull(name)) {
                                    mName = name;
                                }
                                boolean isBuy = jobj.optInt("isBuy") == 1;
                                // mSubId is trimmed before the "0" check so that " 0" also counts
                                // as no video.
                                if (isBuy && (!Utils.isNull(mSubId) && !mSubId.trim().equals("0"))) {
                                    gotoCourseVideoActivity();
                                } else {
                                    gotoCourseDetailActivity();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            gotoCourseDetailActivity();
                        }

                    }
                });

    }

    /**
     * Unlike the novel navigation methods, this method has no mDestroy guard, and it passes the
     * Chinese name as the title.
     */
    private void gotoCourseDetailActivity() {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("courseId", mId);
        intent.putExtra("title", mNameCh);
        startActivity(intent);
    }

    /**
     * Updates stored course progress from this entry when it is newer. Only the 20 most recent
     * type-2 records are searched for a matching course id. The stored time is divided by 1000
     * before comparing with mTime; for example, a stored 90000 gives 90, which is below an mTime
     * of 120, so progress is written under the key "Course" plus id.
     */
    private void updateDbVideoProgressIfNeed(){
        if(mTime>0){
            List<RecentWatching> list = DBManage.getInstance(RecentWatchingActivity.this).getRecentWatchingData(2, false, 20);
            for(RecentWatching r: list){
                if(TextUtils.equals(r.id, mId)){
                    if(r.time/1000<mTime){
                        DBManage.getInstance(RecentWatchingActivity.this).updateCourseWatchProgress("Course"+mId, mSubId, mProgress);
                    }
                }
            }
        }
    }

    /**
     * The video title falls back in order: the title found in the list fetch, then the cached
     * title for this video, then the course name. Both ids must be numeric, because they are
     * parsed to ints for the extras.
     */
    private void gotoCourseVideoActivity() {
        Log.d(TAG, "gotoCourseVideoActivity: mId:" + mId + ", mSubId:" + mSubId);
        Log.d(TAG, "gotoCourseVideoActivity: mProgress:" + mProgress);

        updateDbVideoProgressIfNeed();

        Intent intent = new Intent(this, CourseVideoActivity.class);
        intent.putExtra("courseId", Integer.parseInt(mId));
        intent.putExtra("videoId", Integer.parseInt(mSubId.trim()));
        if (Utils.isNull(mVideoName)) {
            String tittle = RecentWatchingManager.getCourseVideoTitle(mId, mSubId);
            if (Utils.isNull(tittle)) {
                intent.putExtra("videoTitle", mName);
            } else {
                intent.putExtra("videoTitle", tittle);
            }
        } else {
            intent.putExtra("videoTitle", mVideoName);
        }
        intent.putExtra("videoUrl", mUrl);
        intent.putExtra("videoImage", mImageUrl);
        intent.putExtra("courseBuy", true);
        intent.putExtra("auto_start_play", true);
        startActivity(intent);
    }

    /**
     * Leaving the screen for any reason, including the target activity starting, closes this
     * pass-through screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
        finish();
    }

    /**
     * Handler created with the default constructor during construction on the main thread, so
     * timeout messages run there. Responses remove pending timeouts with removeMessages, while
     * error callbacks leave them queued.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // status check timed out: fall back to the detail page
            if(msg.what == MSG_CHECKSTATUS_TIMEOUT){
                if(isNovel()){
                    goToNovelDetailActivity();
                }else{
                    gotoCourseDetailActivity();
                }
            }
        }
    };
}
