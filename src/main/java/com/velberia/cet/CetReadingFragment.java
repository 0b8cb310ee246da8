/*
 * Shows a CET reading test and keeps the user's answers to it. The exam JSON is downloaded from
 * the host activity's "down_url" extra, decrypted and parsed into a CetReadBean. initData flattens
 * it into one list of row objects, which the inner adapter draws with nine view types. Answers are
 * kept in maps keyed by question number: completion and match answers come back from picker
 * activities under request code 1001, and four-choice answers are toggled inline or swapped with
 * CetReadingQuestionActivity as a JSON array under 1002. While a four-choice passage fills the
 * screen, a button slides in that opens that passage's questions, and onDestroy turns the score
 * against the right answers from the intent into a star rating that is saved and broadcast.
 */
package com.velberia.cet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetReadBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableRelativeLayout;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * Fragment whose list rows are plain model objects in items; the nested classes at the bottom are
 * those row models plus the Anchor ranges used for the floating button.
 */
public class CetReadingFragment extends BaseFragment {

    private static final String TAG = "CetReading";
    private CetListViewAdapter adapter;
    private Context mContext;
    /**
     * The adapter only wires click handlers, hides answer panels and colours options right or
     * wrong when this equals MODE_NORMAL.
     */
    private int mMode = MODE_NORMAL;

    /**
     * Flat, raw-typed list of row models in display order, rebuilt by initData; adapter positions
     * and Anchor start/end are indices into it.
     */
    private List items = new ArrayList();

    /**
     * Question number to chosen answer for every question type; it drives highlighting, getScore
     * and the resultInfo sent by submitAnswer.
     */
    private Map<Integer, String> userChoices =
            new HashMap<Integer, String>();
    /**
     * Holds only the four-choice answers and is updated together with userChoices, so a 1002
     * result can replace those entries without touching completion or match answers.
     */
    private Map<Integer, String> choose4UserChoices =
            new HashMap<Integer, String>();
    /**
     * For completion and match questions, question number to the display text returned by the
     * picker; the row shows "letter. text" only when both this and userChoices have an entry.
     */
    private Map<Integer, String> userChoicesAnswer =
            new HashMap<Integer, String>();
    /**
     * Filled in onCreate from the "answer" extra with integer keys and trimmed values, e.g.
     * {"26":" B "} becomes 26 -> "B"; its size is the denominator in getScore.
     */
    private Map<Integer, String> rightAnawerMap =
            new HashMap<Integer, String>();

    private View mView;
    /**
     * One Anchor per four-choice passage, in list order, rebuilt by initData.
     */
    private List<Anchor> anchors = new ArrayList<Anchor>();
    /**
     * Set by updateCurrentAnchor; null means no passage range covers the screen, which hides the
     * floating button and makes its click do nothing.
     */
    private Anchor currentAnchor = null;
    private View back2TopIv;
    /**
     * When true, a submission waits for login; onResume and the "fresh" broadcast submit and then
     * reset it.
     */
    private boolean isRetrySubmit = false;
    private ListView criListView;
    private String testString;
    private CetReadBean dataBean;
    /**
     * These three are recorded on every scroll frame but read only when scrolling stops, in
     * updateCurrentAnchor.
     */
    private int mfirstVisibleItem;
    private int mvisibleItemCount;
    private int mtotalItemCount;
    private int cetInfoId;
    private String downUrl;
    private int speId;
    private String title;
    private int type;
    /**
     * MD5 hashes of translation texts the user has toggled; onTextClicked adds or removes,
     * isTextClicked tests membership.
     */
    private List<String> clickedTexts = new ArrayList<String>();

