/*
 * Offers an offline dictionary search screen with live word suggestions and an in-page result
 * view. onCreate wires the input field, and its behaviour depends on whether the offline
 * dictionary may be used. When it may, each edit restarts a 500 ms timer that queries
 * OxfordOfflineDBManager on the timer thread and posts the matches to the main thread for the list
 * adapter. Typing a trailing newline or tapping a suggestion calls startSearch, which renders the
 * entry into mLlParent and hides the list. clearEditText and onBackPressed undo a search by
 * emptying the field and removing the result view.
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
import com.velberia.bean.dict.OxfordOfflineButNotAllOffline;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.comui.ListeningScrollView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 牛津离线查词页面
 */
public class OxfordOfflineActivity extends BaseActivity {
    private static final String TAG = "OxfordOfflineActivity";
    private EditText mEtWord;
    private ListView mLvCondition;
    private ConditionWordListAdapter mConditionWordListAdapter;
    private Context mContext;
    private LinearLayout mLlParent;
    private ListeningScrollView mListeningScrollView;
    /**
     * Holds the pending suggestion query; it is replaced on every non-blank edit, because a Timer
     * cannot schedule new tasks once it has been cancelled.
     */
    private Timer mTimer = new Timer();
    /**
     * Created during construction on the main thread, so the Runnables posted to it update
     * wordList and the adapter on the UI thread.
     */
    private Handler mHandler = new Handler();
    private OxfordTrialHintRelativeLayout mTrialHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_oxford_offline);
        mTrialHint = (OxfordTrialHintRelativeLayout) findViewById(R.id.oxford_trial);
        setTitle(R.string.oxford_offline_title);
        // The placeholder's existing layout params are resized in place to the status bar height
        // before the view is made visible.
        if (Utils.needTranslucentStatusBar()) {
            final View statusbarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (statusbarPlaceholder != null) {
                int height = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusbarPlaceholder.getLayoutParams();
                layoutParams.height = height;
                statusbarPlaceholder.setVisibility(View.VISIBLE);
            }
        }
        mListeningScrollView = (ListeningScrollView) findViewById(R.id.single_activity_scrollview);
        // Scrolling stays off until startSearch enables it according to the loaded result.
        mListeningScrollView.setScrollEnable(false);
        mLvCondition = (ListView) findViewById(R.id.condition_word_list);
        mEtWord = (EditText) findViewById(R.id.si_search_text);
        mLlParent = (LinearLayout) findViewById(R.id.parent_view);
        final View viewClear = findViewById(R.id.clear_text_img);
        // Shared with the adapter and both listeners, and only changed on the main thread, so its
        // indices match what the ListView shows.
        final List<String> wordList = new ArrayList<>();
        if (Utils.canUseOfflineDictionary("牛津")) {
            mConditionWordListAdapter = new ConditionWordListAdapter(mContext, wordList);
            mLvCondition.setAdapter(mConditionWordListAdapter);
            mLvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String word = wordList.get(position);
                    startSearch(word, mLlParent);
                }
            });
        } else {
            // Without offline access, only Enter-triggered searches are wired up, with no
            // suggestions, clear button or automatic keyboard.
            mEtWord.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The Enter key arrives as a trailing "\n" in the text, so "apple\n" searches
                    // for "apple".
                    if (s.toString().endsWith("\n")) {
                        startSearch(s.toString().trim(), mLlParent);
                    }
                }
            });
            // Returning here skips the clear-button listener, the keyboard request and the
            // suggestion watcher.
            return;
        }
        viewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditText();
            }
        });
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
                // Cancelling on every edit debounces the lookup, so typing "ab" then "abc" within
                // 500 ms queries only "abc".
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // An emptied field, whether from the keyboard or from clearEditText, hides the
                // clear button and the list and drops old suggestions.
                if (s.length() == 0) {
                    viewClear.setVisibility(View.GONE);
                    mLvCondition.setVisibility(View.GONE);
                    wordList.clear();
                    mConditionWordListAdapter.notifyDataSetChanged();
                } else {
                    if (viewClear.getVisibility() == View.GONE) {
                        viewClear.setVisibility(View.VISIBLE);
                    }
                    if (mLvCondition.getVisibility() == View.GONE) {
                        mLvCondition.setVisibility(View.VISIBLE);
                    }
                    // Whitespace-only input keeps the list visible but starts no query.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        mTimer = new Timer();
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The database is read off the main thread, and the Editable is
                                // re-read at run time rather than when the task was scheduled.
                                final List<String> result = OxfordOfflineDBManager.getInstance(mContext).getConditionWord(s.toString().trim());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        wordList.clear();
                                        wordList.addAll(result);
                                        mConditionWordListAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, 500);
                    }
                }
                // Checked after the suggestion logic, so a newline still schedules a query before
                // the search runs.
                if (s.toString().endsWith("\n")) {
                    startSearch(s.toString().trim(), mLlParent);
                }
            }
        });
    }

    /**
     * Setting empty text fires the watcher's empty branch, which hides the suggestion list, before
     * the result view is removed.
     */
    private void clearEditText() {
        mEtWord.setText("");
        ControlSoftInput.showSoftInput(mContext, mEtWord);
        mListeningScrollView.setScrollEnable(false);
        mLlParent.removeAllViews();
    }

    private void startSearch(String word, LinearLayout parentView) {
        // This re-enters the text watcher with the trimmed word, which has no trailing newline, so
        // it does not search again but does schedule a suggestion query and show the list.
        mEtWord.setText(word.trim());
        mEtWord.setSelection(word.length());
        OxfordOfflineButNotAllOffline oxford = new OxfordOfflineButNotAllOffline();
        // The layout is inflated against parentView for its layout params but not attached, and it
        // is added only after the old result is removed.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.result_oxford_layout, parentView, false);
        mListeningScrollView.setChildView(parentView);
        mListeningScrollView.setMoveDistance(mContext.getResources().getDimensionPixelOffset(R.dimen.index_header_height));
        oxford.setSearch(true);
        // The returned flag decides whether the scroll view may scroll for this entry.
        boolean scrollEnable = oxford.startLoadOxford(this, word, layout, null, true);
        oxford.setSearch(true);
        oxford.setExtractMode(false);
        oxford.setExtractWord("");
        oxford.setWhichBlock("");
        oxford.setTrialHintRelativeLayout(mTrialHint);
        // 是否需要设置滚动
        mListeningScrollView.setScrollEnable(scrollEnable);
        parentView.removeAllViews();
        parentView.addView(layout);
        ControlSoftInput.hideSoftInput(mContext, mEtWord);
        // Hiding the list last overrides the visibility that setText set through the watcher.
        mLvCondition.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press with text present clears the search, and a later one with an empty
        // field leaves the screen.
        if (mEtWord.getText().toString().length() > 0) {
            clearEditText();
        } else {
            super.onBackPressed();
        }
    }
}
