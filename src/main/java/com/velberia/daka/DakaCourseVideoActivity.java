/*
 * Plays one course video and shows its quiz, with buy state, a cached fallback and automatic
 * advance to the next video of the course. onCreate calls init(true), which builds the views once
 * and then either requests the video detail and buy state over the network or reads the cached
 * detail file. init(false) reuses those views for another video, from onNewIntent or the play-next
 * callback. analysisJson fills mCourseVideoBean and mQuestionList off the main thread and reports
 * through mHandler with REFRESH_UI, GET_DATA_FROM_NET_FAILED or GET_DATA_FAILED, and handleMessage
 * turns that into views. Watch progress is read from DBManage in init and written back in onPause,
 * under a key built from the course and video ids.
 */
package com.velberia.daka;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.comui.KToast;
import com.velberia.comui.LimitPriceView;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.TranslateViewPager;
import com.velberia.comui.theme.StylableButton;
import com.velberia.course.KMediaPlayerVideoView;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnLoadNetCourseDataComplete;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.CourseDataManager;
import com.velberia.util.Crypto;
import com.velberia.util.NetCatch;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, created in onCreate on the main thread, routes the
 * three message codes below to handleMessage. That is where results from the background parsing
 * threads reach the views.
 */
public class DakaCourseVideoActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = "DakaCourseVideoActivity";

    private Context mContext;

    private Intent mIntent;

    /**
     * State of the video on screen: ids and extras from the launching intent, then price,
     * limit-price timing and video fields from the detail JSON. It is replaced with a fresh
     * instance before init(false) runs for another video, so nothing carries over except what init
     * copies in.
     */
    private CourseVideoPlayBean mCourseVideoBean;

    private KMediaPlayerVideoView mKMediaPlayerVideoView;

    /**
     * Background threads never touch the quiz views directly; they send one of these codes to
     * mHandler. REFRESH_UI renders parsed data, GET_DATA_FROM_NET_FAILED retries from the cache
     * file, and GET_DATA_FAILED gives up and shows the failure view.
     */
    private Handler mHandler;
    private static final int REFRESH_UI = 0;
    private static final int GET_DATA_FROM_NET_FAILED = 1;
    private static final int GET_DATA_FAILED = 2;

    /**
     * Keys read from the detail JSON in analysisJson. VIDEO_URL, VIDEO_IMAGE and VIDEO_TITLE also
     * serve as intent extra names in init and playNextVideo.
     */
    private static final String ANSWER = "answers";
    private static final String ANSWER_ANALYZE = "answerAnalyze";
    private static final String QUESTION = "question";
    private static final String QUESTIONS = "questions";
    private static final String QUESTION_TYPE = "type";
    private static final String VIDEO = "video";
    private static final String COURSE_VIP_SALE_PRICE = "courseVipPrice";
    private static final String COURSE_SALE_PRICE = "courseSalePrice";
    private static final String MESSAGE = "message";
    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_IMAGE = "videoImage";
    private static final String VIDEO_SIZE = "videoSize";
    private static final String VIDEO_TITLE = "videoTitle";
    private static final String IS_FREE = "isFree";
    private static final String ANSWER_OPTION = "answerOption";
    private static final String ANSWER_INDEX = "answerIndex";
    private static final String QUESTION_INDEX = "questionIndex";
    private static final String IS_RIGHT = "isRight";

    /**
     * Intent extra names. COURSE_ID and VIDEO_ID are also sent as query parameters by the detail
     * request, and COURSE_ID by the buy-state request.
     */
    private static final String COURSE_ID = "courseId";
    private static final String VIDEO_ID = "videoId";
    private static final String COURSE_BUY = "courseBuy";
    private static final String COURSE_FREE = "courseFree";

    /**
     * Prefix for the course part of the watch-progress key, so course 12 is stored as DCourse12
     * next to the video id string.
     */
    private static final String D_COURSE_ID_ADD_NAME = "DCourse";

    /**
     * True while the JSON being parsed came from the cache file. It stops analysisJson from
     * writing the cache back over itself. It also makes a parse failure end at GET_DATA_FAILED
     * instead of reading the same cache again, which would repeat endlessly.
     */
    private boolean mLocalData = false;

    private LimitPriceView mLimitPriceView;

    /**
     * Ordered videos of the course, loaded from the database only once the course is bought.
     * setNextPlayMediaUrl searches it for the current video to choose the one after it.
     */
    private List<CourseVideoBean> mCourseVideoList = new ArrayList<>();

    private View mTitleView;

    private View mCoverLayout;

    private ImageView mCoverView;

    private TranslateViewPager mQuestionViewPager;

    private View mVideoBelowView;

    private View mNoQuestionView;

    private QuestionViewPagerAdapter mQuestionViewPagerAdapter;

    private DBManage mDbManage;

    private StylableButton mLastQuestionButton;

    private StylableButton mNextQuestionButton;

    /**
     * Parsed questions in server order; cleared at the start of each parse whose status is 1.
     */
    private List<QuestionBean> mQuestionList;

    /**
     * What the pager shows: the same question objects with an intro page (type 3) in front and,
     * when any question has type 0 or 1, a summary page (type 4) at the end. The adapter holds
     * this exact list, so it is cleared and refilled in place and never reassigned.
     */
    private List<QuestionBean> mQuestionListReal;

    /**
     * Screen size captured once in init(true) and reused to size the video area on every
     * orientation change.
     */
    DisplayMetrics mDisplayMetrics;

    /**
     * True in portrait. False while changeScreenOrientation has the video in landscape fullscreen,
     * which makes back leave fullscreen first.
     */
    private boolean mScreenOrientationState = true;

    private RelativeLayout mNoNetView;

    private Button mNetSettingBtn;

    private TextView mNoNetTextView;

    private WindowManager.LayoutParams mParams;

    private Window mWindow;

    private Button mRightButton;

    /**
     * Video that playNextVideo switches to. setNextPlayMediaUrl sets it, and it stays null while
     * the course is not bought, because the list is then never loaded.
     */
    private CourseVideoBean mNextCourseVideoBean;

    /**
     * Set before init(false) when advancing to the next video, so that a failed load for that
     * video does not cover the screen with the no-network view.
     */
    private boolean mPlayNext = false;

    /**
     * Called by a question view when its selection changes. It only touches the next button while
     * that button carries the commit label, so a committed page showing next is not disabled by a
     * later change.
     */
    private DakaCourseVideoQuestionView.IQuestionSelectAnswerChangeListener questionSelectAnswerChangeListener = new
            DakaCourseVideoQuestionView.IQuestionSelectAnswerChangeListener() {
                @Override
                public void onAnswerChangeResult(boolean hasAnswer) {
                    if (mNextQuestionButton.getText().equals(mContext.getString(R.string
                    .course_video_question_commit_button_content))) {
                        mNextQuestionButton.setEnabled(hasAnswer);
                    }
                }
            };

    /**
     * Handles three actions. A purchase of this course (positive book_id matching the course id)
     * refreshes buy state, starts the course data download and marks the course bought at once. A
     * wrong-price notice reloads the detail to get a current price. The fresh action reloads both
     * detail and buy state.
     */
    BroadcastReceiver buyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("buy_success".equals(intent.getAction())) {
                int book_id = intent.getIntExtra("book_id", -1);
                if (book_id > 0 && mCourseVideoBean.mCourseID == book_id) {
                    getBuyState();
                    if (mCourseVideoBean.mCourseID != -1){
                        CourseDataManager.getInstance().startDakaLoadData("" + mCourseVideoBean.mCourseID, null);
                    }
                    mCourseVideoBean.mISBuy = true;
                }
            }else if("com.velberia.pay.price.wrong".equals(intent.getAction())){
                getVideoContent();
            }else if(intent.getAction().equals("fresh")){
                getVideoContent();
                getBuyState();
            }
        }
    };

    /**
     * Height of the on-screen navigation keys, read once in onCreate and added to the landscape
     * width in onConfigurationChanged.
     */
    private int mNavigationBarHeight = 0;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case REFRESH_UI:
                dismissProgressDialog();
                mQuestionListReal.clear();
                boolean hasChoiceQuestion = false;
                // Numbers each question against the real question count, so three questions read
                // 1/3, 2/3 and 3/3. The intro and summary pages added afterwards get no number.
                for (int i = 0; i < mQuestionList.size(); i++){
                    mQuestionList.get(i).mQuestionNumber = (i+1) + "/" + mQuestionList.size();
                    mQuestionListReal.add(mQuestionList.get(i));
                    // Types 0 and 1 are the scored kinds and the only ones counted on the summary
                    // page, so the summary is added only if at least one of them exists.
                    if (!hasChoiceQuestion && mQuestionList.get(i).mQuestionType <= 1){
                        hasChoiceQuestion = true;
                    }
                }
                // Example: questions of types 1 and 2 give intro, q1, q2, summary. Two questions
                // of type 2 give intro, q1, q2 with no summary. No questions give an empty pager
                // and the no-question view.
                if (mQuestionListReal.size() > 0){
                    QuestionBean firstItem = new QuestionBean();
                    firstItem.mQuestionType = 3;
                    mQuestionListReal.add(0, firstItem);
                    if (hasChoiceQuestion){
                        QuestionBean lastItem = new QuestionBean();
                        lastItem.mQuestionType = 4;
                        mQuestionListReal.add(lastItem);
                    }
                }else{
                    if(mNoQuestionView!=null)
                        mNoQuestionView.setVisibility(View.VISIBLE);
                }
                // The adapter returns POSITION_NONE for every item, so this call rebuilds all
                // pages from mQuestionListReal.
                mQuestionViewPagerAdapter.notifyDataSetChanged();

                // Both navigation buttons start hidden and disabled; onPageSelected sets them for
                // each page the user reaches.
                mLastQuestionButton.setVisibility(View.GONE);
                mLastQuestionButton.setEnabled(false);
                mNextQuestionButton.setVisibility(View.GONE);
                mNextQuestionButton.setEnabled(false);

                // init left the cover area invisible until data arrived. The video source is set
                // again here because the parsed JSON may carry a different URL than the intent
                // did.
                mCoverLayout.setVisibility(View.VISIBLE);
                if (mCourseVideoBean.mVideoImageUrl != null && ImageLoader.getInstances() != null) {
                    ImageLoader.getInstances().displayImage(mCourseVideoBean.mVideoImageUrl, mCoverView);
                }
                if (!TextUtils.isEmpty(mCourseVideoBean.mVideoUrl)) {
                    mKMediaPlayerVideoView.setVisibility(View.VISIBLE);
                    mKMediaPlayerVideoView.setMediaInformation(1,
                            mCourseVideoBean.mVideoUrl, 1);
                } else {
                    mKMediaPlayerVideoView.setVisibility(View.GONE);
                }
                getCourseVideoList();
                // Passes the list price, the limit price, and the nanoTime and server-time
                // readings taken in analysisJson to the price view. The buy button later asks that
                // view for the price to pay.
                mLimitPriceView.setLimitPriceInfo(mCourseVideoBean.mCoursePrice,mCourseVideoBean
                        .mLimitPrice, mCourseVideoBean.mSystemNanoTime,mCourseVideoBean.mLimitServerTime,
                        mCourseVideoBean.mLimitStartTime,mCourseVideoBean.mLimitEndTime);
                break;
            case GET_DATA_FROM_NET_FAILED:
                // The network request or its parse failed. Falls back to the cached detail for
                // this course and video, if an earlier successful load wrote one.
                if (SDFile.isCourseCacheExists(mCourseVideoBean.getCacheFileName())){
                    mLocalData = true;
                    analysisJson(SDFile.ReadSDFileByPath(Const.COURSE_CACHE + mCourseVideoBean.getCacheFileName
                            ()));
                }else{
                    mHandler.sendEmptyMessage(GET_DATA_FAILED);
                }
                break;
            case GET_DATA_FAILED:
                dismissProgressDialog();
                // Reaching here means the cache file was absent or could not be used, so it is
                // removed. mLocalData is reset so the next load takes the network path again.
                SDFile.deleFileSize(new File(Const.COURSE_CACHE + mCourseVideoBean.getCacheFileName()));
                mLocalData = false;
                showViewForGetContentFailed();
                getCourseVideoList();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and that method does
        // nothing for a plain Handler.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_daka_course_video);
        // Created here in onCreate, so it uses the main thread's looper; messages sent from
        // parsing threads are therefore handled on the UI thread.
        mHandler = new Handler(this);
        mIntent = getIntent();
        mDbManage = DBManage.getInstance(this);
        // Read before init, so that onConfigurationChanged can rely on it.
        mNavigationBarHeight = Utils.getVirtualBarHeigh(this);
        init(true);
    }

    /**
     * Sets up the screen for the video named by mIntent. With first true it also finds views,
     * builds the pager and adapter, creates the loading dialog and registers the receiver. With
     * false it reuses all of these, hides the no-network view and empties the pager. Either way it
     * re-reads the intent extras, starts a load from the network or the cache, and restores saved
     * progress. init(false) depends on an earlier init(true), since it uses views that are only
     * found there.
     */
    private void init(boolean first) {

        if (first) {// 首次初始化
            mWindow = getWindow();
            mParams = mWindow.getAttributes();
            mTitleView = findViewById(R.id.course_video_title);
            mRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
            mRightButton.setText(R.string.ebook_buy);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isLogin(mContext)) {
                        if (!mCourseVideoBean.mISBuy) {
                            mRightButton.setText(mContext.getString(R.string.ebook_buy));
                            if (Utils.isNetConnect(mContext)){
                                Utils.startPay(mContext, mCourseVideoBean.mVideoTitle, mCourseVideoBean.mVideoTitle, mLimitPriceView
                                        .getRealTimePrice(), mLimitPriceView.getRealTimePrice(), mCourseVideoBean.mCourseID + "", "", 16);
                            }
                            Statistic.addHotWordTime(KApp.getApplication(),mCourseVideoBean.mCourseID+"course_buy");
                        } else {
                            mRightButton.setText(mContext.getString(R.string.course_cache));
                            Intent intent = new Intent(mContext, DakaCourseVideoCacheActivity.class);
                            intent.putExtra("course_id", mCourseVideoBean.mCourseID + "");
                            startActivity(intent);
                        }
                    } else {
                        if (Utils.isNetConnect(mContext)) {
                            Intent intent = new Intent(mContext, Login.class);
                            mContext.startActivity(intent);
                            KToast.show(mContext, getString(R.string.please_login_first));
                        }
                    }
                }
            });
            setTitle("精品课程视频");
        }else{
            mNoNetView.setVisibility(View.GONE);
        }
        // onNewIntent and playNextVideo replace the bean before calling init, so this creates it
        // only on the first call.
        if (mCourseVideoBean == null) {
            mCourseVideoBean = new CourseVideoPlayBean();
        }
        Intent intent = mIntent;
        // Missing ids stay -1. This is checked just below, and it also keeps progress from being
        // read or written.
        mCourseVideoBean.mCourseID = intent.getIntExtra(COURSE_ID, -1);
        mCourseVideoBean.mVideoID = intent.getIntExtra(VIDEO_ID, -1);
        mCourseVideoBean.mVideoTitle = intent.getStringExtra(VIDEO_TITLE);
        mCourseVideoBean.mVideoUrl = intent.getStringExtra(VIDEO_URL);
        mCourseVideoBean.mVideoImageUrl = intent.getStringExtra(VIDEO_IMAGE);
        mCourseVideoBean.mISBuy = intent.getBooleanExtra(COURSE_BUY, false);
        mCourseVideoBean.mISFree = intent.getBooleanExtra(COURSE_FREE, false);
        // A free video hides the buy button entirely. Otherwise the button reads buy or cache
        // depending on the purchase flag, and analysisJson or getBuyState may switch it later.
        if (mCourseVideoBean.mISFree){
            mRightButton.setVisibility(View.GONE);
        }else{
            mRightButton.setVisibility(View.VISIBLE);
            if(!mCourseVideoBean.mISBuy){
                mRightButton.setText(mContext.getString(R.string.ebook_buy));
            }else{
                mRightButton.setText(mContext.getString(R.string.course_cache));
            }
        }

        setTitle(mCourseVideoBean.mVideoTitle);

        if (mCourseVideoBean.mCourseID == -1 || mCourseVideoBean.mVideoID == -1) {
            finish();
            KToast.show(mContext, "传入参数异常，请检查验证");
        }

        // Makes the cache path a directory: a plain file with that name is deleted so mkdirs can
        // create the directory in its place.
        File courseCache = new File(Const.COURSE_CACHE);
        if(!courseCache.isDirectory()){
            courseCache.delete();
        }
        if (!courseCache.exists()) {
            courseCache.mkdirs();
        }

        if (first){
            initNoNetView();
            mLimitPriceView = (LimitPriceView) findViewById(R.id.course_limit_price_view);
            mCoverLayout = findViewById(R.id.course_video_part);
            mCoverView = (ImageView) findViewById(R.id.course_video_cover_image);

            mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            ViewGroup.LayoutParams coverParams = mCoverLayout.getLayoutParams();
            coverParams.width = mDisplayMetrics.widthPixels;
            // Gives the cover a 16:10 shape; a 1080-pixel-wide screen gives 1080 * 10 / 16 = 675
            // pixels of height. onConfigurationChanged repeats this for portrait.
            coverParams.height = coverParams.width * 10 / 16;
            mCoverLayout.setLayoutParams(coverParams);
            mCoverLayout.setVisibility(View.INVISIBLE);

            mKMediaPlayerVideoView = (KMediaPlayerVideoView) findViewById(R.id.course_video);
        }
        // The intent URL is set now so playback can begin before the detail arrives; REFRESH_UI
        // sets it again from the parsed data.
        if (!TextUtils.isEmpty(mCourseVideoBean.mVideoUrl)) {
            mKMediaPlayerVideoView.setVisibility(View.VISIBLE);
            mKMediaPlayerVideoView.setMediaInformation(1,
                    mCourseVideoBean.mVideoUrl,1);
        }else{
            mKMediaPlayerVideoView.setVisibility(View.GONE);
        }
        // Called by the player to advance to the next video. It rewrites the extras on mIntent
        // instead of starting a new activity and marks the next video as bought, because its list
        // is only loaded for bought courses. Then it reruns init(false). It returns false when
        // there is no next video, or when the list wrapped back to the current one, as in a
        // one-video course.
        mKMediaPlayerVideoView.setIPlayNextCourseVideoInterface(new KMediaPlayerVideoView
                .IPlayNextCourseVideoInterface() {
            @Override
            public boolean playNextVideo() {
                if(mNextCourseVideoBean!=null&&mCourseVideoBean.mVideoID!=mNextCourseVideoBean.videoId) {
                    mIntent.putExtra(COURSE_ID, mNextCourseVideoBean.courseId);
                    mIntent.putExtra(VIDEO_ID, mNextCourseVideoBean.videoId);
                    mIntent.putExtra(VIDEO_TITLE, mNextCourseVideoBean.title);
                    mIntent.putExtra(VIDEO_URL, mNextCourseVideoBean.videoUrl);
                    mIntent.putExtra(VIDEO_IMAGE, mNextCourseVideoBean.imageUrl);
                    mIntent.putExtra(COURSE_BUY, true);
                    mCourseVideoBean = new CourseVideoPlayBean();
                    //防止初始化时显示暂无网络（需要重置）
                    mPlayNext = true;
                    init(false);
                    return true;
                }else {
                    return false;
                }
            }
        });
        mKMediaPlayerVideoView.setIPlayViewChangeScreenSizeInterface(new KMediaPlayerVideoView
                .IPlayViewChangeScreenSizeInterface() {
            @Override
            public void changeVideoScreen() {
                changeScreenOrientation();
            }
        });

        // These listeners are set on every init call; each call replaces the previous ones.
        mLastQuestionButton = (StylableButton) findViewById(R.id.course_last_question);
        mNextQuestionButton = (StylableButton) findViewById(R.id.course_next_question);

        mLastQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mQuestionViewPager != null) {
                    if (mQuestionViewPager.getCurrentItem() > 0){
                        mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() - 1, true);
                    }
                }
            }
        });
        mNextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button serves as both commit and next, told apart by its label. Commit marks
                // the current page committed and asks it to scroll to the end, then rebuilds the
                // pages so the question view redraws from the updated bean. Committing on the last
                // page disables the button, since there is no page after it.
                if (mNextQuestionButton.getText().equals(mContext.getString(R.string
                        .course_video_question_commit_button_content))){
                    // Stops a second commit of the same page.
                    if (mQuestionListReal.get(mQuestionViewPager.getCurrentItem()).mCommit){
                        return;
                    }
                    mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_next_button));
                    mQuestionListReal.get(mQuestionViewPager.getCurrentItem()).mCommit = true;
                    mQuestionListReal.get(mQuestionViewPager.getCurrentItem()).mScrollToEnd = true;
                    mQuestionViewPagerAdapter.notifyDataSetChanged();
                    if (mQuestionViewPager.getCurrentItem() == mQuestionListReal.size() - 1){
                        mNextQuestionButton.setEnabled(false);
                    }
                }else{
                    if (mQuestionViewPager != null) {
                        if (mQuestionViewPager.getCurrentItem() < mQuestionListReal.size() - 1){
                            mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() + 1, true);
                        }
                    }
                }
            }
        });
        if (first){
            mVideoBelowView = findViewById(R.id.video_below_part);
            mNoQuestionView = findViewById(R.id.no_question);
            mQuestionViewPager = (TranslateViewPager) findViewById(R.id.questions_view_pager);
            mQuestionList = new ArrayList<>();
            mQuestionListReal = new ArrayList<>();
            mQuestionViewPagerAdapter = new QuestionViewPagerAdapter(mQuestionListReal);
            mQuestionViewPager.setAdapter(mQuestionViewPagerAdapter);
            // Keeps one page on each side alive; instantiateItem rebuilds the others on demand.
            mQuestionViewPager.setOffscreenPageLimit(1);
            mQuestionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                // Sets both buttons from the selected page's position and commit state. The last
                // button is disabled only on the first page. The next button stays disabled on an
                // uncommitted page until checkCommitButtonState finds a selection, and its label
                // reads commit or next to match. The final check hides it on every page of type 2,
                // 3 or 4.
                @Override
                public void onPageSelected(int i) {
                    // Ignores an index beyond the current list, for example after init(false) has
                    // emptied it.
                    if (mQuestionListReal.size() < i + 1){
                        return;
                    }
                    if (mQuestionListReal.size() == 1){
                        mNextQuestionButton.setVisibility(View.GONE);
                        mLastQuestionButton.setEnabled(false);
                        mNextQuestionButton.setEnabled(false);
                        if (mQuestionListReal.get(i).mCommit){
                            mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_next_button));
                        }else{
                            mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_commit_button_content));
                        }
                    }else{
                        if (i == 0){
                            mNextQuestionButton.setVisibility(View.GONE);
                            mLastQuestionButton.setEnabled(false);
                            mNextQuestionButton.setEnabled(false);
                            if (mQuestionListReal.get(i).mCommit){
                                mNextQuestionButton.setEnabled(true);
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_next_button));
                            }else{
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_commit_button_content));
                                checkCommitButtonState(i);
                            }
                        }else if(i == mQuestionListReal.size()-1){
                            mNextQuestionButton.setVisibility(View.GONE);
                            mLastQuestionButton.setEnabled(true);
                            mNextQuestionButton.setEnabled(false);
                            if (mQuestionListReal.get(i).mCommit){
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_next_button));
                            }else{
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_commit_button_content));
                                checkCommitButtonState(i);
                            }
                            // On the last page the next button is shown only when that page is a
                            // question and not the summary, so a quiz without a summary can still
                            // be committed at its end.
                            if (mQuestionListReal.get(i).mQuestionType != 4){
                                mNextQuestionButton.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mLastQuestionButton.setEnabled(true);
                            mNextQuestionButton.setEnabled(false);
                            mNextQuestionButton.setVisibility(View.VISIBLE);
                            if (mQuestionListReal.get(i).mCommit){
                                mNextQuestionButton.setEnabled(true);
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_next_button));
                            }else{
                                mNextQuestionButton.setText(mContext.getString(R.string.course_video_question_commit_button_content));
                                checkCommitButtonState(i);
                            }
                        }
                    }
                    if (mQuestionListReal.get(i).mQuestionType > 1){
                        mNextQuestionButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Once scrolling settles on the summary page, all pages are rebuilt after 10
                    // ms, so the right, wrong and unanswered counts are recomputed from the
                    // answers given so far.
                    if (mQuestionListReal.size() < mQuestionViewPager.getCurrentItem() + 1){
                        return;
                    }
                    if (i == ViewPager.SCROLL_STATE_IDLE){
                        if (mQuestionListReal.get(mQuestionViewPager.getCurrentItem()).mQuestionType == 4){
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mQuestionViewPagerAdapter.notifyDataSetChanged();
                                }
                            }, 10);
                        }
                    }
                }
            });
            // Created once and shown at every load below.
            mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
        }else{
            // Returns the pager to the first page before the list is emptied, so the next video's
            // quiz starts at its intro.
            if (mQuestionListReal.size() > 0){
                mQuestionViewPager.setCurrentItem(0);
            }
            mQuestionListReal.clear();
            mQuestionViewPagerAdapter.notifyDataSetChanged();
        }

        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);

        // When online, the detail and the buy state are requested side by side. When offline, only
        // the cached detail for these ids can be used, and without it the failure view is shown.
        if (Utils.isNetConnectNoMsg(mContext)){
            getVideoContent();
            getBuyState();
        }else{
            if (SDFile.isCourseCacheExists(mCourseVideoBean.getCacheFileName())){
                mLocalData = true;
                analysisJson(SDFile.ReadSDFileByPath(Const.COURSE_CACHE + mCourseVideoBean.getCacheFileName
                        ()));
            }else{
                mHandler.sendEmptyMessage(GET_DATA_FAILED);
            }
        }
        // Registered only on the first call; onDestroy unregisters it.
        if (first){
            IntentFilter intentFilter = new IntentFilter("buy_success");
            intentFilter.addAction("com.velberia.pay.price.wrong");
            intentFilter.addAction("fresh");
            registerLocalBroadcast(buyBroadcastReceiver, intentFilter);
        }
        if (mNoQuestionView!=null)
            mNoQuestionView.setVisibility(View.GONE);
        // Autoplay is requested only on the first init; init(false) from onNewIntent or
        // playNextVideo does not call it.
        if (first){
            //自动播放
            if (mKMediaPlayerVideoView!=null)
                mKMediaPlayerVideoView.autoPlayVideo();
        }
        // Resumes from the position onPause saved for this course and video; if either id is
        // missing, it starts at 0.
        if (mKMediaPlayerVideoView!=null) {
            if (mCourseVideoBean!=null&&mCourseVideoBean.mCourseID!=-1&&mCourseVideoBean.mVideoID!=-1) {
                int watchProgress = mDbManage.getCourseWatchProgress(D_COURSE_ID_ADD_NAME + mCourseVideoBean.mCourseID, mCourseVideoBean.mVideoID + "");
                mKMediaPlayerVideoView.setLastPlayingProgress(watchProgress);
            }else{
                mKMediaPlayerVideoView.setLastPlayingProgress(0);
            }
        }
    }

    /**
     * The button has two modes, chosen by the label that showViewForGetContentFailed gives it.
     * With the refresh label it hides the overlay, shows the loading dialog and requests the
     * detail again; otherwise it calls Utils.startSettings.
     */
    private void initNoNetView() {
        mNoNetView = (RelativeLayout) findViewById(R.id.course_video_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNoNetView.getVisibility() == View.VISIBLE) {
                        mNoNetView.setVisibility(View.GONE);
                        if(mLoadingDialog!=null)
                            mLoadingDialog.show();
                        getVideoContent();
                    }
                } else {
                    Runnable settingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(DakaCourseVideoActivity.this);
                        }
                    };
                    settingRunnable.run();
                }
            }

        });
    }

    /**
     * Reloads only when the new intent names a different course or video, so reopening the same
     * video leaves playback as it is. The player view is reset before init(false) reads the new
     * extras. A null intent closes the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null) {
            if (intent.getIntExtra(COURSE_ID, -1)!=mCourseVideoBean.mCourseID||intent.getIntExtra(VIDEO_ID,-1)!=mCourseVideoBean.mVideoID) {
                mIntent = intent;
                mCourseVideoBean = new CourseVideoPlayBean();
                if (mKMediaPlayerVideoView!=null)
                    mKMediaPlayerVideoView.resetPlayerView();
                init(false);
            }
        }else{
            finish();
        }
    }

    /**
     * Saves the position only when it is past 0 and both ids are known, so a video that never
     * started keeps the position saved earlier.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mKMediaPlayerVideoView != null) {
            mKMediaPlayerVideoView.onPause();
            if (mDbManage!=null&&mKMediaPlayerVideoView.getCurrentPlayingProgress()>0&&mCourseVideoBean!=null&&mCourseVideoBean.mCourseID!=-1&&mCourseVideoBean.mVideoID!=-1)
                mDbManage.updateCourseWatchProgress(D_COURSE_ID_ADD_NAME+mCourseVideoBean.mCourseID,mCourseVideoBean.mVideoID+"",mKMediaPlayerVideoView.getCurrentPlayingProgress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mKMediaPlayerVideoView != null) {
            mKMediaPlayerVideoView.onResume();
        }
    }

    /**
     * The player is released first. Exceptions from unregistering the receiver or from dismissing
     * the dialog are caught and printed, so the rest of the teardown still runs.
     */
    @Override
    protected void onDestroy() {
        if (mKMediaPlayerVideoView != null) {
            mKMediaPlayerVideoView.onDestroy();
        }
        try {
            unregisterLocalBroadcast(buyBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if (mLoadingDialog != null){
            try {
                mLoadingDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
            mLoadingDialog = null;
        }
        if (mQuestionViewPager != null){
            mQuestionViewPager.destroy();
            mQuestionViewPager = null;
        }

    }

    /**
     * Inflates a fresh page for each position. Type 3 shows the intro half of the shared
     * first/last layout, type 4 shows its summary half with counts, and every other type gets a
     * question view bound to its bean.
     */
    private class QuestionViewPagerAdapter extends PagerAdapter {
        private List<DakaCourseVideoActivity.QuestionBean> arrayList;

        public QuestionViewPagerAdapter(List<DakaCourseVideoActivity.QuestionBean> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (arrayList.get(position).mQuestionType == 3){
                view = LayoutInflater.from(mContext).inflate(R.layout
                        .daka_course_video_question_first_last_item,
                        null);
                view.findViewById(R.id.last_item_view).setVisibility(View.GONE);
                view.findViewById(R.id.first_item_view).setVisibility(View.VISIBLE);
            }else if (arrayList.get(position).mQuestionType == 4){
                view = LayoutInflater.from(mContext).inflate(R.layout
                        .daka_course_video_question_first_last_item,
                        null);
                view.findViewById(R.id.last_item_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.first_item_view).setVisibility(View.GONE);
                TextView rightNumber = (TextView) view.findViewById(R.id.right_number_text);
                TextView wrongNumber = (TextView) view.findViewById(R.id.wrong_number_text);
                TextView notAnswerNumber = (TextView) view.findViewById(R.id.not_answer_number_text);
                int rightNumberInt = 0;
                int wrongNumberInt = 0;
                int notAnswerNumberInt = 0;
                // Counts over the whole list, using only types 0 and 1. An uncommitted question
                // with no selection counts as unanswered; every other one is judged by
                // checkAnswerRight, so a question answered but not committed still counts as right
                // or wrong. Example: one question committed correctly, one selected wrongly
                // without commit and one untouched give 1 right, 1 wrong and 1 unanswered.
                for (DakaCourseVideoActivity.QuestionBean question : arrayList){
                    if (question.mQuestionType <= 1){
                        if (!question.mCommit){
                            if (!isUserSelect(question.mCurrentSelects)){
                                ++notAnswerNumberInt;
                                continue;
                            }
                        }
                        if (checkAnswerRight(question.mRightAnswers, question.mCurrentSelects)){
                            ++rightNumberInt;
                        }else{
                            ++wrongNumberInt;
                        }
                    }
                }
                rightNumber.setText(getString(R.string.course_video_question_right_answer, rightNumberInt +""));
                wrongNumber.setText(getString(R.string.course_video_question_wrong_answer, wrongNumberInt + ""));
                notAnswerNumber.setText(getString(R.string.course_video_question_not_answer, notAnswerNumberInt + ""));
            }else{
                view = LayoutInflater.from(mContext).inflate(R.layout
                        .daka_course_video_question_view_item,
                        null);
                DakaCourseVideoQuestionView questionView = (DakaCourseVideoQuestionView) view.findViewById
                        (R.id.course_video_question_view);
                // The shared listener lets the question view enable the commit button once
                // something is selected.
                questionView.setQuestionBean(arrayList.get(position));
                questionView.setIQuestionSelectAnswerChangeListener(questionSelectAnswerChangeListener);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and reinflate all live pages;
         * this is how commit state and summary counts reach the screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One quiz page. The four lists run in parallel with one entry per answer option: its text,
     * its index label, whether it is correct and whether the user has selected it.
     */
    public class QuestionBean {
        String mQuestionName;
        List<String> mAnswerList = new ArrayList<>();
        List<Boolean> mRightAnswers = new ArrayList<>();
        List<String> mAnswerIndexList = new ArrayList<>();
        List<Boolean> mCurrentSelects = new ArrayList<>();
        /**
         * Types 0 and 1 are scored questions, and type 2 is committed at parse time. Type 3 marks
         * the intro page and type 4 the summary page, both added in handleMessage.
         */
        int mQuestionType = 0;
        String mQuestionAnalyze;
        /**
         * Set by the commit button, or at parse time for type 2. Once it is set, the page shows
         * the next label instead of commit.
         */
        boolean mCommit = false;
        /**
         * Position text such as 2/5, filled in by handleMessage.
         */
        String mQuestionNumber = "";
        boolean mScrollToEnd = false;
    }

    /**
     * Mutable holder for the current video. Fields start at -1 or null, meaning not yet known.
     */
    public class CourseVideoPlayBean{

        public int mCourseID = -1;
        public int mVideoID = -1;
        public String mVideoTitle = null;
        public String mVideoSize = null;
        public String mVideoImageUrl = null;
        public String mVideoUrl = null;
        public boolean mISFree = false;

        public String mCoursePrice = null;
        public String mCourseVipPrice = null;
        public String mLimitPrice;

        public boolean mISBuy = false;

        /**
         * -1 means the JSON carried no value. mSystemNanoTime is the System.nanoTime reading taken
         * when the server time was parsed, and both are passed together to the price view.
         */
        public long mLimitServerTime = -1;
        public long mLimitStartTime = -1;
        public long mLimitEndTime = -1;
        public long mSystemNanoTime = -1;

        public CourseVideoPlayBean() {
        }

        /**
         * Cache file name for these ids; course 12, video 5 gives Course-12Video-5 under
         * Const.COURSE_CACHE.
         */
        public String getCacheFileName(){
            return "Course-" + mCourseID + "Video-" +mVideoID;
        }
    }

    /**
     * True only when both lists exist, have the same length and agree at every position, so one
     * missed or extra selection makes the answer wrong.
     */
    private boolean checkAnswerRight(List<Boolean> rightAnswers, List<Boolean> currentSelects){
        boolean result = false;
        if (rightAnswers == null || currentSelects == null || rightAnswers.size() != currentSelects.size()){
            return result;
        }
        for (int i = 0 ; i <rightAnswers.size(); ++i){
            if (rightAnswers.get(i) != currentSelects.get(i)){
                return result;
            }
        }
        return true;
    }

    /**
     * True when at least one option is selected; a null or empty list gives false.
     */
    private boolean isUserSelect(List<Boolean> currentSelects){
        boolean result = false;
        if (currentSelects == null){
            return result;
        }

        for (boolean select : currentSelects){
            if (select){
                return true;
            }
        }
        return result;
    }

    /**
     * Returns the detail endpoint unchanged; the signature is also computed over this path.
     */
    private String createUrl() {
        StringBuilder sb = new StringBuilder(Const.DAKA_COURSE_VIDEO_DETAIL_URL);

        return sb.toString();
    }

    /**
     * Builds the common parameters plus the two ids and the key, then a signature over all of them
     * and the path. The signature is added last, so it is not part of its own input.
     */
    private Map<String, String> getRequestMap() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put(VIDEO_ID, mCourseVideoBean.mVideoID+"");
        params.put(COURSE_ID, mCourseVideoBean.mCourseID+"");
        params.put("key", "YOUR_APP_KEY");
        String signature = Utils.getSignatureWithPath(params, createUrl(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        return params;
    }

    /**
     * Parses the detail response, from the network or from the cache file, off the main thread. On
     * status 1 it fills the bean and mQuestionList, writes network data to the cache and sends
     * REFRESH_UI. Any other status, or a parse exception, sends GET_DATA_FROM_NET_FAILED for
     * network data and GET_DATA_FAILED for cached data.
     */
    private void analysisJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if ("1".equals(status)) {
                mQuestionList.clear();
                JSONObject messageObject = jsonObject.optJSONObject(MESSAGE);
                if (messageObject != null){
                    if (mCourseVideoBean == null) {
                        mCourseVideoBean = new CourseVideoPlayBean();
                    }
                    // Prices arrive in hundredths, so 1990 becomes 19.9. The VIP price is stored
                    // only when it is non-zero.
                    mCourseVideoBean.mCoursePrice = String.valueOf(messageObject.optDouble(COURSE_SALE_PRICE) / 100);
                    if (messageObject.optDouble(COURSE_VIP_SALE_PRICE,0) != 0){
                        mCourseVideoBean.mCourseVipPrice = String.valueOf(messageObject.optDouble(COURSE_VIP_SALE_PRICE) / 100);
                    }
                    // A course priced at 0 counts as bought. The flag is set here, and the button
                    // text and next-video list are updated on the main thread through mHandler.
                    if (!mCourseVideoBean.mISBuy){
                        if (mCourseVideoBean.mCoursePrice != null && 0 == Float.valueOf(mCourseVideoBean.mCoursePrice)){
                            mCourseVideoBean.mISBuy = true;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mCourseVideoBean.mISBuy) {
                                        mRightButton.setText(mContext.getString(R.string.ebook_buy));
                                    } else {
                                        mRightButton.setText(mContext.getString(R.string.course_cache));
                                        mCourseVideoList.clear();
                                        getCourseVideoList();
                                    }
                                }
                            });
                        }
                    }
                    // Limit price in the same hundredths unit, 0 when absent.
                    mCourseVideoBean.mLimitPrice = "" + messageObject.optDouble("courseLimitPrice",0) / 100;
                    mCourseVideoBean.mSystemNanoTime = System.nanoTime();
                    mCourseVideoBean.mLimitServerTime = messageObject.optLong("serverTime", -1);
                    mCourseVideoBean.mLimitStartTime = messageObject.optLong("courseLimitStartTime", -1);
                    mCourseVideoBean.mLimitEndTime = messageObject.optLong("courseLimitEndTime", -1);
                    JSONObject videoObject = messageObject.optJSONObject(VIDEO);
                    if (videoObject != null){
                        mCourseVideoBean.mISFree = videoObject.optInt(IS_FREE) != 0;
                        mCourseVideoBean.mVideoSize = videoObject.optString(VIDEO_SIZE);
                        mCourseVideoBean.mVideoImageUrl = videoObject.optString(VIDEO_IMAGE);
                        mCourseVideoBean.mVideoUrl = videoObject.optString(VIDEO_URL);
                        mCourseVideoBean.mVideoTitle = videoObject.optString(VIDEO_TITLE);
                    }
                    JSONArray mquestions = messageObject.optJSONArray(QUESTIONS);
                    if (mquestions != null){
                        for (int i = 0; i < mquestions.length(); ++i){
                            JSONObject question = mquestions.getJSONObject(i);
                            QuestionBean questionBean = new QuestionBean();
                            JSONObject questionObject = question.optJSONObject(QUESTION);
                            JSONArray answers = question.optJSONArray(ANSWER);
                            if (questionObject != null && answers != null){
                                questionBean.mQuestionName = questionObject.optString(QUESTION_INDEX) + questionObject
                                        .optString(QUESTION);
                                questionBean.mQuestionType = questionObject.optInt(QUESTION_TYPE);
                                // Type 2 questions start committed, so their page shows the next
                                // label from the outset.
                                if (questionBean.mQuestionType == 2){
                                    questionBean.mCommit = true;
                                }
                                questionBean.mQuestionAnalyze = questionObject.optString(ANSWER_ANALYZE);
                                // Each answer fills one slot in each of the four parallel lists,
                                // with nothing selected yet.
                                for (int j = 0; j < answers.length(); ++j){
                                    JSONObject answer = answers.getJSONObject(j);
                                    questionBean.mAnswerList.add(answer.optString(ANSWER_OPTION));
                                    questionBean.mAnswerIndexList.add(answer.optString(ANSWER_INDEX));
                                    questionBean.mRightAnswers.add(answer.optInt(IS_RIGHT) == 1);
                                    questionBean.mCurrentSelects.add(false);
                                }
                                mQuestionList.add(questionBean);
                            }
                        }
                    }

                }
                // Only network responses whose status is 1 are written, so reparsing cached data
                // never rewrites the file.
                if (!mLocalData){
                    SDFile.WriteSDFile(response, Const.COURSE_CACHE,mCourseVideoBean.getCacheFileName());
                }
                mHandler.sendEmptyMessage(REFRESH_UI);
            } else {
				if (!mLocalData) {
					mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
				} else {
					mHandler.sendEmptyMessage(GET_DATA_FAILED);
				}
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Analysis json string failed", e);
            if (!mLocalData) {
                mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
            } else {
                mHandler.sendEmptyMessage(GET_DATA_FAILED);
            }
        }
    }

    /**
     * Requests the detail. A transport error goes straight to the cache fallback, and a response
     * body is parsed on a new thread.
     */
    private void getVideoContent() {
        OkHttpUtils.get().url(createUrl()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "Get course video content from net failed", e);
                mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
            }

            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        analysisJson(response);
                    }
                }).start();
            }
        });
    }

    private String createISBuyUrl() {
        StringBuilder sb = new StringBuilder(Const.COURSE_IS_BUY_URL);
        return sb.toString();
    }

    /**
     * Same signing scheme as getRequestMap, but with buyType 1 and no video id.
     */
    private Map<String, String> getISBuyRequestMap() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put("key", "YOUR_APP_KEY");
        params.put(COURSE_ID, mCourseVideoBean.mCourseID + "");
        params.put("buyType", "1");
        String signature = Utils.getSignatureWithPath(params, createISBuyUrl(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        return params;
    }

    /**
     * Asks the server whether the course is bought. On status 1 the flag becomes true when message
     * equals 1, and is forced true when the parsed price is 0; the button and next-video list are
     * then updated on the main thread. Errors are only logged, so the flag keeps its earlier
     * value.
     */
    private void getBuyState(){
        OkHttpUtils.get().url(createISBuyUrl()).params(getISBuyRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "Get course buy state failed failed", e);
            }

            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("1".equals(status)) {
                                mCourseVideoBean.mISBuy = "1".equals(jsonObject.optString(MESSAGE));
                                // mCoursePrice is still null if the detail has not been parsed
                                // yet; in that case only the server's answer counts.
                                if (mCourseVideoBean.mCoursePrice != null && 0 == Float.valueOf(mCourseVideoBean
                                        .mCoursePrice)){
                                    mCourseVideoBean.mISBuy = true;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!mCourseVideoBean.mISBuy) {
                                            mRightButton.setText(mContext.getString(R.string.ebook_buy));
                                        } else {
                                            mRightButton.setText(mContext.getString(R.string.course_cache));
                                            mCourseVideoList.clear();
                                            getCourseVideoList();
                                        }
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "Analysis buy state json string failed", e);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * If the video file is in the video cache it can still play, so only the title and cover are
     * restored. Otherwise the no-network overlay is shown. Its wording describes missing data with
     * a refresh button when the device is online, and a connectivity problem with a settings
     * button when it is offline.
     */
    private void showViewForGetContentFailed(){
        if (!TextUtils.isEmpty(mCourseVideoBean.mVideoUrl) && NetCatch.getInstance().isUrlCached(mCourseVideoBean
                .mVideoUrl, Const.COURSE_VIDEO_CACHE)){
            if (!TextUtils.isEmpty(mCourseVideoBean.mVideoTitle)){
                setTitle(mCourseVideoBean.mVideoTitle);
            }else{
                setTitle("精品课程视频");
            }
            mCoverLayout.setVisibility(View.VISIBLE);
            if (mCourseVideoBean.mVideoImageUrl != null && ImageLoader.getInstances() != null) {
                ImageLoader.getInstances().displayImage(mCourseVideoBean.mVideoImageUrl, mCoverView);
            }
        }else{
            //连播下一节时不显示无网络视图
            if(mPlayNext)
                return;
            mNoNetView.setVisibility(View.VISIBLE);
            if (Utils.isNetConnectNoMsg(mContext)) {
                mNoNetTextView.setText(R.string.yd_no_data_refresh);
                mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
            } else {
                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            }
        }
    }

    /**
     * Enables the commit button when any option on the page is selected, stopping at the first one
     * found. Pages with no options, such as the intro and the summary, leave it disabled.
     */
    private void checkCommitButtonState(int position){
        int hasAnswer = 0;
        for (Boolean b : mQuestionListReal.get(position).mCurrentSelects){
            hasAnswer += b ? 1 : 0;
            if (hasAnswer > 0){
                break;
            }
        }
        if (hasAnswer > 0 ){
            mNextQuestionButton.setEnabled(true);
        }else{
            mNextQuestionButton.setEnabled(false);
        }
    }

    /**
     * For a bought course, fills mCourseVideoList and picks the next video. A non-empty list is
     * reused. Otherwise the database is read; if that is empty too and the device is online, the
     * course data is downloaded and the database is read again when loading reports status 0. For
     * a course that is not bought, the list is emptied.
     */
    private void getCourseVideoList(){
        if (mCourseVideoBean.mISBuy){
            if(mCourseVideoList.size()>0)
                setNextPlayMediaUrl();
            else {
                mCourseVideoList = DBManage.getInstance(KApp.getApplication()).getCourseVideoList("" + mCourseVideoBean.mCourseID);
                if (mCourseVideoList.size() == 0) {
                    if (Utils.isNetConnectNoMsg(mContext)) {
                        CourseDataManager.getInstance().startDakaLoadData("" + mCourseVideoBean.mCourseID, new IOnLoadNetCourseDataComplete() {
                            @Override
                            public void onComplete(int status) {
                                switch (status) {
                                    case 0://拉取成功
                                        mCourseVideoList = DBManage.getInstance(KApp.getApplication()).getCourseVideoList("" + mCourseVideoBean.mCourseID);
                                        setNextPlayMediaUrl();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }else{
                    setNextPlayMediaUrl();
                }
            }
        }else{
            mCourseVideoList.clear();
        }
    }

    /**
     * Finds the current video id in the list and takes the entry after it, wrapping to the first.
     * In a list of four with the current video at index 3, the next is index 0. If the id is not
     * in the list, mNextCourseVideoBean keeps its earlier value.
     */
    private void setNextPlayMediaUrl(){
        if(mCourseVideoList.size()<=0)
            return;
        int currentPosition = -1;
        for (int i = 0; i < mCourseVideoList.size(); ++i){
            if (mCourseVideoList.get(i).videoId == mCourseVideoBean.mVideoID){
                currentPosition = i;
                break;
            }
        }
        if (currentPosition != -1){
            if (mCourseVideoList.size() - 1 > currentPosition){
                mNextCourseVideoBean = mCourseVideoList.get(currentPosition + 1);
            }else{
                mNextCourseVideoBean = mCourseVideoList.get(0);
            }
        }
    }

    /**
     * In landscape fullscreen, back returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (!mScreenOrientationState){
            changeScreenOrientation();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Switches between portrait, with title and quiz visible, and landscape fullscreen, with both
     * hidden, based on the requested orientation. onConfigurationChanged resizes the video area
     * afterwards.
     */
    private void changeScreenOrientation(){
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrCancelFullScreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenOrientationState = true;
            mTitleView.setVisibility(View.VISIBLE);
            mVideoBelowView.setVisibility(View.VISIBLE);
        }else{
            setOrCancelFullScreen(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScreenOrientationState = false;
            mTitleView.setVisibility(View.GONE);
            mVideoBelowView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds or removes the fullscreen flags. From KitKat, the immersive sticky system UI flags hide
     * the status and navigation bars; earlier versions use the window fullscreen and
     * layout-in-screen flags. The no-limits flag is set or cleared on both paths, and the
     * visibility and attributes are applied at the end.
     */
    private void setOrCancelFullScreen(boolean full) {
        int vis = mWindow.getDecorView().getSystemUiVisibility();
        if (full) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                vis |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                vis &= ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                mParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mWindow.getDecorView().setSystemUiVisibility(vis);
        mWindow.setAttributes(mParams);
    }

    /**
     * Resizes the video area after rotation, posted 1 ms later so it runs after this callback
     * returns. Landscape swaps the metrics stored in init and adds the navigation bar height to
     * the width. Portrait restores the 16:10 size, and the player is told which of the two sizes
     * applies.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams coverParams = mCoverLayout.getLayoutParams();
                // Example: stored metrics of 1080 by 1920 and a 120-pixel bar give a landscape
                // area of 2040 by 1080.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    // 兼容虚拟按键情况
                    coverParams.width = mDisplayMetrics.heightPixels + mNavigationBarHeight;
                    coverParams.height = mDisplayMetrics.widthPixels;
                    mCoverLayout.setLayoutParams(coverParams);
                    mKMediaPlayerVideoView.updateVideoSize(coverParams, false);
                }else{
                    coverParams.width = mDisplayMetrics.widthPixels;
                    coverParams.height = coverParams.width * 10 / 16;
                    mCoverLayout.setLayoutParams(coverParams);
                    mKMediaPlayerVideoView.updateVideoSize(coverParams, true);
                }
            }
        }, 1);
    }
}
