/*
 * Displays a locally stored book one chapter at a time. The table of contents and each chapter's
 * encrypted JSON are read from a zip archive, and each chapter is decrypted with a license file
 * and parsed into typed rows for a RecyclerView. Words from an optional second zip are highlighted
 * for the exam tags the reader has switched on. Every way of changing chapter (footer buttons, the
 * menu panel, the audio player's next-page callback) sets mChapter and mLastChapter and calls
 * loadBookContent, which caches decrypted text in mEbookDataHashMap and falls back to mLastChapter
 * when loading fails. Reading progress is written to DBManage in onPause and read back in init.
 */
package com.velberia;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.adapter.EBookRecyclerViewAdapter;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.comui.KRecyclerView;
import com.velberia.comui.LimitPriceView;
import com.velberia.comui.ShareDailog;
import com.velberia.comui.ThirdClearDialog;
import com.velberia.comui.ebookmarker.KMarker;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.ebookaudio.EbookAudioView;
import com.velberia.file.SDFile;
import com.velberia.grammar.GrammarBookReadingActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.ISearchWordEbookListener;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BookUtil;
import com.velberia.util.KCommand;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.BookWordDownload;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISearchWordEbookListener so the content adapter can report each looked-up word to
 * onSearchWord, and EbookAudioView.OnNextPage so the audio view can move reading on to the next
 * chapter.
 */
public class EBookActivity extends BaseActivity implements ISearchWordEbookListener, EbookAudioView.OnNextPage {
    private static final String TAG = EBookActivity.class.getSimpleName();

    private long startTime;
    private static final String CHAPTER = "chapter";
    private static final String SUB = "sub";
    private static final String TEXT = "text";
    private static final String CONTENT = "content";
    private static final String PART = "part";
    private static final String FREE = "free";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private static final String LICENSE = "license";
    /**
     * Names of the tag buttons in the settings panel, in display order; each name must also appear
     * as a tagName key in the word zip to highlight anything, and as a case in
     * addIntegerTimesForWordFilter to be counted.
     */
    private static final String[] WORD_FILTER_ARRAY = {"CET4", "CET6", "考研", "GRE", "TOEFL", "IELTS"};
    // existence of html break tag
    private static final String BREAK = "break";

    // content type
    private static final String TYPE = "type";
    /**
     * Parsed exactly like content rows, except that loadEBookContentList adds the four-space
     * indent only to the content type.
     */
    private static final String CONTENT1 = "content1";
    private static final String IMG = "img";

    // style
    private static final String STYLE = "style";
    /**
     * Style values are '|'-separated token lists such as "strong|em"; these constants are the
     * tokens that createHtmlString and the image branch recognise.
     */
    private static final String CENTER_SELF = "centerself";
    private static final String STRONG = "strong";
    private static final String INDENT = "indent";
    private static final String EM = "em";
    /**
     * Key of the Chinese text in a row object; when present it is copied to zhString for every row
     * type.
     */
    private static final String ZH_CONTENT = "text-zh-s";

    /**
     * Type of the extra header row that loadEBookContentList inserts at index 0 of every non-empty
     * chapter list, which shifts all real rows down by one.
     */
    private static final String FIRST = "first";
    /**
     * Preference flag: 0 until a chapter is first shown from its top, then 1, so the first-reading
     * toast appears once per install.
     */
    private static final String FIRST_READING = "first_reading";
    private static final String LAST = "last";

    /**
     * Prefix for chapter entries: chapter 3 is "toc/3" in the book zip and "toc/w3" in the word
     * zip; the same strings are the keys of mEbookDataHashMap.
     */
    private static final String TOC = "toc/";
    /**
     * Zip entry that holds the JSON menu array parsed by analysisJsonData.
     */
    private static final String INDEX = "index.toc";
    /**
     * Text size levels run from 0 to MAX_STEP; seek bar progress is level * STEP, so with STEP 1
     * the bar has max 5 and progress equals the level.
     */
    private static final int STEP = 1;
    private static final int MAX_STEP = 5;
    /**
     * Time in milliseconds for a bar to travel its full height; changeInfoState scales it down for
     * a partial move.
     */
    private static final int FLOAT_DURATION = 300;
    private static final String WORDS = "words";

    /**
     * Preference key holding the selected exam tags as one comma-joined string, for example
     * "CET4,GRE".
     */
    private static final String WORD_FILTER = "bookReadingWordFilter";

    private Context mContext;

    private ListView mMenuListView;

    private TextView mReadingBookName;

    private EBookMenuAdapter mEBookMenuAdapter;

    private ArrayList<EBookMenuBean> mArrayList = new ArrayList<>();

    /**
     * Cache of decrypted chapter JSON ("toc/N"), word-filter JSON ("toc/wN") and the trimmed
     * license text ("license"); going back to a chapter reuses the cached text instead of
     * decrypting again.
     */
    private HashMap<String, String> mEbookDataHashMap = new HashMap<>();

    /**
     * Distinct words looked up since the word list was last opened; its size drives the badge on
     * the word button, and it survives recreation through onSaveInstanceState.
     */
    private Vector<String> mWordVector = new Vector<String>();

    private KMarker mKMarker;

    private static final boolean TESTING = false;

    // Info top & bottom position
    private LinearLayout mInfoTop, mInfoBottom;
    private Window mWindow;
    private WindowManager.LayoutParams mParams;

    /**
     * True only when showFakeImageRecyclerView has captured a snapshot; the post-load callback
     * then cross-fades from the snapshot instead of just swapping alphas.
     */
    private boolean mIsAnima = false;

    // Param
    private Bitmap mFakeBitmap, mChangeThemeFakeBitmap;
    /**
     * Used to pad the top bar when the status bar is not translucent, and as the overlap amount in
     * pageUp and pageDown.
     */
    private int mStatusBarHeight = 0;

    // Fake image view
    private ImageView mFakeImageView;

    // Handler
    Handler mHandler = new Handler();

    private DBManage mDbManage;

    // Ebook list view
    private KRecyclerView mEBookContentRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    // Footer view
    private View mFooterView;
    private ImageView mAudioPlayPauseView;
    // TextView
    private TextView mReadingName;
    private TextView mReadingProgress;
    // Button
    private Button titleRightButton;
    // Next && Last bottom view
    private StylableImageButtonVoice mLastChapterImageButton, mNextChapterImageButton;
    private TextView mLastChapterText, mNextChapterText;

    // Bottom buttons view
    private View mBookReadingMenu;
    private View mBookReadingWord;
    private View mBookReadingListen;
    private View mBookReadingSetting;

    // Status bar placeholder
    private View mStatusBar;

    // Set mKAudioPlayingView
    private KAudioPlayingView mKAudioPlayingView;

    /**
     * Book id from the bean; used as the DBManage key, in statistics names and in the signed
     * request URLs.
     */
    private int mEBookID = 0;
    private String mEBookName = "Hello World";
    private String mEBookPath;
    /**
     * Path of the optional word-filter zip; it may not exist yet, and onDownloadInterface opens it
     * once the download completes.
     */
    private String mBookWordPath;
    private String mLicense;
    /**
     * Opened once in initView and kept open while the activity is alive; a null value makes
     * loadBookContent give up and delete the book.
     */
    private ZipFile mBookZipFile;
    private ZipFile mBookWordZipFile;

    /**
     * One-based chapter being shown; mLastChapter is the value restored when a new chapter fails
     * to decrypt or load.
     */
    private int mChapter = 1;
    private int mLastChapter = 1;
    /**
     * Adapter index to restore after a load; the post-load callback resets it to 0, so later
     * chapter switches start at the top.
     */
    private int mCurrentPosition = 0;   // First position in layout manager

    // param about audio view
    private int mAudioCurrentPosition = 0;
    private boolean mIsBuyFromParent = false;
    private boolean mIsBuy = false;
    /**
     * Number of free chapters reported by the decrypt result; -1 means no limit is known, and with
     * the limit set, moving beyond chapter mFreeChapterNum needs a purchase.
     */
    private int mFreeChapterNum = -1;

    private ObjectAnimator mObjectAnimatorTop = null;
    private ObjectAnimator mObjectAnimatorBottom = null;
    private ObjectAnimator mAudioViewAnimator = null;
    private EbookAudioView audioView;
    private boolean mNoAudio = false;

    private AlertDialog mFunctionMenuDialog = null;

    /**
     * Text size level from 0 to MAX_STEP, read from the "ebook_reading_text_size_level" preference
     * in initView with 2 as the default.
     */
    private int mEbookReadingTextSizeLevel = 2;
    private String bookShareUrl = "";
    private AlertDialog mChangeTextSizeDialog = null;
    private StylableSeekBar mStylableSeekBar = null;
    /**
     * Taken from the intent; picks the flag set passed to KCommonDialog for the trial-over dialog,
     * which also offers the task option.
     */
    private boolean mTaskState = false;
    private LimitPriceView mLimitPriceView;
    /**
     * Book json list
     */
    private List<EBookRecyclerViewAdapter.EBookDataBean> mEBookContentList;
    private MyNovelBean mMyNovelBean;
    /**
     * Book word filter
     */
    private List<WordFilterContentBean> mBookWordFilterList;
    /**
     * Book adapter
     */
    private EBookRecyclerViewAdapter mEBookRecyclerViewAdapter;

    // window manager
    private static View mMainView = null;
    /**
     * Static pair holding the currently attached panel (menu, settings or theme); both are
     * non-null only while a panel is shown, and closeWindow sets both back to null.
     */
    private static WindowManager mWindowManager = null;

    /**
     * Lock shared by showSettingWindow, showChangeThemeWindow and closeWindow around adding and
     * removing the panel view.
     */
    private Object object = new Object();
    private WindowManager.LayoutParams mWindowParams = null;
    /**
     * Set when a filter tag is toggled, so the resulting reload keeps the current scroll position;
     * the post-load callback clears it.
     */
    private boolean mWordFilterChange = false;
    /**
     * Selected exam tags, each stored as both key and value; createFilterString checks word-zip
     * tag names against its keys.
     */
    private Map<String, String> mCurrentWordFilterList;
    private List<WordFilterBean> mWordFilterList;
    /**
     * Opening font tag in the theme's color_12; createFilterString puts it before each matched
     * word and "</font>" after it.
     */
    private String mFilterColor = null;
    /**
     * Which panel a bottom button last opened: 0 none, 1 menu, 2 settings; a second tap on the
     * same button closes the panel instead of opening it again.
     */
    private int mLastShowItem = 0;

    // button word
    private String mButtonWordString;
    private int mWordColor;
    private TextView mWordTextView;

    //Can hide cop & bottom
    private boolean mCanHideCopBottom = false;
    // change theme
    private boolean mChangeThemeState = false;

