/*
 * Shows the detail page of one book. onCreate gets a book id from the intent (a serialized bean, a
 * digits-only id string or a JSON string), fills a bean from a cached JSON file, then requests
 * fresh detail over the network and routes every result through a main-thread Handler. That
 * Handler runs a fixed chain: detail loaded, then setData (buy state, comment count, broadcast
 * receiver), then recommended books, then hot sale, then onLoadFinish, which rebuilds the card
 * list. The page is a ListView whose header holds title, cover and labels and whose rows are
 * BookItem cards in mBookItems; initCardData builds them from fixed card types plus server
 * operation cards inserted by position. Buy state lives in mISBuyState and is read only through
 * isBookBuy, which falls back to locally saved evidence while the server answer is pending, and a
 * bottom read/buy bar slides away during scrolling and may carry a floating coupon tip.
 */
package com.velberia.activitys;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.EBookActivity;
import com.velberia.Login;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.adapter.KAnimatiorListenerAdapter;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.IPayTrace;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.ViewLocationBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BookLimitPriceView;
import com.velberia.comui.DropListView;
import com.velberia.comui.ExpandableTextLayout;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BookDownUtil;
import com.velberia.util.BookUtil;
import com.velberia.util.HotBookSaleTool;
import com.velberia.util.KCommand;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.ShortcutUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every button registered with this activity, branching on the view id.
 */
