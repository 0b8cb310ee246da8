/*
 * Turns an ExamReadBean into one scrolling reading-exam screen. initData flattens sections,
 * passages, paragraphs, questions and options into the single `items` list, and
 * ExamListViewAdapter draws each entry by its class. Letters chosen on four-choice questions live
 * in userChoices_map: onResume loads them from DBManage, onOptionClicked toggles and saves them,
 * and mMode (normal or answer-checking) decides how every row is drawn. For four-choice passages
 * initData also records Anchor ranges of item positions. When scrolling stops, updateCurrentAnchor
 * finds the range that holds all visible rows and slides a floating button in or out; tapping it
 * opens that passage's questions in another activity.
 */
package com.velberia.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableRelativeLayout;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.exam.data.ExamAnswerBean;
import com.velberia.exam.data.ExamReadBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be built through createInstance, because onCreate reads exam_id and exam_title from the
 * arguments Bundle. Without arguments, getArguments() returns null and onCreate throws. initData
 * runs in onViewCreated, after onCreateView has set examListView, and onResume then reloads the
 * user's choices and redraws.
 */
public class ExamReadingFragment extends ExamBaseFragment {

    private static final String TAG = "ExamReading";

    /**
     * Values kept in mMode. In MODE_CHECKANSWER getView removes option and answer click handlers,
     * colours each question right or wrong, and shows the translation and analysis buttons.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_CHECKANSWER = 2;

    /**
     * Snapshot of the last onScroll callback, read by updateCurrentAnchor once scrolling goes
     * idle.
     */
    private int mfirstVisibleItem;
    private int mvisibleItemCount;
    private int mtotalItemCount;

    private int mMode = MODE_NORMAL;

    private ListView examListView;
    /**
     * Set in onAttach and used only to build the adapter; rows and dialogs use mContext from the
     * base class.
     */
    private Context context;
    private ExamListViewAdapter adapter;
    private ExamReadBean dataBean;
    private int examId;
    private String examTitle;

    /**
     * Passed to DBManage.saveExamUserChoice as the question type of every choice saved here.
     */
    public static final String TYPE = "READING";
    /**
     * Created on the first tap of an analysis link in check mode and then reused, so the jump
     * button inside the popup can close the same window.
     */
    private NoticeWindow mNoticeWindow;

    /**
     * Half-open range [start, end) of item positions covering the paragraph rows and split row of
     * one four-choice passage. The question rows that follow are outside it. The passage title and
     * its questions travel with it, for the activity started by the floating button.
     */
    class Anchor {
        int start;
        int end;
        String passageTitle;//专门针对四选一
        int secionId;
        ReadingSectionC sectionCData = null;

        @Override
        public String toString() {
            // Used only in log output.
            return "anchor [section:" + secionId + ", " + start + ", " + end + "]";
        }
    }

    private View back2TopIv;

    /**
     * Raw list of row objects in display order. An adapter position is an index into this list,
     * and the Anchor ranges point into it as well.
     */
    private List items = new ArrayList();

    private List<String> expandTitleList = new ArrayList<>();

    /**
     * Header row for a section. The adapter shows title and directionText; dirTitle is filled by
     * initData but not drawn.
     */
    public static class ReadingSectionTitle {
        String title;
        String dirTitle;
        String directionText;
    }

    /**
     * Passage header row. Either text is hidden when Utils.isNull2 returns true for it.
     */
    public static class PassageTitle {
        String passageTitle;
        String passageDirectionText;
    }

    /**
     * One English paragraph of a four-choice passage. chineseText is shown in a popup from the
     * row's translation button.
     */
    public static class ReadingPassageParagraph {
        String text;
        String chineseText;
    }

    /**
     * Shared fields of both question row kinds. It is Serializable so ReadingQuestionB keys inside
     * ReadingSectionC can be put into an Intent.
     */
    public static class ReadingQuestion implements Serializable {
        int number;
        String rightAnswer;
        int sectionId;
        String analysisText;
        String questionText;
    }

    /**
     * Row for both "completion" and "match" passages. type holds the content type, which picks the
     * arrow rotation, the target activity and the popup style. For match passages, options and
     * translations are one list pair shared by every question of the passage. For completion
     * passages, translations stays empty.
     */
    public static class ReadingQuestionA extends ReadingQuestion {
        ArrayList<CharSequence> options = new ArrayList<CharSequence>();
        ArrayList<CharSequence> translations = new ArrayList<CharSequence>();
        String type;
    }


