/*
 * Shows a vertically swiped stack of study cards over the system lock screen and keeps the card
 * database in step with what the user sees. startOthers reads word, ad, operation and app cards
 * from DBManage and builds noLookList, the single list that fixes page order for the pager
 * adapter. It tops word cards up to 20, puts at most one ad or operation card in front, and adds a
 * placeholder card when nothing remains. The page-change listener, onPause and onDestroy write
 * seen state, ad slot shifts and counters back. Overlays (web view, translate card, container of
 * study and reward views) are swapped against lockScreenView, and onBackPressed unwinds them.
 */
package com.velberia.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.comui.ABaseTransformer;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.LockScreenView;
import com.velberia.comui.LockWordDownloadView;
import com.velberia.comui.LockWordProgressView;
import com.velberia.comui.WebViewReal;
import com.velberia.interfaces.ILockScreenBrowser;
import com.velberia.interfaces.ILockScreenNext;
import com.velberia.interfaces.ILockScreenStatistic;
import com.velberia.interfaces.ILockScreenWordProgressOn;
import com.velberia.lockscreen.ActionInterface;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.CardDownloadPop;
import com.velberia.lockscreen.LockRedEnvelopesView;
import com.velberia.lockscreen.LockScreenNewAdFragment;
import com.velberia.lockscreen.LockScreenOperationFragment;
import com.velberia.lockscreen.LockScreenTranslateFragment;
import com.velberia.lockscreen.LsNewWordFragment;
import com.velberia.lockscreen.NewLockWordBean;
import com.velberia.lockscreen.NewLsWordFragment;
import com.velberia.lockscreen.comui.StudyScheduleView;
import com.velberia.lockscreen.utils.CardUtils;
import com.velberia.lockscreen.utils.LockScreenUtils;
import com.velberia.protect.KScreenStateAidlInterface;
import com.velberia.service.LockScreenService;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 背单词的锁屏
 */
