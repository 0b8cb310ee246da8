/*
 * Shows the listening part of an exam as one scrolling list. onAttach loads the exam and its
 * transcripts, and initData flattens sections, passages and questions into ListeningBean rows.
 * ExamListeningAdapter asks each row for its view type and lets the row bind its own view holder.
 * Saved answers are restored from the local database by exam id, and fill-in text is written back
 * on every edit through one shared TextWatcher aimed at the input that last gained focus.
 * onShowAnswer and onHideAnswer flip a flag on every question and rebind, and a global layout
 * listener adds a footer and scrolls so the focused input stays above the soft keyboard.
 */
package com.velberia.exam;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.ExpandableRelativeLayout;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.ebookaudio.ExamAudioView;
import com.velberia.exam.data.ExamAnswerBean;
import com.velberia.exam.data.ExamListenBean;
import com.velberia.exam.data.ExamListenSource;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamListenFragment extends ExamBaseFragment {

    /**
     * Type label passed with every fill-in answer written to the database by commonTextWatcher.
     */
    public static final String EXAM_TYPE = "LISTENING";
    /**
     * Values of content.type that realLoadData recognises; a passage whose content type is neither
     * of these adds no question rows.
     */
    private static final String LISTENING_BLANK_QUESTION = "blank";
    private static final String LISTENING_CHOICE_QUESTION = "4choose1";
    /**
     * The exam id of this instance, taken from its own "exam_id" argument. Answers are read and
     * saved under it.
     */
    private int mExamID = 0;
    private View mView;
    private Context mContext;
    private DropRecyclerView mDropRecyclerView;
    private ExamListeningAdapter mExamListeningAdapter;
    private ExamListenBean mExamListenBean;
    private ExamQuestionBean mExamQuestionBean;
    /**
     * Filled in onAttach and split in initData into the Chinese and English lists below; those two
     * lists stay parallel by index and are sent to ExamListenActivity from the analysis popup.
     */
    private ArrayList<ExamListenSource> mListenSourcesList;
    private ArrayList<String> mListenSourcesChineseList;
    private ArrayList<String> mListenSourcesEnglishList;
    /**
     * Created on the first analysis or translate click and then shared by every row, so only one
     * popup instance exists per fragment.
     */
    private NoticeWindow mNoticeWindow;
    /**
     * Screen y of the fill-in input that last gained focus. The focus listener clamps it to window
     * height minus mStatusBarHeight, and both scroll calculations subtract it.
     */
    private int mEditTextLocationY = 0;//最开始是0
    private static final String TAG=ExamListenFragment.class.getSimpleName();
    /**
     * Stores examID both in the instance field and in the "exam_id" argument. onAttach reads the
     * argument back, so the id survives recreation.
     */
    public static ExamListenFragment createInstance(int examID) {
        ExamListenFragment fragment = new ExamListenFragment();
        Bundle args = new Bundle();
        fragment.mExamID = examID;
        args.putInt("exam_id", examID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores mExamID from the arguments, keeping the current value when the key is absent. It
     * loads the exam bean and transcript sources here, before any view exists, so initData can
     * build rows as soon as the view is created. mContext is the host activity, and later code
     * casts it back to Activity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (null != args) {
            mExamID = args.getInt("exam_id", mExamID);
        }
        mContext = activity;
        mExamListenBean = getExamListening();
        mListenSourcesList = getListenSource();
    }
    /**
     * One watcher is shared by every fill-in EditText. It does not know which row fired it and
     * writes into mExamQuestionBean, which the focus listener sets. Text typed into an input
     * therefore lands on the question whose input was focused last.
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
            // Every change is saved at once, including clearing the field, which stores an empty
            // string. Before any input has been focused mExamQuestionBean is null and edits are
            // not saved.
            if (null != mExamQuestionBean && null != s) {
                mExamQuestionBean.userAnswerString = s.toString();
                DBManage.getInstance(mContext).saveExamUserChoice(mExamID, mExamQuestionBean.mQuestionNumber,
                        EXAM_TYPE, mExamQuestionBean.rightAnswerString, mExamQuestionBean.userAnswerString);

            }
        }
    };

    //声音模块
    private ExamAudioView audioView;
    private View mErrView;
    private String mVoiceUrl;
    private String mVoiceSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.exam_listening_fragment_layout, container, false);
        mDropRecyclerView = mView.findViewById(R.id.exam_listening_drop_recycler_view);
        audioView = (ExamAudioView) mView.findViewById(R.id.audio_view);
        // The audio URL and size come from the host activity's intent, not from the fragment
        // arguments, so every instance in the same activity plays the same audio.
        mVoiceUrl = getActivity().getIntent().getStringExtra("audio_url");
        mVoiceSize = getActivity().getIntent().getStringExtra("audio_size");
        audioView.initView(mVoiceUrl, mVoiceSize, null);
        // Must run after mVoiceUrl and mVoiceSize are read, because it chooses the player's
        // visibility from them.
        initAudio();
        mErrView = mView.findViewById(R.id.load_err_view);
        return mView;
    }
    /**
     * Shows the player only when both the URL and the size are non-empty; a null or empty value in
     * either hides it. onResume relies on this visibility to decide whether to start the audio
     * service.
     */
    private void initAudio() {
        //如无声音，不显示声音模块
        if (TextUtils.isEmpty(mVoiceUrl)||TextUtils.isEmpty(mVoiceSize)){
            audioView.setVisibility(View.GONE);
        }else {
            audioView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here rather than in onAttach because it needs mDropRecyclerView and
        // mErrView from onCreateView.
        initData();
    }

    /**
     * Baseline for deciding whether the soft keyboard is open. It starts as the real status bar
     * height, and the layout listener lowers it to the measured gap whenever that gap is no
     * larger.
     */
    private int mStatusBarHeight;
    /**
     * Gap between the root view height and the visible frame height from the last layout pass. The
     * footer padding and both scroll calculations use it.
     */
    private int mLastDiff;
    private void initData() {
        // Cleared because onViewCreated can run again for the same fragment instance; without it
        // realLoadData would append a second copy of every row.
        if (null == mListeningDataArray) {
            mListeningDataArray = new ArrayList<>();
        }
        mListeningDataArray.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDropRecyclerView.setLayoutManager(layoutManager);
        mExamListeningAdapter = new ExamListeningAdapter();
        mDropRecyclerView.setAdapter(mExamListeningAdapter);



        mStatusBarHeight = Utils.getStatusBarHeight(mContext);
        // The activity's content view is observed for window size changes. The cast holds because
        // onAttach stored the host activity in mContext.
        final View decorView = ((Activity)mContext).findViewById(android.R.id.content);
        // Fires on every layout pass of the whole window. The early return when the gap is
        // unchanged keeps ordinary layouts from re-adding the footer or scrolling again.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // Example: root height 2000 and a visible frame from 60 to 1200 give diff 2000 - 1140
            // = 860, which is larger than a 60 status bar, so the keyboard branch runs.
            int diff = decorView.getRootView().getHeight() - (r.bottom - r.top);
            if (mLastDiff == diff) {
                return;
            }
            mLastDiff = diff;
            if (diff > mStatusBarHeight) {
                // The footer is added only when the list has rows and its last row is not already
                // the footer. Since the same footer instance is always used, this check also stops
                // it from being added twice.
                if (null != mListeningDataArray && mListeningDataArray.size() > 0 && (mListeningDataArray.get(mListeningDataArray.size() - 1).getType() != LISTENING_DATA_TYPE_FOOTER)) {
                    mListeningDataArray.add(mListeningFooterViewBean);

                    if (null != mExamListeningAdapter) {
                        mExamListeningAdapter.notifyItemChanged(mListeningDataArray.size() - 1);
                        // The scroll is posted 20 ms later so the footer row can lay out first and
                        // give the list room to move.
                        mDropRecyclerView.postDelayed(() -> {
                            // Example: window 2000, status bar 60, input y 1500, diff 800 give
                            // distance 2000 - 60 - 1500 - 800 = -360. smoothScrollBy then gets
                            // 360, moving the content up 360 so the input sits just above the
                            // keyboard.
                            int distance = KApp.getApplication().getWindowHeight() - mStatusBarHeight - mEditTextLocationY - mLastDiff;
                            mDropRecyclerView.smoothScrollBy(0, -distance);
                        }, 20);
                    }
                }
            } else {
                // When the gap is no larger than the baseline, the gap becomes the new baseline.
                // Example: a gap of 0 makes the baseline 0, so a later gap of 800 counts as an
                // open keyboard and the footer gets 800 of padding.
                mStatusBarHeight =diff;
                // The footer is removed only when it is the last row; the remove call finds it
                // because it is the same instance that was added.
                if (null != mListeningDataArray && mListeningDataArray.size() > 0 && (mListeningDataArray.get(mListeningDataArray.size() - 1).getType() == LISTENING_DATA_TYPE_FOOTER)) {
                    mListeningDataArray.remove(mListeningFooterViewBean);
                    if (null != mExamListeningAdapter) {
                        mExamListeningAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Must run before realLoadData, which reads mUserHistoryAnswer for every question to
        // restore choices and typed text.
        loadUserHistoryAnswer();

        realLoadData();

        // Splits each transcript source into its Chinese and English text, keeping the same index
        // in both lists. When mListenSourcesList is null neither list is built.
        if (null != mListenSourcesList) {
            if (null == mListenSourcesChineseList) {
                mListenSourcesChineseList = new ArrayList<>();
            }
            mListenSourcesChineseList.clear();
            if (null == mListenSourcesEnglishList) {
                mListenSourcesEnglishList = new ArrayList<>();
            }
            mListenSourcesEnglishList.clear();
            for (ExamListenSource source : mListenSourcesList) {
                mListenSourcesChineseList.add(source.chinese);
                mListenSourcesEnglishList.add(source.english);
            }
        }
    }

    /**
     * Saved answers keyed by question number, rebuilt on every initData.
     */
    private HashMap<Integer, String> mUserHistoryAnswer = new HashMap<>();//我的答案
    /**
     * Each row from getExamUserChoices is read as [0] Integer question number and [2] String user
     * answer; index 1 is not read. If two rows share a number, the later one wins. A null list
     * would throw in the for-each, so the call must return a list.
     */
    private void loadUserHistoryAnswer() {
        List<Object[]> userChoices = DBManage.getInstance(mContext).getExamUserChoices(mExamID);
        mUserHistoryAnswer.clear();
        for (Object[] value : userChoices) {
            int examNumber = (Integer)value[0];
            String userAnswer = (String)value[2];//用户输入
            mUserHistoryAnswer.put(examNumber, userAnswer);
        }
    }
    /**
     * Turns a saved single-letter answer into an option index by subtracting 'a' (97) after
     * lowercasing. Example: "C" becomes 'c' = 99, and 99 - 97 = 2. A missing, empty or
     * multi-character answer gives -1, which matches no option index in realLoadData, so nothing
     * is pre-selected.
     */
    private int getUserChoice(int index) {
        if (null != mUserHistoryAnswer) {
            String key = mUserHistoryAnswer.get(index);
            if (!TextUtils.isEmpty(key) && (key.length() == 1)) {
                return key.toLowerCase().charAt(0) - 97;
            }
        }
        return -1;
    }
    //获取答案
    private int getRightAnswerNumber(String rightAnswerString) {
        if (!TextUtils.isEmpty(rightAnswerString) && (rightAnswerString.length() == 1)) {
            return rightAnswerString.toLowerCase().charAt(0) - 97;
        }
        return -1;
    }



    /**
     * Codes returned by each ListeningBean.getType and used directly as RecyclerView view types in
     * onCreateViewHolder; both footer codes share one layout.
     */
    private static final int LISTENING_DATA_TYPE_DEFAULT = -1;
    private static final int LISTENING_DATA_TYPE_SECTION_TITLE = 0;//SECTION题头 单选题外面的 SECTIONI blabla .
    private static final int LISTENING_DATA_TYPE_PASSAGE = 1;//Questions blabla .
    private static final int LISTENING_DATA_TYPE_QUESTION_SELECT = 2;//选择题 A,B,C,D
    private static final int LISTENING_DATA_TYPE_QUESTION_INPUT = 3;//填空题
    private static final int LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE = 4;
    private static final int LISTENING_DATA_TYPE_SECTION_DIVIDER = 5;
    private static final int LISTENING_DATA_TYPE_PADDING_FOOTER = 9;//Listening is Over
    private static final int LISTENING_DATA_TYPE_FOOTER = 10;


    /**
     * Flat row list behind the adapter, built by realLoadData in section, passage and question
     * order. The keyboard footer is added to and removed from its end.
     */
    private List<ListeningBean> mListeningDataArray;//列表
    /**
     * Kept as a single instance so the last-row type check and remove(Object) in the layout
     * listener always refer to the same object.
     */
    private ListeningFooterViewBean mListeningFooterViewBean = new ListeningFooterViewBean();//软键盘弹出时占位的footer

    /**
     * Walks sections, then passages, then questions, and appends one row per item. For each
     * question it pairs the saved user answer with the right answer from getAnswer. When sections
     * is null it shows the error view and adds no rows. notifyDataSetChanged runs in both cases.
     */
    private void realLoadData() {
        if (null != mExamListenBean.sections) {
            for (ExamListenBean.Section section : mExamListenBean.sections) {
                // A divider row goes before every section except the first, since the list is
                // empty only while the first section is handled.
                if (mListeningDataArray.size() > 0) {
                    //如果SECTIONI不是第一个,头加个空View，
                    ListeningSectionDividerViewBean sectionDividerViewBean = new ListeningSectionDividerViewBean();
                    mListeningDataArray.add(sectionDividerViewBean);
                }

                ListeningSectionTitleBean sectionTitleBean = new ListeningSectionTitleBean();
                sectionTitleBean.title = section.name;
                // Only a non-empty title is uppercased; a null title stays null and shows as empty
                // text.
                if (!TextUtils.isEmpty(sectionTitleBean.title)) {
                    sectionTitleBean.title = sectionTitleBean.title.toUpperCase();
                }
                sectionTitleBean.dirTitle = section.nameDirections;
                sectionTitleBean.directionText = section.directions;
                mListeningDataArray.add(sectionTitleBean);
                // Each row records its index in the list right after it is added.
                sectionTitleBean.position = mListeningDataArray.size() - 1;
                if (null != section.passages) {
                    for (ExamListenBean.Section.Passage passage : section.passages) {
                        // A passage header row is added only when the passage has a name or
                        // directions; otherwise its questions follow the previous row directly.
                        if (!TextUtils.isEmpty(passage.passageName) || !TextUtils.isEmpty(passage.passageDirections)) {
                            ListeningPassageBean passageBean = new ListeningPassageBean();
                            passageBean.title = passage.passageName;//passage的title
                            passageBean.directionText = passage.passageDirections;//passage的directions
                            mListeningDataArray.add(passageBean);
                            passageBean.position = mListeningDataArray.size() - 1;
                        }

                        if (null != passage.content) {
                            ExamListenBean.Section.Passage.Content content = passage.content;
                            if (LISTENING_CHOICE_QUESTION.equals(content.type)) {
                                if (null != content.questions) {//选择题 A,B,C,D
                                    for (ExamListenBean.Section.Passage.Content.Question question : content.questions) {
                                        ListeningChoiceQuestionBean choiceQuestionBean = new ListeningChoiceQuestionBean();
                                        ExamQuestionBean examQuestionBean = new ExamQuestionBean();
                                        examQuestionBean.examID = mExamID;
                                        examQuestionBean.mQuestionNumber = question.number;//题编号_选择题
                                        examQuestionBean.mQuestionName = question.questionBody;//标题_选择题
                                        examQuestionBean.mAnswerList = question.answers;

                                        examQuestionBean.mQuestionType = 0;// 选择
                                        // The saved answer, or null when this question has none;
                                        // the typed-answer check in the fill-in row treats null as
                                        // not answered.
                                        examQuestionBean.userAnswerString = mUserHistoryAnswer.get(question.number);//用户选择记录

                                        examQuestionBean.mRightAnswers.clear();
                                        examQuestionBean.mCurrentSelects.clear();
                                        // Saved option index, or -1. rightAnswerNumber stays -1
                                        // when getAnswer returns null.
                                        int userChoice = getUserChoice(examQuestionBean.mQuestionNumber);
                                        int rightAnswerNumber = -1;
                                        ExamAnswerBean bean = getAnswer(examQuestionBean.mQuestionNumber);
                                        if (null != bean) {
                                            examQuestionBean.answerAnalysis = bean.analysiseText;//分析
                                            rightAnswerNumber = getRightAnswerNumber(bean.answerText);//ABCD之类
                                            examQuestionBean.rightAnswerString = bean.answerText;
                                        }

                                        // Builds two boolean lists with one entry per option.
                                        // Example: four options, saved "B" and right answer "D"
                                        // give selects [false, true, false, false] and right
                                        // answers [false, false, false, true].
                                        for (int index = 0; index < examQuestionBean.mAnswerList.size(); index++) {
                                            if (userChoice == index) {
                                                examQuestionBean.mCurrentSelects.add(true);     //用户选中的选项
                                            } else {
                                                examQuestionBean.mCurrentSelects.add(false);
                                            }

                                            if (rightAnswerNumber == index) {
                                                examQuestionBean.mRightAnswers.add(true);
                                            } else {
                                                examQuestionBean.mRightAnswers.add(false);
                                            }


                                        }
                                        choiceQuestionBean.examQuestionBean = examQuestionBean;
                                        mListeningDataArray.add(choiceQuestionBean);
                                        choiceQuestionBean.position = mListeningDataArray.size() - 1;
                                    }
                                }
                            } else if (LISTENING_BLANK_QUESTION.equals(content.type)) {
                                if (null != content.questions) {
                                    for (ExamListenBean.Section.Passage.Content.Question question : content.questions) {//问题
                                        ListeningQuestionInputQuestionBean questionInputQuestionBean = new ListeningQuestionInputQuestionBean();
                                        questionInputQuestionBean.questionBody = question.questionBody; //问题
                                        ExamQuestionBean examQuestionBean = new ExamQuestionBean();
                                        // Type 2 marks a fill-in question, as opposed to 0 for a
                                        // choice question.
                                        examQuestionBean.mQuestionType = 2;
                                        examQuestionBean.mQuestionNumber = question.number;
                                        examQuestionBean.userAnswerString = mUserHistoryAnswer.get(question.number); //用户输入

                                        // When no answer bean is found, rightAnswerString stays
                                        // null, so a non-empty typed answer is graded wrong when
                                        // answers are shown.
                                        ExamAnswerBean bean = getAnswer(question.number);
                                        if (null != bean) {
                                            examQuestionBean.answerAnalysis = bean.analysiseText;
                                            examQuestionBean.rightAnswerString = bean.answerText;//正确答案
                                        }
                                        questionInputQuestionBean.examQuestionBean = examQuestionBean;
                                        mListeningDataArray.add(questionInputQuestionBean);
                                        questionInputQuestionBean.position = mListeningDataArray.size() - 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A closing padding row is appended once after all sections, but only when at least
            // one row was added.
            if (null != mListeningDataArray && mListeningDataArray.size() > 0) {
                ListeningFooterPaddingViewBean paddingViewBean = new ListeningFooterPaddingViewBean();
                mListeningDataArray.add(paddingViewBean);
            }
            mErrView.setVisibility(View.GONE);
        } else {
            mErrView.setVisibility(View.VISIBLE);
        }

        mExamListeningAdapter.notifyDataSetChanged();

    }

    /**
     * Base for every list row. getType picks the view type and layout, and handleAttrs binds the
     * row's data into a holder created for that type, so each subclass casts the holder to its own
     * class.
     */
    abstract class ListeningBean {
        /**
         * Index of this row in mListeningDataArray, set by realLoadData right after the row is
         * added.
         */
        protected int position = 0;
        protected abstract int getType();
        protected abstract void handleAttrs(RecyclerView.ViewHolder viewHolder);
    }

    class ListeningSectionTitleBean extends  ListeningBean {
        String title;
        String dirTitle;
        String directionText;
        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_SECTION_TITLE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningSectionTitleViewHolder sectionTitleViewHolder = (ListeningSectionTitleViewHolder)viewHolder;
            View itemView = sectionTitleViewHolder.itemView;
            // The expandable layout is reset on every bind so a recycled holder does not keep
            // another section's expanded state.
            if ((null != itemView) && (itemView instanceof ExpandableRelativeLayout)){
                ((ExpandableRelativeLayout)itemView).setStatus(false);
            }
            sectionTitleViewHolder.titleTextView.setText(title);
            sectionTitleViewHolder.dirTextView.setText(dirTitle);
            sectionTitleViewHolder.contentTextView.setText(directionText);
            ImageView expandIv = sectionTitleViewHolder.itemView.findViewById(R.id.expandiv);
            // Enlarges the expand icon's touch area by 48 on each side.
            Utils.expandViewTouchDelegate(expandIv, 48, 48, 48, 48);
        }
    }

    class ListeningSectionDividerViewBean extends ListeningBean {
        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_SECTION_DIVIDER;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
        }
    }

    class ListeningPassageBean extends  ListeningBean {

        String title;
        String directionText;

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_PASSAGE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningPassageViewHolder passageViewHolder = (ListeningPassageViewHolder)viewHolder;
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
    }
    class ListeningChoiceQuestionBean extends  ListeningBean {
        ExamQuestionBean examQuestionBean;
        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_SELECT;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningChoiceQuestionViewHolder choiceQuestionViewHolder = (ListeningChoiceQuestionViewHolder)viewHolder;
            if (null != examQuestionBean) {
                choiceQuestionViewHolder.titleTextView.setText("Q." + examQuestionBean.mQuestionNumber);
                if (!TextUtils.isEmpty(examQuestionBean.mQuestionName)) {
                    choiceQuestionViewHolder.directionTextView.setVisibility(View.VISIBLE);
                    choiceQuestionViewHolder.directionTextView.setText(examQuestionBean.mQuestionName);
                } else {
                    choiceQuestionViewHolder.directionTextView.setVisibility(View.GONE);
                }

                choiceQuestionViewHolder.examChoiceQuestionView.setVisibility(View.VISIBLE);
                // The option view receives the shared question bean, including mCurrentSelects and
                // mRightAnswers built in realLoadData.
                choiceQuestionViewHolder.examChoiceQuestionView.setQuestionBean(examQuestionBean);


                if (examQuestionBean.mShowAnswer) {
                    choiceQuestionViewHolder.showAnswerAnalysis.setVisibility(View.VISIBLE);

                    if (choiceQuestionViewHolder.showAnswerAnalysis != null) {
                        Utils.expandViewTouchDelegate(choiceQuestionViewHolder.showAnswerAnalysis, 45, 45, 45, 45);
                    }
                    // The listener is set again on each bind, so it always refers to this row's
                    // bean even after the holder is recycled.
                    choiceQuestionViewHolder.showAnswerAnalysis.setOnClickListener(view -> {
                        if (null == mNoticeWindow) {
                            mNoticeWindow = new NoticeWindow();
                        }
                        final int[] distance = new int[2];
                        choiceQuestionViewHolder.showAnswerAnalysis.getLocationInWindow(distance);
                        // The popup is placed at the button's position in the window and shows the
                        // analysis with the title "Q." plus the number. Its jump action opens
                        // ExamListenActivity with both transcript lists and the audio extras, then
                        // closes the popup.
                        mNoticeWindow.initWindowWithTextClick(distance[0], distance[1], mContext, examQuestionBean.answerAnalysis,
                                "Q." + examQuestionBean.mQuestionNumber, choiceQuestionViewHolder.showAnswerAnalysis,
                                mContext.getResources().getString(R.string.exam_listening_jump), view1 -> {
                                    Intent intent = new Intent(mContext, ExamListenActivity.class);
                                    intent.putStringArrayListExtra("chinese", mListenSourcesChineseList);
                                    intent.putStringArrayListExtra("english", mListenSourcesEnglishList);
                                    intent.putExtra("audio_url",mVoiceUrl);
                                    intent.putExtra("audio_size",mVoiceSize);
                                    mContext.startActivity(intent);
                                    mNoticeWindow.closeWindow(mContext);
                                });
                    });
                } else {
                    choiceQuestionViewHolder.showAnswerAnalysis.setVisibility(View.GONE);
                }
            } else {
                choiceQuestionViewHolder.examChoiceQuestionView.setVisibility(View.GONE);
            }
        }
    }
    class ListeningQuestionInputQuestionBean extends  ListeningBean {

        String questionBody;
        ExamQuestionBean examQuestionBean;

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_INPUT;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningQuestionInputViewHolder choiceQuestionViewHolder = (ListeningQuestionInputViewHolder)viewHolder;
            choiceQuestionViewHolder.questionBodyTextView.setText(questionBody);
            choiceQuestionViewHolder.questionNumber.setText("Q."+examQuestionBean.mQuestionNumber);
            // The shared watcher is detached before the text is reset and restored, then attached
            // again. Otherwise the restore would save this row's text onto whichever question was
            // focused last, and a recycled input could end up with the watcher twice.
            choiceQuestionViewHolder.answerEditText.removeTextChangedListener(commonTextWatcher);
            choiceQuestionViewHolder.answerEditText.setText("");
            if (!TextUtils.isEmpty(examQuestionBean.userAnswerString)) {
                choiceQuestionViewHolder.answerEditText.setText(examQuestionBean.userAnswerString);
            }
            choiceQuestionViewHolder.answerEditText.addTextChangedListener(commonTextWatcher);
            choiceQuestionViewHolder.answerEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {//对单个输入框的控制，控制软键盘是否遮挡
                    // Focus decides which question the shared watcher writes to.
                    mExamQuestionBean = examQuestionBean;
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    mEditTextLocationY = location[1];
                    // Example: window 2000, status bar 60 and an input at y 2100 clamp the y to
                    // 1940, so the scroll distance never assumes a position below the usable
                    // window.
                    if (mEditTextLocationY > (KApp.getApplication().getWindowHeight() - mStatusBarHeight)) {
                        mEditTextLocationY = KApp.getApplication().getWindowHeight() - mStatusBarHeight;
                    }
                    // If the keyboard is already open, scrolling happens here. Otherwise the
                    // layout listener scrolls once the keyboard opens and the gap grows.
                    if (mLastDiff > mStatusBarHeight) {
                        int distance = KApp.getApplication().getWindowHeight() - mStatusBarHeight - mEditTextLocationY - mLastDiff;
                        mDropRecyclerView.smoothScrollBy(0, -distance);
                    }
                }
            });

            // While answers are shown the input is disabled and a right or wrong icon is shown.
            // Colours follow three cases: empty answer, exact match, or any other text.
            if (examQuestionBean.mShowAnswer) {
                choiceQuestionViewHolder.questionAnswerAnalysis.setVisibility(View.VISIBLE);
                //已显示答案，选项点击不可
                choiceQuestionViewHolder.answerEditText.setEnabled(false);
                choiceQuestionViewHolder.imageView.setVisibility(View.VISIBLE);
                if (choiceQuestionViewHolder.showAnswerAnalysisButton != null) {
                    Utils.expandViewTouchDelegate(choiceQuestionViewHolder.showAnswerAnalysisButton, 45, 45, 45, 45);
                }
                if (TextUtils.isEmpty(examQuestionBean.userAnswerString)) {
                    //用户未作答
                    choiceQuestionViewHolder.questionNumber.setTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.answerEditText.setTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.answerEditText.setHintTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.imageView.setImageResource(R.drawable.exam_answer_wrong);
                } else if (examQuestionBean.userAnswerString.equals(examQuestionBean.rightAnswerString)) {
                    //填对
                    choiceQuestionViewHolder.questionNumber.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    choiceQuestionViewHolder.answerEditText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    choiceQuestionViewHolder.answerEditText.setHintTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                    choiceQuestionViewHolder.imageView.setImageResource(R.drawable.exam_answer_right);
                } else {
                    //用户输入不为空但填了错误答案
                    choiceQuestionViewHolder.questionNumber.setTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.answerEditText.setTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.answerEditText.setHintTextColor(mContext.getResources().getColor(R.color.redtheme_color_1));
                    choiceQuestionViewHolder.imageView.setImageResource(R.drawable.exam_answer_wrong);
                }
                //显示正确答案
                choiceQuestionViewHolder.questionAnswerTextView.setText("正确答案: " + examQuestionBean.rightAnswerString);
                choiceQuestionViewHolder.showAnswerAnalysisButton.setOnClickListener(view -> {
                    if (null == mNoticeWindow) {
                        mNoticeWindow = new NoticeWindow();
                    }
                    final int[] distance = new int[2];
                    choiceQuestionViewHolder.showAnswerAnalysisButton.getLocationInWindow(distance);
                    mNoticeWindow.initWindowWithTextClick(distance[0], distance[1], mContext, examQuestionBean.answerAnalysis,
                            "Q." + examQuestionBean.mQuestionNumber, choiceQuestionViewHolder.showAnswerAnalysisButton,
                            mContext.getResources().getString(R.string.exam_listening_jump), view1 -> {
                                Intent intent = new Intent(mContext, ExamListenActivity.class);
                                intent.putStringArrayListExtra("chinese", mListenSourcesChineseList);
                                intent.putStringArrayListExtra("english", mListenSourcesEnglishList);
                                intent.putExtra("audio_url",mVoiceUrl);
                                intent.putExtra("audio_size",mVoiceSize);
                                mContext.startActivity(intent);
                                mNoticeWindow.closeWindow(mContext);
                            });
                });
            } else {
                // Hiding answers re-enables the input and restores the theme colours, because a
                // recycled holder may still carry red colours or the icon from a graded row.
                choiceQuestionViewHolder.answerEditText.setEnabled(true);
                choiceQuestionViewHolder.imageView.setVisibility(View.GONE);
                choiceQuestionViewHolder.questionAnswerAnalysis.setVisibility(View.GONE);
                choiceQuestionViewHolder.questionNumber.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                choiceQuestionViewHolder.answerEditText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                choiceQuestionViewHolder.answerEditText.setHintTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            }
        }
    }
    /**
     * Row with a button that opens a plain popup of the translate text at the button's position;
     * the button is visible only while answers are shown.
     */
    class ListeningQuestionInputTranslateBean extends  ListeningBean {
        String translate;
        ExamQuestionBean examQuestionBean;
        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningQuestionInputTranslateViewHolder translateHolder = (ListeningQuestionInputTranslateViewHolder)viewHolder;
            translateHolder.showAnswerTranslateButton.setOnClickListener(view -> {
                if (null == mNoticeWindow) {
                    mNoticeWindow = new NoticeWindow();
                }
                int[] location = new int[2];
                translateHolder.showAnswerTranslateButton.getLocationInWindow(location);
                mNoticeWindow.initWindow(location[0], location[1], mContext, translate, translateHolder.showAnswerTranslateButton);
            });

            if (examQuestionBean.mShowAnswer) {
                translateHolder.showAnswerTranslateButton.setVisibility(View.VISIBLE);
            } else {
                translateHolder.showAnswerTranslateButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Spacer row added while the keyboard is open. The top padding is the keyboard gap minus the
     * baseline, for example 800 - 60 = 740, which lets the last rows scroll above the keyboard.
     */
    class ListeningFooterViewBean extends  ListeningBean {

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_FOOTER;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningFooterViewHolder footerViewHolder = (ListeningFooterViewHolder)viewHolder;
            if (null != footerViewHolder.itemView) {
                // Hides the closing label and line because this row uses the same layout as the
                // closing padding row.
                footerViewHolder.itemView.findViewById(R.id.listening_is_over).setVisibility(View.GONE);
                footerViewHolder.itemView.findViewById(R.id.top_line).setVisibility(View.GONE);
                footerViewHolder.itemView.setPadding(0, mLastDiff - mStatusBarHeight, 0, 0);
            }
        }
    }
    /**
     * Closing row appended at the end of the list. It shows the closing label and top line and
     * zeroes the padding, undoing any keyboard padding left on a recycled holder from the same
     * layout.
     */
    class ListeningFooterPaddingViewBean extends  ListeningBean {

        @Override
        protected int getType() {
            return LISTENING_DATA_TYPE_PADDING_FOOTER;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ListeningFooterViewHolder footerViewHolder = (ListeningFooterViewHolder)viewHolder;
            if (null != footerViewHolder.itemView) {
                footerViewHolder.itemView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
                footerViewHolder.itemView.findViewById(R.id.listening_is_over).setVisibility(View.VISIBLE);
                footerViewHolder.itemView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Creates holders by view type and hands binding to the row itself, so adding a row kind needs
     * a type code, a bean class and a case here.
     */
    class ExamListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case LISTENING_DATA_TYPE_SECTION_TITLE:
                    return new ListeningSectionTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_section_title_layout, parent, false));
                case LISTENING_DATA_TYPE_PASSAGE:
                    return new ListeningPassageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_passage_top_layout, parent, false));
                case LISTENING_DATA_TYPE_QUESTION_SELECT:
                    return new ListeningChoiceQuestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_choice_question_layout, parent, false));
                case LISTENING_DATA_TYPE_QUESTION_INPUT:
                    return new ListeningQuestionInputViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_input_question_layout, parent, false));
                case LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE:
                    return new ListeningQuestionInputTranslateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_input_question_translate_layout, parent, false));
                case LISTENING_DATA_TYPE_SECTION_DIVIDER:
                    return new ListeningQuestionInputTranslateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_section_divider_layout, parent, false));
                case LISTENING_DATA_TYPE_PADDING_FOOTER:
                case LISTENING_DATA_TYPE_FOOTER:
                    return new ListeningFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_footer_layout, parent, false));
            }

            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row casts the holder to the class created for its own type code.
            mListeningDataArray.get(position).handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            return mListeningDataArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mListeningDataArray.get(position).getType();
        }
    }

    class ListeningSectionTitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView dirTextView;
        HyperLinkTextView contentTextView;

        public ListeningSectionTitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView)itemView.findViewById(R.id.exam_listening_section_title);
            dirTextView = (TextView)itemView.findViewById(R.id.exam_listening_section_label);
            contentTextView = (HyperLinkTextView)itemView.findViewById(R.id.expandtv);
        }
    }

    class ListeningPassageViewHolder extends RecyclerView.ViewHolder {

        HyperLinkTextView titleTextView;
        HyperLinkTextView contentTextView;

        public ListeningPassageViewHolder(View itemView) {
            super(itemView);
            titleTextView = (HyperLinkTextView)itemView.findViewById(R.id.exam_listening_passage_title);
            contentTextView = (HyperLinkTextView)itemView.findViewById(R.id.exam_listening_passage_direction);
            // Tags the text view under its own id with "normal".
            contentTextView.setTag(contentTextView.getId(), "normal");
        }
    }
    class ListeningChoiceQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;             //Q.1这种
        HyperLinkTextView directionTextView;//题干文字
        ExamChoiceQuestionView examChoiceQuestionView;//选项
        StylableButton showAnswerAnalysis;

        public ListeningChoiceQuestionViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView)itemView.findViewById(R.id.exam_listening_choice_question_title);
            directionTextView = (HyperLinkTextView)itemView.findViewById(R.id.exam_listening_choice_question_direction);
            directionTextView.setTag(directionTextView.getId(), "normal");
            examChoiceQuestionView = (ExamChoiceQuestionView)itemView.findViewById(R.id.exam_listening_choice_question);
            showAnswerAnalysis = itemView.findViewById(R.id.exam_listening_question_answer);
            if (null != showAnswerAnalysis) {
                // The touch area is enlarged once here, and again on bind while answers are shown.
                Utils.expandViewTouchDelegate(showAnswerAnalysis, 45, 45, 45, 45);
            }
        }
    }
    class ListeningQuestionInputViewHolder extends RecyclerView.ViewHolder {

        HyperLinkTextView questionBodyTextView;
        TextView questionNumber;
        EditText answerEditText;
        ImageView imageView;
        View questionAnswerAnalysis;
        TextView questionAnswerTextView;
        StylableButton showAnswerAnalysisButton;


        public ListeningQuestionInputViewHolder(View itemView) {
            super(itemView);
            questionBodyTextView = (HyperLinkTextView)itemView.findViewById(R.id.exam_listening_input_question_body);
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
            showAnswerTranslateButton = (StylableButton)itemView.findViewById(R.id.exam_listening_input_question_translate);
        }
    }

    class ListeningFooterViewHolder extends RecyclerView.ViewHolder {
        public ListeningFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sets mShowAnswer on every question row, choosing the cast by type code, then rebinds all
     * rows so grading, right answers and analysis buttons appear.
     */
    public void onShowAnswer() {
        super.onShowAnswer();

        if (null != mListeningDataArray) {
            for (ListeningBean bean : mListeningDataArray) {
                if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_SELECT) {
                    ListeningChoiceQuestionBean listeningBean = (ListeningChoiceQuestionBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = true;
                } else if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_INPUT) {
                    ListeningQuestionInputQuestionBean listeningBean = (ListeningQuestionInputQuestionBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = true;
                } else if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE) {
                    ListeningQuestionInputTranslateBean listeningBean = (ListeningQuestionInputTranslateBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = true;
                }
            }

            mExamListeningAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears mShowAnswer on every question row and rebinds, which re-enables inputs and hides
     * grading.
     */
    public void onHideAnswer() {
        super.onHideAnswer();

        if (null != mListeningDataArray) {
            for (ListeningBean bean : mListeningDataArray) {
                if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_SELECT) {
                    ListeningChoiceQuestionBean listeningBean = (ListeningChoiceQuestionBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = false;
                } else if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_INPUT) {
                    ListeningQuestionInputQuestionBean listeningBean = (ListeningQuestionInputQuestionBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = false;
                }  else if (bean.getType() == LISTENING_DATA_TYPE_QUESTION_INPUT_TRANSLATE) {
                    ListeningQuestionInputTranslateBean listeningBean = (ListeningQuestionInputTranslateBean)bean;
                    listeningBean.examQuestionBean.mShowAnswer = false;
                }
            }

            mExamListeningAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Per-question state shared by the row bean and the views that bind it. The option,
     * right-answer and selection lists are parallel by option index.
     */
    public class ExamQuestionBean {
        List<String> mAnswerList = new ArrayList<>();        //选项内容，A,B,C,D
        List<Boolean> mRightAnswers = new ArrayList<>();     //正确答案
        List<Boolean> mCurrentSelects = new ArrayList<>();   //当前选中答案
        /**
         * 0 for a choice question and 2 for a fill-in question, as set in realLoadData.
         */
        int mQuestionType = 0;     //选择
        int mQuestionNumber = 0;    //题号
        /**
         * Set and cleared for every question by onShowAnswer and onHideAnswer; each row reads it
         * on bind.
         */
        boolean mShowAnswer = false;//答案
        String mQuestionName;       //题干
        String answerAnalysis;//解析

        int examID;
        /**
         * Saved or typed answer, null when none is stored; commonTextWatcher updates it on each
         * edit.
         */
        String userAnswerString;
        String rightAnswerString;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops advancing while the fragment is paused.
        audioView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The audio service is set up again only for a visible player, which initAudio allows only
        // when both the URL and the size are present.
        if (audioView.getVisibility() == View.VISIBLE){
            audioView.initAudioService();
            audioView.updateView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and releases the player when the fragment is destroyed.
        audioView.stop();
        audioView.destoryView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (null != audioView) {
                audioView.pause();
            }
            ControlSoftInput.hideSoftInput((Activity) mContext);
        }
    }
}