    /**
     * Four-choice question row. Its options follow it in items as separate ReadingOption rows.
     */
    public static class ReadingQuestionB extends ReadingQuestion { }

    /**
     * The LinkedHashMap keeps questions in the order initData put them in. Keys match by identity,
     * since neither question class overrides equals or hashCode.
     */
    public static class ReadingSectionC implements Serializable {
        public LinkedHashMap<ReadingQuestionB, List<ReadingOption>> questions = new LinkedHashMap();

    }

    /**
     * index and questionNumber stay -1 until initData fills them. seq is the letter from
     * Utils.getLetter(index), and it is the value compared with saved choices and with answerText.
     */
    public static class ReadingOption implements Serializable {
        CharSequence optionText;
        int index = -1;
        int questionNumber = -1;
        String rightAnswer;
        String seq = "";
    }

    /**
     * Marker rows with no data; only their class matters to getItemViewType.
     */
    public static class PassageSplit { }

    public static class SectionSplit { }

    /**
     * Stores the id and title under the Bundle keys that onCreate reads back.
     */
    public static ExamReadingFragment createInstance(int examId, String examTitle) {
        ExamReadingFragment fragment = new ExamReadingFragment();
        Bundle bd = new Bundle();
        bd.putInt("exam_id", examId);
        bd.putString("exam_title", examTitle);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // initData calls getReading again before building rows, so this early value is replaced.
        dataBean = getReading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment carries arguments, as set by createInstance.
        examId = getArguments().getInt("exam_id");
        examTitle = getArguments().getString("exam_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.exam_reading_fragment_layout, container, false);
        examListView = (ListView)rootView.findViewById(R.id.exam_reading_listview);
        back2TopIv = rootView.findViewById(R.id.back2top);
        TextView back2TopTv = (TextView)rootView.findViewById(R.id.back2topTv);
        // Acts only while an anchor is current, that is, while every visible row lies inside one
        // four-choice passage. It sends that passage's title, its serialized questions and
        // options, and the current mode.
        back2TopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "on click currentAnchor:" + currentAnchor);

                if (currentAnchor != null) {

                    Log.d(TAG, "on click currentAnchor.passageTitle:" + currentAnchor.passageTitle);

                    Intent intent = new Intent(mContext, ExamReadingQuestionActivity.class);
                    intent.putExtra("exam_id", examId);
                    intent.putExtra("exam_title", currentAnchor.passageTitle);
                    intent.putExtra("data", currentAnchor.sectionCData);
                    intent.putExtra("mode", mMode);
                    startActivity(intent);
                }


            }
        });

        examListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE. The anchor is recomputed
                // once the list settles, not on every scroll frame.
                if (scrollState == 0) {

                    updateCurrentAnchor();

                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {

                // onScroll fires many times per fling, so it only records the values for the idle
                // handler.
                mfirstVisibleItem = firstVisibleItem;
                mvisibleItemCount = visibleItemCount;
                mtotalItemCount = totalItemCount;
            }
        });
        return rootView;
    }

    /**********************************update currentAnchor **********************************/

    private Anchor currentAnchor = null;
    /**
     * Filled by initData in item order, one per four-choice passage. The ranges never overlap,
     * because each start is taken after the previous end.
     */
    private List<Anchor> anchors = new ArrayList<>();

    private void updateCurrentAnchor() {

        // Reset first, so a window that matches no anchor leaves the floating button with nothing
        // to open.
        currentAnchor = null;

        // Exclusive end of the visible window. For example, first 6 with 5 visible gives 11,
        // covering positions 6 to 10.
        int lastVisibleItem = mfirstVisibleItem + mvisibleItemCount;

        // The first match wins. Since the ranges are disjoint, at most one can match.
        for (int i = 0; i < anchors.size(); i++) {

            Anchor curr = anchors.get(i);

            // Matches only when the whole window fits. With start 5 and end 12, first 6 and count
            // 5 gives 11 <= 12, which matches. First 8 and count 5 gives 13, which does not.
            if (mfirstVisibleItem >= curr.start && lastVisibleItem <= curr.end) {
                currentAnchor = curr;
                break;
            }
        }

        if (currentAnchor == null) {

            // The hide animation starts only if the button is showing, so repeated idle events do
            // not replay it.
            if (back2TopIv.getVisibility() == View.VISIBLE) {

                // Slides the button right by its own width, from 0 to 1 times its width on x, over
                // 700 ms.
                Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                anim.setDuration(700);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation does not hold its end position, so the view is hidden here
                        // when it ends. INVISIBLE keeps its layout space.
                        back2TopIv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                back2TopIv.startAnimation(anim);
            }
        }
        else {

            if (currentAnchor != null) {

                // The show animation runs only when the button is not already visible.
                if (back2TopIv.getVisibility() != View.VISIBLE) {

                    // Starts one own-width to the right and slides back to its resting place.
                    Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    anim.setDuration(700);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Made visible at the start so the slide-in can be seen.
                            back2TopIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    back2TopIv.startAnimation(anim);
                }
            }
        }

        Log.d(TAG, "updateCurrentAnchor... currentAnchor:" + currentAnchor);
    }

    /**********************************update currentAnchor end *******************************/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed here because examListView exists only after onCreateView has returned.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        DBManage.getInstance(mContext).getExamAnswer(examId);

        // Per the casts below, each row holds the question number at index 0 and the chosen letter
        // at index 2. The map is cleared and rebuilt from the database on every resume, so rows
        // match what is stored.
        List<Object[]> userChoices = DBManage.getInstance(mContext).getExamUserChoices(examId);

        userChoices_map.clear();

        for (Object[] ss : userChoices) {

            // The unboxing cast throws ClassCastException if the stored value is not an Integer.
            int qid = (int)ss[0];

            String seq = (String)ss[2];

            // A later row for the same question overwrites an earlier one.
            userChoices_map.put(qid, seq);
        }

        refreshData();
    }

    @Override
    public void onShowAnswer() {
        super.onShowAnswer();
        changeMode(MODE_CHECKANSWER);
        refreshData();
    }

    @Override
    public void onHideAnswer() {
        super.onHideAnswer();
        changeMode(MODE_NORMAL);
        refreshData();
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Question number to chosen option letter for four-choice questions. A question that has no
     * entry counts as unanswered.
     */
    private Map<Integer, String> userChoices_map = new HashMap();

    /**
     * True only when a letter is stored for the option's question and it equals option.seq. With
     * {12: "B"}, option "B" of Q12 gives true and option "C" gives false. Utils.isNull2 on the
     * stored letter also guards the comparison.
     */
    private boolean isUserChoice(ReadingOption option) {

        boolean isUserChoice = false;

        if (userChoices_map.get(option.questionNumber) != null) {
            String userChoice_seq = userChoices_map.get(option.questionNumber);
            if (!Utils.isNull2(userChoice_seq) && userChoice_seq.equals(option.seq)) {
                isUserChoice = true;
            }
        }
        return isUserChoice;
    }

    /**
     * Any stored letter counts as finished. onOptionClicked removes the entry on deselect, so a
     * deselected question counts as unfinished again.
     */
    private boolean hasFinished(int qid) {
        return userChoices_map.get(qid) != null;
    }

    /**
     * Toggles the choice. Tapping the already-chosen option removes it and saves an empty letter.
     * Tapping any other option replaces the stored letter, because put overwrites. rightAnswer is
     * saved alongside, and it is null when initData found no answer for the question.
     */
    private void onOptionClicked(ReadingOption readingOption) {

        String rightAnswer = readingOption.rightAnswer;

        if (isUserChoice(readingOption)) {

            userChoices_map.remove(readingOption.questionNumber);

            DBManage.getInstance(mContext).saveExamUserChoice(examId, readingOption.questionNumber, TYPE, rightAnswer, "");
        }
        else {
            userChoices_map.put(readingOption.questionNumber, readingOption.seq);
            DBManage.getInstance(mContext).saveExamUserChoice(examId, readingOption.questionNumber, TYPE, rightAnswer, readingOption.seq);
        }

        refreshData();
    }

    /**
     * Does not redraw; callers follow it with refreshData.
     */
    private void changeMode(int mode) {
        mMode = mode;
    }

    private void initData() {

        Log.d(TAG, "init...  examId:" + examId);

        // A new adapter is made on each call. It reads items directly, so the rows built below are
        // the ones it shows.
        adapter = new ExamListViewAdapter(context);

        examListView.setAdapter(adapter);

        // anchors and items are both cleared here, so every call to initData builds the rows
        // afresh.
        anchors.clear();
        items.clear();

        dataBean = getReading();

        // With no data the list stays empty and only a toast is shown.
        if (dataBean == null) {
            KToast.show(mContext, "无法解析,阅读bean为空");
            return;
        }

        // The loop index i becomes each question's sectionId and each anchor's secionId.
        for (int i = 0; i < dataBean.sections.size(); i++) {

            ExamReadBean.Section section = dataBean.sections.get(i);

            if (i > 0) {
                items.add(new SectionSplit()); //在segment的顶部，插入一条segment之间的分割
            }

            ReadingSectionTitle readingSectionTitle = new ReadingSectionTitle();

            readingSectionTitle.title = section.name.toUpperCase();

            readingSectionTitle.dirTitle = section.nameDirections;
            readingSectionTitle.directionText = section.directions;
            items.add(readingSectionTitle);

            for (ExamReadBean.Section.Passage passage : section.passages) {

                PassageTitle passageTitle = new PassageTitle();
                passageTitle.passageTitle = passage.passageName;
                passageTitle.passageDirectionText = passage.passageDirections;

                items.add(passageTitle);

                ExamReadBean.Section.Passage.Content content = passage.content;

                // contentType chooses how the passage's questions become rows. Any other value
                // adds only the passage title. A null contentType throws here.
                if (content.contentType.equals("completion")) {//data type A

                    for (ExamReadBean.Section.Passage.Content.Question question : content.questions) {

                        ReadingQuestionA readingQuestionA = new ReadingQuestionA();

                        readingQuestionA.questionText = question.questionBody;
                        readingQuestionA.number = question.number;
                        // The raw cast makes options the very list held by content.answers, shared
                        // by every question of the passage.
                        readingQuestionA.options = (ArrayList) content.answers;
                        readingQuestionA.type = content.contentType;
                        readingQuestionA.sectionId = i;

                        items.add(readingQuestionA);
                    }

                }
                else if (content.contentType.equals("match")) {//data type B

                    ArrayList<CharSequence> options = new ArrayList(); //answer

                    ArrayList<CharSequence> translations = new ArrayList();

                    for (ExamReadBean.Section.Passage.Content.Choice choice : content.choices) {
                        // Each option reads answerName, a dot, then the answer text. The
                        // translation at the same index is kept in the parallel list.
                        options.add(choice.answerName + "." + choice.answer);
                        translations.add(choice.translation);
                    }

                    for (ExamReadBean.Section.Passage.Content.Question question : content.questions) {

                        ReadingQuestionA readingQuestionA = new ReadingQuestionA();

                        readingQuestionA.questionText = question.questionBody;
                        readingQuestionA.number = question.number;
                        readingQuestionA.options = options;
                        readingQuestionA.translations = translations;
                        readingQuestionA.type = content.contentType;
                        readingQuestionA.sectionId = i;

                        items.add(readingQuestionA);
                    }
                }
                else if (content.contentType.equals("4choose1")) {//data type C

                    //在passage中插入筛点
                    Anchor anchor = new Anchor();
                    // start is taken after the passage title was added, so it is the position of
                    // the first paragraph row.
                    anchor.start = items.size();
                    anchor.secionId = i;
                    anchor.passageTitle = passage.passageName;
                    anchor.sectionCData = new ReadingSectionC();

                    // When passageContents is null, neither paragraphs nor the split row are
                    // added, so start equals end. No visible window with rows can fit inside that
                    // range.
                    if (passage.passageContents != null) {

                        for (ExamReadBean.Section.Passage.PassageContent pc : passage.passageContents) {

                            ReadingPassageParagraph paragraph = new ReadingPassageParagraph();
                            paragraph.text = pc.english;
                            paragraph.chineseText = pc.chinese;

                            // Paragraphs for which Utils.isNull2 returns true on the English text
                            // get no row.
                            if (!Utils.isNull2(paragraph.text)) {
                                items.add(paragraph);
                            }
                        }

                        //在passage中插入分割
                        items.add(new PassageSplit());
                    }

                    // end is exclusive: it is the position where the first question row of this
                    // passage will go.
                    anchor.end = items.size();

                    anchors.add(anchor);

                    //初始化type C 题目
                    for (ExamReadBean.Section.Passage.Content.Question question : content.questions) {

                        // getAnswer comes from the base class. When it returns null, rightAnswer
                        // and analysisText stay null, and check mode reports the missing answer.
                        ExamAnswerBean answerBean = getAnswer(question.number);

                        ReadingQuestionB readingQuestionB = new ReadingQuestionB();

                        readingQuestionB.questionText = question.questionBody;
                        readingQuestionB.number = question.number;
                        readingQuestionB.sectionId = i;

                        if (answerBean != null) {
                            readingQuestionB.rightAnswer = answerBean.answerText;
                            readingQuestionB.analysisText = answerBean.analysiseText;
                        }

                        items.add(readingQuestionB);

                        List<ReadingOption> optionList = new ArrayList();

                        //填充type C的选项
                        for (int index = 0; index < question.answers.size(); index++) {

                            CharSequence s = question.answers.get(index);

                            ReadingOption option = new ReadingOption();
                            // Text reads as the letter Utils.getLetter gives for the index, then
                            // ". " and the option text. The same letter becomes seq.
                            option.optionText = Utils.getLetter(index) + ". " + s;
                            option.index = index;
                            option.questionNumber = question.number;
                            option.seq = Utils.getLetter(index);

                            if (answerBean != null) {
                                option.rightAnswer = answerBean.answerText;
                            }

                            // The same option object goes into items, for its row, and into
                            // optionList, for the data handed to the passage's question screen.
                            items.add(option);

                            optionList.add(option);
                        }

                        anchor.sectionCData.questions.put(readingQuestionB, optionList);
                    }

                }


            }
        }

        //保存最后一条题目的number
        for (int k = items.size() - 1; k >= 0; k--) {

            Object obj = items.get(k);

            if (obj instanceof ReadingQuestion) {

                ReadingQuestion question = (ReadingQuestion)obj;

                String key = "LAST_Q_NUMBER_EXAM_" + examId;

                Utils.saveInteger(mContext, key, question.number);

                break;
            }
        }

    }

    /**
     * Ignores ArrayAdapter's own storage. getCount and getItem read `items`, and getView inflates
     * its own layouts, so the resource id 0 given to super is never used for inflation.
     */
    class ExamListViewAdapter extends ArrayAdapter {

        public ExamListViewAdapter(Context context) {

            super(context, 0);
        }

        @Override
        public int getViewTypeCount() {
            // Must stay at least one more than the largest type returned below (0 to 8), because
            // ListView recycles views per type.
            return 9;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public int getItemViewType(int position) {

            // Each row class maps to one type, 0 through 7. Anything else gets 8, which getView
            // returns unchanged.
            Object obj = getItem(position);

            if (obj instanceof ReadingSectionTitle) {
                return 0;
            }
            else if (obj instanceof PassageTitle) {
                return 1;
            }
            else if (obj instanceof ReadingPassageParagraph) {
                return 2;
            }
            else if (obj instanceof ReadingQuestionA) {
                return 3;
            }
            else if (obj instanceof ReadingQuestionB) {
                return 4;
            }
            else if (obj instanceof ReadingOption) {
                return 5;
            }
            else if (obj instanceof PassageSplit) {
                return 6;
            }
            else if (obj instanceof SectionSplit) {
                return 7;
            }

            return 8;
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent) {

            // ListView passes back only a view of the same type. Every widget state changed in one
            // branch is set again on each bind, so a recycled view does not keep another row's
            // state.
            View contentView = convertView;

            Object obj = getItem(position);

            int viewType = getItemViewType(position);

            if (obj instanceof ReadingSectionTitle) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_section_title_layout, null);
                }

                ReadingSectionTitle data = (ReadingSectionTitle)obj;

                TextView title = (TextView)contentView.findViewById(R.id.exam_reading_section_title);

                title.setText(data.title);

                // The root of the section title layout is cast to ExpandableRelativeLayout.
                // Collapsing it on each bind keeps a reused, expanded header from staying open.
                ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout)contentView;

                expandableLayout.setStatus(false);//展开与否，默认false

                (((TextView)contentView.findViewById(R.id.expandtv))).setText(data.directionText);

                Utils.expandViewTouchDelegate(((ImageView)contentView.findViewById(R.id.expandiv)), 48, 48, 48, 48);
            }
            else if (obj instanceof PassageTitle) {

                if (contentView == null) {

                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_passage_title_layout, null);
                }

                PassageTitle content = (PassageTitle)obj;

                TextView title = (TextView)contentView.findViewById(R.id.exam_reading_passage_title);

                // Visibility is set in both branches because this view may have been hidden for an
                // earlier passage.
                if (Utils.isNull2(content.passageTitle)) {
                    title.setVisibility(View.GONE);
                }
                else {
                    title.setText(content.passageTitle);
                    title.setVisibility(View.VISIBLE);
                }

                TextView textview = (TextView)contentView.findViewById(R.id.exam_reading_passage_text);
                if (Utils.isNull2(content.passageDirectionText)) {
                    textview.setVisibility(View.GONE);
                }
                else {
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(content.passageDirectionText);
                }

            }
            else if (obj instanceof ReadingPassageParagraph) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_paragraph_layout, null);
                }

                ReadingPassageParagraph rpp = (ReadingPassageParagraph)obj;

                TextView textView = (TextView)contentView.findViewById(R.id.exam_reading_paragraph_text);

                textView.setText(new SpannableStringBuilder(rpp.text));

                final View answerTv = contentView.findViewById(R.id.exam_reading_question_answer);

                // The mode check further down sets this visibility again, so in the end the button
                // shows in check mode and is INVISIBLE otherwise.
                if (Utils.isNull2(rpp.chineseText)) {
                    answerTv.setVisibility(View.GONE);
                }else {
                    answerTv.setVisibility(View.VISIBLE);
                }

                Utils.expandViewTouchDelegate(answerTv, 12, 48, 48, 48);

                // Shows the Chinese text in a new NoticeWindow at the button's window position.
                // Errors from the popup are printed and do not stop the rest. It then toggles the
                // text in clickedTexts and adds 1 to the "test-translation-click" counter.
                answerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NoticeWindow noticeWindow = new NoticeWindow();

                        int[] location = new int[2];
                        answerTv.getLocationInWindow(location);

                        try {
                            noticeWindow.initWindow(location[0], location[1], mContext, rpp.chineseText, answerTv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //设置点击状态
                        onTextClicked(rpp.chineseText);

                        Utils.addIntegerTimesAsync(mContext, "test-translation-click", 1);
                    }
                });

                if (mMode == MODE_CHECKANSWER) {
                    answerTv.setVisibility(View.VISIBLE);
                }
                else {
                    answerTv.setVisibility(View.INVISIBLE);
                }
            }
            else if (obj instanceof ReadingQuestionA) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_question_layout, null);
                }

                final ReadingQuestionA content = (ReadingQuestionA)obj;

                // Looked up on every bind. It may be null, and each later use checks for that.
                final ExamAnswerBean examAnswerBean = getAnswer(content.number);

                Log.d(TAG, "position:" + position + ", answer:" + examAnswerBean);

                TextView questionText = (TextView)contentView.findViewById(R.id.exam_reading_question_text);
                questionText.setText(content.questionText);

                TextView qnum = (TextView)contentView.findViewById(R.id.exam_reading_question_number);

                qnum.setText("Q." + content.number);

                // Reset on each bind, because check mode may have turned this recycled view red.
                qnum.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));

                //答案展开/收缩,正确或不正确跳转
                ImageView expandiv = (ImageView)contentView.findViewById(R.id.exam_reading_section_expandiv);

                expandiv.setVisibility(View.VISIBLE);
                expandiv.setImageResource(R.drawable.icon_detail_show_more);
                expandiv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);

                // The arrow points by type, completion at 0 and match at 270 degrees. Check mode
                // resets it to 0 below.
                if (content.type.equals("completion")) {
                    expandiv.setRotation(0);
                }
                else if (content.type.equals("match")) {
                    expandiv.setRotation(270);
                }


                //答案展开更多按钮
                final TextView answerTv = (TextView)contentView.findViewById(R.id.exam_reading_question_answer);
                // Opens the option screen for the question type, with the options, exam id,
                // question number and right answer. It stops with a toast if no answer was found.
                // For any other type it returns before starting anything.
                final View.OnClickListener expandlistener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (examAnswerBean == null) {
                            KToast.show(mContext, "试题格式错误,没有" + content.number + "题答案,请重新打开");
                            return;
                        }

                        Intent intent;

                        if (content.type.equals("completion")) {
                            //跳转到选项
                            intent = new Intent(mContext, ExampQuestionAActivity.class);

                            intent.putCharSequenceArrayListExtra("options", content.options);
                        }
                        else if (content.type.equals("match")) {
                            //跳转到选项
                            intent = new Intent(mContext, ExampQuestionBActivity.class);

                            intent.putCharSequenceArrayListExtra("options", content.options);
                        }
                        else {
                            return;
                        }

                        intent.putExtra("exam_id", examId);
                        intent.putExtra("exam_qid", content.number);
                        intent.putExtra("exam_answer", examAnswerBean.answerText);
                        startActivity(intent);
                    }
                };

                // The chosen letter comes from the database and its text from preferences, under a
                // key of examId, Utils.getUID() and the number joined by underscores. If either is
                // missing the hint is shown. Otherwise the row shows SelectedOption, ". " and
                // finishedOption.
                String SelectedOption = DBManage.getInstance(mContext).getExamUserChoice(examId, content.number);
                String sharedPK = examId + "_" + Utils.getUID() + "_" + content.number;
                String finishedOption = Utils.getString(mContext, sharedPK, "");
                if (Utils.isNull2(SelectedOption) || Utils.isNull2(finishedOption)) {
                    answerTv.setText(getString(R.string.exam_complation_hint));
                    answerTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                }
                else {
                    answerTv.setText(SelectedOption + ". " + finishedOption);
                    answerTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                }


                View rightAnswerLayout = contentView.findViewById(R.id.exam_right_answer_layout);

                // Check mode is read-only: answer and arrow clicks are removed, and the
                // right-answer block is shown.
                if (mMode == MODE_CHECKANSWER) {
                    answerTv.setOnClickListener(null);
                    expandiv.setOnClickListener(null);
                    expandiv.setRotation(0);
                    rightAnswerLayout.setVisibility(View.VISIBLE);
                    TextView rightanwser = (TextView)rightAnswerLayout.findViewById(R.id.exam_q_right_answer);

                    if (rightanwser != null && examAnswerBean != null) {
                        rightanwser.setText("正确答案:  " + examAnswerBean.answerText);
                    }

                    final TextView view = (TextView)rightAnswerLayout.findViewById(R.id.exam_q_answer_explain);

                    // Shows the analysis popup at the link's window position. Match questions get
                    // an extra button that opens the passage text for section
                    // Utils.getLetter(sectionId), with the options and translations, and then
                    // closes the popup.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mNoticeWindow == null)
                                mNoticeWindow = new NoticeWindow();

                            //弹出选项解析
                            int[] location = new int[2];
                            view.getLocationInWindow(location);

                            // The window already exists at this point; only the popup is skipped
                            // when there is no answer.
                            if (null == examAnswerBean) {
                                return;
                            }


                            //弹出解析,针对多出解析增加跳转
                            if(content.type.equals("match")) {
                                try {
                                    mNoticeWindow.initWindowWithTextClick(location[0], location[1], mContext, examAnswerBean.analysiseText,
                                            "Q." + content.number, view, mContext.getResources().getString(R.string.exam_reading_jump), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(mContext, ExamReadingPassageActivity.class);
                                                    intent.putExtra("exam_id", examId);
                                                    intent.putExtra("exam_title", "Section " + Utils.getLetter(content.sectionId));
                                                    intent.putExtra("english",content.options);
                                                    intent.putExtra("chinese",content.translations);
                                                    startActivity(intent);
                                                    mNoticeWindow.closeWindow(mContext);

                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    mNoticeWindow.initWindow(location[0], location[1], mContext, examAnswerBean.analysiseText, "Q." + content.number, view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    expandiv.setVisibility(View.VISIBLE);

                    // Right only when the preference text exists, the answer text is present and
                    // the stored letter equals it. For example, a stored "D" with answer "D" is
                    // green. Any other case, including no choice at all, colours the number, the
                    // answer and the icon red.
                    if (!Utils.isNull2(finishedOption) && examAnswerBean != null && !Utils.isNull2(examAnswerBean.answerText) && SelectedOption != null && SelectedOption.equals(examAnswerBean.answerText)) {
                        expandiv.setImageResource(R.drawable.exam_answer_right);
                        expandiv.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        qnum.setTextColor(getResources().getColor(R.color.course_video_question_red));
                        answerTv.setTextColor(getResources().getColor(R.color.course_video_question_red));
                        expandiv.setImageResource(R.drawable.exam_answer_wrong);
                        expandiv.setColorFilter(getResources().getColor(R.color.course_video_question_red), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                else {
                    // Normal mode: both the answer text and the arrow open the option screen, and
                    // the right-answer block is hidden.
                    answerTv.setOnClickListener(expandlistener);
                    expandiv.setOnClickListener(expandlistener);
                    Utils.expandViewTouchDelegate(expandiv, 48, 48, 48, 48);

                    rightAnswerLayout.setVisibility(View.GONE);
                }
            }
            else if (obj instanceof ReadingQuestionB) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_question_b_layout, null);
                }

                final ReadingQuestionB content = (ReadingQuestionB)obj;

                final ExamAnswerBean answerBean = getAnswer(content.number);

                TextView questionText = (TextView)contentView.findViewById(R.id.exam_reading_question_text);
                questionText.setText(content.questionText);

                TextView qnum = (TextView)contentView.findViewById(R.id.exam_reading_question_number);

                qnum.setText("Q. " + content.number);

                // 答案、解析
                final View answerTv = contentView.findViewById(R.id.exam_reading_question_answer);


                // The analysis button exists only in check mode. Each tap opens a new
                // NoticeWindow, or shows a toast when no answer was found.
                if (mMode == MODE_CHECKANSWER) {

                    answerTv.setVisibility(View.VISIBLE);

                    answerTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (answerBean == null) {
                                KToast.show(mContext, "试题格式错误,没有" + content.number + "题答案,请重新打开");
                                return;
                            }

                            NoticeWindow noticeWindow = new NoticeWindow();
                            //解析
                            int[] location = new int[2];
                            answerTv.getLocationInWindow(location);

                            try {
                                noticeWindow.initWindow(location[0], location[1], mContext, answerBean.analysiseText, "Q. " + content.number, answerTv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    answerTv.setVisibility(View.GONE);
                }
            }
            else if (obj instanceof ReadingOption) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_option_layout, null);
                }

                final ReadingOption readingOption = (ReadingOption)obj;

                final ExamAnswerBean answerBean = getAnswer(readingOption.questionNumber);

                // setInit clears any state a recycled option view carried before the branches
                // below set the current one.
                ExamOptionLayout view = (ExamOptionLayout)contentView.findViewById(R.id.exam_reading_option_layout);
                view.setInit(mContext);

                ((TextView)view.findViewById(R.id.exam_reading_option_text)).setText(readingOption.optionText);

                // The tests run in order. Without an answer, a toast appears on every bind of the
                // row. With answer "B" and chosen "C": option C is wrong, B is "not selected
                // right", and A and the rest are plain. With no choice, B gets setNotFinish.
                if (mMode == MODE_CHECKANSWER) {

                    if (answerBean == null) {
                        KToast.show(mContext, "试题格式错误,没有" + readingOption.questionNumber + "题答案,请重新打开");
                        view.setInit(mContext);
                    } else if (hasFinished(readingOption.questionNumber) && isUserChoice(readingOption) && readingOption.seq.equals(answerBean.answerText)) {
                        view.setRight(mContext);
                    } else if (hasFinished(readingOption.questionNumber) && isUserChoice(readingOption) && !readingOption.seq.equals(answerBean.answerText)) {
                        view.setWrong(mContext);
                    } else if (hasFinished(readingOption.questionNumber) && readingOption.seq.equals(answerBean.answerText)) {
                        view.setNotSelectRight(mContext);
                    } else if (!hasFinished(readingOption.questionNumber) && readingOption.seq.equals(answerBean.answerText)) {
                        view.setNotFinish(mContext);
                    } else {
                        view.setInit(mContext);
                    }

                    // Options cannot be changed while answers are shown.
                    view.setOnClickListener(null);
                }
                else {

                    // Normal mode marks only the chosen option. A tap goes to onOptionClicked,
                    // which saves the choice and redraws the list.
                    if (isUserChoice(readingOption)) {
                        view.setSelected(mContext);
                    }
                    else {
                        view.setInit(mContext);
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOptionClicked(readingOption);
                        }
                    });

                }

            }
            else if (obj instanceof PassageSplit) {

                // Split rows carry no data: a fresh view is returned at once, and a recycled one
                // falls through to the final return unchanged.
                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_passagesplit_layout, null);
                    return contentView;
                }
            }
            else if (obj instanceof SectionSplit) {

                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.exam_reading_sectionsplit_layout, null);
                    return contentView;
                }
            }

            return contentView;
        }
    }

    /**
     * MD5 digests of Chinese texts whose translation button has been tapped. Identical texts share
     * one digest, so they share one state.
     */
    private List<String> clickedTexts = new ArrayList<>();
    private boolean isTextClicked(String cntext) {

        cntext = MD5Calculator.calculateMD5(cntext);

        return clickedTexts.contains(cntext);
    }
    private void onTextClicked(String cntext) {

        cntext = MD5Calculator.calculateMD5(cntext);

        // A second tap on the same text removes its digest again, so each tap flips the state.
        if (clickedTexts.contains(cntext)) {
            clickedTexts.remove(cntext);
        }
        else {
            clickedTexts.add(cntext);
        }
    }
}