    /**
     * Small play/pause control shown while the bars are hidden; changeInfoState toggles it at the
     * end of each bar animation.
     */
    private View mBuyAudioPlayPauseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and loading dialog are set up before super.onCreate; on a theme recreate the
        // transition animation is cleared and the dialog is not shown, and mChangeThemeState makes
        // dismissShowDialog reopen the settings panel afterwards.
        Log.d(TAG, "oncrate this:" + this);
        mContext = this;
        setTheme(StartActivity.currentTheme);
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(
                R.string.bl_wait));
        mLoadingDialog.setCanceledOnTouchOutside(false);
        if (KApp.getApplication().mBookReadingReCreate) {
            Utils.clearActivityAnimation(this);
            mChangeThemeState = true;
        } else {
            mLoadingDialog.show();
        }
        super.onCreate(savedInstanceState);
        // Must be built before any chapter is parsed, since createFilterString wraps every
        // highlighted word with this prefix.
        mFilterColor = "<font color=\"#" + ThemeUtil.getThemeColorValue(mContext, R.color.color_12, "fff") + "\">";
        init();
        startTime = System.currentTimeMillis();
    }

    /**
     * Runs the whole start-up: validate the bean, redirect grammar books, check the files exist,
     * restore progress, build views, register receivers, fetch details and restore the filter
     * tags.
     */
    private void init() {
        mDbManage = DBManage.getInstance(this);
        mMyNovelBean = (MyNovelBean) getIntent().getSerializableExtra("bean");
        // Without a book bean nothing can be located, so the activity shows a toast and closes
        // before any view is built.
        if (mMyNovelBean == null) {
            KToast.show(this, R.string.ebook_open_failed_no_book_bean);
            finish();
            return;
        }

        mEBookID = mMyNovelBean.bookId;
        // Runs before the grammar-book redirect, so the stored MD5 and update flag are refreshed
        // for every book opened here.
        checkNovelMd5();
        // Grammar books open in their own reader with the same extras, and this activity finishes
        // without inflating its layout.
        if(mMyNovelBean.isGrammarBook()){
            Intent intent = new Intent(mContext, GrammarBookReadingActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            return;
        }

        // When opened for the word list, the list is launched on top at once; request code 100 is
        // shared with the word button and handled in onActivityResult. A theme recreate skips this
        // so the list is not opened twice.
        if(!mChangeThemeState && getIntent().getBooleanExtra("isWord",false)){
            Intent intent = new Intent();
            intent.putExtra("ebook_id", mMyNovelBean.bookId);
            intent.putExtra("ebook_name", mMyNovelBean.titleCh);
            intent.putExtra("title", mMyNovelBean.title);
            intent.putExtra("position", 1);
            intent.putExtra("isBuy", mMyNovelBean.isBuy);
            intent.setClass(EBookActivity.this, EBookWordList.class);
            startActivityForResult(intent, 100);
        }

        mTaskState = getIntent().getBooleanExtra("taskState", false);
        mEBookName = mMyNovelBean.title;
        Log.d(TAG, "onCreate: mEBookID:" + mEBookID);
        Log.d(TAG, "onCreate: mEBookName:" + mEBookName);

        mEBookPath = mMyNovelBean.getEBookPath();
        mBookWordPath = mMyNovelBean.getEBookWordPath();
        mLicense = mMyNovelBean.getEBookLicensePath();
        // Check if book is all exist
        if (!(new File(mLicense)).exists()) {
            (new File(mEBookPath)).exists();
            // Only the license file is checked here; a missing book file is caught later, when
            // initView fails to open the zip.
            KToast.show(EBookActivity.this, R.string.ebook_open_failed_no_book_file);
            finish();
            return;
        }

        // The progress array holds the chapter at [0], the first visible item at [1] and the audio
        // position at [3]; a stored chapter below 1 is raised to 1, and mLastChapter starts equal
        // to it.
        int[] progress = mDbManage.getEBookReadingProgress(String.valueOf(mEBookID));
        if (progress != null) {
            mChapter = progress[0];
            if (mChapter < 1) {
                mChapter = 1;
            }
            mCurrentPosition = progress[1];
            Log.d(TAG, "onCreate: mCurrentPosition:" + mCurrentPosition);
            mAudioCurrentPosition = progress[3];
            mLastChapter = mChapter;
        }

        setContentView(R.layout.activity_ebook);
        setTitle(mEBookName);
        titleRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        titleRightButton.setVisibility(View.INVISIBLE);
        mIsBuyFromParent = mMyNovelBean.isBuy;
        mStatusBarHeight = Utils.getStatusBarHeight(this);
        mInfoTop = (LinearLayout) findViewById(R.id.ebook_info_top);
        mStatusBar = findViewById(R.id.book_reading_status_bar);
        if (Utils.needTranslucentStatusBar()) {
            mStatusBar.getLayoutParams().height = Utils.getStatusBarHeight(mContext);
            mStatusBar.requestLayout();
        } else {
            mInfoTop.setPadding(0, mStatusBarHeight, 0, 0);
        }

        mInfoBottom = (LinearLayout) findViewById(R.id.ebook_info_bottom);
        mInfoBottom.setOnClickListener(null);
        // The window starts in fullscreen layout; onPostCreate then clears the fullscreen bit so
        // the bars start out visible.
        mWindow = getWindow();
        mParams = mWindow.getAttributes();
        mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        mWindow.setAttributes(mParams);

        mWordVector.clear();

        initView();
        // One receiver handles both a completed purchase and a price mismatch; it is unregistered
        // in onDestroy.
        final IntentFilter upgradeIntentFilter = new IntentFilter("buy_success");
        upgradeIntentFilter.addAction("com.velberia.pay.price.wrong");
        registerLocalBroadcast(bookBuyBroadcastReceiver, upgradeIntentFilter);

        mLimitPriceView = findViewById(R.id.reading_limit_price_view);
        // The limited-price countdown only matters for a book not yet bought;
        // getBookDetailByBookID sets it again when fresh details arrive.
        if(!mIsBuyFromParent) {
            mLimitPriceView.setLimitPriceInfo(mMyNovelBean.price, mMyNovelBean.mLimitPrice, mMyNovelBean.mSystemNanoTime, mMyNovelBean.mLimitServerTime, mMyNovelBean.mLimitStartTime, mMyNovelBean.mLimitEndTime);
        }
        // Details are fetched only when a network is available; the bean from the intent is used
        // otherwise.
        if(Utils.isNetConnectNoMsg(mContext)) {
            getBookDetailByBookID();
        }
        // Restores the selected tags from the comma string; for example "CET4,GRE" gives two
        // entries, and each is counted as opened unless this is a theme recreate.
        if (mCurrentWordFilterList == null) {
            String stringData = Utils.getString(mContext, WORD_FILTER, null);
            mCurrentWordFilterList = new HashMap<>();
            if (!TextUtils.isEmpty(stringData)) {
                String[] wordArray = stringData.split(",");
                for (String word : wordArray) {
                    mCurrentWordFilterList.put(word, word);
                    if (!mChangeThemeState) {
                        addIntegerTimesForWordFilter(word);
                    }
                }
            }
        }

        // When opened for the word list, an unopened word zip only gets a listener registered; in
        // every other case the download is checked or started.
        if(!mChangeThemeState && getIntent().getBooleanExtra("isWord", false)){
            if (mBookWordZipFile == null) {
                BookWordDownload.getInstance(mContext).addDownloadInterface(onDownloadInterface);
            }
        }else {
            checkAndDownloadWordFile();
        }
    }

    /**
     * Keeps the stored local MD5 and the need-update flag current by comparing the file's hash
     * with the MD5 in the bean.
     */
    private void checkNovelMd5() {
        final String onlineMd5 = mMyNovelBean.md5;
        String localMd5 = BookUtil.getLocalFileMd5(mEBookID);
        // Offline with a known local hash, there is nothing newer to compare against, so the
        // stored values are left alone.
        if(!Utils.isNetConnectNoMsg(mContext) && !Utils.isNull(localMd5)) {
            Log.d(TAG, "checkNovelMd5:  local md5 is made!");
            return;
        }
        // Equal hashes mean the file matches the published version, so the flag is cleared without
        // hashing the file again.
        if(!Utils.isNull(onlineMd5) && !Utils.isNull(localMd5) && onlineMd5.equals(localMd5)) {
            Log.d(TAG, "checkNovelMd5:  md5 is same!");
            BookUtil.setNeedUpdate(mEBookID,false);
            return;
        }
        // A known local hash with the flag already false is trusted; the file is rehashed only
        // when no local hash exists or an update was already flagged.
        if(!Utils.isNull(localMd5) && !BookUtil.needUpdate(mEBookID)){
            Log.d(TAG, "checkNovelMd5:  md5 was set not need update!");
            return;
        }
        // Hashing a large file is done off the main thread; the new hash is saved first, then the
        // flag is set by comparing it with the online MD5, and any exception is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String eBookPath = mMyNovelBean.getEBookPath();
                    File file = new File(eBookPath);
                    if (file.exists()) {
                        String localMd5 = Utils.getFileMD5(file);
                        BookUtil.saveLocalFileMd5(mEBookID, localMd5);
                        Log.d(TAG, "run: bookid:"+mEBookID+" localMd5:"+localMd5);
                        if (!Utils.isNull(localMd5) && !localMd5.equals(onlineMd5)) {
                            BookUtil.setNeedUpdate(mEBookID, true);
                            Log.d(TAG, "run: bookid:"+mEBookID+" NEED UPDATE!!!!");
                        } else if (!Utils.isNull(localMd5) && localMd5.equals(onlineMd5)) {
                            BookUtil.setNeedUpdate(mEBookID, false);
                            Log.d(TAG, "run: bookid:"+mEBookID+" dont need update!!!!");
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            MyNovelBean novelBean = (MyNovelBean) intent.getSerializableExtra("bean");
            if (novelBean == null || novelBean.bookId != mEBookID) {
                finish();
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A Vector cannot go into a Bundle, so the words are copied into an ArrayList under WORDS.
        if (mWordVector != null && mWordVector.size() > 0) {
            ArrayList<String> temp = new ArrayList<>();
            for (int i = 0; i < mWordVector.size(); ++i) {
                temp.add(mWordVector.get(i));
            }
            outState.putStringArrayList(WORDS, temp);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // mButtonWordString is already set by initView during onCreate, which runs before this
        // callback, so the badge label can be rebuilt here.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(WORDS) != null) {
            ArrayList<String> temp = savedInstanceState.getStringArrayList(WORDS);
            for (String s : temp) {
                mWordVector.add(s);
            }
            if (mWordVector.size() > 0) {
                String x = String.valueOf(mWordVector.size());
                // Counts of ten or more show as "9+", so the badge keeps a fixed width.
                if (x.length() > 1) {
                    x = "9+";
                }
                String word = mButtonWordString + x;
                int length = word.length();
                SpannableString spanString = new SpannableString(word);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                // Spans start at index 2, so the first two characters of the label keep their
                // normal look and only the appended count is shrunk, raised and colored.
                spanString.setSpan(relativeSizeSpan, 2, length, 33);
                SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                spanString.setSpan(superscriptSpan, 2, length, 33);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mWordColor);
                spanString.setSpan(colorSpan, 2, length, 33);
                mWordTextView.setText(spanString);
            }

        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initView() {

        mBuyAudioPlayPauseView = findViewById(R.id.book_buy_play_audio_part);
        mAudioPlayPauseView = (ImageView) findViewById(R.id.audio_play_pause);
        // Plays or pauses the shared player; the icon shows book_audio_stop while paused and
        // book_audio_play while playing, and setPlayIcon brings the audio view's own icon into
        // line.
        findViewById(R.id.audio_play_parent).setOnClickListener(view -> {
            if (!audioView.isCurrentAudioExist()) {
                KToast.show(mContext, R.string.current_audio_not_exist);
                return;
            }
            if (EbookAudioPlay.getInstence(mContext).isPlaying()) {
                // pause
                mAudioPlayPauseView.setImageResource(R.drawable.book_audio_stop);
                EbookAudioPlay.getInstence(mContext).pause();
            } else {
                //play
                mAudioPlayPauseView.setImageResource(R.drawable.book_audio_play);
                EbookAudioPlay.getInstence(mContext).play();
            }
            audioView.setPlayIcon();
        });

        // The buy button is shown only for books not yet bought; a tap counts the click and, when
        // online, records a pay trace and starts payment at the limit view's current price.
        if (mMyNovelBean.isBuy) {
            findViewById(R.id.book_buy).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.book_buy).setVisibility(View.VISIBLE);
            findViewById(R.id.book_buy).setOnClickListener(v -> {
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_buy_click", 1);
                if (Utils.isNetConnect(mContext)) {
                    //添加purchase／paytrace埋点
                    PayTraceEditor.newInstance().addBuyTrace(mMyNovelBean);
                    Utils.startNewPay(EBookActivity.this, mMyNovelBean.title, mMyNovelBean.description, mLimitPriceView.getRealTimePrice(), mMyNovelBean.vipPrice,
                            mMyNovelBean.bookId + "", "", 0, mMyNovelBean.goodId);
                }
            });
        }

        // Init word change/color
        mWordColor = ThemeUtil.getThemeColor(this, R.color.color_11);
        mButtonWordString = getResources().getString(R.string.ebook_word);

        // A book zip that cannot be opened deletes the book and license and closes the activity
        // through deleteEbookAndLicense.
        try {
            if (mBookZipFile == null) {
                mBookZipFile = new ZipFile(new File(mEBookPath));
            }
        } catch (Exception e) {
            Log.e(TAG, "Load ebook failed", e);
            dismissShowDialog();
            KToast.show(this, R.string.ebook_load_book_file_failed);
            deleteEbookAndLicense();
        }
        // The word zip is optional; if it is missing or broken the field stays null,
        // readStringFromZipFile returns null, and chapters load without highlights.
        try {
            if (mBookWordZipFile == null && new File(mBookWordPath).exists()) {
                mBookWordZipFile = new ZipFile(new File(mBookWordPath));
            }
        } catch (Exception e) {
            Log.e(TAG, "Load book word failed", e);
            mBookWordZipFile = null;
        }
        mFooterView = getLayoutInflater().inflate(R.layout.book_reading_last_next_chapter_footer_view, null);
        mFooterView.setVisibility(View.INVISIBLE);
        // The fullscreen bit in mParams records whether the bars are shown: a clear bit means they
        // are visible, so the tap sets it and hides them, and otherwise clears it and shows them.
        mFooterView.setOnClickListener(v -> {
            if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                changeInfoState(false);
            } else {
                mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
                changeInfoState(true);
            }
        });
        mLastChapterImageButton = mFooterView.findViewById(R.id.last_chapter_jump);
        mNextChapterImageButton = mFooterView.findViewById(R.id.next_chapter_jump);
        mLastChapterText = mFooterView.findViewById(R.id.last_chapter_jump_text);
        mNextChapterText = mFooterView.findViewById(R.id.next_chapter_jump_text);

        // Going back stops at chapter 1; otherwise the current chapter becomes the rollback point,
        // the audio view moves back one chapter, and audio restarts from 0 for the new chapter.
        mLastChapterImageButton.setOnClickListener(v -> {
            if (mChapter <= 1) {
                KToast.show(EBookActivity.this, R.string.ebook_content_first_chapter);
                return;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            mLastChapter = mChapter;
            mChapter--;
            if (audioView != null) {
                audioView.setmChapter(audioView.getmChapter() - 1);
                audioView.reInitView(mMyNovelBean);
                mAudioPlayPauseView.setImageResource(R.drawable.book_audio_stop);
            }
            mAudioCurrentPosition = 0;    // Set 0 in change chapter
            loadBookContent();
        });

        mNextChapterImageButton.setOnClickListener(view -> onNextChapterClick());

        // The first load is posted 200 ms later so the views are laid out before the snapshot and
        // scroll logic run.
        mHandler.postDelayed(() -> loadBookContent(), 200);
        // Init bottom buttons
        mBookReadingMenu = findViewById(R.id.book_reading_bottom_control_menu);
        // Opens the chapter menu, or closes it if the menu opened it last, and selects the current
        // chapter's row (mChapter - 1), falling back to row 0 when the menu has fewer rows.
        mBookReadingMenu.setOnClickListener(v -> {
            if (mLastShowItem == 1) {
                closeWindow();
                return;
            }
            Utils.addIntegerTimes(KApp.getApplication(), "book_text_menu_click", 1);
            showMenuWindow();
            mEBookMenuAdapter.notifyDataSetChanged();
            if (mChapter <= mArrayList.size()) {
                mMenuListView.setSelection(mChapter - 1);
            } else {
                mMenuListView.setSelection(0);
            }
        });
        mBookReadingWord = findViewById(R.id.book_reading_bottom_control_word);
        mWordTextView = (TextView) findViewById(R.id.word_text_view);
        // Opens the word list with request code 100, then empties the looked-up words and resets
        // the button label to its plain text without a count.
        mBookReadingWord.setOnClickListener(v -> {
            Utils.addIntegerTimes(KApp.getApplication(), "book_text_word_click", 1);
            Intent intent = new Intent();
            intent.putExtra("ebook_id", mEBookID);
            intent.putExtra("ebook_name", mMyNovelBean.titleCh);
            intent.putExtra("title", mMyNovelBean.title);
            intent.putExtra("isBuy", mMyNovelBean.isBuy);
            intent.setClass(EBookActivity.this, EBookWordList.class);
            startActivityForResult(intent, 100);
            Statistic.addHotWordTime(this,  mEBookID + "novel_glossary");
            mWordVector.clear();
            mWordTextView.setText(mButtonWordString);
        });
        mBookReadingListen = findViewById(R.id.book_reading_bottom_control_listen);
        mKAudioPlayingView = (KAudioPlayingView) findViewById(R.id.audio_play_view);
        mBookReadingSetting = findViewById(R.id.book_reading_bottom_control_setting);
        // Toggles the settings panel in the same way the menu button toggles the menu.
        mBookReadingSetting.setOnClickListener(v -> {
            if (mLastShowItem == 2) {
                closeWindow();
                return;
            }
            Utils.addIntegerTimes(KApp.getApplication(), "book_text_set_click", 1);
            showSettingWindow();
        });

        mEBookMenuAdapter = new EBookMenuAdapter(this, mArrayList);

        mKMarker = (KMarker) findViewById(R.id.ebook_word_mark);
        // Sized once for a two-digit value, so counts up to 99 fit without resizing.
        mKMarker.resetSizes("99");
        mKMarker.setColors(ThemeUtil.getThemeColor(this, R.color.color_11), ThemeUtil.getThemeColor(this, R.color.color_11));

        mFakeImageView = (ImageView) findViewById(R.id.fake_image);

        audioView = findViewById(R.id.audio_view);
        // A book without an audio URL hides the audio view, stops any playback left over from
        // another book and sets mNoAudio, which changeAudioViewState and the bar animations check.
        if (TextUtils.isEmpty(mMyNovelBean.getAudioUrl())) {
            audioView.setVisibility(View.GONE);
            EbookAudioPlay.getInstence(mContext).stop();
            mNoAudio = true;
        } else {
            audioView.setVisibility(View.VISIBLE);
            // Placed above the bottom controls by their height and started at the restored chapter
            // and audio position; when playback finishes, it moves to the next chapter.
            audioView.setTranslationY(-mContext.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_control_view_height));
            audioView.initView(mMyNovelBean, mChapter, player -> onNextChapterClick(), this, mAudioCurrentPosition);

            // After a download finishes, the listen button is refreshed and the view is parked
            // below its own height, hidden.
            audioView.setOnDownloadFinishListener(() -> {
                changeAudioViewState();
                audioView.setTranslationY(audioView.getHeight());
                audioView.setVisibility(View.INVISIBLE);
            });
            audioView.setOnCloseListener(() -> audioView.setVisibility(View.INVISIBLE));
            // When isDownloadFile() is false the view starts hidden and pushed down;
            // changeAudioViewShowState slides it back into place.
            if (!audioView.isDownloadFile()) {
                audioView.setVisibility(View.INVISIBLE);
                audioView.setTranslationY(audioView.getHeight());
            }
        }
        // Called after mNoAudio is settled, because the listen button's color, click action and
        // the small play control depend on it.
        changeAudioViewState();

        mEBookContentRecyclerView = (KRecyclerView) findViewById(R.id.ebook_content_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);

        mEBookContentRecyclerView.setLayoutManager(mLinearLayoutManager);

        mEBookContentList = new ArrayList<>();
        // The adapter holds this same list object; loadEBookContentList clears and refills it in
        // place, so notifyDataSetChanged is enough and the field must never be replaced.
        mEBookRecyclerViewAdapter = new EBookRecyclerViewAdapter(this, (ArrayList<EBookRecyclerViewAdapter.EBookDataBean>) mEBookContentList);

        // Taps on empty space and taps on rows (through the adapter) toggle the bars with the same
        // test as the footer.
        mEBookContentRecyclerView.setOnClickListener(v -> {
            if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                changeInfoState(false);
            } else {
                mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
                changeInfoState(true);
            }
        });

        mEBookRecyclerViewAdapter.setViewOnClickListener(v -> {
            if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                changeInfoState(false);
            } else {
                mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
                changeInfoState(true);
            }
        });

        // The saved level goes to the adapter before it is attached, so the first chapter renders
        // at the right size.
        mEbookReadingTextSizeLevel = Utils.getInteger(this, "ebook_reading_text_size_level", 2);
        mEBookRecyclerViewAdapter.setBookTextSizeLevel(mEbookReadingTextSizeLevel);
        mEBookRecyclerViewAdapter.setSearchWordEbookListerAndBookID(String.valueOf(mEBookID), this);
        mEBookContentRecyclerView.setAdapter(mEBookRecyclerViewAdapter);

        // The footer counts as an extra item, which getReadingPercent and onPause subtract through
        // getFooterViewsCount.
        mEBookContentRecyclerView.addFootView(mFooterView);

        mEBookContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles the progress label is refreshed and bar toggling is
                // switched off; only a user drag switches it on, so code-driven scrolls leave the
                // bars alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mCanHideCopBottom = false;
                    mReadingProgress.setText(getReadingPercent() + "%");
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mCanHideCopBottom = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isCanScrollShowOrHideTopBottom()) {
                    return;
                }
                // At the top of the list the bars are shown; scrolling down past the first row
                // hides them; scrolling up shows them. Each branch returns early when the bars are
                // already in the wanted state, so no animation restarts.
                if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(-1)) {
                    if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                        return;
                    }
                    mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
                    changeInfoState(true);
                } else if (dy >= 0 && mLinearLayoutManager.findFirstVisibleItemPosition() >= 1) {
                    if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                        return;
                    }
                    mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    changeInfoState(false);
                } else if (dy < 0) {
                    if ((mParams.systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                        return;
                    }
                    mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
                    changeInfoState(true);
                }
            }
        });

        getBookShareUrlByBookId();
        // Set book name
        mReadingName = (TextView) findViewById(R.id.reading_top_book_name);
        mReadingName.setText(mMyNovelBean.title);
        mReadingProgress = (TextView) findViewById(R.id.reading_top_progress);
        // The top label uses the stored watching progress, falls back to the stored reading
        // percent, and shows "0%" when neither is positive.
        int wordFilterNumTime = DBManage.getInstance(mContext).getWatchingProgress(mEBookID + "", 1);
        if (wordFilterNumTime <= 0) {
            wordFilterNumTime = DBManage.getInstance(mContext).getEBookReadingPercent(mEBookID + "");
        }
        if (wordFilterNumTime > 0) {
            if (wordFilterNumTime == 100) {
                mReadingProgress.setText("100%");
            } else {
                mReadingProgress.setText(wordFilterNumTime + "%");
            }
        } else {
            mReadingProgress.setText("0%");
        }
    }

    /**
     * Load ebook content array list
     *
     * @param jsonArray Json array
     */
    private void loadEBookContentList(JSONArray jsonArray) {
        // Each JSON object becomes at most one EBookDataBean; its index i is passed on as the
        // position into mBookWordFilterList, so word-filter entry i applies to JSON object i even
        // though dropped objects make adapter indices differ.
        mEBookContentList.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                EBookRecyclerViewAdapter.EBookDataBean eBookDataBean = new EBookRecyclerViewAdapter.EBookDataBean();
                JSONObject obj = jsonArray.getJSONObject(i);
                /** Fill json type **/
                if (obj.has(TYPE)) {
                    // An unparsable row is logged and skipped; the loop goes on with the next
                    // object.
                    try {
                        /** Construct type && zh string **/
                        eBookDataBean.type = obj.getString(TYPE);
                        if (obj.has(ZH_CONTENT)) {
                            eBookDataBean.zhString = obj.getString(ZH_CONTENT);
                        }
                        String type = obj.getString(TYPE);
                        // 数据存放到对象
                        switch (type) {
                            // A sub array of exactly two strings gives number and name, for
                            // example ["1", "The Start"]; without sub, the trimmed text becomes
                            // the name, and a sub of any other length leaves both empty so the row
                            // is dropped.
                            case CHAPTER:
                                if (obj.has(SUB)) {
                                    try {
                                        JSONArray subArray = obj.getJSONArray(SUB);
                                        if (subArray.length() == 2) {
                                            try {
                                                eBookDataBean.chapterNumber = subArray.getString(0).trim();
                                                eBookDataBean.chapterName = subArray.getString(1).trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        String temp = obj.getString(TEXT).trim();
                                        eBookDataBean.chapterName = temp;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            // The text field names an image entry in the book zip; when a style is
                            // present, "centerself" or a bitmap narrower than 50 px centers it,
                            // and without a style the image is never centered.
                            case IMG:
                                if (obj.has(TEXT)) {
                                    try {
                                        Bitmap tempBitmap = readBitmapFromZipFile(obj.getString(TEXT));
                                        if (tempBitmap != null) {
                                            eBookDataBean.bitmap = tempBitmap;
                                            if (obj.has(STYLE)) {
                                                try {
                                                    String[] str = obj.getString(STYLE).split("\\|");
                                                    String temp = null;
                                                    for (int j = 0, size = str.length; j < size; ++j) {
                                                        temp = str[j];
                                                        if (temp.equals(CENTER_SELF)) {
                                                            eBookDataBean.centerSelf = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (!eBookDataBean.centerSelf) {
                                                    if (tempBitmap.getWidth() < 50) {
                                                        eBookDataBean.centerSelf = true;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        Log.e(TAG, "exception", e);
                                    }
                                }
                                break;
                            case CONTENT:
                            case CONTENT1:
                                try {
                                    // Styled text goes through createHtmlString, which also
                                    // applies the word filter; unstyled text gets only the filter.
                                    // Only the content type gets the four non-breaking spaces of
                                    // indent.
                                    ContentBean contentBean = getContentBeanFromData(i, obj);
                                    if (contentBean != null) {
                                        String str = contentBean.mText;
                                        if (!TextUtils.isEmpty(str)) {
                                            if (!TextUtils.isEmpty(contentBean.mStyle)) {
                                                str = createHtmlString(i, str, contentBean.mStyle);
                                                eBookDataBean.contentStyle = contentBean.mStyle;
                                            } else {
                                                str = createFilterString(i, str);
                                            }
                                            if (obj.getString(TYPE).equals(CONTENT)) {
                                                str = "&nbsp;&nbsp;&nbsp;&nbsp;" + str;
                                            }
                                            eBookDataBean.contentString = str;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception when parse novel content json", e);
                                }
                                break;
                            // A leading run of digits becomes the question number: "12 Why?" gives
                            // "12" and "Why?". Text without leading digits leaves the number
                            // unset.
                            case QUESTION:
                                try {
                                    String question = null;
                                    if (obj.has(SUB)) {
                                        try {
                                            question = getSubStringFromJsonArray(i, obj.getJSONArray(SUB));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            question = obj.getString(TEXT).trim();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(question)) {
                                        int sign = 0;
                                        for (; sign < question.length(); ++sign) {
                                            if (!Character.isDigit(question.charAt(sign))) {
                                                break;
                                            }
                                        }
                                        if (sign != 0) {
                                            eBookDataBean.questionNumber = question.substring(0, sign);
                                        }
                                        eBookDataBean.questionString = question.substring(sign).trim();
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception when parse novel content json", e);
                                }
                                break;
                            // Splits the answer exactly as the question branch does, so "3 Yes"
                            // gives answer number "3" and text "Yes".
                            case ANSWER:
                                try {
                                    String answer = null;
                                    if (obj.has(SUB)) {
                                        try {
                                            answer = getSubStringFromJsonArray(i, obj.getJSONArray(SUB));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            answer = obj.getString(TEXT).trim();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(answer)) {
                                        int sign = 0;
                                        for (; sign < answer.length(); ++sign) {
                                            if (!Character.isDigit(answer.charAt(sign))) {
                                                break;
                                            }
                                        }
                                        if (sign != 0) {
                                            eBookDataBean.answerNumber = answer.substring(0, sign);
                                        }
                                        eBookDataBean.answerString = answer.substring(sign).trim();
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception when parse novel content json", e);
                                }
                                break;
                            case PART:
                                try {
                                    // mStyle defaults to "", which splits into a single empty
                                    // token, so an unstyled part only gets the word filter.
                                    ContentBean contentBean = getContentBeanFromData(i, obj);
                                    if (contentBean != null) {
                                        String str = contentBean.mText;
                                        if (!TextUtils.isEmpty(str)) {
                                            eBookDataBean.partString = createHtmlString(i, str, contentBean.mStyle);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception when parse novel content json", e);
                                }
                                break;
                            case FREE:
                                try {
                                    // Like part, but the style is also kept in freeStyle for the
                                    // adapter, and only when it is non-empty.
                                    ContentBean contentBean = getContentBeanFromData(i, obj);
                                    if (contentBean != null) {
                                        String str = contentBean.mText;
                                        if (!TextUtils.isEmpty(str)) {
                                            eBookDataBean.freeString = createHtmlString(i, str, contentBean.mStyle);
                                        }
                                        if (!TextUtils.isEmpty(contentBean.mStyle)) {
                                            eBookDataBean.freeStyle = contentBean.mStyle;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "exception when parse novel content json", e);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "exception when parse novel content json", e);
                    }
                }
                // A row is kept only if the field its type needs is non-empty; a missing image,
                // empty chapter title or blank text drops it, as does any type not listed.
                switch (eBookDataBean.type) {
                    case CHAPTER:
                        if (!TextUtils.isEmpty(eBookDataBean.chapterNumber) || !TextUtils.isEmpty(eBookDataBean.chapterName)) {
                            mEBookContentList.add(eBookDataBean);
                        }
                        break;
                    case IMG:
                        if (eBookDataBean.bitmap != null)
                            mEBookContentList.add(eBookDataBean);
                        break;
                    case CONTENT:
                    case CONTENT1:
                        if (!TextUtils.isEmpty(eBookDataBean.contentString))
                            mEBookContentList.add(eBookDataBean);
                        break;
                    case QUESTION:
                        if (!TextUtils.isEmpty(eBookDataBean.questionString))
                            mEBookContentList.add(eBookDataBean);
                        break;
                    case ANSWER:
                        if (!TextUtils.isEmpty(eBookDataBean.answerString))
                            mEBookContentList.add(eBookDataBean);
                        break;
                    case PART:
                        if (!TextUtils.isEmpty(eBookDataBean.partString))
                            mEBookContentList.add(eBookDataBean);
                        break;
                    case FREE:
                        if (!TextUtils.isEmpty(eBookDataBean.freeString))
                            mEBookContentList.add(eBookDataBean);
                        break;
                }
            }
            // The header row goes in only when the chapter has content, so an empty list stays
            // empty and the restored positions, which include the header, still match.
            if(mEBookContentList.size() > 0){
                EBookRecyclerViewAdapter.EBookDataBean eBookDataBean = new EBookRecyclerViewAdapter.EBookDataBean();
                eBookDataBean.type = FIRST;
                new EBookRecyclerViewAdapter.EBookDataBean();
                mEBookContentList.add(0,eBookDataBean);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Load novel content into list err", e);
        }
    }

    /**
     * Load book word filter
     *
     * @param jsonString Json analysis string
     */
    private void loadBookWordFilter(String jsonString) {
        // The outer array has one entry per content JSON object, in the same order; an empty entry
        // still adds a bean with a null map so later indices stay aligned.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray wordFilterItem = jsonArray.getJSONArray(i);
                if (wordFilterItem == null || wordFilterItem.length() <= 0) {
                    mBookWordFilterList.add(new WordFilterContentBean());
                } else {
                    WordFilterContentBean wordFilterContentItem = new WordFilterContentBean();
                    wordFilterContentItem.filterBeanMap = new HashMap<>();
                    for (int j = 0; j < wordFilterItem.length(); j++) {
                        JSONObject wordFilterObj = wordFilterItem.getJSONObject(j);
                        if (wordFilterObj != null) {
                            WordFilterBean wordFilterBean = new WordFilterBean();
                            // Each object maps one tag name to a comma list of words; entries of
                            // the same tag replace earlier ones in filterBeanMap.
                            wordFilterBean.filterName = wordFilterObj.getString("tagName");
                            String wordFilterString = wordFilterObj.getString("word");
                            if (!TextUtils.isEmpty(wordFilterString)) {
                                wordFilterBean.filterWordMap = new HashMap<>();
                                List<String> wordArray = Arrays.asList(wordFilterString.split(","));
                                for (String word : wordArray) {
                                    if (!TextUtils.isEmpty(word)) {
                                        // "font" and "color" are skipped in any case because
                                        // createFilterString runs over text that already holds
                                        // inserted font tags, and these words would match inside
                                        // them.
                                        if (!(word.toLowerCase().equals("font") || word.toLowerCase().equals("color"))) {
                                            wordFilterBean.filterWordMap.put(word, true);
                                        }
                                    }
                                }
                            }
                            wordFilterContentItem.filterBeanMap.put(wordFilterBean.filterName, wordFilterBean);
                        }
                    }
                    mBookWordFilterList.add(wordFilterContentItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNextChapterClick() {
        // Equal to the menu size means the last chapter is already showing; a menu that has not
        // loaded yet has size 0 and never matches.
        if (mChapter == mArrayList.size()) {
            KToast.show(EBookActivity.this, R.string.ebook_content_last_chapter);
            return;
        }

        // In trial mode, moving past the free limit shows the purchase dialog instead; with
        // mFreeChapterNum 3, the click from chapter 3 to 4 is blocked.
        if (!mIsBuy && mFreeChapterNum != -1 && mChapter >= mFreeChapterNum) {
            if (mTaskState) {
                KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book), buyRunnable, taskRunnable, "购买", getResources().getString(R.string.app_task), true, true, false, true, true);

            } else {
                KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book), buyRunnable, taskRunnable, "购买", getResources().getString(R.string.app_task), true, false, false, false, true);
            }
            Statistic.addHotWordTime(this,  mEBookID + "novel_tasteend");
            Utils.addIntegerTimes(this, "novel_try_dialogend", 1);
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // The rollback point is saved before the increment, so a failed decrypt in loadBookContent
        // returns to this chapter.
        mLastChapter = mChapter;
        mChapter++;
        mAudioCurrentPosition = 0;    // Set 0 in change chapter
        if (audioView != null) {
            audioView.setmChapter(audioView.getmChapter() + 1);
            audioView.reInitView(mMyNovelBean);
            mAudioPlayPauseView.setImageResource(R.drawable.book_audio_stop);
        }
        loadBookContent();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clearing the fullscreen bit after creation leaves the bars visible; the click and scroll
        // handlers then toggle this same bit.
        mParams.systemUiVisibility &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
        mWindow.setAttributes(mParams);
    }

    private void loadBookContent() {
        // Without an open book zip nothing can be read, so the files are deleted and the activity
        // closes.
        if (mBookZipFile != null) {
            try {
                // load menu
                if (mArrayList.size() == 0) {
                    // The menu is read only while it is empty; parsing is posted so mArrayList and
                    // the menu adapter change on the main thread.
                    final String menu = readStringFromZipFile(mBookZipFile, INDEX);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            analysisJsonData(menu);
                            mEBookMenuAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "analysis book menu failed", e);
                deleteEbookAndLicense();
                return;
            }
            String jsonString = null;
            // A cache hit skips decryption and the retCode checks, so mIsBuy and mFreeChapterNum
            // keep the values from the last real decrypt.
            if (mEbookDataHashMap.containsKey(TOC + mChapter)) {
                jsonString = mEbookDataHashMap.get(TOC + mChapter);
            } else {
                try {
                    DecryptResult li = new DecryptResult();
                    jsonString = readStringFromZipFile(mBookZipFile, TOC + mChapter);
                    // An empty entry, for example saved progress past the book's end, falls back
                    // to chapter 1, and the rollback point moves with it.
                    if (TextUtils.isEmpty(jsonString)) {
                        mChapter = 1;
                        mLastChapter = 1;
                        jsonString = readStringFromZipFile(mBookZipFile, TOC + mChapter).trim();
                    }
                    // Decrypts with the license and the chapter number; li receives the return
                    // code, purchase state and free-chapter count, and only a zero code with data
                    // is cached and used.
                    byte[] plainBytes = Crypto.checkdecrypt(0, Crypto.toByte(getLicense()), jsonString, mChapter, li);
                    if (li.retCode == 0 && plainBytes != null) {
                        jsonString = new String(plainBytes);
                        mEbookDataHashMap.put(TOC + mChapter, jsonString);
                        mIsBuy = li.isBuy;
                        mIsBuyFromParent = li.isBuy;
                        mFreeChapterNum = li.freeChapter;
                    } else {
                        // On each failure the chapter goes back to mLastChapter: -3 shows the
                        // purchase dialog, 101 a dialog whose buttons both close the activity, 109
                        // a dialog that keeps the reader open, and any other code shows a toast
                        // and deletes the files.
                        switch (li.retCode) {
                            case -3:
                                if (mTaskState) {
                                    KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book), buyRunnable, taskRunnable, "购买", getResources().getString(R.string.app_task), true, true, false, true, true);

                                } else {
                                    KCommonDialog.showDialog(mContext, getResources().getString(R.string.third_clear_title), getResources().getString(R.string.ebook_try_reading_over_please_pay_for_book), buyRunnable, taskRunnable, "购买", getResources().getString(R.string.app_task), true, false, false, false, true);
                                }
                                Statistic.addHotWordTime(this,  mEBookID + "novel_tasteend");
                                Utils.addIntegerTimes(this, "novel_try_dialogend", 1);
                                mChapter = mLastChapter;
                                dismissShowDialog();
                                break;
                            case 101:
                                mChapter = mLastChapter;
                                dismissShowDialog();
                                ThirdClearDialog.showDialog(EBookActivity.this, null,
                                        getResources().getString(R.string.ebook_is_signed_err), new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, false);
                                break;
                            case 109:
                                ThirdClearDialog.showDialog(EBookActivity.this, null,
                                        getResources().getString(R.string.ebook_is_run_out_please_renew), null, null, false);
                                mChapter = mLastChapter;
                                dismissShowDialog();
                                break;
                            default:
                                KToast.show(EBookActivity.this, getResources().getString(R.string.ebook_reading_err_code) + ": " + li.retCode);
                                deleteEbookAndLicense();
                                break;
                        }
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Decode file failed", e);
                    deleteEbookAndLicense();
                }
            }
            if (jsonString != null) {
                String wordString = null;
                // The word JSON for this chapter is cached under "toc/wN"; with no word zip or no
                // entry it stays null and the filter list ends up empty.
                if (mEbookDataHashMap.containsKey(TOC + "w" + mChapter)) {
                    wordString = mEbookDataHashMap.get(TOC + "w" + mChapter);
                } else {
                    String temp = readStringFromZipFile(mBookWordZipFile, TOC + "w" + mChapter);
                    if (!TextUtils.isEmpty(temp)) {
                        wordString = temp.trim();
                        mEbookDataHashMap.put(TOC + "w" + mChapter, wordString);
                    }
                }
                // Rebuilt on every load so its indices match the JSON of the chapter about to be
                // parsed.
                if (mBookWordFilterList == null) {
                    mBookWordFilterList = new ArrayList<>();
                }
                if (TextUtils.isEmpty(wordString)) {
                    mBookWordFilterList.clear();
                } else {
                    mBookWordFilterList.clear();
                    loadBookWordFilter(wordString);
                }
                try {
                    // Parsing here sends malformed text to the B error path; building the rows is
                    // posted 10 ms later on the main thread.
                    final JSONArray array = new JSONArray(jsonString);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The snapshot of the old page has to be taken before the list is
                            // replaced, or the cross-fade would start from the new content.
                            showFakeImageRecyclerView();
                            loadEBookContentList(array);
                            mEBookRecyclerViewAdapter.notifyDataSetChanged();
                            if (mReadingName != null) {
                                // The top title shows the menu topic of the current chapter, and
                                // only when the menu has loaded that far.
                                if (mArrayList.size() >= mChapter && mChapter >= 1) {
                                    mReadingName.setText(mArrayList.get(mChapter - 1).mTopic);
                                }
                            }
                            // The first chapter dims the previous button, the last dims the next
                            // one, and others enable both; a one-chapter book takes the first
                            // branch, so its next button still looks active.
                            if (mChapter <= 1) {
                                mLastChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mNextChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mLastChapterImageButton.setColorRes(R.color.transparent);
                                mLastChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_6));
                                mNextChapterImageButton.setColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_10));
                                mNextChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_4));
                            } else if (mChapter >= mArrayList.size()) {
                                mNextChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mLastChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mNextChapterImageButton.setColorRes(R.color.transparent);
                                mNextChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_6));
                                mLastChapterImageButton.setColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_10));
                                mLastChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_4));
                            } else {
                                mLastChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mNextChapterText.setTextColor(ThemeUtil.getThemeColor(mContext,R.color.color_6));
                                mLastChapterImageButton.setColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_10));
                                mLastChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_4));
                                mNextChapterImageButton.setColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_10));
                                mNextChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext,R.color.color_4));
                            }
                            try {
                                if (mCurrentPosition == 0) {
                                    // A reload caused by a tag toggle keeps the scroll position;
                                    // any other load with position 0 jumps to the top.
                                    if (!mWordFilterChange) {
                                        mLinearLayoutManager.scrollToPosition(mCurrentPosition);
                                        mEBookContentRecyclerView.stopScroll();
                                    }
                                    mWordFilterChange = false;
                                    // The first-reading toast appears once ever and is skipped
                                    // when the book was opened for the word list.
                                    if (Utils.getInteger(EBookActivity.this, FIRST_READING, 0) == 0) {
                                        Utils.saveInteger(EBookActivity.this, FIRST_READING, 1);

                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(!getIntent().getBooleanExtra("isWord", false)){
                                                    KToast.show(EBookActivity.this, R.string.ebook_first_reading_toast);
                                                }

                                            }
                                        });
                                    }

                                    dismissShowDialog();
                                    // The menu and word buttons are disabled during the 20 ms
                                    // delay and the fade; startChangeAnim's end callback enables
                                    // them again.
                                    if (mIsAnima) {
                                        mBookReadingMenu.setEnabled(false);
                                        mBookReadingWord.setEnabled(false);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startChangeAnim();
                                            }
                                        }, 20);
                                    } else {
                                        mFakeImageView.setAlpha(0.0f);
                                        mEBookContentRecyclerView.setAlpha(1.0f);
                                    }
                                    // The theme-recreate flag is cleared once content is shown, so
                                    // later loads show the resume toast and onPause behaves as
                                    // usual.
                                    KApp.getApplication().mBookReadingReCreate = false;
                                    mFooterView.setVisibility(View.VISIBLE);
                                } else {
                                    // Restoring a non-zero position is posted another 10 ms so the
                                    // adapter has laid out its rows; a position past the end, for
                                    // example after the list shrank, falls back to 0.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCurrentPosition >= mEBookContentList.size()) {
                                                mCurrentPosition = 0;
                                            }
                                            if (!mWordFilterChange) {
                                                mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
                                                // The resume toast shows only when returning
                                                // mid-chapter, and neither after a theme recreate
                                                // nor in word-list mode.
                                                if(mCurrentPosition != 0 && !KApp.getApplication().mBookReadingReCreate && !getIntent().getBooleanExtra("isWord", false)) {
                                                    View view = LayoutInflater.from(EBookActivity.this).inflate(R.layout.custom_dialog_layout, (ViewGroup) findViewById(R.id.toast_layout));
                                                    KToast.show(EBookActivity.this, view);
                                                }
                                            }
                                            mFooterView.setVisibility(View.VISIBLE);
                                            mWordFilterChange = false;
                                            KApp.getApplication().mBookReadingReCreate = false;
                                            // Cleared after use so the next chapter change starts
                                            // at the top instead of jumping to this index.
                                            mCurrentPosition = 0;

                                            dismissShowDialog();
                                            if (mIsAnima) {
                                                mBookReadingMenu.setEnabled(false);
                                                mBookReadingWord.setEnabled(false);
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startChangeAnim();
                                                    }
                                                }, 20);
                                            } else {
                                                mFakeImageView.setAlpha(0.0f);
                                                mEBookContentRecyclerView.setAlpha(1.0f);
                                            }
                                        }
                                    }, 10);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Load json data failed", e);
                                dismissShowDialog();
                                // The letter A, B or C in the message tells which failure path
                                // ran, followed by the rollback chapter.
                                KToast.show(EBookActivity.this, mContext.getResources().getString(R.string.ebook_read_book_content_failed) + " A当前章节是 " + mLastChapter);
                                deleteEbookAndLicense();
                            }
                        }
                    }, 10);
                } catch (Exception e) {
                    Log.e(TAG, "Show ebook failed", e);
                    dismissShowDialog();
                    KToast.show(EBookActivity.this, mContext.getResources().getString(R.string.ebook_read_book_content_failed) + " B当前章节是 " + mLastChapter);
                    deleteEbookAndLicense();
                }
            } else {
                // No chapter text at all, for example when reading or decrypting threw before a
                // value was set, ends with the C message and deletes the book.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissShowDialog();
                        KToast.show(EBookActivity.this, mContext.getResources().getString(R.string.ebook_read_book_content_failed) + " C当前章节是 " + mLastChapter);
                        deleteEbookAndLicense();
                    }
                });

            }
        } else {
            KToast.show(EBookActivity.this, R.string.ebook_load_book_file_failed);
            deleteEbookAndLicense();
        }
    }

    /**
     * Get license string
     *
     * @return license string
     */
    private String getLicense() {
        // Cached under "license" after the first read; an empty file returns null and is not
        // cached, so the next call reads the file again.
        if (mEbookDataHashMap.containsKey(LICENSE)) {
            return mEbookDataHashMap.get(LICENSE);
        } else {
            String license = SDFile.ReadSDFileByPath(mLicense).trim();
            if (!TextUtils.isEmpty(license)) {
                mEbookDataHashMap.put(LICENSE, license);
                return license;
            } else {
                return null;
            }
        }
    }

    /**
     * Read string from zip file
     *
     * @param zipFile Zip file
     * @param path    Entry path
     * @return String from zip or null
     */
    private String readStringFromZipFile(ZipFile zipFile, String path) {
        // A null zip, such as a word zip not yet downloaded, gives null without logging.
        if (zipFile == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            ZipEntry zipEntry = zipFile.getEntry(path);
            inputStream = zipFile.getInputStream(zipEntry);
            // ZipEntry.getSize() is the uncompressed size, so the buffer fits the whole entry; a
            // missing entry or unknown size throws inside the try and returns null.
            int totalLength = (int) zipEntry.getSize();
            byte[] bytes = new byte[totalLength];
            int alreadyReadLength = 0;
            // read() may deliver fewer bytes than asked for, so it is called repeatedly; an entry
            // of 5000 bytes arriving in 2048-byte pieces needs three calls, and the counter caps
            // the loop at 101 calls.
            int readTime = 100;
            while (true) {
                alreadyReadLength += (inputStream.read(bytes, alreadyReadLength, totalLength
                        - alreadyReadLength));
                if (alreadyReadLength >= totalLength || readTime <= 0 || alreadyReadLength < 0) {
                    break;
                }
                --readTime;
            }
            // The entry is decoded as UTF-8, since the JSON holds Chinese text as well as English.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "get string failed", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Read image file from zip
     *
     * @param path Entry path
     * @return Bitmap from zip or null
     */
    private Bitmap readBitmapFromZipFile(String path) {
        // Images always come from the book zip; a missing entry or an undecodable image returns
        // null, and loadEBookContentList then drops the row.
        InputStream inputStream = null;
        try {
            ZipEntry zipEntry = mBookZipFile.getEntry(path);
            inputStream = mBookZipFile.getInputStream(zipEntry);
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            Log.e(TAG, "get image failed " + path, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void changeInfoState(boolean isShow) {
        // Running animators are cancelled so the new ones start from the bars' current translation
        // instead of jumping.
        if (mObjectAnimatorTop != null && mObjectAnimatorTop.isRunning()) {
            mObjectAnimatorTop.cancel();
        }
        if (mObjectAnimatorBottom != null && mObjectAnimatorBottom.isRunning()) {
            mObjectAnimatorBottom.cancel();
        }
        // Before layout the heights are 0 and the duration formulas would divide by zero, so
        // nothing happens until both bars are measured.
        if (mInfoTop != null && mInfoTop.getHeight() > 0 && mInfoBottom != null && mInfoBottom.getHeight() > 0) {
            try {
                if (isShow) {
                    mObjectAnimatorTop = ObjectAnimator.ofFloat(mInfoTop, "translationY", 0f);
                    // Duration is scaled to the distance left: a 150 px bar at -75 px gets 300 *
                    // 75 / 150 = 150 ms to come back.
                    mObjectAnimatorTop.setDuration(FLOAT_DURATION * Math.abs(-(int) mInfoTop.getTranslationY()) / mInfoTop.getHeight());
                    mObjectAnimatorBottom = ObjectAnimator.ofFloat(mInfoBottom, "translationY", 0f);
                    mObjectAnimatorBottom.setDuration(FLOAT_DURATION * Math.abs(-(int) mInfoBottom.getTranslationY()) / mInfoBottom.getHeight());
                    // When showing, the playing indicator on the listen button is matched to the
                    // player, but only while isDownloadFile() is false.
                    if (!mNoAudio && audioView != null) {
                        if (!audioView.isDownloadFile()) {
                            if (EbookAudioPlay.getInstence(mContext).isPlaying()) {
                                mKAudioPlayingView.playView();
                            } else {
                                mKAudioPlayingView.stopView();
                            }
                        }
                    }

                } else {
                    mObjectAnimatorTop = ObjectAnimator.ofFloat(mInfoTop, "translationY", -mInfoTop.getHeight());
                    mObjectAnimatorTop.setDuration(FLOAT_DURATION * Math.abs(mInfoTop.getHeight() - (int) mInfoTop.getTranslationY()) / mInfoTop.getHeight());
                    mObjectAnimatorBottom = ObjectAnimator.ofFloat(mInfoBottom, "translationY", mInfoBottom.getHeight());
                    // For the bottom bar at 50 px of a 150 px height, hiding takes 300 * (150 -
                    // 50) / 150 = 200 ms.
                    mObjectAnimatorBottom.setDuration(FLOAT_DURATION * Math.abs(mInfoBottom.getHeight() - (int) mInfoBottom.getTranslationY()) / mInfoBottom.getHeight());
                }
                mObjectAnimatorTop.start();
                // Only the bottom animator gets the listener, so audio view changes follow the
                // bottom bar; a new listener goes on each new animator.
                mObjectAnimatorBottom.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        if (!mNoAudio) {
                            changeAudioViewShowState(false);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // After showing, the audio view slides in when isDownloadFile() is true
                        // and the small play control is hidden; after hiding, the small control
                        // appears with an icon that matches the player state.
                        if (isShow) {
                            if (!mNoAudio && audioView != null && audioView.isDownloadFile()) {
                                mHandler.postDelayed(delayShowAudioView, 0);
                            }
                            mBuyAudioPlayPauseView.setVisibility(View.INVISIBLE);
                        } else {
                            mBuyAudioPlayPauseView.setVisibility(View.VISIBLE);
                            if (!mNoAudio && audioView != null) {
                                if (EbookAudioPlay.getInstence(mContext).isPlaying()) {
                                    mAudioPlayPauseView.setImageResource(R.drawable.book_audio_play);
                                } else {
                                    mAudioPlayPauseView.setImageResource(R.drawable.book_audio_stop);
                                }
                            }
                        }
                        if (!mCanHideCopBottom) {
                            if (mWindow != null) {
                                WindowManager.LayoutParams params = mParams;
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                mObjectAnimatorBottom.start();
            } catch (Exception e) {
                Log.e(TAG, "set view position failed", e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the notice window, then the hyperlink popup, then any open panel; it
        // closes the activity only when none of these is open.
        if (KApp.getApplication().mNoticeWindow != null) {
            KApp.getApplication().mNoticeWindow.closeWindow(mContext);
        } else if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else if (mWindowManager != null && mMainView != null) {
            closeWindow();
            mLastShowItem = 0;
        } else {
            finish();
        }
    }

    // Only use for menu
    private void analysisJsonData(String jsonString) {
        // Each menu item has id, topic and block; items are appended, so this is called only while
        // mArrayList is empty, and the chapter count is saved even if parsing stopped early.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EBookMenuBean eBookMenuBean = new EBookMenuBean();
                eBookMenuBean.mId = jsonObject.optString("id");
                eBookMenuBean.mTopic = jsonObject.optString("topic");
                eBookMenuBean.mBlock = jsonObject.optString("block");
                mArrayList.add(eBookMenuBean);
            }
        } catch (Exception e) {
            Log.e(TAG, "Analysis menu data failed", e);
        }
        RecentWatchingManager.saveBookChapterNum(mEBookID,mArrayList.size());
    }

    @Override
    protected void onPause() {
        if (!TextUtils.isEmpty(String.valueOf(mEBookID))) {
            // Progress is skipped while the loading dialog is up, because the list then still
            // shows the previous chapter; a theme recreate saves anyway so the new instance can
            // restore the position.
            if (mEBookContentRecyclerView != null && (mLoadingDialog == null || !mLoadingDialog.isShowing() || KApp.getApplication().mBookReadingReCreate)) {
                mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition() - mEBookContentRecyclerView.getFooterViewsCount();
                mDbManage.updateEBookReadingProgress(String.valueOf(mEBookID), mChapter, mCurrentPosition, this.getReadingPercent());
                Log.d(TAG, "onPause: mMyNovelBean.isBuy:" + mMyNovelBean.isBuy);
                Log.d(TAG, "onPause: Utils.isVip():" + Utils.getVipLevel(mContext));
                int vipLevel = Utils.getVipLevel(mContext);
                //update last time book info
                if(mMyNovelBean.isBuy || vipLevel == 2 || vipLevel == 4) {
                    int percent = (int) (((float) (lastPosition + 1)) / mEBookContentList.size() * 100);
                    final boolean isOk = lastPosition == mEBookContentList.size() - 1;
                    mDbManage.addLastWatchingNovel(EBookActivity.this, String.valueOf(mEBookID), mEBookName, mMyNovelBean.titleCh, mMyNovelBean.cover, mArrayList.size(), mChapter - 1, isOk, percent, false, mCurrentPosition);
                }
            }
        }
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The word list returns with the buy extra set when the reader chose to purchase there;
        // payment then starts from this activity.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if(data != null && data.getBooleanExtra("buy", false)){
                if(mMyNovelBean != null && mLimitPriceView != null){
                    Utils.startNewPay(EBookActivity.this, mMyNovelBean.title, mMyNovelBean.description, mLimitPriceView.getRealTimePrice(), mMyNovelBean.vipPrice,
                            mMyNovelBean.bookId + "", "", 0, mMyNovelBean.goodId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "on destroy...");
        if (mKAudioPlayingView != null) {
            mKAudioPlayingView.stopView();
        }
        // A pending slide-in is removed so it cannot run on views of a destroyed activity.
        mHandler.removeCallbacks(delayShowAudioView);
        if (mFakeBitmap != null) {
            try {
                mFakeBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFakeBitmap = null;
        }
        // The theme snapshot is recycled only when the activity is not being recreated for a theme
        // change.
        if (!KApp.getApplication().mBookReadingReCreate) {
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
            // Sends a quit event with the reading time in seconds since onCreate, whether the book
            // is a trial or bought, and its title and id.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("book_quitread")
                    .eventType(EventType.GENERAL)
                    .eventParam("duration", startTime != 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0)
                    .eventParam("type", mMyNovelBean == null || !mMyNovelBean.isBuy ? "trial" : "purchased")
                    .eventParam("title", mMyNovelBean != null ? mMyNovelBean.title : "")
                    .eventParam("id", mMyNovelBean != null ? mMyNovelBean.bookId : 0)
                    .build());
        } catch (Exception e) {
        }
        BookWordDownload.getInstance(mContext).removeDownloadInterface(onDownloadInterface);
        removeFromKApp();
        super.onDestroy();
    }

    private void dismissShowDialog() {
        // After a theme recreate, the first dismissal hides the bars and reopens the settings
        // panel so the reader is back where the change was made; the flag makes this happen once.
        if (mChangeThemeState) {
            changeInfoState(false);
            closeWindow();
            showSettingWindow();
            mChangeThemeState = false;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "dismiss dialog failed", e);
            }
        }
    }

    @Override
    public void onSearchWord(String word) {
        // Only new words count; repeats leave the badge unchanged.
        if (!mWordVector.contains(word)) {
            mWordVector.add(word);
            String x = String.valueOf(mWordVector.size());
            // The marker gets the real count before it is shortened to "9+", so it can show up to
            // 99 as sized in initView.
            mKMarker.setValue(x);
            if (x.length() > 1) {
                x = "9+";
            }
            // The marker is centered over the word button the first time only, while its x is
            // still 0.
            if (mKMarker.getX() == 0) {
                int[] location = new int[2];
                mBookReadingWord.getLocationInWindow(location);
                float centerX = location[0] + mBookReadingWord.getWidth() / 2;
                mKMarker.setX(centerX - mKMarker.getWidth() / 2);
            }
            // With the bottom bar in place, the marker sits one button height higher so it is not
            // hidden behind the bar.
            if (mInfoBottom.getTranslationY() == 0) {
                mKMarker.setTranslationY((-mBookReadingWord.getHeight()));
            } else {
                mKMarker.setTranslationY(0);
            }
            mKMarker.animateOpen();

            String word1 = mButtonWordString + x;
            int length = word1.length();
            SpannableString spanString = new SpannableString(word1);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
            spanString.setSpan(relativeSizeSpan, 2, length, 33);
            SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            spanString.setSpan(superscriptSpan, 2, length, 33);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mWordColor);
            spanString.setSpan(colorSpan, 2, length, 33);
            mWordTextView.setText(spanString);
        }
    }

    @Override
    public void onNextPage() {
        onNextChapterClick();
    }

    /**
     * Ebook bean
     */
    private class EBookMenuBean {
        public String mId;
        /**
         * Chapter title shown in the menu rows and in the top bar by the post-load callback.
         */
        public String mTopic;
        public String mBlock;
    }

    /**
     * Ebook menu adapter
     */
    private class EBookMenuAdapter extends BaseAdapter {

        /**
         * The constructor replaces this list with mArrayList itself, so menu items added by
         * analysisJsonData show after notifyDataSetChanged.
         */
        ArrayList<EBookMenuBean> mEBookMenuArrayList = new ArrayList<EBookMenuBean>();
        private LayoutInflater mLayoutInflater;
        private ViewHolder viewHolder = null;

        public EBookMenuAdapter(Context context, ArrayList<EBookMenuBean> ebookMenuArrayList) {
            super();
            mEBookMenuArrayList = ebookMenuArrayList;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mEBookMenuArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mEBookMenuArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.ebook_list_item, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.content = (TextView) view.findViewById(R.id.ebook_listitem_context);
            // The row label is the zero-based position followed by the topic; the current chapter
            // uses color_11, chapters locked in trial mode color_6, the rest color_3.
            viewHolder.content.setText(position + "   " + mEBookMenuArrayList.get(position).mTopic);
            // Rows with position >= mFreeChapterNum are locked; with 3 free chapters, rows 0 to 2
            // (chapters 1 to 3) stay readable.
            int textColor = mChapter == (position + 1) ? ThemeUtil.getThemeColor(EBookActivity.this, R.color.color_11) : (!mIsBuy && mFreeChapterNum != -1 && position >= mFreeChapterNum ? ThemeUtil.getThemeColor(EBookActivity.this, R.color.color_6) : ThemeUtil.getThemeColor(EBookActivity.this, R.color.color_3));

            viewHolder.content.setTextColor(textColor);
            view.setOnClickListener(view1 -> {
                // An allowed row closes the menu; choosing the chapter already shown does nothing
                // more, and any other row saves the rollback point, resets audio to the new
                // chapter and reloads.
                if (mIsBuy || mFreeChapterNum == -1 || position < mFreeChapterNum) {
                    closeWindow();
                    mLastShowItem = 0;
                    if (mChapter == position + 1) {
                        return;
                    }
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    mLastChapter = mChapter;
                    mChapter = position + 1;
                    audioView.stop(mChapter);
                    audioView.reInitView(mMyNovelBean);
                    mAudioPlayPauseView.setImageResource(R.drawable.book_audio_stop);
                    mAudioCurrentPosition = 0;    // Set 0 in change chapter
                    loadBookContent();
                } else {
                    KToast.show(EBookActivity.this, R.string.ebook_please_pay_for_book_reading_this_chapter);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView content;
        }
    }

    /**
     * Buy book runnable
     */
    Runnable buyRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from the trial-over dialog's purchase button and counts that click.
            Utils.startNewPay(EBookActivity.this, mMyNovelBean.title, mMyNovelBean.description, mLimitPriceView.getRealTimePrice(), mMyNovelBean.vipPrice,
                    mMyNovelBean.bookId + "", "", 0, mMyNovelBean.goodId);
            Utils.addIntegerTimes(EBookActivity.this, "novel_try_dialogpay", 1);
        }
    };

    /**
     * Task buy book runnable
     */
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted to the handler so the task screen starts on the main thread; the price string
            // is turned into an integer in hundredths, so "12.5" becomes 1250.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.addIntegerTimes(mContext, "noveltry-dialogend-freepay-click", 1);
                    Utils.startTaskActivity(mContext, mMyNovelBean.bookId, 0, (int) (Float.valueOf(mMyNovelBean.price) * 100), mMyNovelBean.title);
                }
            });
        }
    };

    /**
     * Receive buy book broadcast message
     */
    BroadcastReceiver bookBuyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a purchase of this book matters; it records the book as last watched and closes
            // the reader, so the next open decrypts with the new license.
            if ("buy_success".equals(intent.getAction())) {
                final int bookid = intent.getIntExtra("book_id", -1);
                if (bookid > 0) {
                    if (mMyNovelBean != null && mMyNovelBean.bookId == bookid) {
                        DBManage.getInstance(EBookActivity.this).addLastWatchingNovel(EBookActivity.this, bookid + "", mMyNovelBean.title, mMyNovelBean.titleCh, mMyNovelBean.cover, 10, 0, false, 0, true,0);
                        EBookActivity.this.finish();
                    }
                }
            }else if("com.velberia.pay.price.wrong".equals(intent.getAction())) {
                // A price mismatch reported by payment fetches book details again, which refreshes
                // the limited-price view.
                getBookDetailByBookID();
            }
        }
    };

    /**
     * Highlights words first, then applies the style tokens in order, each wrapping the result:
     * "strong|em" on x gives "<em><strong>x</strong></em>"; unknown tokens are ignored.
     */
    private String createHtmlString(int position, String str, String style) {
        String itemStr = createFilterString(position, str);
        String[] styleArray = style.split("\\|");
        for (String i : styleArray) {
            switch (i) {
                case INDENT: {
                    itemStr = "&nbsp;&nbsp;&nbsp;&nbsp;" + itemStr;
                    break;
                }
                case STRONG: {
                    itemStr = "<strong>" + itemStr + "</strong>";
                    break;
                }
                case EM: {
                    itemStr = "<em>" + itemStr + "</em>";
                    break;
                }
            }
        }
        return itemStr;
    }

    private class ContentBean {
        /**
         * Both fields default to "", so callers can split or test them without a null check.
         */
        public String mStyle = "";
        public String mText = "";
    }

    private class WordFilterBean {
        String filterName;
        /**
         * Words of one tag mapped to true; left null when the tag's word string is empty.
         */
        Map<String, Boolean> filterWordMap;
    }

    private class WordFilterContentBean {
        /**
         * Tag name to word set for one content row; null for an empty row in the word JSON.
         */
        Map<String, WordFilterBean> filterBeanMap;
    }

    /**
     * A break value of 1 or 2 adds that many "<br>" tags; any other value adds none.
     */
    private String addHtmlBreakOfString(String str, int breakTimes) {
        switch (breakTimes) {
            case 1:
                str += "<br>";
                break;
            case 2:
                str += "<br><br>";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Joins the text of all sub nodes in order, styling each with createHtmlString at the parent's
     * position; an exception stops the loop and keeps what was joined so far.
     */
    private String getSubStringFromJsonArray(int position, JSONArray sub) {
        String str = "";
        if (sub != null) {
            try {
                for (int i = 0, n = sub.length(); i < n; ++i) {
                    JSONObject node = sub.getJSONObject(i);
                    if (node.has(TEXT)) {
                        if (!TextUtils.isEmpty(node.getString(TEXT))) {
                            if (node.has(STYLE)) {
                                str += createHtmlString(position, node.getString(TEXT), node.getString(STYLE));
                            } else {
                                str += node.getString(TEXT);
                            }
                            if (node.has(BREAK)) {
                                str = addHtmlBreakOfString(str, node.getInt(BREAK));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Sub nodes take precedence over a plain text field; a parse error leaves the text empty,
     * which makes the caller drop the row.
     */
    private ContentBean getContentBeanFromData(int position, JSONObject obj) {
        ContentBean contentBean = new ContentBean();
        String str = "";
        try {
            if (obj.has(SUB)) {
                str = getSubStringFromJsonArray(position, obj.getJSONArray(SUB));
            } else if (obj.has(TEXT)) {
                str = obj.getString(TEXT);
            }
            if (obj.has(STYLE)) {
                contentBean.mStyle = obj.getString(STYLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "get content string failed", e);
        }
        contentBean.mText = str;
        return contentBean;
    }

    /**
     * Deletes the book, license and word file; for a bought book a local broadcast carrying the
     * book id is sent, and closing is posted so it runs after the current callback.
     */
    private void deleteEbookAndLicense() {
        try {
            new File(mEBookPath).delete();
            new File(mLicense).delete();
            if (mIsBuy) {
                Intent intent = new Intent();
                intent.setAction("my god, delete novel!");
                intent.putExtra("book_id", mMyNovelBean.bookId);
                sendLocalBroadcast(intent);
            }
            new File(mBookWordPath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the rollback chapter before closing, so any progress saved in onPause does not
        // point at the chapter that failed.
        mChapter = mLastChapter;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                dismissShowDialog();
                finish();
            }
        });
    }

    /**
     * Copies the list's drawing cache into mFakeBitmap and shows it over the list; mIsAnima
     * becomes true only if the copy succeeded, so running out of memory just skips the cross-fade.
     */
    private void showFakeImageRecyclerView() {
        mIsAnima = false;
        if (mEBookContentRecyclerView != null) {
            mEBookContentRecyclerView.setDrawingCacheEnabled(true);
            Bitmap bitmap = mEBookContentRecyclerView.getDrawingCache();
            if (bitmap != null) {
                if (mFakeBitmap != null) {
                    mFakeBitmap.recycle();
                }
                mFakeBitmap = null;
                try {
                    mFakeBitmap = Bitmap.createBitmap(bitmap);
                    bitmap.recycle();
                    mFakeImageView.setImageBitmap(mFakeBitmap);
                    mFakeImageView.setAlpha(1.0f);
                    mEBookContentRecyclerView.setAlpha(0.0f);
                    mIsAnima = true;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            mEBookContentRecyclerView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Fades the snapshot out and the list in over 200 ms; the end callback fixes the final alphas,
     * enables the menu and word buttons again and updates the progress label.
     */
    private void startChangeAnim() {
        ObjectAnimator imageViewAnimator = new ObjectAnimator();
        imageViewAnimator.setTarget(mFakeImageView);
        imageViewAnimator.setProperty(View.ALPHA);
        imageViewAnimator.setFloatValues(1f, 0f);
        ObjectAnimator recyclerViewAnimator = new ObjectAnimator();
        recyclerViewAnimator.setTarget(mEBookContentRecyclerView);
        recyclerViewAnimator.setProperty(View.ALPHA);
        recyclerViewAnimator.setFloatValues(0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(imageViewAnimator, recyclerViewAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFakeImageView.setAlpha(0.0f);
                mEBookContentRecyclerView.setAlpha(1.0f);
                mBookReadingMenu.setEnabled(true);
                mBookReadingWord.setEnabled(true);
                mReadingProgress.setText(getReadingPercent() + "%");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void finish() {
        // Audio views are torn down in finish so playback ends on every exit path; the transition
        // animation is turned off.
        if (audioView != null) {
            audioView.destoryView();
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioView != null) {
            audioView.onResume();
        }
    }

    /**
     * Builds the signed book-detail URL; the signature is the MD5 of the key, timestamp in
     * seconds, Const.secret, uid and book id, concatenated in that order.
     */
    private String createUrlString(final int bookId) {
        String doMain = UrlConst.GOODS_URL + "/api/book/one";
        Long time = System.currentTimeMillis() / 1000;
        String timeStr = "&timestamp=" + time;
        String uid = "&uid=" + Utils.getUID(this);
        String uuid = "&uuid=" + Utils.getUUID(this);
        String v = "&v=" + KCommand.GetVersionName(this);
        String sv = "&sv=" + "android" + Build.VERSION.RELEASE;
        String idstr = "&bookId=" + bookId;
        String message = "1000005" + time + Const.secret + Utils.getUID(this) + bookId;
        String signature = "&signature=" + MD5Calculator.calculateMD5(message);
        String url = doMain + "?client=1&key=1000005" + timeStr + uid + uuid + v + sv + idstr + signature;
        return url;
    }

    private MyNovelBean parseBean(MyNovelBean bean, JSONObject message) {
        JSONObject bookBasic = message.optJSONObject("tbBookBasic");
        // Every field is overwritten from tbBookBasic except vipPrice, which keeps its previous
        // value when the response has 0 or nothing.
        bean.price = "" + bookBasic.optDouble("salePrice");

        if(bookBasic.optDouble("vipPrice", 0) != 0){
            bean.vipPrice = "" + bookBasic.optDouble("vipPrice");
        }
        bean.ageAppropriate = bookBasic.optString("ageAppropriate");
        bean.authorId = bookBasic.optString("authorId");
        bean.authorName = bookBasic.optString("authorName");
        bean.bookId = bookBasic.optInt("bookId");
        bean.copyright = bookBasic.optString("copyright");
        bean.cover = bookBasic.optString("cover");
        bean.salePrice = "" + bookBasic.optDouble("price");
        bean.description = bookBasic.optString("description");
        bean.words = bookBasic.optString("words");
        bean.titleCh = bookBasic.optString("titleCh");
        bean.title = bookBasic.optString("title");
        bean.authorName = bookBasic.optString("authorName");
        bean.seriesUrl = bookBasic.optString("seriesUrl");
        bean.mBenefitUrl = bookBasic.optString("benefitUrl");
        bean.buyAddr = bookBasic.optString("buyAddr");
        bean.buyTitle = bookBasic.optString("buyTitle");
        bean.audioSize = bookBasic.optString("audioSize");
        bean.audioUrl = bookBasic.optString("audioUrl");
        bean.tryAudioSize = bookBasic.optString("tryAudioSize");
        bean.tryAudioUrl = bookBasic.optString("tryAudioUrl");
        bean.activityUrl = bookBasic.optString("activityUrl");
        // Limit fields default to 0.0 for the price and -1 for the times when missing; the nano
        // time is taken at parse time together with the server time.
        bean.mLimitPrice = bookBasic.optDouble("limitPrice", 0.0) + "";
        bean.mSystemNanoTime = System.nanoTime();
        bean.mLimitServerTime = message.optLong("serverTime", -1);
        bean.mLimitStartTime = bookBasic.optLong("limitStartTime", -1);
        bean.mLimitEndTime = bookBasic.optLong("limitEndTime", -1);
        bean.goodId = bookBasic.optString("goodId");
        bean.payTrace = message.optInt("payTrace")+"";
        RecentWatchingManager.saveBookInfos(bean.bookId + "",bean.cover, bean.title);

        // Score and readers come from tbReadInfo, and the audio URL is saved for the
        // recent-watching list.
        JSONObject readInfo = message.optJSONObject("tbReadInfo");
        bean.score = readInfo.optInt("score");
        bean.readers = readInfo.optString("readers");
        RecentWatchingManager.saveNovelAudioUrl(bean.bookId,bean.audioUrl);
        return bean;
    }

    private void getBookDetailByBookID() {
        OkHttpUtils.get().url(createUrlString(mMyNovelBean.bookId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "Get content err " + call.toString(), e);
            }

            @Override
            public void onResponse(final String response) {
                // The response is parsed on a separate thread and writes into mMyNovelBean in
                // place; only the limit view update is posted back to the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject message = obj.optJSONObject("data").optJSONObject("message");
                            if (mMyNovelBean == null) {
                                mMyNovelBean = new MyNovelBean();
                            }
                            parseBean(mMyNovelBean, message);
                            if(audioView != null && audioView.getVisibility() == View.VISIBLE){
                                audioView.reInitView(mMyNovelBean);
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLimitPriceView.setLimitPriceInfo(mMyNovelBean.price, mMyNovelBean.mLimitPrice, mMyNovelBean.mSystemNanoTime, mMyNovelBean.mLimitServerTime, mMyNovelBean.mLimitStartTime, mMyNovelBean.mLimitEndTime);
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "Analysis get book detail by id response failed", e);
                        }
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Builds share content from the given texts, using a bitmap already cached for imageUrl, and
     * opens the novel share dialog.
     */
    private void doShare(String text, String title, String content, String imageUrl, String link) {
        Log.d(TAG, "doShare  text:" + text + ", imageUrl:" + imageUrl + ",link:" + link);
        ShareDailog shareDailog = new ShareDailog(this, ConstantS.SHARE_TYPE.NOVEL);
        shareDailog.setMode(1);
        ShareBean shareBean = new ShareBean(this);
        shareBean.shareCat = 1;
        shareBean.setShareBitmap(ImageLoader.getInstances().getCachedBitmap(imageUrl));
        shareBean.setShareBitmapUrl(imageUrl);
        shareBean.setShareQZoneContent(content);
        shareBean.setShareQZoneTitle(title);
        shareBean.setShareUrl(link);
        shareBean.setShareWeiboText(title);
        shareBean.setShareWeixinContent(content);
        shareBean.setShareWeixinTitle(text);
        shareDailog.show(shareBean);
    }

    /**
     * Fetches the share link in the background; only a status of 1 stores shareUrl in
     * bookShareUrl, which stays "" otherwise.
     */
    private void getBookShareUrlByBookId() {
        String url = Const.BOOK_SHARE_URL;
        Map<String, String> params = Utils.getCommonParams(EBookActivity.this);
        params.put("bookId", mMyNovelBean.bookId + "");
        OkHttpUtils
                .get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getBookShareUrlByBookId onError:", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "getBookShareUrlByBookId onResult:" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optInt("status") == 1) {
                                JSONObject data = obj.optJSONObject("message");
                                bookShareUrl = data.optString("shareUrl");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                        }

                    }

                });
    }

    /**
     * 显示更换字体大小dialog
     */
    private void showChangeTextSizeDialog() {
        // Built once on first use and reused afterwards; it sits at the bottom, lifted by the
        // bottom bar's height, one pixel wider than the screen, and without dimming.
        if (mChangeTextSizeDialog == null) {
            mChangeTextSizeDialog = new AlertDialog.Builder(this, R.style.FullDialogStyle).create();
            mChangeTextSizeDialog.show();
            mChangeTextSizeDialog.setCanceledOnTouchOutside(true);
            mChangeTextSizeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mChangeTextSizeDialog != null) {
                        mChangeTextSizeDialog.dismiss();
                    }
                }
            });
            Window window = mChangeTextSizeDialog.getWindow();
            window.setWindowAnimations(R.style.EbookDialogAnimation);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setContentView(R.layout.dialog_ebook_reading_function_change_text_size);

            window.setGravity(Gravity.BOTTOM);
            int width = Utils.getScreenMetrics(this).widthPixels + 1;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.y = mInfoBottom.getHeight();
            params.height = getResources().getDimensionPixelOffset(R.dimen.ebook_reading_function_change_text_size_view_height);
            window.setAttributes(params);

            mStylableSeekBar = window.findViewById(R.id.text_size_change_progress);
            // Progress maps straight to level through STEP, and the minus and plus buttons stop at
            // 0 and MAX_STEP with a toast.
            mStylableSeekBar.setMax(STEP * MAX_STEP);
            mStylableSeekBar.incrementProgressBy(STEP);
            mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
            mStylableSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        int level = progress / STEP;
                        if (level == mEbookReadingTextSizeLevel) {
                            return;
                        }
                        mEbookReadingTextSizeLevel = level;
                        refreshTextSize();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            window.findViewById(R.id.sub_text_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEbookReadingTextSizeLevel == 0) {
                        KToast.show(EBookActivity.this, "字体已经最小了，没办法再减小了");
                    } else {
                        --mEbookReadingTextSizeLevel;
                        mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
                        refreshTextSize();
                    }
                }
            });

            window.findViewById(R.id.add_text_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEbookReadingTextSizeLevel == MAX_STEP) {
                        KToast.show(EBookActivity.this, "字体已经最大了，没办法再增大了");
                    } else {
                        ++mEbookReadingTextSizeLevel;
                        mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
                        refreshTextSize();
                    }
                }
            });
        } else {
            mChangeTextSizeDialog.show();
        }
    }

    private void refreshTextSize() {
        if (mEBookRecyclerViewAdapter != null) {
            // The first visible row is noted before re-rendering and scrolled back to the top
            // afterwards, so changing the size keeps the reader's place; the level is then saved.
            mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            mEBookRecyclerViewAdapter.setBookTextSizeLevel(mEbookReadingTextSizeLevel);
            mEBookRecyclerViewAdapter.notifyDataSetChanged();
            if (mCurrentPosition >= mEBookContentList.size()) {
                mCurrentPosition = 0;
            }
            mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
            Utils.saveInteger(this, "ebook_reading_text_size_level", mEbookReadingTextSizeLevel);
        }
    }

    private boolean isCanScrollShowOrHideTopBottom() {
        // Scrolling toggles the bars only during a user drag and never while the function menu
        // dialog is open.
        boolean isFunctionMenuDialogShow = mFunctionMenuDialog != null && mFunctionMenuDialog.isShowing();
        if (isFunctionMenuDialogShow || !mCanHideCopBottom) {
            return false;
        }
        return true;
    }

    private int getReadingPercent() {
        int readingPercent = 0;
        // Combines chapter and in-chapter progress: with 10 chapters, chapter 3, last visible
        // index 19, one footer and 38 rows, the in-chapter value is 19 / 38 = 50%, giving 20 + 5 =
        // 25.
        if (mEBookContentList != null && mArrayList.size() > 0 && mEBookContentList.size() > 0) {
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition() + 1 - mEBookContentRecyclerView.getFooterViewsCount();
            readingPercent = (int) (((float) lastPosition) / mEBookContentList.size() * 100);
            if (readingPercent >= 100) {
                readingPercent = 100;
            }
            if (mChapter > 0) {
                readingPercent = (int) (((float) ((mChapter - 1) * 100)) / mArrayList.size() + ((float) readingPercent) / mArrayList.size());
            } else {
                readingPercent = (int) (((float) readingPercent) / mArrayList.size());
            }
        }
        return readingPercent;
    }

    private String createFilterString(int position, String str) {
        // Collects the words of every selected tag for this row and wraps each whole-word,
        // case-insensitive match in mFilterColor and "</font>"; any regex error returns the text
        // unchanged.
        if(TextUtils.isEmpty(str)) return str;
        try {
            Map<String, Boolean> tempMap = new HashMap<>();
            if (mBookWordFilterList != null) {
                if (mBookWordFilterList.size() > position) {
                    WordFilterContentBean contentBean = mBookWordFilterList.get(position);
                    if (contentBean != null && contentBean.filterBeanMap != null && contentBean.filterBeanMap.size() > 0) {
                        Set<String> set = contentBean.filterBeanMap.keySet();
                        for (String key : set) {
                            if (mCurrentWordFilterList.containsKey(key)) {
                                tempMap.putAll(contentBean.filterBeanMap.get(key).filterWordMap);
                            }
                        }
                    }
                }
            }
            Iterator<String> iterator = tempMap.keySet().iterator();
            String itemStr = str;
            while (iterator.hasNext()) {
                String tempWord = iterator.next();
                // (?i) makes the match ignore case, so "run" matches both "Run" and "run"; each
                // spelling found is then replaced everywhere with replaceAll.
                Pattern pattern = Pattern.compile("\\b((?i)" + tempWord + ")\\b");
                Matcher matcher = pattern.matcher(itemStr);
                HashSet<String> hashSet = new HashSet<>();
                while (matcher.find()) {
                    // The matcher still scans the text as it was before the replacements, so a
                    // spelling seen again is skipped through the set instead of being wrapped
                    // twice.
                    if (hashSet.contains(matcher.group())) {
                        continue;
                    }
                    itemStr = itemStr.replaceAll("\\b" + matcher.group() + "\\b", mFilterColor + matcher.group() + "</font>");
                    hashSet.add(matcher.group());
                }
            }
            return itemStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void changeAudioViewState() {
        // Three cases: no audio gives a grey listen button that only shows a toast;
        // isDownloadFile() true gives a grey button with a different toast; otherwise the button
        // is colored, hides the bars and slides the audio view in.
        if (mNoAudio) {
            mKAudioPlayingView.setViewColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
            ((TextView) findViewById(R.id.audio_text_view)).setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
            mBookReadingListen.setOnClickListener(v -> KToast.show(mContext, R.string.book_reading_no_audio));
            findViewById(R.id.audio_play_part).setVisibility(View.GONE);
        } else if (!mNoAudio && audioView != null && audioView.isDownloadFile()) {
            mKAudioPlayingView.setViewColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
            ((TextView) findViewById(R.id.audio_text_view)).setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
            mBookReadingListen.setOnClickListener(v -> KToast.show(mContext, R.string.book_reading_audio_not_download));
            findViewById(R.id.audio_play_part).setVisibility(View.GONE);
        } else if (!mNoAudio && audioView != null && !audioView.isDownloadFile()) {
            mKAudioPlayingView.setViewColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            ((TextView) findViewById(R.id.audio_text_view)).setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            mBookReadingListen.setOnClickListener(view -> {
                mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                changeInfoState(false);
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_audio_click", 1);
                changeAudioViewShowState(true);
            });
            findViewById(R.id.audio_play_part).setVisibility(View.VISIBLE);
            if (EbookAudioPlay.getInstence(mContext).isPlaying()) {
                mKAudioPlayingView.playView();
            } else {
                mKAudioPlayingView.stopView();
            }
        }
    }

    private void showMenuWindow() {
        // Hides the bars and cancels a pending reset before marking the menu as the open panel.
        mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        changeInfoState(false);
        mHandler.removeCallbacks(resetLastShowItem);
        mLastShowItem = 1;
        Statistic.addHotWordTime(this,  mEBookID + "novel_contents");
        // show dialog
        createShowWindowManageSetting();

        // Height is rows * (item + divider) + 2 * padding, capped at the maximum; for example 20
        // rows of 48 px with 1 px dividers and 16 px padding give 1012 px before the cap.
        int height = getResources().getDimensionPixelOffset(R.dimen.ebook_menu_list_item_height) * mArrayList.size()
                + getResources().getDimensionPixelOffset(R.dimen.ebook_menu_list_padding_top_bottom) * 2
                + mArrayList.size() * getResources().getDimensionPixelOffset(R.dimen.ebook_menu_list_divider_height);
        if (height >= mContext.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_menu_max_height)) {
            mWindowParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_menu_max_height);
        } else {
            mWindowParams.height = height;
        }
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.ebook_menu_dialog, null);
        mWindowManager.addView(mMainView, mWindowParams);
        // The window animation is set only after the view is attached, so it applies to later
        // changes and removal rather than to the first appearance.
        mMainView.post(()->{
            if (mWindowParams != null && mWindowManager != null) {
                mWindowParams.windowAnimations = R.style.EbookDialogAnimation;
                mWindowManager.updateViewLayout(mMainView, mWindowParams);
            }
        });
        // A touch on the panel or outside it closes the panel; resetting mLastShowItem 200 ms
        // later lets a tap on the same bottom button still see the old value and not reopen it.
        mMainView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                closeWindow();
                mHandler.postDelayed(resetLastShowItem, 200);
            }
            return false;
        });
        mReadingBookName = mMainView.findViewById(R.id.reading_book_name);
        mReadingBookName.setText(String.format(mContext.getString(R.string.book_reading_book_name), mMyNovelBean.titleCh));
        mMenuListView = mMainView.findViewById(R.id.ebook_menu_list);
        mMenuListView.setAdapter(mEBookMenuAdapter);
        mMenuListView.setDivider(new ColorDrawable(ThemeUtil.getThemeColor(this, R.color.color_7)));
        mMenuListView.setDividerHeight(1);
    }

    private void showSettingWindow() {
        // Builds the settings panel: the text-size controls work like those in
        // showChangeTextSizeDialog, and the tag buttons come from WORD_FILTER_ARRAY, built once.
        synchronized (object) {
            mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            changeInfoState(false);
            mHandler.removeCallbacks(resetLastShowItem);
            mLastShowItem = 2;
            createShowWindowManageSetting();
            mWindowParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_height);
            mMainView = LayoutInflater.from(mContext).inflate(R.layout.ebook_setting_dialog, null);
            mWindowManager.addView(mMainView, mWindowParams);
            mMainView.post(()->{
                if (mWindowManager != null) {
                    if (mWindowParams != null) {
                        mWindowParams.windowAnimations = R.style.EbookDialogAnimation;
                        mWindowManager.updateViewLayout(mMainView, mWindowParams);
                    }
                }
            });
            mMainView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow();
                    mHandler.postDelayed(resetLastShowItem, 200);
                }
                return false;
            });
            mStylableSeekBar = mMainView.findViewById(R.id.text_size_change_progress);
            mStylableSeekBar.setMax(STEP * MAX_STEP);
            mStylableSeekBar.incrementProgressBy(STEP);
            mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
            mStylableSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        int level = progress / STEP;
                        if (level == mEbookReadingTextSizeLevel) {
                            return;
                        }
                        mEbookReadingTextSizeLevel = level;
                        refreshTextSize();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            mMainView.findViewById(R.id.sub_text_size).setOnClickListener(v -> {
                if (mEbookReadingTextSizeLevel == 0) {
                    KToast.show(this, "字体已经最小了，没办法再减小了");
                } else {
                    --mEbookReadingTextSizeLevel;
                    mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
                    refreshTextSize();
                }
            });

            mMainView.findViewById(R.id.add_text_size).setOnClickListener(v -> {
                if (mEbookReadingTextSizeLevel == MAX_STEP) {
                    KToast.show(this, "字体已经最大了，没办法再增大了");
                } else {
                    ++mEbookReadingTextSizeLevel;
                    mStylableSeekBar.setProgress(mEbookReadingTextSizeLevel * STEP);
                    refreshTextSize();
                }
            });
            if (mWordFilterList == null) {
                mWordFilterList = new ArrayList<>();
                for (int i = 0; i < WORD_FILTER_ARRAY.length; i++) {
                    WordFilterBean wordFilterBean = new WordFilterBean();
                    wordFilterBean.filterName = WORD_FILTER_ARRAY[i];
                    mWordFilterList.add(wordFilterBean);
                }
            }
            DropRecyclerView wordFilterRecyclerView = mMainView.findViewById(R.id.word_filter_recycler_view);
            wordFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            wordFilterRecyclerView.addItemDecoration(new SpaceItemDecoration(mContext));
            wordFilterRecyclerView.setAdapter(new WordFilterAdapter(mContext));
        }
    }

    private void showChangeThemeWindow() {
        // Shows a full-height panel holding a snapshot of the whole screen; the window animation
        // is set in a post that runs after addView attaches the view.
        synchronized (object) {
            mLastShowItem = 0;
            createShowWindowManageSetting();
            mWindowParams.height = KApp.getApplication().getWindowHeight();
            mMainView = LayoutInflater.from(mContext).inflate(R.layout.ebook_change_theme_dialog, null);
            ImageView changeThemeImageView = mMainView.findViewById(R.id.change_theme_image);
            setChangeThemeFakeBitmap();
            if (mChangeThemeFakeBitmap != null && !mChangeThemeFakeBitmap.isRecycled()) {
                changeThemeImageView.setImageBitmap(mChangeThemeFakeBitmap);
            }
            mMainView.post(()->{
                if (mWindowParams != null && mWindowManager != null) {
                    mWindowParams.windowAnimations = R.style.BookReadingChangeThemeAnimation;
                    mWindowManager.updateViewLayout(mMainView, mWindowParams);
                }
            });
            mWindowManager.addView(mMainView, mWindowParams);
        }
    }

    private void setChangeThemeFakeBitmap() {
        // Copies the content view's drawing cache into mChangeThemeFakeBitmap, recycling any
        // earlier copy; running out of memory leaves it null.
        View content = this.findViewById(android.R.id.content);
        if (content != null) {
            content.setDrawingCacheEnabled(true);
            Bitmap bitmap = content.getDrawingCache();
            if (bitmap != null) {
                if (mChangeThemeFakeBitmap != null) {
                    try {
                        mChangeThemeFakeBitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mChangeThemeFakeBitmap = null;
                try {
                    mChangeThemeFakeBitmap = Bitmap.createBitmap(bitmap);
                    bitmap.recycle();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            content.setDrawingCacheEnabled(false);
        }
    }

    private class WordFilterAdapter extends RecyclerView.Adapter<WordFilterAdapter.FilterViewHolder> {
        private Context adapterContext;
        private LayoutInflater mInflater;

        public WordFilterAdapter(Context context) {
            adapterContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.book_reading_word_filter_content_item, parent, false);
            return new FilterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int i) {
            // A tag button shows as selected when its name is among the selected tags.
            holder.filterNameButton.setText(mWordFilterList.get(i).filterName);
            if (mCurrentWordFilterList.containsKey(mWordFilterList.get(i).filterName)) {
                holder.filterNameButton.setSelected(true);
            } else {
                holder.filterNameButton.setSelected(false);
            }
            // Toggling a tag counts it when switched on, saves the selection as a comma string in
            // HashMap order, and reloads the chapter from cache with the position kept, so the
            // highlights change.
            holder.filterNameButton.setOnClickListener(v -> {
                if (mCurrentWordFilterList.containsKey(mWordFilterList.get(i).filterName)) {
                    mCurrentWordFilterList.remove(mWordFilterList.get(i).filterName);
                } else {
                    mCurrentWordFilterList.put(mWordFilterList.get(i).filterName, mWordFilterList.get(i).filterName);
                    addIntegerTimesForWordFilter(mWordFilterList.get(i).filterName);
                }
                notifyDataSetChanged();
                String stringData = "";
                Iterator<String> iterator = mCurrentWordFilterList.keySet().iterator();
                while (iterator.hasNext()) {
                    if (!TextUtils.isEmpty(stringData)) {
                        stringData += ",";
                    }
                    stringData += iterator.next();
                }
                Utils.saveString(WORD_FILTER, stringData);
                mWordFilterChange = true;
                loadBookContent();
            });
        }

        @Override
        public int getItemCount() {
            return mWordFilterList.size();
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {
            StylableButton filterNameButton = null;
            View moduleItemView;

            public FilterViewHolder(View moduleItemView) {
                super(moduleItemView);
                this.moduleItemView = moduleItemView;
                filterNameButton = moduleItemView.findViewById(R.id.word_filter);
            }
        }
    }

    private void createShowWindowManageSetting() {
        // New parameters each time: bottom-left, full window width, not focusable, and watching
        // outside touches so a tap elsewhere can close the panel.
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mWindowParams.x = 0;
        mWindowParams.y = 0;
        mWindowParams.width = KApp.getApplication().getWindowWidth();
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    Runnable resetLastShowItem = new Runnable() {

        @Override
        public void run() {
            // Clears the remembered panel after the delay set by the panel touch handlers.
            mLastShowItem = 0;
        }
    };

    private void closeWindow() {
        // Both statics are set to null even if removal fails, so onBackPressed and later panels
        // treat the panel as closed.
        synchronized (object) {
            try {
                mWindowManager.removeView(mMainView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mWindowManager = null;
                mMainView = null;
            }
        }
    }

    /**
     * Same signing scheme as createUrlString, aimed at the word-download endpoint.
     */
    private String createBookWordUrl(final int bookId) {
        String doMain = Const.BOOK_BASE_URL + "/download/tag/words";
        Long time = System.currentTimeMillis() / 1000;
        String timeStr = "&timestamp=" + time;
        String uid = "&uid=" + Utils.getUID(this);
        String uuid = "&uuid=" + Utils.getUUID(this);
        String v = "&v=" + KCommand.GetVersionName(this);
        String sv = "&sv=" + "android" + Build.VERSION.RELEASE;
        String idstr = "&bookId=" + bookId;
        String message = "1000005" + time + Const.secret + Utils.getUID(this) + bookId;
        String signature = "&signature=" + MD5Calculator.calculateMD5(message);
        String url = doMain + "?client=1&key=1000005" + timeStr + uid + uuid + v + sv + idstr + signature;
        return url;
    }

    BookWordDownload.OnDownloadInterface onDownloadInterface = new BookWordDownload.OnDownloadInterface() {
        @Override
        public void downloadSuccess(int bookId) {
            try {
                if (mBookWordZipFile == null) {
                    mBookWordZipFile = new ZipFile(new File(mBookWordPath));
                    if (mCurrentWordFilterList != null && mCurrentWordFilterList.size() > 0) {
                        loadBookContent();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Load book word failed", e);
                mBookWordZipFile = null;
            }
        }

        @Override
        public void downloadProgress(int bookId, int status) {

        }

        @Override
        public void downloadError(int bookId) {
        }
    };

    //check or download novel word file
    private void checkAndDownloadWordFile() {
        // Registers the listener and asks for the word file by title and id; downloadSuccess opens
        // it when it arrives.
        BookWordDownload.getInstance(mContext).addDownloadInterface(onDownloadInterface)
                .statDownloadBookWordFile(mMyNovelBean.title, mMyNovelBean.bookId);
    }

    /**
     * Posted from changeInfoState after the bars show; changeAudioViewShowState(false) removes it
     * so a hide is not undone.
     */
    private Runnable delayShowAudioView = () -> changeAudioViewShowState(true);


    private void changeAudioViewShowState(boolean isShow) {
        if (!isShow) {
            mHandler.removeCallbacks(delayShowAudioView);
        }
        if (mAudioViewAnimator != null && mAudioViewAnimator.isRunning()) {
            mAudioViewAnimator.cancel();
        }
        // With isDownloadFile() true a hide request just parks the view below its height without
        // animation.
        if (audioView.isDownloadFile() && !isShow) {
            audioView.setVisibility(View.INVISIBLE);
            audioView.setTranslationY(audioView.getHeight());
            return;
        }
        audioView.setVisibility(View.VISIBLE);
        // With isDownloadFile() true the view slides from 0 up to the bottom bar's height in 150
        // ms; otherwise it slides between its own height and 0 over FLOAT_DURATION.
        if (audioView.isDownloadFile()) {
            audioView.setTranslationY(0);
            mAudioViewAnimator = ObjectAnimator.ofFloat(audioView, "translationY", -mInfoBottom.getHeight());
            mAudioViewAnimator.setDuration(150);
        } else {
            if (isShow) {
                audioView.setTranslationY(audioView.getHeight());
                mAudioViewAnimator = ObjectAnimator.ofFloat(audioView, "translationY", 0);
                mAudioViewAnimator.setDuration(FLOAT_DURATION);
            } else {
                mAudioViewAnimator = ObjectAnimator.ofFloat(audioView, "translationY", audioView.getHeight());
                mAudioViewAnimator.setDuration(FLOAT_DURATION);
            }
        }
        mAudioViewAnimator.start();

    }

    /**
     * Counts each enabled tag under its own statistics key; names not listed are not counted.
     */
    private void addIntegerTimesForWordFilter(String word) {
        switch (word) {
            case "CET4":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_cet4_open", 1);
                break;
            case "CET6":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_cet6_open", 1);
                break;
            case "考研":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_postgraduate_open", 1);
                break;
            case "GRE":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_gre_open", 1);
                break;
            case "TOEFL":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_toefl_open", 1);
                break;
            case "IELTS":
                Utils.addIntegerTimes(KApp.getApplication(), "book_text_ielts_open", 1);
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        Button leftButton = (Button) findViewById(R.id.common_title_bar_left_button);
        if (leftButton != null) {
            leftButton.setText(title);
            if (needApplicationTheme()) {
                leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
            } else {
                leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_book_reading), null, null, null);
            }
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlSoftInput.hideSoftInput(EBookActivity.this);
                    finish();
                }
            });
            leftButton.setPadding(getResources().getDimensionPixelSize(R.dimen.title_bar_left_right_button_padding_left), 0, 0, 0);
            checkRight(leftButton);
        }
    }

    // Remove left button margins when the right button is hidden
    private void checkRight(View leftView) {
        View rightView = findViewById(R.id.common_title_bar_right_button);
        if (rightView != null && rightView.getVisibility() != View.VISIBLE) {
            ((RelativeLayout.LayoutParams) leftView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While audio plays the volume keys keep their normal role; otherwise volume down pages
        // forward and volume up pages back.
        if (EbookAudioPlay.getInstence(mContext).isPlaying()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            pageDown();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            pageUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pageUp() {
        // Hides the bars first; scrolls up by the list height plus the status bar height, for
        // example 1800 + 60 = 1860 px.
        changeInfoState(false);
        mEBookContentRecyclerView.scrollBy(0, -mEBookContentRecyclerView.getHeight() - mStatusBarHeight);
    }

    private void pageDown() {
        changeInfoState(false);
        // Scrolls down by the list height minus the status bar height, so with 1800 and 60 the
        // last 60 px of the old page stay visible.
        mEBookContentRecyclerView.scrollBy(0, mEBookContentRecyclerView.getHeight() - mStatusBarHeight);
    }

    @Override
    public boolean needApplicationTheme() {
        // Returning false makes setTitle use the reading-specific back icon.
        return false;
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int dividerWidth;
        public SpaceItemDecoration(Context context) {
            // Spaces tag buttons so four and a half fit across: window 1080, radius 30, item 180
            // gives (1080 - 30 - 720 - 90) / 4 = 60 px; if that is not positive, it plans for
            // three and a half instead.
            int width = KApp.getApplication().getWindowWidth()
                    - context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_radius)
                    - 4 * context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_width)
                    - context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_width)/2;
            dividerWidth = width/4;
            if(dividerWidth <= 0) {
                width = KApp.getApplication().getWindowWidth()
                        - context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_radius)
                        - 3 * context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_width)
                        - context.getResources().getDimensionPixelOffset(R.dimen.book_reading_bottom_setting_filter_item_width)/2;
                dividerWidth = width/3;
            }
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only a right gap is added, so the first button starts at the list's edge.
            outRect.right = dividerWidth;
        }
    }

}
