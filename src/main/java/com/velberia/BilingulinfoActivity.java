/*
 * Shows one bilingual reading item picked by the launching Intent, either as a web page or as
 * parsed article text with a cover image, optional media player, favorite and share buttons, and
 * an ad below. When both the recommend and skip flags are set, loadContent loads the item's link
 * into a web view. Otherwise it reads the article JSON from the cache directory or fetches it over
 * HTTP, parses it off the UI thread, and posts codes to mHandler, which updates the views on the
 * main thread. After a successful display the handler writes the cache, records a statistic once
 * and starts the ad request, whose result comes back through the same handler. Scroll and touch
 * listeners share several state fields to slide the bottom bar with the finger and snap it on
 * release.
 */
package com.velberia;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.admob.AdmobStat;
import com.velberia.bbcplayer.BBCMediaPlayerView;
import com.velberia.bean.BilinguallistBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.MyScrollView;
import com.velberia.comui.ShareDailog;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.KCommand;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.Call;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BilingulinfoActivity extends BaseActivity implements BaseWebView.BackInterface {

    private static final String TAG = "BilingulinfoActivity";
    /**
     * Milliseconds for the bottom bar to travel its full height; setTranslationYSpeed scales it by
     * the distance actually moved.
     */
    private static final int FLOOT_DURATION = 300;
    private GestureDetector gestureDetector;

    private Context context;
    /**
     * True when mJsonData came from the cache file. Message 1 uses it to retry once from the
     * network, and REFRESH_UI uses it to skip rewriting the cache.
     */
    private boolean mSDFileExist = false;
    private String baseUrl = Const.baseUrl;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private RelativeLayout mNoNetView;
    private DBManage db;
    private BilinguallistBean mBean;
    private StylableButton mButtonFav;
    private Button mButtonShare;

    private BaseWebView mWebView;
    private ProgressBar mProgressBar;

    private TextView mTextViewTitle;
    private TextView mTextViewPublicTime;
    private HyperLinkTextView mTextViewContent;
    private ImageView mImageViewCover;
    private View mCoverLayout;

    /**
     * Raw JSON text, either read from the cache or taken from the network response. REFRESH_UI
     * writes it back to the cache.
     */
    private String mJsonData;

    private String mTitle;
    private String mImageUrl;
    private String mTime;
    private String mContent;
    private String mShareUrl;
    /**
     * Handler message codes. The literal code 1 marks a failed load or parse.
     */
    private final int REFRESH_UI = 2;
    private final int ADD_AD_REFRESH_UI = 3;

    private String mAdUrl;
    private String mAdFinalUrl;

    private String mLink;
    /**
     * When both of these flags are true, the screen runs in web page mode: loadContent,
     * onBackPressed and the share button all branch on them.
     */
    private Boolean mRecommendState;
    private Boolean mSkipState;

    /**
     * Pixel width of the previous paragraph, measured with paint at the content text size.
     * analysisJsonFile compares it against mWidthOneLine (the screen width) to pick a paragraph
     * separator.
     */
    private float mStringWidth = 0;
    private float mWidthOneLine = 0;
    private Paint paint = new Paint();
    private boolean mCollectState = false;

    private MyScrollView mContentScrollView = null;
    private LinearLayout mBottomInfoLinearLayout = null;
    /**
     * Set by the scroll listener: -1 when the reported y exceeds the bar height, 1 when it is
     * within the bar height, and 0 at exactly 0.
     */
    private int mBottomState  = -1;
    /**
     * True once a drag has produced its first onScroll; ACTION_UP clears it. While it is true, the
     * scroll listener does not snap the bar.
     */
    private boolean mTouchState = false;
    /**
     * Direction of the last drag step: 1 for positive distanceY, 0 otherwise. ACTION_UP resets it
     * to -1 after using it to pick the snap target.
     */
    private int mScrollState = -1;
    /**
     * Only one bar animation runs at a time; setTranslationYSpeed cancels this one before starting
     * the next.
     */
    private ObjectAnimator mObjectAnimator = null;

    private BaseWebView mAdWebView;
    /**
     * Keeps the hot word statistic to one call per activity, whether it comes from REFRESH_UI or
     * from the web page reaching 100%.
     */
    private boolean mIsAdded = false;

    /**
     * Stays -1 until an ad response supplies a numeric id. The impression stat in the scroll
     * listener is sent only when it is set.
     */
    private long mAdId = -1;
    /**
     * True when the ad web view last reported 100% progress.
     */
    private boolean mLoadSuccessState = false;
    /**
     * Makes the ad impression stat fire at most once.
     */
    private boolean mAddIntegerState = false;
    /**
     * Set in onDestroy so that an ad message arriving late does not load into a destroyed web
     * view.
     */
    private boolean mDestroy = false;

    // 内容播放器
    private BBCMediaPlayerView mBBCMediaPlayerView;

    /**
     * Bound to the main looper, because the activity is created there. Worker threads and network
     * callbacks only set fields and send codes; every view change for content and ads happens
     * here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A cache-based load that failed means the cached copy is unusable. The file
                    // is deleted and the flag cleared, so loadContent goes to the network. A
                    // second failure therefore shows the error view instead of looping.
                    if (mSDFileExist) {
                        mSDFileExist = false;
                        mJsonData = null;
                        SDFile.deleFileSize(new File(Const.BILINGUAL_CACHE + mBean.getId()));
                        loadContent();
                    } else {
                        showViewForGetConentFailed();
                    }
                    break;
                case REFRESH_UI:
                    dismissShowDialog();
                    mNoNetView.setVisibility(View.GONE);
                    mBottomInfoLinearLayout.setVisibility(View.VISIBLE);
                    mTextViewTitle.setText(mTitle);
                    // mTime holds seconds since the epoch as text; TimeStamp2Date converts it to
                    // milliseconds before formatting.
                    mTextViewPublicTime.setText(TimeStamp2Date(mTime,
                            "yyyy-MM-dd  HH:mm"));
                    if (mBBCMediaPlayerView != null) {
                        mBBCMediaPlayerView.setVisibility(View.VISIBLE);
                    }
                    // If the shared image loader is not available, the cover falls back to the
                    // placeholder drawable.
                    if (mImageUrl != null) {
                        if (ImageLoader.getInstances() != null)
                            ImageLoader.getInstances().displayImage(
                                    mImageUrl, mImageViewCover);
                        else
                            mImageViewCover
                                    .setImageResource(R.drawable.item_bg);
                    }

                    // Replaces the typographic right single quote with a plain apostrophe before
                    // link detection runs on the text.
                    mTextViewContent.setText(mContent.replaceAll("\u2019", "'"));
                    mTextViewContent.hyperLinkInit();
                    // Only freshly fetched JSON is written, under the item id, so a cache hit is
                    // never rewritten.
                    if (!mSDFileExist) {
                        SDFile.WriteSDFile(mJsonData, Const.BILINGUAL_CACHE,
                                mBean.getId());
                    }
                    if (mBean != null && mBean.getId() != null
                            && !mIsAdded) {
                        mIsAdded = true;
                        Statistic.addHotWordTime(BilingulinfoActivity.this,
                                mBean.getId() + "~~~~");
                    }
                    // The ad is requested only after the article is shown, so a failed article
                    // load never shows an ad.
                    checkADShow();
                    break;
                case ADD_AD_REFRESH_UI:
                    // The ad URL may be empty when the response lacked it; mDestroy covers a
                    // message that arrives after onDestroy.
                    if (!TextUtils.isEmpty(mAdUrl) && !mDestroy) {
                        // Tracks whether the ad page finished loading. The scroll listener reads
                        // this before sending the impression stat.
                        mAdWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                if (100 == newProgress) {
                                    mLoadSuccessState = true;
                                } else {
                                    mLoadSuccessState = false;
                                }
                            }
                        });
                        mAdWebView.setVisibility(View.VISIBLE);
                        mAdWebView.loadUrl(mAdUrl);
                        mAdWebView.setFinalUrl(mAdFinalUrl);
                    }
                    break;
            }
        }
    };

    GestureListener gestureListener = new GestureListener();

    /**
     * Only onScroll does work here. Every callback returns false, so the scroll view still scrolls
     * normally while the bar follows the drag.
     */
    class GestureListener implements android.view.GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;

        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // The first scroll step of each drag only marks the drag as started and does not move
            // the bar.
            if (!mTouchState) {
                mTouchState = true;
                return false;
            }

            // Translation 0 is the bar's resting place and its own height is the farthest it moves
            // down; outside that range it is left alone.
            if ((mBottomInfoLinearLayout.getTranslationY() < 0) ||
                    (mBottomInfoLinearLayout.getTranslationY() > mBottomInfoLinearLayout.getHeight())) {
                // 已超出可移动范围，不移动底栏
            }
            else if (mBottomInfoLinearLayout.getTranslationY() + distanceY < 0) {
                setTranslationYSpeed(mBottomInfoLinearLayout, 0, true);
            }
            else if (mBottomInfoLinearLayout.getTranslationY() + distanceY > mBottomInfoLinearLayout.getHeight()) {
                setTranslationYSpeed(mBottomInfoLinearLayout, mBottomInfoLinearLayout.getHeight(), true);
            }
            //剩余的就是正常情况需要处理
            else {
                setTranslationYSpeed(mBottomInfoLinearLayout, (int) (mBottomInfoLinearLayout.getTranslationY() + distanceY), false);
            }

            // Remembers the last direction so ACTION_UP can finish hiding or showing the bar.
            if (distanceY > 0) {
                mScrollState = 1;
            } else {
                mScrollState = 0;
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UseInfoStatistic.addReadTime(1);
        // A plain file at the cache path would make mkdirs fail, so it is removed first.
        File bilCacheFile = new File(Const.BILINGUAL_CACHE);
        if (!bilCacheFile.isDirectory()) {
            bilCacheFile.delete();
        }
        if (!bilCacheFile.exists()) {
            bilCacheFile.mkdirs();
        }
        setStartMainState(true);
        setContentView(R.layout.activity_blinfo);
        setTitle(R.string.bl_title);
        Intent it = getIntent();
        context = this;
        db = DBManage.getInstance(this);
        // Any string extra missing from the Intent comes back null, and any missing boolean comes
        // back false.
        mBean = createBiBeanFromIntent(it);
        mRecommendState = mBean.getRecommend();
        mSkipState = mBean.getSkipState();
        mLink = mBean.getLink();
        // findView后初始化变量
        init();
        View view = findViewById(R.id.blinfo_title);
        // With a translucent status bar, the title view is pushed down by the status bar height.
        if (Utils.needTranslucentStatusBar()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.topMargin = Utils
                    .getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        }
        // A cached copy is used even without a network connection. With neither cache nor network,
        // the no-network view is shown and loading is left to onResume or the retry button.
        if (SDFile.isBilingualCacheExists(mBean.getId())) {
            mSDFileExist = true;
            mJsonData = SDFile.ReadSDFileByPath(Const.BILINGUAL_CACHE
                    + mBean.getId());
        } else {
            if (Utils.isNetConnectNoMsg(context)) {
                mSDFileExist = false;
            } else {
                dismissShowDialog();
                mNoNetView.setVisibility(View.VISIBLE);
                mBottomInfoLinearLayout.setVisibility(View.GONE);
                return;
            }
        }
        loadContent();
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to the player only when it was created in init.
        super.onPause();
        if (mBBCMediaPlayerView != null) {
            mBBCMediaPlayerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the load when the network has come back while the no-network view is showing.
        if (Utils.isNetConnectNoMsg(this)) {
            if (mNoNetView.getVisibility() == View.VISIBLE) {
                mNoNetView.setVisibility(View.GONE);
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                loadContent();
            }
        }
        if (mBBCMediaPlayerView != null) {
            mBBCMediaPlayerView.onResume();
        }
    }

    /**
     * The media type and URL are copied only when the Intent carries a usable value, -1 and empty
     * text counting as absent; init checks the same conditions before creating the player.
     */
    private BilinguallistBean createBiBeanFromIntent(Intent srcIt) {
        BilinguallistBean bilBean = new BilinguallistBean();
        bilBean.setId(srcIt.getStringExtra("id"));
        bilBean.setCatID(srcIt.getStringExtra("catid"));
        bilBean.setRecommend(srcIt.getBooleanExtra("recommend", false));
        bilBean.setRecommandId(srcIt.getStringExtra("recommendid"));
        bilBean.setSkipState(srcIt.getBooleanExtra("skipstate", false));
        bilBean.setLink(srcIt.getStringExtra("link"));
        bilBean.setImgUrl(srcIt.getStringExtra("imageurl"));
        bilBean.setTitle(srcIt.getStringExtra("title"));
        bilBean.setDescription(srcIt.getStringExtra("description"));
        if (srcIt.hasExtra("bbc_type") && srcIt.getIntExtra("bbc_type", -1) != -1) {
            bilBean.setBBCMediaType(srcIt.getIntExtra("bbc_type", -1));
        }

        if (srcIt.hasExtra("bbc_url") && !TextUtils.isEmpty(srcIt.getStringExtra("bbc_url"))) {
            bilBean.setBBCMediaURL(srcIt.getStringExtra("bbc_url"));
        }
        return bilBean;
    }

    private void init() {
        mBottomInfoLinearLayout = (LinearLayout) findViewById(R.id.bl_info_bottom);
        mContentScrollView = (MyScrollView) findViewById(R.id.yd_info_scrollview);
        // Feeds the onScroll logic above; the touch listener below passes it ACTION_MOVE events
        // only.
        gestureDetector = new GestureDetector(gestureListener);

        MyScrollView.IScrollBottomListen scrollListen = new MyScrollView.IScrollBottomListen() {
            @Override
            public void onScrollViewChanged(int y) {
                // A y beyond the bar height sets state -1 and does nothing more. Otherwise, when
                // no drag is active, the bar snaps back to 0, and the ad impression stat is sent
                // once if the ad page loaded and has an id.
                if (y > mBottomInfoLinearLayout.getHeight()) {
                    mBottomState = -1;
                    return;
                }
                mBottomState = 1;
                if (y == 0) {
                    mBottomState = 0;
                }
                if (mTouchState) {
                    return;
                }
                setTranslationYSpeed(mBottomInfoLinearLayout, 0, true);
                if (!mAddIntegerState && mLoadSuccessState && mAdId != -1) {
                    mAddIntegerState = true;
                    new AdmobStat(context).sendAdmobDetailStat(mAdId, 1007, 1);
                }
            }
        };

        mContentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside state -1, touches are left to the scroll view unless a drag already
                // started, so the bar only follows the finger once the reported y is beyond its
                // height.
                if (mBottomState != -1 && !mTouchState)
                    return false;
                switch (event.getAction()) {
                    // On release, state 0 or 1 snaps the bar to 0; in state -1, the last direction
                    // decides between hiding (1) and showing (0), and no drag movement (-1) leaves
                    // it where it is.
                    case MotionEvent.ACTION_UP:
                        mTouchState = false;
                        if (mBottomState != -1) {
                            setTranslationYSpeed(mBottomInfoLinearLayout, 0, true);
                        } else if (mScrollState == 1) {
                            setTranslationYSpeed(mBottomInfoLinearLayout, mBottomInfoLinearLayout.getHeight(), true);
                        } else if (mScrollState == 0) {
                            setTranslationYSpeed(mBottomInfoLinearLayout, 0, true);
                        }
                        mScrollState = -1;
                        return v.performClick();
                    case MotionEvent.ACTION_MOVE:
                        if (mNoNetView.getVisibility() != View.VISIBLE) {
                            gestureDetector.onTouchEvent(event);
                        }
                        break;
                }
                return false;
            }
        });

        mContentScrollView.setIScrollBottomListen(scrollListen);
        // The dialog is shown at once. REFRESH_UI, the failure view, the no-network path in
        // onCreate or the web page mode dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this,
                getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);


        mTextViewTitle = (TextView) findViewById(R.id.yd_title);
        mTextViewContent = (HyperLinkTextView) findViewById(R.id.yd_content);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width serves as the one-line width, and paint takes the content text size, so
        // measureText in analysisJsonFile approximates on-screen width.
        mWidthOneLine = dm.widthPixels;
        paint.setTextSize(mTextViewContent.getTextSize());
        mTextViewPublicTime = (TextView) findViewById(R.id.yd_public_time);

        mImageViewCover = (ImageView) findViewById(R.id.yd_cover_image);
        mCoverLayout = findViewById(R.id.yd_cover_layout);
        ViewGroup.LayoutParams params = mCoverLayout.getLayoutParams();
        LinearLayout linerlayout = (LinearLayout) findViewById(R.id.yd_info_linearlayout);
        // The cover fills the container's inner width. For example, a 1080 px screen with 30 px
        // padding on each side gives a width of 1020 and a height of 1020*10/16 = 637 after
        // integer division.
        params.width = dm.widthPixels - linerlayout.getPaddingLeft()
                - linerlayout.getPaddingRight();
        // 封面图按16:10比例
        params.height = params.width * 10 / 16;
        mCoverLayout.setLayoutParams(params);
        // Setting a null click listener still makes the bar clickable, so taps on it are consumed
        // instead of reaching views behind it.
        mBottomInfoLinearLayout.setOnClickListener(null);

        mButtonFav = (StylableButton) findViewById(R.id.btn_bl_collect);
        mButtonFav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.addIntegerTimesAsync(BilingulinfoActivity.this, "readcollect", 1);
                // The local database is the source of truth: the toggle flips the stored favorite,
                // tells the server, then refreshes the icon from the database.
                if (db.isMyBlFav(mBean)) {
                    db.deleteMyBlFav(mBean);
                    KToast.show(context,
                            getString(R.string.cancel_fav_success));
                    myCollectToWeb(false);
                } else {
                    db.addBlFav(mBean);
                    KToast.show(context, getString(R.string.add_fav_success));
                    myCollectToWeb(true);
                }
                setbuttonbg();

            }
        });
        setbuttonbg();

        mWebView = (BaseWebView) findViewById(R.id.yd_info_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);

        mNoNetView = (RelativeLayout) findViewById(R.id.yd_content_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The button text, set by showViewForGetConentFailed, decides the action: the
                // refresh text reloads in place, and any other text opens system settings.
                if (mNetSettingBtn.getText().equals(
                        getResources().getString(
                                R.string.alert_network_refreshing_btn_text))) {
                    if (mNoNetView.getVisibility() == View.VISIBLE) {
                        mNoNetView.setVisibility(View.GONE);
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                        loadContent();
                    }
                } else {
                    Runnable startSettingRunnable = new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(BilingulinfoActivity.this);
                        }
                    };
                    startSettingRunnable.run();
                }
            }
        });

        mButtonShare = (Button) findViewById(R.id.btn_bl_share);
        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!mRecommendState) {
                    Utils.addIntegerTimesAsync(BilingulinfoActivity.this, "readshare", 1);
                }
                if (Utils.isNetConnect(context)) {
                    ShareDailog yddialog = new ShareDailog(
                            BilingulinfoActivity.this,
                            ConstantS.SHARE_TYPE.READING);
                    String ydShareUrl = mShareUrl;
                    Bitmap imageBitmap = null;
                    // In web page mode, the link and a bitmap read from file for the bean's image
                    // URL are shared. Otherwise the page's share URL and the displayed cover are
                    // used, and the bitmap stays null if the cover is not a BitmapDrawable.
                    if (mSkipState) {
                        ydShareUrl = mLink;
                        imageBitmap = SDFile.ReadBitmapFileForYd(
                                BilingulinfoActivity.this,
                                mBean.getImgUrl());
                    } else {
                        if (mImageViewCover.getDrawable() instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable) mImageViewCover
                                    .getDrawable();
                            imageBitmap = bd.getBitmap();
                        }

                    }
                    String from_powerword = getResources().getString(
                            R.string.from_powerword);
                    // The text for this channel is the share title prefix, the article title, the
                    // suffix string and the URL, joined directly.
                    String myshareText = getResources().getString(
                            R.string.yd_share_title)
                            + mBean.getTitle()
                            + getResources().getString(
                            R.string.from_powerword) + ydShareUrl;
                    String myweixinTitle = getResources().getString(
                            R.string.from_powerword1);
                    String myweixincontent = getResources().getString(
                            R.string.yd_share_title) + mBean.getTitle();

                    Context ctx = KApp.getApplication()
                            .getApplicationContext();
                    ShareBean bean = new ShareBean(ctx);
                    bean.setShareBitmap(imageBitmap);
                    bean.setShareBitmapUrl(mBean.getImgUrl());
                    bean.setShareQZoneContent(mBean.getDescription() + "\n"
                            + from_powerword);
                    bean.setShareQZoneTitle(mBean.getTitle());
                    bean.setShareUrl(ydShareUrl);
                    bean.setShareWeiboText(myshareText);
                    bean.setShareWeixinContent(myweixincontent);
                    bean.setShareWeixinTitle(myweixinTitle);
                    yddialog.show(bean);
                }

            }
        });

        // 初始化内容播放器实例
        if (mBean.getBBCType() != -1 && !TextUtils.isEmpty(mBean.getBBCUrl())) {
            mBBCMediaPlayerView = (BBCMediaPlayerView) findViewById(R.id.bbc_media_player_view);
            mBBCMediaPlayerView.setVisibility(View.INVISIBLE);
            mBBCMediaPlayerView.setBBCInformationForBBC(mBean.getBBCType(), mBean.getBBCUrl());
        }

        mAdWebView = (BaseWebView) findViewById(R.id.ad_webview);
    }

    /**
     * Web page mode loads mLink into mWebView and never touches the JSON path. Otherwise, cached
     * JSON is parsed on a new thread and anything else is fetched, both ending in a handler
     * message.
     */
    private void loadContent() {
        if (mRecommendState && mSkipState) {
            findViewById(R.id.ll_bl_collect).setVisibility(View.GONE);
            mContentScrollView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            dismissShowDialog();
            findViewById(R.id.yd_info_lineralayout).setVisibility(View.VISIBLE);
            mBottomInfoLinearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // With a window height of 2000, the threshold is 1600. At or above it, the bar
                    // shrinks to 1 px; when the bottom edge drops lower, a bar of height 1 is
                    // restored to its normal height. The value 1 is the marker the else branch
                    // tests.
                    if (bottom <= KApp.getApplication().getWindowHeight() * 0.8) {
                        if (mBottomInfoLinearLayout.getHeight() > 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomInfoLinearLayout
                                    .getLayoutParams();
                            layoutParams.height = 1;
                            // The relayout is posted 30 ms later rather than requested from inside
                            // the running layout pass.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomInfoLinearLayout
                                            .requestLayout();
                                }
                            }, 30);
                        }
                    } else {
                        if (mBottomInfoLinearLayout.getHeight() == 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomInfoLinearLayout
                                    .getLayoutParams();
                            layoutParams
                                    .height = KApp.getApplication()
                                    .getResources()
                                    .getDimensionPixelOffset(
                                            R.dimen.bottom_control_height);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomInfoLinearLayout
                                            .requestLayout();
                                }
                            }, 30);
                        }
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // At 100% progress the bar is hidden and the hot word statistic is recorded
                    // once. Below that, the bar is shown again if needed and updated.
                    if (100 == progress) {
                        mProgressBar.setVisibility(View.GONE);
                        if (mBean != null && mBean.getId() != null && !mIsAdded) {
                            mIsAdded = true;
                            Statistic.addHotWordTime(BilingulinfoActivity.this,
                                    mBean.getId() + "~~~~");
                        }
                    } else {
                        if(mProgressBar.getVisibility() == View.GONE){
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(progress);
                    }
                }
            });
            mWebView.loadUrl(mLink);
        } else {
            if (mRecommendState) {
                findViewById(R.id.ll_bl_collect).setVisibility(View.GONE);
            }
            // A null cached read falls back to the network even when the cache flag is set.
            if (mSDFileExist && mJsonData != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        analysisJsonFile(mJsonData);
                    }
                }).start();
            } else {
                loadData();
            }
        }
    }

    /**
     * Syncs a favorite change only for a user with a stored email. The sign covers the category,
     * type, timestamp in seconds and the action, so collect and cancelcollect URLs are signed
     * differently. The request is asynchronous: the returned message is only logged and errors are
     * ignored, so the local toggle stands either way.
     */
    private void myCollectToWeb(boolean m) {
        if (Utils.getString(BilingulinfoActivity.this, "email", "")
                .equals("")) {
            return;
        }

        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout",
                    10000);
            httpClient.getParams()
                    .setParameter("http.socket.timeout", 10000);
            /** 添加验证参数 **/
            String collectUrl = null, timestamp = null, c = "bilingual";
            String type = "1";
            collectUrl = baseUrl + "?";
            collectUrl += "client=1";
            collectUrl += "&type=" + type;
            collectUrl += "&c=" + c;
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            collectUrl += "&timestamp=" + timestamp;
            if (m) {
                collectUrl += "&sign="
                        + Utils.getSign(c, type, timestamp, "collect");
            } else {
                collectUrl += "&sign="
                        + Utils.getSign(c, type, timestamp, "cancelcollect");
            }
            collectUrl += "&id=" + mBean.getId();
            collectUrl += "&uid=" + Utils.getUID(context);
            collectUrl += "&uuid=" + Utils.getUUID(this);
            if (m) {
                collectUrl += "&m=collect";
            } else {
                collectUrl += "&m=cancelcollect";
            }
            OkHttpUtils.get()
                    .url(collectUrl)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("jdoe", "Response is " + new JSONObject(response).getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at startup and after every toggle, so the icon always matches the database, not the
     * last click.
     */
    private void setbuttonbg() {

        if (db.isMyBlFav(mBean)) {
            mButtonFav.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yd_collect_clicked),
                    null, null, null);
        } else {
            mButtonFav.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.yd_collect_click),
                    null, null, null);
        }
    }

    // GET请求URL
    private String getRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("?client=1");
        builder.append("&type=1");
        String c = "bilingual";
        builder.append("&c=" + c);
        builder.append("&m=getcontent");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        builder.append("&timestamp=" + timestamp);
        builder.append("&sign=" + Utils.getSign(c, "1", timestamp, "getcontent"));
        builder.append("&uid=" + Utils.getUID(this));
        builder.append("&uuid=" + Utils.getUUID(this));

        builder.append("&v=" + KCommand.GetVersionName(this));
        builder.append("&sv=android" + android.os.Build.VERSION.RELEASE);
        String recommendId = mBean.getRecommandId();
        // Recommended items are requested by their recommend id; all other items by their own id.
        if (!mRecommendState) {
            recommendId = mBean.getId();
        }
        if (!TextUtils.isEmpty(recommendId)) {
            builder.append("&id=" + recommendId);
        } else {
            builder.append(mBean.getImgUrl());
        }
        builder.append("&field=1,5,7,11,12");
        return builder.toString();
    }

    // okhttp请求数据
    private void loadData() {
        String url = getRequestUrl();
        OkHttpUtils.get()
                .url(url)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(final String response) {
                try {
                    mJsonData = response;
                    analysisJsonFile(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Converts a seconds string to milliseconds and formats it in the device's default time zone.
     * For example, "1500000000" becomes 1500000000000 ms. Text that is not a number makes
     * parseLong throw NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new java.text.SimpleDateFormat(formats)
                .format(new java.util.Date(timestamp));
    }

    /**
     * Runs on a worker thread: it only fills fields and sends a code, and REFRESH_UI reads the
     * fields on the main thread. Only status "1" is accepted; any other status or a missing key
     * sends code 1.
     */
    private void analysisJsonFile(String jsonString) {
        try {
            JSONObject bilJsonObject = new JSONObject(jsonString);
            String status = bilJsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject messageObject = bilJsonObject.getJSONObject("message");
                mTitle = messageObject.getString("title");
                mImageUrl = messageObject.getString("img");
                mTime = messageObject.getString("inputtime");
                mShareUrl = messageObject.getString("url");
                JSONArray contentJsonArray = messageObject.getJSONArray("content");
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    if (i == 0) {
                        mContent = contentJsonArray.getString(i);
                        mStringWidth = paint.measureText(contentJsonArray
                                .getString(i));
                    } else {
                        float ss = paint
                                .measureText(contentJsonArray.getString(i));
                        // Paragraphs are joined with a blank line when the current or previous one
                        // is wider than the screen, and with a single newline when both fit on one
                        // line. On a 1080 px screen, widths of 500 then 600 give "\n", while 1500
                        // then 400 give "\n\n".
                        if (ss > mWidthOneLine
                                || mStringWidth > mWidthOneLine) {
                            mContent += "\n\n" + contentJsonArray.getString(i);
                        } else {
                            mContent += "\n" + contentJsonArray.getString(i);
                        }
                        mStringWidth = ss;
                    }
                }
                mHandler.sendEmptyMessage(REFRESH_UI);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    private void dismissShowDialog() {
        // Dismiss is guarded by isShowing, and any exception from it is swallowed, so this can be
        // called from every path, including onDestroy.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void showViewForGetConentFailed() {
        dismissShowDialog();
        mNoNetView.setVisibility(View.VISIBLE);
        mBottomInfoLinearLayout.setVisibility(View.GONE);
        // With a network, the text offers a refresh; without one, it points to settings. The
        // button text chosen here is what mNetSettingBtn's click handler tests.
        if (Utils.isNetConnectNoMsg(context)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onBackPressed() {
        // 推荐url的处理
        if(mRecommendState && mSkipState){
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.finish();
            }
            return;
        }
        // When the application holds a hyperlink text view, the press goes to that view instead of
        // closing the screen; only without one does back finish.
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (KApp.getApplication().getHyperLinkTextView() != null)
            KApp.getApplication().getHyperLinkTextView().removeView(null);
    }

    /**
     * Skipped while the no-network view is showing. Duration is 300 * |target - current| / height
     * in integer arithmetic: with height 120, moving from 0 to 120 takes 300 ms and from 90 to 120
     * takes 75 ms.
     */
    private void setTranslationYSpeed(View v, int transY, boolean needAnimate) {
        if(mNoNetView.getVisibility() == View.VISIBLE){
            return;
        }
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        if (needAnimate) {
            // 防止view高度为0时除0报错
            if (v.getHeight() > 0) {
                try {
                    mObjectAnimator = ObjectAnimator.ofFloat(v, "translationY", transY);
                    mObjectAnimator.setDuration(FLOOT_DURATION * Math.abs(transY - (int)v.getTranslationY()) / v.getHeight());
                    mObjectAnimator.start();
                } catch (Exception e) {
                    Log.e(TAG, "set view position failed", e);
                }
            }
        } else {
            // Drag steps move the bar immediately, so it tracks the finger without lag.
            v.setTranslationY(transY);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The player is released and mDestroy set before super.onDestroy, so an ad message still
        // in the queue is ignored.
        if (mBBCMediaPlayerView != null) {
            mBBCMediaPlayerView.onDestroy();
        }
        mDestroy = true;
        super.onDestroy();
        removeFromKApp();
        // Detaches every listener from the scroll view, so late scroll or touch callbacks cannot
        // reach this activity.
        if (mContentScrollView != null) {
            mContentScrollView.setOnClickListener(null);
            mContentScrollView.setOnTouchListener(null);
            mContentScrollView.setIScrollBottomListen(null);
            mContentScrollView.setIScrollYListen(null);
        }
        dismissShowDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(LoadingDialog.doNothingCancelListener);
            mLoadingDialog.setOnDismissListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog.setDismissMessage(null);
        }
    }

    // 广告请求URL
    private String createRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(Const.BILING_INFO_BOTTOM_AD_URL);
        builder.append("?client=1");
        builder.append("&timestamp=" + System.currentTimeMillis() / 1000);
        builder.append("&uid=" + Utils.getUID(this));
        builder.append("&uuid=" + Utils.getUUID(this));
        try {
            builder.append("&type=" + URLEncoder.encode(mBean.getCatID(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            builder.append("&type=" + mBean.getCatID());
        }
        builder.append("&v=" + KCommand.GetVersionName(this));
        builder.append("&sv=android" + android.os.Build.VERSION.RELEASE);
        return builder.toString();
    }

    // okhttp获取广告数据
    private void checkADShow() {
        if (Utils.isNetConnectNoMsg(context)) {
            if (mBean == null || TextUtils.isEmpty(mBean.getCatID())) {
                return;
            }
            String url = createRequestUrl();
            OkHttpUtils.get()
                    .url(url)
                    .params(Utils.getAllThirdAdParams())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "get ad failed", e);
                }

                @Override
                public void onResponse(final String response) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                if ("1".equals(responseObject.optString("status"))) {
                                    JSONObject data = responseObject.optJSONObject("message");
                                    mAdUrl = data.optString("webUrl");
                                    mAdFinalUrl = data.optString("finalUrl");
                                    try {
                                        mAdId = Long.valueOf(data.optString("id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "Get ad id failed", e);
                                    }
                                    mHandler.sendEmptyMessage(ADD_AD_REFRESH_UI);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Analysis get ad url response failed", e);
                            }
                        }
                    }).start();
                }
            });
        }
    }
}
