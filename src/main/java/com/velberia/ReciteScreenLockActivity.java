/*
 * Shows the lock-screen word list as a deck of swipeable cards. Each resume rebuilds
 * mNewwordBeanArrayList from Utils.getLockWords and the glossary database, then rebuilds the pager
 * and adapter on the UI thread. For each card, RecitePagerAdapter fills in phonetics and meanings
 * from the stored meaning, the local search engine or a network request, and writes the resolved
 * text back into the bean. Page listeners scale neighbouring cards, auto-play the selected word
 * and collapse explanations, while a Timer-driven autoplay advances one page every PLAY_DELAY ms.
 * The current page is saved to preferences in onPause and restored in initAllViews.
 */
package com.velberia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ReciteViewPager;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReciteScreenLockActivity extends BaseActivity {
    /**
     * Size cap for mAlreadyTimesListView and mScrollViewMap; when reached, the entry inserted
     * earliest is evicted.
     */
    private static final int MAP_MAX_SIZE = 100;
    /**
     * Used as both the initial delay and the period, in milliseconds, of the autoplay Timer.
     */
    private static final int PLAY_DELAY = 3000;
    /**
     * Vertical scale of cards that are not centred; swipes interpolate between this value and 1.
     */
    private static final float CARD_SCALE = .885f;
    private static final String TAG = "ReciteActivity";

    private Context mContext;
    private ArrayList<NewwordBean> mNewwordBeanArrayList = new ArrayList<>();
    private ReciteViewPager mViewPager;
    private RecitePagerAdapter mAdapter;
    private Dialog mLoadingDialog;
    /**
     * Page restored from preferences in initAllViews; instantiateItem starts every other card at
     * CARD_SCALE.
     */
    private int mPosition;
    /**
     * Advanced from the Timer thread during autoplay and read back on the UI thread to move the
     * pager.
     */
    private int mPlayPosition;
    private Timer mTimer;
    private boolean mIsPlaying = false;
    private TextView mTvPlay;
    /**
     * Stays 0 until ReciteWordRunnable has measured the first card; after that, cards size their
     * word text directly from this width.
     */
    private int mCardWidth = 0;
    private Handler mHandler = new Handler();
    private AudioManager mAudioManager;
    private boolean mIsAutoVoice = true;//是否自动播放音频，默认play
    /**
     * Page count reported by the adapter, so it must be updated together with the list before the
     * adapter is created.
     */
    private int mCount = 0;
    private int mCurrentPosition = 0;//当前页位置，onPause 时保存

    /**
     * Only logs and delegates; the page position is not stored in the bundle but persisted through
     * Utils in onPause.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.e(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e(TAG, "onSaveInstanceState  Fragment");
        super.onSaveInstanceState(outState);
    }

    /**
     * Remembers which card is waiting for a network meaning, so the asynchronous callback can fill
     * the right word view and card.
     */
    private class ReciteNetBean {
        public TextView tvWord;
        public View view;
        public int position = 0;
    }

    /**
     * Keyed by word text; a second card with the same word replaces the earlier entry, so the
     * callback fills only the latest card.
     */
    private HashMap<String, ReciteNetBean> mNetMeanMap;

    /**
     * Expand/collapse state of one card: scroll is the explanation area, textView the hint shown
     * while collapsed, and isShow records which of the two is visible.
     */
    private class ScrollBean {
        public View scroll;
        public View textView;
        public boolean isShow = false;
        public TextView tvTimes;
    }

    /**
     * Keyed by page position; insertion order lets the eviction loop drop the oldest card's entry
     * first.
     */
    private LinkedHashMap<Integer, ScrollBean> mScrollViewMap;
    /**
     * Times label of each instantiated card by position, filled and trimmed in instantiateItem.
     */
    private LinkedHashMap<Integer, TextView> mAlreadyTimesListView;

    /**
     * On tablets, locks to the sensor variant of the current orientation, so the screen can flip
     * but not switch between portrait and landscape. Only preferences, maps and the loading dialog
     * are prepared here; the views are wired in initAllViews, which runs from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (KApp.getApplication().isPad()) {
            if (Utils.isLandScape(ReciteScreenLockActivity.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mContext = ReciteScreenLockActivity.this;
        // Auto-voice preference is stored as an integer; the default 1 means on.
        mIsAutoVoice = Utils.getInteger(mContext, "recite_is_auto_voice", 1) == 1;
        mScrollViewMap = new LinkedHashMap<>();
        mAlreadyTimesListView = new LinkedHashMap<>();

        mNetMeanMap = new HashMap<>();
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, null);
        getIntent();
        setContentView(R.layout.activity_recite_for_lock_screen);
        setTitle("背单词");
        setSwipeBackEnable(false);
    }

    /**
     * Rebuilds the word list and all views on every return to the foreground, so lock-word changes
     * made elsewhere show up.
     */
    @Override
    protected void onResume() {
        initData(0);
        super.onResume();
    }

    /**
     * Dismisses the loading dialog and refreshes the adapter on the UI thread, so it can be called
     * from any thread.
     */
    private void updateList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the loading dialog, then replaces the list contents in place. Any exception while
     * reading words is printed and leaves whatever beans were already added, and mCount is then
     * set from that partial list.
     */
    private void initData(long delay) {
        try{
            mLoadingDialog.show();
            mNewwordBeanArrayList.clear();
            List<String> words = Utils.getLockWords();
            if (words != null) {
                for (String word : words) {
                    // Words missing from the glossary still get a card: a bean holding only the
                    // word and an empty meaning, which instantiateItem passes to
                    // Utils.checkWordMeanFormatIsNew like any other meaning.
                    NewwordBean bean = DBManage.getInstance(mContext).getWordBeanFromGlossary(word);
                    if (bean == null) {
                        bean = new NewwordBean();
                        bean.setWord(word);
                        bean.setMean("");
                    }
                    mNewwordBeanArrayList.add(bean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // mCount always follows the list size, so it is 0 when there are no words.
        mCount = mNewwordBeanArrayList.size();
        // The worker thread only hops back through runOnUiThread, which posts from a non-UI
        // thread. Dismissing the dialog and building the views therefore happen after onResume has
        // returned, not inside it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        initAllViews();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on every resume, so the click listeners, the adapter and the page-change listener are
     * replaced each time rather than added again.
     */
    private void initAllViews() {
        mTvPlay = findViewById(R.id.common_title_bar_right_button);
        mTvPlay.setText(R.string.recite_play);
        mTvPlay.setVisibility(View.VISIBLE);
        mTvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        final ImageButton ibStopVoice = findViewById(R.id.stop_voice);
        final TextView tvStopVoice = findViewById(R.id.stop_voice_hint);
        if (mIsAutoVoice) {
            ibStopVoice.setImageResource(R.drawable.recite_stop_voice_icon_run);
            tvStopVoice.setText(R.string.auto_voice_open);
        } else {
            ibStopVoice.setImageResource(R.drawable.recite_stop_voice_icon_stop);
            tvStopVoice.setText(R.string.auto_voice_close);
        }
        // Flips the in-memory flag and persists it in the same step, so the next onCreate reads
        // the same setting.
        ibStopVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAutoVoice) {
                    ibStopVoice.setImageResource(R.drawable.recite_stop_voice_icon_stop);
                    tvStopVoice.setText(R.string.auto_voice_close);
                    mIsAutoVoice = false;
                    Utils.saveInteger(mContext, "recite_is_auto_voice", 0);
                } else {
                    ibStopVoice.setImageResource(R.drawable.recite_stop_voice_icon_run);
                    tvStopVoice.setText(R.string.auto_voice_open);
                    mIsAutoVoice = true;
                    Utils.saveInteger(mContext, "recite_is_auto_voice", 1);
                }
            }
        });
        TextView tvNextTimeHint = findViewById(R.id.recite_next_time_hint);
        TextView tvNextTime = findViewById(R.id.recite_next_time);

        tvNextTimeHint.setVisibility(View.INVISIBLE);
        tvNextTime.setVisibility(View.INVISIBLE);

        mViewPager = findViewById(R.id.recite_view_pager);
        // Keeps up to three pages on each side instantiated, so their beans' cardView references
        // stay attached while the scroll listener scales them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics()));

        mAdapter = new RecitePagerAdapter();
        mViewPager.setAdapter(mAdapter);

        // ViewPager clamps the restored index to the current count, so mCurrentPosition reads back
        // the page actually shown even if the list shrank.
        mPosition = Utils.getInteger(mContext, "screen_lock_position", 0);
        mViewPager.setCurrentItem(mPosition, false);
        mCurrentPosition = mViewPager.getCurrentItem();


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position > 0) {
                    NewwordBean bean1 = mNewwordBeanArrayList.get(position - 1);
                    if (bean1 != null) {
                        makeCardSmall(bean1.cardView, positionOffset);
                    }
                }
                NewwordBean bean2 = mNewwordBeanArrayList.get(position);
                if (bean2 != null) {
                    makeCardBig(bean2.cardView, positionOffset);
                }
                if (position < mNewwordBeanArrayList.size() - 1) {
                    NewwordBean bean3 = mNewwordBeanArrayList.get(position + 1);
                    if (bean3 != null) {
                        makeCardSmall(bean3.cardView, positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                Utils.addIntegerTimesAsync(ReciteScreenLockActivity.this, "wordnote-reciteword-number", 1);
                NewwordBean reciteBean = mNewwordBeanArrayList.get(position);
                View cardView = reciteBean.cardView;
                if (cardView != null) {
                    cardView.setScaleY(1);
                    cardView.postInvalidate();
                }
                ImageButton ibVoice = null;
                if (cardView != null) {
                    ibVoice = cardView.findViewById(R.id.voice);
                }
                if (mIsAutoVoice && ibVoice != null) {
                    ibVoice.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem > 0) {
                        ScrollBean scroll = mScrollViewMap.get(currentItem -1);
                        if (scroll != null) {
                            scroll.isShow = false;
                            scroll.scroll.setVisibility(View.GONE);
                            scroll.textView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (currentItem < mScrollViewMap.size() - 1) {
                        ScrollBean scroll = mScrollViewMap.get(currentItem + 1);
                        if (scroll != null) {
                            scroll.isShow = false;
                            scroll.scroll.setVisibility(View.GONE);
                            scroll.textView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Grows from CARD_SCALE at offset 0 to full height at offset 1; a null view means the page has
     * not been instantiated yet.
     */
    private void makeCardSmall(View view, float offset) {
        if (view == null) {
            return;
        }
        float scale = CARD_SCALE + ((1 - CARD_SCALE) * offset);
        view.setScaleY(scale);
        view.postInvalidate();
    }

    /**
     * Inverse of makeCardSmall: full height at offset 0, shrinking to CARD_SCALE at offset 1.
     */
    private void makeCardBig(View view, float offset) {
        if (view == null) {
            return;
        }
        float scale = 1 - ((1 - CARD_SCALE) * offset);
        view.setScaleY(scale);
        view.postInvalidate();
    }

    /**
     * Toggles autoplay: a second press pauses. Starting on the last page only shows a toast,
     * because there is no page to advance to.
     */
    private void play() {
        if (mIsPlaying) {
            pause();
            return;
        }
        mPlayPosition = mViewPager.getCurrentItem();
        if (mPlayPosition != mCount - 1) {
            mIsPlaying = true;
            mViewPager.mStopOnlyScroll = true;
            mTvPlay.setText(R.string.recite_pause);
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. With mCount 5 and a start on page 2, the pager
                    // moves to 3 after 3 s and to 4 after 6 s; 4 equals mCount - 1, so pause
                    // cancels the timer from inside its own task and a toast is shown. Each
                    // setCurrentItem also fires onPageSelected, so auto-voice plays every advanced
                    // card.
                    mPlayPosition++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(mPlayPosition);
                        }
                    });
                    if (mPlayPosition == mCount - 1) {
                        pause();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show(mContext, R.string.recite_already_last_text);
                            }
                        });
                    }
                }
            }, PLAY_DELAY, PLAY_DELAY);
        } else {
            KToast.show(mContext, R.string.recite_already_last_text);
        }
    }

    /**
     * Safe to repeat, since cancelling an already cancelled Timer has no effect. It can run on the
     * Timer thread, so the label change is posted to the UI thread.
     */
    private void pause() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mViewPager != null) {
            mViewPager.mStopOnlyScroll = false;
        }
        mIsPlaying = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvPlay != null) {
                    mTvPlay.setText(R.string.recite_play);
                }
            }
        });
    }

    /**
     * Cancels the timer so no further tick posts page changes after the activity finishes.
     */
    @Override
    public void finish() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Saves the page before stopping autoplay, so initAllViews can return to this card. Leaving
     * for the detail screen or the lock screen also stops the timer here.
     */
    @Override
    protected void onPause() {
        Utils.saveInteger(mContext, "screen_lock_position", mCurrentPosition);
        pause();
        super.onPause();
    }

    /**
     * Pages are the beans at the same index in mNewwordBeanArrayList; the count comes from mCount,
     * not directly from the list.
     */
    private class RecitePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returns the index of the bean that holds this card view. A view no bean refers to gets
         * POSITION_NONE, so the pager drops it on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            for (int i = 0; i < mNewwordBeanArrayList.size(); i++) {
                if (object.equals(mNewwordBeanArrayList.get(i).cardView)) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        /**
         * Inflates one card and links it to its bean through cardView, which the scroll listeners
         * and getItemPosition rely on. The meaning comes from whichever source is available first:
         * a new-format stored meaning, the local search engine, or a network request.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View loadView = LayoutInflater.from(mContext).inflate(R.layout.item_recite_for_lock_screen, null);
            TextView tvTimes = loadView.findViewById(R.id.item_recite_times);

            // 超过上限时移除最早加入的一项
            if (mAlreadyTimesListView.size() > MAP_MAX_SIZE) {
                // Takes only the first entry in insertion order and breaks right after remove, so
                // the iterator is never advanced after the map changes. The check uses
                // greater-than, so this map can briefly hold MAP_MAX_SIZE + 1 entries.
                for (Map.Entry<Integer, TextView> entry : mAlreadyTimesListView.entrySet()) {
                    mAlreadyTimesListView.remove(entry.getKey());
                    break;
                }
            }
            // Putting a position already present replaces its view but keeps the entry's original
            // place in the insertion order.
            mAlreadyTimesListView.put(position, tvTimes);
            final String word = mNewwordBeanArrayList.get(position).getWord();
            mNewwordBeanArrayList.get(position).cardView = loadView;
            boolean isRemember = mNewwordBeanArrayList.get(position).isRemember();
            String mean = mNewwordBeanArrayList.get(position).getMean();
            String symbol = mNewwordBeanArrayList.get(position).getSymbol();


            tvTimes.setVisibility(View.GONE);

            TextView tvWord = loadView.findViewById(R.id.item_recite_word);
            tvWord.setText(word);
            container.addView(loadView);

            // Card width is unknown for the first card, so word sizing is deferred 200 ms to
            // ReciteWordRunnable, which also caches the width for later cards.
            if (mCardWidth == 0) {
                loadView.measure(0, 0);
                mHandler.postDelayed(new ReciteWordRunnable(tvWord, loadView), 200);
            } else {
                measureWordTextSize(mCardWidth, tvWord);
            }

            final ImageView ivKnow = loadView.findViewById(R.id.item_recite_bottom_tools_bar_i_know_iv);

            final TextView tvKnow = loadView.findViewById(R.id.item_recite_bottom_tools_bar_i_know_tv);
            // Words already marked as remembered get the color_6 tint and a disabled label; others
            // get color_11 and stay enabled.
            if (isRemember) {
                ivKnow.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                tvKnow.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                tvKnow.setEnabled(false);
            } else {
                ivKnow.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                tvKnow.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                tvKnow.setEnabled(true);
            }

            View line = loadView.findViewById(R.id.item_recite_bottom_tools_bar_i_know);
            line.setVisibility(View.GONE);

            View tvDetail = loadView.findViewById(R.id.item_recite_bottom_tools_bar_detail);
            // Stops autoplay before opening the detail screen, so the timer does not keep turning
            // pages in the background.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pause();
                    Intent intent = new Intent(mContext, WordDetailActivity.class);
                    intent.putExtra("word", word);
                    startActivity(intent);
                }
            });

            TextView tvNumber = loadView.findViewById(R.id.item_recite_number);
            // Integer.toHexString of an opaque ARGB colour gives eight digits, and substring(2)
            // drops the alpha to leave RRGGBB. For example, 0xFF336699 becomes "336699". The label
            // then reads, for example, "3/12" with the 3 in that colour.
            tvNumber.setText(Html.fromHtml("<font color=\"#" + Integer.toHexString(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_17))).substring(2) + "\">" + (position + 1) + "</font>/" + mCount));

            if (mean != null) {
                // Meanings stored in the new format are parsed locally; any other non-null meaning
                // is rebuilt from the search engine's line for the word.
                if (Utils.checkWordMeanFormatIsNew(mean)) {
                    ArrayList<BaseInfoBean> infoBeans = Utils.getBaseInfoBeanListFromNewFormatMean(mean, symbol);
                    initXiaobai(tvWord, loadView, infoBeans, word, false, position);
                } else {
                    XiaobaiUtil util = new XiaobaiUtil(mContext, null, position + 2001);
                    ArrayList<BaseInfoBean> netInfoBean = util.getOnlyBaseInfoBean(KApp.getApplication().getKSearchEngine().getSimpleWordLine(word), word,-1);
                    // A meaning found locally is written back into the in-memory bean only.
                    // initData rebuilds beans from the database, so this lasts until the next
                    // resume.
                    if (netInfoBean.size() != 0) {
                        ReciteSaveWordBean meanBean = initXiaobai(tvWord, loadView, netInfoBean, word, true, position);
                        saveMeaningToBean(position, meanBean);
                    } else {
                        // No local result, so the card is registered in mNetMeanMap before the
                        // request starts. Until the callback arrives, a tap only shows a "wait"
                        // toast. Success lets initXiaobai replace that listener; failure replaces
                        // it with a "failed" toast.
                        util.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
                            @Override
                            public void onNetFail(String word) {
                                Log.e(TAG, "onNetFail");
                                mNetMeanMap.get(word).view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        KToast.show(mContext, R.string.item_recite_show_fail);
                                    }
                                });
                            }

                            @Override
                            public void onNetSuccess(ArrayList<BaseInfoBean> infoBeans, String word) {
                                Log.e(TAG, "onNetSuccess");
                                ReciteNetBean netBean = mNetMeanMap.get(word);
                                ReciteSaveWordBean meanBean = initXiaobai(netBean.tvWord, netBean.view, infoBeans, word, true, netBean.position);
                                saveMeaningToBean(netBean.position, meanBean);
                            }
                        });
                        loadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KToast.show(mContext, R.string.item_recite_show_wait);
                            }
                        });
                        ReciteNetBean netBean = new ReciteNetBean();
                        netBean.position = position;
                        netBean.tvWord = tvWord;
                        netBean.view = loadView;
                        mNetMeanMap.put(word, netBean);
                        util.startRequestNet(word, false);
                    }
                }
            }
            // Only the restored page starts at full height; every other card starts shrunk,
            // matching the scroll listener's scales.
            if (position != mPosition) {
                loadView.setScaleY(ReciteScreenLockActivity.CARD_SCALE);
            }
            return loadView;
        }

        /**
         * An empty meaning, for example from an empty info list, is stored as the "no explanation"
         * text so the bean never keeps an empty meaning.
         */
        private void saveMeaningToBean(int position, ReciteSaveWordBean meanBean) {
            if (meanBean.meaning.isEmpty()) {
                meanBean.meaning = getString(R.string.local_dict_no_explain);
            }
            mNewwordBeanArrayList.get(position).setMean(meanBean.meaning);
            mNewwordBeanArrayList.get(position).setSymbol(meanBean.symbol);
        }

        /**
         * typeValue is the string resource for the label (uk or us), or 0 for a TTS-only row. The
         * switch picks the matching speak listener, and both the speaker button and the whole row
         * receive it.
         */
        private View initSymbolView(String symbol, boolean hasSymbol, int typeValue, final String word) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.symbol_item_recite, null);
            if (hasSymbol) {
                TextView tvType = view.findViewById(R.id.type);
                tvType.setText(typeValue);
                tvType.setVisibility(View.VISIBLE);
            }
            TextView tvSymbol = view.findViewById(R.id.symbol);
            tvSymbol.setText(symbol);

            final ImageButton ivbSpeak = view.findViewById(R.id.voice);

            View.OnClickListener ukSpeakListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tries the shorter Utils.speakWord overload and falls back to the
                    // Handler/button variant only when that call returns false; the us listener
                    // follows the same pattern.
                    if (Utils.speakWord(31, word, mContext)) {
                        return;
                    }
                    Utils.speakWord(2, word, new Handler(), mContext, 2, ivbSpeak);
                }
            };
            View.OnClickListener usSpeakListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.speakWord(32, word, mContext)) {
                        return;
                    }
                    Utils.speakWord(3, word, new Handler(), mContext, 2, ivbSpeak);
                }
            };
            View.OnClickListener defaultSpeakListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.speakWord(0, word, new Handler(), mContext, 2, ivbSpeak);
                }
            };
            switch (typeValue) {
                case R.string.uk: {
                    ivbSpeak.setOnClickListener(ukSpeakListener);
                    view.setOnClickListener(ukSpeakListener);
                    break;
                }
                case R.string.us: {
                    ivbSpeak.setOnClickListener(usSpeakListener);
                    view.setOnClickListener(usSpeakListener);
                    break;
                }
                default: {
                    ivbSpeak.setOnClickListener(defaultSpeakListener);
                    view.setOnClickListener(defaultSpeakListener);
                }
            }
            return view;
        }

        /**
         * Adds a phonetic row and a meaning column to the card for each info bean and serialises
         * them as it goes. Phonetics become "uk|us|tts<=>" per bean. Meanings become
         * "cixing|shiyi<->" per sense plus "<=>" per bean, so one bean with senses n./cat and v./x
         * gives "n.|cat<->v.|x<-><=>".
         */
        private ReciteSaveWordBean initXiaobai(TextView tvWord, View loadView,
                                               ArrayList<BaseInfoBean> infoBeans, final String word, boolean isAnim, final int position) {
            LinearLayout llExplain = loadView.findViewById(R.id.item_recite_explain_ll);
            String mean = "";
            String symbol = "";
            for (BaseInfoBean bean : infoBeans) {
                symbol = symbol + bean.ukSymbol + "|" + bean.usSymbol + "|" + bean.ttsSymbol + "<=>";
                LinearLayout xiaobai = new LinearLayout(mContext);
                LinearLayout llSymbol = new LinearLayout(mContext);
                ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                marginParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                        0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

                xiaobai.setLayoutParams(parentParams);
                llSymbol.setLayoutParams(marginParams);
                llSymbol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                llSymbol.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                llSymbol.setOrientation(LinearLayout.HORIZONTAL);
                llSymbol.setGravity(Gravity.CENTER_HORIZONTAL);
                xiaobai.setOrientation(LinearLayout.VERTICAL);
                if (!bean.ukSymbol.isEmpty()) {
                    View symbolItem = initSymbolView("[" + bean.ukSymbol + "]", true, R.string.uk, word);
                    symbolItem.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            getResources().getDisplayMetrics()), 0);
                    llSymbol.addView(symbolItem);
                }
                if (!bean.usSymbol.isEmpty()) {
                    View symbolItem = initSymbolView("[" + bean.usSymbol + "]", true, R.string.us, word);
                    llSymbol.addView(symbolItem);
                }
                // The TTS phonetic is shown only when neither the uk nor the us phonetic exists,
                // so a row never shows all three.
                if (bean.ukSymbol.isEmpty() && bean.usSymbol.isEmpty() && !bean.ttsSymbol.isEmpty()) {
                    View symbolItem = initSymbolView("[" + bean.ttsSymbol + "]", false, 0, word);
                    llSymbol.addView(symbolItem);
                }
                List<TextView> cixingViewList = new ArrayList<>();
                int maxCixingWidth = 0;
                for (ShiyiBean shiyibean : bean.shiyiBeans) {
                    mean = mean + shiyibean.cixing + "|" + shiyibean.shiyi + "<->";
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.xiaobai_item_recite, null);
                    TextView tvCixing = itemView.findViewById(R.id.xb_cixing);
                    TextView tvShiyi = itemView.findViewById(R.id.xb_shiyi);
                    tvCixing.setText(shiyibean.cixing);
                    if (TextUtils.isEmpty(tvCixing.getText().toString())) {
                        tvCixing.setVisibility(View.GONE);
                    } else {
                        tvCixing.setVisibility(View.VISIBLE);
                        cixingViewList.add(tvCixing);
                        float cixingWidth = tvCixing.getPaint().measureText(shiyibean.cixing);
                        if (cixingWidth > maxCixingWidth) {
                            maxCixingWidth = (int) cixingWidth;
                        }
                    }
                    tvShiyi.setText(shiyibean.shiyi, TextView.BufferType.SPANNABLE);
                    xiaobai.addView(itemView);
                }
                // Gives every visible part-of-speech label the width of the widest one plus a
                // fixed extra, so the meanings line up in one column.
                for (TextView cixingView : cixingViewList) {
                    ViewGroup.LayoutParams params = cixingView.getLayoutParams();
                    params.width = maxCixingWidth + getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus);
                    cixingView.setLayoutParams(params);
                }
                mean += "<=>";

                llExplain.addView(llSymbol);
                llExplain.addView(xiaobai);
                final View scroll = loadView.findViewById(R.id.item_recite_explain_scroll);
                final View textView = loadView.findViewById(R.id.item_recite_click_show);

                // Registered once per info bean with the same card views, so the last registration
                // for a position wins. At MAP_MAX_SIZE, the oldest position is evicted first.
                ScrollBean scrollBean = new ScrollBean();
                scrollBean.scroll = scroll;
                scrollBean.textView = textView;
                scrollBean.isShow = false;
                if (mScrollViewMap.size() >= MAP_MAX_SIZE) {
                    for (Map.Entry<Integer, ScrollBean> entry : mScrollViewMap.entrySet()) {
                        mScrollViewMap.remove(entry.getKey());
                        break;
                    }
                }
                mScrollViewMap.put(position, scrollBean);
                scroll.setVisibility(View.GONE);
                // Looks up the state by position at click time, so a card whose entry was evicted
                // only pauses when tapped. Every tap toggles between the explanation and the hint
                // and also stops autoplay.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScrollBean bean = mScrollViewMap.get(position);
                        if (bean != null) {
                            if (bean.isShow) {
                                bean.scroll.setVisibility(View.GONE);
                                bean.isShow = false;
                                bean.textView.setVisibility(View.VISIBLE);
                            } else {
                                bean.scroll.setVisibility(View.VISIBLE);
                                bean.isShow = true;
                                bean.textView.setVisibility(View.GONE);
                            }
                        }
                        pause();
                    }
                };
                loadView.setOnClickListener(listener);

                llExplain.setOnClickListener(listener);
                final LinearLayout finalLlSymbol = llSymbol;
                // Posted so it runs after layout, when getWidth is real. Phonetic rows wider than
                // the card minus its side padding are stacked vertically instead of side by side.
                loadView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = loadView.getWidth();
                        finalLlSymbol.measure(0, 0);
                        if (finalLlSymbol.getMeasuredWidth() > (width - getResources().getDimensionPixelSize(R.dimen.item_recite_explain_ll_padding_left_right) * 2)) {
                            finalLlSymbol.setOrientation(LinearLayout.VERTICAL);
                            finalLlSymbol.setGravity(Gravity.CENTER_HORIZONTAL);
                        } else {
                            finalLlSymbol.setOrientation(LinearLayout.HORIZONTAL);
                            finalLlSymbol.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    }
                });
            }
            ReciteSaveWordBean wordBean = new ReciteSaveWordBean();
            wordBean.meaning = mean;
            wordBean.symbol = symbol;
            return wordBean;
        }

        /**
         * Checks the fit before each step down, so sizes are tried in the order current, 44, 40,
         * 36, 32 sp. For example, a word that fits only at 36 sp fails twice, is set to 36 and
         * passes. If it still does not fit, the loop ends with 32 applied without a further check.
         */
        private void measureWordTextSize(int width, TextView tvWord) {
            for (int i = 44; i >= 30; i = i - 4) {
                boolean correctSize = measureTextSize(tvWord, width);
                if (correctSize) {
                    break;
                } else {
                    tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
                }
            }
            tvWord.setVisibility(View.VISIBLE);
        }

        /**
         * Compares the text's painted width with the card width minus the word padding on both
         * sides.
         */
        private boolean measureTextSize(TextView tvWord, int width) {
            float wordWidth = tvWord.getPaint().measureText(tvWord.getText().toString());
            return wordWidth <= (width - getResources().getDimensionPixelSize(R.dimen.item_recite_word_padding_left_right) * 2);
        }

        /**
         * Runs 200 ms after the first card is added, reads the card's laid-out width, sizes the
         * word and caches the width in mCardWidth for later cards.
         */
        class ReciteWordRunnable implements Runnable {

            private TextView mTvWord;
            private View mView;

            ReciteWordRunnable(TextView tvWord, View view) {
                mTvWord = tvWord;
                mView = view;
            }

            @Override
            public void run() {
                int width = mView.getWidth();
                measureWordTextSize(width, mTvWord);
                mCardWidth = width;
            }
        }
    }

    /**
     * Volume keys adjust the media stream with an audible tick and are consumed, so the system
     * default volume handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismissing can throw once the window is gone, so errors are only printed. Clearing the field
     * makes the null checks in the posted callbacks skip the dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLoadingDialog = null;
        }
    }
}
