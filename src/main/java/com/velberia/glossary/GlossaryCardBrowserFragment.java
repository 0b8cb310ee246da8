package com.velberia.glossary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.glossary.widget.GlossarySettingsPopWindow;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.util.SpeakUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Card mode of the word book browser: one word per page (word, symbol and, unless hidden in the
 * settings, its meaning; a tap on a card shows a hidden meaning). It can turn the pages by itself
 * at the chosen card speed and read each word aloud as it comes up.
 */
public class GlossaryCardBrowserFragment extends GlossaryBrowserBaseFragment<IGlossaryBrowser> {

    private static final int VOICE_ID = 31;

    private final List<IGlossaryBrowser> mList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CardAdapter mAdapter;
    private boolean mIsAutoPlay;
    private boolean mIsAutoVoice;
    private boolean mIsShowExplain = true;
    private int mCurrentPosition = 0;

    /**
     * Each run moves one card on and schedules itself again, wrapping after the last card. For
     * example, with 5 words position 4 goes to 0. It stops once auto play is off, the view is gone
     * or the list is empty.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsAutoPlay || mRecyclerView == null || mList.isEmpty()) {
                return;
            }
            int next = mCurrentPosition + 1 < mList.size() ? mCurrentPosition + 1 : 0;
            mRecyclerView.smoothScrollToPosition(next);
            // The page is reported at once. When the scroll settles, the idle callback finds the
            // same position and onPageChanged ignores it.
            onPageChanged(next);
            mHandler.postDelayed(this, GlossarySettingsPopWindow.getCardSpeed().getSpeed());
        }
    };

    public static GlossaryCardBrowserFragment newInstance(BookBean bookBean) {
        Bundle args = new Bundle();
        args.putSerializable("bookBean", bookBean);
        GlossaryCardBrowserFragment fragment = new GlossaryCardBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBookBean = (BookBean) getArguments().getSerializable("bookBean");
        }
        // Meanings are shown when the preference has never been set.
        mIsShowExplain = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_explain", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mLayoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The snap helper makes the list settle on one whole card, so the first completely visible
        // item is the current page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mAdapter = new CardAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The result is NO_POSITION while no card is fully visible, and such moments
                    // are skipped.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onPageChanged(position);
                    }
                }
            }
        });
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(0);
        }
    }

    /**
     * The list is copied, so later changes to the caller's list don't show. With an empty list the
     * auto flags are still stored, but nothing is scrolled, spoken or scheduled.
     */
    public void setData(List<IGlossaryBrowser> list, int position, OnListScrollListener listener,
                        boolean isAutoPlay, boolean isAutoVoice) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIsAutoPlay = isAutoPlay;
        mIsAutoVoice = isAutoVoice;
        mIsDataSetted = true;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mList.isEmpty()) {
            if (mOnGlossaryNoWordListener != null) {
                mOnGlossaryNoWordListener.onNoWord();
            }
            return;
        }
        // Clamped into range. For example, with 4 words a position of 10 becomes 3 and -2 becomes
        // 0.
        mCurrentPosition = Math.max(0, Math.min(position, mList.size() - 1));
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mCurrentPosition);
        }
        // Attached after the first jump, so that jump is not reported as a user scroll.
        mOnListScrollListener = listener;
        // The first card is read here because onPageChanged skips a position equal to the current
        // one.
        if (mIsAutoVoice) {
            doAutoVoiceAction();
        }
        if (mIsAutoPlay) {
            doAutoPlayAction();
        }
    }

    private void onPageChanged(int position) {
        // Repeats are ignored, so a change reported by both the auto play task and the idle
        // callback is handled once.
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        if (mOnListScrollListener != null) {
            mOnListScrollListener.onScroll(position);
        }
        if (mIsAutoVoice) {
            doAutoVoiceAction();
        }
    }

    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    /**
     * Only changes the flag. A pending task stops on its next run, but turning the flag on
     * schedules nothing.
     */
    public void setAutoPlay(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    /**
     * Removing first keeps a single pending task. Each call restarts the delay at the current card
     * speed.
     */
    public void doAutoPlayAction() {
        mIsAutoPlay = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, GlossarySettingsPopWindow.getCardSpeed().getSpeed());
    }

    public void stopAutoPlayAction() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    /**
     * Only changes the flag, which is read on the next page change.
     */
    public void setAutoVoice(boolean autoVoice) {
        mIsAutoVoice = autoVoice;
    }

    /**
     * Reads the current card's word aloud.
     */
    public void doAutoVoiceAction() {
        // Covers an empty list and a fragment that is no longer attached.
        if (mCurrentPosition < 0 || mCurrentPosition >= mList.size() || getContext() == null) {
            return;
        }
        String word = mList.get(mCurrentPosition).getWord();
        if (word != null && !word.isEmpty()) {
            SpeakUtils.speakWord(VOICE_ID, word, getContext());
        }
    }

    /**
     * Only clears the flag; no SpeakUtils call is made here.
     */
    public void stopAutoVoiceAction() {
        mIsAutoVoice = false;
    }

    public void onShowExplainChanged() {
        mIsShowExplain = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_explain", true);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts the timer so the new speed applies now rather than after the pending delay.
     */
    public void onCardSpeedChanged() {
        if (mIsAutoPlay) {
            doAutoPlayAction();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mIsAutoPlay is left as it is, so onResume can start the flipping again.
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsAutoPlay && !mList.isEmpty()) {
            doAutoPlayAction();
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            holder.bind(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class CardHolder extends RecyclerView.ViewHolder {
        private final TextView word;
        private final TextView symbol;
        private final TextView mean;

        CardHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    parent.getResources().getDisplayMetrics());
            card.setPadding(padding, padding, padding, padding);
            word = new TextView(parent.getContext());
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            word.setGravity(Gravity.CENTER);
            symbol = new TextView(parent.getContext());
            symbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            symbol.setGravity(Gravity.CENTER);
            mean = new TextView(parent.getContext());
            mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mean.setGravity(Gravity.CENTER);
            card.addView(word);
            card.addView(symbol);
            card.addView(mean);
            // A tap reveals a hidden meaning. The next bind resets visibility from the setting, so
            // a reused card hides it again.
            card.setOnClickListener(v -> mean.setVisibility(View.VISIBLE));
        }

        void bind(IGlossaryBrowser item) {
            word.setText(item.getWord());
            symbol.setText(item.getSymbol());
            mean.setText(item.getMean());
            // INVISIBLE rather than GONE keeps the card's layout unchanged when the meaning is
            // revealed.
            mean.setVisibility(mIsShowExplain ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
