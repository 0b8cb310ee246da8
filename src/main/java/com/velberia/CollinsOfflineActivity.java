/*
 * Offers offline dictionary lookup. As the user types, a delayed query against
 * CollinsOfflineDBManager fills a suggestion list. Choosing a suggestion or pressing Enter renders
 * the full entry through CollinsManager into the parent layout inside the scroll view. The text
 * watcher set up in onCreate shares wordList, mTimer and the adapter with the timer thread and the
 * main thread. startSearch and clearEditText swap the result view in and out and toggle scrolling,
 * and onBackPressed clears a non-empty search before leaving.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velberia.adapter.ConditionWordListAdapter;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.comui.ListeningScrollView;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.util.CollinsManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CollinsOfflineActivity extends BaseActivity {
    private static final String TAG = "CollinsOfflineActivity";
    private Context mContext;
    private LinearLayout mLlParent;
    private EditText mEtWord;
    private ListView mLvCondition;
    /**
     * Replaced on each accepted keystroke and cancelled on the next one, so only input that stays
     * unchanged for 500 ms reaches the database; a cancelled Timer cannot be rescheduled, hence a
     * new instance each time.
     */
    private Timer mTimer = new Timer();
    /**
     * Created on the main thread, so runnables posted from the timer thread update the suggestion
     * list on the UI thread.
     */
    private Handler mHandler = new Handler();
    private ListeningScrollView mListeningScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_oxford_offline);
        setTitle(R.string.collins_offline_title);
        // With a translucent status bar, the placeholder is given the status bar height so the
        // content starts below it.
        if (Utils.needTranslucentStatusBar()) {
            View view = findViewById(R.id.status_bar_placeholder);
            if (view != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setVisibility(View.VISIBLE);
            }
        }
        mListeningScrollView = findViewById(R.id.single_activity_scrollview);
        // Scrolling stays off until a rendered search result reports that it needs to scroll.
        mListeningScrollView.setScrollEnable(false);
        mLvCondition = findViewById(R.id.condition_word_list);
        mEtWord = findViewById(R.id.si_search_text);
        mLlParent = findViewById(R.id.parent_view);
        View viewClear = findViewById(R.id.clear_text_img);
        // Shared by the adapter, the item click handler and the timer callback; it is only changed
        // inside runnables on the main thread or in the watcher.
        final List<String> wordList = new ArrayList<>();
        final ConditionWordListAdapter conditionWordListAdapter = new ConditionWordListAdapter(mContext, wordList);
        mLvCondition.setAdapter(conditionWordListAdapter);
        mLvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSearch(wordList.get(position), mLlParent);
            }
        });

        viewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditText();
            }
        });

        // The 300 ms delay gives the field time to attach before the soft keyboard is requested
        // for it.
        mEtWord.postDelayed(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(mContext, mEtWord);
            }
        }, 300);


        mEtWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Cancels any pending lookup so that an older query cannot overwrite the
                // suggestions for newer text.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // Empty text hides the clear button and the suggestion list and drops the stale
                // suggestions.
                if (s.length() == 0) {
                    viewClear.setVisibility(View.GONE);
                    mLvCondition.setVisibility(View.GONE);
                    wordList.clear();
                    conditionWordListAdapter.notifyDataSetChanged();
                } else {
                    if (viewClear.getVisibility() == View.GONE) {
                        viewClear.setVisibility(View.VISIBLE);
                    }
                    if (mLvCondition.getVisibility() == View.GONE) {
                        mLvCondition.setVisibility(View.VISIBLE);
                    }
                    // Whitespace-only input such as two spaces shows the list but starts no
                    // lookup.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        mTimer = new Timer();
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the timer thread; s is read when the task fires, 500 ms
                                // after the last change, so it holds the latest text.
                                final List<String> result = CollinsOfflineDBManager.getInstance(mContext).getConditionWord(s.toString().trim());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        wordList.clear();
                                        wordList.addAll(result);
                                        conditionWordListAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, 500);
                    }
                }
                // Enter inserts a newline, and the trimmed text is then searched. The setText in
                // startSearch re-enters this watcher, but the trimmed text no longer ends with a
                // newline, so it does not recurse.
                if (s.toString().endsWith("\n")) {
                    startSearch(s.toString().trim(), mLlParent);
                }

            }
        });

    }

    /**
     * Returns to the initial state: an empty field, which also empties the suggestions through the
     * watcher, the keyboard shown, scrolling off and the rendered entry removed.
     */
    private void clearEditText() {
        mEtWord.setText("");
        ControlSoftInput.showSoftInput(mContext, mEtWord);
        mListeningScrollView.setScrollEnable(false);
        mLlParent.removeAllViews();
    }

    /**
     * Renders the entry for word. The field is rewritten with the trimmed word, CollinsManager
     * fills a freshly inflated layout and returns whether it needs scrolling, and that layout
     * replaces whatever parent held before.
     */
    private void startSearch(String word, LinearLayout parent) {
        mEtWord.setText(word.trim());
        mEtWord.setSelection(word.length());
        CollinsManager collinsManager = new CollinsManager(mContext);
        LinearLayout resultView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.result_collins_layout, null);
        boolean canScroll = collinsManager.loadAllData(word, resultView, false);
        mListeningScrollView.setScrollEnable(canScroll);
        collinsManager.setOnNoResultButtonClickListener(new CollinsManager.IOnNoResultButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
        mListeningScrollView.setChildView(parent);
        mListeningScrollView.setMoveDistance(mContext.getResources().getDimensionPixelOffset(R.dimen.new_offline_oxford_collins_index_header_height));
        parent.removeAllViews();
        parent.addView(resultView);
        ControlSoftInput.hideSoftInput(mContext, mEtWord);
        // The setText above re-enters the watcher, which makes the list visible again, so hiding
        // it has to come last.
        mLvCondition.setVisibility(View.GONE);
    }

    /**
     * Back first clears a non-empty search, so a second press is needed to leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mEtWord.getText().toString().length() > 0) {
            clearEditText();
        } else {
            super.onBackPressed();
        }
    }
}
