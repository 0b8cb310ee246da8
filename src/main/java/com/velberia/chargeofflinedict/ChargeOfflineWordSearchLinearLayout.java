/*
 * Shows a search overlay for an offline dictionary. init picks a searcher by type (0 builds
 * OxfordOfflineSearcher, 1 builds CollinsOfflineSearcher), inflates the bound layout into this
 * view and wires up the input box. When Utils.canUseOfflineDictionary accepts the searcher's name,
 * each edit schedules a suggestion lookup on a Timer thread, and the result is posted back through
 * mHandler into the list. Otherwise edits only toggle the clear button and the jump view. A tapped
 * suggestion or a typed newline goes through startSearch, which has the searcher render into
 * mLlParent. A layout listener on the parent tracks the keyboard, and back presses walk visibility
 * states back.
 */
package com.velberia.chargeofflinedict;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.adapter.ConditionWordListAdapter;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.comui.ListeningScrollView;
import com.velberia.databinding.ChargeSearchWordViewBinding;
import com.velberia.interfaces.IOnReceive;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ChargeOfflineWordSearchLinearLayout extends LinearLayout implements IOnReceive {
    private static final String TAG = ChargeOfflineWordSearchLinearLayout.class.getSimpleName();

    /**
     * 0 -- 牛津
     * 1 -- 柯林斯
     */
    private int mOfflineType = -1;
    private Context mContext;
    private OfflineSearcher mOfflineSearcher;
    private StylableEditText mEditText;
    private View mShadowView;
    private ListeningScrollView mListeningScrollView;
    private LinearLayout mLlParent;
    private ListView mLvCondition;
    private View mJumpView;
    private View mParentView;
    /**
     * On every non-empty edit the old Timer is cancelled and replaced by a new one, so only the
     * last edit within 500 ms reaches the searcher.
     */
    private Timer mTimer = new Timer();
    /**
     * Bound to the Looper of the thread that constructs the view; suggestion results cross back
     * from the Timer thread through it.
     */
    private Handler mHandler = new Handler();
    private View mParentBaseView;
    // 当前软键盘的高度
    private float mCurrentDiff = 0;
    // 状态栏的高度
    private int mStatusBarHeight = 0;
    /**
     * Last word sent to startSearch from a suggestion tap or a newline; onReceive repeats the
     * search with it after rebuilding.
     */
    private String mCurrentWord = "";
    /**
     * Handed to OxfordOfflineSearcher when init builds it, so setLifecycleOwner has to be called
     * before init for type 0.
     */
    private LifecycleOwner mLifecycleOwner;

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner mLifecycleOwner) {
        this.mLifecycleOwner = mLifecycleOwner;
    }

    public ChargeOfflineWordSearchLinearLayout(Context context) {
        this(context, null);
    }

    public ChargeOfflineWordSearchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeOfflineWordSearchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Can run more than once, because checkEnable and onReceive call it again with the stored type
     * and parent; removeAllViews below drops the previous content. Only types 0 and 1 assign
     * mOfflineSearcher, and it is read a few lines down.
     */
    protected void init(int offlineType, View parentView) {

        // Inflated with attachToParent false so it can be added explicitly after the old children
        // are removed.
        ChargeSearchWordViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.charge_search_word_view, this, false);
        switch (offlineType) {
            case 0:
                mOfflineSearcher = new OxfordOfflineSearcher(mContext, mLifecycleOwner);
                binding.titleBar.setTitle(getContext(), "牛津词典");
                break;
            case 1:
                mOfflineSearcher = new CollinsOfflineSearcher(mContext);
                binding.titleBar.setTitle(getContext(), "柯林斯词典");
                break;
        }
        mOfflineType = offlineType;
        mParentView = parentView;
        removeAllViews();
        View inflate = binding.getRoot();
        addView(inflate);
        //获取状态栏高度
        mStatusBarHeight = Utils.getStatusBarHeight(mContext);
        // When the status bar is translucent, the placeholder is sized to the status bar height so
        // content starts below it, and that height is kept for the keyboard calculation.
        if (Utils.needTranslucentStatusBar()) {
            View statusBarView = inflate.findViewById(R.id.status_bar_placeholder_charge);
            if (statusBarView != null) {
                int height = Utils.getStatusBarHeight(mContext);
                statusBarView.getLayoutParams().height = height;
                statusBarView.setVisibility(VISIBLE);
                mStatusBarHeight = height;
            }
        }
        mEditText = inflate.findViewById(R.id.charge_search_word_input);
        // Posted so that focus and the keyboard are requested once the new input is attached;
        // onReceive later posts a hide behind this to override it.
        mEditText.post(() -> {
            mEditText.requestFocus();
            ControlSoftInput.showSoftInput(mContext, mEditText);
        });
        mListeningScrollView = inflate.findViewById(R.id.single_activity_scrollview);
        mListeningScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {

        });
        mLlParent = inflate.findViewById(R.id.word_means_result);
        View viewClear = inflate.findViewById(R.id.clear_text_img);
        // throttleFirst keeps only the first click in each 200 ms window, so a double tap clears
        // once.
        RxView.clicks(viewClear).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
            clearEditText();
        });
        mLvCondition = inflate.findViewById(R.id.condition_word_list);
        // Backing list shared with the suggestion adapter; it is cleared or refilled only on the
        // view's thread, either directly in the watcher or through mHandler.
        List<String> wordList = new ArrayList<>();

        // The name the searcher reports decides which watcher is installed: without the offline
        // dictionary there is no suggestion list, only the jump link.
        if (!Utils.canUseOfflineDictionary(mOfflineSearcher.getName())) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Blank or whitespace-only text hides the clear button and the jump view, and
                    // any other text shows both. mJumpView is looked up after this watcher is
                    // added, but it is read only on text changes, which come after init returns.
                    if (s.length() == 0 || TextUtils.isEmpty(s.toString().trim())) {
                        viewClear.setVisibility(GONE);
                        hideBottomButtons();
                        mJumpView.setVisibility(GONE);
                    } else {
                        if (viewClear.getVisibility() == GONE) {
                            viewClear.setVisibility(VISIBLE);
                        }
                        showBottomButtons();
                        mJumpView.setVisibility(VISIBLE);
                    }
                    // Enter arrives as a newline in the text, so it is stripped and the rest
                    // trimmed before searching; for example "apple\n" becomes "apple".
                    if (s.toString().contains("\n")) {
                        String word = s.toString().replace("\n", "").trim();
                        mCurrentWord = word;
                        startSearch(word, mLlParent);
                    }
                }
            });
        } else {
            ConditionWordListAdapter conditionWordListAdapter = new ConditionWordListAdapter(mContext, wordList);
            mLvCondition.setAdapter(conditionWordListAdapter);
            mLvCondition.setOnItemClickListener((parent, view, position, id) -> {
                mCurrentWord = wordList.get(position);
                startSearch(wordList.get(position), mLlParent);
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cancelling the pending Timer on each edit debounces typing: a lookup runs
                    // only if 500 ms pass without another edit.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    // Empty input clears the suggestions at once instead of waiting for a lookup.
                    if (s.length() == 0 || TextUtils.isEmpty(s.toString().trim())) {
                        viewClear.setVisibility(GONE);
                        mLvCondition.setVisibility(GONE);
                        wordList.clear();
                        conditionWordListAdapter.notifyDataSetChanged();
                        hideBottomButtons();
                    } else {
                        if (viewClear.getVisibility() == GONE) {
                            viewClear.setVisibility(VISIBLE);
                        }
                        if (mLvCondition.getVisibility() == GONE) {
                            mLvCondition.setVisibility(VISIBLE);
                        }
                        showBottomButtons();
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            // A new Timer is needed because a cancelled Timer cannot schedule
                            // again.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's own thread, which keeps the dictionary
                                    // lookup off the UI thread. It reads the Editable when it
                                    // fires, so after the debounce this is the latest text.
                                    List<String> result = mOfflineSearcher.getConditionWord(s.toString().trim());
                                    // The adapter's list is changed only on the Handler's thread,
                                    // so the ListView never sees it half-updated.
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
                    if (s.toString().contains("\n")) {
                        String word = s.toString().replace("\n", "").trim();
                        mCurrentWord = word;
                        startSearch(word, mLlParent);
                    }
                }
            });

        }
        mShadowView = inflate.findViewById(R.id.shadow_view);
        // Tapping the shadow behaves like the back key.
        mShadowView.setOnClickListener(v -> {
            onBackPressed();
        });

        setParentBaseView(parentView);
        mJumpView = inflate.findViewById(R.id.jump_view);
        View jumpTextView = inflate.findViewById(R.id.jump_text_view);
        // The result of checkEnable is not used here; on success it has already rebuilt the view
        // through init.
        jumpTextView.setOnClickListener(v ->
                checkEnable(mContext, mOfflineType == 0 ? "牛津" : "柯林斯"));
    }

    /**
     * Infers the keyboard from the parent's visible frame: the gap between root height and visible
     * height counts as an open keyboard once it exceeds a quarter of the root height. For example,
     * a root of 2000 px and a visible height of 1200 px give diff 800 > 500, so the shadow shows
     * and the suggestion list's bottom padding becomes 800 plus both dimensions, keeping its last
     * rows above the keyboard.
     */
    private void setParentBaseView(View parentBaseView) {
        mParentBaseView = parentBaseView;
        if (mParentBaseView != null) {
            mParentBaseView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                try {
                    final Rect rect = new Rect();
                    mParentBaseView.getWindowVisibleDisplayFrame(rect);
                    int h = mParentBaseView.getRootView().getHeight();
                    // 根视图高度与可见区域高度之差
                    int diff = h - (rect.bottom - rect.top);
                    // Layout passes that leave the computed keyboard height unchanged are skipped;
                    // any change first makes the overlay visible.
                    if (mCurrentDiff != diff - mStatusBarHeight) {
                        setVisibility(VISIBLE);
                        mCurrentDiff = diff - mStatusBarHeight;
                        if (diff > h / 4) {
                            mShadowView.setVisibility(VISIBLE);
                            mLvCondition.setPadding(mLvCondition.getPaddingLeft(), mLvCondition.getPaddingTop(), mLvCondition.getPaddingRight(), diff + mContext.getResources().getDimensionPixelOffset(R.dimen.offline_search_think_word_list_padding_bottom) +
                                    getResources().getDimensionPixelOffset(R.dimen.bottom_control_height));
                        } else {
                            mStatusBarHeight = diff;
                            mShadowView.setVisibility(GONE);
                            // With the keyboard down, the bottom padding drops to the two
                            // dimensions alone.
                            mLvCondition.setPadding(mLvCondition.getPaddingLeft(), mLvCondition.getPaddingTop(), mLvCondition.getPaddingRight(), mContext.getResources().getDimensionPixelOffset(R.dimen.offline_search_think_word_list_padding_bottom) +
                                    getResources().getDimensionPixelOffset(R.dimen.bottom_control_height));
                            // If no suggestions, jump view or results are showing, closing the
                            // keyboard also hides the whole overlay.
                            if (getVisibility() == VISIBLE && mLvCondition.getVisibility() == GONE && mJumpView.getVisibility() == GONE && mLlParent.getVisibility() == GONE) {
                                setVisibility(GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors while measuring are logged instead of being thrown out of the layout
                    // callback.
                    e.printStackTrace();
                    Log.e(TAG, "Add software show listener failed", e);
                }
            });
        }
    }

    private void hideBottomButtons() {
    }

    private void showBottomButtons() {
    }

    /**
     * A blank word only empties the input. Otherwise the input shows the trimmed word, and the
     * scroll view gets the result container's parent and the header height as its move distance
     * before the searcher renders into parent.
     */
    private void startSearch(String word, LinearLayout parent) {
        if (TextUtils.isEmpty(word.trim())) {
            mEditText.setText("");
            return;
        }
        mEditText.setText(word.trim());
        mEditText.setSelection(word.length());
        mListeningScrollView.setChildView((View) (parent.getParent()));
        mListeningScrollView.setScrollEnable(true);
        mListeningScrollView.setScrollEndEnable(true);
        mListeningScrollView.setMoveDistance(mContext.getResources().getDimensionPixelOffset(R.dimen.new_offline_oxford_collins_index_header_height));
        mOfflineSearcher.startSearch(word, parent, true, mListeningScrollView);
        ControlSoftInput.hideSoftInput(mContext, mEditText);
        mLlParent.setVisibility(VISIBLE);
        // setText above re-enters the text watcher, which in suggestion mode shows the list and
        // schedules a lookup; hiding the list here, after the search starts, leaves only the
        // results visible.
        mLvCondition.setVisibility(GONE);
        mJumpView.setVisibility(GONE);
    }

    /**
     * Emptying the text runs the watcher, which hides the clear button and suggestions. The rest
     * resets the result area and reopens the keyboard, so the shadow is shown to match.
     */
    private void clearEditText() {
        mEditText.setText("");
        mShadowView.setVisibility(VISIBLE);
        ControlSoftInput.showSoftInput(mContext, mEditText);
        mListeningScrollView.setScrollEnable(false);
        mLlParent.removeAllViews();
        mLlParent.setVisibility(GONE);
        mLvCondition.setVisibility(GONE);
        mJumpView.setVisibility(GONE);
    }

    /**
     * Unwinds one layer per press. With results shown, the order is the keyboard first (a visible
     * shadow marks it open), then KApp's notice window, then its hyperlink view, then clearing the
     * input. With only suggestions or the jump view, the keyboard goes first and then the input is
     * cleared. With nothing shown, the overlay hides.
     */
    protected void onBackPressed() {

        if (mLlParent.getVisibility() == VISIBLE) {
            if (mShadowView.getVisibility() == VISIBLE) {
                mShadowView.setVisibility(GONE);
                ControlSoftInput.hideSoftInput(mContext, mEditText);
            } else if (null != KApp.getApplication().mNoticeWindow) {
                KApp.getApplication().mNoticeWindow.closeWindow(mContext);
            } else if (null != KApp.getApplication().getHyperLinkTextView()) {
                KApp.getApplication().getHyperLinkTextView().removeView(null);
            } else {
                clearEditText();
            }
        } else {
            if (mLvCondition.getVisibility() == VISIBLE || mJumpView.getVisibility() == VISIBLE) {
                if (mShadowView.getVisibility() == VISIBLE) {
                    mShadowView.setVisibility(GONE);
                    ControlSoftInput.hideSoftInput(mContext, mEditText);
                } else {
                    clearEditText();
                }
            } else {
                setVisibility(GONE);
                ControlSoftInput.hideSoftInput(mContext, mEditText);
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Handled before the IME so the keyboard does not swallow the back key. Only ACTION_DOWN
        // acts, but both down and up return true, so the key goes no further while the overlay is
        // visible.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    /**
     * Returns true only when the user is logged in and the dictionary named by from is paid,
     * unexpired and downloaded; then init rebuilds the view, so canUseOfflineDictionary is checked
     * again. Not logged in opens Login. Paid but not downloaded starts OfflineDictActivity through
     * Utils.startTransaction. Otherwise it opens a page under UrlConst.OXFORD_URL whose path
     * depends on whether from equals 牛津.
     */
    private boolean checkEnable(Context context, String from) {
        if (!BaseUtils.isLogin(context)) {
            context.startActivity(new Intent(context, Login.class));
            return false;
        }
        if (Utils.isDictPaid(from) && !Utils.isDictExpired(from)) {
            if (!Utils.isDictDownloaded(from)) {
                Utils.startTransaction(context, "{activity:com.velberia.OfflineDictActivity,"
                        + "_statistic_flag:menu-downloaddict, showtip:" + from + "}");
                return false;
            } else {
                init(mOfflineType, mParentView);
                return true;
            }
        } else {
            Utils.startTransaction(context, "牛津".equals(from) ? UrlConst.OXFORD_URL + "/index.php?c=page_open&m=showbuy&uid=" + Utils.getUID() + "&client=1&v=" + Utils.getVersionName(context) : UrlConst.OXFORD_URL + "/index.php?c=page_collins&uid=" + Utils.getUID() + "&client=1&v=" + Utils.getVersionName(context));
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "fresh" action is handled, and only while the overlay is visible.
        if (intent.getAction().equals("fresh")) {
            if (getVisibility() == VISIBLE) {
                // Rebuilding resets the input and results, so the saved word is searched again.
                init(mOfflineType, mParentView);
                if (!TextUtils.isEmpty(mCurrentWord.trim()) && null != mLlParent) {
                    mEditText.setText(mCurrentWord.trim());
                    startSearch(mCurrentWord, mLlParent);
                    // Posted after the showSoftInput that init posts, so it runs later and the
                    // keyboard ends hidden.
                    mEditText.post(() -> {
                        ControlSoftInput.hideSoftInput(mContext, mEditText);
                    });
                }
            }
        }
    }
}
