/*
 * Shows a book's word list as swipeable cards in a DiscreteScrollView. Each card first shows only
 * the word and one phonetic line, then reveals parts of speech and meanings when tapped. A card's
 * meaning is read from the local database through WordShowModelData; when none is stored it is
 * fetched over HTTP and parsed by NewWordListAndCardPresenter, and either way it is written back
 * into the list item as flat strings. A Timer-driven auto-play moves to the next card every few
 * seconds, and play()/pause() share mIsPlaying, mBeforePauseState and mTimer with the scroll
 * listeners so that swiping or revealing a meaning pauses playback and moving on resumes it. The
 * host must set the fragment arguments before onCreateView reads them, and setData may only be
 * called after onViewCreated has created the adapter and views.
 */
package com.velberia.mvpfornewlearnword.fragment.showlistorcardfragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ScreenLightUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.databinding.NewWordPlanFragmentCardLayoutBinding;
import com.velberia.glossary.GlossaryBrowserBaseFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.mvpfornewlearnword.activity.LearnPlanWordShowActivity;
import com.velberia.mvpfornewlearnword.model.WordShowModelData;
import com.velberia.mvpfornewlearnword.presenter.NewWordListAndCardPresenter;
import com.velberia.mvpfornewlearnword.view.NewWordTabLineView;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card-style browser for one word book; the word list, context and listeners it uses
 * (mNewwordBeanArrayList, mContext, mOnListScrollListener and others) are fields of
 * GlossaryBrowserBaseFragment.
 */
public class LearnWordCardFragment extends GlossaryBrowserBaseFragment<IGlossaryBrowser> {
    /**
     * Used as the log tag and also passed as the key to ScreenLightUtils.screenLight while
     * auto-play runs.
     */
    private static final String TAG = "GlossaryCardBrowser";
    private static final int PLAY_DELAY_FAST = 1000;//自动播放首次翻页的短延迟
    private static final int PLAY_DELAY_SLOW = 4000;//自动播放首次翻页的长延迟
    /**
     * Example: play(true) moves to the next card at 1 s, 5 s, 9 s and so on, while play(false)
     * moves at 4 s, 8 s, 12 s.
     */
    private static final int PLAY_PERIOD = 4000;//自动播放单词的时间间隔

    /**
     * Static, so every instance of this fragment shares one model for database lookups;
     * onBindViewHolder creates it again if it has been set to null.
     */
    static WordShowModelData mWordShowModelData = new WordShowModelData();
    /**
     * Passed with shiYiFlag to the presenter's parsers; onBindViewHolder also checks whether
     * stored text contains either flag to decide whether it has a structure to parse.
     */
    public static final String ciXingFlag = "<==>";//词性的分割标志
    public static final String shiYiFlag = "<=>";//词义的分割标志

    /**
     * bookid and bookname come from the fragment arguments and pick the book in every database
     * query; bookid is also sent as the "class" parameter of the meaning request.
     */
    private int bookid;
    private String bookname;
    /**
     * wordType is sent as the "type" parameter of the meaning request; wordTag picks the
     * highlighted tab and the event label, with codes 0, 1, 2 and 4.
     */
    int wordType;
    int wordTag;
    private View mToolsBar;
    private View linearlayout;
    private DiscreteScrollView mDiscreteScrollView;
    private CardAdapter mAdapter;
    /**
     * True until the user reveals a meaning for the first time; the preference
     * "mIsShowClickTextHint" is 0 while the tap hint should still be shown.
     */
    private boolean mIsShowClickTextHint = true;
    /**
     * Set by pause() when it actually stopped playback, so onScrollEnd and hiding a meaning know
     * to call play(false) again; cleared at the start of play, on an explicit stop, and in onPause
     * and onDestroyView so that playback does not restart on its own.
     */
    private boolean mBeforePauseState = false;
    private boolean mIsPlaying = false;
    /**
     * Mirrors the "recite_is_auto_voice" preference (1 means on); when true, a finished scroll
     * onto a new card speaks its word.
     */
    private boolean mIsAutoVoice = false;
    /**
     * A new Timer is created for each play, because pause() cancels it and a cancelled Timer
     * cannot take new tasks.
     */
    private Timer mTimer;
    private ScreenLightUtils mScreenLightUtils = new ScreenLightUtils();
    /**
     * Index of the card auto-play moves to next; it is set on the main thread in play() and
     * increased inside the TimerTask.
     */
    private int mPlayPosition = 0;
    /**
     * Last word spoken by auto-voice, so a scroll that ends on the same word does not speak it
     * twice.
     */
    private String mCurrentSpeakWord = "";


    private StylableTextView allword, remember, strange_word, master;
    private StylableTextView allwordcount, remembercount, strange_wordcount, mastercount;
    private NewWordTabLineView allword_line, remembercount_line, strange_word_line, master_line;
    /**
     * -1 means no delete is pending; otherwise it is the adapter position of the card being
     * removed, set by the delete button and used up by the item-changed listener once the scroll
     * to a neighbouring card ends.
     */
    private int mDelPosition = -1;
    NewWordListAndCardPresenter newWordListAndCardPresenter = new NewWordListAndCardPresenter();
    /**
     * Endpoint used by getdata to fetch a word's meaning when the database has none.
     */
    String url = UrlConst.SERVICE_URL + "/scb/recite/find";
    /**
     * Shown instead of the card list whenever setData receives an empty list.
     */
    RelativeLayout noNetHintLinearLayout;

