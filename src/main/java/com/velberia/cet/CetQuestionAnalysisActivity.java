/*
 * Shows the graded analysis of a submitted CET reading paper as one scrolling list with a pinned
 * section header. Loading runs as a chain. handleAllCacheData reads the cached result file for the
 * exam and fills the section status list, the correct answers and the user's answers. It then
 * fetches and decrypts the analysis data, and only after that, in downloadQuestion, the question
 * paper. initData flattens the paper into the items list, and ExamListViewAdapter renders each row
 * by its bean class. Scroll callbacks track which reading passage fills the screen, so a floating
 * button can open that passage in its own screen.
 */
package com.velberia.cet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.AddCardBean;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetReadBean;
import com.velberia.cet.data.SectionChooseBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.exam.ExampQuestionAActivity;
import com.velberia.exam.ExampQuestionBActivity;
import com.velberia.exam.data.ExamAnswerBean;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the question-chooser callback so the dialog opened from the chooser button can report
 * a tapped question back to this screen, which then scrolls the list to it.
 */
public class CetQuestionAnalysisActivity extends BaseActivity implements QuestionChooseDialogFragment.OnFragmentItemClickListener {

    private static final String TAG = "ExamReading";


    /**
     * Starts true and is replaced once the analysis response is parsed: true only if it holds a
     * "fulltexts" array. Section title rows and the pinned header read it to show or hide their
     * full-analysis button.
     */
    private boolean mHasFullAnalysis = true;
    private ExamListViewAdapter adapter;
    private Context context;
    private PinnedHeaderListView examListView;
    private NoticeWindow mNoticeWindow;

    /**
     * Read from the "exam_id" extra; sent on to the passage and question screens and used in the
     * saved last-question key.
     */
    private int examId;
    /**
     * Read from the "id" extra; it names the cached result file and is passed on to the passage
     * screen.
     */
    private int cetInfoId;
    private String cetTitle;
    private Context mContext;
    /**
     * Starts as the "down_url" extra but handleAllCacheData overwrites it from tbCetInfo before
     * downloadQuestion fetches it.
     */
    private String downUrl;
    /**
     * Holds the decrypted question paper text; stays null if decryption throws, and then no list
     * is built.
     */
    private String testString;
    /**
     * Parsed question paper; set in downloadQuestion just before initData reads it.
     */
    private CetReadBean dataBean;

    /**
     * Flat list of row beans in display order. Its indexes are the adapter positions, and
     * mEachQuestionPosition and each Anchor's start and end store indexes into it, so rows must
     * only be appended in the order initData builds them.
     */
    private List items = new ArrayList();
    private List<String> expandTitleList = new ArrayList<String>();
    /**
     * Keyed by question number, with an option letter as value; read by isUserChoice and
     * hasFinished.
     */
    private Map<Integer, String> userChoices = new HashMap<>();
    /**
     * One entry per "4choose1" passage, giving the item range of its paragraphs; rebuilt by
     * initData and searched by updateCurrentAnchor.
     */
    private List<Anchor> anchors = new ArrayList<Anchor>();
    /**
     * The anchor whose passage fills the visible window, or null; decides whether the floating
     * passage button shows and what it opens.
     */
    private Anchor currentAnchor = null;

    public static final int MODE_NORMAL = 1;

    public static final int MODE_CHECKANSWER = 2;

    /**
     * Starts in check-answer mode, which shows the grading, correct answers and analysis cards;
     * onShowAnswer and onHideAnswer switch it and rebind the rows.
     */
    private int mMode = MODE_CHECKANSWER;

    /**
     * Last values from onScroll; updateCurrentAnchor reads them once scrolling goes idle.
     */
    private int mfirstVisibleItem;
    private int mvisibleItemCount;
    private int mtotalItemCount;

    /**
     * Correct answers keyed by question number, filled from the "answer" JSON inside tbCetInfo; a
     * missing number gives null from getAnswer.
     */
    private SparseArray<ExamAnswerBean> mAnswerBeanList = new SparseArray<>();
    // 题号对应的列表位置，用于滚动到对应题目
    private SparseIntArray mEachQuestionPosition = new SparseIntArray();
    /**
     * Per-section lists of question number and status from the result file; handed to the chooser
     * dialog as a Serializable argument.
     */
    private ArrayList<SectionChooseBean> mQuestionChooseBeanArrayList = new ArrayList<>();
    private String examTitle;

    // 用户答案列表
    private SparseArray<String> mUserAnswers = new SparseArray<>();
    /**
     * Source of the analysis data and also passed to the full-analysis screen.
     */
    private String mAnalysisUrl;
    public static final String TYPE = "READING";
    /**
     * Floating button that slides in while a reading passage fills the screen and opens that
     * passage on tap.
     */
    private View back2TopIv;
    /**
     * Read from the "position" extra and used as a question number: after loading, the list jumps
     * to that question's row unless it is 0.
     */
    private int position;
    /**
     * Analysis beans keyed by question number; null until the analysis response has been parsed,
     * which happens before the paper is fetched.
     */
    private SparseArray<CetAnalysisBean> mCetAnalysisBeanSparseArray;
    /**
     * mPart and mType come from tbCetInfo and pick which usage counter uploadEvent increments.
     */
    private String mPart;
    private int mType;

    /**
     * Here the argument is a question number, used as the key into mEachQuestionPosition. An
     * unknown number makes SparseIntArray.get return 0, so the list jumps to the top.
     */
    @Override
    public void onFragmentItemClick(int position) {
        // 滚动到对应的题目上
        examListView.setSelection(mEachQuestionPosition.get(position));
    }

