/*
 * Shows a downloaded listening test as one scrolling list, lets the user pick options or type
 * blank answers, scores the choice questions and posts all answers to a server. onCreate reads the
 * launching Intent extras and turns the "answer" JSON into rightAnawerMap. onCreateView starts
 * downloadQuestion, whose callback parses the response into mCetListenBean and calls initData.
 * initData lays out the flat mListeningDataArray of ListeningBean rows, which CetListeningAdapter
 * binds by row type. Question rows share CetQuestionBean objects: the views write userAnswerString
 * into them, and isTesting, getScore and submitAnswer read it. A global layout listener tracks the
 * soft keyboard height so a focused blank can be scrolled above it, and onDestroy turns the score
 * into 0–3 stars.
 */
package com.velberia.cet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetListenBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableRelativeLayout;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CetListenFragment extends BaseFragment {
    public static final String CET_TYPE = "LISTENING";
    /**
     * Row view-type codes. Each ListeningBean.getType() returns one of them and onCreateViewHolder
     * switches on them to pick a layout, so they must stay distinct. Types 9 and 10 inflate the
     * same layout but are bound differently.
     */
    private static final int LISTENING_DATA_TYPE_DEFAULT = -1;
    private static final int LISTENING_DATA_TYPE_SECTION_TITLE = 0;
    private static final int LISTENING_DATA_TYPE_PASSAGE = 1;
    private static final int LISTENING_DATA_TYPE_QUESTION_SELECT = 2;
    private static final int LISTENING_DATA_TYPE_QUESTION_INPUT = 3;
    private static final int LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE = 4;
    private static final int LISTENING_DATA_TYPE_SECTION_DIVIDER = 5;
    private static final int LISTENING_DATA_TYPE_PADDING_FOOTER = 9;
    private static final int LISTENING_DATA_TYPE_FOOTER = 10;
    /**
     * Values compared against content.type in realLoadData. A passage whose content type matches
     * neither string produces no question rows.
     */
    private static final String LISTENING_CHOICE_QUESTION = "4choose1";
    private static final String LISTENING_BLANK_QUESTION = "blank";
    private static final String TAG = CetListenFragment.class.getSimpleName();

    private CetListeningAdapter mCetListeningAdapter;
    private CetListenBean mCetListenBean;
    /**
     * Rows in display order. A list index is also the adapter position, so getItemCount,
     * getItemViewType and onBindViewHolder all read straight from this list.
     */
    private List<ListeningBean> mListeningDataArray;
    /**
     * Stored answer strings keyed by question number, looked up while rows are built. A missing
     * key gives a null userAnswerString and a user choice of -1.
     */
    private HashMap<Integer, String> mUserHistoryAnswer = new HashMap<>();

    private View mView;
    private Context mContext;

    /**
     * downUrl is the test download address and, hashed, its cache key. testString holds the
     * response after BaseUtils.desEncrypt. mVoiceUrl and mVoiceSize are copied from the Intent
     * extras.
     */
    private String title, testString, downUrl, mVoiceUrl, mVoiceSize;
    /**
     * type 1 or 2 picks which show counter is bumped in onCreate and is forwarded to the result
     * screen. mStatusBarHeight is the baseline height difference below which the keyboard counts
     * as closed, and the layout listener lowers it when a smaller difference is measured.
     */
    private int cetInfoId, speId, type, mStatusBarHeight;
    /**
     * Maps question number to the correct option index (0 for A through 3 for D), or -1 when the
     * letter is not one of A–D. Its size is the denominator in getScore.
     */
    private Map<Integer, Integer> rightAnawerMap = new HashMap<>();
    private DropRecyclerView mDropRecyclerView;
    /**
     * Bean of the blank that last gained focus. commonTextWatcher writes typed text into this
     * bean.
     */
    private CetQuestionBean mCetQuestionBean;
    /**
     * Screen y of the focused blank, clamped to window height minus mStatusBarHeight, used to work
     * out how far to scroll.
     */
    private int mEditTextLocationY = 0;
    /**
     * Last measured gap between root view height and the visible frame. It is roughly the keyboard
     * height plus the baseline while the keyboard is open.
     */
    private int mLastDiff;

    /**
     * Created lazily and shared by every analysis and translate button, so only one notice window
     * object exists at a time.
     */
    private NoticeWindow mNoticeWindow;

    /**
     * Returns null until onCreateView has inflated mView. The unchecked cast means a wrong
     * expected type fails at the caller with ClassCastException.
     */
    private <T extends View> T findViewById(int viewId) {
        if (mView != null) {
            return (T) mView.findViewById(viewId);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. A later onCreateView call returns the same tree and
        // starts another download.
        if (mView == null) {
            mView = inflater.inflate(R.layout.cet_listening_activity, null);
        }
        // The download starts before mDropRecyclerView is looked up. initData, reached from the
        // response callback, needs that field to be set.
        downloadQuestion();
        mDropRecyclerView = findViewById(R.id.cet_listening_drop_recycler_view);
        return mView;
    }

    /**
     * Set when the user chooses to log in from the submit dialog. onResume, or the "fresh"
     * broadcast, submits once and then clears it, so one login leads to one submission.
     */
    private boolean isRetrySubmit = false;

    /**
     * On action "fresh" it resubmits the answers only if a submit was waiting on login. Any other
     * action does nothing.
     */
    class LoginBroadCastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "fresh":
                    if (isRetrySubmit) {
                        submitAnswer();
                        isRetrySubmit = false;
                    }
                    break;
            }
        }
    }

    /**
     * One watcher shared by every blank row. It writes into mCetQuestionBean, the bean of the
     * focused blank, not the bean of the row being bound. That is why handleAttrs detaches it
     * before setting text programmatically.
     */
    private TextWatcher commonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Before any blank has had focus, mCetQuestionBean is null and the edits are dropped.
            if (mCetQuestionBean != null && (s != null)) {
                mCetQuestionBean.userAnswerString = s.toString();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity doubles as context; initData later casts it to Activity to find the
        // content root.
        mContext = getActivity();
        cetInfoId = getActivity().getIntent().getIntExtra("id", 0);
        speId = getActivity().getIntent().getIntExtra("speId", 0);
        downUrl = getActivity().getIntent().getStringExtra("down_url");
        type = getActivity().getIntent().getIntExtra("type", 0);
        mVoiceUrl = getActivity().getIntent().getStringExtra("audio_url");
        mVoiceSize = getActivity().getIntent().getStringExtra("audio_size");
        // Expected as a JSON object from question number to answer letter, for example
        // {"1":"A","2":"c"}.
        String answer = getActivity().getIntent().getStringExtra("answer");

        // Trace: {"3":" b "} is trimmed to "b", index becomes 1, and the map gets 3→1. {"4":"E"}
        // still stores 4→-1. If parsing throws, for example on a non-numeric key, the catch keeps
        // the entries added before the failure and skips the rest.
        try {
            JSONObject object = new JSONObject(answer);
            rightAnawerMap.clear();
            Iterator<String> keyIterator = object.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = object.getString(key).trim();
                int index = -1;
                switch (value) {
                    case "A":
                    case "a":
                        index = 0; // a:0
                        break;
                    case "B":
                    case "b":
                        index = 1; // b:1
                        break;
                    case "C":
                    case "c":
                        index = 2; // c:2
                        break;
                    case "D":
                    case "d":
                        index = 3; // d:3
                        break;
                }
                rightAnawerMap.put(Integer.valueOf(key), index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bumps a per-level show counter. Any other type value records nothing.
        if (type == 1) {
            Utils.addIntegerTimes(mContext, "cet4_listeningtest_show", 1);
        } else if (type == 2) {
            Utils.addIntegerTimes(mContext, "cet6_listeningtest_show", 1);
        }
    }

    /**
     * Returns true as soon as any choice or blank row holds a non-empty answer. It returns false
     * when no rows exist yet.
     */
    private boolean isTesting() {
        if (mListeningDataArray == null) {
            return false;
        }
        for (ListeningBean dataBean : mListeningDataArray) {
            if (dataBean instanceof ListeningChoiceQuestionBean
                    && !TextUtils.isEmpty(((ListeningChoiceQuestionBean) dataBean).cetQuestionBean.userAnswerString)) {
                return true;
            }
            if (dataBean instanceof ListeningQuestionInputQuestionBean
                    && !TextUtils.isEmpty(((ListeningQuestionInputQuestionBean) dataBean).cetQuestionBean.userAnswerString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after mCetListenBean is parsed and mDropRecyclerView is found. It clears and
     * rebuilds the rows, installs a fresh adapter, and registers the keyboard listener before
     * filling the list.
     */
    private void initData() {
        if (mListeningDataArray == null) {
            mListeningDataArray = new ArrayList<>();
        }
        mListeningDataArray.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDropRecyclerView.setLayoutManager(layoutManager);
        mCetListeningAdapter = new CetListeningAdapter();
        mDropRecyclerView.setAdapter(mCetListeningAdapter);
        mStatusBarHeight = Utils.getStatusBarHeight(mContext);
        // Keyboard detection compares the root height with the visible window frame. Example: root
        // 2340, frame top 80, bottom 1500 gives a visible height of 1420 and a diff of 920. That
        // is above a baseline of 80, so the keyboard counts as open.
        View rootView = ((Activity) mContext).findViewById(android.R.id.content);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            // Layout passes that leave the diff unchanged return early, so the scroll below runs
            // once per keyboard change rather than on every layout.
            if (mLastDiff == heightDiff) {
                return;
            }
            mLastDiff = heightDiff;
            // Keyboard open: the last row is rebound, then after 20 ms the list scrolls by
            // -(window − statusBar − editY − diff). Example: 2260 − 80 − 1700 − 920 = −440, so the
            // list scrolls 440 down and the field moves up above the keyboard.
            if (heightDiff > mStatusBarHeight) {
                if (mListeningDataArray != null && mListeningDataArray.size() > 0) {
                    if (mListeningDataArray.get(mListeningDataArray.size() - 1).getType() != LISTENING_DATA_TYPE_FOOTER) {
                        if (mCetListeningAdapter != null) {
                            mCetListeningAdapter.notifyItemChanged(mListeningDataArray.size() - 1);
                            mDropRecyclerView.postDelayed(() -> {
                                mDropRecyclerView.smoothScrollBy(0, -((KApp.getApplication()).getWindowHeight() - mStatusBarHeight - mEditTextLocationY - mLastDiff));
                            }, 20);
                        }
                    }
                }
            } else {
                // Keyboard closed: a diff at or below the baseline becomes the new baseline, and
                // the list is redrawn when the last row is the keyboard footer so its padding can
                // shrink.
                mStatusBarHeight = heightDiff;
                if (mListeningDataArray != null && mListeningDataArray.size() > 0) {
                    if (mListeningDataArray.get(mListeningDataArray.size() - 1).getType() == LISTENING_DATA_TYPE_FOOTER) {
                        if (mCetListeningAdapter != null) {
                            mCetListeningAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        realLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Base type for a row: getType selects the holder layout and handleAttrs fills a holder of the
     * matching class. Pairing a bean with the wrong holder type throws ClassCastException.
     */
    abstract class ListeningBean {
        /**
         * For question rows, set right after insertion to the row's index in mListeningDataArray.
         * Other rows keep 0.
         */
        protected int position = 0;

        protected abstract void handleAttrs(RecyclerView.ViewHolder holder);

        protected abstract int getType();
    }

    /**
     * Answer state for one question, shared between its row bean and CetChoiceQuestionView. It is
     * static, so it holds no reference to the fragment.
     */
    public static class CetQuestionBean {
        int examID;
        int mQuestionType = 0; // 0: choice question, 2: blank question
        int mQuestionNumber = 0;
        String mQuestionName;
        /**
         * For choice questions, realLoadData assigns the parsed answers list itself here, so this
         * field and the parsed data refer to one list.
         */
        List<String> mAnswerList = new ArrayList<>();
        /**
         * mRightAnswers and mCurrentSelects run parallel to mAnswerList, with one flag per option.
         * realLoadData gives each at most one true entry.
         */
        List<Boolean> mRightAnswers = new ArrayList<>();
        List<Boolean> mCurrentSelects = new ArrayList<>();

        //user select answer, 用户填空，用户输入的答案
        String userAnswerString;
        //right answer, 用户填空，正确答案
        String rightAnswerString;
        String answerAnalysis;
        /**
         * When true, rows draw in review mode: blanks are locked and marked right or wrong, and
         * the analysis and translate buttons appear.
         */
        boolean mShowAnswer = false;
    }

    /**
     * Turns a stored single-letter answer into an option index by subtracting 'a' (97). "C"
     * becomes 'c', 99 − 97 = 2. Empty or multi-character strings give -1. Letters past d or
     * non-letters give indexes outside the options; "1" gives −48, for example, and selects
     * nothing.
     */
    private int getUserChoice(int examID) {
        int userChoice = -1;
        if (mUserHistoryAnswer != null) {
            String choiceStr = mUserHistoryAnswer.get(examID);
            if (!TextUtils.isEmpty(choiceStr) && choiceStr.length() == 1) {
                userChoice = choiceStr
                        .toLowerCase().charAt(0)
                        - 97;
            }

        }
        return userChoice;
    }

    /**
     * Same letter-to-index rule as getUserChoice, applied to a given string: "b" gives 1, and
     * null, empty or multi-character input gives -1.
     */
    private int getRightAnswerNumber(String rightAnswer) {
        int result = -1;
        if (!TextUtils.isEmpty(rightAnswer) && rightAnswer.length() == 1) {
            result = rightAnswer
                    .toLowerCase().charAt(0)
                    - 97;
        }
        return result;
    }

    /**
     * Builds rows in order: a divider before every section but the first, the section title, then
     * for each passage an optional header and one row per question, and finally the submit footer.
     * Example: two sections with one titled passage of three choice questions each give title,
     * passage, Q×3, divider, title, passage, Q×3, footer.
     */
    private void realLoadData() {

        if (mCetListenBean.sections != null) {
            int postion = 0;
            for (CetListenBean.Section bean : mCetListenBean.sections) {
                // The list is non-empty only after the first section's rows are in, so dividers
                // fall between sections and never at the top.
                if (mListeningDataArray.size() > 0) {
                    ListeningSectionDividerViewBean mListeningSectionDividerViewBean = new ListeningSectionDividerViewBean();
                    mListeningDataArray.add(mListeningSectionDividerViewBean);
                }
                ListeningSectionTitleBean listeningSectionTitleBean = new ListeningSectionTitleBean();
                listeningSectionTitleBean.title = bean.name;
                // Section counter: the first title gets 0, which later removes its top margin.
                listeningSectionTitleBean.postion = postion;
                listeningSectionTitleBean.dirTitle = bean.nameDirections;
                listeningSectionTitleBean.directionText = bean.directions;
                mListeningDataArray.add(listeningSectionTitleBean);

                if (bean.passages != null) {
                    for (CetListenBean.Section.Passage passage : bean.passages) {
                        // The header row is added when either the name or the directions has text.
                        // A passage with neither goes straight to its questions.
                        if (!TextUtils.isEmpty(passage.passageName) || !TextUtils.isEmpty(passage.passageDirections)) {
                            ListeningPassageBean passageBean = new ListeningPassageBean();
                            passageBean.title = passage.passageName;
                            passageBean.directionText = passage.passageDirections;
                            mListeningDataArray.add(passageBean);
                        }
                        if (passage.content != null) {
                            CetListenBean.Section.Passage.Content content = passage.content;
                            if (LISTENING_CHOICE_QUESTION.equals(content.type)) {
                                if (content.questions != null) {
                                    for (CetListenBean.Section.Passage.Content.Question question : content.questions) {
                                        ListeningChoiceQuestionBean listeningChoiceQuestionBean = new ListeningChoiceQuestionBean();
                                        CetQuestionBean cetQuestionBean = new CetQuestionBean();
                                        cetQuestionBean.mQuestionNumber = question.number;
                                        cetQuestionBean.mQuestionName = question.questionBody;
                                        cetQuestionBean.mAnswerList = question.answers;
                                        cetQuestionBean.mQuestionType = 0;
                                        cetQuestionBean.mRightAnswers.clear();
                                        cetQuestionBean.mCurrentSelects.clear();
                                        // Seeds the row with any stored answer, so isTesting,
                                        // getScore and submitAnswer see it before the user touches
                                        // the question.
                                        cetQuestionBean.userAnswerString = mUserHistoryAnswer.get(question.number);
                                        int userChoice = getUserChoice(question.number);
                                        // -1 when the answer JSON has no entry for this number, so
                                        // no option is flagged as right.
                                        int rightChoice = rightAnawerMap.containsKey(question.number) ? rightAnawerMap.get(question.number) : -1;
                                        // Fills both flag lists to the option count. With four
                                        // options and userChoice 2, the selects become
                                        // false,false,true,false.
                                        for (int index = 0; index < cetQuestionBean.mAnswerList.size(); index++) {
                                            if (userChoice == index) {
                                                cetQuestionBean.mCurrentSelects.add(true);
                                            } else {
                                                cetQuestionBean.mCurrentSelects.add(false);
                                            }
                                            if (rightChoice == index) {
                                                cetQuestionBean.mRightAnswers.add(true);
                                            } else {
                                                cetQuestionBean.mRightAnswers.add(false);
                                            }
                                        }
                                        listeningChoiceQuestionBean.cetQuestionBean = cetQuestionBean;
                                        mListeningDataArray.add(listeningChoiceQuestionBean);
                                        // The position is set after add, so it equals this row's
                                        // index in the list.
                                        listeningChoiceQuestionBean.position = mListeningDataArray.size() - 1;
                                    }
                                }
                            } else if (LISTENING_BLANK_QUESTION.equals(content.type)) {
                                if (content.questions != null) {
                                    for (CetListenBean.Section.Passage.Content.Question question : content.questions) {
                                        ListeningQuestionInputQuestionBean listeningQuestionInputQuestionBean = new ListeningQuestionInputQuestionBean();
                                        listeningQuestionInputQuestionBean.questionBody = question.questionBody;
                                        CetQuestionBean cetQuestionBean = new CetQuestionBean();
                                        // Blank rows get type 2 and no right answer here, so
                                        // rightAnswerString stays null for them.
                                        cetQuestionBean.mQuestionType = 2;
                                        cetQuestionBean.mQuestionNumber = question.number;
                                        cetQuestionBean.userAnswerString = mUserHistoryAnswer.get(question.number);
                                        listeningQuestionInputQuestionBean.cetQuestionBean = cetQuestionBean;
                                        mListeningDataArray.add(listeningQuestionInputQuestionBean);
                                        listeningQuestionInputQuestionBean.position = mListeningDataArray.size() - 1;
                                    }
                                }
                            }
                        }
                    }
                }
                // Incremented once per section, including sections without passages, so only the
                // first section has postion 0.
                postion++;
            }
            // The footer is added only when sections exist. Otherwise the list stays empty behind
            // the error overlay.
            mListeningDataArray.add(new ListeningFooterPaddingViewBean());
        } else {
            showError();
        }
        // Redraws in both branches, so an empty list is also displayed.
        mCetListeningAdapter.notifyDataSetChanged();
    }

    class ListeningSectionTitleBean extends ListeningBean {
        String title;
        int postion;
        String dirTitle;
        String directionText;

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningSectionTitleViewHolder mListeningSectionTitleViewHolder = (ListeningSectionTitleViewHolder) holder;

            // Holders are recycled, so each bind collapses the expandable layout instead of
            // keeping an earlier row's expanded state.
            if (mListeningSectionTitleViewHolder.itemView != null) {
                View itemView = mListeningSectionTitleViewHolder.itemView;
                if (itemView instanceof ExpandableRelativeLayout) {
                    ((ExpandableRelativeLayout) itemView).setStatus(false);
                }
            }

            mListeningSectionTitleViewHolder.titleTextView.setText(title);
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mListeningSectionTitleViewHolder.titleTextView.getLayoutParams();
            if (mLayoutParams != null) {
                // Every section title after the first is pushed down by the dimension resource.
                // The first sits flush at the top.
                if (postion > 0) {
                    mLayoutParams.topMargin = CetListenFragment.this.getResources().getDimensionPixelOffset(R.dimen.exam_listen_section_title_margin_top);
                } else {
                    mLayoutParams.topMargin = 0;
                }
            }
            mListeningSectionTitleViewHolder.dirTextView.setText(dirTitle);
            mListeningSectionTitleViewHolder.contentTextView.setText(directionText);
            // Enlarges the expand icon's touch area by 48 on each side so it is easier to tap.
            Utils.expandViewTouchDelegate((ImageView) mListeningSectionTitleViewHolder.itemView.findViewById(R.id.expandiv), 48, 48, 48, 48);
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_SECTION_TITLE;
        }
    }

    class ListeningPassageBean extends ListeningBean {
        String title;
        String directionText;

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningPassageViewHolder passageViewHolder = (ListeningPassageViewHolder) holder;
            // Empty parts are hidden rather than left blank, so a recycled holder never shows
            // another passage's text.
            if (!TextUtils.isEmpty(title)) {
                passageViewHolder.titleTextView.setVisibility(View.VISIBLE);
                passageViewHolder.titleTextView.setText(title);
            } else {
                passageViewHolder.titleTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(directionText)) {
                passageViewHolder.contentTextView.setVisibility(View.VISIBLE);
                passageViewHolder.contentTextView.setText(directionText);
            } else {
                passageViewHolder.contentTextView.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_PASSAGE;
        }
    }

    class ListeningChoiceQuestionBean extends ListeningBean {
        CetQuestionBean cetQuestionBean;

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningChoiceQuestionViewHolder listeningChoiceQuestionViewHolder = (ListeningChoiceQuestionViewHolder) holder;
            if (cetQuestionBean != null) {
                // Rows are labelled "Q." plus the number from the test data, not the list
                // position.
                listeningChoiceQuestionViewHolder.titleTextView.setText("Q." + cetQuestionBean.mQuestionNumber);
                if (!TextUtils.isEmpty(cetQuestionBean.mQuestionName)) {
                    listeningChoiceQuestionViewHolder.directionTextView.setVisibility(View.VISIBLE);
                    listeningChoiceQuestionViewHolder.directionTextView.setText(cetQuestionBean.mQuestionName);
                } else {
                    listeningChoiceQuestionViewHolder.directionTextView.setVisibility(View.GONE);
                }
                listeningChoiceQuestionViewHolder.cetChoiceQuestionView.setVisibility(View.VISIBLE);
                listeningChoiceQuestionViewHolder.cetChoiceQuestionView.setQuestionBean(cetQuestionBean);
                if (cetQuestionBean.mShowAnswer) {
                    listeningChoiceQuestionViewHolder.showAnswerAnalysis.setVisibility(View.VISIBLE);
                    if (listeningChoiceQuestionViewHolder.showAnswerAnalysis != null) {
                        Utils.expandViewTouchDelegate(listeningChoiceQuestionViewHolder.showAnswerAnalysis, 45, 45, 45, 45);
                    }
                } else {
                    listeningChoiceQuestionViewHolder.showAnswerAnalysis.setVisibility(View.VISIBLE);
                }
                // Tapping asks the host activity to scroll to this question number. The host must
                // be a CetPracticeActivity or the cast throws.
                listeningChoiceQuestionViewHolder.showAnswerAnalysis.setOnClickListener(v -> {
                    CetPracticeActivity cetPracticeActivity = (CetPracticeActivity) getActivity();
                    cetPracticeActivity.scrollToNumber(cetQuestionBean.mQuestionNumber);
                });
                // The button gets one theme color when any option is selected and another
                // otherwise, so answered questions stand out in the list.
                boolean isSelected = false;
                for (int index = 0; index < cetQuestionBean.mCurrentSelects.size(); index++) {
                    if (cetQuestionBean.mCurrentSelects.get(index)) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    listeningChoiceQuestionViewHolder.showAnswerAnalysis.setSolidColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                } else {
                    listeningChoiceQuestionViewHolder.showAnswerAnalysis.setSolidColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_7));
                }
            } else {
                listeningChoiceQuestionViewHolder.cetChoiceQuestionView.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_SELECT;
        }
    }

    class ListeningQuestionInputQuestionBean extends ListeningBean {
        String questionBody;
        CetQuestionBean cetQuestionBean;

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningQuestionInputViewHolder viewHolder = (ListeningQuestionInputViewHolder) holder;

            viewHolder.questionBodyTextView.setText(questionBody);
            viewHolder.questionNumber.setText("Q." + cetQuestionBean.mQuestionNumber);

            // The shared watcher is detached before setText, or the programmatic text would be
            // written into mCetQuestionBean, which may belong to another row. It is reattached
            // afterwards.
            viewHolder.answerEditText.removeTextChangedListener(commonTextWatcher);
            viewHolder.answerEditText.setText("");
            if (!TextUtils.isEmpty(cetQuestionBean.userAnswerString)) {
                viewHolder.answerEditText.setText(cetQuestionBean.userAnswerString);
            }
            viewHolder.answerEditText.addTextChangedListener(commonTextWatcher);

            // On focus this row's bean becomes the watcher's target and the field's screen y is
            // recorded. The y is clamped to the usable window height. If the keyboard is already
            // open (mLastDiff above baseline), the list scrolls at once using the same formula as
            // the layout listener.
            viewHolder.answerEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mCetQuestionBean = cetQuestionBean;
                    //获取控件的位置信息
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    mEditTextLocationY = location[1];
                    if (mEditTextLocationY > (KApp.getApplication()).getWindowHeight() - mStatusBarHeight) {
                        mEditTextLocationY = (KApp.getApplication()).getWindowHeight() - mStatusBarHeight;
                    }
                    if (mLastDiff > mStatusBarHeight) {
                        mDropRecyclerView.smoothScrollBy(0, -((KApp.getApplication()).getWindowHeight() - mStatusBarHeight - mEditTextLocationY - mLastDiff));
                    }
                }
            });
            // Review mode locks the field and shows a right or wrong icon. An empty answer counts
            // as wrong, and the comparison is exact, so case or extra spaces make an answer wrong.
            if (cetQuestionBean.mShowAnswer) {
                viewHolder.questionAnswerAnalysis.setVisibility(View.VISIBLE);
                viewHolder.answerEditText.setEnabled(false);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                if (viewHolder.showAnswerAnalysisButton != null) {
                    Utils.expandViewTouchDelegate(viewHolder.showAnswerAnalysisButton, 45, 45, 45, 45);
                }

                if (TextUtils.isEmpty(cetQuestionBean.userAnswerString)) {
                    viewHolder.questionNumber.setTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                    viewHolder.answerEditText.setTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                    viewHolder.answerEditText.setHintTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                    viewHolder.imageView.setImageResource(R.drawable.exam_answer_wrong);
                } else {
                    if (cetQuestionBean.userAnswerString.equals(cetQuestionBean.rightAnswerString)) {
                        viewHolder.questionNumber.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                        viewHolder.answerEditText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                        viewHolder.answerEditText.setHintTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                        viewHolder.imageView.setImageResource(R.drawable.exam_answer_right);
                    } else {
                        viewHolder.questionNumber.setTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                        viewHolder.answerEditText.setTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                        viewHolder.answerEditText.setHintTextColor(CetListenFragment.this.mContext.getResources().getColor(R.color.redtheme_color_1));
                        viewHolder.imageView.setImageResource(R.drawable.exam_answer_wrong);
                    }
                }
                // Shows the correct answer after a fixed label. It reads null when no right answer
                // was set.
                viewHolder.questionAnswerTextView.setText("正确答案: " + cetQuestionBean.rightAnswerString);
                // Opens the shared NoticeWindow at the button's window position with the analysis
                // text and a "Q." label. The jump action passed in does nothing.
                viewHolder.showAnswerAnalysisButton.setOnClickListener(v -> {
                    if (mNoticeWindow == null) {
                        mNoticeWindow = new NoticeWindow();
                    }
                    int[] position = new int[2];
                    viewHolder.showAnswerAnalysisButton.getLocationInWindow(position);
                    mNoticeWindow.initWindowWithTextClick(position[0], position[1], mContext, cetQuestionBean.answerAnalysis, "Q." + cetQuestionBean.mQuestionNumber, viewHolder.showAnswerAnalysisButton, mContext.getResources().getString(R.string.exam_listening_jump), view -> {
                    });
                });
            } else {
                viewHolder.answerEditText.setEnabled(true);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.questionAnswerAnalysis.setVisibility(View.GONE);
                viewHolder.questionNumber.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                viewHolder.answerEditText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                viewHolder.answerEditText.setHintTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_INPUT;
        }
    }

    class ListeningQuestionInputTranslateBean extends ListeningBean {
        CetQuestionBean examQuestionBean;
        String translate;

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningQuestionInputTranslateViewHolder viewHolder = (ListeningQuestionInputTranslateViewHolder) holder;

            // Opens the shared NoticeWindow with this row's translation at the button's window
            // position.
            viewHolder.showAnswerTranslateButton.setOnClickListener(v -> {
                if (mNoticeWindow == null) {
                    mNoticeWindow = new NoticeWindow();
                }
                int[] position = new int[2];
                viewHolder.showAnswerTranslateButton.getLocationInWindow(position);
                mNoticeWindow.initWindow(position[0], position[1], mContext, translate, viewHolder.showAnswerTranslateButton);
            });

            // The translate button shows only in review mode.
            if (examQuestionBean.mShowAnswer) {
                viewHolder.showAnswerTranslateButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.showAnswerTranslateButton.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE;
        }
    }

    class ListeningSectionDividerViewBean extends ListeningBean {

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {

        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_SECTION_DIVIDER;
        }

    }
    /**
     * Footer holding the submit button. When the user is not logged in, a dialog offers login;
     * confirming sets isRetrySubmit and opens login, and the answers are sent later from onResume
     * or the "fresh" broadcast.
     */
    class ListeningFooterPaddingViewBean extends ListeningBean {

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningFooterViewHolder footerViewHolder = (ListeningFooterViewHolder) holder;
            if (footerViewHolder.itemView != null) {
                footerViewHolder.btnSubmit.setVisibility(View.VISIBLE);
                footerViewHolder.btnSubmit.setText(R.string.submit_answer_view_result);
                footerViewHolder.btnSubmit.setOnClickListener(v -> {
                    if (!BaseUtils.isLogin(mContext)) {
                        KCommonDialog.showDialog(mContext, null, "登录后，可以查看您的测验结果。保存您的测验记录", null, () -> {
                            isRetrySubmit = true;
                            Utils.toLogin(mContext);
                        }, "取消", "登录", true, true, false, true, true, true);
                    } else {
                        submitAnswer();
                    }
                });

                // Clears padding so this footer never keeps the keyboard padding that the type-10
                // footer sets.
                footerViewHolder.itemView.setPadding(0, 0, 0, 0);
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_PADDING_FOOTER;
        }

    }
    /**
     * Keyboard-spacer footer: hides the button and pads the top by the keyboard height above
     * baseline. For example, 920 − 80 gives 840 px of room under the last question.
     */
    class ListeningFooterViewBean extends ListeningBean {

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            ListeningFooterViewHolder footerViewHolder = (ListeningFooterViewHolder) holder;
            if (footerViewHolder.itemView != null) {
                footerViewHolder.btnSubmit.setVisibility(View.GONE);
                footerViewHolder.itemView.setPadding(0, mLastDiff - mStatusBarHeight, 0, 0);
            }
        }

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_FOOTER;
        }
    }

    /**
     * Views are created by type code and filled polymorphically: onBindViewHolder only fetches the
     * row bean and lets its handleAttrs draw. An unknown type, such as -1, makes
     * onCreateViewHolder return null.
     */
    class CetListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder listeningBaseViewHolder = null;
            switch (viewType) {
                case LISTENING_DATA_TYPE_SECTION_TITLE:
                    listeningBaseViewHolder = new ListeningSectionTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_section_title_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_PASSAGE:
                    listeningBaseViewHolder = new ListeningPassageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_passage_top_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_QUESTION_SELECT:
                    listeningBaseViewHolder = new ListeningChoiceQuestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_choice_question_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_QUESTION_INPUT:
                    listeningBaseViewHolder = new ListeningQuestionInputViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_input_question_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE:
                    listeningBaseViewHolder = new ListeningQuestionInputTranslateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_input_question_translate_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_SECTION_DIVIDER:
                    listeningBaseViewHolder = new ListeningQuestionInputTranslateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_listening_section_divider_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_FOOTER:
                    listeningBaseViewHolder = new ListeningFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_bottom_summit_view, parent, false));
                    break;
                case LISTENING_DATA_TYPE_PADDING_FOOTER:
                    listeningBaseViewHolder = new ListeningFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cet_bottom_summit_view, parent, false));
                    break;
            }

            return listeningBaseViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position indexes mListeningDataArray directly, so the list must not change without a
            // matching notify call.
            ListeningBean listeningBean = mListeningDataArray.get(position);
            listeningBean.handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            return mListeningDataArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            ListeningBean listeningBean = mListeningDataArray.get(position);
            return listeningBean.getType();
        }
    }

    class ListeningSectionTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView dirTextView;
        HyperLinkTextView contentTextView;

        public ListeningSectionTitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.exam_listening_section_title);
            dirTextView = itemView.findViewById(R.id.exam_listening_section_label);
            contentTextView = itemView.findViewById(R.id.expandtv);
        }
    }

    class ListeningPassageViewHolder extends RecyclerView.ViewHolder {
        HyperLinkTextView titleTextView;
        HyperLinkTextView contentTextView;

        public ListeningPassageViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.exam_listening_passage_title);
            contentTextView = itemView.findViewById(R.id.exam_listening_passage_direction);
            contentTextView.setTag(contentTextView.getId(), "normal");
        }
    }

    class ListeningChoiceQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        HyperLinkTextView directionTextView;
        CetChoiceQuestionView cetChoiceQuestionView;
        StylableButton showAnswerAnalysis;

        public ListeningChoiceQuestionViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.exam_listening_choice_question_title);
            directionTextView = itemView.findViewById(R.id.exam_listening_choice_question_direction);
            directionTextView.setTag(directionTextView.getId(), "normal");
            cetChoiceQuestionView = itemView.findViewById(R.id.exam_listening_choice_question);
            showAnswerAnalysis = itemView.findViewById(R.id.exam_listening_question_answer);
            if (showAnswerAnalysis != null) {
                // The tap area is enlarged once when the holder is created, so it holds for every
                // row this holder is recycled into.
                Utils.expandViewTouchDelegate(showAnswerAnalysis, 45, 45, 45, 45);
            }
            // Any option change redraws the whole list so the analysis button tint follows the new
            // selection.
            cetChoiceQuestionView.setOnAnswerCheckChangeListener((isAnswer, position) -> {
                mCetListeningAdapter.notifyDataSetChanged();
            });
        }
    }

    class ListeningQuestionInputViewHolder extends RecyclerView.ViewHolder {
        TextView questionNumber;
        HyperLinkTextView questionBodyTextView;
        EditText answerEditText;
        ImageView imageView;
        View questionAnswerAnalysis;
        TextView questionAnswerTextView;
        StylableButton showAnswerAnalysisButton;

        public ListeningQuestionInputViewHolder(View itemView) {
            super(itemView);
            questionBodyTextView = itemView.findViewById(R.id.exam_listening_input_question_body);
            questionNumber = itemView.findViewById(R.id.exam_listening_input_question_number);
            answerEditText = itemView.findViewById(R.id.exam_listening_input_question_input);
            imageView = itemView.findViewById(R.id.exam_listening_option_iv);
            questionAnswerAnalysis = itemView.findViewById(R.id.exam_listening_input_question_answer);
            questionAnswerTextView = itemView.findViewById(R.id.exam_listening_input_question_right_answer_show);
            showAnswerAnalysisButton = itemView.findViewById(R.id.exam_listening_input_question_answer_analysis);
        }
    }

    class ListeningQuestionInputTranslateViewHolder extends RecyclerView.ViewHolder {
        StylableButton showAnswerTranslateButton;

        public ListeningQuestionInputTranslateViewHolder(View itemView) {
            super(itemView);
            showAnswerTranslateButton = itemView.findViewById(R.id.exam_listening_input_question_translate);
        }
    }
    class ListeningFooterViewHolder extends RecyclerView.ViewHolder {
        Button btnSubmit;

        public ListeningFooterViewHolder(View itemView) {
            super(itemView);
            btnSubmit = itemView.findViewById(R.id.submit_button);
        }
    }

    /**
     * Fraction of correctly answered choice questions. Blank rows are ignored, and unanswered
     * choices count as wrong. The user letter is upper-cased and compared with Utils.getLetter of
     * the stored index. Example: 6 matches against 8 map keys gives 0.75. An empty map gives 0/0,
     * a float NaN.
     */
    public float getScore() {
        if (mListeningDataArray == null) {
            return 0;
        }
        int quesCnt = 0;

        for (ListeningBean dataBean : mListeningDataArray) {
            if (dataBean instanceof ListeningChoiceQuestionBean) {
                ListeningChoiceQuestionBean questionBean = (ListeningChoiceQuestionBean) dataBean;
                if (!TextUtils.isEmpty(questionBean.cetQuestionBean.userAnswerString)) {
                    String rightAnswerString = Utils.getLetter(rightAnawerMap.containsKey(questionBean.cetQuestionBean.mQuestionNumber) ? rightAnawerMap.get(questionBean.cetQuestionBean.mQuestionNumber) : -1);
                    if (questionBean.cetQuestionBean.userAnswerString.toUpperCase().equals(rightAnswerString)) {
                        quesCnt++;
                    }
                }
            }
        }
        // The denominator is the number of keys in the answer JSON, not the number of rows built.
        int itemSize = rightAnawerMap.size();
        return ((float) quesCnt) / itemSize;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stars: below 0.3 or NaN gives 0, below 0.6 gives 1, below 0.9 gives 2, otherwise 3, so
        // 0.75 gives 2. Only a nonzero star is saved to the database. The finish intent is always
        // sent, carrying speId, cetInfoId and the star.
        double score = getScore();
        int star = 0;
        if (Double.isNaN(score) || score < 0.3) {
            star = 0;
        } else if (score < 0.6) {
            star = 1;
        } else if (score < 0.9) {
            star = 2;
        } else {
            star = 3;
        }
        if (star > 0) {
            DBManage.getInstance(mContext).saveSpeRecord(speId, cetInfoId, star);
        }

        Intent intent = new Intent("com.velberia.cet.CET_TEST_FINISH");
        intent.putExtra("speId", speId);
        intent.putExtra("id", cetInfoId);
        intent.putExtra("star", star);
        sendLocalBroadcast(intent);
    }

    /**
     * Shows the spinner, then fetches downUrl with cache-first reads keyed by the URL's MD5. The
     * response goes through BaseUtils.desEncrypt with the exam secret, is parsed into
     * mCetListenBean, and initData builds the list. Empty or unparsable text shows the error
     * overlay, and stopLoad runs after every response.
     */
    private void downloadQuestion() {
        startLoad();
        OkHttpUtils.get().url(downUrl).build().cache(MD5Calculator.calculateMD5(downUrl))
                .cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
                stopLoad();
            }

            @Override
            public void onResponse(String response) {

                try {
                    testString = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                } catch (Exception e) {
                    e.printStackTrace();
                    showError();
                }
                if (!TextUtils.isEmpty(testString)) {
                    try {
                        JSONObject listen = new JSONObject(testString);
                        mCetListenBean = CetDataUtils.getListen(listen);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError();
                    }
                } else {
                    showError();
                }
                stopLoad();
            }
        });
    }

    /**
     * Without a network it only shows a toast. Otherwise it posts the non-empty answers of both
     * question kinds as a JSON object keyed by question number. Unanswered questions are omitted.
     */
    private void submitAnswer() {
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, R.string.not_found_net);
            return;
        }
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "YOUR_APP_KEY");
        params.put("userName", Utils.getUserName(mContext));
        params.put("cetInfoId", cetInfoId + "");
        JSONObject answer = new JSONObject();
        try {

            for (ListeningBean dataBean : mListeningDataArray) {
                if (dataBean instanceof ListeningChoiceQuestionBean) {
                    ListeningChoiceQuestionBean questionBean = (ListeningChoiceQuestionBean) dataBean;
                    String key = String.valueOf(questionBean.cetQuestionBean.mQuestionNumber);
                    String value = questionBean.cetQuestionBean.userAnswerString;
                    if (!TextUtils.isEmpty(value)) {
                        answer.put(key, value);
                    }
                }

                if (dataBean instanceof ListeningQuestionInputQuestionBean) {
                    ListeningQuestionInputQuestionBean questionBean = (ListeningQuestionInputQuestionBean) dataBean;
                    String key = String.valueOf(questionBean.cetQuestionBean.mQuestionNumber);
                    String value = questionBean.cetQuestionBean.userAnswerString;
                    if (!TextUtils.isEmpty(value)) {
                        answer.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("resultInfo", answer.toString());
        // The signature is computed over the params after all other fields, resultInfo included,
        // have been added. A field added after this line would not be signed.
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + "/write/exam/post/one", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(UrlConst.WRITE_URL + "/write/exam/post/one").params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(mContext, R.string.cet_submit_answer_fail);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);

                            // Only status 1 counts as success. A missing attemptTime throws into
                            // the catch and ends in the failure toast, as any non-1 status does.
                            if (result.optInt("status", 0) == 1){
                                int attemptTime = result.getInt("attemptTime");

                                // The result screen receives the test id, the attempt count from
                                // the server, the title, the part "listen" and the level type.
                                Intent intent = new Intent(mContext, CetResultActivity.class);
                                intent.putExtra("id", cetInfoId);
                                intent.putExtra("attemptTime", attemptTime);
                                intent.putExtra("title", title);
                                intent.putExtra("part", "listen");
                                intent.putExtra("type", type);
                                startActivity(intent);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        KToast.show(mContext, R.string.cet_submit_answer_fail);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the network is back and the error overlay is showing, the overlay is hidden and the
        // test is fetched again.
        if (Utils.isNetConnectNoMsg(mContext)) {
            View yiDianAlertLayout = findViewById(R.id.yd_alert_network);
            if (yiDianAlertLayout.getVisibility() == View.VISIBLE) {
                yiDianAlertLayout.setVisibility(ViewGroup.GONE);
                //重新加载试题数据
                downloadQuestion();
                startLoad();
            }
        }
        // Runs after the user returns from login. The flag is cleared so the submission happens
        // only once.
        if (isRetrySubmit && BaseUtils.isLogin(mContext)) {
            submitAnswer();
            isRetrySubmit = false;
        }
    }

    /**
     * Shows the loading layer and hides the error overlay. findViewById must already return the
     * inflated view here.
     */
    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * The overlay is made clickable so it takes taps instead of passing them to the list behind
     * it. Online, its button retries the download; offline, it opens the system settings. The text
     * changes to match each case.
     */
    private void showError() {
        View yiDianAlertLayout = findViewById(R.id.yd_alert_network);
        yiDianAlertLayout.setClickable(true);
        TextView textView = (TextView) yiDianAlertLayout.findViewById(R.id.alert_network_text);
        Button alertButton = (Button) yiDianAlertLayout.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(mContext)) {
            textView.setText(R.string.yd_no_data_refresh);
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadQuestion();
                    startLoad();
                }
            });
            alertButton.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            textView.setText(R.string.not_found_net);
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            alertButton.setText(R.string.alert_network_checksetting_btn_text);
        }

        yiDianAlertLayout.findViewById(R.id.main).setVisibility(View.VISIBLE);
        yiDianAlertLayout.setVisibility(ViewGroup.VISIBLE);
    }


}