    /**
     * Replaces the list, refreshes the adapter and posts the jump to position so it runs after
     * layout; the scroll listener is only installed inside that posted block, after the jump has
     * been requested. It also reloads the auto-voice setting, wires the tools-bar popup, switches
     * between cards and the empty view, and restarts playback on the new data.
     */
    public void setData(List<IGlossaryBrowser> mNewwordBeanArrayList, final int position, @NonNull OnListScrollListener onListScrollListener, boolean isRefreshStatusBar) {
        this.mNewwordBeanArrayList = mNewwordBeanArrayList;
        mAdapter.notifyDataSetChanged();
        mDiscreteScrollView.post(() -> {
            mDiscreteScrollView.getLayoutManager().scrollToPosition(position);
            mOnListScrollListener = onListScrollListener;
        });
        // Read again on every call, so a change saved by another screen takes effect on the next
        // setData.
        mIsAutoVoice = Utils.getInteger(mContext, "recite_is_auto_voice", 0) == 1;

        // The tools bar and its popup are only set up when the host is LearnPlanWordShowActivity.
        if (getActivity() != null && getActivity() instanceof LearnPlanWordShowActivity) {
            ((LearnPlanWordShowActivity) getActivity()).initToolsBar(mToolsBar, false);
            ImageView mClearNotown = ((ImageView) mToolsBar.findViewById(R.id.tool_explain_controller));
            // A new popup is inflated on each click, so its two labels and actions reflect the
            // playing and auto-voice state at the moment of the click; each choice flips its state
            // and closes the popup.
            mClearNotown.setOnClickListener(view -> {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.layout_glossary_browser_clear_tool, null);
                PopupWindow window = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(new BitmapDrawable());
                TextView autoPlay = view1.findViewById(R.id.auto_play);
                TextView autoVoice = view1.findViewById(R.id.auto_voice);
                if (mIsPlaying) {
                    autoPlay.setText("停止播放");
                    autoPlay.setOnClickListener(v -> {
                        pause();
                        // pause() sets mBeforePauseState to true, so it is cleared here; otherwise
                        // the next scroll end would start playback again after the user asked it
                        // to stop.
                        mBeforePauseState = false;
                        window.dismiss();
                    });
                } else {
                    autoPlay.setText("自动播放");
                    autoPlay.setOnClickListener(v -> {
                        play(false);
                        window.dismiss();
                    });
                }
                if (mIsAutoVoice) {
                    autoVoice.setText("停止发音");
                    autoVoice.setOnClickListener(v -> {
                        mIsAutoVoice = false;
                        // Saving the preference keeps the choice for later setData calls and later
                        // instances of this fragment.
                        Utils.saveInteger(mContext, "recite_is_auto_voice", 0);
                        window.dismiss();
                    });
                } else {
                    autoVoice.setText("自动发音");
                    autoVoice.setOnClickListener(v -> {
                        mIsAutoVoice = true;
                        Utils.saveInteger(mContext, "recite_is_auto_voice", 1);
                        window.dismiss();
                    });
                }
                // Centres the popup, taken as 96dp wide, above the button with a 5dp gap; it is
                // measured first so its height is known. Example: button at x=500, width 100,
                // popWidth 288px at density 3 gives x = 500 + 50 - 144 = 406.
                int[] arr = new int[2];
                view.getLocationOnScreen(arr);
                // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it
                // lets the popup take its natural size.
                view1.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                int popWidth = Utils.dip2px(mContext, 96);
                window.showAtLocation(view, Gravity.NO_GRAVITY, arr[0] + view.getWidth() / 2 - popWidth / 2, arr[1] - view1.getMeasuredHeight() - Utils.dip2px(mContext, 5));
            });
        }
        if (getActivity() != null && getActivity() instanceof LearnPlanWordShowActivity) {
            ((LearnPlanWordShowActivity) getActivity()).selectTitleData(linearlayout, false);
        }
        // With no words, the scroll view is hidden and the hint layout takes its place.
        if (mNewwordBeanArrayList.size() > 0) {
            mDiscreteScrollView.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.setVisibility(View.GONE);
        } else {
            mDiscreteScrollView.setVisibility(View.GONE);
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
        }
        // If playback was running, it is stopped and started again with the fast first delay so
        // that it counts against the new list; play() clears the mBeforePauseState that pause()
        // just set.
        if (mIsPlaying) {
            pause();
            play(true);
        }
        // Inherited flag that records data has been supplied at least once.
        mIsDataSetted = true;
    }


    /**
     * Acts as a toggle: when already playing it only pauses. Otherwise it starts from card 0 or
     * from the current card, refuses on the last card, keeps the screen lit, and schedules a
     * TimerTask that moves one card ahead per tick. Example with 5 cards starting at 2: the first
     * tick scrolls to 3, the second scrolls to 4 and, since 4 is the last index, pauses and shows
     * the last-card toast.
     */
    private void play(boolean isFirstType, boolean fromStart) {
        if (mIsPlaying) {//正在播放则暂停
            pause();
            return;
        }
        // A fresh start must not inherit a resume request left by an earlier pause.
        mBeforePauseState = false;
        if (fromStart) {//从头播放
            mPlayPosition = 0;
        } else {//从当前位置播放
            mPlayPosition = mDiscreteScrollView.getCurrentItem();
        }
        // Example: with 10 cards and the current card at index 9, nothing is scheduled and only
        // the toast is shown.
        if (mPlayPosition == mAdapter.getItemCount() - 1) {//已经到最后一个提示并不自动播放
            KToast.show(mContext, R.string.recite_already_last_text);
            return;
        }
        // Undone by pause() through unScreenLight, so these two calls stay paired by mIsPlaying.
        mScreenLightUtils.screenLight(mContext, TAG);
        mIsPlaying = true;
        // Set for the duration of playback and reset by pause().
        mDiscreteScrollView.mStopOnlyScroll = true;
        mTimer = new Timer();
        // The delay of the first tick depends on isFirstType; later ticks follow every PLAY_PERIOD
        // milliseconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPlayPosition++;
                // The TimerTask runs on the timer's own thread, so the scroll is posted to the
                // view to run on the main thread; the bound is checked again there because the
                // list may have changed in between.
                mDiscreteScrollView.post(() -> {
                    if (mPlayPosition <= mAdapter.getItemCount() - 1) {
                        mDiscreteScrollView.smoothScrollToPosition(mPlayPosition);
                    }
                });
                if (mPlayPosition >= mAdapter.getItemCount() - 1) {//已经到最后一个提示并不自动播放
                    pause();
                    // The toast is posted for the same reason: KToast has to run on the main
                    // thread.
                    mDiscreteScrollView.post(() -> KToast.show(mContext, R.string.recite_already_last_text));
                }
            }
        }, isFirstType ? PLAY_DELAY_FAST : PLAY_DELAY_SLOW, PLAY_PERIOD);
    }

    /**
     * Starts from the current card instead of card 0.
     */
    private void play(boolean isFirstType) {
        play(isFirstType, false);
    }

    /**
     * Does nothing unless playback is running, so mBeforePauseState only becomes true when
     * playback was really stopped. Callers that mean a full stop clear mBeforePauseState
     * afterwards.
     */
    private void pause() {
        if (mIsPlaying) {
            mScreenLightUtils.unScreenLight();
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mDiscreteScrollView != null) {
                // The null check covers calls made before onViewCreated has found the scroll view.
                mDiscreteScrollView.mStopOnlyScroll = false;
            }
            mBeforePauseState = mIsPlaying;
            mIsPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No arguments are set here; the caller has to supply the bundle read in onCreateView, or
     * getArguments() returns null there.
     */
    public static LearnWordCardFragment newInstance() {
        return new LearnWordCardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the persisted flag: 0 means the user has never revealed a meaning, so the tap hint
        // is shown.
        mIsShowClickTextHint = Utils.getInteger(mContext, "mIsShowClickTextHint", 0) == 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewWordPlanFragmentCardLayoutBinding inflate = DataBindingUtil.inflate(inflater, R.layout.new_word_plan_fragment_card_layout, container, false);
        bookname = getArguments().getString("newReciteBookName");
        bookid = getArguments().getInt("newReciteBookId");
        wordType = getArguments().getInt("newReciteBookFromType");
        wordTag = getArguments().getInt("newReciteWordType");
        String slectEventStr = slectEventStr(wordTag);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("words_wordlist_show").eventType(EventType.GENERAL)
                .eventParam("tab", slectEventStr).eventParam("role", Utils.getV10IdentityString()).build());
        return inflate.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mToolsBar = view.findViewById(R.id.to_recite_word);
        linearlayout = view.findViewById(R.id.linearlayout);
        mDiscreteScrollView = (DiscreteScrollView) view.findViewById(R.id.recycler_view);
        mDiscreteScrollView.setHasFixedSize(true);
        // Cards away from the centre shrink to 90% of their size; a change between cards takes 200
        // ms.
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
        mDiscreteScrollView.setItemTransitionTimeMillis(200);
        mAdapter = new CardAdapter();
        mDiscreteScrollView.setAdapter(mAdapter);

        noNetHintLinearLayout = view.findViewById(R.id.change_list_activity_no_net);
        allwordcount = (StylableTextView) view.findViewById(R.id.allwordcount);
        remembercount = (StylableTextView) view.findViewById(R.id.remembercount);
        strange_wordcount = (StylableTextView) view.findViewById(R.id.strange_wordcount);
        mastercount = (StylableTextView) view.findViewById(R.id.mastercount);
        allword_line = (NewWordTabLineView) view.findViewById(R.id.allword_line);
        remembercount_line = (NewWordTabLineView) view.findViewById(R.id.remembercount_line);
        strange_word_line = (NewWordTabLineView) view.findViewById(R.id.strange_word_line);
        master_line = (NewWordTabLineView) view.findViewById(R.id.master_line);
        // A new local model instance is used for the counts instead of the static shared one.
        WordShowModelData wordShowModelData = new WordShowModelData();
        // The counts are read once when the view is created and are not refreshed after a delete
        // or a change of tab.
        int allWordSize = wordShowModelData.choiceALLWordSize(bookname, bookid);
        int remSize = wordShowModelData.chiceMemorizingWordsSize(bookname, bookid);
        // 0 不认识 1认识
        int size = wordShowModelData.choiceWordTitleCount(bookname, bookid, 0);
        int size1 = wordShowModelData.choiceWordTitleCount(bookname, bookid, 1);
        allwordcount.setText("" + allWordSize);
        remembercount.setText("" + remSize);
        strange_wordcount.setText("" + size);
        mastercount.setText("" + size1);
        // Bolds and underlines the tab chosen by the wordTag argument.
        showLine(wordTag);
        // 滚动item
        mDiscreteScrollView.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            if (mDelPosition != -1) {
                try {
                    mNewwordBeanArrayList.remove(mDelPosition);
                    mAdapter.notifyDataSetChanged();
                    mDiscreteScrollView.getLayoutManager().scrollToPosition(mDelPosition);
                    mDelPosition = -1;
                    mDiscreteScrollView.mStopOnlyScroll = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    mDiscreteScrollView.postDelayed(() -> {
                        mAdapter.notifyDataSetChanged();
                        mDiscreteScrollView.getLayoutManager().scrollToPosition(mDelPosition);
                        mDelPosition = -1;
                        mDiscreteScrollView.mStopOnlyScroll = false;
                    }, 200);
                }
            }
        });
        // 滚动状态
        mDiscreteScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<ViewHolder>() {
            // Remembers where a scroll began so onScrollEnd can tell whether the card really
            // changed and can hide the meaning on the card that was left.
            int startPosition = -1;
            ViewHolder startViewHolder;

            @Override
            public void onScrollStart(@NonNull ViewHolder currentItemHolder, int adapterPosition) {
                startPosition = adapterPosition;
                startViewHolder = currentItemHolder;
            }

            @Override
            public void onScrollEnd(@NonNull ViewHolder currentItemHolder, int adapterPosition) {
                // Only a scroll that lands on a different card hides the old card's meaning,
                // resumes playback that the scroll paused, and speaks the new word.
                if (startPosition != -1 && startPosition != adapterPosition) {
                    if (startViewHolder != null) {
                        startViewHolder.setExplainState(false);
                    }
                    if (mBeforePauseState) {
                        play(false);
                    }
                    if (mIsAutoVoice && adapterPosition >= 0) {
                        // Clamps a position past the end of a list that has shrunk to its last
                        // index.
                        if (adapterPosition >= mAdapter.getItemCount()) {
                            adapterPosition = mAdapter.getItemCount() - 1;
                        }
                        String word = mAdapter.getItem(adapterPosition).getWord();
                        if (!word.equals(mCurrentSpeakWord)) {
                            // Clicking the hidden-face speaker runs the same listener that
                            // initView attached, so auto-voice uses the user's UK/US choice.
                            currentItemHolder.ivHideSpeak.performClick();
                            mCurrentSpeakWord = word;
                        }
                    }
                }
                // Reported on every scroll end, even when the card did not change.
                if (mOnListScrollListener != null) {
                    mOnListScrollListener.onScroll(adapterPosition);
                }
                Log.i(TAG, "adapterPosition " + adapterPosition);
            }

            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable ViewHolder currentHolder, @Nullable ViewHolder newCurrent) {
                // Any movement pauses playback; because pause() records mBeforePauseState,
                // onScrollEnd then restarts it with play(false), so playback carries on from the
                // new card after the slow delay.
                pause();
            }
        });
        // Passes 0 to signal that the view is ready for setData.
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(0);
        }
    }

    /**
     * Underlines and bolds the tab for a code: 0 strange words, 1 mastered, 2 all, 4 remembering.
     * Any other code leaves the tabs unchanged; the codes match slectEventStr.
     */
    public void showLine(int wordTag) {
        switch (wordTag) {
            case 0:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.VISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.VISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                allword_line.setVisibility(View.VISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.VISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops playback and clears the resume flag, so that returning to the screen does not
        // start auto-play again.
        pause();
        mBeforePauseState = false;
        super.onPause();
    }

    /**
     * Flattens the meaning data into two strings and stores them on the item at pos. Example: one
     * entry with UK "a", US "b", TTS "c" and meanings (n, x) and (v, y) gives symbol "a|b|c<=>"
     * and mean "n|x<->v|y<-><=>"; an empty list gives two empty strings.
     */
    public void createMeanAndSymbolString(int pos, ArrayList<BaseInfoBean> baseInfoBeans) {
        StringBuilder symbol = new StringBuilder();//音标
        StringBuilder mean = new StringBuilder();//释义
        for (BaseInfoBean baseInfoBean : baseInfoBeans) {
            symbol.append(baseInfoBean.ukSymbol);
            symbol.append("|");
            symbol.append(baseInfoBean.usSymbol);
            symbol.append("|");
            symbol.append(baseInfoBean.ttsSymbol);
            symbol.append(shiYiFlag);
            for (ShiyiBean shiYiBean : baseInfoBean.shiyiBeans) {
                mean.append(shiYiBean.cixing);//词性
                mean.append("|");
                mean.append(shiYiBean.shiyi);//释义
                mean.append("<->");
            }
            mean.append(shiYiFlag);
        }
        saveMeaningToBean(pos, symbol.toString(), mean.toString());
    }
        /**
         * An empty meaning string is replaced by the no-explanation text before it is stored. Any
         * exception, such as pos no longer being in the list, is caught and only logged.
         */
        private void saveMeaningToBean(int pos, String symbol, String mean) {
            try {
                if (mean.isEmpty()) {
                    mean = getString(R.string.local_dict_no_explain);
                }
                mNewwordBeanArrayList.get(pos).setMean(mean);
                mNewwordBeanArrayList.get(pos).setSymbol(symbol);
                ReciteSaveWordBean reciteSaveWordBean = new ReciteSaveWordBean();
                reciteSaveWordBean.meaning = mean;
                reciteSaveWordBean.symbol = symbol;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroyView() {
            pause();
            mBeforePauseState = false;
            super.onDestroyView();
        }
        // 添加生词到生词本
        private void onBtnAddWordClicked (final String word){
            Utils.addIntegerTimesAsync(mContext, "towordnote", 1);
            final DBManage manage = DBManage.getInstance(mContext);
            final AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext).setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList()).setIsChangeTop(true)
                    .setOnChooseListener((item, itemText) -> {
                        manage.insertNewWord(word, "", "", item);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, itemText));
                        checkWordInWordbook(KApp.getApplication(), word, true, LearnWordCardFragment.this);
                        Utils.showNoLoginNoSyncHint(mContext);
                    }).getDialog();
            if (addWordDialog.isSingle()) {
                BookBean book = addWordDialog.getSingleBean();
                int bookId = book.getBookId();
                String bookName = book.getBookName();
                manage.insertNewWord(word, "", "", bookId);
                KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookName));
                checkWordInWordbook(KApp.getApplication(), word, true, LearnWordCardFragment.this);
                Utils.showNoLoginNoSyncHint(mContext);
            } else {
                addWordDialog.show();
            }
        }

        private void checkWordInWordbook (Context context, String word,boolean isClick, final Fragment fragment){
            DBManage.getInstance(context).checkWordIsInWordbook(word, (inBook, currentState) -> {
                if (fragment != null && !fragment.isAdded()) {
                    return;
                }
            },isClick);
        }
        //单词释义接口
        public void getdata (String url,int read,int classify, String word,getParaphraseInterface paraphrase, WordShowModelData wordShowModelData){
            Map<String, String> params = null;
            try {
                params = Utils.getCommonParams(mContext);
                params.put("type", "" + read);
                params.put("class", "" + classify);
                params.put("words", "" + word);
                OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
                    ArrayList<BaseInfoBean> newWordBeanList;
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        paraphrase.getDataError();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int error = jsonObject.optInt("error");
                            if (error == 0) {
                                // The presenter may have been cleared, so it is created again
                                // before parsing.
                                if (newWordListAndCardPresenter == null) {
                                    newWordListAndCardPresenter = new NewWordListAndCardPresenter();
                                }
                                newWordBeanList = newWordListAndCardPresenter.getBaseInfoBeanListFromNewFormatMean(response, word, bookname, classify, wordShowModelData, ciXingFlag, shiYiFlag);
                                paraphrase.getBaseInfoBeanList(newWordBeanList);

                            } else {
                                paraphrase.getDataError();
                            }
                        } catch (JSONException e) {
                            paraphrase.getDataError();
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Receives the outcome of getdata: the parsed meaning list on success, or getDataError on
         * any failure of a completed request.
         */
        public interface getParaphraseInterface {
            void getBaseInfoBeanList(ArrayList<BaseInfoBean> newWordBeanList);

            void getDataError();
        }
        // 适配器
        class CardAdapter extends RecyclerView.Adapter<ViewHolder> {
            /**
             * Steps the text size down one sp at a time, from 37sp (40sp for the revealed word) to
             * 27sp, until the word fits the content width; if no size fits, 27sp stays. Example: a
             * word that is too wide at 37sp and 36sp but fits at 35sp ends at 35sp.
             */
            private void checkFontSize (TextView tv, String text,boolean isSing){
                float size = 37f;
                if (isSing) {
                    size = 40f;
                }
                for (int i = (int) size; i >= 27; i--) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
                    if (tv.getPaint().measureText(text) <= mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width)) {
                        break;
                    }
                }
            }

            /**
             * Measures the meaning rows, top area, word and symbol rows at the content width with
             * no height limit, then checks whether the meaning rows fit. Card height is screen
             * height minus status bar minus 218dp; from that it subtracts 131dp, four dimension
             * margins and the three measured heights. Example at density 3: a 2000px screen with a
             * 60px status bar gives a card height of 2000 - 60 - 654 = 1286px, leaving 893px
             * before the margins and heights.
             */
            private boolean checkAvailableExplainSpace (ViewHolder holder){
                holder.showExplainArea.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                holder.topArea.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                holder.tvShowWord.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                holder.showSymbolArea.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                float cardHeight = Utils.getScreenMetrics(mContext).heightPixels - Utils.getStatusBarHeight(mContext) - Utils.dip2pxFloat(mContext, 218);
                int explainHeight = holder.showExplainArea.getMeasuredHeight();
                Log.e(TAG, "explainHeight=" + explainHeight + "; cardHeight=" + cardHeight);
                return explainHeight <= cardHeight - Utils.dip2pxFloat(mContext, 131)
                        - getContext().getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_top_area_margin_top)//topAreaMarginTop
                        - getContext().getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_explain_show_area_padding_top)//explainShowAreaPaddingTop
                        - getContext().getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_symbol_area_margin_top)//symbolAreaMarginTop
                        - getContext().getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_explain_area_margin_top)//explainAreaMarginTop
                        - holder.topArea.getMeasuredHeight()
                        - holder.tvShowWord.getMeasuredHeight()
                        - holder.showSymbolArea.getMeasuredHeight();
            }

            public void initView (ViewHolder holder, ArrayList <BaseInfoBean> baseInfoBeanList, String word){
                // The check protects against callbacks arriving after the fragment is detached and
                // against a holder that has been recycled or moved past the end of a shrunk list.
                if (isAdded() && getContext() != null && getActivity() != null) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && (mAdapter == null || mAdapter.getItemCount() > position)) {
                        holder.itemView.setAlpha(1.0f);
                        // Restores the revealed or hidden state saved on the item, so a card
                        // rebinds in the state the user left it in.
                        holder.setExplainState(mNewwordBeanArrayList.get(holder.getAdapterPosition()).isShow());
                        holder.tvHideWord.setText(word);
                        holder.ivShadow.setVisibility(View.VISIBLE);
                        checkFontSize(holder.tvHideWord, word, false);
                        holder.layoutHideSymbol.setVisibility(View.VISIBLE);
                        if (getActivity() instanceof LearnPlanWordShowActivity) {
                            if (((LearnPlanWordShowActivity) getActivity()).mIsSpeakEnglish) {
                                // Uses only the first entry of the list, so the list must not be
                                // empty; the database path checks its size before calling, and
                                // getdata hands on whatever the presenter returns.
                                if (!baseInfoBeanList.get(0).ukSymbol.isEmpty()) {
                                    holder.tvHideSymbol.setText("/ " + baseInfoBeanList.get(0).ukSymbol + " /");
                                    holder.tvHideSymbol.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tvHideSymbol.setVisibility(View.GONE);
                                }
                                // If the first speakWord call reports it handled the word, it
                                // returns; otherwise the second call takes over, with the speaker
                                // icon passed in. The same listener serves both the icon and the
                                // symbol row.
                                View.OnClickListener speakUk = v -> {
                                    if (Utils.speakWord(31, word, mContext)) {
                                        return;
                                    }
                                    Utils.speakWord(2, word, new Handler(), mContext, 6, holder.ivHideSpeak);
                                };
                                holder.ivHideSpeak.setOnClickListener(speakUk);
                                holder.layoutHideSymbol.setOnClickListener(speakUk);
                            } else {
                                if (!baseInfoBeanList.get(0).usSymbol.isEmpty()) {
                                    holder.tvHideSymbol.setText("/ " + baseInfoBeanList.get(0).usSymbol + " /");
                                    holder.tvHideSymbol.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tvHideSymbol.setVisibility(View.GONE);
                                }
                                View.OnClickListener speakUs = v -> {
                                    if (Utils.speakWord(32, word, mContext)) {
                                        return;
                                    }
                                    Utils.speakWord(3, word, new Handler(), mContext, 6, holder.ivHideSpeak);
                                };
                                holder.ivHideSpeak.setOnClickListener(speakUs);
                                holder.layoutHideSymbol.setOnClickListener(speakUs);
                            }
                        }
                        holder.ivAdd.setVisibility(View.GONE);
                        Drawable yellowStar = getResources().getDrawable(R.drawable.icon_card_browser_yellow_star);
                        yellowStar.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6), PorterDuff.Mode.SRC_ATOP);
                        holder.ivAdd.setImageDrawable(yellowStar);
                        // Starring adds the word to a glossary book through onBtnAddWordClicked
                        // and then rebinds every card.
                        holder.ivAdd.setOnClickListener(v -> {
                            onBtnAddWordClicked(word);
                            KToast.show(mContext, "已标星");
                            mAdapter.notifyDataSetChanged();
                        });
                        holder.del.setVisibility(View.INVISIBLE);
                        holder.del.setOnClickListener(v -> {
                            // Only one delete can be pending at a time; the item-changed listener
                            // resets mDelPosition to -1 when the removal is done.
                            if (mDelPosition != -1) {
                                return;
                            }
                            mDelPosition = holder.getAdapterPosition();
                            // Deleting the only word hands over to mOnGlossaryNoWordListener and
                            // does not animate.
                            if (mNewwordBeanArrayList.size() == 1 && mOnGlossaryNoWordListener != null) {
                                mOnGlossaryNoWordListener.onNoWord();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Fades the card out over 200 ms while scrolling to the next card,
                                // or to the previous one when the card is last; the actual removal
                                // waits for that scroll to land. Example: in 5 cards, deleting
                                // index 4 scrolls to 3.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 1.0f, 0.0f).setDuration(200);
                                objectAnimator.start();
                                mDiscreteScrollView.smoothScrollToPosition(mDelPosition < (mAdapter.getItemCount() - 1) ? holder.getAdapterPosition() + 1 : holder.getAdapterPosition() - 1);
                                mDiscreteScrollView.mStopOnlyScroll = true;
                            }
                        });
                        holder.tvShowWord.setText(word);
                        checkFontSize(holder.tvShowWord, word, true);
                        initSymbolView(holder.showSymbolArea, baseInfoBeanList, word);
                        initExplainView(holder, baseInfoBeanList);
                        // Tapping the revealed face hides the meaning and resumes playback that an
                        // earlier reveal paused.
                        View.OnClickListener controllerExplain = v -> {
                            if (mBeforePauseState) {
                                play(false);
                            }
                            holder.setExplainState(false);
                        };
                        // Revealing pauses playback and, on the very first reveal, saves the
                        // preference and rebinds every card so the tap hint disappears everywhere.
                        View.OnClickListener clickToExplain = v -> {
                            pause();
                            holder.setExplainState(true);
                            if (Utils.getInteger(mContext, "mIsShowClickTextHint", 0) == 0) {
                                Utils.saveInteger(mContext, "mIsShowClickTextHint", 1);
                                mIsShowClickTextHint = false;
                                mAdapter.notifyDataSetChanged();
                            }
                        };
                        holder.toDetail.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, WordDetailActivity.class);
                            intent.putExtra("word", word);
                            mContext.startActivity(intent);
                        });
                        holder.explainShowArea.setOnClickListener(controllerExplain);
                        holder.explainHideArea.setOnClickListener(clickToExplain);
                        // The bottom area toggles between the two faces and does the same work as
                        // the two listeners above.
                        holder.bottomArea.setOnClickListener(v -> {
                            if (holder.explainShow) {
                                if (mBeforePauseState) {
                                    play(false);
                                }
                                holder.setExplainState(false);
                            } else {
                                pause();
                                holder.setExplainState(true);
                                if (Utils.getInteger(mContext, "mIsShowClickTextHint", 0) == 0) {
                                    Utils.saveInteger(mContext, "mIsShowClickTextHint", 1);
                                    mIsShowClickTextHint = false;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }

            /**
             * Used when no meaning is available: the card keeps its hidden face and shows the word
             * without a phonetic row.
             */
            public void initNoExplainView (ViewHolder holder, String word){
                holder.setExplainState(false);
                holder.tvHideWord.setText(word);
                holder.layoutHideSymbol.setVisibility(View.GONE);
                checkFontSize(holder.tvHideWord, word, false);
            }

            /**
             * Builds one row per meaning. It first measures every part-of-speech label against a
             * throwaway row, so all label columns share the widest width (labels 30px and 45px
             * wide both get 45px). Rows are added one by one, and a row is removed again when the
             * meaning area no longer fits the card; later, shorter rows can still be added.
             */
            public void initExplainView (ViewHolder holder, ArrayList <BaseInfoBean> baseInfoBeanList){
                holder.showExplainArea.removeAllViews();
                BaseInfoBean baseInfoBean = baseInfoBeanList.get(0);
                View fakeShiyiView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_glossary_card_browser_shiyi_2018, holder.showExplainArea, false);
                int cixingMinWidth = 0;
                for (ShiyiBean shiyiBean : baseInfoBean.shiyiBeans) {
                    TextView tv_cixing = (TextView) fakeShiyiView.findViewById(R.id.xb_cixing);
                    TextPaint paint = tv_cixing.getPaint();
                    float textWidth = paint.measureText(shiyiBean.cixing);
                    if (textWidth > cixingMinWidth) {
                        cixingMinWidth = (int) textWidth;
                    }
                }
                for (int i = 0; i < baseInfoBean.shiyiBeans.size(); i++) {
                    ShiyiBean shiyiBean = baseInfoBean.shiyiBeans.get(i);
                    View shiyiView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_glossary_card_browser_shiyi_2018, holder.showExplainArea, false);
                    TextView tv_cixing = ((TextView) shiyiView.findViewById(R.id.xb_cixing));
                    TextView tv_shiyi = ((TextView) shiyiView.findViewById(R.id.xb_shiyi));
                    // The last row loses its padding so the meaning block ends flush with the card
                    // content.
                    if (i == baseInfoBean.shiyiBeans.size() - 1) {
                        shiyiView.setPadding(0, 0, 0, 0);
                        tv_shiyi.setPadding(0, 0, 0, 0);
                    }
                    tv_cixing.setText(shiyiBean.cixing);
                    // Meanings with no part of speech, such as plain text from the database, hide
                    // the label so the text starts at the edge.
                    if (TextUtils.isEmpty(tv_cixing.getText().toString())) {
                        tv_cixing.setVisibility(View.GONE);
                    } else {
                        tv_cixing.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParamsCixing = tv_cixing.getLayoutParams();
                        layoutParamsCixing.width = cixingMinWidth;
                        tv_cixing.setLayoutParams(layoutParamsCixing);
                    }
                    tv_shiyi.setText(shiyiBean.shiyi, TextView.BufferType.SPANNABLE);
                    holder.showExplainArea.addView(shiyiView);
                    if (!checkAvailableExplainSpace(holder)) {
                        holder.showExplainArea.removeViewAt(holder.showExplainArea.getChildCount() - 1);
                    }
                }
            }

            /**
             * Adds a UK row and then a US row for each symbol that is not empty. It measures the
             * rows with no width limit, and if their combined width reaches the content width it
             * stacks them vertically with an 8dp gap under the first. When both symbols are empty
             * the measured width is 0, so the area stays horizontal and empty.
             */
            public void initSymbolView (LinearLayout symbolArea, ArrayList < BaseInfoBean > baseInfoBeanList, String word){
                symbolArea.removeAllViews();
                symbolArea.setOrientation(LinearLayout.HORIZONTAL);
                BaseInfoBean baseInfoBean = baseInfoBeanList.get(0);
                if (!baseInfoBean.ukSymbol.isEmpty()) {
                    View symbolItemView = initSymbolItemView(symbolArea, baseInfoBean.ukSymbol, R.string.uk, word);
                    symbolItemView.setPadding(0, 0, Utils.dip2px(mContext, 20), 0);
                    symbolArea.addView(symbolItemView);
                }
                if (!baseInfoBean.usSymbol.isEmpty()) {
                    View symbolItemView = initSymbolItemView(symbolArea, baseInfoBean.usSymbol, R.string.us, word);
                    symbolItemView.setPadding(0, 0, 0, 0);
                    symbolArea.addView(symbolItemView);
                }
                symbolArea.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
                if (symbolArea.getMeasuredWidth() >= mContext.getResources().getDimensionPixelSize(R.dimen.glossary_card_browser_content_width)) {
                    symbolArea.setOrientation(LinearLayout.VERTICAL);
                    symbolArea.getChildAt(0).setPadding(0, 0, 0, Utils.dip2px(mContext, 8));
                } else {
                    symbolArea.setOrientation(LinearLayout.HORIZONTAL);
                }
            }

            /**
             * Inflates one labelled phonetic row; a resId of 0 hides the label, and an empty
             * symbol hides the phonetic text. Only R.string.uk and R.string.us get a click
             * listener, which then covers both the voice button and the whole row.
             */
            public View initSymbolItemView (ViewGroup parent, final String symbol,int resId, final String word){
                View view = LayoutInflater.from(mContext).inflate(R.layout.symbol_item_glossary_card_browser_2018, parent, false);
                TextView tv_type = ((TextView) view.findViewById(R.id.type));
                if (resId == 0) {
                    tv_type.setVisibility(View.GONE);
                } else {
                    tv_type.setText(resId);
                    tv_type.setVisibility(View.VISIBLE);
                }
                TextView tv_symbol = ((TextView) view.findViewById(R.id.symbol));
                if (TextUtils.isEmpty(symbol)) {
                    tv_symbol.setVisibility(View.GONE);
                } else {
                    // The symbol is trimmed and wrapped in slashes, so " kæt" shows as "/ kæt /".
                    tv_symbol.setText("/ " + symbol.trim() + " /");
                    tv_symbol.setVisibility(View.VISIBLE);
                }
                ImageButton ib_voice = ((ImageButton) view.findViewById(R.id.voice));
                View.OnClickListener listenUk = v -> {
                    if (Utils.speakWord(31, word, mContext)) {
                        return;
                    }
                    Utils.speakWord(2, word, new Handler(), mContext, 6, ib_voice);
                };
                View.OnClickListener listenUs = v -> {
                    if (Utils.speakWord(32, word, mContext)) {
                        return;
                    }
                    Utils.speakWord(3, word, new Handler(), mContext, 6, ib_voice);
                };
                if (resId == R.string.uk) {
                    ib_voice.setOnClickListener(listenUk);
                    view.setOnClickListener(listenUk);
                } else if (resId == R.string.us) {
                    ib_voice.setOnClickListener(listenUs);
                    view.setOnClickListener(listenUs);
                }
                return view;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_glossary_card_browser_list_for_learn_word, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                IGlossaryBrowser item = getItem(position);
                final String word = item.getWord();
                if (mWordShowModelData == null) {
                    mWordShowModelData = new WordShowModelData();
                }
                // 单词的释义
                BaseInfoBean infoBean = mWordShowModelData.chiceWordParaphraseForDB(bookname, bookid, word);
                item.getSymbol();
                holder.setExplainState(mNewwordBeanArrayList.get(holder.getAdapterPosition()).isShow());
                holder.tvHideWord.setText(word);
                // Shows a 1-based counter; for example, position 2 of 10 shows "3/10".
                holder.tvProgress.setText((position + 1) + "/" + getItemCount());
                if (infoBean != null && !TextUtils.isEmpty(infoBean.ciXingAndShiyi)) {
                    BaseInfoBean baseInfoBean = mWordShowModelData.chiceWordParaphraseForDB(bookname, bookid, word);
                    if (baseInfoBean != null && !TextUtils.isEmpty(baseInfoBean.ciXingAndShiyi)) {
                        ArrayList<BaseInfoBean> baseInfoBeanList;
                        if (newWordListAndCardPresenter == null) {
                            newWordListAndCardPresenter = new NewWordListAndCardPresenter();
                        }
                        if (baseInfoBean.ciXingAndShiyi.contains(ciXingFlag) || baseInfoBean.ciXingAndShiyi.contains(shiYiFlag)) {
                            baseInfoBeanList = newWordListAndCardPresenter.getDBParaphrase(baseInfoBean.ciXingAndShiyi, ciXingFlag, shiYiFlag);
                        } else {//没有分割标志，整段作为一条释义
                            baseInfoBeanList = new ArrayList<>();
                            baseInfoBeanList.add(baseInfoBean);
                            ShiyiBean mShiyiBean = new ShiyiBean();
                            mShiyiBean.shiyi = baseInfoBean.ciXingAndShiyi;
                            baseInfoBean.shiyiBeans = new ArrayList<>();
                            baseInfoBean.shiyiBeans.add(mShiyiBean);
                        }
                        // An empty parse result falls back to the word-only card.
                        if (baseInfoBeanList != null && baseInfoBeanList.size() > 0) {
                            baseInfoBeanList.get(0).ukSymbol = baseInfoBean.ukSymbol;
                            baseInfoBeanList.get(0).usSymbol = baseInfoBean.usSymbol;
                            baseInfoBeanList.get(0).usMp3 = baseInfoBean.usMp3;
                            baseInfoBeanList.get(0).ukMp3 = baseInfoBean.ukMp3;
                            initView(holder, baseInfoBeanList, word);
                            createMeanAndSymbolString(position, baseInfoBeanList);
                        } else {
                            initNoExplainView(holder, word);
                        }
                    } else {
                        initNoExplainView(holder, word);
                    }
                } else {
                    // The callback uses the holder and position captured at bind time; initView
                    // checks the holder's current position before touching it.
                    getdata(url, wordType, bookid, word, new getParaphraseInterface() {
                        @Override
                        public void getBaseInfoBeanList(ArrayList<BaseInfoBean> newWordBeanList) {
                            initView(holder, newWordBeanList, word);
                            createMeanAndSymbolString(position, newWordBeanList);
                        }

                        @Override
                        public void getDataError() {
                            initNoExplainView(holder, word);
                        }
                    }, mWordShowModelData);
                }

            }

            @Override
            public int getItemCount() {
                // Counts straight from the inherited list, so every change to that list must be
                // followed by a notify call.
                return mNewwordBeanArrayList.size();
            }

            public IGlossaryBrowser getItem ( int position){
                return mNewwordBeanArrayList.get(position);
            }

        }

        /**
         * Holds both faces of a card: the hidden face (word, one phonetic line, speaker, tap hint)
         * and the revealed face (word, symbol rows, meaning rows, detail link).
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView tvProgress;
            public View explainHideArea;
            public TextView tvHideWord;
            public TextView tvShowWord;
            public TextView tvHideSymbol;
            public LinearLayout showSymbolArea;
            public ViewGroup showExplainArea;
            public View topArea;
            public View explainShowArea;
            public View toDetail;
            public View clickHint;
            public View layoutHideSymbol;
            public ImageView ivHideSpeak;
            public View bottomArea;
            /**
             * Mirrors the item's isShow flag and is read by the bottom-area toggle.
             */
            public boolean explainShow = false;
            public View ivShadow;
            public ImageView ivController;
            public View del;
            public ImageView ivAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tvProgress = (TextView) itemView.findViewById(R.id.progress);
                explainShowArea = itemView.findViewById(R.id.explain_show_area);
                explainHideArea = itemView.findViewById(R.id.explain_hide_area);
                layoutHideSymbol = itemView.findViewById(R.id.layout_hide_symbol);
                tvHideWord = (TextView) itemView.findViewById(R.id.tv_hide_word);
                tvShowWord = (TextView) itemView.findViewById(R.id.tv_show_word);
                tvHideSymbol = (TextView) itemView.findViewById(R.id.tv_hide_symbol);
                showSymbolArea = (LinearLayout) itemView.findViewById(R.id.symbol_area);
                showExplainArea = (ViewGroup) itemView.findViewById(R.id.explain_area);
                toDetail = itemView.findViewById(R.id.to_detail);
                clickHint = itemView.findViewById(R.id.card_click_hint);
                topArea = itemView.findViewById(R.id.top_area);
                ivHideSpeak = (ImageView) itemView.findViewById(R.id.iv_hide_speak);
                ivController = (ImageView) itemView.findViewById(R.id.explain_controller);
                del = itemView.findViewById(R.id.iv_del);
                bottomArea = itemView.findViewById(R.id.bottom_area);
                ivShadow = itemView.findViewById(R.id.iv_shadow);
                ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            }

            /**
             * Switches faces and writes the state into the list item so that a rebind restores it;
             * a holder whose position is -1 or past the end is left untouched. On the hidden face,
             * the tap hint shows only while mIsShowClickTextHint is true.
             */
            public void setExplainState(boolean isExplainShow) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < mAdapter.getItemCount()) {
                    explainShow = isExplainShow;
                    mNewwordBeanArrayList.get(adapterPosition).setIsShow(isExplainShow);
                    if (isExplainShow) {
                        explainHideArea.setVisibility(View.GONE);
                        explainShowArea.setVisibility(View.VISIBLE);
                        clickHint.setVisibility(View.GONE);
                        ivController.setImageResource(R.drawable.icon_glossary_browser_explain_card_hide_controller);
                    } else {
                        explainHideArea.setVisibility(View.VISIBLE);
                        explainShowArea.setVisibility(View.GONE);
                        clickHint.setVisibility(mIsShowClickTextHint ? View.VISIBLE : View.GONE);
                        ivController.setImageResource(R.drawable.icon_glossary_browser_explain_card_controller);
                    }
                }
            }
        }
        /**
         * Maps the tab code to the event label, using the same codes as showLine; any other code
         * returns an empty string.
         */
        public String slectEventStr ( int wordTag){

            switch (wordTag) {
                case 0:
                    return "new";
                case 1:
                    return "learned";
                case 2:
                    return "all";
                case 4:
                    return "learning";
                default:
                    return "";
            }
        }
    }