public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes handled by the Handler below; network callbacks send them so view updates run
     * on the Handler's thread.
     */
    private static final int MESSAGE_GET_BOOK_REVIEW_NUMBER = 1;
    private static final int MESSAGE_GET_BOOK_REVIEW_GET_BUY_STATE = 2;
    private static final int MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID = 3;
    private static final int MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID_REFRESH = 4;
    private static final int MESSAGE_GET_COMMAND_BOOK = 5;
    private static final int MESSAGE_GET_HOT_BOOK = 6;
    private static final int MESSAGE_ANIMI_UP = 7;
    private static final int MESSAGE_ANIMI_DOWN = 8;
    /**
     * Attempt limit for the buy-state and comment-count requests: a call starting at number 0
     * makes attempt numbers 1, 2 and 3 and stops retrying once the number reaches 3, so at most
     * three requests go out before the Handler is told anyway.
     */
    private static final int BOOK_REVIEW_NUMBER = 3;

    /** 从图书详情评论页面返回 */
    private static final int ACTIVITY_RESULT_FROM_BOOK_DETAIL_COMMENT_ACTIVITY = 1;

    /**
     * JSON key read from tbBookBasic; its comma-separated value decides, through
     * checkBookTaskState, whether the task-exchange button is shown.
     */
    private static final String EXCHANGE_TYPE = "exchangeType";
    private MyAdapter myAdapter;

    /**
     * Both start true so the first card build includes these cards; the hot-sale and
     * recommendation results clear them when nothing comes back, and the next initCardData then
     * leaves those cards out.
     */
    private boolean hasGuessYouLikeCard = true;
    private boolean hasHotSaleLikeCard = true;
    /**
     * needShowTip marks a coupon tip that fell due while the bottom bar was not fully up, to be
     * shown when animBarUp finishes; hasShowTipAlready keeps the tip to one showing per activity.
     */
    private boolean needShowTip = false;
    private boolean hasShowTipAlready = false;

    /**
     * Set just before the payment page starts; onPause then shows the full-screen shadow, and
     * onResume clears both again.
     */
    private boolean isGoToPay = false;

    /**
     * True only while a read started from the word-count cycle card, which is what lets
     * useIsWordFlag return true; the other read and buy buttons reset it to false first.
     */
    private boolean isFromCycle = false;


    /**
     * Filled by the coupon response in loadCouponData; showTip does nothing while the amount stays
     * at or near zero.
     */
    private float maxCouponMoney = 0;
    private int maxcouponId = 0;

    /**
     * Price sent to the coupon service, chosen by loadCouponData as the lowest of the sale, VIP
     * and live limited price.
     */
    private String goodsPrice = "";

    /**
     * Direction flags set by the list's touch listener from finger movement; the scroll listener
     * uses isListViewScrollingDown to decide when to hide the bottom bar.
     */
    private boolean isListViewScrollingUp = false, isListViewScrollingDown = false;

    private View operationCardAcycleLayout;

    /**
     * Per-resume counters that make each operation card type report its "show" statistic only on
     * its first bind; onResume resets them so each return to the page reports again.
     */
    private int attachedOperationCardImageCount = 0; //统计数
    private int attachedOperationCardTextCount = 0;

    /**
     * Counterpart of the two counters above for the cycle card, used by setDataOperationCardA.
     */
    int attachedCount = 0;

    /**
     * Kept so removeHotsaleCard can take exactly this entry out of mBookItems.
     */
    private BookItem mHotsaleBookItem;

    static final String TAG = BookDetailActivity.class.getSimpleName();
    private Context mContext;
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private View mNoNetView;
    private View mGetDataFailedView;

    private LinearLayout mHotSaleBookLinearLayout;
    private LinearLayout mHotSaleBookGroup;

    /**
     * Full-screen shadow shown while the payment page is in front.
     */
    private ImageView wholeShadowIv;

    private View mBookInfoHeadView;// 头部view

    private TextView mBookEnglishName;// 图书英文名
    private TextView mBookChineseName;// 图书中文名

    private TextView mReadNumber; // 阅读人数

    private TextView mBookReadStateTv;// 阅读状态

    private TextView mCopyright; // 版权
    private TextView mAuthorName; // 作者
    private TextView mBookAddress; // 地址
    private TextView mNumberCount; // 字数

    private TextView mCommentTextView; // 评论数目
    private RatingBar mCommentRatingBar; // 评分

    /**
     * The bottom read/buy bar; its translationY is the state the slide animations and the tip
     * logic read: 0 means fully shown, its height means fully hidden.
     */
    private View mBottomControl;// 底部控制view
    private TextView mBottomReadBuy;

    private View mMainView;
    /**
     * The book being shown; it may be null until the cache or network fills it, which is why most
     * UI methods check it first. getBookDetailByBookID replaces it with a new instance on each
     * successful fetch.
     */
    MyNovelBean myNovelBean;
    private LinearLayout recommendBookGroup;
    private LinearLayout recommendGroup;
    private ListView mListView;
    /**
     * Set first in onDestroy; the Handler and setData check it so late network results do not
     * touch a finished page.
     */
    boolean mDestroyed = false;
    private Thread thread;
    /**
     * Price widget made once by changePriceShow while the book is not bought; when present, its
     * live price overrides the bean price for payment and coupons.
     */
    private BookLimitPriceView mBookLimitPriceView;
    private LinearLayout mBookPricePart;

    private View mBookInfoView;// 图书详情view

    private View mTaskView;

    private TextView freeReadTv;
    private View buttonSplit;

    private TextView mMemberJumpButton;

    private View backView;

    /**
     * Becomes true when the load chain ends in onLoadFinish; before that, scroll events do not
     * move the bar and new operation data does not rebuild the cards, because onLoadFinish
     * rebuilds them anyway.
     */
    private boolean dataLoaded = false;

    /**
     * Taken from the matched head image's typeDayNight (1 means dark); when no head image exists,
     * the last value, initially false, stays.
     */
    private boolean isHeadImageDark; //头图的深浅色

    private boolean isFresh;
    private boolean mHasMeasure;

    /**
     * Pay trace and VIP button text for the current book, rebuilt by every parse of this book's
     * detail.
     */
    private BookJumpInfo mBookJumpInfo;

    private View mBookTagsCardLayout;
    private TextView mBookRecommendContentTv;
    private ExpandableTextLayout mBookRecommendContentLayout;
    private LinearLayout mTagLinearLayout;

    private View mCommentsCardLayout;
    private View mHotSaleCardLayout;
    private View mGuessYouLikeCardLayout;
    private View mBookDetailCardLayout;

    private ImageView mCoverView;

    private View mOperationCardA;

    private TextView mBackTv;
    private ImageView mBackIv;
    private View statusbarPlaceholder;

    /**
     * Measured in onCreate before initListView and initView, which set placeholder heights from
     * it.
     */
    int statusBarHeight;

    private View mTitleBarBg;

    /**
     * Blends the back button colour between actionColor and finishColor as the title bar fades in;
     * both colours are replaced from resources in onCreate.
     */
    ArgbEvaluator argbEvaluator = null;
    private int actionColor = Color.parseColor("#333333");
    private int finishColor = Color.parseColor("#ffffff");

    /**
     * -1 until the server answers, then 0 (not bought) or 1 (bought); a buy_success broadcast for
     * this book also sets 1.
     */
    private int mISBuyState = -1;
    /**
     * -1 means no id could be found, in which case onCreate finishes the activity.
     */
    int mBookID = -1;

    private boolean mBookRecommendContentShowMoreState = true;

    private String mExchangeType = "";

    private View mTagDescriptionChildView;

    private long mCommentNumber = 0;

    /**
     * Set on the first onPause and never cleared; from then on onResume refreshes buy state, and
     * later pauses skip the enter statistics.
     */
    private boolean mPauseState = false;

    /**
     * Y of the previous touch move, reset to 0 on every other touch action.
     */
    float lastListViewTouchY = 0;
    private LoginBroadcast mLoginBroadcast;

    private View invisibleNoticeLayout;
    private TextView invisibleNoticeTv;

    /**
     * Backing list of MyAdapter; initCardData clears and rebuilds it, and removeHotsaleCard edits
     * it in place.
     */
    private ArrayList<BookItem> mBookItems = new ArrayList<BookItem>();

    /**
     * Operation data lists, replaced array by array in parseOperationData from the cached copy or
     * the supplement response; an array missing from the response leaves its list as it was.
     */
    List<TbBookDetailHeadImg> tbBookDetailHeadImgList = new ArrayList<>();
    List<TbBookWordsIndex> tbBookWordsIndices = new ArrayList<>();
    List<BookDetailOperationVO> bookDetailOperationVOs = new ArrayList<>();
    /**
     * Coupon tip template from the supplement response; "Money" inside it is replaced with the
     * coupon amount, after which the field holds the filled-in text.
     */
    private String bookDetailBuyOfficial = "";
    /**
     * Title shown on the cycle card; the card's title view is hidden when this is empty.
     */
    private String tbBookWordsIndexTitle = "";
    private int mLines;
    /**
     * Text of the first public label, appended after the reader count in the header; a JSON null
     * arriving as the string "null" is turned into "".
     */
    private String mLableContent;

    /**
     * Set by showNextWindow and used by closeWindow to remove the floating coupon tip.
     */
    private WindowManager mWindowManager = null;
    private android.view.WindowManager.LayoutParams mWindowParams = null;


    /**
     * Created on the main thread, so messages and runnables posted from network callbacks run
     * there; once the activity is destroyed, every message is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            Log.d(TAG, "handleMessage: mes:" + msg.what);
            switch (msg.what) {
                // Shows the count when positive and the zero text otherwise; a failed request
                // still lands here and shows whatever mCommentNumber holds, initially 0.
                case MESSAGE_GET_BOOK_REVIEW_NUMBER:
                    if (mCommentTextView != null) {
                        if (mCommentNumber > 0) {
                            mCommentTextView.setText(String.format(mContext.getResources().getString(R.string.book_detail_comment_number_text), mCommentNumber));
                        } else {
                            mCommentTextView.setText(R.string.book_detail_comment_number_zero_text);
                        }
                    }
                    break;
                case MESSAGE_GET_BOOK_REVIEW_GET_BUY_STATE:
                    refreshBuyState();
                    break;
                // Detail load finished or failed. A null bean means neither cache nor network gave
                // data, so the failure view appears. Otherwise VIP levels 2 and 4 count as owning
                // the book, setData fills the page and the recommendation request starts; its
                // reply sends MESSAGE_GET_COMMAND_BOOK, hot sale then sends MESSAGE_GET_HOT_BOOK,
                // and that ends the chain in onLoadFinish.
                case MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID:
                    if (myNovelBean == null) {
                        KToast.show(mContext, R.string.ebook_get_book_detail_info_failed_toast);
                        showViewForGetContentFailed();
                        break;
                    }
                    if (Utils.getVipLevel(mContext) == 2 || Utils.getVipLevel(mContext) == 4) {
                        myNovelBean.isBuy = true;
                    }
                    // The getCommandBook call below passes 2, which makes its first attempt number
                    // 3, so the retry check fails and only one request is made.
                    setData();
                    // 自动刷新
                    getCommandBook(2);
                    break;
                // Refresh path used after broadcasts: the bean is already updated, so only
                // buy-dependent views are redrawn.
                case MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID_REFRESH:
                    refreshBuyState();
                    dismissShowDialog();
                    break;
                // Without a network the hot-sale step is skipped and the chain goes straight to
                // its end.
                case MESSAGE_GET_COMMAND_BOOK:
                    if (Utils.isNetConnectNoMsg(mContext)) {
                        loadHotSale();
                    } else {
                        handler.sendEmptyMessage(MESSAGE_GET_HOT_BOOK);
                    }
                    break;
                // Last step of the load chain: the list becomes visible and the cards are rebuilt
                // with the final hot-sale and recommendation flags.
                case MESSAGE_GET_HOT_BOOK:
                    dismissShowDialog();
                    mListView.setVisibility(View.VISIBLE);
                    onLoadFinish();
                    break;
                // Delayed bar animations queued by the scroll listener, which removes both codes
                // before sending so only the latest direction runs.
                case MESSAGE_ANIMI_UP:
                    animBarUp();
                    break;
                case MESSAGE_ANIMI_DOWN:
                    animBarDown();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: the id must be known before the cache name and URLs are built, and both
     * network paths go through the Handler, so setData runs only after the view setup at the end
     * of onCreate has created the views it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail2_layout);
        mContext = this;
        checkAndCreateBookCachePath();
        actionColor = getResources().getColor(R.color.color_3);
        finishColor = getResources().getColor(R.color.color_9);
        mTitleBarBg = findViewById(R.id.title_bar_bg);
        argbEvaluator = new ArgbEvaluator();
        // Sources of the book, in priority order: a serialized bean, then a numeric "bookId"
        // string, then a JSON string copied into a new bean; a non-numeric id string is ignored
        // and leaves mBookID at -1.
        myNovelBean = (MyNovelBean) getIntent().getSerializableExtra("bean");
        Log.d(TAG, "onCreate: myNovelBean:" + myNovelBean);
        if (myNovelBean == null) {
            String book_web = getIntent().getStringExtra("web_bean_data_tag");
            String bookIdStr = getIntent().getStringExtra("bookId");
            if (!TextUtils.isEmpty(bookIdStr)) {
                if (bookIdStr.matches("[0-9]+")) {
                    mBookID = Integer.valueOf(bookIdStr);
                }
            } else if (!TextUtils.isEmpty(book_web)) {
                // A JSON parse failure drops the bean entirely, so the id check below rejects the
                // page.
                try {
                    JSONObject jsonObject = new JSONObject(book_web);
                    myNovelBean = new MyNovelBean();
                    Utils.setBeanFiledValue(myNovelBean, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    myNovelBean = null;
                }
            }
        }
        // When only a bean arrived, its bookId becomes the id.
        if (mBookID == -1) {
            if (myNovelBean != null) {
                mBookID = myNovelBean.bookId;
                Log.d(TAG, "onCreate: bookid:" + mBookID);
            }
        }
        if (mBookID == -1) {
            KToast.show(mContext, "传入图书ID异常");
            finish();
            return;
        }
        // 获取本地缓存数据
        String cacheFile = SDFile.ReadSDFileByPath(Const.BOOK_CACHE + getBookDetailCacheFileName());
        Log.d(TAG, "onCreate: cacheFile:" + cacheFile);
        if (!TextUtils.isEmpty(cacheFile)) {
            try {
                JSONObject cacheJson = new JSONObject(cacheFile);
                if (myNovelBean == null) {
                    myNovelBean = new MyNovelBean();
                }
                // The id is set before parsing because parseBean fills exchange type and jump info
                // only when the bean's id equals mBookID.
                myNovelBean.bookId = mBookID;
                parseBean(myNovelBean, cacheJson, true);
            } catch (Exception e) {
                Log.e(TAG, "Analysis get book detail by id response failed", e);
            }
        }
        // 请求网络数据, 失败显示网络不好的ui
        if (Utils.isNetConnectNoMsg(this)) {
            // The network request starts after 1000 ms; offline, the cached bean alone is shown at
            // once, or the failure view if there is none.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBookDetailByBookID(true);
                }
            }, 1000);
        } else {
            handler.sendEmptyMessage(MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID);
        }

        Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_enter", 1);
        // Grammar books also count a separate detail view.
        if (isGrammarBook())
            Utils.addIntegerTimes(KApp.getApplication(), "phrasebook_detail_show", 1);

        // statusBarHeight must be set before initListView; loadCachedData runs before the cards
        // are built, so initCardData at the end already sees cached head images and operation
        // cards.
        statusBarHeight = Utils.getStatusBarHeight(this);
        loadCachedData();
        initListView();
        initView();
        loadBookOperationData();
        setFreeReadBuyState();
        initCardData();
    }

    /**
     * Restores the supplement data saved by parseOperationData under "book_detail_" plus the id.
     * fromCache true stops it being saved again and skips the card rebuild, which could not run
     * yet because the adapter is created later in onCreate.
     */
    private void loadCachedData() {
        String cachedBookOperationData = KApp.getApplication().getTextData("book_detail_" + mBookID);
        if (Utils.isNull(cachedBookOperationData))
            return;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(cachedBookOperationData);
            if (jsonObject.has("tbBookDetailHeadImg") || jsonObject.has("tbBookWordsIndex") || jsonObject.has("bookDetailOperationVO")) {
                parseOperationData(jsonObject, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadCachedData: " + cachedBookOperationData, e);
        }
    }



    /**
     * Also refreshes the field; with no head image data the previous value is returned unchanged.
     */
    private boolean isHeadImageDark() {
        TbBookDetailHeadImg tbBookDetailHeadImg = getMatchedHeadImageObj();
        if (tbBookDetailHeadImg != null) {
            isHeadImageDark = tbBookDetailHeadImg.typeDayNight == 1;
        }
        return isHeadImageDark;
    }

    /**
     * Marks loading done and rebuilds the cards. 1800 ms later the coupon tip shows if the book is
     * not bought and the bottom bar sits fully up (translationY 0); if the bar is moved,
     * needShowTip defers the tip until animBarUp ends.
     */
    private void onLoadFinish() {
        dataLoaded = true;
        initCardData();// 这个方法会刷新列表
        // 延时显示优惠券提示
        if (!hasShowTipAlready && !Utils.isNull(bookDetailBuyOfficial))
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isBookBuy() && mBottomControl.getTranslationY() == 0) {
                        showTip();
                    } else if (!Utils.isNull(bookDetailBuyOfficial) && !isBookBuy()) {
                        needShowTip = true;
                    }
                }
            }, 1800);
    }

    /**
     * Shows the coupon window only when maxCouponMoney exceeds 0.001, which treats float amounts
     * such as 0.0 as no coupon. "Money" in the template becomes the amount, so 5.0 puts "5.0" in
     * the text, and the window is placed over invisibleNoticeLayout with 46 px added to its
     * height. needShowTip is cleared one second later.
     */
    private void showTip() {
        try {
            if (maxCouponMoney > 0.001F && !Utils.isNull(bookDetailBuyOfficial)) {
                bookDetailBuyOfficial = bookDetailBuyOfficial.replace("Money", "" + maxCouponMoney);
                ViewLocationBean viewLocationBean = new ViewLocationBean();
                Utils.getViewLocationInWindow(mBottomReadBuy, viewLocationBean);
                Log.d(TAG, "onLoadFinish: x:" + viewLocationBean.getX() + ", y:" + viewLocationBean.getY());
                Log.d(TAG, "onLoadFinish: invisibleNoticeLayout.x:" + invisibleNoticeLayout.getX() + ", invisibleNoticeLayout.y:" + invisibleNoticeLayout.getY());
                Log.d(TAG, "onLoadFinish: width:" + invisibleNoticeLayout.getWidth() + ", height:" + invisibleNoticeLayout.getHeight());

                showNextWindow(mContext, (int) invisibleNoticeLayout.getX(), (int) invisibleNoticeLayout.getY(), invisibleNoticeLayout.getWidth(), invisibleNoticeLayout.getHeight() + 46, bookDetailBuyOfficial);

                hasShowTipAlready = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        needShowTip = false;
                    }
                }, 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "showTip: ", e);
        }
    }

    /**
     * Rebuilds cards for freshly downloaded operation data only after the load chain has ended;
     * before that, onLoadFinish's own rebuild picks the data up.
     */
    private void onNewOperationCardDataLoaded() {
        if (!dataLoaded)
            return;
        initCardData();
    }


    /**
     * Sets up the list: touch direction tracking, tags card, header view, blank footer and the
     * scroll listener. Header and footer are added here because initView calls setAdapter
     * afterwards.
     */
    private void initListView() {
        mListView = (ListView) findViewById(R.id.stoy_listview);
        // A finger moving down the screen (Y growing) marks scrolling up and the reverse marks
        // scrolling down; returning false leaves the touch for the list to handle.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getY() > lastListViewTouchY) {
                        isListViewScrollingUp = true;
                        isListViewScrollingDown = false;
                    } else if (event.getY() < lastListViewTouchY) {
                        isListViewScrollingDown = true;
                        isListViewScrollingUp = false;
                    } else {
                        isListViewScrollingDown = false;
                        isListViewScrollingUp = false;
                    }
                    lastListViewTouchY = event.getY();
                } else {
                    lastListViewTouchY = 0;
                    isListViewScrollingDown = false;
                    isListViewScrollingUp = false;
                }
                return false;
            }
        });
        // Inflated here rather than in initView because setBookTagData at the end of this method
        // fills mTagLinearLayout.
        mBookTagsCardLayout = View.inflate(this, R.layout.book_card_tags, null);
        mTagLinearLayout = (LinearLayout) mBookTagsCardLayout.findViewById(R.id.tag_head_view);

        mBookInfoHeadView = View.inflate(this, R.layout.book_detail_info_head_view, null);
        ImageView headImage = (ImageView) mBookInfoHeadView.findViewById(R.id.bookHeadImageIv);

        if (ImageLoaderUtils.isDarkTheme(this))
            headImage.setImageResource(R.drawable.bookdetail_bg_night);
        // The header's placeholder takes the status bar height so header content starts below a
        // translucent status bar.
        if (Utils.needTranslucentStatusBar()) {
            View header_placeholder = mBookInfoHeadView.findViewById(R.id.status_bar_placeholder_for_header);
            if (header_placeholder != null) {
                ((RelativeLayout.LayoutParams) header_placeholder.getLayoutParams()).height = statusBarHeight;
                header_placeholder.setVisibility(View.VISIBLE);
            }
        }
        mCoverView = (ImageView) mBookInfoHeadView.findViewById(R.id.book_detail_cover_view);
        mBookEnglishName = (TextView) mBookInfoHeadView.findViewById(R.id.book_english_name);
        // Both title views get the one-time shrink-to-fit pass.
        relayoutWordTv(mBookEnglishName);
        mBookChineseName = (TextView) mBookInfoHeadView.findViewById(R.id.book_chinese_name);
        relayoutWordTv(mBookChineseName);
        mReadNumber = (TextView) mBookInfoHeadView.findViewById(R.id.read_number);
        mMemberJumpButton = (TextView) mBookInfoHeadView.findViewById(R.id.book_detail_member_jump);
        mMemberJumpButton.setOnClickListener(this);
        setTaskButtonShowState(false);

        mTagDescriptionChildView = mBookInfoHeadView.findViewById(R.id.book_detail_tag_view);

        mBookRecommendContentLayout = (ExpandableTextLayout) mBookInfoHeadView.findViewById(R.id.book_detail_desc_rslayout);
        mBookRecommendContentTv = (TextView) mBookRecommendContentLayout.findViewById(R.id.textTv);


        mListView.addHeaderView(mBookInfoHeadView);

        View blankFooter = View.inflate(this, R.layout.book_detail_blank_bottom, null);
        mListView.addFooterView(blankFooter);
        // Scroll listener that slides the bottom bar and fades the title bar; bar moves are
        // ignored until dataLoaded.
        mListView.setOnScrollListener(new DropListView.OnKScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!dataLoaded)
                    return;
                // Scrolling stopped: show the bar after 300 ms. While scrolling toward later
                // content with more content still below (canScrollVertically(1)), hide it after 50
                // ms; at the bottom of the list the bar stays.
                if (scrollState == SCROLL_STATE_IDLE) {
                    handler.removeMessages(MESSAGE_ANIMI_UP);
                    handler.removeMessages(MESSAGE_ANIMI_DOWN);
                    handler.sendEmptyMessageDelayed(MESSAGE_ANIMI_UP, 300);
                } else {
                    if (mListView.canScrollVertically(1)) {
                        if (isListViewScrollingDown) {
                            handler.removeMessages(MESSAGE_ANIMI_UP);
                            handler.removeMessages(MESSAGE_ANIMI_DOWN);
                            handler.sendEmptyMessageDelayed(MESSAGE_ANIMI_DOWN, 50);
                        }
                    }
                }
            }

            @Override
            public void onKScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem,
                                 int visiableItemCount, int totalItemCount) {
                // Repeats the hide request during a fling only when none is pending, running or
                // already completed, so the queue is not flooded.
                if (isListViewScrollingDown) {
                    if (!handler.hasMessages(MESSAGE_ANIMI_DOWN) && !isDownAnimRunning() && !isBottomBarDown()) {
                        handler.removeMessages(MESSAGE_ANIMI_UP);
                        handler.removeMessages(MESSAGE_ANIMI_DOWN);
                        handler.sendEmptyMessageDelayed(MESSAGE_ANIMI_DOWN, 50);
                    }
                }

                // The title bar fades in as the header scrolls away: alpha = 1 − headerBottom /
                // headerHeight, so a 600 px header whose bottom is at 450 gives 0.25 and one at 0
                // gives 1. Over a light head image the back button colour is blended from
                // actionColor toward finishColor and snaps to finishColor above 0.3; over a dark
                // image it keeps its colour.
                if (view.getChildAt(1) != null && firstVisiableItem <= 1) {
                    int headHeight = mBookInfoHeadView.getHeight();
                    int headBottomY = mBookInfoHeadView.getBottom();
                    if (headBottomY >= 0) {
                        float alpha = 1.0f - (((float) headBottomY) / ((float) headHeight));
                        mTitleBarBg.setAlpha(alpha);
                        if (statusbarPlaceholder != null)
                            statusbarPlaceholder.setAlpha(alpha);
                        if (!isHeadImageDark) {
                            Integer evaluate = (Integer) argbEvaluator.evaluate(alpha, actionColor, finishColor);
                            if (alpha > 0.3f) {
                                mBackTv.setTextColor(finishColor);
                                mBackIv.setColorFilter(finishColor);
                            } else {
                                mBackTv.setTextColor(evaluate);
                                mBackIv.setColorFilter(evaluate);
                            }
                        }
                    }
                } else {
                    // The header is no longer among the first rows, so the title bar is fully
                    // opaque.
                    mTitleBarBg.setAlpha(1);
                    if (statusbarPlaceholder != null)
                        statusbarPlaceholder.setAlpha(1);
                }

            }
        });
        // With a bean from the intent or cache, the header is filled now instead of waiting for
        // the network.
        if (myNovelBean != null) {
            mBookID = myNovelBean.bookId;
            setBookNames();
            refreshHeaderLabel();
            setBookTagData();
            setButton();
        }
    }

    /**
     * Shrinks a long title to fit, once, just before its first draw with text. Texts of eight
     * characters or fewer are left alone. The width gets a 200 px floor, and the size drops by one
     * dp (density px) per step until the text fits in width − 40 px or the size is already below
     * 11 dp.
     */
    public void relayoutWordTv(final TextView tv) {
        if (tv == null)
            return;
        final DisplayMetrics displayMetrics = Utils.getScreenMetrics(mContext);
        final float density = displayMetrics.density;
        final float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int width = tv.getWidth();
                String text = tv.getText().toString();
                Log.d(TAG, "onPreDraw: width:" + width + ",text:" + text);
                // With no text yet the listener stays registered and checks again on the next
                // draw.
                if (text.length() == 0)
                    return true;
                if (width < 200)
                    width = 200;
                if (text.length() > 8)
                    while (tv.getPaint().measureText(text) > width - 40) {
                        // The size is compared before the new one is set, so the last step can go
                        // one dp under the 11 dp limit: at density 3 with a 33 px limit, 34 px
                        // becomes 31 px and the next pass stops.
                        float textSize = tv.getTextSize() - density;
                        if (tv.getTextSize() < minTextSize) {
                            break;
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        tv.setTranslationY(0);
                    }
                // Removed after one measured pass so later draws keep the chosen size.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Callers make sure myNovelBean is set; the cover loads only when a URL exists.
     */
    private void setBookNames() {
        mBookEnglishName.setText(myNovelBean.title);
        if (!Utils.isNull(myNovelBean.cover))
            ImageLoader.getInstances().displayImage(myNovelBean.cover, mCoverView);
        mBookChineseName.setText(myNovelBean.titleCh);
    }

    /**
     * Finds the title bar, tip anchor and bottom bar, builds the price area, shows a loading
     * dialog that is closed after 750 ms, inflates the single view of every fixed card and finally
     * sets the adapter, after initListView has added header and footer.
     */
    private void initView() {
        setStartMainState(false);

        mBackTv = (TextView) findViewById(R.id.back);
        mBackIv = (ImageView) findViewById(R.id.common_title_bar_left_button);
        backView = findViewById(R.id.back_area);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.this.finish();
            }
        });

        // Same status bar spacing for the title bar as for the header.
        if (Utils.needTranslucentStatusBar()) {
            statusbarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (statusbarPlaceholder != null) {
                ((RelativeLayout.LayoutParams) statusbarPlaceholder.getLayoutParams()).height = statusBarHeight;
                statusbarPlaceholder.setVisibility(View.VISIBLE);
            }
        }


        // 优惠券提示控件
        invisibleNoticeLayout = findViewById(R.id.invisible_notice_layout);
        // invisibleNoticeLayout is a hidden view whose laid-out position and size place the
        // floating coupon window; its text view receives the tip template.
        invisibleNoticeTv = (TextView) findViewById(R.id.invisible_notice_tv);
        // The shadow stays hidden until a payment is started.
        wholeShadowIv = (ImageView) findViewById(R.id.whole_shadow);
        wholeShadowIv.setVisibility(View.INVISIBLE);

        mBottomControl = findViewById(R.id.bottom_control_view);
        mBottomControl.setVisibility(View.VISIBLE);
        mBottomReadBuy = (TextView) mBottomControl.findViewById(R.id.book_detail_read_buy);
        mBookReadStateTv = (TextView) mBottomControl.findViewById(R.id.book_read_state_tv);
        mBookReadStateTv.setOnClickListener(this);

        mBottomReadBuy.setOnClickListener(this);
        mBookPricePart = (LinearLayout) findViewById(R.id.book_detail_price_part);
        // The empty listener makes the price area consume taps so they do not reach views behind
        // it; the limit price view inside has its own listener.
        mBookPricePart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        changePriceShow();
        mLoadingDialog = LoadingDialog.createLoadingDialog(this,
                getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 750);
        // Each fixed card is inflated once here and the adapter returns that same view for its
        // row; operation cards are inflated per row in getView.
        mOperationCardA = View.inflate(this, R.layout.book_operation_card_a, null);
        initOperationCardA(mOperationCardA);
        mCommentsCardLayout = View.inflate(this, R.layout.book_card_3, null);
        initReaderCommentLayout(mCommentsCardLayout);
        mHotSaleCardLayout = View.inflate(this, R.layout.book_card_4, null);
        initHotsaleLayout(mHotSaleCardLayout);
        mGuessYouLikeCardLayout = View.inflate(this, R.layout.book_card_5, null);
        initGuessYouLikeLayou(mGuessYouLikeCardLayout);
        mBookDetailCardLayout = View.inflate(this, R.layout.book_card_6, null);
        initBookDetailLayou(mBookDetailCardLayout);
        initNoNetView();

        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);

    }

    /**
     * One button serves two purposes, chosen by its current text: with the refresh text (set when
     * online) it hides the failure view and fetches again; otherwise it opens the system settings.
     */
    private void initNoNetView() {
        mGetDataFailedView = findViewById(R.id.get_data_failed_view);
        mNoNetView = findViewById(R.id.common_alert_network);
        mNetSettingBtn = (Button) mNoNetView
                .findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView
                .findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(view -> {
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mGetDataFailedView.getVisibility() == View.VISIBLE) {
                    mGetDataFailedView.setVisibility(View.GONE);
                    getBookDetailByBookID(true);
                    try {
                        mLoadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Runnable runnable = () -> Utils.startSettings(mContext);
                runnable.run();
            }
        });
    }

    /**
     * A single head image is used as is. With several, dark mode picks the first with typeDayNight
     * 1 and day mode the first with 0, falling back to the first entry; an empty list gives null.
     */
    private TbBookDetailHeadImg getMatchedHeadImageObj() {
        if (tbBookDetailHeadImgList.size() == 1) {
            return tbBookDetailHeadImgList.get(0);
        } else if (tbBookDetailHeadImgList.size() > 1) {
            if (Utils.isDarkMode()) {
                for (int i = 0; i < tbBookDetailHeadImgList.size(); i++) {
                    TbBookDetailHeadImg tbBookDetailHeadImg = tbBookDetailHeadImgList.get(i);
                    if (tbBookDetailHeadImg.typeDayNight == 1)
                        return tbBookDetailHeadImg;
                }
                return tbBookDetailHeadImgList.get(0);
            } else {
                for (int i = 0; i < tbBookDetailHeadImgList.size(); i++) {
                    TbBookDetailHeadImg tbBookDetailHeadImg = tbBookDetailHeadImgList.get(i);
                    if (tbBookDetailHeadImg.typeDayNight == 0)
                        return tbBookDetailHeadImg;
                }
                return tbBookDetailHeadImgList.get(0);
            }
        } else return null;
    }

    /**
     * The bean decides when present; without one, ids strictly between 1000000 and 2000000 count
     * as grammar books.
     */
    private boolean isGrammarBook() {
        if (myNovelBean != null)
            return myNovelBean.isGrammarBook();
        return mBookID > 1000000 && mBookID < 2000000;
    }

    /**
     * 小说本地比对md5
     */
    final void checkNovelMd5() {
        // Keeps the per-book need-update flag in line with the server md5. Offline with a stored
        // local md5, nothing changes; with both md5 values present, the flag follows whether they
        // match. Otherwise, unless a local md5 exists and the flag is already clear, the
        // downloaded file is hashed on a new thread and the hash is stored.
        if (myNovelBean == null)
            return;
        final String md5 = myNovelBean.md5;
        String localFileMd5 = BookUtil.getLocalFileMd5(myNovelBean.bookId);
        if (!Utils.isNetConnectNoMsg(mContext) && !Utils.isNull(localFileMd5)) {
            Log.d(TAG, "checkNovelMd5:  local md5 is made!");
            return;
        }
        if (!Utils.isNull(md5) && !Utils.isNull(localFileMd5) && md5.equals(localFileMd5)) {
            Log.d(TAG, "checkNovelMd5:  md5 is same!");
            BookUtil.setNeedUpdate(myNovelBean.bookId, false);
            return;
        }
        if (!Utils.isNull(md5) && !Utils.isNull(localFileMd5) && !md5.equals(localFileMd5)) {
            Log.d(TAG, "checkNovelMd5:  md5 is NOT same!!!!");
            BookUtil.setNeedUpdate(myNovelBean.bookId, true);
            return;
        }
        if (!Utils.isNull(localFileMd5) && !BookUtil.needUpdate(myNovelBean.bookId)) {
            Log.d(TAG, "checkNovelMd5:  md5 was set not need update!");
            return;
        }
        // Hashing runs off the main thread; a missing file changes nothing, and any exception is
        // swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ebookPath = myNovelBean.getEBookPath();
                    File file = new File(ebookPath);
                    if (file.exists()) {
                        String fileMd5 = Utils.getFileMD5(file);
                        //保存到本地
                        BookUtil.saveLocalFileMd5(myNovelBean.bookId, fileMd5);
                        Log.d(TAG, "run: bookid:" + myNovelBean.bookId + " localMd5:" + fileMd5);
                        // When the server md5 is missing, any computed hash differs from it, so
                        // the flag is set to need update.
                        if (!Utils.isNull(fileMd5) && !fileMd5.equals(md5)) {
                            BookUtil.setNeedUpdate(myNovelBean.bookId, true);
                            Log.d(TAG, "run: bookid:" + myNovelBean.bookId + " NEED UPDATE!!!!");
                        } else if (!Utils.isNull(fileMd5) && fileMd5.equals(md5)) {
                            BookUtil.setNeedUpdate(myNovelBean.bookId, false);
                            Log.d(TAG, "run: bookid:" + myNovelBean.bookId + " dont need update!!!!");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();

    }

    /**
     * Rebuilds mBookItems from scratch and refreshes the list. Fixed order: the cycle card
     * (non-grammar books only), then, online only, tags (if labels exist), comments, hot sale and
     * recommendations (if still flagged), then book info. Operation cards, sorted by position, are
     * inserted at their position or appended when it is past the end: with five fixed cards and
     * positions 1 and 9, the first lands at index 1 and the second goes last.
     */
    private void initCardData() {
        final TbBookDetailHeadImg tbBookDetailHeadImg = getMatchedHeadImageObj();
        if (tbBookDetailHeadImg != null) {
            isHeadImageDark = tbBookDetailHeadImg.typeDayNight == 1;
            if (!Utils.isNull(tbBookDetailHeadImg.imgUrl)) {
                ImageView bookHeadImageIv = (ImageView) mBookInfoHeadView.findViewById(R.id.bookHeadImageIv);
                ImageLoader.getInstances().displayImage(tbBookDetailHeadImg.imgUrl, bookHeadImageIv, false, 0, R.drawable.default_loading_drawable);
            }
        }

        refreshHeadImageColor();

        refreshHeaderLabel();

        mBookItems.clear();
        BookItem item;
        if (!isGrammarBook()) {
            item = new BookItem();
            item.type = BookItem.BOOK_CARD_TYPE_CYCLE;
            mBookItems.add(item);
        } else if (isGrammarBook()) {
            // Grammar books use buttons inside the header instead of the cycle card, so
            // freeReadTv, mTaskView and buttonSplit are pointed at those views for the state
            // setters.
            ImageView grammar_book_split = (ImageView) mBookInfoHeadView.findViewById(R.id.grammar_book_split);
            grammar_book_split.setVisibility(View.VISIBLE);
            View grammar_book_bottom_button_rl = mBookInfoHeadView.findViewById(R.id.grammar_book_bottom_button_rl);
            grammar_book_bottom_button_rl.setVisibility(View.VISIBLE);

            freeReadTv = (TextView) grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_free_read_tv);
            freeReadTv.setOnClickListener(this);
            mTaskView = grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_task_jump);
            mTaskView.setOnClickListener(this);
            buttonSplit = grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_button_split);

        }
        // Offline, only the cycle card, book info and operation cards are listed.
        if (Utils.isNetConnectNoMsg(mContext)) {
            if (myNovelBean != null && myNovelBean.labelBeans != null && myNovelBean.labelBeans.size() > 0) {
                item = new BookItem();
                item.type = BookItem.BOOK_CARD_TYPE_TAGS;
                mBookItems.add(item);
            }

            item = new BookItem();
            item.type = BookItem.BOOK_CARD_TYPE_COMMENT;
            mBookItems.add(item);
            if (hasHotSaleLikeCard) {
                mHotsaleBookItem = new BookItem();
                mHotsaleBookItem.type = BookItem.BOOK_CARD_TYPE_HOTSALE;
                mBookItems.add(mHotsaleBookItem);
            }

            if (hasGuessYouLikeCard) {
                item = new BookItem();
                item.type = BookItem.BOOK_CARD_TYPE_GUESSULIKE;
                mBookItems.add(item);
            }
        }

        item = new BookItem();
        item.type = BookItem.BOOK_CARD_TYPE_BOOKINFO;
        mBookItems.add(item);

        // Without the cycle card at index 0, grammar book positions are moved down by one so the
        // cards keep their place relative to the fixed cards.
        if (isGrammarBook()) {
            for (int i = 0; i < bookDetailOperationVOs.size(); i++) {
                BookDetailOperationVO bookDetailOperationVO = bookDetailOperationVOs.get(i);
                if (bookDetailOperationVO.position >= 1) {
                    bookDetailOperationVO.position -= 1;
                }
            }
        }

        // Inserting in ascending order makes each card's position its final index when positions
        // are distinct and in range, because each later insert happens at a higher index and does
        // not shift the earlier ones.
        for (int i = 0; i < bookDetailOperationVOs.size(); i++) {
            BookDetailOperationVO bookDetailOperationVO = bookDetailOperationVOs.get(i);
            Log.d(TAG, "initCardData: title:" + bookDetailOperationVO.cardTitle + ", position:" + bookDetailOperationVO.position + ", size:" + mBookItems.size());
            if (bookDetailOperationVO.position >= mBookItems.size())
                mBookItems.add(bookDetailOperationVO);
            else mBookItems.add(bookDetailOperationVO.position, bookDetailOperationVO);
        }
        myAdapter.notifyDataSetChanged();
    }

    private void refreshHeadImageColor() {
        // 只计算颜色，结果未被使用
        Color.parseColor("#333333");
        TbBookDetailHeadImg matchedHeadImageObj = getMatchedHeadImageObj();
        if (matchedHeadImageObj != null) {
            if (isHeadImageDark) {
                Color.parseColor("#ffffff");
            } else {
                Color.parseColor("#333333");
            }
        } else {
            if (Utils.isDarkMode()) {
                ThemeUtil.getThemeColor(mContext, R.color.color_5);
            }
        }

    }

    /**
     * Fetches the supplement data: head images, word-count cycle entries, labels, operation cards
     * and the tip template. The signature is the MD5 of the key, the timestamp from the common
     * params, a shared constant from Const, the uid and the book id, joined in that order.
     * Failures are only logged, so cached data stays in place.
     */
    private void loadBookOperationData() {
        Log.d(TAG, "loadBookOperationData: ...");
        String url = UrlConst.SERVICE_URL + "/yuedu/book/detail/supplement";
        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(mContext);
        commonParams.put("key", "1000005");
        commonParams.put("bookId", "" + mBookID);
        commonParams.put("tag", "0");
        String md5 = "1000005" + commonParams.get("timestamp") + Const.secret + Utils.getUID(BookDetailActivity.this) + mBookID;
        Log.d(TAG, "loadBookDetail: bookId:" + mBookID);
        String signature = MD5Calculator.calculateMD5(md5);
        commonParams.put("signature", signature);
        OkHttpUtils.get().params(commonParams).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "loadBookOperationData onError:", e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("tbBookDetailHeadImg") || jsonObject.has("tbBookWordsIndex") || jsonObject.has("bookDetailOperationVO"))
                        parseOperationData(jsonObject, false);

                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }
            }
        });
    }

    /**
     * Replaces each list only when its array is present; a non-object element throws, and the
     * callers' catch drops the rest of the parse. Operation cards copy cardType into type so the
     * adapter picks the layout. Only network data with word entries or operation cards is saved
     * for loadCachedData, and only network data triggers a card rebuild.
     */
    private void parseOperationData(JSONObject jsonObject, boolean fromCache) throws JSONException {
        JSONArray tbBookDetailHeadImgArray = jsonObject.optJSONArray("tbBookDetailHeadImg");
        if (tbBookDetailHeadImgArray != null) {
            tbBookDetailHeadImgList.clear();
            for (int i = 0; i < tbBookDetailHeadImgArray.length(); i++) {
                JSONObject imgJsonObject = (JSONObject) tbBookDetailHeadImgArray.get(i);
                TbBookDetailHeadImg tbBookDetailHeadImg = new TbBookDetailHeadImg();
                tbBookDetailHeadImg.id = imgJsonObject.optInt("id");
                tbBookDetailHeadImg.buttonColorType = imgJsonObject.optInt("buttonColorType"); //头图按钮底色
                tbBookDetailHeadImg.bookId = imgJsonObject.optString("bookId");
                tbBookDetailHeadImg.imgUrl = imgJsonObject.optString("imgUrl");
                tbBookDetailHeadImg.fontColorType = imgJsonObject.optInt("fontColorType"); //头图内标题颜色
                tbBookDetailHeadImg.typeDayNight = imgJsonObject.optInt("typeDayNight"); //头图图片深浅
                tbBookDetailHeadImgList.add(tbBookDetailHeadImg);
            }
        }

        JSONArray tbBookWordsIndexArray = jsonObject.optJSONArray("tbBookWordsIndex");
        if (tbBookWordsIndexArray != null) {
            tbBookWordsIndices.clear();
            for (int i = 0; i < tbBookWordsIndexArray.length(); i++) {
                JSONObject tbBookWordsIndexObject = (JSONObject) tbBookWordsIndexArray.get(i);
                TbBookWordsIndex tbBookWordsIndex = new TbBookWordsIndex();
                tbBookWordsIndex.bookId = tbBookWordsIndexObject.optString("bookId");
                tbBookWordsIndex.tag = tbBookWordsIndexObject.optString("tag");
                tbBookWordsIndex.count = tbBookWordsIndexObject.optInt("uniqueCount");
                tbBookWordsIndices.add(tbBookWordsIndex);
            }
        }
        // lableContent 标签内容
        JSONArray tbBookPublicLabel = jsonObject.optJSONArray("tbBookPublicLabel");
        if (tbBookPublicLabel != null && tbBookPublicLabel.length() > 0) {
            JSONObject jsonObject1 = (JSONObject) tbBookPublicLabel.get(0);
            mLableContent = jsonObject1.optString("lableContent");
            if (mLableContent == null || mLableContent.equalsIgnoreCase("null")) {
                mLableContent = "";
            }
        }


        JSONArray operationDetailObjectArray = jsonObject.optJSONArray("bookDetailOperationVO");
        if (operationDetailObjectArray != null) {
            bookDetailOperationVOs.clear();
            for (int i = 0; i < operationDetailObjectArray.length(); i++) {
                JSONObject operationJsonObject = (JSONObject) operationDetailObjectArray.get(i);
                Log.d(TAG, "operationJsonObject: " + operationJsonObject);
                BookDetailOperationVO bookDetailOperationVO = new BookDetailOperationVO();
                bookDetailOperationVO.position = operationJsonObject.optInt("position");
                bookDetailOperationVO.cardType = operationJsonObject.optInt("cardType");
                bookDetailOperationVO.type = bookDetailOperationVO.cardType;
                bookDetailOperationVO.cardTitle = operationJsonObject.optString("cardTitle");
                bookDetailOperationVO.cardContent = operationJsonObject.optString("cardContent");
                bookDetailOperationVO.cardImg = operationJsonObject.optString("cardImg");
                bookDetailOperationVO.jumpType = operationJsonObject.optInt("jumpType");
                bookDetailOperationVO.jumpUrl = operationJsonObject.optString("jumpUrl");
                bookDetailOperationVOs.add(bookDetailOperationVO);
            }

        }
        // Ascending order is what makes initCardData's insert-by-position put each card at its
        // intended index.
        Collections.sort(bookDetailOperationVOs, new Comparator<BookDetailOperationVO>() {
            @Override
            public int compare(BookDetailOperationVO o1, BookDetailOperationVO o2) {
                return o1.position - o2.position;
            }
        });

        bookDetailBuyOfficial = jsonObject.optString("bookDetailBuyOfficial");
        tbBookWordsIndexTitle = jsonObject.optString("tbBookWordsIndexTitle");

        Log.d(TAG, "parseOperationData: bookDetailBuyOfficial:" + bookDetailBuyOfficial);
        Log.d(TAG, "parseOperationData: tbBookDetailHeadImgList.size:" + tbBookDetailHeadImgList.size());
        Log.d(TAG, "parseOperationData: tbBookWordsIndices.size:" + tbBookWordsIndices.size());
        Log.d(TAG, "parseOperationData: bookDetailOperationVOs.size:" + bookDetailOperationVOs.size());

        if (!Utils.isNull(bookDetailBuyOfficial) && invisibleNoticeTv != null)
            invisibleNoticeTv.setText(bookDetailBuyOfficial);
        // An empty network reply does not overwrite a useful cached copy.
        if (!fromCache && (tbBookWordsIndices.size() > 0 || bookDetailOperationVOs.size() > 0))
            KApp.getApplication().saveTextData("book_detail_" + mBookID, jsonObject.toString());
        if (!fromCache)
            onNewOperationCardDataLoaded();

    }


    /**
     * Adds the tip straight to the window manager at absolute coordinates from the top-left.
     * Because it is not focusable and watches outside touches, a tap elsewhere reaches it as
     * ACTION_OUTSIDE and closes it. The animation style is applied in a post after the view is
     * attached, through updateViewLayout; s replaces the layout's own text only when non-empty.
     */
    public void showNextWindow(Context context, int x, int y, int width, int height, String s) {

        mWindowParams = new WindowManager.LayoutParams();

        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowParams.x = x;
        mWindowParams.y = y;
        mWindowParams.width = width;
        mWindowParams.height = height;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        // 获取WindowManager
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mMainView = LayoutInflater.from(context).inflate(R.layout.book_detail_coupon_layout, null);
        mWindowManager.addView(mMainView, mWindowParams);
        mMainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow();
                }
                return false;
            }
        });

        mMainView.post(new Runnable() {
            @Override
            public void run() {
                //添加动画并更新view布局
                int anInt = R.style.dailyNextWindowAnimation;
                try {
                    mWindowParams.windowAnimations = anInt;
                    mWindowManager.updateViewLayout(mMainView, mWindowParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView content = (TextView) mMainView.findViewById(R.id.notice_content);
        //根据数据决定是否显示
        if (!TextUtils.isEmpty(s)) {
            content.setText(s);
        }

    }

    /**
     * Failures, such as the view never having been added, are printed and ignored.
     */
    public void closeWindow() {
        try {
            mWindowManager.removeView(mMainView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Server operation card; as a BookItem it can sit in mBookItems, and its type, copied from
     * cardType, picks the image, text or jump-image layout.
     */
    class BookDetailOperationVO extends BookItem {
        /**
         * 卡片标题
         */
        String cardTitle;
        /**
         * 卡片内容
         */
        String cardContent;
        /**
         * 卡片图片
         */
        String cardImg;
        /**
         * 跳转类型
         */
        int jumpType;
        /**
         * 跳转url
         */
        String jumpUrl;
        /**
         * 卡片类型
         */
        int cardType;
    }

    /**
     * One entry of the word-count cycle card; count comes from "uniqueCount".
     */
    class TbBookWordsIndex {
        /**
         * 标签内容
         */
        String tag;
        /**
         * 计数
         */
        int count;
        /**
         * bookId
         */
        String bookId;
    }

    /**
     * Head image choice data; typeDayNight drives getMatchedHeadImageObj and isHeadImageDark.
     */
    class TbBookDetailHeadImg {
        /**
         * id
         */
        int id;
        /**
         * 头图按钮底色
         */
        int buttonColorType;
        /**
         * bookId
         */
        String bookId;
        /**
         * 头图URL
         */
        String imgUrl;
        /**
         * 头部内容颜色
         */
        int fontColorType;
        /**
         * 头图图片深浅（0 浅 1 深）
         */
        int typeDayNight;
    }

    /**
     * Clears the flag so later rebuilds skip the card, and removes the current hot-sale entry if
     * it is listed.
     */
    private void removeHotsaleCard() {
        hasHotSaleLikeCard = false;
        if (mBookItems.size() > 0 && mBookItems.contains(mHotsaleBookItem) && myAdapter != null) {
            mBookItems.remove(mHotsaleBookItem);
            myAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The failure view's wording follows connectivity: online it offers a refresh, offline a
     * settings shortcut; initNoNetView tells the two apart by this button text.
     */
    private void showViewForGetContentFailed() {
        dismissShowDialog();
        mGetDataFailedView.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(mContext)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Builds the reader line as HTML. Missing readers show the formatted zero text; with label
     * content an inline image separates count and label, except on SDK 16 and older, where three
     * spaces do. The ImageGetter ignores the image source and returns a light or dark separator of
     * 37 by 36 px depending on the head image.
     */
    private void refreshHeaderLabel() {
        if (myNovelBean == null) return;
        String readers = "";
        if (TextUtils.isEmpty(myNovelBean.readers)) {
            readers = String.format(getResources().getString(R.string.my_novel_readers), "0");

        } else {
            if (Utils.isNull(mLableContent)) {
                readers = myNovelBean.readers + "人已读";
            } else {
                readers = myNovelBean.readers + "人已读" + "<img src='2131232992'>" + mLableContent;
                if (Build.VERSION.SDK_INT <= 16) {
                    readers = myNovelBean.readers + "人已读" + "   " + mLableContent;
                }
            }
        }
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @SuppressWarnings("deprecation")
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                if (isHeadImageDark()) {
                    drawable = getResources().getDrawable(R.drawable.readers_split_light);
                } else {
                    drawable = getResources().getDrawable(R.drawable.readers_split);
                }
                drawable.setBounds(0, 0, 37, 36);
                return drawable;
            }
        };
        Spanned spanned = Html.fromHtml(readers, imgGetter, null);
        mReadNumber.setText(spanned);
    }

    private boolean setData() {
        Log.d(TAG, "setData: ...");
        // 将内容显示在屏幕上
        if (mDestroyed) {
            return false;
        }
        mBookID = myNovelBean.bookId;

        setBookNames();
        refreshBuyState();
        refreshHeaderLabel();
        setBookTagData();
        if (mBookJumpInfo != null) {
            setBuyVipText(false);
        }

        if (TextUtils.isEmpty(myNovelBean.copyright)
                && TextUtils.isEmpty(myNovelBean.authorName)
                && TextUtils.isEmpty(myNovelBean.words)) {
            mBookInfoView.setVisibility(View.GONE);
        } else {
            mBookInfoView.setVisibility(View.VISIBLE);
            mCopyright.setText(myNovelBean.copyright);
            mAuthorName.setText(myNovelBean.authorName);
            mNumberCount.setText(myNovelBean.words);

            if (!Utils.isNull(myNovelBean.buyAddr) && !Utils.isNull(myNovelBean.buyTitle))
                mBookAddress.setText(myNovelBean.buyTitle);
            else mBookAddress.setVisibility(View.GONE);
        }

        Log.d(TAG, "setData: .... mBookItems.size:" + mBookItems.size());
        myAdapter.notifyDataSetChanged();

        getBookBuyState(0);

        getBookReviewNumber(0);

        // 注册刷新广播
        IntentFilter intentFilter = new IntentFilter("fresh");

        intentFilter.addAction("book_State");
        intentFilter.addAction("buy_success");
        intentFilter.addAction("com.velberia.pay.price.wrong");
        mLoginBroadcast = new LoginBroadcast();
        registerLocalBroadcast(mLoginBroadcast, intentFilter);
        return true;
    }

    /**
     * Description and tag rows of the header. Tags get colours cycled by index modulo 5, so tag 6
     * takes the same pair as tag 1.
     */
    private void setBookTagData() {
        if (myNovelBean == null) {
            return;
        }
        if (TextUtils.isEmpty(myNovelBean.description)) {
            mTagDescriptionChildView.setVisibility(View.GONE);
        } else {
            mTagDescriptionChildView.setVisibility(View.VISIBLE);
            mBookRecommendContentLayout.setText("内容推荐: " + myNovelBean.description);
        }

        if (myNovelBean.labelBeans == null || myNovelBean.labelBeans.size() <= 0) {
            mTagLinearLayout.setVisibility(View.GONE);
        } else {
            mTagLinearLayout.setVisibility(View.VISIBLE);
            mTagLinearLayout.removeAllViews();
            for (int i = 0; i < myNovelBean.labelBeans.size(); i++) {
                EbookLabelBean bean = myNovelBean.labelBeans.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.book_detail_head_tag_view, null);
                TextView tagTextView = (TextView) view.findViewById(R.id.tag_text_view);
                tagTextView.setText(bean.text);
                tagTextView.setTextColor(getTagTextColor(i));
                tagTextView.getBackground().setColorFilter(getTagBgColor(i), PorterDuff.Mode.SRC_ATOP);
                tagTextView.setOnClickListener((view1) -> {
                });
                mTagLinearLayout.addView(view);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The read/buy, free-read and price-view clicks reset isFromCycle, so only the cycle card's
     * own listener leaves it true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ebook_address:
                if (myNovelBean == null) {
                    return;
                }
                Intent intent = new Intent(this, MessageDetailActivity.class);
                intent.putExtra("url", myNovelBean.buyAddr);
                startActivity(intent);
                Utils.addIntegerTimes(this,
                        "note-paperbook-click", 1);
                break;
            case R.id.book_detail_task_jump:
            case R.id.grammar_book_task_jump:
                statisticCard("click", mOperationCardA);
                if (BaseUtils.isLogin(mContext)) {
                    Utils.addIntegerTimes(mContext, "noveldetail-freepay-click", 1);
                    // The price, held as yuan text, goes to the task page in cents: "12.5" becomes
                    // 1250.
                    if (!TextUtils.isEmpty(myNovelBean.price)) {
                        Utils.startTaskActivity(mContext, mBookID, 0, (int) (Float.valueOf(myNovelBean.price) * 100), myNovelBean.title);
                    } else {
                        KToast.show(this, "图书价格异常");
                    }
                } else {
                    startActivity(new Intent(this, Login.class));
                    KToast.show(this, getString(R.string.free_task_need_login));
                }
                break;
            // Opens the VIP page, using the jump info's URL and type when present; the pay trace
            // is recorded first.
            case R.id.book_detail_member_jump:
                if (!Utils.isNetConnect(mContext))
                    return;
                String url = UrlConst.MY_URL + "/vip/vip2";
                int jumpType = 0;
                if (mBookJumpInfo != null) {
                    if (!TextUtils.isEmpty(mBookJumpInfo.jumpUrl))
                        url = mBookJumpInfo.jumpUrl;
                    jumpType = mBookJumpInfo.jumpType;
                }
                PayTraceEditor.newInstance().addBuyTrace(mBookJumpInfo);
                Utils.urlJumpVipWeb(mContext, jumpType, url, "", -1L);
                break;
            case R.id.book_detail_read_buy:
            case R.id.book_read_state_tv:
                isFromCycle = false;
                onBuyOrReadButtonClicked();
                break;
            case R.id.grammar_book_free_read_tv:
            case R.id.book_detail_free_read_tv:
                isFromCycle = false;
                // The free-read button doubles as add-to-desk once the book is bought;
                // setFreeReadBuyState sets its text, and this text comparison picks the action.
                String btnText = freeReadTv.getText().toString();
                if (btnText.equals(getString(R.string.book_detail_free_read_text))) {
                    onFreeReadButtonClicked();
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("book_read").eventType(EventType.GENERAL)
                            .eventParam("title", myNovelBean != null ? myNovelBean.title : "").eventParam("type", "trail")
                            .eventParam("id", myNovelBean != null ? myNovelBean.bookId : 0)
                            .build());
                    if (isGrammarBook())
                        Utils.addIntegerTimes(KApp.getApplication(), "phrasebook_detail_try", 1);
                } else if (btnText.equals(getString(R.string.book_add_to_desk))) {
                    onAddToDeskButtonClicked();
                }
                statisticCard("click", mOperationCardA);
                break;
        }
    }

    /**
     * Reports a card event using the BookItem stored as the view's tag; only the cycle card and
     * operation cards carry a tag, so other views are skipped.
     */
    private void statisticCard(String clickShow, View view) {
        Log.e(TAG, "statisticCard: ...." + clickShow);
        if (view == null)
            return;
        BookItem tag = (BookItem) view.getTag();
        if (tag == null) {
            Log.d(TAG, "statisticCard: no tag!");
            return;
        }
        String cardId = "" + tag.id;
        int position = tag.position;
        String cardType = "" + tag.type;
        if (tag instanceof BookDetailOperationVO) {
            BookDetailOperationVO vo = (BookDetailOperationVO) tag;
        }
        statistic(clickShow, cardId, cardType, position);
    }

    /**
     * Sends one real-time event with action, card type, row position, book id and name, a count of
     * 1, the current date and the time in ms.
     */
    private void statistic(String clickShow, String cardId, String cardType, int position) {
        Log.w(TAG, "statistic: ...." + clickShow + ", cardId:" + cardId + ", cardType:" + cardType + ", position:" + position);
        TreeMap<String, String> params = new TreeMap<>();

        params.put("type", "book_detail");
        params.put("action_type", clickShow + "");// show or click
        params.put("card_type", cardType);
        params.put("postion", position + "");
        params.put("book_id", mBookID + "");
        if (myNovelBean != null)
            params.put("book_name", myNovelBean.title);
        params.put("times", "1");
        params.put("date", Utils.getCurrentDate());
        params.put("now", System.currentTimeMillis() + "");
        RealTimeStatistics.sendData(KApp.getApplication(), params);
    }

    /**
     * Checks whether a downloaded copy is stale before opening it. If the local file md5 differs
     * from the server md5, and the book was neither just downloaded nor left over from a failed
     * delete, a dialog offers an update or opening anyway. Otherwise both one-shot flags are
     * cleared and the reader opens.
     */
    private void startEbookActivity() {
        boolean justFinished = BookUtil.isBookJustFinishDownload(mBookID);
        boolean delLocalFailed = BookUtil.isBookJustDeleteFail(mBookID);
        String localFileMd5 = BookUtil.getLocalFileMd5(mBookID);

        Log.d(TAG, "startEbookActivity: mBookID:" + mBookID + ", justFinished:" + justFinished + ", deleteLocalFailed:" + delLocalFailed);
        Log.d(TAG, "localFileMd5:" + localFileMd5);
        Log.d(TAG, "online.  Md5:" + myNovelBean.md5);
        //意外情况
        if (!justFinished && !delLocalFailed && !Utils.isNull(localFileMd5) && !Utils.isNull(myNovelBean.md5) && !localFileMd5.equals(myNovelBean.md5))
            KCommonDialog.showDialog(mContext, "友情提示", "检测到该书有更新数据<br>小词建议您进行联网更新", () -> doNovelBookUpdate(),
                    () -> realStartEbookActivity(), "更新", "取消", true, true, true, false, false, true);
        else {
            BookUtil.setBookJustDeleteFail(mBookID, false);
            BookUtil.setBookJustFinishDownload(mBookID, false);
            realStartEbookActivity();
        }
    }

    /**
     * Deletes book, license and word list, then reruns the read or free-read path, which downloads
     * again because the files are gone. File.delete reports failure by returning false, so the
     * delete-failed flag is set only when an exception is thrown, such as for a null path.
     */
    private void doNovelBookUpdate() {
        //删除文件
        try {
            String ebookPath = myNovelBean.getEBookPath();
            String licensePath = myNovelBean.getEBookLicensePath();
            String wordListFile = myNovelBean.getEBookWordPath();
            new File(ebookPath).delete();
            new File(licensePath).delete();
            new File(wordListFile).delete();
        } catch (Exception e) {
            e.printStackTrace();
            BookUtil.setBookJustDeleteFail(mBookID, true);
        }
        //开始阅读或下载
        if (isBookBuy())
            onBuyOrReadButtonClicked();
        else onFreeReadButtonClicked();
    }

    /**
     * The reader receives the bean, the isWord flag from useIsWordFlag and whether task exchange
     * is on for this book.
     */
    private void realStartEbookActivity() {
        Intent intent = new Intent(this, EBookActivity.class);
        intent.putExtra("bean", myNovelBean);
        intent.putExtra("isWord", useIsWordFlag());
        intent.putExtra("taskState", checkBookTaskState(mExchangeType));
        startActivity(intent);
    }

    /**
     * Full-read path; a user who is not logged in is sent to login. Bought, with files present: a
     * copy that Utils.getBookIsBuy accepts opens directly, while any other copy is downloaded
     * again online or opened as is offline; without files it downloads when online. Not bought:
     * online, it starts payment with the limit view's live price when that view exists and sets
     * isGoToPay for the shadow in onPause.
     */
    private void onBuyOrReadButtonClicked() {
        if (myNovelBean == null)
            return;
        myNovelBean.probation = false;
        if (BaseUtils.isLogin(this)) {
            // 跳到阅读界面
            if (isBookBuy()) {
                if (getBookExist()) {
                    if (Utils.getBookIsBuy(myNovelBean)) {
                        myNovelBean.isBuy = true;
                        startEbookActivity();
                        Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_read");
                    } else {
                        if (Utils.isNetConnect(this)) {
                            myNovelBean.isBuy = true;
                            new BookDownUtil().downBoonAndlicense(this, myNovelBean);
                            Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_download");
                        } else {
                            startEbookActivity();
                            Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_read");
                        }
                    }
                    Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clickread", 1);
                } else {
                    if (Utils.isNetConnect(this)) {
                        myNovelBean.isBuy = true;
                        new BookDownUtil().downBoonAndlicense(this, myNovelBean);
                        Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_download");
                    }
                }
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("book_read").eventType(EventType.GENERAL)
                        .eventParam("title", myNovelBean != null ? myNovelBean.title : "").eventParam("type", "purchased")
                        .eventParam("id", myNovelBean != null ? myNovelBean.bookId : 0)
                        .build());

            } else {// 跳到购买界面
                if (Utils.isNetConnect(this)) {
                    isGoToPay = true;
                    String payTitle = myNovelBean.titleCh;
                    String description = TextUtils.isEmpty(myNovelBean
                            .description) ? "" : myNovelBean
                            .description;
                    String price = myNovelBean.price;
                    if (mBookLimitPriceView != null) {
                        price = mBookLimitPriceView.getRealTimePrice();
                    }
                    Utils.startNewPay(this, payTitle, description,
                            price, myNovelBean.vipPrice, "" + myNovelBean.bookId, "", 0, myNovelBean.goodId);
                    Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_pay");
                }
            }
        } else {
            startActivity(new Intent(this, Login.class));
            KToast.show(this, getString(R.string.buy_read_need_login));
        }
    }

    /**
     * True only for reads started from the cycle card with at least three entries whose first
     * count is over 50: a count of 51 passes, 50 does not.
     */
    private boolean useIsWordFlag() {
        if (isFromCycle && tbBookWordsIndices.size() >= 3) {
            TbBookWordsIndex tbBookWordsIndex = tbBookWordsIndices.get(0);
            if (tbBookWordsIndex.count > 50)
                return true;
        }
        return false;
    }

    private void onAddToDeskButtonClicked() {
        addShortcut();
    }

    /**
     * Trial path, marking the bean as probation. Without local files it downloads the trial when
     * online. With files that Utils.getBookIsBuy accepts, it deletes book and license, resets
     * progress to chapter 1 and downloads the trial; with other files it opens the reader
     * directly.
     */
    private void onFreeReadButtonClicked() {
        if (myNovelBean == null)
            return;
        myNovelBean.probation = true;
        if (BaseUtils.isLogin(this)) {
            Statistic.addHotWordTime(this, myNovelBean.bookId + "novel_taste");
            // 判断是否下载
            if (!getBookExist()) {
                if (Utils.isNetConnect(this)) {
                    Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clicktry", 1);
                    myNovelBean.isBuy = false;
                    new BookDownUtil().downBoonAndlicense(this, myNovelBean);
                }
            } else {
                if (Utils.getBookIsBuy(myNovelBean)) {
                    deleteEbookAndLicense();
                    DBManage.getInstance(mContext).updateEBookReadingProgress("" + mBookID, 1, 0, 0);// 从第一章开始
                    if (Utils.isNetConnect(this)) {
                        Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clicktry", 1);
                        myNovelBean.isBuy = false;
                        new BookDownUtil().downBoonAndlicense(this, myNovelBean);
                    }
                } else {
                    Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clicktry", 1);
                    startEbookActivity();
                }
            }

        } else {
            // 跳到登录界面
            startActivity(new Intent(this, Login.class));
            KToast.show(this, getString(R.string.free_read_need_login));
        }
    }

    /**
     * mDestroyed is set first so queued Handler work ends early; the dialog's listeners and
     * messages are cleared so it holds no references back into this activity.
     */
    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mLoginBroadcast != null) {
            unregisterLocalBroadcast(mLoginBroadcast);
        }
        removeFromKApp();
        super.onDestroy();
        handler.removeMessages(0);
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog.setOnDismissListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog.setDismissMessage(null);
        }
    }

    /**
     * Comment list URL for this book; only totalCount of the reply is used, so a count of 3 keeps
     * the reply small. The signature is the MD5 of the key, the timestamp in seconds and a shared
     * constant from Const.
     */
    private String getBookReviewUrl(int offSet, int count) {
        StringBuffer urlSb = new StringBuffer();
        urlSb.append(UrlConst.SERVICE_URL + "/yuedu/get/good/list?");
        urlSb.append("wid=" + mBookID);
        urlSb.append("&zid=20");
        urlSb.append("&id=" + offSet);
        urlSb.append("&count=" + count);
        urlSb.append("&key=1000005");
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        urlSb.append("&signature="
                + MD5Calculator.calculateMD5("1000005" + timestamp
                + Const.AUTH_SECRET));
        urlSb.append("&timestamp=" + timestamp);
        return urlSb.toString();
    }

    /**
     * Purchase check URL; the signature adds uid and book id after the key, the timestamp and the
     * same Const constant.
     */
    public static String getBookStatusUrl(int bookID) {
        StringBuffer urlSb = new StringBuffer();
        String uid = Utils.getUID();
        urlSb.append(UrlConst.SERVICE_URL + "/yuedu/book/isbuy?");
        urlSb.append("uid=" + uid);
        urlSb.append("&bookId=" + bookID);
        urlSb.append("&key=1000005");
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        urlSb.append("&signature="
                + MD5Calculator.calculateMD5("1000005" + timestamp
                + Const.AUTH_SECRET + uid + bookID));
        urlSb.append("&timestamp=" + timestamp);
        return urlSb.toString();
    }

    /**
     * Asks the server whether the logged-in user bought the book; nothing happens offline or
     * logged out. The reply is a plain integer, 1 meaning bought, and is stored in mISBuyState,
     * RecentWatchingManager and a saved string keyed by uid plus book id, which isBookBuy reads
     * while the state is still -1. Every outcome, including the last failed retry, ends with a
     * buy-state refresh message.
     */
    private void getBookBuyState(int number) {
        if (Utils.isNetConnectNoMsg(mContext) && BaseUtils.isLogin(this)) {
            final int numberTimes = number + 1;
            String urlStr = getBookStatusUrl(mBookID);

            OkHttpUtils.get().url(urlStr).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //重试机制
                    if (numberTimes < BOOK_REVIEW_NUMBER) {
                        getBookBuyState(numberTimes);
                    } else {
                        handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_GET_BUY_STATE);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        int result = Integer.parseInt(response);
                        if (result == 1) {
                            mISBuyState = 1;
                            myNovelBean.isBuy = true;
                            RecentWatchingManager.setBookAlreadyBuy(myNovelBean.bookId);
                            Utils.saveString(BookDetailActivity.this, Utils.getUID() + myNovelBean.bookId, "" + myNovelBean.bookId);
                        } else {
                            mISBuyState = 0;
                            RecentWatchingManager.setBookNotBuy(myNovelBean.bookId);
                            Utils.saveString(BookDetailActivity.this, Utils.getUID() + myNovelBean.bookId, "");
                        }
                        handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_GET_BUY_STATE);
                    } catch (Exception e) {
                        if (numberTimes < BOOK_REVIEW_NUMBER) {
                            getBookBuyState(numberTimes);
                        } else {
                            handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_GET_BUY_STATE);
                        }
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Reads totalCount into mCommentNumber, with up to three attempts in all; the last failure
     * still sends the message, so the zero text or the old count is shown.
     */
    private void getBookReviewNumber(int number) {
        String urlStr = getBookReviewUrl(0, 3);
        final int numberTimes = number + 1;
        OkHttpUtils.get().url(urlStr).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                //重试机制
                if (numberTimes < BOOK_REVIEW_NUMBER) {
                    getBookReviewNumber(numberTimes);
                } else {
                    handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_NUMBER);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mCommentNumber = jsonObject.optLong("totalCount");

                    handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_NUMBER);

                } catch (Exception e) {
                    if (numberTimes < BOOK_REVIEW_NUMBER) {
                        getBookReviewNumber(numberTimes);
                    } else {
                        handler.sendEmptyMessage(MESSAGE_GET_BOOK_REVIEW_NUMBER);
                    }
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks the hot-sale tool for 6 books into the hot-sale card; the result comes back through
     * gethotbookInterface.
     */
    private void loadHotSale() {
        HotBookSaleTool.getHotBookSale(mContext, 6, mHotSaleBookLinearLayout, handler, gethotbookInterface, true);
    }

    /**
     * Posts to the Handler: success shows the group, failure removes the card, and both end the
     * load chain with MESSAGE_GET_HOT_BOOK.
     */
    HotBookSaleTool.GetHotBookSaleInterface gethotbookInterface = new HotBookSaleTool.GetHotBookSaleInterface() {
        @Override
        public void getHotBookSaleResult(final boolean b) {
            Log.d(TAG, "getHotBookSale: ok? " + b);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (b)
                        mHotSaleBookGroup.setVisibility(View.VISIBLE);
                    else removeHotsaleCard();
                    handler.sendEmptyMessage(MESSAGE_GET_HOT_BOOK);
                }
            });
        }
    };

    /**
     * A book counts as downloaded only when both the book file and its license exist.
     */
    private boolean getBookExist() {
        return Utils.judgeEbookExist("" + mBookID, myNovelBean.title) && Utils.judgeLicenseExist("" + mBookID, myNovelBean.title);
    }

    /**
     * Resets the once-per-resume show counters and the payment shadow. After an earlier pause,
     * with data shown, buy state is refreshed so the buttons reflect changes made while paused.
     * Online with the failure view showing, loading is retried; offline the reader count is
     * hidden.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "on resume...");
        Log.d(TAG, "resume: bookid:" + mBookID);
        super.onResume();
        KApp.getApplication().addBuyPath("17");
        attachedCount = 0;
        attachedOperationCardImageCount = 0;
        attachedOperationCardTextCount = 0;
        isGoToPay = false;
        wholeShadowIv.setVisibility(View.INVISIBLE);
        if (mPauseState && myNovelBean != null
                && mGetDataFailedView.getVisibility() == View.GONE) {
            refreshBuyState();
        }
        if (Utils.isNetConnectNoMsg(this)) {
            if (mGetDataFailedView.getVisibility() == View.VISIBLE) {
                mGetDataFailedView.setVisibility(View.GONE);
                getBookDetailByBookID(true);
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mReadNumber.setVisibility(View.INVISIBLE);
        }
        if (myAdapter != null)
            myAdapter.notifyDataSetChanged();
    }

    /**
     * The shadow covers the page while the payment page is open. Only the first pause counts the
     * enter statistic, split by bought or not.
     */
    @Override
    protected void onPause() {
        if (isGoToPay)
            wholeShadowIv.setVisibility(View.VISIBLE);
        if (!mPauseState) {
            mPauseState = true;
            if (isBookBuy())
                Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_enter_buydone", 1);
            else
                Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_enter_beforebuy", 1);
        }
        super.onPause();
    }

    /**
     * The server answer wins once known. While it is unknown (-1), a logged-in user with a saved
     * purchase string or a bean marked bought counts as owner unless RecentWatchingManager marks
     * the book not bought; anything else is false.
     */
    private boolean isBookBuy() {
        switch (mISBuyState) {
            case -1:
                if (BaseUtils.isLogin(mContext) && myNovelBean != null) {
                    String uid = Utils.getString(BookDetailActivity.this, Utils.getUID() + myNovelBean.bookId, "");
                    if (!TextUtils.isEmpty(uid) || myNovelBean.isBuy) {
                        if (RecentWatchingManager.isBookNotBuy(myNovelBean.bookId)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
                return false;
            case 0:
                return false;
            case 1:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The task button shows only for books not bought whose exchange type contains the token "1".
     */
    private void setBookStateButton() {
        if (isBookBuy()) {
            setTaskButtonShowState(false);
        } else {
            setTaskButtonShowState(checkBookTaskState(mExchangeType));
        }
    }

    /**
     * Bought: the state text shows reading progress from the watching record, or else the reader
     * percent; 100 gives the reread text and 37 gives the progress text with "37%". The task
     * button hides and free-read turns into add-to-desk. Not bought: the state text hides and the
     * buttons read buy and free read.
     */
    private void setFreeReadBuyState() {
        Log.d(TAG, "setFreeReadBuyState: .....");
        if (isBookBuy()) {
            Log.d(TAG, "setFreeReadBuyState: isBookBuy");
            mBookReadStateTv.setVisibility(View.VISIBLE);
            // 已购买
            boolean hasWatchingRecord = DBManage.getInstance(mContext).isHasWatchingRecord("" + mBookID, 1);
            if (hasWatchingRecord) {// 要根据已阅读百分比显示内容
                int readProgress = DBManage.getInstance(mContext).getWatchingProgress("" + mBookID, 1);
                if (readProgress <= 0)
                    readProgress = DBManage.getInstance(mContext).getEBookReadingPercent("" + mBookID);
                if (readProgress > 0) {
                    if (readProgress == 100) {
                        mBookReadStateTv.setText(R.string.book_detail_last_review_reread_text);
                    } else {
                        mBookReadStateTv.setText(String.format(mContext.getResources().getString(R.string.book_detail_last_review_text), readProgress + "%"));
                    }
                } else {
                    mBookReadStateTv.setText(R.string.book_detail_never_review_text);
                }
            } else {
                mBookReadStateTv.setText(R.string.book_detail_never_review_text);
            }
            try {
                Log.d(TAG, "setFreeReadBuyState: set ....");
                mTaskView.setVisibility(View.GONE);
                buttonSplit.setVisibility(View.GONE);
                freeReadTv.setText(getResources().getString(R.string.book_add_to_desk));
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "setFreeReadBuyState exception: ", e);
            }
        } else {
            // 未购买
            mBookReadStateTv.setVisibility(View.GONE);
            mBottomReadBuy.setText("购买");
            freeReadTv.setText(getResources().getString(R.string.book_detail_free_read_text));
        }
    }

    /**
     * 设置是否显示跳转任务中心入口
     *
     * @param isShow
     */
    private void setTaskButtonShowState(boolean isShow) {
        // Does nothing until initOperationCardA has found the views; the split line follows the
        // button.
        Log.d(TAG, "setTaskButtonShowState: .... state:" + isShow + ", mTaskView:" + mTaskView);
        if (mTaskView != null && buttonSplit != null) {
            if (isShow) {
                mTaskView.setVisibility(View.VISIBLE);
                buttonSplit.setVisibility(View.VISIBLE);
            } else {
                mTaskView.setVisibility(View.GONE);
                buttonSplit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches recommended books for the guess-you-like card. Each content element is parsed with
     * fromLocal false, so it must itself hold tbBookBasic and tbReadInfo. An empty list clears the
     * card flag, which onLoadFinish applies at its rebuild. Failures retry while the attempt
     * number stays under 3, and every path ends with MESSAGE_GET_COMMAND_BOOK so the chain goes
     * on.
     */
    private void getCommandBook(int number) {

        Log.d(TAG, "getCommandBook: ...number:" + number);
        String urlLoad = getCommandBookUrl();
        if (Utils.isNetConnectNoMsg(mContext)) {
            final int numberTimes = number + 1;
            OkHttpUtils.get().url(urlLoad).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (numberTimes < 3) {
                        //重试
                        getCommandBook(numberTimes);
                    } else {
                        handler.sendEmptyMessage(MESSAGE_GET_COMMAND_BOOK);
                    }
                }

                @Override
                public void onResponse(final String response) {
                    handler.post(() -> {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.optInt("status") == 1) {
                                JSONObject msgObject = jObject.optJSONObject("message");
                                JSONArray contentJArray = msgObject.optJSONArray("content");
                                ArrayList<MyNovelBean> list = new ArrayList<MyNovelBean>();
                                if (null != contentJArray) {
                                    for (int i = 0; i < contentJArray.length(); i++) {
                                        MyNovelBean myNovelBean1 = new MyNovelBean();
                                        parseBean(myNovelBean1, contentJArray.optJSONObject(i), false);
                                        list.add(myNovelBean1);
                                    }
                                }
                                if (list.size() > 0) {
                                    recommendBookGroup.setVisibility(View.VISIBLE);
                                    addRecommendView(list, recommendGroup);
                                } else removeGuessYouLikeCard();
                            }
                            handler.sendEmptyMessage(MESSAGE_GET_COMMAND_BOOK);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (numberTimes < 3)
                                getCommandBook(numberTimes);
                            else handler.sendEmptyMessage(MESSAGE_GET_COMMAND_BOOK);
                        }
                    });
                }
            });
        } else {
            handler.sendEmptyMessage(MESSAGE_GET_COMMAND_BOOK);
        }
    }

    private void removeGuessYouLikeCard() {
        hasGuessYouLikeCard = false;
    }

    /**
     * Lays books out in rows of three: rows = (n − 1) / 3 + 1, so 7 books give 3 rows, the last
     * holding one book and two invisible placeholders that keep the columns aligned. Columns get
     * left, centre and right gravity, and a tap opens a new detail page for that book.
     */
    private void addRecommendView(ArrayList<MyNovelBean> list,
                                  LinearLayout recommandGroupLl) {
        int groupLineNumber = 3;
        int linearLayoutSize = (list.size() - 1) / groupLineNumber + 1;// 总共行数

        for (int i = 0; i < linearLayoutSize; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 3;
            linearLayout.setLayoutParams(layoutParams);
            for (int j = 0; j < groupLineNumber; j++) {
                MyNovelBean myNovelBean;
                boolean isNull = false;
                int index = i * groupLineNumber + j;
                if (index < list.size()) {
                    myNovelBean = list.get(index);
                } else {
                    isNull = true;
                    myNovelBean = new MyNovelBean();
                }
                LinearLayout recommandLayout = (LinearLayout) View.inflate(this,
                        R.layout.ebook_recommmand_item, null);
                ImageView coverImage = (ImageView) recommandLayout
                        .findViewById(R.id.coverImage);
                TextView bookName = (TextView) recommandLayout
                        .findViewById(R.id.bookName);
                if (!isNull) {
                    bookName.setText(myNovelBean.titleCh);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(
                                myNovelBean.cover, coverImage);
                    }
                    final MyNovelBean similarNovelBean = myNovelBean;
                    recommandLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(BookDetailActivity.this,
                                BookDetailActivity.class);
                        intent.putExtra("bean", similarNovelBean);
                        startActivity(intent);
                        Statistic.addHotWordTime(BookDetailActivity.this,
                                similarNovelBean.bookId + "novel_click");
                    });
                } else {
                    recommandLayout.setVisibility(View.INVISIBLE);
                }

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                switch (j) {
                    case 0:
                        recommandLayout.setGravity(Gravity.LEFT);
                        break;
                    case 1:
                        recommandLayout.setGravity(Gravity.CENTER);
                        break;
                    case 2:
                        recommandLayout.setGravity(Gravity.RIGHT);
                        break;
                    default:
                        break;
                }

                layoutParams2.weight = 1;
                recommandLayout.setLayoutParams(layoutParams2);
                linearLayout.addView(recommandLayout);
            }
            recommandGroupLl.addView(linearLayout);
        }
    }

    /**
     * Recommendation URL signed with the MD5 of the key, timestamp in seconds, the Const constant,
     * uid and book id; if building fails partway, whatever was appended is returned.
     */
    private String getCommandBookUrl() {
        StringBuffer url = new StringBuffer();
        try {
            String uid = Utils.getUID();
            url.append(UrlConst.SERVICE_URL + "/yuedu/user/recommend?");
            String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
            url.append("&signature="
                    + MD5Calculator.calculateMD5("1000005" + timestamp
                    + Const.AUTH_SECRET + uid + mBookID));
            url.append("&client=1");
            url.append("&timestamp=" + timestamp);
            url.append("&bookId=" + mBookID);
            url.append("&uid=" + uid);
            url.append("&uuid=" + Utils.getUUID(this));
            url.append("&key=" + "1000005");
            url.append("&v=" + com.velberia.util.T.getVersionName(this));
            url.append("&sv=" + com.velberia.util.T.getCurrentapiVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url.toString();
    }

    /**
     * Handles the four local broadcasts registered in setData and refreshes buy-dependent views
     * after each. "fresh" reloads detail and buy state; "book_State" opens the reader when files
     * exist and bumps the reader count for a non-trial read; "buy_success" for this book marks it
     * bought and adds it to the recent list, while any other id rechecks the server; a price error
     * reloads the detail under the loading dialog.
     */
    private class LoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                getBookDetailByBookID(false);
                getBookBuyState(0);
            } else if (intent.getAction().equals("book_State")) {
                MyNovelBean temMyNovelBean = (MyNovelBean) intent.getExtras().getSerializable("bean");
                if (!temMyNovelBean.probation && !TextUtils.isEmpty(myNovelBean.readers)) {
                    mReadNumber.setText((Integer.parseInt(myNovelBean.readers) + 1 + "人已读").trim());
                }
                if (getBookExist()) {
                    startEbookActivity();
                    Statistic.addHotWordTime(BookDetailActivity.this, myNovelBean.bookId + "novel_read");
                }
            } else if (intent.getAction().equals("buy_success")) {
                int bookID = intent.getIntExtra("book_id", -1);
                if (bookID > 0 && myNovelBean.bookId == bookID) {
                    mISBuyState = 1;
                    getBookBuyState(0);
                    Utils.saveString(BookDetailActivity.this, "" + Utils.getUID() + myNovelBean.bookId, "" + myNovelBean.bookId);
                    myNovelBean.isBuy = true;
                    int totalChapterNum = RecentWatchingManager.getBookChapterNum(myNovelBean.bookId);
                    // In the progress array, index 0 becomes the chapter and index 2, in seconds,
                    // becomes the read time in ms.
                    int[] eBookReadingProgress = DBManage.getInstance(mContext).getEBookReadingProgress(String.valueOf(myNovelBean.bookId));
                    if (eBookReadingProgress != null) {
                        myNovelBean.chapter = eBookReadingProgress[0];
                        myNovelBean.readTime = eBookReadingProgress[2] * 1000L;
                    }
                    DBManage.getInstance(BookDetailActivity.this).addLastWatchingNovel(BookDetailActivity.this, "" + myNovelBean.bookId, myNovelBean.title, myNovelBean.titleCh, myNovelBean.cover, totalChapterNum, myNovelBean.chapter, false, 0, true, 0);
                } else {
                    getBookBuyState(0);
                }
            } else if (intent.getAction().equals("com.velberia.pay.price.wrong")) {
                getBookDetailByBookID(false);
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshBuyState();
        }
    }

    /**
     * Jump info for the VIP button; PayTraceEditor reads payTrace as a string.
     */
    private class BookJumpInfo implements IPayTrace {
        String content;
        String jumpUrl;
        int payTrace;
        int jumpType = 0;
        long beginTime = -1L;
        long endTime = -1L;
        long updateTime = -1L;

        @Override
        public String getPayTrace() {
            return String.valueOf(payTrace);
        }
    }

    /**
     * Row model: types 0 to 2 come from the server's cardType and 3 to 8 are the fixed cards.
     * TYPE_COUNT is 9 because getItemViewType returns the type itself and ListView needs it below
     * the count.
     */
    class BookItem {
        static final int BOOK_CARD_TYPE_CYCLE = 3;
        static final int BOOK_CARD_TYPE_IMAGE = 0;
        static final int BOOK_CARD_TYPE_TEXT = 1;
        static final int BOOK_CARD_TYPE_JUMPIMAGE = 2;
        static final int BOOK_CARD_TYPE_COMMENT = 4;
        static final int BOOK_CARD_TYPE_HOTSALE = 5;
        static final int BOOK_CARD_TYPE_GUESSULIKE = 6;
        static final int BOOK_CARD_TYPE_BOOKINFO = 7;
        static final int BOOK_CARD_TYPE_TAGS = 8;

        int id;
        int position;
        int type;

        static final int TYPE_COUNT = 9;
    }

    /**
     * Fixed cards return their single pre-built view; image and text operation cards inflate their
     * layout when no recycled view is given. ListView recycles views only within one view type,
     * and types follow the item type, so a recycled view matches its row's layout.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter() {

        }

        @Override
        public Object getItem(int i) {
            return mBookItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            BookItem item = mBookItems.get(i);
            // The row index is written back into the item; for operation cards this overwrites the
            // server position that the next initCardData uses.
            item.position = i;
            if (contentView == null) {
                if (item.type == BookItem.BOOK_CARD_TYPE_CYCLE) {
                    contentView = mOperationCardA;
                    contentView.setTag(item);
                } else if (item.type == BookItem.BOOK_CARD_TYPE_IMAGE || item.type == BookItem.BOOK_CARD_TYPE_JUMPIMAGE) {
                    contentView = View.inflate(BookDetailActivity.this, R.layout.book_operation_card_c, null);
                    contentView.setTag(item);
                } else if (item.type == BookItem.BOOK_CARD_TYPE_TEXT) {
                    contentView = View.inflate(BookDetailActivity.this, R.layout.book_operation_card_b, null);
                    contentView.setTag(item);
                } else if (item.type == BookItem.BOOK_CARD_TYPE_COMMENT) {
                    contentView = mCommentsCardLayout;
                } else if (item.type == BookItem.BOOK_CARD_TYPE_HOTSALE) {
                    contentView = mHotSaleCardLayout;
                } else if (item.type == BookItem.BOOK_CARD_TYPE_GUESSULIKE) {
                    contentView = mGuessYouLikeCardLayout;
                } else if (item.type == BookItem.BOOK_CARD_TYPE_BOOKINFO) {
                    contentView = mBookDetailCardLayout;
                } else if (item.type == BookItem.BOOK_CARD_TYPE_TAGS) {
                    contentView = mBookTagsCardLayout;
                } else {
                    contentView = View.inflate(BookDetailActivity.this, R.layout.book_operation_card_b, null);
                }
            }
            // Binding runs on every call, recycled or not; fixed cards other than the cycle card
            // are filled elsewhere.
            if (item.type == BookItem.BOOK_CARD_TYPE_CYCLE) {
                setDataOperationCardA();
            } else if (item.type == BookItem.BOOK_CARD_TYPE_IMAGE || item.type == BookItem.BOOK_CARD_TYPE_JUMPIMAGE) {
                setDataOperationCardImage(contentView, (BookDetailOperationVO) item);
            } else if (item.type == BookItem.BOOK_CARD_TYPE_TEXT) {
                setDataOperationCardText(contentView, (BookDetailOperationVO) item);
            }
            return contentView;
        }

        @Override
        public int getItemViewType(int position) {
            return ((BookItem) getItem(position)).type;
        }

        @Override
        public int getViewTypeCount() {
            return BookItem.TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return mBookItems.size();
        }
    }


    /**
     * Copies book detail JSON into the given bean. With fromLocal the data sits under "message",
     * and the md5 there sets the need-update flag when it differs from the local file md5;
     * otherwise the object itself is the data. A missing tbBookBasic or tbReadInfo throws
     * NullPointerException, which each caller catches.
     */
    final MyNovelBean parseBean(MyNovelBean myNovelBean, JSONObject jObject, boolean fromLocal) {
        JSONObject msgObject;
        if (fromLocal) {
            msgObject = jObject.optJSONObject("message");
            if (msgObject != null && myNovelBean != null) {
                myNovelBean.md5 = msgObject.optString("md5");
                if (!Utils.isNull(myNovelBean.md5)) {
                    String localFileMd5 = BookUtil.getLocalFileMd5(myNovelBean.bookId);
                    if (!myNovelBean.md5.equals(localFileMd5)) {
                        BookUtil.setNeedUpdate(myNovelBean.bookId, true);
                    }
                }
            }
        } else {
            msgObject = jObject;
        }
        JSONObject BookBasic = msgObject.optJSONObject("tbBookBasic");
        // Exchange type and jump info are taken only for the current book. Jump info is reset
        // before reading so fields absent now do not survive from an earlier parse, and it is read
        // from the outer object, not from "message".
        if (mBookID == myNovelBean.bookId) {
            mExchangeType = BookBasic.optString(EXCHANGE_TYPE);
            handler.post(() -> {
                if (isBookBuy()) {
                    setTaskButtonShowState(false);
                } else {
                    setTaskButtonShowState(checkBookTaskState(mExchangeType));
                }
            });
            if (mBookJumpInfo == null)
                mBookJumpInfo = new BookJumpInfo();
            mBookJumpInfo.payTrace = msgObject.optInt("payTrace");
            mBookJumpInfo.content = null;
            mBookJumpInfo.jumpType = 0;
            mBookJumpInfo.jumpUrl = null;
            mBookJumpInfo.beginTime = -1;
            mBookJumpInfo.endTime = -1;
            mBookJumpInfo.updateTime = -1;
            JSONObject jumpObject = jObject.optJSONObject("jumpInfo");
            if (jumpObject != null) {
                mBookJumpInfo.content = jumpObject.optString("content");
                mBookJumpInfo.jumpType = jumpObject.optInt("jumpType", 0);
                mBookJumpInfo.jumpUrl = jumpObject.optString("jumpUrl");
                mBookJumpInfo.beginTime = jumpObject.optLong("beginTime", -1);
                mBookJumpInfo.endTime = jumpObject.optLong("endTime", -1);
                mBookJumpInfo.updateTime = jumpObject.optLong("updateTime", -1);
            }
        }

        // optDouble without a default gives NaN for a missing key, so a missing salePrice becomes
        // the text "NaN"; vipPrice is replaced only when non-zero, keeping any earlier value.
        myNovelBean.price = "" + BookBasic.optDouble("salePrice");
        if (BookBasic.optDouble("vipPrice", 0) != 0)
            myNovelBean.vipPrice = "" + BookBasic.optDouble("vipPrice");
        myNovelBean.ageAppropriate = BookBasic.optString("ageAppropriate");
        myNovelBean.authorId = BookBasic.optString("authorId");
        myNovelBean.authorName = BookBasic.optString("authorName");
        myNovelBean.bookId = BookBasic.optInt("bookId");
        myNovelBean.copyright = BookBasic.optString("copyright");
        myNovelBean.cover = BookBasic.optString("cover");
        myNovelBean.salePrice = "" + BookBasic.optDouble("price"); // 原价
        myNovelBean.description = BookBasic.optString("description");
        myNovelBean.words = BookBasic.optString("words");
        myNovelBean.titleCh = BookBasic.optString("titleCh");
        myNovelBean.title = BookBasic.optString("title");
        myNovelBean.authorName = BookBasic.optString("authorName");
        myNovelBean.seriesUrl = BookBasic.optString("seriesUrl");
        myNovelBean.mBenefitUrl = BookBasic.optString("benefitUrl");
        myNovelBean.buyAddr = BookBasic.optString("buyAddr");
        myNovelBean.buyTitle = BookBasic.optString("buyTitle");
        // 听书
        myNovelBean.audioSize = BookBasic.optString("audioSize");
        myNovelBean.audioUrl = BookBasic.optString("audioUrl");
        myNovelBean.tryAudioSize = BookBasic.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = BookBasic.optString("tryAudioUrl");
        myNovelBean.activityUrl = BookBasic.optString("activityUrl");
        // The limited price defaults to "0.0"; the local nano time is taken now, next to the
        // server time, and both go to the limit price view in changePriceShow.
        myNovelBean.mLimitPrice = "" + BookBasic.optDouble("limitPrice", 0);
        myNovelBean.mSystemNanoTime = System.nanoTime();
        myNovelBean.mLimitServerTime = msgObject.optLong("serverTime", -1);
        myNovelBean.mLimitStartTime = BookBasic.optLong("limitStartTime", -1);
        myNovelBean.mLimitEndTime = BookBasic.optLong("limitEndTime", -1);
        myNovelBean.goodId = BookBasic.optString("goodId");
        //保存书的播放地址
        RecentWatchingManager.saveNovelAudioUrl(myNovelBean.bookId, myNovelBean.audioUrl);
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId + "", myNovelBean.cover, myNovelBean.title);
        JSONObject tbReadInfo = msgObject.optJSONObject("tbReadInfo");
        myNovelBean.score = tbReadInfo.optInt("score");

        myNovelBean.readers = tbReadInfo.optString("readers");

        // Labels are replaced only when the array is present.
        JSONArray tempJsonArray = msgObject.optJSONArray("tbBookLabels");
        if (tempJsonArray != null) {
            ArrayList<EbookLabelBean> ebookLabelBeans = new ArrayList<>();
            for (int j = 0; j < tempJsonArray.length(); j++) {
                JSONObject jsonObject1 = tempJsonArray.optJSONObject(j);
                EbookLabelBean ebookLabelBean = new EbookLabelBean();
                ebookLabelBean.text = jsonObject1.optString("label");
                ebookLabelBeans.add(ebookLabelBean);
            }
            myNovelBean.labelBeans = ebookLabelBeans;
        }

        // Header and rating refresh are posted to the Handler; the rating uses the activity's
        // current bean, which may differ from the one just parsed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshHeaderLabel();
                if (mCommentRatingBar != null) {
                    if (BookDetailActivity.this.myNovelBean == null)
                        return;
                    Log.d(TAG, "parseBean: myNovelBean.score:" + BookDetailActivity.this.myNovelBean.score);
                    mCommentRatingBar.setRating(BookDetailActivity.this.myNovelBean.score);
                }
            }
        });

        KsoStatic.onEvent(EventParcel.newBuilder().eventName("read_novel_show").eventType(EventType.GENERAL)
                .eventParam("id", mBookID).eventParam("title", myNovelBean.titleCh)
                .build());
        return myNovelBean;
    }

    /**
     * Detail URL for one book: client, key, timestamp in seconds, uid, uuid, app version,
     * "android" plus the OS release, and the id; the signature is the MD5 of key, timestamp, a
     * Const constant, uid and id.
     */
    private String createUrlString(int id) {
        String key = "1000005";
        String client = "1";
        long time = System.currentTimeMillis() / 1000;
        String timestamp = "&timestamp=" + time;
        String uid = "&uid=" + Utils.getUID(this);
        String uuid = "&uuid=" + Utils.getUUID(this);
        String v_str = "&v=" + KCommand.GetVersionName(this);
        String sv = "&sv=" + "android" + android.os.Build.VERSION.RELEASE;
        String bookId = "&bookId=" + id;
        String secret = Const.secret;
        String signature = "&signature="
                + MD5Calculator.calculateMD5(key + time + secret + Utils.getUID(this) + id);

        return UrlConst.GOODS_URL + "/api/book/one"
                + "?client=" + client + "&key=" + key + timestamp + uid + uuid
                + v_str + sv + bookId + signature;
    }

    /**
     * Fetches the detail; isFromNetwork picks first load (full setData) or refresh (buy state
     * only). With status 1 a new bean replaces the old one and keeps the old title and goodId when
     * the old bean had a title. Any other reply or a parse failure leaves the old bean, so a
     * cached page stays; the message is sent in every case.
     */
    private void getBookDetailByBookID(final boolean isFromNetwork) {
        Log.d(TAG, "getBookDetailByBookID: .... state:" + isFromNetwork);
        OkHttpUtils.get().url(createUrlString(mBookID)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                handler.sendEmptyMessage(isFromNetwork ? MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID : MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID_REFRESH);
            }

            @Override
            public void onResponse(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            if (jObject.optInt("status") == 1) {
                                MyNovelBean oldBean = myNovelBean;
                                myNovelBean = new MyNovelBean();
                                myNovelBean.bookId = mBookID;
                                parseBean(myNovelBean, jObject, true);
                                if (oldBean != null && !TextUtils.isEmpty(oldBean.title)) {
                                    myNovelBean.title = oldBean.title;
                                    myNovelBean.goodId = oldBean.goodId;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Analysis get book detail by id response failed", e);
                        }
                        handler.sendEmptyMessage(isFromNetwork ? MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID : MESSAGE_GET_BOOK_DETAIL_FROM_NET_BY_ID_REFRESH);
                    }

                });
            }
        });
    }

    /**
     * Only dismisses a dialog that is showing; errors while dismissing are ignored.
     */
    private void dismissShowDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The comment page returns "comment_refresh" true after a change, and the count is then
     * reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_FROM_BOOK_DETAIL_COMMENT_ACTIVITY: // 从图书详情评论页面返回
                if (resultCode == RESULT_OK) {
                    if (data == null)
                        return;
                    if (data.hasExtra("comment_refresh")) {
                        boolean isRefresh = data
                                .getBooleanExtra(
                                        "comment_refresh",
                                        false);
                        if (isRefresh) {
                            isFresh = true;
                            getBookReviewNumber(0);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 检测任务兑换是否开启（exchangeType 中含有 1）
     *
     * @param exchangeType
     * @return
     */
    private boolean checkBookTaskState(String exchangeType) {
        // True when any comma-separated token equals "1": "2,1" passes, while "11" and "" do not.
        if (TextUtils.isEmpty(exchangeType)) {
            return false;
        }
        String[] split = exchangeType.split(",");
        for (String string : split) {
            if ("1".equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Five background tints picked by index modulo 5; the default branch is reached only by
     * negative indexes.
     */
    private int getTagBgColor(int tagNumber) {
        int color;
        switch (tagNumber % 5) {
            case 0:
                color = Color.parseColor("#fcf6e4");
                break;
            case 1:
                color = Color.parseColor("#ebf4e4");
                break;
            case 2:
                color = Color.parseColor("#e2f4fa");
                break;
            case 3:
                color = Color.parseColor("#e5eef7");
                break;
            case 4:
                color = Color.parseColor("#faebe8");
                break;
            default:
                color = Color.parseColor("#000000");
        }
        return color;
    }

    /**
     * Text colours paired with the tints above by the same index rule.
     */
    private int getTagTextColor(int tagNumber) {
        int color;
        switch (tagNumber % 5) {
            case 0:
                color = Color.parseColor("#c78d1e");
                break;
            case 1:
                color = Color.parseColor("#6ea43e");
                break;
            case 2:
                color = Color.parseColor("#2ba3c9");
                break;
            case 3:
                color = Color.parseColor("#4b8bcc");
                break;
            case 4:
                color = Color.parseColor("#e16457");
                break;
            default:
                color = Color.parseColor("#FFFFFF");
        }
        return color;
    }

    /**
     * Creates a home-screen shortcut to RecentWatchingActivity carrying the book's id, names,
     * cover, audio URL and current chapter. The icon is the cached logo file named by the cover
     * URL's hashCode, or a default drawable when that cannot be decoded. Failures to read progress
     * or add the shortcut are printed, and the notice dialog appears anyway.
     */
    private void addShortcut() {
        if (myNovelBean == null)
            return;
        Intent intent = new Intent(this, RecentWatchingActivity.class);
        intent.putExtra("id", "" + myNovelBean.bookId);
        intent.putExtra("type", 1);
        intent.putExtra("name", myNovelBean.title);
        intent.putExtra("namech", myNovelBean.titleCh);
        intent.putExtra("imageurl", myNovelBean.cover);
        intent.putExtra("audioUrl", myNovelBean.audioUrl);
        try {
            int[] eBookReadingProgress = DBManage.getInstance(mContext).getEBookReadingProgress(String.valueOf(myNovelBean.bookId));
            intent.putExtra("chapter", "" + eBookReadingProgress[0]);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + myNovelBean.cover.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.desk_short_cut_book);

        try {
            ShortcutUtil.addShortcut(this, myNovelBean.titleCh, intent, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAddShortcutDialog(mContext, getString(R.string.run_add_shortcut));
        Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clicktodesk", 1);
    }

    /**
     * Posted to the Handler so the dialog opens on the main thread.
     */
    private void showAddShortcutDialog(Context context, String content) {

        handler.post(() -> KCommonDialog.showDialog(context, "提示",
                content, null, null, "我知道了",
                "", true, false, false));
    }


    /**
     * Centre square crop on the shorter side: 400×300 gives a 300 px square starting at x 50, y 0.
     */
    public static Bitmap imageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;
        int retX = w > h ? (w - h) / 2 : 0;
        int retY = w > h ? 0 : (h - w) / 2;

        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }


    /**
     * Rebuilds the price area. For a book not bought, the limit price view is made once and its
     * toolbar joins the activity lifecycle; taps go to the buy path, and its limit state switches
     * the VIP button text. A bought book only gets the VIP text update; with no bean the area
     * stays empty.
     */
    private void changePriceShow() {
        mBookPricePart.removeAllViews();
        if (!isBookBuy() && myNovelBean != null) {
            if (mBookLimitPriceView == null) {
                mBookLimitPriceView = new BookLimitPriceView(mContext);
                if (mBookLimitPriceView.getPurchaseToolBar() != null)
                    getLifecycle().addObserver(mBookLimitPriceView.getPurchaseToolBar());
            }
            mBookLimitPriceView.setOnClickListener((view) -> {
                isFromCycle = false;
                onBuyOrReadButtonClicked();
            });
            mBookPricePart.addView(mBookLimitPriceView);
            mBookLimitPriceView.setOnLimitPriceStateChangeListener(isLimit -> setBuyVipText(isLimit));
            mBookLimitPriceView.setLimitPriceInfo(
                    myNovelBean.price,
                    myNovelBean.mLimitPrice,
                    myNovelBean.vipPrice,
                    myNovelBean.mSystemNanoTime,
                    myNovelBean.mLimitServerTime,
                    myNovelBean.mLimitStartTime,
                    myNovelBean.mLimitEndTime);
            if (mBookLimitPriceView.isLimitState()) {
                setBuyVipText(true);
            } else {
                setBuyVipText(false);
            }
        } else if (myNovelBean != null) {
            setBuyVipText(false);
        }
    }

    /**
     * 图书详情缓存文件名
     *
     * @return
     */
    final String getBookDetailCacheFileName() {
        // Used with Const.BOOK_CACHE to find the detail file read in onCreate.
        return "bookdetail" + mBookID;
    }

    /**
     * VIP saving in cents, as text: price "12.5" and VIP "9.9" give 1250 − 990, shown as "260.0".
     * It returns null when either price fails to parse or VIP is not cheaper.
     */
    private String getVipSaveMoney() {
        String money = null;
        float fliter = -1;
        try {
            fliter = 100 * Float.valueOf(myNovelBean.price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float vipPrice = -1;
        try {
            vipPrice = 100 * Float.valueOf(myNovelBean.vipPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fliter < 0 || vipPrice < 0 || vipPrice >= fliter) {
        } else {
            money = "" + (float) (Math.round(fliter - vipPrice));
        }
        return money;
    }

    /**
     * VIP button. A dark head image or dark mode gets the alternate background and white text.
     * Jump info text wins, with "***" replaced by the VIP saving when known. Without it, VIP
     * levels 2 and 4 hide the button, other positive levels see the upgrade text and non-VIPs the
     * buy text.
     */
    private void setBuyVipText(boolean isLimitState) {
        mMemberJumpButton.setVisibility(View.VISIBLE);
        if (isHeadImageDark() || Utils.isDarkMode()) {
            mMemberJumpButton.setBackgroundResource(R.drawable.book_bg2);
            mMemberJumpButton.setTextColor(getResources().getColor(R.color.white));
        }
        if (mBookJumpInfo != null && !TextUtils.isEmpty(mBookJumpInfo.content)) {
            String vipSaveMoney = getVipSaveMoney();
            if (TextUtils.isEmpty(vipSaveMoney)) {
                mMemberJumpButton.setText(mBookJumpInfo.content);
            } else {
                mMemberJumpButton.setText(mBookJumpInfo.content.replace("***", vipSaveMoney));
            }
            return;
        }
        int vipLevel = Utils.getVipLevel(mContext);
        if (vipLevel > 0) {
            if (vipLevel == 2 || vipLevel == 4) {
                mMemberJumpButton.setText("");
                mMemberJumpButton.setVisibility(View.INVISIBLE);
            } else {
                mMemberJumpButton.setText(R.string.buy_vip_update_btn_text);
            }
        } else {
            mMemberJumpButton.setText(R.string.buy_vip_btn_text);
        }
    }

    /**
     * Asks the coupon service for the best coupon. The price used is the lowest of sale, VIP (for
     * VIPs) and live limited price; an unparsable sale price for a VIP falls back to the VIP
     * price. The signature is the MD5 of client, auth key, a Crypto key, nonce, timestamp, uuid,
     * uid, book id and price. On errno 0 the amount and coupon id are stored and the amount is put
     * into the tip template.
     */
    final void loadCouponData() {
        goodsPrice = myNovelBean.price;
        String vipPrice = myNovelBean.vipPrice;
        Log.d(TAG, "loadCouponData: goodsPrice:" + goodsPrice + ", vipPrice:" + vipPrice);

        if (Utils.isVip() && vipPrice != null) {
            try {
                float price = Float.valueOf(goodsPrice);
                if (price > Float.valueOf(vipPrice)) {
                    goodsPrice = vipPrice;
                }
            } catch (Exception e) {
                goodsPrice = vipPrice;
            }
        }
        // The live limited price counts only while the limit view is in its limit state.
        if (mBookLimitPriceView != null && mBookLimitPriceView.isLimitState()) {
            try {
                String realTimePrice = mBookLimitPriceView.getRealTimePrice();
                float realPrice = Float.parseFloat(realTimePrice);
                if (Float.parseFloat(goodsPrice) > realPrice) {
                    goodsPrice = realTimePrice;
                }
            } catch (Exception ignored) {
            }
        }
        Log.d(TAG, "loadCouponData: final goodsPrice:" + goodsPrice);
        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(mContext);
        commonParams.put("auth_key", "1000001");
        String key = Crypto.getOxfordDownloadSecret();
        String realsign = commonParams.get("client") +
                commonParams.get("auth_key") +
                key +
                commonParams.get("auth_nonce") +
                commonParams.get("timestamp") +
                commonParams.get("uuid") +
                commonParams.get("uid") + mBookID + goodsPrice;
        commonParams.put("signature", MD5Calculator.calculateMD5(realsign));
        String url = Utils.buildGetUrl(Const.COUPON_MAX_URL, commonParams);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("good_id", "" + mBookID);
        params.put("total_fee", "" + goodsPrice);
        params.put("good_type", "0");
        OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "loadCouponData onError:", e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        maxCouponMoney = (float) jsonObject.optDouble("cheap_money", 0);
                        if (jsonObject.has("id")) {
                            maxcouponId = jsonObject.getInt("id");
                        }
                        Log.d(TAG, "getCoupons maxCouponMoney =" + maxCouponMoney);
                        Log.d(TAG, "getCoupons maxcouponId =" + maxcouponId);
                        if (bookDetailBuyOfficial != null) {
                            bookDetailBuyOfficial = bookDetailBuyOfficial.replace("Money", "" + maxCouponMoney);
                            if (invisibleNoticeTv != null)
                                invisibleNoticeTv.setText(bookDetailBuyOfficial);
                        }
                    } else {
                        jsonObject.optString("errno").equals("18888");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }

            }
        });
    }

    /**
     * Order: button texts first, then the price area (which also sets the VIP text), then the task
     * button.
     */
    private void refreshBuyState() {
        setFreeReadBuyState();
        changePriceShow();
        setBookStateButton();
    }

    /**
     * Removes book and license only; the word list stays, unlike in doNovelBookUpdate.
     */
    private void deleteEbookAndLicense() {
        try {
            String ebookPath = myNovelBean.getEBookPath();
            String licensePath = myNovelBean.getEBookLicensePath();
            new File(ebookPath).delete();
            new File(licensePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the closing transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A plain file at the cache path is deleted so the directory can be created there.
     */
    private void checkAndCreateBookCachePath() {
        File f = new File(Const.BOOK_CACHE);
        if (!f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Created on first use with the bar height at that moment, animating translationY between 0
     * and that height.
     */
    private ObjectAnimator bottomBarAnimUp, bottomBarAnimDown;
    private boolean bottomBarAnimDownRuning = false;

    private boolean isDownAnimRunning() {
        if (bottomBarAnimDown != null) {
            return bottomBarAnimDown.isRunning();
        }
        return false;
    }

    /**
     * Only a positive translation equal to the height counts, so a bar of zero height is never
     * reported as down.
     */
    private boolean isBottomBarDown() {
        if (mBottomControl == null)
            return false;
        return mBottomControl.getTranslationY() == mBottomControl.getHeight() && mBottomControl.getTranslationY() > 0;
    }

    /**
     * Brings the bar back in 250 ms, first cancelling a running hide; a bar already at 0 returns
     * early. When the animation ends, a deferred coupon tip is shown, at most once.
     */
    private void animBarUp() {
        if (bottomBarAnimUp == null) {
            bottomBarAnimUp = ObjectAnimator.ofFloat(mBottomControl, "translationY", mBottomControl.getHeight(), 0).
                    setDuration(250);
        }
        if (bottomBarAnimDown != null && bottomBarAnimDown.isRunning())
            bottomBarAnimDown.cancel();
        if (mBottomControl.getTranslationY() == 0) {
            return;
        }

        bottomBarAnimUp.addListener(new KAnimatiorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                if (needShowTip && !hasShowTipAlready && !Utils.isNull(bookDetailBuyOfficial)) //上滑显示,只显示1次
                    showTip();
            }
        });
        if (!bottomBarAnimUp.isRunning())
            bottomBarAnimUp.start();
    }

    /**
     * Slides the bar out in 180 ms, cancelling a running show; it does nothing if the bar is
     * already fully hidden.
     */
    private void animBarDown() {
        if (bottomBarAnimDown == null) {
            bottomBarAnimDown = ObjectAnimator.ofFloat(mBottomControl, "translationY", 0, mBottomControl.getHeight()).
                    setDuration(180);
        }
        if (bottomBarAnimUp != null && bottomBarAnimUp.isRunning())
            bottomBarAnimUp.cancel();
        if (mBottomControl.getTranslationY() == mBottomControl.getHeight()) {
            return;
        }
        bottomBarAnimDown.addListener(new KAnimatiorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                bottomBarAnimDownRuning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomBarAnimDownRuning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                bottomBarAnimDownRuning = false;
            }
        });
        if (!bottomBarAnimDown.isRunning())
            bottomBarAnimDown.start();
        return;
    }

    /**
     * Set once the cycle card has been filled from at least three entries; with fewer, each bind
     * checks again so later data can still fill it.
     */
    private boolean hasOperationCardASet = false;

    /**
     * Connects the cycle card's buttons; grammar books re-point them at the header's button row,
     * as initCardData also does.
     */
    private void initOperationCardA(View operationCardA) {
        operationCardAcycleLayout = operationCardA.findViewById(R.id.operation_card_cycle_layout);
        freeReadTv = (TextView) operationCardA.findViewById(R.id.book_detail_free_read_tv);
        freeReadTv.setOnClickListener(this);
        mTaskView = operationCardA.findViewById(R.id.book_detail_task_jump);
        mTaskView.setOnClickListener(this);
        buttonSplit = operationCardA.findViewById(R.id.book_detail_button_split);
        if (isGrammarBook()) {
            ImageView grammar_book_split = (ImageView) mBookInfoHeadView.findViewById(R.id.grammar_book_split);
            grammar_book_split.setVisibility(View.VISIBLE);
            View grammar_book_bottom_button_rl = mBookInfoHeadView.findViewById(R.id.grammar_book_bottom_button_rl);
            grammar_book_bottom_button_rl.setVisibility(View.VISIBLE);

            freeReadTv = (TextView) grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_free_read_tv);
            freeReadTv.setOnClickListener(this);
            mTaskView = grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_task_jump);
            mTaskView.setOnClickListener(this);
            buttonSplit = grammar_book_bottom_button_rl.findViewById(R.id.grammar_book_button_split);

        }
    }

    /**
     * Reports "show" once per resume, then fills the card once. Fewer than three word entries show
     * the empty text; otherwise the first three entries each reveal a slot with an animated count
     * and label, and tapping reads the book, full or trial by buy state, with isFromCycle set.
     */
    private void setDataOperationCardA() {
        Log.d(TAG, "setDataOperationCardA: ...");
        if (mOperationCardA == null)
            return;

        if (attachedCount == 0) {
            statisticCard("show", mOperationCardA);
            attachedCount++;
        }
        if (hasOperationCardASet)
            return;
        operationCardAcycleLayout = mOperationCardA.findViewById(R.id.operation_card_cycle_layout);
        View operationCardNoWords = mOperationCardA.findViewById(R.id.operation_card_cycle_tv);
        TextView titleView = (TextView) mOperationCardA.findViewById(R.id.operation_card_title_tv);
        if (Utils.isNull(tbBookWordsIndexTitle))
            titleView.setVisibility(View.GONE);
        else {
            titleView.setText(tbBookWordsIndexTitle);
            titleView.setVisibility(View.VISIBLE);
        }
        if (tbBookWordsIndices.size() < 3) {
            operationCardAcycleLayout.setVisibility(View.GONE);
            operationCardNoWords.setVisibility(View.VISIBLE);

        } else {
            operationCardAcycleLayout.setVisibility(View.VISIBLE);
            operationCardNoWords.setVisibility(View.GONE);

            operationCardAcycleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFromCycle = true;
                    if (isBookBuy()) {
                        onBuyOrReadButtonClicked();
                    } else {
                        onFreeReadButtonClicked();
                    }
                    statisticCard("click", mOperationCardA);
                }
            });
            if (tbBookWordsIndices.size() >= 3)
                hasOperationCardASet = true;
            for (int i = 0; i < tbBookWordsIndices.size(); i++) {
                TbBookWordsIndex tbBookWordsIndex = tbBookWordsIndices.get(i);
                if (i == 0) {
                    operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_0).setVisibility(View.VISIBLE);
                    TextView countTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_0_count_tv);
                    TextView lableTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_0_lable_tv);
                    setCycleCountText(tbBookWordsIndex.count, countTv);
                    lableTv.setText("" + tbBookWordsIndex.tag);
                } else if (i == 1) {
                    operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_1).setVisibility(View.VISIBLE);
                    TextView countTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_1_count_tv);
                    TextView lableTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_1_lable_tv);
                    setCycleCountText(tbBookWordsIndex.count, countTv);
                    lableTv.setText("" + tbBookWordsIndex.tag);
                } else if (i == 2) {
                    operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_2).setVisibility(View.VISIBLE);
                    TextView countTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_2_count_tv);
                    TextView lableTv = (TextView) operationCardAcycleLayout.findViewById(R.id.operation_card_cycle_2_lable_tv);
                    setCycleCountText(tbBookWordsIndex.count, countTv);
                    lableTv.setText("" + tbBookWordsIndex.tag);
                }
            }
        }
    }

    /**
     * Counts up from 1 to count over 850 ms with ease-in-out.
     */
    private void setCycleCountText(int count, final TextView countTv) {
        ValueAnimator animator = ValueAnimator.ofInt(
                1, count
        ).setDuration(850);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animateValue = (Integer) animation.getAnimatedValue();
                countTv.setText("" + animateValue);
            }
        });
        animator.start();
        countTv.setBackgroundResource(R.drawable.book_cycle_a_night);
    }

    /**
     * Binds an image card. Plain image cards and cards without a usable jumpUrl (empty or "null")
     * get no click listener; clearing it matters because a recycled view may still hold a previous
     * card's listener. jumpType 1 opens through urlJumpType1, other types through
     * startTransaction.
     */
    private void setDataOperationCardImage(View cardView, BookDetailOperationVO bookDetailOperationVO) {
        Log.d(TAG, "setDataOperationCardImage: ...card type:" + bookDetailOperationVO.cardType);
        if (attachedOperationCardImageCount == 0) {
            statisticCard("show", cardView);
            attachedOperationCardImageCount++;
        }
        TextView titleView = (TextView) cardView.findViewById(R.id.operation_card_title_tv);
        if (Utils.isNull(bookDetailOperationVO.cardTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bookDetailOperationVO.cardTitle);
        }
        ImageView imageView = (ImageView) cardView.findViewById(R.id.operation_card_iv);
        if (!Utils.isNull(bookDetailOperationVO.cardImg)) {
            ImageLoader.getInstances().displayImage(bookDetailOperationVO.cardImg,
                    imageView);
        } else {
            imageView.setImageResource(0);
        }
        if (bookDetailOperationVO.type == BookItem.BOOK_CARD_TYPE_IMAGE || Utils.isNull(bookDetailOperationVO.jumpUrl)
                || bookDetailOperationVO.jumpUrl.equalsIgnoreCase("null")) {
            imageView.setOnClickListener(null);
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d(TAG, "setDataOperationCardImage: jumpUrl:" + bookDetailOperationVO.jumpUrl);
                    statisticCard("click", cardView);
                    //点击跳转
                    if (!Utils.isNull(bookDetailOperationVO.jumpUrl) && !bookDetailOperationVO.jumpUrl.equalsIgnoreCase("null"))
                        if (bookDetailOperationVO.jumpType == 1) {
                            Utils.urlJumpType1(mContext, bookDetailOperationVO.jumpUrl);
                        } else {
                            Utils.startTransaction(mContext, bookDetailOperationVO.jumpUrl);
                        }
                }
            });
        }

    }

    /**
     * The title is hidden when empty; the content goes into an expandable text layout.
     */
    private void setDataOperationCardText(View cardView, BookDetailOperationVO
            bookDetailOperationVO) {
        Log.d(TAG, "setDataOperationCardText: ...card type:" + bookDetailOperationVO.cardType);
        if (attachedOperationCardTextCount == 0) {
            statisticCard("show", cardView);
            attachedOperationCardTextCount++;
        }
        TextView titleView = (TextView) cardView.findViewById(R.id.operation_card_title_tv);
        if (Utils.isNull(bookDetailOperationVO.cardTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bookDetailOperationVO.cardTitle);
        }
        ExpandableTextLayout textView = (ExpandableTextLayout) cardView.findViewById(R.id.operation_card_content_layout);
        textView.setText(bookDetailOperationVO.cardContent);
    }

    /**
     * Comment card: rating from the bean when present. A tap opens the comment page for a result,
     * which onActivityResult uses; offline it shows a toast instead.
     */
    private void initReaderCommentLayout(View commentsCard) {
        mCommentRatingBar = (RatingBar) commentsCard.findViewById(R.id.book_detail_comment_rating_bar);
        mCommentTextView = (TextView) commentsCard.findViewById(R.id.comment_number);
        mCommentTextView.setText(String.format(mContext.getResources().getString(R.string.book_detail_comment_number_text), mCommentNumber));
        if (myNovelBean != null) {
            Log.d(TAG, "initReaderCommentLayout: myNovelBean.score:" + myNovelBean.score);
            mCommentRatingBar.setRating(myNovelBean.score);
        }

        commentsCard.setOnClickListener(view -> {
            if (!Utils.isNetConnectNoMsg(this)) {
                KToast.show(this, getString(R.string.no_net_not_load_more));
                return;
            }
            Intent intent = new Intent(this, BookDetailCommentActivity.class);
            intent.putExtra("bean", myNovelBean);
            startActivityForResult(intent, ACTIVITY_RESULT_FROM_BOOK_DETAIL_COMMENT_ACTIVITY);
            Utils.addIntegerTimes(KApp.getApplication(), "bookdetails_clickcomment", 1);

        });
    }

    /**
     * Finds the containers the hot-sale tool fills and loadHotSale's callback shows.
     */
    private void initHotsaleLayout(View hotsaleCardLayout) {
        mHotSaleBookGroup = (LinearLayout) hotsaleCardLayout.findViewById(R.id.hot_sale_book_group);
        mHotSaleBookLinearLayout = (LinearLayout) hotsaleCardLayout.findViewById(R.id.hot_sale_book_ll);
    }

    /**
     * Finds the containers addRecommendView fills.
     */
    private void initGuessYouLikeLayou(View guessYouLikeCardLayout) {
        recommendBookGroup = (LinearLayout) guessYouLikeCardLayout.findViewById(R.id.recommendBookGroup);
        recommendGroup = (LinearLayout) guessYouLikeCardLayout.findViewById(R.id.recommandGroupLl);
    }

    /**
     * Finds the info card views that setData fills; the buy-address line opens its link through
     * onClick.
     */
    private void initBookDetailLayou(View bookDetailCardLayout) {
        mBookInfoView = bookDetailCardLayout.findViewById(R.id.book_info_part);
        mCopyright = (TextView) bookDetailCardLayout.findViewById(R.id.copyright);
        mAuthorName = (TextView) bookDetailCardLayout.findViewById(R.id.AuthorName);
        mNumberCount = (TextView) bookDetailCardLayout.findViewById(R.id.count);
        mBookAddress = (TextView) mBookInfoView.findViewById(R.id.ebook_address);
        mBookAddress.setOnClickListener(this);
    }

    private void setButton() {

    }
}