public class NewLockScreenActivity extends FragmentActivity implements LockScreenView.CloseListener, LockScreenView.ScrollDownListener,
        LockScreenView.OnLockScreenBackListener, LockScreenView.OnTouchListener, ILockScreenNext,
        ILockScreenWordProgressOn, ILockScreenBrowser, LockScreenView.ClickListener, ILockScreenStatistic {

    private final String TAG = "LockScreenActivity";
    public LockScreenView lockScreenView;  // 单词主页锁屏View
    /**
     * Stack of overlay views such as the study schedule and reward views; whenever its last child
     * is removed it is hidden and lockScreenView is shown again.
     */
    private RelativeLayout container;
    private WebViewReal webViewRl;
    private BaseWebView baseWebView;

    /**
     * Number of cards viewed today; addShareCard reads it to pick where the share card goes.
     */
    private int hasLookPosition;
    /**
     * Cards behind the pager pages, index for index; the adapter count and every position lookup
     * read this list, so its order must be final before the adapter is set.
     */
    private List<CardBean> noLookList;
    /**
     * Ad cards (type 7) from the database; sorted by their display slot before one is picked, and
     * their slots are shifted again in onPause.
     */
    private List<CardBean> adCardList;
    private List<CardBean> operationCardList;
    private List<CardBean> appCardList;
    /**
     * Furthest page index reached in this session, so swiping back and forth counts each newly
     * viewed card only once.
     */
    private int scrollPosition;
    /**
     * Plain flags behind the four isWeakupSpot and setWeakupSpot methods, kept only for the life
     * of this activity.
     */
    private boolean mIsWeakupSpotShow = false;
    private boolean mIsWeakupSpotClick = false;
    private KScreenStateAidlInterface mKScreenStateAidlInterface;
    private ServiceConnection mServiceConnection;
    /**
     * Words collected in batches of up to 40 by downLockWordCard and handed to the word card
     * download.
     */
    private List<NewwordBean> showBeanList = new ArrayList<NewwordBean>();
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    private Handler mHandler = new Handler();

    private BroadcastReceiver mWordShareReceiver;

    /**
     * Becomes true on the first touch or in onDestroy and is never reset, so automatic scrolling
     * is scheduled at most until then.
     */
    private boolean isMove;
    public boolean animationStart;
    private CardDownloadPop cardDownloadPop;

    /**
     * Stays true until onResume runs; onDestroy only counts an open when the screen was resumed at
     * least once.
     */
    private boolean isNoShow = true;

    /**
     * Word card download; the page-change listener removes and reposts it so quick swipes collapse
     * into one call 1 second after the last word page.
     */
    private Runnable postDelayed = new Runnable() {
        @Override
        public void run() {
            CardUtils.downLoadNewWordCard(KApp.getApplication());
        }
    };

    /**
     * Runs downLockWordCard when posted.
     */
    private Runnable downWordCardRunnable = new Runnable() {
        @Override
        public void run() {
            downLockWordCard();
        }
    };

    /**
     * Posted by autoMove and removed by onTouch and onDestroy.
     */
    private Runnable autoScrollRun = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Chooses the autoMove delay: 10 seconds when above 0, 3 seconds otherwise.
     */
    private int baseNum;

    /**
     * The theme is applied before super.onCreate so that the window and views created later use
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setCurrentTheme(this);
        super.onCreate(savedInstanceState);
        Utils.clearActivityAnimation(this); // 清除动画
        checkPermission();
    }

    /**
     * Passes straight to startOthers.
     */
    private void checkPermission() {
        startOthers();
    }


    /**
     * Everything from data loading to view wiring runs here in order: the card list is complete
     * before setContentView and before the adapter reads its size, and the window feature is
     * requested before any content is set, which Android requires.
     */
    private void startOthers() {
        noLookList = new ArrayList<>();
        // Unseen word cards from the database; this replaces the empty list made on the previous
        // line.
        noLookList = DBManage.getInstance(this).getNewLockWordCard();
        // The app-wide set is emptied each time the lock screen opens.
        KApp.getApplication().allLockScreenRequestSet.clear();
        adCardList = DBManage.getInstance(this).getNewLockAdCard();
        appCardList = DBManage.getInstance(this).getLockApp();
        operationCardList = DBManage.getInstance(this).getNewLockOperationCard();
        CardUtils.downLoadNewWordCard(KApp.getApplication());
        CardUtils.downLoadAddlCard(this);

        // The app-wide window size is filled only once, from the real display metrics, when it is
        // still 0 wide.
        if (KApp.getApplication().getWindowWidth() == 0) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            KApp.getApplication().setWindowSize(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        }

        // A failure to hide the title or make the status bar transparent is only logged, so the
        // lock screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
            Utils.applyTransparentStatusbar(this); // 状态栏背景透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加除了单词以外额外的数据
        addExtraData();
        // Runs after addExtraData, so the chosen ad or operation card goes in at index 0, ahead of
        // the topped-up word cards.
        addoPerationData();
        // Runs last so the placeholder is added only when no card of any kind was found.
        addDefaultCard();

        setContentView(R.layout.new_lock_screen_layout);

        // 获取WebView
        webViewRl = (WebViewReal) findViewById(R.id.webViewRl);

        // With a translucent status bar the web view is pushed down by the status bar height so
        // content is not drawn under it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewRl.getLayoutParams();
        if (Utils.needTranslucentStatusBar()) {
            params.topMargin = Utils.getStatusBarHeight(getApplicationContext());
        }
        baseWebView = webViewRl.getBaseWebView();
        container = findViewById(R.id.container);

        lockScreenView = (LockScreenView) findViewById(R.id.pp);
        // The adapter reads noLookList live, so from here on adding or removing cards changes the
        // page count.
        lockScreenView.getViewPage().setAdapter(new Myadapter(getSupportFragmentManager()));
        lockScreenView.setOnCLoseListener(this);
        lockScreenView.setOnScrollDownListener(this);
        lockScreenView.seTouchListener(this);
        lockScreenView.seClickListener(this);
        // Runs each time the pager settles on a page and does the bookkeeping for that page's card
        // type.
        lockScreenView.seOnPageChangeListener(new LockScreenView.OnPageChangeListener() {
            @Override
            public void onPageChange(int position) {
                CardBean bean = noLookList.get(position);
                // Word cards (type 6) are marked as seen in the database, then a download of new
                // word cards is scheduled.
                if (bean.type == 6) {
                    DBManage.getInstance(getApplication()).updateNewLockWordCardHasLook(bean.id, 1);
                    mHandler.removeCallbacks(postDelayed);
                    mHandler.postDelayed(postDelayed, 1000);
                    // Only a new furthest page counts: with scrollPosition 4, returning to page 3
                    // adds nothing and reaching page 5 adds one view.
                    if (scrollPosition < position) {
                        scrollPosition = position;
                        LockScreenUtils.addNewLockViewCard();
                        Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_card_cut", 1);
                    }
                } else if (bean.type == 7 && !DateUtils.isToday(bean.lookTime)) {
                    // An ad card gets its look time written at most once per day; the in-memory
                    // bean is updated too so the check holds for later page changes.
                    DBManage.getInstance(getApplication()).updateNewLockAdCard(bean.id, System.currentTimeMillis(), -1, 0);
                    bean.lookTime = System.currentTimeMillis();
                } else if (bean.type == 9) {
                    // Operation cards are marked seen; only those flagged as share cards add to
                    // the daily view count.
                    DBManage.getInstance(getApplication()).updateNewLockOperationCardHasLook(bean.id, 1);
                    if (scrollPosition < position && bean.shareCard) {
                        scrollPosition = position;
                        LockScreenUtils.addNewLockViewCard();
                    }
                }
                Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_card_show", 1);
                // Reaching page 1 dims the scroll-up hint to 30 percent, and it is left that way.
                if (position == 1) {
                    if (getScrollUpTextView() != null && getScrollUpTextView().getAlpha() != 0.3) {
                        getScrollUpTextView().setAlpha(0.3f);
                    }
                }

                // Word cards show both buttons, the placeholder (type 8) hides both, and every
                // other type keeps only the progress button.
                if (bean.type == 6) {
                    lockScreenView.hideImageButton(false);
                    lockScreenView.hideProgressImageButton(false);
                } else if (bean.type == 8) {
                    lockScreenView.hideImageButton(true);
                    lockScreenView.hideProgressImageButton(true);
                } else {
                    lockScreenView.hideImageButton(true);
                    lockScreenView.hideProgressImageButton(false);
                }

                // Page changes are reported with isfirst false; the opening report at the end of
                // startOthers uses true.
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("lockscreen_show").eventType(EventType.GENERAL)
                        .eventParam("isfirst", "false").build());
            }
        });

        // The first card gets the same seen bookkeeping at startup; here a share card counts
        // without the scrollPosition check. The list is not empty at this point unless it is null,
        // because addDefaultCard adds a placeholder.
        CardBean bean = noLookList.get(0);
        if (bean.type == 6) {
            DBManage.getInstance(getApplication()).updateNewLockWordCardHasLook(bean.id, 1);
            LockScreenUtils.addNewLockViewCard();
        } else if (bean.type == 7 && !DateUtils.isToday(bean.lookTime)) {
            DBManage.getInstance(getApplication()).updateNewLockAdCard(bean.id, System.currentTimeMillis(), -1, 0);
            bean.lookTime = System.currentTimeMillis();
        } else if (bean.type == 9) {
            DBManage.getInstance(getApplication()).updateNewLockOperationCardHasLook(bean.id, 1);
            if (bean.shareCard) {
                LockScreenUtils.addNewLockViewCard();
            }
        }

        // Same button rule as in the page-change listener, applied to the first card.
        if (bean.type == 6) {
            lockScreenView.hideImageButton(false);
            lockScreenView.hideProgressImageButton(false);
        } else if (bean.type == 8) {
            lockScreenView.hideImageButton(true);
            lockScreenView.hideProgressImageButton(true);
        } else {
            lockScreenView.hideImageButton(true);
            lockScreenView.hideProgressImageButton(false);
        }

        // Counts one card shown and one lock screen open.
        Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_card_show", 1);
        Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_open", 1);

        FragmentManager fragmentManager = getSupportFragmentManager();//获取FragmentManager
        LockScreenTranslateFragment translateFragment = (LockScreenTranslateFragment) fragmentManager.findFragmentById(R.id.translate_card);
        // The translate fragment is made only when the manager does not already hold one for that
        // id, so a restored fragment is reused.
        if (null == translateFragment) {
            translateFragment = new LockScreenTranslateFragment();
            translateFragment.setBackPressListener(this);
            List<CardBean> cardBeans = new ArrayList<>();
            // Only app cards with appType 2 are passed to the translate fragment.
            for (CardBean appBean : appCardList) {
                if (appBean.appType == 2) {
                    cardBeans.add(appBean);
                }
            }
            translateFragment.setAdList(cardBeans);
            fragmentManager.beginTransaction().replace(R.id.translate_card, translateFragment).commit();
        }

        // Binds the screen-state service on devices whose brand contains oppo; onDestroyForOppo
        // undoes this.
        onCreateForOppo();

        // The custom page transformer is only set on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lockScreenView.getViewPage().setPageTransformer(true, new RotateDownTransformer());
        }

        CardUtils.downLoadNOperationCard(this);
        // The download popup is made once here and reused by onImageDownBtClickListener.
        cardDownloadPop = new CardDownloadPop(this, 1);

        KsoStatic.onEvent(EventParcel.newBuilder().eventName("lockscreen_show").eventType(EventType.GENERAL)
                .eventParam("isfirst", "true").build());
    }

    private void addShareCard() {
        hasLookPosition = (int) LockScreenUtils.getViewCardCountByCurrentDay();
        // The share card goes in at index 30 minus today's count minus 1: after 25 views it lands
        // at index 4 when the list has at least 4 cards; after 30 or more views the index is
        // negative and nothing is added.
        if (null != noLookList && 30 - hasLookPosition - 1 <= noLookList.size() && 30 - hasLookPosition - 1 >= 0) {
            NewLockWordBean newLockWordBean = new NewLockWordBean();
            newLockWordBean.type = 9;
            // Card payload written locally as JSON text and carried on the bean like the database
            // cards.
            newLockWordBean.json = "{\n" +
                    "\t\"id\": 2,\n" +
                    "\t\"operationType\": 2,\n" +
                    "\t\"appearDay\": 1,\n" +
                    "\t\"startTime\": 1515945600000,\n" +
                    "\t\"endTime\": 1516031999000,\n" +
                    "\t\"imageUrl\": \"http:\\/\\/share-cdn.example\\/prize_vip\\/2018-01-12\\/1515749331836e4724a6f2d309b017b73cea7c339a.png@base@tag=imgScale&w=1080\",\n" +
                    "\t\"jumpUrlOne\": \"http://lock-screen.example/lock/screen/share/redirect?key=1000001&signature=YOUR_SIGNATURE\",\n" +
                    "\t\"jumpTypeOne\": 0,\n" +
                    "\t\"jumpUrlTwo\": \"{activity:com.velberia.course.CourseDetailActivity,courseId:37}\",\n" +
                    "\t\"jumpTypeTwo\": 2,\n" +
                    "\t\"buttonText\": \"立即查看\",\n" +
                    "\t\"style\": 1,\n" +
                    "\t\"line1\": \"你的点滴进步\",\n" +
                    "\t\"line2\": \"我在记录\",\n" +
                    "\t\"line3\": \"今日背单词\",\n" +
                    "\t\"line4\": \"领取奖励\",\n" +
                    "\t\"line5\": \"犒劳一下自己\",\n" +
                    "\t\"isLocal\": 1\n" +
                    "}";
            newLockWordBean.shareCard = true;
            noLookList.add(30 - hasLookPosition - 1, newLockWordBean);
        }
    }

    /**
     * Makes sure the pager always has at least one page to show.
     */
    private void addDefaultCard() {
        if (null != noLookList && noLookList.size() == 0) {
            try {
                CardBean defaultBean = new CardBean();
                defaultBean.type = 8;
                noLookList.add(defaultBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closes the screen when the list is still empty after the placeholder attempt.
        if (null != noLookList && noLookList.size() == 0) {
            // 无卡片则关闭
            finish();
        }
    }

    /**
     * Schedules autoScrollRun after 3 or 10 seconds, replacing any earlier post so only one is
     * pending; once isMove is set nothing is scheduled.
     */
    public void autoMove() {
        if (!isMove) {
            mHandler.removeCallbacks(autoScrollRun);
            mHandler.postDelayed(autoScrollRun, baseNum > 0 ? 10 * 1000 : 3 * 1000);
        }
    }

    /**
     * Puts at most one card in front of the word cards: the first eligible ad after sorting, or
     * else the first operation card.
     */
    private void addoPerationData() {
        // Sorts by effective slot so the loop meets the ads in slot order.
        sortList(this.adCardList);
        boolean isAdd = false;
        if (null != this.adCardList && this.adCardList.size() > 0) {
            // Ads already looked at today are skipped.
            for (CardBean cardBean : adCardList) {
                if (DateUtils.isToday(cardBean.lookTime)) {
                    continue;
                } else {
                    // A negative position means the ad is not shown at all.
                    if (cardBean.position >= 0) {  // 是否可显示
                        // If the slot was shifted today, currentPosition decides; otherwise the
                        // stored position does. Only slot 0 is eligible, and the loop stops at the
                        // first match.
                        if (DateUtils.isToday(cardBean.shiftTime)) {   // 显示轮播中是否能显示
                            if (cardBean.currentPosition == 0) {  // 确定显示位置
                                noLookList.add(0, cardBean);
                                isAdd = true;
                                break;
                            }
                        } else {
                            if (cardBean.position == 0) {
                                noLookList.add(0, cardBean);
                                isAdd = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The operation card is the fallback used only when no ad was placed.
        if (null != this.operationCardList && this.operationCardList.size() > 0 && !isAdd) {
            noLookList.add(0, operationCardList.get(0));
        }
    }

    /**
     * 按升序排列
     */
    private void sortList(List iList) {
        // Sorts by effective slot: currentPosition when it is 0 or more and shiftTime is today,
        // otherwise position. An ad with position 3 and currentPosition 1 shifted today sorts as
        // 1, before an ad whose effective slot is 2.
        Collections.sort(iList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                CardBean b1 = (CardBean) o1;
                CardBean b2 = (CardBean) o2;
                int position1 = 0;
                int position2 = 0;
                if (b1.currentPosition < 0 || !DateUtils.isToday(b1.shiftTime)) {
                    position1 = b1.position;
                } else {
                    position1 = b1.currentPosition;
                }
                if (b2.currentPosition < 0 || !DateUtils.isToday(b2.shiftTime)) {
                    position2 = b2.position;
                } else {
                    position2 = b2.currentPosition;
                }

                if (position1 < position2)
                    return -1;
                else if (position1 == position2)
                    return 0;
                else return 1;
            }
        });
    }


    // 单词滑动动画
    public class RotateDownTransformer extends ABaseTransformer {
        /**
         * Not read in onTransform.
         */
        private float MIN_SCALE = 1.0f;
        private float MIN_ALPHA = 0.3f;

        /**
         * Pages to the left of the current one (negative position) keep their place; pages to the
         * right are shifted back against the pager's own offset.
         */
        @Override
        protected void onTransform(View page, float position) {
            // A page 1000 pixels wide at position 0.5 gets translation -500, which cancels its
            // slide, so the next card stays in place under the current one while it moves off.
            page.setTranslationX(position < 0 ? 0 : -page.getWidth() * position);
        }
    }


    /**
     * Makes one fragment per card in noLookList, its class chosen by the card's type.
     */
    class Myadapter extends FragmentPagerAdapter {

        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Every fragment gets its position, the total count and the bean in its arguments.
            CardBean bean = noLookList.get(position);
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putInt("count", getCount());
            // Word cards (type 6) go to LsNewWordFragment with an extra type of 2; ads (7) and
            // operation cards (9) get their own fragments; all other types, the placeholder
            // included, use NewLsWordFragment.
            if (bean.type == 6) {
                fragment = new LsNewWordFragment();
                args.putSerializable("bean", bean);
                args.putInt("type", 2);
                fragment.setArguments(args);
            } else if (bean.type == 7) {
                fragment = new LockScreenNewAdFragment();
                args.putSerializable("bean", bean);
                fragment.setArguments(args);
            } else if (bean.type == 9) {
                fragment = new LockScreenOperationFragment();
                args.putSerializable("bean", bean);
                fragment.setArguments(args);
            } else {
                fragment = new NewLsWordFragment();
                args.putSerializable("bean", bean);
                fragment.setArguments(args);
            }

            return fragment;
        }

        /**
         * Read live from noLookList, so the page count follows any change to the list.
         */
        @Override
        public int getCount() {
            return NewLockScreenActivity.this.noLookList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The calls below go to the page's own fragment, the object the pager destroys.
            // Any exception from them is caught and only logged.
            super.destroyItem(container, position, object);
            try {
                ((Fragment) object).onDestroy();
                ((Fragment) object).onDetach();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭锁屏
     */
    @Override
    public void onClose() {
        // Finishes this activity and the other lock activity held by the application, clearing
        // that reference.
        finish();
        try {
            // A failure while closing the other activity is only logged.
            if (null != KApp.getApplication().lockActivity) {
                KApp.getApplication().lockActivity.finish();
                KApp.getApplication().lockActivity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销锁屏View的广播接收器
     */
    @Override
    public void finish() {
        // The reference is cleared after unregistering so a second finish call does not unregister
        // it again.
        if (null != this.lockScreenView && null != this.lockScreenView.receiver) {
            try {
                KLocalReceiverManager.unregisterReceiver(this, lockScreenView.receiver);
                lockScreenView.receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
        // Back first steps back through web history while the web view is visible and has pages
        // behind it.
        if (null != baseWebView && baseWebView.canGoBack() && baseWebView.isShown()) {
            baseWebView.goBack();
        } else {
            // Otherwise it unwinds one layer: the translate card is hidden, or else the top view
            // of the container is removed, and the lock view returns once nothing is left.
            if (null != baseWebView && baseWebView.isShown() && findViewById(R.id.translate_card).isShown()) {
                lockScreenView.setVisibility(View.GONE);
            } else {
                View translate_card = findViewById(R.id.translate_card);
                if (translate_card.getVisibility() == View.VISIBLE) {
                    translate_card.setVisibility(View.INVISIBLE);
                    LockScreenTranslateFragment fragment = (LockScreenTranslateFragment) getSupportFragmentManager().findFragmentById(R.id.translate_card);
                    fragment.hide();
                    lockScreenView.setVisibility(View.VISIBLE);
                } else if (container.getVisibility() == View.VISIBLE) {
                    // Only the last added child is removed, so views stacked in the container
                    // close in reverse order of opening.
                    if (container.getChildCount() > 0) {
                        container.removeView(container.getChildAt(container.getChildCount() - 1));
                        if (container.getChildCount() == 0) {
                            container.setVisibility(View.GONE);
                            lockScreenView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    lockScreenView.setVisibility(View.VISIBLE);
                }
            }
            // On every path that reaches here the web view is hidden and its history is cleared 1
            // second later.
            webViewRl.setVisibility(View.GONE);
            baseWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baseWebView.clearHistory();
                }
            }, 1000);
        }
    }

    /**
     * 锁屏显示
     */
    @Override
    protected void onResume() {
        // Sets the hint animation preference to true on every resume.
        super.onResume();
        SharedPreferencesHelper.setBoolean(this, "start_anim", true); // 设置提示动画为 true
        // Marks that the screen was shown, which onDestroy checks before counting an open.
        isNoShow = false;
    }


    /**
     * Each ad's display slot moves one step toward 0 when the screen leaves the foreground, and
     * ads queued for deletion are removed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 可显示广告
        CardBean currentBean = null;
        // The first card of the list, not the current page, decides which ad is left unchanged.
        if (null != this.noLookList && noLookList.size() > 0) {
            currentBean = noLookList.get(0);
        }
        if (null != this.adCardList && this.adCardList.size() > 0) {
            for (int i = 0; i < this.adCardList.size(); i++) {
                CardBean adBean = adCardList.get(i);
                // If the first card is an ad, that ad keeps its slot; all others are moved.
                if (null != currentBean && currentBean.type == 7) {
                    if (adBean.id != currentBean.id) {
                        if (DateUtils.isToday(adBean.shiftTime)) {
                            // The new slot is one less but never below 0: 3 becomes 2, while 1 and
                            // 0 both become 0. The current time is passed with it.
                            DBManage.getInstance(getApplication()).updateNewLockAdCard(adBean.id, (adBean.currentPosition - 1) > 0 ? (adBean.currentPosition - 1) : 0, System.currentTimeMillis());
                        } else {
                            DBManage.getInstance(getApplication()).updateNewLockAdCard(adBean.id, (adBean.position - 1) > 0 ? (adBean.position - 1) : 0, System.currentTimeMillis());
                        }
                    }
                } else {
                    // Same one-step move when the first card is not an ad; currentPosition is used
                    // when the slot was shifted today, otherwise position.
                    if (DateUtils.isToday(adBean.shiftTime)) {
                        DBManage.getInstance(getApplication()).updateNewLockAdCard(adBean.id, (adBean.currentPosition - 1) > 0 ? (adBean.currentPosition - 1) : 0, System.currentTimeMillis());
                    } else {
                        DBManage.getInstance(getApplication()).updateNewLockAdCard(adBean.id, (adBean.position - 1) > 0 ? (adBean.position - 1) : 0, System.currentTimeMillis());
                    }
                }
            }
        }

        // Ad ids collected elsewhere in the app are deleted from the database, then the set is
        // emptied so they are not processed twice.
        for (Integer id : KApp.getApplication().needDeleteAd) {
            DBManage.getInstance(getApplication()).deleteLockAdById(id);
        }

        KApp.getApplication().needDeleteAd.clear();
    }

    /**
     * 在锁屏之上显示并解除键盘锁
     */
    @Override
    public void onAttachedToWindow() {
        // Flags are added to the existing window attributes rather than replacing them.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        win.setAttributes(params);
    }


    /**
     * 回收了  该 Bitmap
     */
    @Override
    protected void onDestroy() {
        // After this showBeanList is null, so downLockWordCard must not run afterward.
        showBeanList.clear();
        showBeanList = null;
        if (null != noLookList) {
            noLookList.clear();
        }

        onDestroyForOppo();
        // Counts an open only if onResume ran at least once.
        if (!isNoShow) {
            Utils.addIntegerTimes(this, "lockscreen_open", 1);
        }
        // Setting isMove stops autoMove from posting again after the callback is removed.
        isMove = true;
        mHandler.removeCallbacks(autoScrollRun);
        Utils.clearAllBitmap();
        super.onDestroy();
    }

    /**
     * Replaces the card stack with the web view and loads the URL there; onBackPressed hides it
     * again.
     */
    @Override
    public void loadUrl(String url) {
        lockScreenView.setVisibility(View.GONE);
        webViewRl.setVisibility(View.VISIBLE);
        baseWebView.loadUrl(url);

        // Records path 19 with the application's purchase path.
        KApp.getApplication().addBuyPath("19");
    }

    /**
     * 加载上滑布局
     */
    @Override
    public void scrollDown() {
        // The translate card is opened only when it is not already visible, so repeated
        // scroll-downs do not replay its header animation.
        View view = findViewById(R.id.translate_card);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            LockScreenTranslateFragment translateFragment = (LockScreenTranslateFragment) getSupportFragmentManager().findFragmentById(R.id.translate_card);
            translateFragment.animateHeader();
            lockScreenView.setVisibility(View.GONE);
        }
    }

    /**
     * The bind happens only on devices whose brand contains oppo, and onDestroyForOppo checks the
     * same brand before unbinding.
     */
    private void onCreateForOppo() {
        String brand = Build.BRAND.toLowerCase();
        if (brand.contains("oppo")) {
            Intent bindIntent = new Intent(this, LockScreenService.class);
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Once bound, the service is told it does not need to check the screen state
                    // while this screen is open.
                    mKScreenStateAidlInterface = KScreenStateAidlInterface.Stub.asInterface(service);
                    try {
                        mKScreenStateAidlInterface.noNeedCheckScreenState();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_AUTO_CREATE starts the service if it is not already running.
            bindService(bindIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Reverses onCreateForOppo: the service is told to check the screen state again, then unbound.
     */
    private void onDestroyForOppo() {
        String brand = Build.BRAND.toLowerCase();
        if (brand.contains("oppo")) {
            if (null != mKScreenStateAidlInterface) {
                try {
                    // The call is skipped when the service never connected.
                    mKScreenStateAidlInterface.shouldCheckScreenState();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (mServiceConnection != null) {
                unbindService(mServiceConnection);
            }
        }
    }

    /**
     * Tops up the word cards to 20 with a second database query: with 14 unseen cards it asks for
     * 6 more; with 20 or more it asks for none.
     */
    private void addExtraData() {
        if (null != noLookList) {
            if (noLookList.size() < 20) {
                List<CardBean> cardBeans = DBManage.getInstance(this).getNewLockWordCardListHasLookHasPic(20 - noLookList.size());
                noLookList.addAll(cardBeans);
            }
        }
    }

    /**
     * Marks the card at the given pager index as shown on the bean in noLookList.
     */
    public void setCardShown(int scrollPosition) {
        CardBean b = noLookList.get(scrollPosition);
        b.isVisiable = true;
    }

    /**
     * Records on the card at the given index whether the up or the down action was clicked.
     */
    public void setCardClicked(int scrollPosition, boolean isUp) {
        CardBean b = noLookList.get(scrollPosition);
        if (isUp) {
            b.hasClickUp = true;
        } else {
            b.hasClickDown = true;
        }
    }

    @Override
    public void onTouch() {
        // Touches during an animation, or after automatic scrolling has already been stopped, are
        // ignored.
        if (isMove || animationStart) {
            return;
        }
        // The first real touch stops automatic scrolling for the rest of this activity's life.
        isMove = true;
        mHandler.removeCallbacks(autoScrollRun);
    }

    /**
     * Ensures the hint popup is shown only once per activity instance.
     */
    boolean isInitHintPopupWindow = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus, automatic scrolling is scheduled again unless it has
        // been stopped.
        if (hasFocus && lockScreenView != null) {
            autoMove();
        }

        // The first focus after the views exist shows the hint popup.
        if (!isInitHintPopupWindow && hasFocus && lockScreenView != null) {
            isInitHintPopupWindow = true;
            lockScreenView.showHintPopupWindow();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Collects the next batch of up to 40 words from the application's word list, moves the start
     * index past it and wraps to 0 at the end.
     */
    private void downLockWordCard() {
        if (KApp.getApplication() == null) {
            Utils.initLockData(this);
        }
        // A start index past the end, for example after the list got shorter, is reset to 0 first.
        if (KApp.getApplication().startPostion >= KApp.getApplication().beanList.size()) {
            KApp.getApplication().startPostion = 0;
        }
        int endPosition = 0;
        // With 100 words and start 30 the batch is 30 to 70; with start 80 it is 80 to 100 and the
        // start then wraps to 0.
        if (KApp.getApplication().beanList.size() - KApp.getApplication().startPostion >= 40) {
            endPosition = KApp.getApplication().startPostion + 40;
        } else {
            endPosition = KApp.getApplication().beanList.size();
        }
        // The batch is appended to showBeanList, so earlier batches stay in it.
        showBeanList.addAll(KApp.getApplication().beanList.subList(KApp.getApplication().startPostion, endPosition));
        KApp.getApplication().startPostion = endPosition;
        if (KApp.getApplication().startPostion >= KApp.getApplication().beanList.size()) {
            KApp.getApplication().startPostion = 0;
        }
        // The download uses all collected words and the application's current book id.
        CardUtils.downLoadWordCard(this, showBeanList, KApp.getApplication().bookId);
    }

    /**
     * 获取 vp 的当前页，然后滑到下一页
     */
    @Override
    public void moveToNext() {
        // Moves to the next page with animation, only when the current page is not the last: with
        // 5 pages, page 3 goes to 4 and page 4 stays.
        if (null != lockScreenView) {
            int current = lockScreenView.getViewPage().getCurrentItem();
            if (current <= lockScreenView.getViewPage().getAdapter().getCount() - 2) {
                lockScreenView.getViewPage().setCurrentItem(current + 1, true);
            }
        }
    }

    /**
     * Runs the same two queries as startup, unseen word cards topped up to 20, without touching
     * noLookList, and reports whether any card would be shown.
     */
    @Override
    public boolean isHasData() {
        ArrayList<CardBean> cards = new ArrayList<>();
        List<CardBean> cardBeans = DBManage.getInstance(this).getNewLockWordCard();  // 可滑动卡片
        if (null != cardBeans) {
            if (cardBeans.size() < 20) {
                List<CardBean> cardList = DBManage.getInstance(this).getNewLockWordCardListHasLookHasPic(20 - cardBeans.size());
                cardBeans.addAll(cardList);
            }
        }
        return cardBeans.size() > 0;
    }

    /**
     * Counts a successful share and logs a sharing result event; it only runs while registered by
     * registerWordShareBroadcast.
     */
    class MyWordShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_card_picbtn_success_914", 1);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_result").eventType(EventType.GENERAL)
                    .eventParam("role", "your-value").eventParam("type", "success")
                    .eventParam("where", "wordposter").build());
        }
    }

    /**
     * 重建前移除所有 Fragment
     */
    @Override
    public void recreate() {
        // Every fragment the support manager holds is removed before recreation; the commit is
        // allowed even after state was saved, and errors are only logged.
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> list = getSupportFragmentManager().getFragments();
            if (list != null && list.size() > 0) {
                for (Fragment fragment : list) {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recreation goes ahead even if removing the fragments failed.
        super.recreate();
    }

    @Override
    public boolean isWeakupSpotShow() {
        return mIsWeakupSpotShow;
    }

    @Override
    public boolean isWeakupSpotClick() {
        return mIsWeakupSpotClick;
    }

    @Override
    public void setWeakupSpotShow(boolean isShow) {
        mIsWeakupSpotShow = isShow;
    }

    @Override
    public void setWeakupSpotClick(boolean isClick) {
        mIsWeakupSpotClick = isClick;
    }

    /**
     * Returns null rather than throwing when the lookup or the cast fails.
     */
    public TextView getScrollUpTextView() {
        try {
            return (TextView) findViewById(R.id.signText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the study progress panel over the cards and counts the click by the current bonus
     * state.
     */
    @Override
    public void onProgressBtClickListener() {
        unRegisterWordShareBroadcast();
        // States 0, 1 and 2 each increment their own counter; state 1 also logs a sharing_show
        // event.
        switch (LockScreenUtils.getBonusState()) {
            case 0:
                Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_study2_click_914", 1);
                break;
            case 1:
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_show").eventType(EventType.GENERAL)
                        .eventParam("role", "your-value").eventParam("where", "5words").build());
                Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_study1_click_914", 1);
                break;
            case 2:
                Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_study0_click_914", 1);
                break;
            default:
                break;
        }
        // The container is shown before the panel is added so that the slide-in is visible.
        container.setVisibility(View.VISIBLE);
        final StudyScheduleView studyScheduleView = new StudyScheduleView(this);
        // When the bonus is collected, a reward view is stacked on top in the container and both
        // the panel and the progress button are refreshed to the new bonus state.
        studyScheduleView.onCreate(LockScreenUtils.getBonusState(), new ActionInterface() {
            @Override
            public void bonusSuccess(String totalBonus) {
                // The collect time is saved before the views are refreshed.
                Utils.saveLockGetRedEnvelopeTime();
                container.addView(new LockRedEnvelopesView(NewLockScreenActivity.this, totalBonus, 1));
                if (null != studyScheduleView) {
                    studyScheduleView.changeAwardStatus(LockScreenUtils.getBonusState());
                }
                LockWordProgressView progressView = (LockWordProgressView) findViewById(R.id.wordProgressBt);
                if (null != progressView) {
                    progressView.setState(LockScreenUtils.getBonusState());
                }
            }
        }, 1);
        // The panel is added to the container, so back press and closeView remove it like any
        // other overlay.
        container.addView(studyScheduleView);
        // Measuring with no size limits gives the panel's full height before layout, which the
        // slide-in needs as its starting offset.
        int childW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int childH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        studyScheduleView.measure(childW, childH);
        // The panel slides up over 300 ms from one full height below its place to its final place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(studyScheduleView, "translationY", studyScheduleView.getMeasuredHeight(), 0).setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The card stack is hidden only if the container is still open when the animation
                // ends.
                if (container.getVisibility() == View.VISIBLE) {
                    lockScreenView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The download button takes the same path as the image download button.
     */
    @Override
    public void onDownloadClick() {
        onImageDownBtClickListener();
    }

    /**
     * A word was viewed: the progress button shows the day's bonus state again.
     */
    @Override
    public void onProgress() {
        LockWordProgressView progressView = (LockWordProgressView) findViewById(R.id.wordProgressBt);
        if (null != progressView) {
            progressView.setState(LockScreenUtils.getBonusState());
        }
    }

    /**
     * Shows or hides the circle on both the progress and the download buttons together.
     */
    @Override
    public void changeCircleState(boolean show, boolean isCircle) {
        LockWordProgressView progressView = (LockWordProgressView) findViewById(R.id.wordProgressBt);
        progressView.setShowCircle(show, isCircle);
        LockWordDownloadView downloadView = (LockWordDownloadView) findViewById(R.id.imageDownBt);
        downloadView.setShowCircle(show);
    }

    /**
     * Reports whether the pager's scroller has finished its current scroll.
     */
    @Override
    public boolean isScrollFinish() {
        return lockScreenView.mFixedSpeedScroller.isFinished();
    }

    /**
     * Opens the download popup for the card on the current page and counts the click.
     */
    @Override
    public void onImageDownBtClickListener() {
        if (null != lockScreenView) {
            int index = lockScreenView.getViewPage().getCurrentItem();
            CardBean bean = noLookList.get(index);
            // The card id is passed as a string together with the image path and price from the
            // bean.
            cardDownloadPop.open(lockScreenView, bean.id + "", bean.imgaPath, bean.price);
            String eventId = "beauty_lockscreen_download_click_914";
            Utils.addIntegerTimesAsync(getApplicationContext(), eventId, 1);
        }
    }

    // 从容器中移除指定布局
    public void closeView(View vIns) {
        // Removes the given view from the overlay container; once the container is empty it is
        // hidden and the card stack is shown again. Errors are only logged.
        try {
            if (null != container && null != vIns) {
                container.removeView(vIns);
                if (container.getChildCount() == 0) {
                    container.setVisibility(View.GONE);
                    lockScreenView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only increments the picture button click counter.
     */
    @Override
    public void onPicBtnClick() {
        Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_card_picbtn_click_914", 1);
    }

    /**
     * Listens for the local share_succeefull broadcast until unRegisterWordShareBroadcast runs.
     */
    @Override
    public void registerWordShareBroadcast() {
        // A new receiver replaces the field each time, so unRegisterWordShareBroadcast only
        // reaches the most recent one.
        mWordShareReceiver = new MyWordShareReceiver();
        KLocalReceiverManager.registerReceiver(this, mWordShareReceiver, new IntentFilter("share_succeefull"));
    }

    /**
     * Safe to call repeatedly: the field is cleared after unregistering, so later calls do
     * nothing.
     */
    @Override
    public void unRegisterWordShareBroadcast() {
        if (mWordShareReceiver != null) {
            KLocalReceiverManager.unregisterReceiver(this, mWordShareReceiver);
            mWordShareReceiver = null;
        }
    }

    /**
     * Only increments the long-press download counter.
     */
    @Override
    public void onPicLongClick() {
        Utils.addIntegerTimesAsync(getApplicationContext(), "beauty_lockscreen_download_press_914", 1);
    }
}
