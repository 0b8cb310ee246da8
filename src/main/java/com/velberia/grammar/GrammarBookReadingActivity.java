/*
 * Opens an encrypted grammar e-book stored as a zip archive, with a license file beside it, and
 * shows one section at a time in a fragment. init reads the book bean from the intent, restores
 * the saved block and position from the database, opens the zip and wires the menu buttons. It
 * then calls loadMenuData, which reads the table-of-contents entry and parses it on a worker
 * thread into a flat SectionBean list before posting jumpCurrentSection back to the main thread.
 * jumpCurrentSection enforces the free-reading limit, updates the header and swaps in a body or
 * question fragment, while loadCurrentSectionContent decrypts entries with the license and caches
 * the text. Purchase state and the free-chapter count come from each decryption result, and
 * onPause writes progress back.
 */
package com.velberia.grammar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.StartActivity;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.LimitPriceView;
import com.velberia.comui.ShareDailog;
import com.velberia.comui.ThirdClearDialog;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.KCommand;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrammarBookReadingActivity extends BaseActivity {
    private final static String TAG= GrammarBookReadingActivity.class.getSimpleName();
    /**
     * Zip entry name of the table-of-contents JSON, read raw (not decrypted) by loadMenuData.
     */
    private static final String INDEX= "index.toc";
    /**
     * Used only as a key in mBookDataHashMap; the license text itself is read from the file at
     * mLicense.
     */
    private static final String LICENSE="license";
    /**
     * Serves both as the zip entry name of the certificate data and as the cache key for the title
     * parsed from it in getCertBookName.
     */
    private static final String SUPPLEMENT= "supplement";
    private static final boolean TESTING= false;
    /**
     * Milliseconds for a slide across the full bar height; changeInfoState scales it down by the
     * distance still left to travel.
     */
    private static final int FLOAT_DURATION= 300;

    private Handler mHandler = new Handler();

    /**
     * Kept in fields so a new show or hide can cancel a slide that is still running before
     * starting its own.
     */
    private ObjectAnimator mObjectAnimatorTop=null;
    private ObjectAnimator mObjectAnimatorBottom=null;
    /**
     * Invoked when the bottom bar's slide ends, after the layout flag has been re-added to the
     * window.
     */
    interface AnimatorBottomCallback{void onAnimationEnd();}
    private AnimatorBottomCallback animatorBottomCallback=null;
    public void setAnimatorBottomCallback(AnimatorBottomCallback animatorBottomCallback) {
        this.animatorBottomCallback = animatorBottomCallback;
    }

    /**
     * Count of blocks readable without purchase. It starts at 10 and is replaced by freeChapter
     * after every successful decryption; isCurrentSectionCanRead treats -1 as no limit.
     */
    private int mTryReadNumber= 10;

    /**
     * One readable leaf of the table of contents. type "3" is body text and "4" a question list.
     * The code indexes mMenuSectionArrayList with block - 1, so it relies on blocks being numbered
     * 1..n in list order.
     */
    public class SectionBean{
        public String title;
        public String type;
        public String number;
        public String path;
        public int block;
    }

    /**
     * Placeholder only; init replaces it with the path from the bean before anything reads it.
     */
    private String mEBookPath= Const.DICT_BOOK+"grammar_reading";//电子书路径
    private int mEBookID=0;
    private String mEBookName="Hello World";
    /**
     * Cache of decrypted section text keyed by zip entry path, plus the license text under LICENSE
     * and the certificate title under SUPPLEMENT.
     */
    private HashMap<String,String> mBookDataHashMap= new HashMap<>();
    private AlertDialog mFunctionMenuDialog= null;

    private int mStatusBarHeight= 0;
    private View mBookReadingMenu;
    private LinearLayout mInfoTop;
    private LinearLayout mInfoBottom;
    private ImageView mFakeImageView;
    private TextView mReadingName;
    private TextView mReadingProgress;


    /**
     * Taken from the launching intent; it selects which variant of the pay dialog is shown when
     * the free limit is hit.
     */
    private boolean mTaskState;
    private Context mContext=null;

    private WindowManager.LayoutParams mParams;
    private Window mWindow;

    /**
     * Guards creation and removal of the floating overlay and the one-time menu load.
     */
    private Object lock= new Object();
    private WindowManager.LayoutParams mWindowParams= null;
    /**
     * Static, so the value is shared by every instance of this activity; closeWindow resets it to
     * null, and onBackPressed reads null as "no overlay open".
     */
    private static WindowManager mWindowManager = null;
    /**
     * True when this instance was created by a theme-change rebuild. It stops the first load from
     * opening the menu and makes the post-parse step close the overlay.
     */
    private boolean mChangeThemeState= false;

    private static View mMainView=null;

    /**
     * The text-size level runs from 0 to MAX_STEP, and the seek bar progress is level * STEP; with
     * STEP 1 the two are equal.
     */
    private static final int STEP= 1;
    private static final int MAX_STEP= 5;
    private int mEbookReadingTextSizeLevel= 2;
    private StylableSeekBar mStylableSeekBar=null;

    /**
     * Maps a body section's "num" string to its block, as text; getSectionJumpUrl resolves link
     * targets through it.
     */
    private HashMap<String ,String> mSectionMap=new HashMap<>();

    private MyNovelBean mMyNovelBean;
    private DBManage mDbManage;
    /**
     * Block of the last section whose content loaded successfully, or -1 before the first load.
     * Refused jumps restore mSectionBlock from it, and jumpCurrentSection skips reloading when it
     * equals the requested block.
     */
    private int mLastSectionBlock=-1;
    /**
     * Current 1-based block; it also selects the list entry at index block - 1.
     */
    private int mSectionBlock=1;
    /**
     * 0 for body text, 1 for a question list; a section of any other type keeps the previous
     * value.
     */
    private int mSectionType=0;
    private String mSectionName="";
    private String mSectionPath="toc/1.1.1";
    /**
     * Set for a reader at block 1, position 0, so the first successful decryption opens the menu
     * activity once.
     */
    private boolean mShowMenu= false;
    private ZipFile mBookZipFile;
    private View mProgressView;
    private String mLicense;

    private LimitPriceView mLimitPriceView;

    /**
     * Starts from the bean's isBuy and is overwritten by each decryption result, so the content
     * license has the final say on purchase state.
     */
    private boolean mIsBuyFromParent;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private GrammarBookBaseFragment mGrammarBookBaseFragment;

    private boolean mIsAnima=false;

    private Bitmap mFakeBitmap;
    private Bitmap mChangeThemeFakeBitmap;
    private String bookShareUrl = "";
    private String mBookMenuString;
    private View mBookReadingSetting;
    private View mBookReadingListen;
    private View mBookReadingCertificate;
    /**
     * Null until the first parse; it is filled on a worker thread by analysisMenuData and read on
     * the main thread afterwards.
     */
    private ArrayList<SectionBean> mMenuSectionArrayList;

    @Override
    public boolean isOrientationFixed() {
        return true;
    }

    @Override
    public boolean needApplicationTheme() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext=this;
        // The theme is set before super.onCreate and before init's setContentView, so the layout
        // inflates with it. A stored value of 1 picks the dark theme; any other value uses the
        // app's current theme.
        int eyeProtectTheme=Utils.getInteger(this, "eyeProtectTheme", 0);

        if (eyeProtectTheme==1) {
            mContext.setTheme(R. style.DarkTheme);
        } else {
            mContext.setTheme(StartActivity. currentTheme);
        }

        // When the application-wide flag is set, the transition animation is cleared, and
        // mChangeThemeState changes how the first load behaves.
        if(KApp.getApplication(). mBookReadingReCreate) {
            Utils.clearActivityAnimation(this);
            mChangeThemeState= true;
        }

        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mParams stays null when init ended early (no bean, no license, or the zip failed to
        // open), and nothing here would apply to that case.
        if(mParams==null){
            return;
        }
        // Undoes the fullscreen flag set in init so the status bar shows with the info bars
        // visible; the second mask clears one further flag bit as well.
        mParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mParams.flags &= 0xf7ffffff;
        mWindow.setAttributes(mParams);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void init(){
        // The bean is required, because every later step reads the id, title, file paths and
        // prices from it; without it the activity finishes at once.
        mMyNovelBean= (MyNovelBean) getIntent().getSerializableExtra("bean");

        if(mMyNovelBean==null){
            KToast. show(this, R.string. ebook_open_failed_no_book_bean);
            finish();
            return;
        }

        mTaskState= getIntent().getBooleanExtra( "taskState", false);

        mEBookID=mMyNovelBean.bookId;
        mEBookName = mMyNovelBean.title;
        mIsBuyFromParent = mMyNovelBean.isBuy;

        mEBookPath = mMyNovelBean.getEBookPath();

        Log.d(TAG, "init: mEBookPath:"+mEBookPath);

        mLicense = mMyNovelBean.getEBookLicensePath();

        // Content cannot be decrypted without the license file, so the activity finishes whether
        // or not the book file itself exists.
        File fileLicense=new File(mLicense);
        if(!fileLicense.exists()){
            File fileBook=new File(mEBookPath);
            if(!fileBook.exists()){
                KToast. show(this, R.string. ebook_open_failed_no_book_file);
            }else{
                KToast. show(this, R.string. ebook_open_failed_no_book_file);
            }
            finish();
            return;
        }

        mDbManage = DBManage.getInstance(this);
        // Saved progress is [block, position]. The block is raised to at least 1 because it
        // indexes the section list from 1. For example, a saved {0, 35} gives block 1 and position
        // 35, so the menu is not opened automatically.
        int[] position = mDbManage.getEBookReadingProgress(String.valueOf(mEBookID));

        int readingPosition=0;
        if(position!=null){
            mSectionBlock=position[0];
            if (mSectionBlock<1){
                mSectionBlock=1;
            }
            if(position.length>=2){
                readingPosition=position[1];
            }
        }

        if(mSectionBlock==1 && readingPosition==0){
            mShowMenu= true;
        }

        try{
            // If the archive cannot be opened, deleteBookAndLicense removes both files and posts
            // finish, so a broken download is not kept.
            if(mBookZipFile==null){
                mBookZipFile=new ZipFile(new File(mEBookPath));
            }
        }catch (Exception e){
            Log.e(TAG, "Load book failed", e);
            mBookZipFile=null;
        }

        if(mBookZipFile==null){
            KToast. show(this, R.string. ebook_open_failed_no_book_bean);
            deleteBookAndLicense();
            return;
        }

        // The layout is inflated only after the book is known to open, so the early exits above
        // never build views.
        setContentView(R.layout.grammar_book_reading_activity);

        setTitle(mEBookName);

        mWindow=getWindow();
        mParams=mWindow.getAttributes();
        // Fullscreen is set here and cleared in onPostCreate. From then on, the FLAG_FULLSCREEN
        // bit in mParams records whether the info bars are hidden (set) or shown (clear).
        mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindow.setAttributes(mParams);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // A purchase of this book finishes the activity, and a price-mismatch notice refetches the
        // book detail; see bookBuyBroadcastReceiver.
        IntentFilter intent = new IntentFilter("buy_success");
        intent.addAction("com.velberia.pay.price.wrong");
        registerLocalBroadcast(bookBuyBroadcastReceiver, intent);

        mEbookReadingTextSizeLevel= Utils.getInteger(this, "ebook_reading_text_size_level", 2);

        mLimitPriceView = (LimitPriceView) findViewById(R.id.reading_limit_price_view);
        // For unbought books the limited-price view starts from the bean's values;
        // getBookDetailByBookID refreshes them once the network reply arrives.
        if (!mIsBuyFromParent){
            mLimitPriceView.setLimitPriceInfo(mMyNovelBean.price, mMyNovelBean.mLimitPrice, mMyNovelBean.mSystemNanoTime,
                    mMyNovelBean.mLimitServerTime, mMyNovelBean.mLimitStartTime, mMyNovelBean.mLimitEndTime);
        }

        if (Utils.isNetConnectNoMsg(mContext)) {
            getBookDetailByBookID();
        }

        mStatusBarHeight= Utils.getStatusBarHeight(this);

        mInfoTop = (LinearLayout) findViewById(R.id.ebook_info_top);
        // The window lays out with FLAG_LAYOUT_NO_LIMITS, so the top bar is padded by the
        // status-bar height to keep its contents below the status bar.
        mInfoTop.setPadding(0,mStatusBarHeight,0,0);

        findViewById(R.id.common_title_bar_right_button).setVisibility(View.INVISIBLE);
        mBookReadingMenu = findViewById(R.id.book_reading_bottom_control_menu);
        mBookReadingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(KApp.getApplication(), "book1_text_menu_click", 1);
                // Until the table of contents has been read, a tap retries loadMenuData. Once it
                // is read, the menu text goes to the application object and the menu activity
                // starts with request code 119, which onActivityResult handles.
                if(TextUtils.isEmpty(mBookMenuString)){
                    KToast.show(mContext, "目录生成中，请稍后");
                    loadMenuData();
                }else{
                    KApp. getApplication().setCurrentReadingBookMenu(mBookMenuString);

                    Intent it= new Intent();
                    it.putExtra("bookId", mMyNovelBean.bookId);
                    it.putExtra("bookName", mMyNovelBean.title);
                    it.putExtra("reading", mSectionBlock);
                    it.putExtra("tryRead", mTryReadNumber);
                    it.putExtra("buy", mIsBuyFromParent);
                    it.setClass(GrammarBookReadingActivity.this, GrammarBookMenuActivity.class);
                    startActivityForResult(it,119);
                }
            }
        }) ;

        mReadingName = (TextView) findViewById(R.id.reading_top_book_name);
        mReadingProgress = (TextView) findViewById(R.id.reading_top_progress);
        mFakeImageView = (ImageView) findViewById(R.id.fake_image);

        mProgressView = findViewById(R.id.progress_view);

        mInfoBottom = (LinearLayout) findViewById(R.id.ebook_info_bottom);

        mBookReadingSetting = findViewById(R.id.book_reading_bottom_control_setting);
        mBookReadingSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(KApp.getApplication(), "book1_text_set_click", 1);
                showSettingWindow();
            }
        }) ;

        mBookReadingListen = findViewById(R.id.book_reading_bottom_control_listen);
        mBookReadingListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No audio exists for these books; the tap only shows a notice and counts the
                // click.
                KToast.show(mContext, R.string.book_reading_no_audio);
                Utils.addIntegerTimes(KApp.getApplication(), "book1_text_audio_click", 1);
            }
        }) ;

        mBookReadingCertificate = findViewById(R.id.book_reading_bottom_control_word);
        mBookReadingCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(KApp. getApplication(), "book1_text_certificate_click", 1);

                // Percent is finished sections * 100 / total sections, using integer division; for
                // example, 12 finished of 40 gives 30. The certificate also needs the stored
                // status row, a parsed section list and a title from the supplement entry.
                GbookStatus gbookStatus=DBManage.getInstance(mContext).getGrammarBookStatus(mMyNovelBean.bookId);
                if(gbookStatus!=null && mMenuSectionArrayList!=null && mMenuSectionArrayList.size() >0){
                    int percent = gbookStatus.getReadingFinishNumber() * 100 / mMenuSectionArrayList.size();
                    percent = percent == 100 ? 100 : percent;

                    String certBookName= getCertBookName();
                    if(!TextUtils.isEmpty(certBookName)){
                        Utils.startGrammarCertActivity(GrammarBookReadingActivity.this,
                                "" + mMyNovelBean.bookId, certBookName, percent);
                    }else{
                        KToast.show(mContext, "证书生成中，请稍后");
                    }
                }else{
                    KToast.show(mContext, "证书生成中，请稍后");
                }
            }
        }) ;

        // Starts the asynchronous parse whose posted callback performs the first
        // jumpCurrentSection.
        loadMenuData();

        // Assigned after loadMenuData, but that callback is posted to the main thread and so runs
        // only after init returns, by which time mFragmentManager is set.
        mFragmentManager= getSupportFragmentManager();

        // Fetched in the background; bookShareUrl stays "" unless the reply has status 1.
        getBookShareUrlByBookId();
    }

    private void doShare(String shareText, String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
        Log.d(TAG, "doShare  text:" + shareText + ", imageUrl:" + shareImageUrl + ",link:" + shareUrl);
        ShareDailog dialog = new ShareDailog(this, ConstantS.SHARE_TYPE.NOVEL);
        dialog.setMode(1);

        ShareBean bean = new ShareBean(this);
        bean.shareCat = 1;
        Bitmap nearbyBitmap = ImageLoader.getInstances().getCachedBitmap(shareImageUrl);
        bean.setShareBitmap(nearbyBitmap);
        bean.setShareBitmapUrl(shareImageUrl);
        bean.setShareQZoneContent(shareContent);
        bean.setShareQZoneTitle(shareTitle);
        bean.setShareUrl(shareUrl);
        bean.setShareWeiboText(shareTitle);
        bean.setShareWeixinContent(shareContent);
        bean.setShareWeixinTitle(shareText);
        dialog.show(bean);
    }

    private void getBookShareUrlByBookId() {
        String url = Const.BOOK_SHARE_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put("bookId", mMyNovelBean.bookId + "");
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getBookShareUrlByBookId onError:", e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "getBookShareUrlByBookId onResult:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int ret = json.optInt("status");
                    // If the "message" object is absent, the following line throws inside the try,
                    // and the exception is only logged.
                    if (ret == 1) {
                        JSONObject object = json.optJSONObject("message");
                        bookShareUrl = object.optString("shareUrl");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
            }
        });
    }

    private void createShowWindowManageSetting(){
        // The overlay is anchored to the bottom-left at the app's window width; the caller sets
        // its height.
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mWindowParams.x = 0;
        mWindowParams.y = 0;

        mWindowParams.width = KApp.getApplication().getWindowWidth();
        // Being not focusable while watching outside touches lets taps elsewhere reach the
        // overlay's listener as ACTION_OUTSIDE instead of the activity.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        // Reassigned on every call because closeWindow clears this static field.
        mWindowManager = (WindowManager) mContext
                .getSystemService("window");
    }

    private void showSettingWindow() {
        synchronized (lock) {
            // Only the bit in mParams changes, without setAttributes, so toggleBottomInfoState now
            // reads the bars as hidden.
            mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            createShowWindowManageSetting();
            mWindowParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.grammar_book_reading_bottom_setting_height);

            mMainView = LayoutInflater.from(mContext).inflate(R.layout.grammar_book_setting_dialog, null);
            mWindowManager.addView(mMainView, mWindowParams);

            //设置窗口动画
            mMainView.post(new Runnable() {
                 @Override
                 public void run() {
                     if( null == mWindowManager || null == mWindowParams){
                         return;
                     }
                     mWindowParams.windowAnimations= R.style. EbookDialogAnimation;
                     mWindowManager.updateViewLayout(mMainView, mWindowParams);
                 }
            });

            mMainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch-down inside the panel, or any touch outside it, closes the
                    // overlay; returning false still lets the panel's children handle the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        closeWindow();
                    }
                    return false;
                }
            });

            mStylableSeekBar= (StylableSeekBar) mMainView.findViewById(R.id.text_size_change_progress);
            mStylableSeekBar.setMax(MAX_STEP *STEP);
            mStylableSeekBar.incrementProgressBy(STEP);
            mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel *STEP);

            mStylableSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change the level here. The +/- buttons call setProgress
                    // themselves with fromUser false and refresh on their own, so a change is not
                    // applied twice.
                    if(fromUser){
                        int level= progress/STEP;
                        if(level!= mEbookReadingTextSizeLevel){
                            mEbookReadingTextSizeLevel= level;
                            refreshTextSize();
                        }
                    }
                }
            });

            mMainView.findViewById(R.id.sub_text_size). setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The minus button stops at level 0 and the plus button at MAX_STEP, keeping
                    // the level inside the seek bar's range.
                    if(mEbookReadingTextSizeLevel==0){
                        KToast. show(GrammarBookReadingActivity. this, "字体已经最小了，没办法再减小了");
                    }else{
                        mEbookReadingTextSizeLevel--;
                        mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel *STEP);
                        refreshTextSize();
                    }
                }
            }) ;

            mMainView.findViewById(R.id.add_text_size). setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mEbookReadingTextSizeLevel== MAX_STEP){
                        KToast. show(GrammarBookReadingActivity. this, "字体已经最大了，没办法再增大了");
                    }else{
                        mEbookReadingTextSizeLevel++;
                        mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel *STEP);
                        refreshTextSize();
                    }
                }
            }) ;
        }
    }

    private void showChangeThemeWindow() {
        synchronized (lock) {
            createShowWindowManageSetting();

             mWindowParams.height = KApp.getApplication().getWindowHeight();

            mMainView = LayoutInflater.from(mContext).inflate(R.layout.ebook_change_theme_dialog, null);
            ImageView changeThemeImageView= (ImageView) mMainView.findViewById(R.id. change_theme_image);
            setChangeThemeFakeBitmap();
            if(mChangeThemeFakeBitmap!=null && mChangeThemeFakeBitmap.isRecycled()==false){
                changeThemeImageView.setImageBitmap(mChangeThemeFakeBitmap);
            }

            //设置窗口动画
            mMainView.post(new Runnable() {
                @Override
                public void run() {
                    if( null == mWindowParams || null == mWindowManager){
                        return;
                    }
                    mWindowParams.windowAnimations= R.style. BookReadingChangeThemeAnimation;
                    mWindowManager.updateViewLayout(mMainView, mWindowParams);
                }
            });

            mWindowManager.addView(mMainView, mWindowParams);
        }
    }

    private void setChangeThemeFakeBitmap() {
        View v = findViewById(android.R.id.content);
        if(v!=null){
            v.setDrawingCacheEnabled(true);
            Bitmap bmp= v.getDrawingCache();
            if(bmp!=null){
                if(mChangeThemeFakeBitmap!=null){
                    try{
                        mChangeThemeFakeBitmap.recycle();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mChangeThemeFakeBitmap=null;
                try{
                    mChangeThemeFakeBitmap= Bitmap. createBitmap(bmp);
                    if(bmp!=null){
                        bmp.recycle();
                    }
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
            v.setDrawingCacheEnabled(false);
        }
    }

    private void refreshTextSize() {
        // The level is saved first so the fragment's refresh reads the new value from preferences.
        Utils.saveInteger(this, "ebook_reading_text_size_level", mEbookReadingTextSizeLevel);
        if(mGrammarBookBaseFragment!=null){
            mGrammarBookBaseFragment.onChangeTextSizeRefresh();
        }
    }

    /**
     * Can be called when no overlay exists: removeView on a null manager throws, and the exception
     * is swallowed. The finally block always clears both static fields.
     */
    private void closeWindow() {
        synchronized (lock) {
            try {
                mWindowManager.removeView(mMainView);
            } catch (Exception e) {

            } finally {
                mWindowManager = null;
                mMainView = null;
            }
        }
    }

    /**
     * Moving forward is allowed while block < count, and moving back while 2 <= block <= count.
     * For example, with 10 sections at block 10, next is false and previous is true.
     */
    public boolean canJumpLastOrNextSection(boolean next){
        if(next){
            if(mMenuSectionArrayList!=null && mSectionBlock<mMenuSectionArrayList.size()){
                return true;
            }
        }else{
            if(mMenuSectionArrayList!=null && mSectionBlock>1 && mSectionBlock<=mMenuSectionArrayList.size()){
                return true;
            }
        }

        return false;
    }

    public void jumpLastOrNextSection(boolean next){
        if(next){
            if(mMenuSectionArrayList!=null && mSectionBlock<mMenuSectionArrayList.size()){
                // The block is moved first and then used as a list index, so the entry's own block
                // value is what onMenuItemClick receives.
                mSectionBlock++;
                onMenuItemClick(mMenuSectionArrayList.get(mSectionBlock -1).block);
            }else{
                KToast.show(mContext, "无法读取下一节，请退出重试");
            }
        }else{
            if(mMenuSectionArrayList!=null && mSectionBlock>1 && mSectionBlock<=mMenuSectionArrayList.size()){
                mSectionBlock--;
                onMenuItemClick(mMenuSectionArrayList.get(mSectionBlock -1).block);
            }else{
                KToast.show(mContext, "无法读取上一节，请退出重试");
            }
        }
    }

    private void onMenuItemClick(int block){
        mSectionBlock=block;
        jumpCurrentSection();
    }

    private void jumpCurrentSection(){
        // A block outside 1..size, including the 0 that onActivityResult uses as its default, ends
        // the activity.
        if(mMenuSectionArrayList!=null && mSectionBlock>=1 && mMenuSectionArrayList.size()>= mSectionBlock){
            SectionBean sectionBean= mMenuSectionArrayList.get(mSectionBlock -1);
            if("3".equals(sectionBean.type)){
                mSectionType=0;
            }else if("4".equals(sectionBean.type)){
                mSectionType=1;
            }
            mSectionPath=sectionBean.path;
            // Copies the entry's own block back, so the JSON block value, not the list position,
            // becomes current.
            mSectionBlock= sectionBean.block;

            // Body sections show "num title" in the header; question sections show only the title.
            if(mSectionType==0){
                mSectionName = sectionBean.number+" "+ sectionBean.title;
            }else{
                mSectionName =sectionBean.title;
            }
        }else{
            KToast. show(this, R.string. ebook_open_failed_no_book_bean);
            finish();
            return;
        }

        // For an unbought book past the free count, the previous block is restored and the pay
        // dialog is shown. The two calls differ only in the flags passed, chosen by mTaskState,
        // and no content loads.
        if(!mIsBuyFromParent && mSectionBlock>mTryReadNumber){//超出试读章节
            if(mLastSectionBlock!=-1){
                mSectionBlock=mLastSectionBlock;
            }

            if(mTaskState) {
                KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book),
                        buyRunnable, taskRunnable, "购买",
                        getResources().getString(R.string.app_task), true, true, false, true, true);
            } else {
                KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book),
                        buyRunnable, taskRunnable, "购买",
                        getResources().getString(R.string.app_task), true, false, false, false, true);
            }
            return;
        }

        mReadingName.setText(mSectionName);
        // Header percent is block * 100 / section count, capped at 100; for example, block 3 of 40
        // shows 7%.
        int percent = (mSectionBlock * 100) / mMenuSectionArrayList.size();
        percent = percent < 100 ? percent : 100;
        mReadingProgress.setText(percent+"%");
        if(mSectionType==1){//选择题
            findViewById(R.id.reading_top_progress_parent). setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
            mReadingName.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            mReadingProgress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }else{
            findViewById(R.id.reading_top_progress_parent). setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_8));
            mReadingName.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            mReadingProgress.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }

        // mLastSectionBlock is set only after a successful load, so reselecting the section
        // already shown updates just the header.
        if(mLastSectionBlock == mSectionBlock){
            return;//如果是同一节，直接返回
        }

        // The current content is snapshotted over the container and the progress view is shown
        // before the swap; onLoadDataResult later fades the snapshot out.
        getFakeImage();
        mProgressView.setVisibility(View.VISIBLE);//加载页面到显示页面

        if(mSectionType==0){//正常内容
            // Each jump builds a new fragment instance of the right type, so no state carries over
            // between sections.
            mFragmentTransaction= mFragmentManager.beginTransaction();
            if (mGrammarBookBaseFragment!=null){
                mFragmentTransaction.remove(mGrammarBookBaseFragment);
            }
            mGrammarBookBaseFragment = new GrammarBookReadingFragment();
            mFragmentTransaction.replace(R.id.container, mGrammarBookBaseFragment);
            mFragmentTransaction.commit();
        }else if(mSectionType==1){//选择题
            mFragmentTransaction= mFragmentManager.beginTransaction();
            if (mGrammarBookBaseFragment!=null){
                mFragmentTransaction.remove(mGrammarBookBaseFragment);
            }
            mGrammarBookBaseFragment = new GbQuestionListFragment();
            mFragmentTransaction.replace(R.id.container, mGrammarBookBaseFragment);
            mFragmentTransaction.commit();
        }

        // Dismisses the settings overlay if one is open, so picking a section never leaves it on
        // screen.
        closeWindow();
    }

    private String getCurrentSectionPath(){
        return mSectionPath;
    }

    public String loadCurrentSectionContent(){
        // The archive reference may have been dropped (onDestroy nulls it), so it is reopened here
        // on demand.
        if( null == mBookZipFile) {
            try{
                if(mBookZipFile==null){
                    mBookZipFile=new ZipFile(new File(mEBookPath));
                }
            }catch (Exception e){
                Log.e(TAG, "Load book failed", e);
                mBookZipFile=null;
            }
        }

        if(mBookZipFile==null){
            return null;
        }

        // Ensures the menu read has at least started; until the worker thread creates the list,
        // this returns null.
        loadMenuData();

        if (mMenuSectionArrayList ==null) return null;
        // The result is cached or freshly decrypted text, "book_failed" after a read or license
        // error, "" if decryption threw, or null.
        return loadGrammarBookContent(true ,mBookZipFile, getCurrentSectionPath());
    }

    public Bitmap readBitmapFromZipFile(String path){
        InputStream is=null;
        if(mBookZipFile==null){
            try{
                if(mBookZipFile==null){
                    mBookZipFile=new ZipFile(new File(mEBookPath));
                }
            }catch (Exception e){
                Log.e(TAG, "Load book failed", e);
                mBookZipFile=null;
            }
        }

        if(mBookZipFile==null){
            return null;
        }

        try {
            // An absent entry or undecodable data lands in the catch or in decodeStream's null
            // result, so callers get null rather than an exception.
            ZipEntry zipEntry= mBookZipFile.getEntry(path);
            is= mBookZipFile.getInputStream(zipEntry);
            return BitmapFactory.decodeStream(is);
        }catch (Exception e){
            Log.e(TAG, "get image failed "+path, e);
            return null;
        }finally {
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String loadGrammarBookContent(boolean isContent ,ZipFile zipFile, String path) {
        // A cache hit counts as a successful load, so mLastSectionBlock moves to the current block
        // exactly as after decryption.
        if(mBookDataHashMap.get(path)!=null){
            mLastSectionBlock=mSectionBlock;
            return mBookDataHashMap.get(path);
        }

        InputStream is=null;
        String content= null;
        if(zipFile!=null && !TextUtils.isEmpty(path)) {
            try {
                ZipEntry zipEntry= zipFile.getEntry(path);
                is= zipFile.getInputStream(zipEntry);
                /**
                 * 当前这里对于文件不完整的作出了一次处理
                 * 可能会出现单纯的使用InputStream的read但是，出现不完整的情况
                 */
                int length = (int) (zipEntry.getSize());
                byte[] buffer = new byte[length];
                int size = 0;
                int readLen = 0;
                int tryCount = 100;
                while (size < length && tryCount >= 0 && (readLen = is.read(buffer, size, length-size)) >=0){
                    size += readLen;
                    tryCount--;
                }
                content= new String(buffer, "UTF-8");//zipFile 默认UTF-8

                // Only section bodies are encrypted; the table of contents and the supplement are
                // returned as plain text.
                if(isContent){//是内容，需要解密
                    return decodeContent(path ,content);
                }
                return content;
            } catch (Exception e) {
                Log.e(TAG, "get string failed", e);
                // Callers compare against this marker string; it is also what the menu string
                // becomes when the index entry cannot be read.
                return "book_failed";
            } finally {
                if(is!=null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when there is no archive or no path.
        return null;
    }

    private String decodeContent(final String path ,String content) {
        String decodeContent="";
        try {
            DecryptResult decryptResult=new DecryptResult();
            // Decryption takes the license bytes and the current block. retCode 0 with non-null
            // bytes is success, and the result also reports purchase state and the free-chapter
            // count.
            byte[] decodeByte= Crypto.checkdecrypt(0, Crypto.toByte(getLicense()), content, mSectionBlock, decryptResult);
            if(decryptResult.retCode==0 && decodeByte!=null){
                // Decoded with the platform default charset, while the encrypted text above was
                // decoded as UTF-8.
                decodeContent= new String(decodeByte);
                mBookDataHashMap.put(path, decodeContent);
                mIsBuyFromParent= decryptResult.isBuy;
                mTryReadNumber= decryptResult.freeChapter;
                mLastSectionBlock=mSectionBlock;

                // This runs only on the first successful decryption for a new reader, and not
                // after a theme rebuild, so the menu opens once per fresh start.
                if(mShowMenu && !mChangeThemeState){//第一次选择目录菜单
                    mShowMenu=false;
                    Intent it= new Intent();
                    it.putExtra("bookId", mMyNovelBean.bookId);
                    it.putExtra("bookName", mMyNovelBean.title);
                    it.putExtra("reading", mSectionBlock);
                    it.putExtra("tryRead", mTryReadNumber);
                    it.putExtra("buy", mIsBuyFromParent);
                    it.setClass(GrammarBookReadingActivity.this, GrammarBookMenuActivity.class);
                    startActivityForResult(it,119);
                }
            }else{
                decodeContent= "book_failed";
                // Restoring the last good block keeps the header and saved progress on the section
                // that actually displayed.
                if(mLastSectionBlock!=-1){
                    mSectionBlock=mLastSectionBlock;
                }

                switch (decryptResult.retCode){
                    case -3:
                        // mHandler was created on the main thread when the activity was
                        // constructed, so these dialogs run there whichever thread decoded.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mTaskState){
                                    KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book),
                                            buyRunnable, taskRunnable, "购买",
                                            getResources().getString(R.string.app_task), true, true, false, true, true);
                                } else {
                                    KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book),
                                            buyRunnable, taskRunnable, "购买",
                                            getResources().getString(R.string.app_task), true, false, false, false, true);
                                }
                            }
                        });
                        break;

                    case 101:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Both buttons of this dialog finish the activity.
                                ThirdClearDialog. showDialog(GrammarBookReadingActivity.this, null, getResources().getString(R.string. ebook_is_signed_err), new ThirdClearDialog.ButtonCallback() {
                                    @Override
                                    public void clickEnter() {
                                        finish();
                                    }
                                }, new ThirdClearDialog.ButtonCallback() {
                                    @Override
                                    public void clickEnter() {
                                        finish();
                                    }
                                }, false);
                            }
                        });
                        break;
                    case 109:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ThirdClearDialog. showDialog(GrammarBookReadingActivity.this, null, getResources().getString(R.string. ebook_is_run_out_please_renew), null, null, false);
                            }
                        });
                        break;
                    default:
                        // Any other code shows the code number, then deletes the book and license
                        // and finishes the activity.
                        KToast. show(this, getResources().getString(R.string. ebook_reading_err_code) + ": " +decryptResult.retCode);
                        deleteBookAndLicense();
                        break;
                }
                return "book_failed";
            }
        } catch (Exception e) {
            Log.e(TAG, "Decode file failed", e);
            // A thrown exception also deletes the files, but returns "" rather than "book_failed".
            KToast. show(this, "图书解析异常: "+ mSectionName);
            deleteBookAndLicense();
        }
        return decodeContent;
    }

    private String getLicense(){
        // The license file is read and trimmed once; later calls use the cached text, and an empty
        // file yields null without caching.
        if(mBookDataHashMap.containsKey(LICENSE)){
            return  mBookDataHashMap.get(LICENSE);
        }else{
            String content = SDFile.ReadSDFileByPath(mLicense).trim();
            if(!TextUtils.isEmpty(content)){
                mBookDataHashMap.put(LICENSE, content);
                return content;
            }
        }
        return null;
    }
    /**
     * 凭证的书籍名字
     */
    private String getCertBookName(){
        if(mBookDataHashMap.containsKey(SUPPLEMENT)){
            return  mBookDataHashMap.get(SUPPLEMENT);
        }else{
            // The supplement entry is a JSON array whose first object's "title" names the
            // certificate. Only a non-empty title is cached, so failures are retried on the next
            // tap.
            String content = loadGrammarBookContent(false ,mBookZipFile, SUPPLEMENT);
            if(!TextUtils.isEmpty(content)){
                try {
                    JSONArray jsonArray = new JSONArray(content.trim());
                    if (jsonArray.length() >0){
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        String title = jsonObject.optString("title");
                        if(!TextUtils.isEmpty(title)){
                            mBookDataHashMap.put(SUPPLEMENT, title);
                            return title;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void loadMenuData(){
        synchronized(lock) {
            // The entry is read only while the menu string is empty. A read failure yields
            // "book_failed", which is non-empty, so it is parsed, fails as JSON, leaves the list
            // empty, and the jump that follows finishes the activity.
            if (TextUtils.isEmpty(mBookMenuString)) {
                try {
                    //只有在尝试读菜单的时候才更新 目录数据
                    mBookMenuString = loadGrammarBookContent(false, mBookZipFile, INDEX);
                    if (!TextUtils.isEmpty(mBookMenuString)) {
                        analysisMenuData(mBookMenuString);
                    }

                    // Published even when empty or failed, so the application always holds the
                    // latest attempt.
                    KApp.getApplication().setCurrentReadingBookMenu(mBookMenuString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Read book menu data failed", e);
                }
            }
        }
    }

    private void analysisMenuData(final String menuString){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built and cleared on this worker thread; the main thread reads the list only
                // from the callback posted below, after the parse.
                if( null == mMenuSectionArrayList){
                    mMenuSectionArrayList = new ArrayList<>();
                }

                mMenuSectionArrayList.clear();

                try {
                    JSONArray jsonArray= new JSONArray(menuString);
                    analysisMenuData(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches jump to the saved section; after a theme rebuild the
                        // overlay is also closed and the rebuild flag is reset, so later
                        // recreations start clean.
                        if(mChangeThemeState!=true) {
                            jumpCurrentSection();
                        }else{
                            jumpCurrentSection();
                            closeWindow();
                            KApp.getApplication().mBookReadingReCreate = false;
                        }
                    }
                });
            }
        }).start();
    }

    private void analysisMenuData(JSONArray jsonArray){
        if(jsonArray==null){
            return;
        }

        for(int i=0; i<jsonArray.length(); i++){
            JSONObject item= jsonArray.optJSONObject(i);
            String type= item.optString("type");
            // Type "1" is a group whose "detail" is walked recursively. Type "2" holds the leaves,
            // which are appended in order, so the list follows document order depth-first. Other
            // types are ignored.
            if("1".equals(type)){
                JSONArray detailArray= item.optJSONArray(("detail"));
                analysisMenuData(detailArray);
            }else if("2".equals(type)){
                JSONArray section= item.optJSONArray(("detail"));
                for(int j=0; j<section.length(); j++){
                    JSONObject sectionItem= section.optJSONObject(j);
                    SectionBean sectionBean= new SectionBean();
                    sectionBean.title= sectionItem.optString("title");
                    sectionBean.type= sectionItem.optString("type");
                    sectionBean.number= sectionItem.optString("num");
                    sectionBean.path= sectionItem.optString("path");
                    sectionBean.block= sectionItem.optInt("block", -1);
                    mMenuSectionArrayList.add(sectionBean);

                    // Only body sections are registered for link jumps, keyed by their "num".
                    if("3".equals(sectionBean.type)){//正文，记录编号对应的block
                        mSectionMap.put(sectionBean.number,sectionBean.block+"");
                    }
                }
            }
        }
    }

    public void toggleBottomInfoState(){
        // A clear bit means the bars are shown, so this hides them, and the reverse. The bit is
        // only written into mParams, not applied with setAttributes.
        if((mParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN){
            //隐藏菜单
            mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            changeInfoState(false);
        }else{
            //显示菜单
            mParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            changeInfoState(true);
        }
    }

    /**
     * @param state true:显示  false:隐藏
     */
    public void changeBottomInfoState(boolean state){
        if(state){//显示
            // Showing or hiding when the bars are already in that state returns early, so repeated
            // calls start no animation.
            if(state && (mParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN){
                //已显示时不做动作
                return ;
            }
            mParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }else{//隐藏
            if(!(state) && (mParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN){
                //已隐藏时不做动作
                return ;
            }
            mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        changeInfoState(state);
    }

    private void changeInfoState(boolean state){
        if(mObjectAnimatorTop!=null && mObjectAnimatorTop.isRunning()){
            mObjectAnimatorTop.cancel();
        }
        if(mObjectAnimatorBottom!=null && mObjectAnimatorBottom.isRunning()){
            mObjectAnimatorBottom.cancel();
        }
        // Bars that have not been measured have height 0, and the duration formulas below divide
        // by that height, so the method stops here.
        if(mInfoTop==null || mInfoTop.getHeight()<=0){
            return;
        }
        if(mInfoBottom==null || mInfoBottom.getHeight()<=0){
            return;
        }

        try{
            if(state){//显示 动画
                mObjectAnimatorTop=ObjectAnimator.ofFloat(mInfoTop,"translationY",0);
                // Duration is proportional to the distance left. For example, with a 120 px bar
                // halfway up at -60, showing takes 60 * 300 / 120 = 150 ms; hiding from 0 takes
                // the full 300 ms.
                mObjectAnimatorTop.setDuration(Math.abs(-(int)mInfoTop.getTranslationY())*FLOAT_DURATION/mInfoTop.getHeight());
                mObjectAnimatorBottom=ObjectAnimator.ofFloat(mInfoBottom,"translationY",0);
                mObjectAnimatorBottom.setDuration(Math.abs(-(int)mInfoBottom.getTranslationY())*FLOAT_DURATION/mInfoBottom.getHeight());
            }else{//隐藏 动画
                mObjectAnimatorTop=ObjectAnimator.ofFloat(mInfoTop,"translationY",-mInfoTop.getHeight());
                mObjectAnimatorTop.setDuration(Math.abs(mInfoTop.getHeight()-(int)mInfoTop.getTranslationY())*FLOAT_DURATION/mInfoTop.getHeight());
                mObjectAnimatorBottom=ObjectAnimator.ofFloat(mInfoBottom,"translationY",mInfoBottom.getHeight());
                mObjectAnimatorBottom.setDuration(Math.abs(mInfoBottom.getHeight()-(int)mInfoBottom.getTranslationY())*FLOAT_DURATION/mInfoBottom.getHeight());
            }

            mObjectAnimatorTop.start();

            // A new listener is attached to each new animator. When the slide ends, the no-limits
            // layout flag is re-added and then the external callback runs.
            mObjectAnimatorBottom.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //动画结束后，再修改窗口标志
                    if(mWindow!=null && mParams!=null){
                        mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                    if (animatorBottomCallback!=null){
                        animatorBottomCallback.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mObjectAnimatorBottom.start();
        }catch (Exception e){
            Log.e(TAG, "set view position failed", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first, in this order: the notice window, then the
        // hyperlink popup, then the settings overlay. Only when none is open does it leave.
        if(KApp.getApplication().mNoticeWindow!=null){
            KApp.getApplication().mNoticeWindow.closeWindow(mContext);
        }else if(KApp.getApplication().getHyperLinkTextView()!=null){
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else if(mWindowManager!=null && mMainView!=null){
            closeWindow();
        }else{
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 119 is the request code used when starting the menu activity. A result without "block"
        // yields 0, which jumpCurrentSection treats as out of range and which finishes the
        // activity.
        if(resultCode== RESULT_OK && requestCode==119){
            onMenuItemClick(data.getIntExtra("block",0));
        }
    }

    private String createUrlString(int bookId) {
        String urlString = UrlConst. GOODS_URL + "/api/book/one";

        // The timestamp is in seconds. The signature is the MD5 of the key, timestamp, secret, uid
        // and bookId concatenated in that order, so changing any of them or their order changes
        // it.
        long timestamp= System.currentTimeMillis()/ 1000;
        String paramsTimeStamp= "&timestamp="+timestamp;

        String paramsUid= "&uid="+Utils.getUID(this);

        String paramsUuid= "&uuid="+Utils.getUUID(this);

        String paramsVersion= "&v="+KCommand.GetVersionName(this);

        String paramsSv= "&sv=android"+ Build. VERSION.RELEASE;

        String paramBookId= "&bookId="+bookId;

        String str1="1000005"+timestamp+ Const.secret+ Utils.getUID(this)+bookId;
        String paramsSignature= "&signature="+ MD5Calculator.calculateMD5(str1);

        urlString= urlString+"?client=1&key="+ "1000005" +paramsTimeStamp+paramsUid+paramsUuid+paramsVersion+ paramsSv+paramBookId+paramsSignature;

        return urlString;
    }

    private MyNovelBean parseBean(MyNovelBean mynovelBean, JSONObject jsonObject) {
        // The passed bean is updated in place and returned. An absent "tbBookBasic" or
        // "tbReadInfo" object throws, and the caller's catch handles it.
        MyNovelBean info = mynovelBean;
        JSONObject book = jsonObject.optJSONObject("tbBookBasic");
        info.price = book.optString("salePrice");
        // vipPrice is replaced only when the server sends a non-zero value, so an earlier value
        // survives a zero.
        if (book.optDouble("vipPrice", 0) != 0) {
            info.vipPrice = book.optString("vipPrice");
        }
        info.ageAppropriate = book.optString("ageAppropriate");
        info.authorId = book.optString("authorId");
        info.authorName = book.optString("authorName");
        info.bookId = book.optInt("bookId");
        info.copyright = book.optString("copyright");
        info.cover = book.optString("cover");
        info.salePrice = book.optString("price");
        info.description = book.optString("description");
        info.words = book.optString("words");
        info.titleCh = book.optString("titleCh");
        info.title = book.optString("title");
        info.authorName = book.optString("authorName");
        info.seriesUrl = book.optString("seriesUrl");

        info.mBenefitUrl = book.optString("benefitUrl");
        info.buyAddr = book.optString("buyAddr");
        info.buyTitle = book.optString("buyTitle");

        info.audioSize = book.optString("audioSize");
        info.audioUrl = book.optString( "audioUrl");
        info.tryAudioSize = book.optString("tryAudioSize");
        info.tryAudioUrl = book.optString("tryAudioUrl");
        info.activityUrl = book.optString("activityUrl");

        info.mLimitPrice = book.optString("limitPrice");
        // The local nanoTime taken here, together with the server, start and end times, is what
        // setLimitPriceInfo receives.
        info.mSystemNanoTime = System.nanoTime();

        info.mLimitServerTime = jsonObject.optLong("serverTime", -1);
        info.mLimitStartTime = book.optLong("limitStartTime", -1);
        info.mLimitEndTime = book.optLong("limitEndTime", -1);

        info.goodId = book.optString("goodId");

        RecentWatchingManager.saveBookInfos(info.bookId + "", info.cover, info.title);

        JSONObject readinfo = jsonObject.optJSONObject("tbReadInfo");
        info.score = readinfo.optInt("score");
        info.readers = readinfo.optString("readers");
        return info;
    }

    // 通过bookId 获取book详情返回bean
    private void getBookDetailByBookID() {
        OkHttpUtils.get().
                url(createUrlString(mMyNovelBean.bookId)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "Get content err " + call.toString(), e);
                    }

                    @Override
                    public void onResponse(String response) {
                        final String ret = response;
                        // JSON parsing runs on a separate thread; only the view update is posted
                        // back to the main thread through mHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject(ret);
                                    JSONObject data = json.optJSONObject("data");
                                    JSONObject message = data.optJSONObject("message");
                                    if (mMyNovelBean == null) {
                                        mMyNovelBean = new MyNovelBean();
                                    }
                                    mMyNovelBean = parseBean(mMyNovelBean, message);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLimitPriceView.setLimitPriceInfo(mMyNovelBean.price, mMyNovelBean.mLimitPrice, mMyNovelBean.mSystemNanoTime,
                                                    mMyNovelBean.mLimitServerTime, mMyNovelBean.mLimitStartTime, mMyNovelBean.mLimitEndTime);
                                        }
                                    });
                                }catch (Exception e){
                                    Log.e(TAG, "Analysis get book detail by id response failed", e);
                                }
                            }
                        }).start();
                    }
                });
    }

    public int getBookId(){
        return mMyNovelBean.bookId;
    }

    public int getSectionNumber(){
        return mSectionBlock;
    }

    public String getSectionName(){
        // Returns the current entry's "num" string rather than its title.
        if(mMenuSectionArrayList!=null && mSectionBlock <= mMenuSectionArrayList.size()){
            SectionBean info= mMenuSectionArrayList.get(mSectionBlock -1);
            if(info!=null){
                return info.number;
            }
        }
        return "";
    }

    public String getSectionJumpUrl(String key){
        // An unknown number falls back to block "1". A non-numeric block leaves 100 in tempInt, so
        // it counts as beyond the free limit whenever that limit is below 100.
        String block=mSectionMap.get(key);
        if(TextUtils.isEmpty(block)){
            block="1";
        }
        int tempInt=100;
        try{
            tempInt = Integer.valueOf(block);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // For example, an unbought book with 10 free blocks and a key mapped to block 15 gets
        // sectionNumber '-1' in the descriptor.
        if( !mIsBuyFromParent && tempInt >mTryReadNumber){
            //超出试读章节，返回-1
            block="-1";
        }
        String url="{activity:com.velberia.grammar.GrammarBookLinkActivity,section:'"+key+"',sectionNumber:'"+block+"',bookPath:'"+mEBookPath+"'"
                + ",licensePath:'"+mLicense+"',buy:'"+(mIsBuyFromParent?1:0)+"',tryNumber:'"+ mTryReadNumber +"',bookId:'"+mMyNovelBean.bookId+"'}";
        return url;
    }

    public boolean isCurrentSectionCanRead(){
        // Readable when there is no limit (-1), when the book is bought, or when the block is
        // within the free count.
        if(mTryReadNumber ==-1 || mIsBuyFromParent || mSectionBlock<= mTryReadNumber) {
            return true;
        }else{
            return false;
        }
    }

    public boolean isBookBuy() {
        return mIsBuyFromParent;
    }

    public void buyBook(){
        Utils.addIntegerTimes(KApp. getApplication(), "book1_text_buy_click", 1);
        // The price comes from the limited-price view at the moment of the tap, not from the bean.
        if (Utils.isNetConnect(mContext) && mMyNovelBean!=null && !mIsBuyFromParent) {
            Utils.startNewPay(this, mMyNovelBean.title, mMyNovelBean.description, mLimitPriceView.getRealTimePrice(), mMyNovelBean.vipPrice, (mMyNovelBean.bookId + ""), "", 0, mMyNovelBean.goodId);
        }
    }

    public void onLoadDataResult(){
        startChangeAnim();
    }

    /**
     * Used as the dialog's buy action. It makes the same payment call as buyBook, but without the
     * network or purchase checks.
     */
    Runnable buyRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMyNovelBean != null) {
                KToast.show(getApplicationContext(), "111");
                Utils.startNewPay(GrammarBookReadingActivity.this, mMyNovelBean.title, mMyNovelBean.description, mLimitPriceView.getRealTimePrice(), mMyNovelBean.vipPrice, (mMyNovelBean.bookId + ""), "", 0, mMyNovelBean.goodId);
            }
        }
    };

    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The price string is converted to hundredths through a float; for example,
                    // "12.5" becomes 1250.
                    Utils.startTaskActivity(mContext, mMyNovelBean.bookId, 0, (int) (Float.valueOf(mMyNovelBean.price) * 100), mMyNovelBean.title);
                }
            });
        }
    };

    BroadcastReceiver bookBuyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("buy_success".equals(intent.getAction())) {
                int bookId = intent.getIntExtra("book_id", -1);
                // Only a purchase of this book counts. It is recorded in the recently-read list,
                // and the activity finishes so the book reopens with the new license.
                if (bookId > 0 && mMyNovelBean != null && mMyNovelBean.bookId == bookId) {
                    DBManage.getInstance(GrammarBookReadingActivity. this).addLastWatchingNovel(GrammarBookReadingActivity. this,
                            bookId + "", mMyNovelBean.title, mMyNovelBean.titleCh, mMyNovelBean.cover, 10, 0, false, 0, true, 0);
                    finish();
                }
            } else if ("com.velberia.pay.price.wrong".equals(intent.getAction())) {
                getBookDetailByBookID();
            }
        }
    };

    /**
     * Whole sections count for (block - 1) / size of the total, and the in-section position adds
     * (p + 1) / size of one section's share. The result is clamped to 0..100. For example, with
     * block 2 of 10 and p = 4 of 10, this gives 10 + 5 = 15.
     */
    private int getReadingPercent(){
        int percent = 0;
        if (mMenuSectionArrayList!= null &&  mMenuSectionArrayList.size() >= mSectionBlock){
            // Expects [position, item count] from the fragment, so mGrammarBookBaseFragment must
            // be set; onPause checks this before calling.
            int p = mGrammarBookBaseFragment.getCurrentReadingPosition()[0];
            int size = mGrammarBookBaseFragment.getCurrentReadingPosition()[1];
            percent = ( mSectionBlock - 1)  * 100 /mMenuSectionArrayList.size();

            if(size > 0 && p > 0 && size >p){
                percent += (p+1) * 100 /size /mMenuSectionArrayList.size();
            }
        }
        return percent > 0 ? ( percent >=100 ? 100 : percent ) : 0;
    }


    @Override
    protected void onPause() {
        // Progress is saved only after the section list is parsed and a fragment exists, since
        // both feed the position and the percent.
        if(!TextUtils.isEmpty(String.valueOf(mEBookID)) && mMenuSectionArrayList!=null && mMenuSectionArrayList.size()>0 && mGrammarBookBaseFragment!=null){
            int[] position= mGrammarBookBaseFragment.getCurrentReadingPosition();
            mDbManage.updateEBookReadingProgress(String.valueOf(mEBookID), mSectionBlock, position[0], getReadingPercent());
            int p= position[0];
            int size= position[1];

            Log.d(TAG, "onPause: mMyNovelBean.isBuy:"+ mMyNovelBean.isBuy +", p:"+p +", size:"+size);
            int userType = Utils.getVipLevel(mContext);
            // Reading statistics are recorded only for bought books or for VIP levels 2 and 4.
            if (mMyNovelBean.isBuy || userType == 2 || userType == 4) {
                int finishRate=100;
                // Finish rate is (p + 1) * 100 / size while p + 1 < size, otherwise 100; for
                // example, p = 4 of 10 gives 50. Completion requires being at the last block with
                // a rate of at least 99.
                if(p+1<size && size != 0) {
                    finishRate=( p + 1 )* 100 / size;
                }

                Log.d(TAG, "onPause: finishRate:"+finishRate);
                boolean isReadCompleted = false;

                if (mSectionBlock >= mMenuSectionArrayList.size() && finishRate >= 99) {
                    isReadCompleted = true;
                }
                mDbManage.addLastWatchingNovel(this, String.valueOf(mEBookID), mEBookName, mMyNovelBean.titleCh, mMyNovelBean.cover, mMenuSectionArrayList.size(), mSectionBlock - 1, isReadCompleted, finishRate, false, position[0], System.currentTimeMillis(), false, false);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mFakeBitmap!=null){
            try{
                mFakeBitmap.recycle();
            }catch (Exception e){
                e.printStackTrace();
            }
            mFakeBitmap = null;
        }
        // During a theme rebuild the theme snapshot is not recycled; otherwise it is released with
        // the content snapshot.
        if(KApp.getApplication(). mBookReadingReCreate!=true) {
            if (mChangeThemeFakeBitmap != null) {
                try {
                    mChangeThemeFakeBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mChangeThemeFakeBitmap = null;
            }
        }

        try {
            unregisterLocalBroadcast(bookBuyBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only the reference is dropped; loadCurrentSectionContent and readBitmapFromZipFile
        // reopen the archive if they are called again.
        mBookZipFile=null;

        super.onDestroy();
    }

    private void deleteBookAndLicense(){
        try{
            File bookFile= new File(mEBookPath);
            bookFile.delete();
            File licenseFile= new File(mLicense);
            licenseFile.delete();
            // The deletion is broadcast only for bought books.
            if(mIsBuyFromParent) {
                Intent intent = new Intent();
                intent.setAction("my god, delete novel!");
                intent.putExtra("book_id", mMyNovelBean.bookId);
                sendLocalBroadcast(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // finish is posted rather than called, so the caller returns first and the finish runs on
        // the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void startChangeAnim(){
        // Fades the snapshot over 200 ms, then hides the progress view, revealing the newly loaded
        // fragment.
        ObjectAnimator objectAnimator= new ObjectAnimator();
        objectAnimator.setTarget(mFakeImageView);
        objectAnimator.setProperty(View.ALPHA);
        objectAnimator.setFloatValues(1,0);
        AnimatorSet animatorSet= new AnimatorSet();
        animatorSet.playTogether(objectAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFakeImageView.setAlpha(0);
                mProgressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void getFakeImage() {
        mIsAnima=false;
        View v = findViewById(R.id. container);
        if(v!=null){
            v.setDrawingCacheEnabled(true);
            // The drawing cache is copied with createBitmap because the cache is released when
            // caching is turned off below. The copy is shown at full opacity over the container
            // until startChangeAnim fades it.
            Bitmap bmp= v.getDrawingCache();
            if(bmp!=null){
                if(mFakeBitmap!=null){
                    try{
                        mFakeBitmap.recycle();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mFakeBitmap=null;
                try{
                    mFakeBitmap= Bitmap. createBitmap(bmp);
                    if(bmp!=null){
                        bmp.recycle();
                    }
                    mFakeImageView.setImageBitmap(mFakeBitmap);
                    mFakeImageView.setAlpha(1);
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
            v.setDrawingCacheEnabled(false);
        }
    }
}