    // 该选项是否为用户所选
    private boolean isUserChoice(ReadingOption opt) {
        // True only when a non-empty stored choice for the option's question equals the option's
        // letter, e.g. userChoices {31:"C"} makes option "C" of question 31 true and option "A"
        // false; null or Utils.isNull2 choices give false.
        if (userChoices.get(opt.questionNumber) != null) {
            String chose = userChoices.get(opt.questionNumber);
            if (!Utils.isNull2(chose)) {
                if (chose.equals(opt.seq)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test by number and letter; the adapter passes the stored choice itself as seq, so there
     * it is true whenever the question has a non-empty answer.
     */
    private boolean isUserChoice(int question, String seq) {
        if (userChoices.get(question) != null) {
            String chose = userChoices.get(question);
            if (!Utils.isNull2(chose)) {
                if (chose.equals(seq)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tapping the selected option again clears the answer, tapping a different one replaces it
     * since each map holds one value per question; both maps change together so choose4UserChoices
     * stays a mirror, then rows are redrawn.
     */
    private void onOptionClicked(ReadingOption opt) {
        if (isUserChoice(opt)) {
            userChoices.remove(opt.questionNumber);
            choose4UserChoices.remove(opt.questionNumber);
        } else {
            userChoices.put(opt.questionNumber, opt.seq);
            choose4UserChoices.put(opt.questionNumber, opt.seq);
        }
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused on later calls; the lookups below repeat each
        // time and all later findViewById calls depend on mView being set here.
        if (mView == null) {
            mView = inflater.inflate(R.layout.cet_reading_activity, null);
        }
        criListView = findViewById(R.id.exam_reading_listview);
        back2TopIv = findViewById(R.id.back2top);
        TextView tv = back2TopIv.findViewById(R.id.back2topTv);
        // Needs mContext, which onCreate sets before onCreateView runs in the fragment lifecycle.
        tv.getBackground().setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
        back2TopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts while a passage is in view. It sends the passage's ReadingSectionC,
                // the four-choice answers as [{"question":31,"answer":"C"}], the mode and the raw
                // right-answer JSON from the host intent; the reply is handled under 1002.
                if (currentAnchor != null) {
                    Intent intent = new Intent(mContext, CetReadingQuestionActivity.class);
                    intent.putExtra("exam_title", currentAnchor.passageTitle);
                    intent.putExtra("data", currentAnchor.sectionCData);
                    JSONArray jsonArray = new JSONArray();
                    // An entry whose JSON cannot be built is logged and left out; the others are
                    // still sent.
                    for (int i : choose4UserChoices.keySet()) {

                        JSONObject json = new JSONObject();
                        try {
                            json.put("question", i);
                            json.put("answer", choose4UserChoices.get(i));
                            jsonArray.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    intent.putExtra("answer", jsonArray.toString());
                    intent.putExtra("mode", mMode);
                    intent.putExtra("rightAnswer", getActivity().getIntent().getStringExtra("answer"));
                    startActivityForResult(intent, 1002);
                }

            }
        });

        // onScroll only stores positions; the anchor and button animation are recomputed once
        // scrolling goes idle instead of on every frame.
        criListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    updateCurrentAnchor();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mfirstVisibleItem = firstVisibleItem;
                mvisibleItemCount = visibleItemCount;
                mtotalItemCount = totalItemCount;
            }
        });

        // Runs on every onCreateView, so recreating the view reloads the exam through initData.
        downloadQuestion();

        // Counts a show event per exam level: type 1 and 2 use separate keys, any other type
        // counts nothing.
        if (type == 1) {
            Utils.addIntegerTimes(mContext, "cet4_readingtest_show", 1);
        }
        if (type == 2) {
            Utils.addIntegerTimes(mContext, "cet6_readingtest_show", 1);

        }
        return mView;
    }

    /**
     * Looks up inside mView and returns null before inflation; startLoad, stopLoad and showError
     * dereference the result directly, so they must run after onCreateView.
     */
    private <T extends View> T findViewById(int id) {
        if (mView != null) {
            return mView.findViewById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the host activity; missing ints default to 0.
        mContext = getActivity();
        Intent intent = getActivity().getIntent();
        cetInfoId = intent.getIntExtra("id", 0);
        speId = intent.getIntExtra("speId", 0);
        downUrl = intent.getStringExtra("down_url");
        this.type = intent.getIntExtra("type", 0);
        // Expects a JSON object keyed by question-number strings. A missing or malformed extra, or
        // a non-numeric key, throws and is only logged, leaving the map empty or with the entries
        // parsed before the failure.
        String answer = intent.getStringExtra("answer");
        try {
            JSONObject jsonObject = new JSONObject(answer);
            rightAnawerMap.clear();
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                rightAnawerMap.put(Integer.valueOf(key), jsonObject.getString(key).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any question has a non-empty answer; answers cleared by removal do not
     * count.
     */
    private boolean isTesting() {
        if (userChoices == null) {
            return false;
        }
        for (int k : userChoices.keySet()) {
            if (!TextUtils.isEmpty(userChoices.get(k))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the first anchor whose range holds the whole visible window. Both lastItem and
     * anchor.end are one past the last row, e.g. anchor 5..12 with first 6 and count 5 gives last
     * 11 <= 12 and matches, while first 10 gives 15 > 12 and no match.
     */
    private void updateCurrentAnchor() {
        currentAnchor = null;
        int lastItem = mfirstVisibleItem + mvisibleItemCount;
        for (int i = 0; i < anchors.size(); i++) {
            Anchor anchor = anchors.get(i);
            if (mfirstVisibleItem >= anchor.start && lastItem <= anchor.end) {
                currentAnchor = anchor;
                break;
            }
        }
        if (currentAnchor == null) {
            // Hides by sliding right by its own width over 700 ms and sets INVISIBLE at the end;
            // the visibility check stops repeated idle events from replaying the slide.
            if (back2TopIv.getVisibility() == View.VISIBLE) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(700);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        back2TopIv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                back2TopIv.startAnimation(translateAnimation);
            }
        } else if (currentAnchor != null) {
            // Shows by sliding in from the right; visibility turns VISIBLE when the animation
            // starts so the button is drawn while it moves.
            if (back2TopIv.getVisibility() != View.VISIBLE) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(700);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        back2TopIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                back2TopIv.startAnimation(translateAnimation);
            }
        }


        Log.d(TAG, "updateCurrentAnchor... currentAnchor:" + currentAnchor);
    }

    @Override
    public void refreshData() {
        // The adapter exists only after initData, so calls before the download finishes do
        // nothing.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new adapter and clears both lists first, so a reload rebuilds everything rather
     * than appending.
     */
    private void initData() {
        adapter = new CetListViewAdapter(mContext);
        criListView.setAdapter(adapter);
        anchors.clear();
        items.clear();
        if (dataBean == null) {
            KToast.show(mContext, "无法解析,阅读bean为空");
            return;
        }
        for (int i = 0; i < dataBean.sections.size(); i++) {
            CetReadBean.Section section = dataBean.sections.get(i);
            // A SectionSplit goes before every section except the first.
            if (i > 0) {
                items.add(new SectionSplit());
            }
            ReadingSectionTitle sectionTitle = new ReadingSectionTitle();
            sectionTitle.title = section.name;
            sectionTitle.dirTitle = section.nameDirections;
            sectionTitle.directionText = section.directions;
            items.add(sectionTitle);
            for (CetReadBean.Section.Passage passage : section.passages) {
                PassageTitle passageTitle = new PassageTitle();
                passageTitle.passageTitle = passage.passageName;
                passageTitle.passageDirectionText = passage.passageDirections;
                items.add(passageTitle);
                CetReadBean.Section.Passage.Content content = passage.content;
                // Row layout depends on contentType; a type other than these three adds only the
                // passage title.
                if (content.contentType.equals("completion")) {
                    for (CetReadBean.Section.Passage.Content.Question question : content.questions) {
                        ReadingQuestionA questionA = new ReadingQuestionA();
                        questionA.questionText = question.questionBody;
                        questionA.number = question.number;
                        // All completion questions of a passage share the passage's answer list as
                        // their options.
                        questionA.options = (ArrayList) content.answers;
                        questionA.type = content.contentType;
                        questionA.sectionId = i;
                        items.add(questionA);
                    }
                } else if (content.contentType.equals("match")) {
                    // Match options are built once per passage as "name.answer" with a parallel
                    // translation list, and every question of the passage shares both lists.
                    ArrayList<CharSequence> choiceTexts = new ArrayList<>();
                    ArrayList<CharSequence> translateText = new ArrayList<>();

                    for (CetReadBean.Section.Passage.Content.Choice choice : content.choices) {
                        choiceTexts.add(choice.answerName + "." + choice.answer);
                        translateText.add(choice.translation);
                    }
                    for (CetReadBean.Section.Passage.Content.Question question : content.questions) {
                        ReadingQuestionA questionA = new ReadingQuestionA();
                        questionA.questionText = question.questionBody;
                        questionA.number = question.number;
                        questionA.options = choiceTexts;
                        questionA.translations = translateText;
                        questionA.type = content.contentType;
                        questionA.sectionId = i;
                        items.add(questionA);

                    }
                } else if (content.contentType.equals("4choose1")) {

                    // start is the index of the first paragraph row, after the passage title. end
                    // is taken after the paragraphs and the PassageSplit, so the questions and
                    // options below lie outside the range and the button shows only while the
                    // passage text fills the screen.
                    Anchor anchor = new Anchor();
                    anchor.start = items.size();
                    anchor.secionId = i;
                    anchor.passageTitle = passage.passageName;
                    ReadingSectionC sectionC = new ReadingSectionC();
                    anchor.sectionCData = sectionC;

                    if (passage.passageContents != null) {
                        for (CetReadBean.Section.Passage.PassageContent pcontent : passage.passageContents) {
                            ReadingPassageParagraph paragraph = new ReadingPassageParagraph();
                            paragraph.text = pcontent.english;
                            paragraph.chineseText = pcontent.chinese;
                            // Paragraphs with empty English text get no row; when passageContents
                            // is null no PassageSplit is added and start equals end, an empty
                            // range.
                            if (!Utils.isNull2(paragraph.text)) {
                                items.add(paragraph);
                            }
                        }
                        items.add(new PassageSplit());
                    }

                    anchor.end = items.size();
                    anchors.add(anchor);


                    for (CetReadBean.Section.Passage.Content.Question question : content.questions) {
                        ReadingQuestionB qestionB = new ReadingQuestionB();
                        qestionB.questionText = question.questionBody;
                        qestionB.number = question.number;
                        qestionB.sectionId = i;
                        items.add(qestionB);
                        ArrayList<ReadingOption> options4SingleQuestion = new ArrayList<>();
                        // Each option gets the letter for its index from Utils.getLetter as seq;
                        // that letter is what userChoices and rightAnawerMap are compared against.
                        for (int j = 0; j < question.answers.size(); j++) {
                            CharSequence answer = question.answers.get(j);
                            ReadingOption option = new ReadingOption();
                            option.optionText = Utils.getLetter(j) + ". " + answer;
                            option.index = j;
                            option.questionNumber = question.number;
                            option.seq = Utils.getLetter(j);
                            // The same option object goes into the list and into the section's
                            // map, so both hold the same instances.
                            items.add(option);
                            options4SingleQuestion.add(option);
                        }
                        // LinkedHashMap keeps questions in list order for the question activity.
                        sectionC.questions.put(qestionB, options4SingleQuestion);
                    }
                }
            }
        }
    }

    private boolean isTextClicked(String text) {
        // Hashing the text means two paragraphs with identical translation text share one entry.
        String md5 = MD5Calculator.calculateMD5(text);
        return clickedTexts.contains(md5);
    }

    private void onTextClicked(String text) {
        String md5 = MD5Calculator.calculateMD5(text);
        // Toggle: a second call with the same text removes the hash added by the first.
        if (clickedTexts.contains(md5)) {
            clickedTexts.remove(md5);
        } else {
            clickedTexts.add(md5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies change answers; cancelled results and other request codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // questionId 0 means no question and is dropped. The "answer" extra is the
                    // letter kept in userChoices and scored, while "choice" is the display text
                    // kept in userChoicesAnswer.
                    int num = data.getIntExtra("questionId", 0);
                    String answer = data.getStringExtra("choice");
                    String content = data.getStringExtra("answer");
                    if (num != 0) {
                        userChoices.put(num, content);
                        userChoicesAnswer.put(num, answer);
                        refreshData();
                    }
                    break;
                case 1002:
                    // Replaces the whole set of four-choice answers: mirrored keys are removed
                    // from userChoices, the mirror is cleared, then every returned pair is put
                    // back, so an answer cleared in the other activity disappears here too. No
                    // redraw happens here; onResume, which follows, calls refreshData.
                    String answerContent = data.getStringExtra("answer");
                    try {
                        JSONArray jsonArray = new JSONArray(answerContent);
                        for (int i : choose4UserChoices.keySet()) {
                            userChoices.remove(i);
                        }
                        choose4UserChoices.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int question = object.getInt("question");
                            String userChoice = object.getString("answer");
                            userChoices.put(question, userChoice);
                            choose4UserChoices.put(question, userChoice);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void downloadQuestion() {
        // Shows the spinner and hides the error panel before the request.
        startLoad();
        // The cache key is the MD5 of the URL, and cacheFirst(true) is set on the request.
        OkHttpUtils.get().url(downUrl).build().cache(MD5Calculator.calculateMD5(downUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                stopLoad();
                showError();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is decrypted with the exam secret; on failure the error panel is
                    // shown and testString keeps its earlier value.
                    testString = BaseUtils.desEncrypt(response,
                            Crypto.getExamSecret());
                } catch (Exception e) {
                    showError();
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(testString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(testString);
                        // CetDataUtils builds the bean, and initData turns it into list rows and
                        // anchors.
                        dataBean = CetDataUtils.getRead(jsonObject);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError();
                    }
                } else {
                    showError();
                }
                // Every response path ends by hiding the spinner, including the error branches
                // above.
                stopLoad();
            }
        });
    }

    private void submitAnswer() {
        // Without a connection only a toast is shown and nothing is sent.
        boolean netConnect = Utils.isNetConnectNoMsg(mContext);
        if (!netConnect) {
            KToast.show(mContext, R.string.not_found_net);
            return;
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("userName", Utils.getUserName(mContext));
        params.put("cetInfoId", "" + cetInfoId);
        JSONObject jsonObject = new JSONObject();
        try {
            // resultInfo is a JSON object of all answers keyed by question number, e.g.
            // {"31":"C","26":"B"}.
            for (int key : userChoices.keySet()) {
                jsonObject.put(String.valueOf(key), userChoices.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("resultInfo", jsonObject.toString());
        // The signature covers the parameters collected so far and the endpoint path, and is added
        // afterwards so it does not sign itself.
        String secretString = Utils.getSignatureWithPath(params, UrlConst.WRITE_URL + "/write/exam/post/one",
                Crypto.getOxfordDownloadSecret());
        params.put("signature", secretString);

        OkHttpUtils.post().url(UrlConst.WRITE_URL + "/write/exam/post/one").params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KToast.show(mContext, R.string.cet_submit_answer_fail);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status", 0);
                            // Only status 1 opens the result screen with the returned attemptTime;
                            // any other status, a missing attemptTime or unparsable JSON ends in
                            // the failure toast below.
                            if (status == 1) {
                                int attemptTime = jsonObject.getInt("attemptTime");
                                Intent intent = new Intent(mContext, CetResultActivity.class);
                                intent.putExtra("id", cetInfoId);
                                intent.putExtra("attemptTime", attemptTime);
                                intent.putExtra("title", title);
                                intent.putExtra("part", "read");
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

    /**
     * On a "fresh" broadcast, sends a submission left pending by isRetrySubmit and resets the
     * flag.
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

    @Override
    public void onResume() {
        super.onResume();
        // When the network is back and the error panel is showing, hides it and downloads again.
        if (Utils.isNetConnectNoMsg(mContext)) {
            View view = findViewById(R.id.yd_alert_network);
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                downloadQuestion();
                startLoad();
            }
        }
        // A pending submission goes out only once the user is logged in; otherwise it stays
        // pending for a later resume or broadcast.
        if (isRetrySubmit) {
            if (BaseUtils.isLogin(mContext)) {
                submitAnswer();
                isRetrySubmit = false;
            }

        }
        // Always redraws so results from onActivityResult, such as 1002 answers, show up.
        refreshData();
    }

    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    private void showError() {
        View view = findViewById(R.id.yd_alert_network);
        // A clickable panel takes touches itself, so taps do not reach the list underneath.
        view.setClickable(true);
        TextView tv = view.findViewById(R.id.alert_network_text);
        Button btn = view.findViewById(R.id.alert_network_btn);
        // With a connection the button retries the download; without one it opens system settings
        // and the text says no network was found.
        if (Utils.isNetConnectNoMsg(mContext)) {
            tv.setText(R.string.yd_no_data_refresh);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadQuestion();
                    startLoad();
                }
            });
            btn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            tv.setText(R.string.not_found_net);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }

        view.findViewById(R.id.main).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stars: NaN or below 0.3 gives 0, below 0.6 gives 1, below 0.9 gives 2, else 3; e.g. 7 of
        // 10 correct is 0.7 and gives 2. An empty rightAnawerMap gives 0/0 = NaN and 0 stars.
        double score = getScore();
        int star = 0;
        if (Double.isNaN(score) || score < 0.3) {
        } else if (score < 0.6) {
            star = 1;
        } else if (score < 0.9) {
            star = 2;
        } else {
            star = 3;
        }
        // Only a positive star count is saved, but the broadcast always goes out, with star 0 too.
        if (star > 0) {
            DBManage.getInstance(mContext).saveSpeRecord(speId, cetInfoId, star);
        }
        Intent intent = new Intent("com.velberia.cet.CET_TEST_FINISH");
        intent.putExtra("speId", speId);
        intent.putExtra("id", cetInfoId);
        intent.putExtra("star", star);
        sendLocalBroadcast(intent);
    }

    public float getScore() {
        int right = 0;
        // Counts answers equal to their right answer; answers with no right answer count as wrong,
        // and the denominator is the number of right answers, e.g. 10 right answers and 7 matches
        // give 0.7.
        for (int k : userChoices.keySet()) {
            String rightAnswer = rightAnawerMap.get(k);
            if (rightAnswer != null && rightAnswer.equals(userChoices.get(k))) {
                right++;
            }
        }
        return (float) right / (float) rightAnawerMap.size();
    }

    /**
     * Built with resource 0 and never filled through ArrayAdapter's own list; getCount and getItem
     * read items directly.
     */
    class CetListViewAdapter extends ArrayAdapter {

        public CetListViewAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getViewTypeCount() {
            // Eight row classes plus a fallback type 8; this must stay above the highest type
            // number, so a new row class needs a larger count.
            return 9;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object o = getItem(position);
            if (o instanceof ReadingSectionTitle) {
                return 0;
            } else if (o instanceof PassageTitle) {
                return 1;
            } else if (o instanceof ReadingPassageParagraph) {
                return 2;
            } else if (o instanceof ReadingQuestionA) {
                return 3;
            } else if (o instanceof ReadingQuestionB) {
                return 4;
            } else if (o instanceof ReadingOption) {
                return 5;
            } else if (o instanceof PassageSplit) {
                return 6;
            } else if (o instanceof SectionSplit) {
                return 7;
            }
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Each branch inflates only when convertView is null, relying on ListView passing back a
         * recycled view of the same type, which getItemViewType ensures.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Object item = getItem(position);
            int viewType = getItemViewType(position);
            if (item instanceof ReadingSectionTitle) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_section_title_layout, null);
                }
                ReadingSectionTitle sectionTitle = (ReadingSectionTitle) item;
                TextView titleTv = convertView.findViewById(R.id.exam_reading_section_title);
                titleTv.setText(sectionTitle.title);
                ExpandableRelativeLayout layout = (ExpandableRelativeLayout) convertView;
                // Collapsed on every bind so a recycled row does not keep another section's
                // expanded state.
                layout.setStatus(false);
                TextView directionLabel = convertView.findViewById(R.id.expandtv);
                directionLabel.setText(sectionTitle.directionText);
                TextView directionText = convertView.findViewById(R.id.exam_reading_section_label);
                directionText.setText(sectionTitle.dirTitle);
                ImageView imageView = convertView.findViewById(R.id.expandiv);
                // Enlarges the arrow's touch area by 48 on each side.
                Utils.expandViewTouchDelegate(imageView, 48, 48, 48, 48);
            } else if (item instanceof PassageTitle) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_passage_title_layout, null);
                }
                PassageTitle passageTitle = (PassageTitle) item;
                TextView titleTv = convertView.findViewById(R.id.exam_reading_passage_title);
                if (Utils.isNull2(passageTitle.passageTitle)) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setText(passageTitle.passageTitle);
                    titleTv.setVisibility(View.VISIBLE);
                }
                TextView passageTextTv = convertView.findViewById(R.id.exam_reading_passage_text);
                if (Utils.isNull2(passageTitle.passageDirectionText)) {
                    passageTextTv.setVisibility(View.GONE);
                } else {
                    passageTextTv.setVisibility(View.VISIBLE);
                    passageTextTv.setText(passageTitle.passageDirectionText);
                }


            } else if (item instanceof ReadingPassageParagraph) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_paragraph_layout, null);
                }
                final ReadingPassageParagraph rpp = (ReadingPassageParagraph) item;
                TextView tv = convertView.findViewById(R.id.exam_reading_paragraph_text);
                tv.setText(new SpannableStringBuilder(rpp.text));
                final View answerTv = convertView.findViewById(R.id.exam_reading_question_answer);
                // The translate button is hidden when there is no Chinese text; in normal mode it
                // is then set INVISIBLE in every case, keeping its space.
                if (Utils.isNull2(rpp.chineseText)) {
                    answerTv.setVisibility(View.GONE);
                } else {
                    answerTv.setVisibility(View.VISIBLE);
                }

                Utils.expandViewTouchDelegate(answerTv, 12,
                        48, 48, 48);

                answerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the translation in a popup at the button's window position,
                        // records the toggle and counts the click; popup errors are only logged.
                        NoticeWindow noticeWindow = new NoticeWindow();
                        int[] loca = new int[2];
                        answerTv.getLocationInWindow(loca);
                        try {
                            noticeWindow.initWindow(loca[0], loca[1],
                                    mContext, rpp.chineseText, answerTv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onTextClicked(rpp.chineseText);
                        Utils.addIntegerTimesAsync(mContext, "test-translation-click", 1);
                    }
                });

                if (mMode == MODE_NORMAL) {
                    answerTv.setVisibility(View.INVISIBLE);
                }


            } else if (item instanceof ReadingQuestionA) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_question_layout, null);
                }
                final ReadingQuestionA rqa = (ReadingQuestionA) item;
                TextView tv = convertView.findViewById(R.id.exam_reading_question_text);
                tv.setText(rqa.questionText);
                final TextView numberTv = convertView.findViewById(R.id.exam_reading_question_number);
                numberTv.setText("Q." + rqa.number);
                numberTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                ImageView expandIv = convertView.findViewById(R.id.exam_reading_section_expandiv);
                expandIv.setVisibility(View.VISIBLE);
                expandIv.setImageResource(R.drawable.icon_detail_show_more);
                expandIv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11),
                        PorterDuff.Mode.SRC_ATOP);
                // The arrow points one way for completion and is turned 270 degrees for match.
                if (rqa.type.equals("completion")) {
                    expandIv.setRotation(0.0f);
                } else if (rqa.type.equals("match")) {
                    expandIv.setRotation(270.0f);
                }
                final TextView answerTv = convertView.findViewById(R.id.exam_reading_question_answer);
                // Opens the picker for the question type with the options, exam id, question
                // number and current answer; the reply comes back under 1001, and other types do
                // nothing.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if (rqa.type.equals("completion")) {
                            intent = new Intent(mContext, CetpQuestionAActivity.class);
                            intent.putCharSequenceArrayListExtra("options", rqa.options);
                        } else if (rqa.type.equals("match")) {
                            intent = new Intent(mContext, CetpQuestionBActivity.class);
                            intent.putCharSequenceArrayListExtra("options", rqa.options);
                        } else {
                            return;
                        }
                        intent.putExtra("exam_id", cetInfoId);
                        intent.putExtra("exam_qid", rqa.number);
                        intent.putExtra("answer", userChoices.get(rqa.number));
                        startActivityForResult(intent, 1001);
                    }
                };

                String userChoice = userChoices.get(rqa.number);
                String answer = userChoicesAnswer.get(rqa.number);

                // Shows the hint unless both letter and text are set; otherwise the row is green
                // when the letter equals the right answer, e.g. "B" against "B", and red
                // otherwise, including when no right answer exists.
                if (Utils.isNull2(userChoice) || Utils.isNull2(answer)) {
                    answerTv.setText(getString(R.string.exam_complation_hint));
                    answerTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                    numberTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                } else {
                    answerTv.setText(userChoice + ". " + answer);
                    String right_answer = rightAnawerMap.get(rqa.number);
                    if (!TextUtils.isEmpty(userChoice) && userChoice.equals(right_answer)) {
                        numberTv.setTextColor(getResources().getColor(R.color.answer_right));
                        answerTv.setTextColor(getResources().getColor(R.color.answer_right));

                    } else {
                        numberTv.setTextColor(getResources().getColor(R.color.answer_fail));
                        answerTv.setTextColor(getResources().getColor(R.color.answer_fail));
                    }
                }

                final View answerLayout = convertView.findViewById(R.id.exam_right_answer_layout);
                // Outside normal mode no click handlers are attached here, so a recycled row keeps
                // whatever it had.
                if (mMode == MODE_NORMAL) {
                    answerTv.setOnClickListener(clickListener);
                    expandIv.setOnClickListener(clickListener);
                    Utils.expandViewTouchDelegate(expandIv,
                            48, 48, 48, 48);
                    answerLayout.setVisibility(View.GONE);
                }

            } else if (item instanceof ReadingQuestionB) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_question_b_layout, null);
                }
                final ReadingQuestionB rqb = (ReadingQuestionB) item;
                TextView tv = convertView.findViewById(R.id.exam_reading_question_text);
                tv.setText(rqb.questionText);
                TextView numberTv = convertView.findViewById(R.id.exam_reading_question_number);
                numberTv.setText("Q. " + rqb.number);
                StylableButton showTv = convertView.findViewById(R.id.exam_reading_question_answer);

                showTv.setVisibility(View.VISIBLE);
                showTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CetPracticeActivity) getActivity()).scrollToNumber(rqb.number);
                    }
                });
                if (mMode == MODE_NORMAL) {
                    // Because the stored choice is passed as the letter, the button takes the
                    // highlight colour whenever the question has an answer.
                    if (isUserChoice(rqb.number, userChoices.get(rqb.number))) {
                        showTv.setSolidColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                        showTv.refreshDrawableState();
                    } else {
                        showTv.setSolidColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_7));
                        showTv.refreshDrawableState();
                    }
                }
            } else if (item instanceof ReadingOption) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_option_layout, null);
                }
                final ReadingOption opt = (ReadingOption) item;
                final ExamOptionLayout optionLayout = convertView.findViewById(R.id.exam_reading_option_layout);
                // Reset first so a recycled row does not carry another option's right or wrong
                // look.
                optionLayout.setInit(mContext);
                TextView tv = optionLayout.findViewById(R.id.exam_reading_option_text);
                tv.setText(opt.optionText);
                if (mMode == MODE_NORMAL) {
                    // The selected option turns right when its letter equals the right answer and
                    // wrong otherwise; unselected options stay plain, so the correct answer is not
                    // shown on its own.
                    if (isUserChoice(opt)) {
                        String right_answer = rightAnawerMap.get(opt.questionNumber);
                        if (!TextUtils.isEmpty(opt.seq) && opt.seq.equals(right_answer)) {
                            optionLayout.setRight(mContext);
                        } else {
                            optionLayout.setWrong(mContext);
                        }
                    } else {
                        optionLayout.setInit(mContext);
                    }
                    optionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOptionClicked(opt);
                        }
                    });
                }

            } else if (item instanceof PassageSplit) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_passagesplit_layout, null);
                }
            } else if (item instanceof SectionSplit) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.cet_reading_sectionsplit_layout, null);
                }
            }

            return convertView;
        }
    }

    /**
     * start is inclusive and end exclusive, both indices into items spanning one passage's
     * paragraph rows and its trailing split.
     */
    class Anchor {
        int start;
        int end;
        int secionId;
        String passageTitle;
        ReadingSectionC sectionCData = null;

        @Override
        public String toString() {
            return "anchor [section:" + secionId + ", " + start + ", " + end + "]";
        }
    }

    /**
     * Marker row drawn between sections.
     */
    public static class SectionSplit {

    }

    /**
     * Marker row drawn after a passage's paragraphs.
     */
    public static class PassageSplit {

    }

    public static class ReadingSectionTitle {
        String title;
        String directionText;
        String dirTitle;
    }

    public static class PassageTitle {
        String passageTitle;
        String passageDirectionText;
    }

    public static class ReadingPassageParagraph {
        String text;
        String chineseText;
    }

    /**
     * Serializable so subclasses can travel inside ReadingSectionC as an intent extra.
     */
    public static class ReadingQuestion implements Serializable {
        String questionText;
        int number;
        String analysisText;
        String rightAnswer;
        int sectionId;
    }

    public static class ReadingQuestionA extends ReadingQuestion {
        /**
         * For completion questions this list is replaced by the passage's shared answer list; for
         * match, by the shared choice texts.
         */
        ArrayList<CharSequence> options = new ArrayList<>();
        ArrayList<CharSequence> translations = new ArrayList<>();
        String type;
    }

    public static class ReadingQuestionB extends ReadingQuestion {

    }

    /**
     * Sent whole as the "data" extra; its keys use identity hashing since the question classes
     * override neither equals nor hashCode.
     */
    public static class ReadingSectionC implements Serializable {
        public LinkedHashMap<ReadingQuestionB, List<ReadingOption>> questions = new LinkedHashMap<>();
    }

    public static class ReadingOption implements Serializable {
        CharSequence optionText;
        /**
         * -1 and "" mark values not yet set; initData fills each one.
         */
        int index = -1;
        int questionNumber = -1;
        String seq = "";
        String rightAnswer;

    }

    public static final String TYPE = "READING";
    /**
     * The only mode constant here; mMode starts with it.
     */
    public static final int MODE_NORMAL = 1;

}
