package com.velberia.cet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetListenBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Answers and analysis of a submitted listening paper. Like CetQuestionAnalysisActivity for
 * reading, it reads the stored result ("cet_result_" + id in the http cache) for the right and the
 * user's answers and the analysis url, then lists every question of the paper at "down_url" with
 * its options marked and its analysis, and scrolls to the question number given as "position".
 */
public class CetListenAnalysisActivity extends BaseActivity {

    /**
     * One choice question: options, right options, the user's options, shown with the answer.
     */
    public static class ExamQuestionBean {
        /**
         * These three lists run in parallel: index i holds option i's text, whether it is right,
         * and whether the user chose it.
         */
        List<String> mAnswerList = new ArrayList<>();
        List<Boolean> mRightAnswers = new ArrayList<>();
        List<Boolean> mCurrentSelects = new ArrayList<>();
        int mQuestionType = 0;
        boolean mShowAnswer = true;
        String userAnswerString;
    }

    private LinearLayout mContent;
    private ScrollView mScrollView;
    private final Map<Integer, String> mRightAnswers = new HashMap<>();
    private final Map<Integer, String> mUserAnswers = new HashMap<>();
    /**
     * Analysis per question number. It stays empty when the analysis fails to download or parse.
     */
    private SparseArray<CetAnalysisBean> mAnalysisArray = new SparseArray<>();
    /**
     * Header view of each question by number, used to scroll to "position".
     */
    private final Map<Integer, View> mQuestionViews = new HashMap<>();
    private String mDownUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(this, getIntent().getStringExtra("title"));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mScrollView = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(this, 16);
        mContent.setPadding(padding, 0, padding, padding);
        mScrollView.addView(mContent);
        // Weight 1 with zero height lets the scroll view fill the space left under the title bar.
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mDownUrl = getIntent().getStringExtra("down_url");
        String analysisUrl;
        try {
            // The result is read directly from the cache file named by the MD5 of "cet_result_" +
            // id. A missing id counts as 0.
            File resultFile = new File(OkHttpUtils.getInstance().getCachePath() + MD5Calculator.calculateMD5("cet_result_" + getIntent().getIntExtra("id", 0)));
            // Without a stored result nothing loads, and the page stays empty.
            if (!resultFile.exists()) {
                KToast.show(mContext, "答案不存在, 请重新提交");
                return;
            }
            JSONObject detail = new JSONObject(SDFile.ReadSDFileByPath(resultFile.getPath())).getJSONObject("list");
            JSONObject tbCetInfo = detail.getJSONObject("tbCetInfo");
            analysisUrl = tbCetInfo.optString("analysisUrl");
            // The "down_url" extra takes priority. The stored downUrl is used only when that extra
            // is null or empty.
            if (TextUtils.isEmpty(mDownUrl)) {
                mDownUrl = tbCetInfo.optString("downUrl");
            }
            // A missing "answer" or "userAnswer" comes back from optString as "", which is not a
            // JSON object, so the whole page stops with the parse error.
            readAnswers(new JSONObject(tbCetInfo.optString("answer")), mRightAnswers);
            readAnswers(new JSONObject(detail.optString("userAnswer")), mUserAnswers);
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(mContext, "数据解析错误，请反馈");
            return;
        }
        // The analysis is fetched before the questions, so mAnalysisArray is filled before
        // showQuestions reads it.
        showProgressDialog();
        OkHttpUtils.get().url(analysisUrl).build().cache(MD5Calculator.calculateMD5(analysisUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The questions are still listed, without analysis.
                downloadQuestion();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Both documents are decrypted with the exam secret. If decrypting or parsing
                    // fails, the analysis is left empty but the questions are still listed.
                    JSONObject root = new JSONObject(BaseUtils.desEncrypt(response, Crypto.getExamSecret()));
                    mAnalysisArray = CetDataUtils.parseCetAnalysisToSparse(root.optJSONArray("exercises"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadQuestion();
            }
        });
    }

    /**
     * Stores each key as an int question number with its trimmed answer. A key that is not an
     * integer throws NumberFormatException, which onCreate reports as a parse error.
     */
    private static void readAnswers(JSONObject object, Map<Integer, String> answers) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            answers.put(Integer.parseInt(key), object.optString(key).trim());
        }
    }

    /**
     * Closes the progress dialog opened in onCreate, whether the request succeeds or fails.
     */
    private void downloadQuestion() {
        OkHttpUtils.get().url(mDownUrl).build().cache(MD5Calculator.calculateMD5(mDownUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                KToast.show(mContext, "数据解析错误，请反馈");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    CetListenBean listenBean = CetDataUtils.getListen(new JSONObject(BaseUtils.desEncrypt(response, Crypto.getExamSecret())));
                    showQuestions(listenBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(mContext, "数据解析错误，请反馈");
                }
            }
        });
    }

    private void showQuestions(CetListenBean listenBean) {
        for (CetListenBean.Section section : listenBean.sections) {
            addText(section.name);
            for (CetListenBean.Section.Passage passage : section.passages) {
                addText(passage.passageName);
                for (CetListenBean.Section.Passage.Content.Question question : passage.content.questions) {
                    // Each question starts with its number and body. Options and analysis follow
                    // only when they exist.
                    View questionView = addText(question.number + ". " + question.questionBody);
                    mQuestionViews.put(question.number, questionView);
                    // Questions without options get no choice view.
                    if (question.answers.size() > 0) {
                        CetAnalysisChoiceQuestionView choiceView = new CetAnalysisChoiceQuestionView(this, null);
                        choiceView.setOrientation(LinearLayout.VERTICAL);
                        mContent.addView(choiceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        choiceView.setQuestionBean(createQuestionBean(question));
                    }
                    CetAnalysisBean analysisBean = mAnalysisArray.get(question.number);
                    if (analysisBean != null) {
                        CetDataUtils.createFullAnalysisView(this, mContent, analysisBean);
                    }
                }
            }
        }
        // "position" defaults to -1, which matches no question, so no scroll happens.
        final View target = mQuestionViews.get(getIntent().getIntExtra("position", -1));
        if (target != null) {
            // Posted so the scroll runs after layout. Before layout, getTop() is still 0.
            mScrollView.post(() -> mScrollView.scrollTo(0, target.getTop()));
        }
    }

    /**
     * Option i is lettered by Utils.getLetter(i). It is marked right, or chosen, when that letter
     * equals the stored answer, ignoring case. A null answer matches no option.
     */
    private ExamQuestionBean createQuestionBean(CetListenBean.Section.Passage.Content.Question question) {
        ExamQuestionBean bean = new ExamQuestionBean();
        String right = mRightAnswers.get(question.number);
        String user = mUserAnswers.get(question.number);
        // A missing user answer becomes "" rather than null.
        bean.userAnswerString = user == null ? "" : user;
        for (int i = 0; i < question.answers.size(); i++) {
            String letter = Utils.getLetter(i);
            bean.mAnswerList.add(question.answers.get(i));
            bean.mRightAnswers.add(letter.equalsIgnoreCase(right));
            bean.mCurrentSelects.add(letter.equalsIgnoreCase(user));
        }
        return bean;
    }

    private View addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Top padding only; the sides come from mContent's padding.
        textView.setPadding(0, Utils.dip2px(this, 12), 0, 0);
        mContent.addView(textView);
        return textView;
    }
}