    /**
     * True only when a non-blank choice is stored for the option's question and equals the option
     * letter; for example, a stored "B" for question 3 matches only the option of question 3 whose
     * seq is "B".
     */
    private boolean isUserChoice(ReadingOption optionText) {
        // is this option choosed by user?
        if (userChoices.get(optionText.questionNumber) != null) {
            String c = userChoices.get(optionText.questionNumber);
            if (Utils.isNull2(c)) {
                return false;
            }
            if (c.equals(optionText.seq)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any stored value counts as finished, even an empty string, because only null is rejected.
     */
    private boolean hasFinished(int questionId) {
        // has this question finished by user?
        String c = userChoices.get(questionId);
        return c != null;
    }

    private void changeMode(int mode) {
        mMode = mode;
    }

    private ExamAnswerBean getAnswer(int questionId) {
        return mAnswerBeanList.get(questionId);
    }


    /**
     * Reads the intent extras and builds the view, then starts the load chain. getExtras() is
     * dereferenced directly, so the intent must carry extras.
     */
    @Override
    public void onCreate(Bundle inInstanceState) {
        super.onCreate(inInstanceState);
        mContext = this;
        String title = getIntent().getStringExtra("title");
        cetInfoId = getIntent().getIntExtra("id", 0);
        downUrl = getIntent().getStringExtra("down_url");
        examId = getIntent().getExtras().getInt("exam_id");
        cetTitle = getIntent().getExtras().getString("exam_title");
        position = getIntent().getExtras().getInt("position");
        // onCreateView is called by hand with no container, so the layout is inflated without a
        // parent.
        View mView = onCreateView(LayoutInflater.from(mContext), null, null);
        setContentView(mView);
        setTitle(title);

        // Only the synchronous part, reading and parsing the result file, can throw here; the
        // network steps that follow report their own errors through toasts in their callbacks.
        try {
            handleAllCacheData();
        } catch (IOException | JSONException e) {
            KToast.show(mContext, "数据解析错误，请反馈");
            finish();
            e.printStackTrace();
        }

    }


    /**
     * Inflates the list layout, attaches the pinned header view and wires the chooser and passage
     * buttons. Both buttons read fields such as mQuestionChooseBeanArrayList, currentAnchor and
     * mMode when tapped, not when wired, so they see data loaded later.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.cet_reading_analysis_fragment_layout, container, false);
        examListView = (PinnedHeaderListView) view.findViewById(R.id.exam_reading_listview);
        examListView.setPinnedHeader(view.findViewById(R.id.pinned_header));
        back2TopIv = view.findViewById(R.id.back2top);
        TextView back2TopTv = (TextView) view.findViewById(R.id.back2topTv);

        // Passes the section status list to the dialog under "list"; the dialog reports a choice
        // through onFragmentItemClick.
        view.findViewById(R.id.question_choose).setOnClickListener(v -> {
                    QuestionChooseDialogFragment dialogFragment = new QuestionChooseDialogFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("list", mQuestionChooseBeanArrayList);
                    dialogFragment.setArguments(bundle1);
                    dialogFragment.show(getSupportFragmentManager(), "dialog");
                }
        );
        // Opens the passage screen with the current anchor's title and its ReadingSectionC, which
        // is Serializable so it can go into the intent; nothing happens when no passage is
        // current.
        back2TopIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "on click currentAnchor:" + currentAnchor);
                Log.d(TAG, "on click currentAnchor.passageTitle:" + (currentAnchor != null ? currentAnchor.passageTitle : null));
                if(currentAnchor != null) {
                    Intent exampIntent = new Intent(mContext, CetReadingAnalysisQuestionActivity.class);
                    exampIntent.putExtra("exam_id", examId);
                    exampIntent.putExtra("exam_title", currentAnchor.passageTitle);
                    exampIntent.putExtra("data", currentAnchor.sectionCData);
                    exampIntent.putExtra("mode", mMode);
                    exampIntent.putExtra("id", cetInfoId);
                    startActivity(exampIntent);
                }
            }
        });
        return view;
    }

    /**
     * Picks the first anchor whose range holds the whole visible window: first visible row >=
     * start and first + count <= end. For example, with an anchor of start 10 and end 20, rows 12
     * to 17 (first 12, count 6, end 18) match, but first 12 with count 9 gives 21 and matches
     * nothing. Then the button slides in or out to match.
     */
    private void updateCurrentAnchor() {
        currentAnchor = null;
        int endI = mfirstVisibleItem + mvisibleItemCount;
        for (int i = 0; i < anchors.size(); i++) {
            Anchor a = anchors.get(i);
            if (mfirstVisibleItem >= a.start && endI <= a.end) {
                currentAnchor = a;
                break;
            }
        }

        // No passage fills the screen: slide the button right by its own width over 700 ms and
        // make it invisible when the slide ends. This is skipped if it is already hidden, so
        // repeated idle events don't replay the animation.
        if (currentAnchor == null) {
            if(back2TopIv.getVisibility() == View.VISIBLE) {
                TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mHiddenAction.setDuration(700);
                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        back2TopIv.setVisibility(View.INVISIBLE);
                    }
                });
                back2TopIv.startAnimation(mHiddenAction);
            }
        } else {
            // A passage fills the screen: slide the button in from the right. It is made visible
            // at animation start so it is drawn while it moves.
            if (currentAnchor != null) {
                if (back2TopIv.getVisibility() != View.VISIBLE) {
                    TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    mShowAction.setDuration(700);
                    mShowAction.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            back2TopIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });
                    back2TopIv.startAnimation(mShowAction);
                }
            }
        }
        Log.d(TAG, "updateCurrentAnchor... currentAnchor:" + currentAnchor);
    }

    /**
     * Rebinds visible rows each time the screen returns, so the rows are redrawn after the user
     * comes back from a question or passage screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    public void onShowAnswer() {
        changeMode(MODE_CHECKANSWER);
        refreshData();
    }

    public void onHideAnswer() {
        changeMode(MODE_NORMAL);
        refreshData();
    }

    /**
     * adapter stays null until initData runs at the end of the load chain, so earlier calls do
     * nothing.
     */
    private void refreshData() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the rows from dataBean. For each section it adds a SectionSplit and a
     * ReadingSectionTitle (both only after the first section), then, per passage, a PassageTitle
     * followed by rows that depend on the content type. Question rows are recorded in
     * mEachQuestionPosition, and "4choose1" passages also get an Anchor.
     */
    private void initData() {
        Log.d(TAG, "init...  examId:" + examId);
        adapter = new ExamListViewAdapter();
        examListView.setAdapter(adapter);
        examListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Pinnedheaderlistview 绑定滚动事件
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The current passage is worked out only when scrolling stops, not on every scroll
                // frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    updateCurrentAnchor();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mfirstVisibleItem = firstVisibleItem;
                mvisibleItemCount = visibleItemCount;
                mtotalItemCount = totalItemCount;
                // 滚动时一直调用，直到停止滚动时才停止调用
                view.getChildAt(firstVisibleItem);
                Log.e(TAG, "firstVisibleItem=" + firstVisibleItem + ";\n" + "visibleItemCount=" + visibleItemCount + ";\n" + "totalItemCount=" + totalItemCount + ";\n");
                // Lets the list move or refresh its pinned header for the new first visible row.
                if (view instanceof PinnedHeaderListView) {
                    ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
                }
            }
        });

        anchors.clear();

        CetReadBean bean = this.dataBean;

        // With no parsed paper the adapter is already attached but shows whatever items holds.
        if (bean == null) {
            KToast.show(mContext, "无法解析,阅读bean为空");
            return;
        }

        for (int sectionCount = 0; sectionCount < bean.sections.size(); ++sectionCount) {
            CetReadBean.Section section = bean.sections.get(sectionCount);

            // The split row takes the previous section's title and index, so the pinned header
            // keeps that section until the next section's title row scrolls up.
            // pinnedIsSectionSplit is set on that row through the base type.
            if (sectionCount > 0) {
                SectionSplit sectionSplit = new SectionSplit();
                sectionSplit.pinnedTitle = bean.sections.get(sectionCount - 1).name;
                sectionSplit.pinnedIndex = sectionCount - 1;
                items.add(sectionSplit);
                ((ListBaseBean) items.get(items.size() - 1)).pinnedIsSectionSplit = true;
            }

            ReadingSectionTitle rst = new ReadingSectionTitle();
            rst.title = section.name;
            rst.dirTitle = section.nameDirections;
            rst.directionText = section.directions;
            rst.index = sectionCount;
            rst.pinnedTitle = section.name;
            rst.pinnedIndex = sectionCount;
            // The first section gets no title row of its own; the pinned header shows its name
            // instead.
            if (sectionCount > 0) {
                items.add(rst);
            }

            for (CetReadBean.Section.Passage passage : section.passages) {

                PassageTitle pt = new PassageTitle();
                pt.pinnedTitle = section.name;
                pt.pinnedIndex = sectionCount;
                pt.passageTitle = passage.passageName;
                pt.passageDirectionText = passage.passageDirections;
                items.add(pt);

                CetReadBean.Section.Passage.Content content = passage.content;
                // A "completion" passage shares one word bank (content.answers) across all its
                // questions, so every question row gets the same options list.
                if (content.contentType.equals("completion")) {

                    for (CetReadBean.Section.Passage.Content.Question q : content.questions) {
                        ReadingQuestionA rq = new ReadingQuestionA();
                        rq.questionText = q.questionBody;
                        rq.number = q.number;
                        rq.options = (ArrayList) content.answers;
                        rq.type = content.contentType;
                        rq.sectionId = sectionCount;
                        rq.pinnedTitle = section.name;
                        rq.pinnedIndex = sectionCount;
                        items.add(rq);
                        // 记录列表位置
                        mEachQuestionPosition.put(rq.number, items.size() - 1);
                    }
                } else if (content.contentType.equals("match")) {

                    // For "match" passages, choice texts and translations are collected once in
                    // the same order, so index i of options and translations belong to the same
                    // choice; all questions of the passage share both lists.
                    ArrayList<CharSequence> options = new ArrayList<>();
                    ArrayList<CharSequence> translations = new ArrayList<>();
                    for (CetReadBean.Section.Passage.Content.Choice choice : content.choices) {
                        options.add(choice.answer);
                        translations.add(choice.translation);
                    }

                    for (CetReadBean.Section.Passage.Content.Question question : content.questions) {
                        ReadingQuestionA rq = new ReadingQuestionA();
                        rq.questionText = question.questionBody;
                        rq.number = question.number;
                        rq.options = options;
                        rq.translations = translations;
                        rq.type = content.contentType;
                        rq.sectionId = sectionCount;
                        rq.pinnedTitle = section.name;
                        rq.pinnedIndex = sectionCount;
                        items.add(rq);

                        // 记录列表位置
                        mEachQuestionPosition.put(rq.number, items.size() - 1);
                    }
                } else if (content.contentType.equals("4choose1")) {

                    // The anchor covers the passage body: start is the index of its first
                    // paragraph row and end is the size after the PassageSplit, giving the
                    // half-open range [start, end). Paragraphs whose English text is blank get no
                    // row, and without passageContents start equals end.
                    Anchor anchor = new Anchor();
                    anchor.start = items.size();
                    anchor.secionId = sectionCount;
                    anchor.passageTitle = passage.passageName;
                    anchor.sectionCData = new ReadingSectionC();
                    if (passage.passageContents != null) {
                        for (CetReadBean.Section.Passage.PassageContent passageContent : passage.passageContents) {
                            ReadingPassageParagraph pp = new ReadingPassageParagraph();
                            pp.text = passageContent.english;
                            pp.chineseText = passageContent.chinese;
                            if (!Utils.isNull2(pp.text)) {
                                pp.pinnedTitle = section.name;
                                pp.pinnedIndex = sectionCount;
                                items.add(pp);
                            }
                        }
                        PassageSplit passageSplit = new PassageSplit();
                        passageSplit.pinnedTitle = section.name;
                        passageSplit.pinnedIndex = sectionCount;
                        items.add(passageSplit);
                    }
                    anchor.end = items.size();
                    anchors.add(anchor);

                    // For each question this adds the question row, one option row per answer, and
                    // an AddCardBean row keyed by the number for its analysis cards. The question
                    // and its options are also stored in the anchor's map for the passage screen.
                    ReadingQuestionB readingQuestionB;
                    for (CetReadBean.Section.Passage.Content.Question question : content.questions) {
                        final ExamAnswerBean answer = getAnswer(question.number);
                        readingQuestionB = new ReadingQuestionB();
                        readingQuestionB.questionText = question.questionBody;
                        readingQuestionB.number = question.number;
                        readingQuestionB.sectionId = sectionCount;
                        // With no correct answer for this number, rightAnswer and analysisText
                        // stay null.
                        if (answer != null) {
                            readingQuestionB.rightAnswer = answer.answerText;
                            readingQuestionB.analysisText = answer.analysiseText;

                        }

                        readingQuestionB.pinnedTitle = section.name;
                        readingQuestionB.pinnedIndex = sectionCount;
                        items.add(readingQuestionB);

                        // 记录列表位置
                        mEachQuestionPosition.put(readingQuestionB.number, items.size() - 1);

                        List<ReadingOption> optionsABCD = new ArrayList<>();
                        for (int optionCount = 0; optionCount < question.answers.size(); optionCount++) {
                            CharSequence answerBody = question.answers.get(optionCount);
                            ReadingOption option = new ReadingOption();
                            // seq holds the letter from Utils.getLetter for this index, and the
                            // displayed text prefixes the same letter; grading in getView compares
                            // seq with the stored user and correct answers.
                            option.optionText = Utils.getLetter(optionCount) + ". " + answerBody;
                            option.index = optionCount;
                            option.questionNumber = question.number;
                            option.seq = Utils.getLetter(optionCount);

                            if (answer != null) {
                                option.rightAnswer = answer.answerText;
                            }
                            option.pinnedTitle = section.name;
                            option.pinnedIndex = sectionCount;
                            items.add(option);
                            optionsABCD.add(option);
                        }
                        AddCardBean addCardBean = new AddCardBean();
                        addCardBean.setId(question.number);
                        addCardBean.pinnedTitle = section.name;
                        addCardBean.pinnedIndex = sectionCount;
                        items.add(addCardBean);
                        anchor.sectionCData.questions.put(readingQuestionB, optionsABCD);
                    }
                }
            }
        }

        // Scans from the end for the last question row, either type, and stores its number under a
        // per-exam key; the loop stops at the first match.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object o = items.get(i);
            if (o instanceof ReadingQuestion) {
                ReadingQuestion rq = (ReadingQuestion) o;
                // 保存最后一题的题号
                Utils.saveInteger(mContext, "LAST_Q_NUMBER_EXAM_" + examId, rq.number);
                break;
            }
        }
    }

    /**
     * Holds MD5 hashes of toggled texts, not the texts themselves.
     */
    private List<String> clickedTexts = new ArrayList<String>();

    /**
     * Hashes the text first, so callers pass the raw text and lookups match what onTextClicked
     * stored.
     */
    private boolean isTextClicked(String md5) {
        md5 = MD5Calculator.calculateMD5(md5);
        return clickedTexts.contains(md5);
    }

    /**
     * Toggles membership: calling twice with the same text removes its hash again.
     */
    private void onTextClicked(String md5) {
        md5 = MD5Calculator.calculateMD5(md5);
        if (clickedTexts.contains(md5)) {
            clickedTexts.remove(md5);
        } else {
            clickedTexts.add(md5);
        }
    }

    /**
     * Base for the row beans; pinnedTitle and pinnedIndex tell the pinned header which section
     * title to show and which section index to open from it.
     */
    public static class ListBaseBean {
        protected int pinnedIndex;
        protected String pinnedTitle;
        protected boolean pinnedIsSectionSplit = false;
    }

    /**
     * index is the section's position in the paper and is passed to the full-analysis screen.
     */
    public static class ReadingSectionTitle extends ListBaseBean {
        int index = 0;
        String title;
        String dirTitle;
        String directionText;
    }

    public static class PassageTitle extends ListBaseBean {
        String passageTitle;
        String passageDirectionText;
    }

    public static class ReadingPassageParagraph extends ListBaseBean {
        String text;
        String chineseText;
    }

    /**
     * Common base of the two question row types; number is the key into the answer, user answer,
     * analysis and position maps.
     */
    public static class ReadingQuestion extends ListBaseBean implements Serializable {
        int number;
        String questionText;
        String rightAnswer;
        String analysisText;
        int sectionId;
    }

    /**
     * Row for "completion" and "match" questions, whose choices open in a separate screen; type
     * holds the content type and picks the arrow rotation and the screen to open.
     */
    public static class ReadingQuestionA extends ReadingQuestion {
        public ArrayList<CharSequence> options = new ArrayList<CharSequence>();
        public ArrayList<CharSequence> translations = new ArrayList<CharSequence>();
        public String type;
    }

    /**
     * Row for "4choose1" questions; their choices follow as separate ReadingOption rows.
     */
    public static class ReadingQuestionB extends ReadingQuestion {
    }

    /**
     * index and questionNumber default to -1 until initData sets them, tying each option row to
     * its question.
     */
    public static class ReadingOption extends ListBaseBean implements Serializable {
        int index = -1;
        CharSequence optionText;
        int questionNumber = -1;
        // option letter, e.g. "A"
        String seq = "";
        String rightAnswer;
    }

    /**
     * Spacer row after a passage's paragraphs; getView gives it 26 dp of top padding.
     */
    public static class PassageSplit extends ListBaseBean {
    }

    /**
     * Spacer row between sections; it carries the previous section's pinned title.
     */
    public static class SectionSplit extends ListBaseBean {
    }

    /**
     * Item range [start, end) of one "4choose1" passage's paragraphs plus the data needed to open
     * that passage on its own.
     */
    class Anchor {
        int start;
        int end;
        int secionId;
        String passageTitle;
        ReadingSectionC sectionCData = null;

        @Override
        public String toString() {
            return "anchor [section:" + this.secionId + ", " + this.start + ", " + this.end + "]";
        }
    }

    /**
     * Adapter over items. Rows are told apart by bean class, and getItemViewType keeps recycled
     * views within a row kind, so each branch of getView can cast a reused convertView to its own
     * layout.
     */
    class ExamListViewAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
        public ExamListViewAdapter() {
        }

        public int getCount() {
            return items.size();
        }

        /**
         * Matches the ten values 0 to 9 that getItemViewType returns; the two must agree or
         * ListView recycling can hand a row the wrong layout.
         */
        public int getViewTypeCount() {
            // 10个item类型
            return 10;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return items.size();
        }

        /**
         * The order of checks matters only for subclasses; ReadingQuestionA and ReadingQuestionB
         * each get their own type, and any class not listed falls to 9.
         */
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof ReadingSectionTitle) {
                return 0;
            } else if (obj instanceof PassageTitle) {
                return 1;
            } else if (obj instanceof ReadingPassageParagraph) {
                return 2;
            } else if (obj instanceof ReadingQuestionA) {
                return 3;
            } else if (obj instanceof ReadingQuestionB) {
                return 4;
            } else if (obj instanceof ReadingOption) {
                return 5;
            } else if (obj instanceof PassageSplit) {
                return 6;
            } else if (obj instanceof SectionSplit) {
                return 7;
            } else if (obj instanceof AddCardBean) {
                return 8;
            } else {
                return 9;
            }
        }

        /**
         * Inflates a layout only when no recycled view is given, then binds the row. Because views
         * are reused, every state a branch sets (visibility, listeners, colors, rotation) is set
         * again on each bind; for example, the ReadingQuestionA branch resets listeners and
         * rotation in both modes.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final boolean isAnswerRight;
            View rootView = convertView;

            Object obj = getItem(position);
            int type = getItemViewType(position);
            String userChoice;

            if (obj instanceof ReadingSectionTitle) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_analysis_section_title_layout, null);
                }

                final ReadingSectionTitle sectionTitle = (ReadingSectionTitle) obj;

                ((TextView) rootView.findViewById(R.id.exam_reading_section_title)).setText(sectionTitle.title);

                View fullAnalysis = rootView.findViewById(R.id.see_full_analysis);
                if (mHasFullAnalysis) {
                    fullAnalysis.setVisibility(View.VISIBLE);
                } else {
                    fullAnalysis.setVisibility(View.GONE);
                }
                // Opens the full-analysis screen at this section's index and increments the
                // matching usage counter.
                fullAnalysis.setOnClickListener(v -> {
                    Utils.startFullAnalysisListenReadActivity(mContext, getIntent().getStringExtra("title"), mAnalysisUrl, sectionTitle.index);
                    uploadEvent();
                });

            } else if (obj instanceof PassageTitle) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.exam_reading_passage_title_layout, null);
                }
                PassageTitle pt = (PassageTitle) obj;
                TextView pttview = (TextView) rootView.findViewById(R.id.exam_reading_passage_title);
                // Title and direction text are hidden when blank, so a passage without them takes
                // no space.
                if (Utils.isNull2(pt.passageTitle)) {
                    pttview.setVisibility(View.GONE);
                } else {
                    pttview.setText(pt.passageTitle);
                    pttview.setVisibility(View.VISIBLE);
                }

                TextView ptview = (TextView) rootView.findViewById(R.id.exam_reading_passage_text);
                if (Utils.isNull2(pt.passageDirectionText)) {
                    ptview.setVisibility(View.GONE);
                } else {
                    ptview.setVisibility(View.VISIBLE);
                    ptview.setText(pt.passageDirectionText);
                }
            } else if (obj instanceof ReadingPassageParagraph) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_paragraph_layout, null);
                }
                final ReadingPassageParagraph rpp = (ReadingPassageParagraph) obj;
                TextView textView = (TextView) rootView.findViewById(R.id.exam_reading_paragraph_text);
                SpannableStringBuilder style = new SpannableStringBuilder(rpp.text);
                textView.setText(style);
                // Translation button: on tap it opens a NoticeWindow with the Chinese text at the
                // button's window position, toggles that text in clickedTexts and increments a
                // click counter.
                final View textView3 = rootView.findViewById(R.id.exam_reading_question_answer);
                if (Utils.isNull2(rpp.chineseText)) {
                    textView3.setVisibility(View.GONE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
                // Enlarges the button's touch area beyond its drawn bounds.
                Utils.expandViewTouchDelegate(textView3, 12, 48, 48, 48);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeWindow noticeWindow = new NoticeWindow();
                        int[] location = new int[2];
                        textView3.getLocationInWindow(location);
                        try {
                            noticeWindow.initWindow(location[0], location[1], mContext, rpp.chineseText, textView3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onTextClicked(rpp.chineseText);
                        Utils.addIntegerTimesAsync(mContext, "test-translation-click", 1);
                    }
                });
                if (mMode == MODE_CHECKANSWER) {
                    textView3.setVisibility(View.GONE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
            } else if (obj instanceof ReadingQuestionA) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_question_analysis_layout, null);
                }
                final ReadingQuestionA rq = (ReadingQuestionA) obj;

                // May be null when the correct answers have no entry for this number; the click
                // handler and grading below check for that.
                final ExamAnswerBean answer = getAnswer(rq.number);
                Log.d(TAG, "position:" + position + ", answer:" + answer);
                ((TextView) rootView.findViewById(R.id.exam_reading_question_text)).setText(rq.questionText);

                TextView numbtView = (TextView) rootView.findViewById(R.id.exam_reading_question_number);
                numbtView.setText("Q." + rq.number);
                numbtView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));


                ImageView extendsIv = (ImageView) rootView.findViewById(R.id.exam_reading_section_expandiv);
                extendsIv.setVisibility(View.VISIBLE);
                extendsIv.setImageResource(R.drawable.icon_detail_show_more);
                extendsIv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);

                // Arrow points right (0) for "completion" and down (270) for "match"; check mode
                // resets it to 0.
                if (rq.type.equals("completion")) {
                    extendsIv.setRotation(0);
                } else if (rq.type.equals("match")) {
                    extendsIv.setRotation(270);
                }

                TextView answerTextV = (TextView) rootView.findViewById(R.id.exam_reading_question_answer);
                // Used only in normal mode: opens ExampQuestionAActivity for "completion" or
                // ExampQuestionBActivity for "match" with the options, number and correct answer.
                // A missing correct answer shows a toast instead, and any other type does nothing.
                View.OnClickListener clk = new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (answer == null) {
                            KToast.show(mContext, "试题格式错误,没有" + rq.number + "题答案," +
                                    "请重新打开");
                            return;
                        }
                        Intent examIntent = null;
                        if (rq.type.equals("completion")) {
                            examIntent = new Intent(mContext, ExampQuestionAActivity.class);
                            examIntent.putCharSequenceArrayListExtra("options", rq.options);
                        } else if (rq.type.equals("match")) {
                            examIntent = new Intent(mContext, ExampQuestionBActivity.class);
                            examIntent.putCharSequenceArrayListExtra("options", rq.options);
                        } else {
                            return;
                        }

                        examIntent.putExtra("exam_id", examId);
                        examIntent.putExtra("exam_qid", rq.number);
                        examIntent.putExtra("exam_answer", answer.answerText);
                        startActivity(examIntent);
                    }
                };

                // The stored letter is turned into an index into the shared options through
                // CetDataUtils.optionCharToInt, so the row can show the chosen text next to the
                // letter.
                userChoice = mUserAnswers.get(rq.number, "");
                String useTextA = "";
                if (!userChoice.isEmpty()) {
                    useTextA = rq.options.get(CetDataUtils.optionCharToInt(userChoice)).toString();
                }

                // Unanswered, or no option text for the letter: show the hint in color_6 instead
                // of a choice.
                if (Utils.isNull2(userChoice) || Utils.isNull2(useTextA)) {
                    answerTextV.setText(getString(R.string.exam_complation_hint));

                    answerTextV.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                } else {
                    answerTextV.setText(userChoice + ". " + useTextA);

                    answerTextV.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                }

                View mRightAnswerLayout = rootView.findViewById(R.id.exam_right_answer_layout);
                // Check mode: the row stops opening the choice screen, shows the correct answer
                // and rebuilds the analysis cards from scratch, since a recycled row may still
                // hold another question's cards.
                if (mMode == MODE_CHECKANSWER) {
                    answerTextV.setOnClickListener(null);
                    extendsIv.setOnClickListener(null);
                    extendsIv.setRotation(0);

                    mRightAnswerLayout.setVisibility(View.VISIBLE);
                    TextView rightAnswer = (TextView) mRightAnswerLayout.findViewById(R.id.exam_q_right_answer);

                    if (rightAnswer != null && answer != null) {
                        rightAnswer.setText("正确答案: " + " " + answer.answerText);
                    }
                    LinearLayout freeCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_analysis);
                    freeCardLayout.removeAllViews();
                    // A question without explanation data shows no cards. A still-null map
                    // throws NullPointerException here.
                    CetAnalysisBean bean = mCetAnalysisBeanSparseArray.get(rq.number);
                    if (bean != null) {
                        for (CetAnalysisBean cetAnalysisBean : bean.extra) {
                            CetDataUtils.createFullAnalysisView(mContext, freeCardLayout, cetAnalysisBean, 5);
                        }
                    }

                    // Expanded or collapsed state lives on the analysis bean's isOpen, not on the
                    // view, so it survives recycling; collapsed means a height of 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) freeCardLayout.getLayoutParams();
                    View analysisExpand = mRightAnswerLayout.findViewById(R.id.word_result_expand);
                    if (bean != null && bean.isOpen) {
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        analysisExpand.setRotation(-180f);
                    } else {
                        layoutParams.height = 0;
                        analysisExpand.setRotation(0f);
                    }
                    freeCardLayout.setLayoutParams(layoutParams);
                    // Wraps the layout so ObjectAnimator can animate its "height" property, which
                    // it drives through the wrapper's setter.
                    ExpandRlEncapsulation stateHolder = new ExpandRlEncapsulation(freeCardLayout);
                    mRightAnswerLayout.findViewById(R.id.exam_q_answer_explain).setOnClickListener(view -> {
                        if (bean == null) {
                            return;
                        }
                        if (!bean.isOpen) {
                            // Opening animates from the current height to the full measured height
                            // while the arrow turns from 0 to -180 degrees, both over 200 ms.
                            ObjectAnimator open = ObjectAnimator.ofInt(stateHolder, "height", freeCardLayout.getHeight(), getExchangeViewHeight(freeCardLayout)).setDuration(200);
                            ObjectAnimator arrow = ObjectAnimator.ofFloat(analysisExpand, "rotation", 0, -180).setDuration(200);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(open, arrow);
                            set.start();
                            bean.isOpen = true;
                        } else {
                            ObjectAnimator open = ObjectAnimator.ofInt(stateHolder, "height", freeCardLayout.getHeight(), 0).setDuration(200);
                            ObjectAnimator arrow = ObjectAnimator.ofFloat(analysisExpand, "rotation", -180, 0).setDuration(200);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(open, arrow);
                            set.start();
                            bean.isOpen = false;
                        }
                    });

                    extendsIv.setVisibility(View.VISIBLE);
                    // Right only when the chosen letter maps to option text, a non-blank correct
                    // answer exists and the letters are equal. For example, a user answer "B" with
                    // answer "B" shows the green tick, while an unanswered question falls to the
                    // wrong branch and turns red.
                    isAnswerRight = (!Utils.isNull2(useTextA) && answer != null && !Utils.isNull2(answer.answerText) && userChoice != null && userChoice.equals(answer.answerText));
                    if (isAnswerRight) {
                        extendsIv.setImageResource(R.drawable.exam_answer_right);
                        extendsIv.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        numbtView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_14));
                        answerTextV.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_14));
                        extendsIv.setImageResource(R.drawable.exam_answer_wrong);
                        extendsIv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_14), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    answerTextV.setOnClickListener(clk);
                    extendsIv.setOnClickListener(clk);
                    Utils.expandViewTouchDelegate(extendsIv, 48, 48, 48, 48);
                    mRightAnswerLayout.setVisibility(View.GONE);
                }

            } else if (obj instanceof ReadingQuestionB) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_question_b_layout, null);
                }
                final ReadingQuestionB rq = (ReadingQuestionB) obj;
                final ExamAnswerBean answer = getAnswer(rq.number);

                ((TextView) rootView.findViewById(R.id.exam_reading_question_text)).setText(rq.questionText);

                ((TextView) rootView.findViewById(R.id.exam_reading_question_number)).setText("Q. " + rq.number);

                // The choice button of "4choose1" question rows is hidden in both modes; their
                // options are separate rows.
                View choiceBtn = rootView.findViewById(R.id.exam_reading_question_answer);
                if (mMode == MODE_CHECKANSWER) {
                    choiceBtn.setVisibility(View.GONE);
                } else {
                    choiceBtn.setVisibility(View.GONE);
                }

            } else if (obj instanceof ReadingOption) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_analysis_reading_option_layout, null);
                }
                final ReadingOption option = (ReadingOption) obj;
                ExamAnswerBean answer = getAnswer(option.questionNumber);
                ExamOptionLayout mExamOptionLayout = (ExamOptionLayout) rootView.findViewById(R.id.exam_reading_option_layout);
                mExamOptionLayout.setInit(mContext);
                // Bottom margin is 5 dp before the card row that ends a question and 10 dp between
                // options; the last list row keeps whatever margin it had.
                if (position < getCount() - 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            mExamOptionLayout.getLayoutParams();
                    if (getItem(position + 1) instanceof AddCardBean) {
                        int bottom = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                        layoutParams.setMargins(0, 0, 0, bottom);
                    } else {
                        int bottom = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        layoutParams.setMargins(0, 0, 0, bottom);
                    }
                    mExamOptionLayout.setLayoutParams(layoutParams);
                }
                ((TextView) mExamOptionLayout.findViewById(R.id.exam_reading_option_text)).setText(option.optionText);
                // Check mode picks one state per option. Chosen and correct gives setRight, chosen
                // and wrong gives setWrong, another option chosen while this one is correct gives
                // setNotSelectRight, and nothing chosen while this one is correct gives
                // setNotFinish. For example, with answer "C" and user "A", row A is wrong, row C
                // is not-selected-right, and B and D stay plain.
                if (mMode == MODE_CHECKANSWER) {
                    // A toast appears each time such a row binds, and the option is left plain.
                    if (answer == null) {
                        KToast.show(mContext, "试题格式错误,没有" +
                                option.questionNumber + "题答案," +
                                "请重新打开");
                        mExamOptionLayout.setInit(mContext);
                    } else if (mUserAnswers.get(option.questionNumber, "").equals(option.seq) &&
                            option.seq.equals(answer.answerText)) {
                        mExamOptionLayout.setRight(mContext);
                    } else if (mUserAnswers.get(option.questionNumber, "").equals(option.seq) &&
                            !option.seq.equals(answer.answerText)) {
                        mExamOptionLayout.setWrong(mContext);
                    } else if (!mUserAnswers.get(option.questionNumber, "").isEmpty() &&
                            option.seq.equals(answer.answerText)) {
                        mExamOptionLayout.setNotSelectRight(mContext);
                    } else if (mUserAnswers.get(option.questionNumber, "").isEmpty() &&
                            option.seq.equals(answer.answerText)) {
                        mExamOptionLayout.setNotFinish(mContext);
                    } else {
                        mExamOptionLayout.setInit(mContext);
                    }
                    mExamOptionLayout.setOnClickListener(null);
                }
            } else if (obj instanceof PassageSplit) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_passagesplit_layout, null);
                }
                // Adds 26 dp above the split to separate the passage from its questions.
                int topMargin = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                rootView.findViewById(R.id.passagesplit_parent).setPadding(0, topMargin, 0, 0);
            } else if (obj instanceof SectionSplit) {
                if (rootView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    rootView = layoutInflater.inflate(R.layout.cet_reading_analysis_sectionsplit_layout, parent, false);
                }
            } else if (obj instanceof AddCardBean) {
                // Built in code rather than inflated. Old cards are removed on every bind because
                // a recycled row may still hold another question's cards.
                if (rootView == null) {
                    rootView = new LinearLayout(mContext);
                }
                LinearLayout viewRoot = (LinearLayout) rootView;
                int padding = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                viewRoot.setPadding(padding, 0, padding, 0);
                viewRoot.removeAllViews();
                viewRoot.setOrientation(LinearLayout.VERTICAL);
                viewRoot.setLayoutParams(new AbsListView.LayoutParams(AbsListView
                        .LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                // A question number with no entry in the analysis map gets an empty card row.
                CetAnalysisBean bean = mCetAnalysisBeanSparseArray.get(((AddCardBean) obj).getId());
                if (bean != null) {
                    for (CetAnalysisBean cetAnalysisBean : bean.extra) {
                        CetDataUtils.createFullAnalysisView(mContext, viewRoot, cetAnalysisBean, 5);
                    }
                }
            }

            return rootView;
        }

        /**
         * Returns 0 for an empty list or a negative position, 2 when the next row's section title
         * differs (see isMove), and 1 otherwise.
         */
        @Override
        public int getPinnedHeaderState(int position) {
            if (getCount() == 0 || position < 0) {
                return 0;
            } else if (isMove(position)) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * Sets the header title and full-analysis button from the row at position; a row with an
         * empty title leaves the header as it was. The button opens the row's pinnedIndex, which
         * for a SectionSplit is the previous section, matching its title.
         */
        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {

            ListBaseBean baseBean = (ListBaseBean) getItem(position);

            String title = baseBean.pinnedTitle;

            if (!TextUtils.isEmpty(title)) {
                ((TextView) header.findViewById(R.id.exam_reading_section_title)).setText(title);

                View fullAnalysis = header.findViewById(R.id.see_full_analysis);
                if (mHasFullAnalysis) {
                    fullAnalysis.setVisibility(View.VISIBLE);
                } else {
                    fullAnalysis.setVisibility(View.GONE);
                }

                fullAnalysis.setOnClickListener(v -> {
                    Utils.startFullAnalysisListenReadActivity(mContext, getIntent().getStringExtra("title"), mAnalysisUrl, baseBean.pinnedIndex);
                    uploadEvent();
                });

            }

        }

        /**
         * True when this row and the next both have titles and they differ. Since a SectionSplit
         * carries the previous section's title, the change shows between that split and the next
         * section's title row. The last row always gives false.
         */
        private boolean isMove(int position) {
            if (position >= items.size() - 1) {
                return false;
            }
            ListBaseBean nextItem = (ListBaseBean) getItem(position + 1);
            ListBaseBean item = (ListBaseBean) getItem(position);
            if (null != nextItem && null != item) {

                String nextTitle = nextItem.pinnedTitle;
                String title = item.pinnedTitle;

                if (null != title && null != nextTitle && !title.equals(nextTitle)) {
                    return true;
                }

            }

            return false;
        }
    }

    /**
     * Questions of one passage mapped to their option rows; LinkedHashMap keeps them in paper
     * order, and Serializable lets the object travel in an intent extra.
     */
    public static class ReadingSectionC extends ListBaseBean implements Serializable {
        public LinkedHashMap<ReadingQuestionB, List<ReadingOption>> questions;

        public ReadingSectionC() {
            super();
            questions = new LinkedHashMap<ReadingQuestionB, List<ReadingOption>>();
        }
    }

    /**
     * Shows the progress dialog, then reads the cached result file whose name is the MD5 of
     * "cet_result_" plus cetInfoId. If the file is missing, only a toast is shown and nothing else
     * loads. Otherwise it parses the file synchronously and starts the analysis request, whose
     * success callback calls downloadQuestion.
     */
    private void handleAllCacheData() throws IOException, JSONException {
        showProgressDialog();
        String cachePath = OkHttpUtils.getInstance().getCachePath();
        File path = new File(cachePath + MD5Calculator.calculateMD5("cet_result_" + cetInfoId));
        if (!path.exists()) {
            KToast.show(mContext, "答案不存在, 请重新提交");
        } else {
            StringBuilder str = new StringBuilder();
            // Reads the whole file into text in 10 KB chunks before parsing it as one JSON object.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            int size;
            int BUFFER_SIZE = 1024 * 10;
            byte buffer[] = new byte[BUFFER_SIZE];
            while ((size = bis.read(buffer)) != -1) {
                str.append(new String(buffer, 0, size));
            }
            bis.close();
            JSONObject answerRootObject = new JSONObject(str.toString());
            // Expected shape: "list" holds an "answers" array of {"sectionName", "section":
            // [{"number", "answer"}]}. getJSONArray and getInt throw JSONException when a key is
            // missing, which sends onCreate to its toast and finish.
            JSONObject detail = answerRootObject.optJSONObject("list");
            JSONArray dataArray = detail.getJSONArray("answers");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                SectionChooseBean sectionChooseBean = new SectionChooseBean();
                sectionChooseBean.sectionName = obj.optString("sectionName");
                ArrayList<SectionChooseBean.SectionAnswerBean> sectionAnswerBeanArrayList = new ArrayList<>();
                sectionChooseBean.mBeanList = sectionAnswerBeanArrayList;
                JSONArray section = obj.getJSONArray("section");
                for (int j = 0; j < section.length(); ++j) {
                    JSONObject questionJson = section.getJSONObject(j);
                    SectionChooseBean.SectionAnswerBean bean = new SectionChooseBean.SectionAnswerBean();
                    bean.num = questionJson.getInt("number");
                    bean.status = questionJson.getInt("answer");
                    sectionAnswerBeanArrayList.add(bean);
                }
                mQuestionChooseBeanArrayList.add(sectionChooseBean);
            }
            // tbCetInfo gives the analysis URL, the paper URL, part, type and "answer", which is
            // itself a JSON string mapping question numbers to correct letters.
            JSONObject tbCetInfo = detail.optJSONObject("tbCetInfo");
            mAnalysisUrl = tbCetInfo.optString("analysisUrl");
            String realAnswers = tbCetInfo.optString("answer");
            downUrl = tbCetInfo.optString("downUrl");
            mPart = tbCetInfo.optString("part");
            mType = tbCetInfo.optInt("type");
            // Keys must be decimal question numbers, because Integer.parseInt throws on anything
            // else.
            JSONObject answerObj = new JSONObject(realAnswers);
            Iterator<String> keys = answerObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ExamAnswerBean mExamAnswerBean = new ExamAnswerBean();
                mExamAnswerBean.number = Integer.parseInt(key);
                mExamAnswerBean.answerText = answerObj.optString(key);
                mAnswerBeanList.put(mExamAnswerBean.number, mExamAnswerBean);
            }
            // "userAnswer" is also a JSON string, mapping question numbers to the letters the user
            // chose.
            JSONObject userAnswerResult = new JSONObject(detail.optString("userAnswer"));
            Iterator<String> answer = userAnswerResult.keys();
            while (answer.hasNext()) {
                String key = answer.next();
                mUserAnswers.put(Integer.parseInt(key), userAnswerResult.optString(key));
            }
            // Fetches the analysis with the cache tried first, cached under the URL's MD5. On
            // success the text is decrypted with the exam secret, exercises are parsed into the
            // analysis map, and only then is the paper requested, so the map is set before any row
            // binds. A network error shows only a toast.
            OkHttpUtils.get()
                    .url(mAnalysisUrl)
                    .build()
                    .cache(MD5Calculator.calculateMD5(mAnalysisUrl))
                    .cacheFirst(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KToast.show(mContext, "数据解析错误，请反馈");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String exercisesResult = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                                JSONObject root = new JSONObject(exercisesResult);
                                JSONArray exercisesArray = root.optJSONArray("exercises");
                                JSONArray passageArray = root.optJSONArray("fulltexts");
                                mHasFullAnalysis = passageArray != null;
                                mCetAnalysisBeanSparseArray = CetDataUtils.parseCetAnalysisToSparse(exercisesArray);
                                Log.e(TAG, "cetAnalysisBeanSparseArray.size()=" + mCetAnalysisBeanSparseArray.size());
                                downloadQuestion();

                            } catch (Exception e) {
                                KToast.show(mContext, "数据解析错误，请反馈");
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Fetches and decrypts the question paper, builds the list items and then jumps to the
     * requested question. The progress dialog is dismissed here on success, on a decrypt or
     * parse failure, and on a network error.
     */
    private void downloadQuestion() {
        OkHttpUtils.get()
                .url(downUrl)
                .build()
                .cache(MD5Calculator.calculateMD5(downUrl))
                .cacheFirst(true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        KToast.show(mContext, "数据解析错误，请反馈");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A decrypt failure is only logged; testString then stays as it was and
                        // the check below skips building the list.
                        try {
                            testString = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(testString)) {
                            try {
                                JSONObject Json = new JSONObject(testString);
                                dataBean = CetDataUtils.getRead(Json);
                                initData();
                                adapter.notifyDataSetChanged();
                                // 0 means no target; otherwise the stored question number is
                                // looked up as a list position, and an unknown number gives
                                // position 0.
                                if (position != 0) {
                                    examListView.setSelection(mEachQuestionPosition.get(position));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after success or a parse failure, so the dialog closes in both
                        // cases.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 测量布局在当前宽度下完全展开的高度
     */
    private int getExchangeViewHeight(LinearLayout lv) {
        int w = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY);
        // Height is left unspecified so the children report their natural height even when the
        // layout is collapsed to 0.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lv.measure(w, h);
        return lv.getMeasuredHeight();
    }

    /**
     * Chooses one of four usage counters from mPart ("read" or "listen") and mType (1 or 2); any
     * other combination records nothing.
     */
    private void uploadEvent() {
        switch (mPart) {
            case "read":
                switch (mType) {
                    case 1:
                        Utils.addIntegerTimesAsync(mContext, "cet4_readingsection_show", 1);
                        break;
                    case 2:
                        Utils.addIntegerTimesAsync(mContext, "cet6_readingsection_show", 1);
                        break;
                }
                break;
            case "listen":
                switch (mType) {
                    case 1:
                        Utils.addIntegerTimesAsync(mContext, "cet4_listeningsection_show", 1);
                        break;
                    case 2:
                        Utils.addIntegerTimesAsync(mContext, "cet6_listeningsection_show", 1);
                        break;
                }
                break;
        }
    }
}
