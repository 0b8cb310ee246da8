/*
 * Shows the read-only analysis of one reading section: each question, its options marked against
 * the submitted and correct answers, and explanation blocks below each question. onCreate reads
 * the intent extras and calls handleAllCacheData. That method parses a locally cached result file
 * for the user's answers and the analysis URL, then requests that URL. Only the success callback
 * decrypts the exercises, stores them in mCetAnalysisBeanSparseArray and calls initData, which
 * flattens the section into items. PassageListViewAdapter renders items by row type and reads
 * mUserAnswers and mCetAnalysisBeanSparseArray, so both are filled before items is.
 */
package com.velberia.cet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.AddCardBean;
import com.velberia.cet.CetQuestionAnalysisActivity.ReadingOption;
import com.velberia.cet.CetQuestionAnalysisActivity.ReadingQuestionB;
import com.velberia.cet.CetQuestionAnalysisActivity.ReadingSectionC;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.ExamOptionLayout;
import com.velberia.exam.data.ExamAnswerBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetReadingAnalysisQuestionActivity extends BaseActivity {
    private ListView passageListView;
    private String examTitle;
    private int examId;
    private int mMode;
    private static final String TAG = "ReadingQuestion";
    private ReadingSectionC sectionC;
    /**
     * Flat list the adapter renders: for each question a ReadingQuestionB, then its ReadingOption
     * rows, then an AddCardBean whose id is the question number. It stays empty until initData
     * runs, so the list shows no rows while loading.
     */
    private List<Object> items = new ArrayList<Object>();
    private PassageListViewAdapter adapter;
    /**
     * Maps a question number to the chosen option seq; read by isUserChoice and hasFinished.
     */
    private Map<Integer, String> userChoices = new HashMap<Integer, String>();
    private Context mContext;
    private int cetInfoId;
    private SparseArray<ExamAnswerBean> mAnswerBeanList;
    /**
     * Analysis entries keyed by question number. They are assigned only in the network success
     * callback, just before initData adds AddCardBean rows that read from this array.
     */
    private SparseArray<CetAnalysisBean> mCetAnalysisBeanSparseArray;
    private SparseIntArray mEachQuestionPosition;
    /**
     * Submitted answers keyed by question number, parsed from the cached result's userAnswer
     * object; this drives the right and wrong marking in getView.
     */
    private SparseArray<String> mUserAnswers;
    private String mAnalysisUrl;
    private String downUrl;

    /**
     * True only when the stored choice for the option's question is non-null, is not flagged by
     * Utils.isNull2, and equals the option's seq; e.g. a stored "B" matches the option whose seq
     * is "B" and no other.
     */
    private boolean isUserChoice(ReadingOption opt) {
        if (userChoices.get(opt.questionNumber) != null && !Utils.isNull2(userChoices.get(opt.questionNumber))
                && userChoices.get(opt.questionNumber).equals(opt.seq)) {
            return true;
        }
        return false;
    }

    /**
     * Only null is checked, so a question counts as finished even when its stored value is empty.
     */
    private boolean hasFinished(int questionNumber) {
        return userChoices.get(questionNumber) != null;
    }

    public CetReadingAnalysisQuestionActivity() {
        mAnswerBeanList = new SparseArray<ExamAnswerBean>();
        mEachQuestionPosition = new SparseIntArray();
        mUserAnswers = new SparseArray<String>();
        // Default mode; onCreate replaces it with the intent's mode extra, which defaults to 1
        // when absent.
        mMode=2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.cet_readding_analysis_passage_activity_layout);
        examId = getIntent().getIntExtra("exam_id", -1);
        mMode = getIntent().getIntExtra("mode", 1);
        examTitle = getIntent().getStringExtra("exam_title");
        // The id extra, default 0, keys the cached result file read in handleAllCacheData.
        cetInfoId=getIntent().getIntExtra("id",0);
        if(Utils.isNull2(examTitle)){
            examTitle="Passage";
        }
        sectionC = (ReadingSectionC) getIntent().getSerializableExtra("data");
        Log.d(TAG, "examId:" + examId);
        Log.d(TAG, "sectionC:" + sectionC);
        Log.d(TAG, "examTitle:" + examTitle);
        setTitle(examTitle);
        setTitleName("exam_passage_all");
        // With a translucent status bar, the placeholder is given the status bar's height and
        // shown so the content starts below it.
        if (Utils.needTranslucentStatusBar()) {
            View statusBarPlaceholderView = findViewById(R.id.status_bar_placeholder);
            if (null != statusBarPlaceholderView) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarPlaceholderView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarPlaceholderView.setVisibility(View.VISIBLE);
            }
        }
        passageListView = (ListView) findViewById(R.id.exam_passage_listview);
        adapter = new PassageListViewAdapter(this);
        passageListView.setAdapter(adapter);
        // IO and JSON errors from the cache file end the activity here; failures of the later
        // network request are handled in its own callback.
        try {
            handleAllCacheData();
        } catch (IOException|JSONException e) {
            KToast.show(mContext,"数据解析错误，请反馈");
            finish();
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds visible rows whenever the activity returns to the foreground.
        refreshList();
    }

    /**
     * Walks sectionC.questions in the map's iteration order. items is cleared first so a repeated
     * call does not duplicate rows. With sectionC null, nothing is added. It also closes the
     * progress dialog opened in handleAllCacheData.
     */
    private void initData() {
        if (sectionC != null) {
            items.clear();
            Iterator<Map.Entry<ReadingQuestionB, List<ReadingOption>>> it = sectionC.questions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ReadingQuestionB, List<ReadingOption>> entry = it.next();
                ReadingQuestionB questionB = entry.getKey();
                items.add(questionB);
                Iterator<ReadingOption> iter = entry.getValue().iterator();
                while (iter.hasNext()) {
                    ReadingOption opt = iter.next();
                    items.add(opt);
                }
                // The trailing card carries the question number so getView can find that
                // question's analysis.
                AddCardBean addCardBean = new AddCardBean();
                addCardBean.setId(questionB.number);
                items.add(addCardBean);
            }
        }
        Log.d(TAG, "items.size:" + items.size());
        dismissProgressDialog();
        refreshList();
    }
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows the progress dialog, then loads the submitted result from disk and the analysis from
     * the network. A missing cache file shows a toast and finishes the activity instead.
     */
    private void handleAllCacheData() throws IOException,JSONException {
        showProgressDialog();
        // The file name is the MD5 of "cet_result_" plus cetInfoId inside the OkHttp cache
        // directory; for example, id 12 hashes the text "cet_result_12".
        final File answerCacheFile = new File(OkHttpUtils.getInstance().getCachePath() + MD5Calculator.calculateMD5("cet_result_"+cetInfoId));
        if (answerCacheFile.exists()) {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(answerCacheFile));
            String line;
            String json = "";
            // Lines are appended without separators, so the whole file is parsed as one string.
            while ((line = bufferedReader.readLine()) != null) {
                json += line;
            }
            bufferedReader.close();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject list_object = jsonObject.optJSONObject("list");
            // Fails with a JSONException when the cached result has no answers
            list_object.getJSONArray("answers");
            JSONObject tbCetInfoObject = list_object.optJSONObject("tbCetInfo");
            mAnalysisUrl=tbCetInfoObject.optString("analysisUrl");
            String answerStr = tbCetInfoObject.optString("answer");
           downUrl = tbCetInfoObject.optString("downUrl");
            // answer is a JSON object stored as a string; each key must be a decimal question
            // number. For example, {"26":"B"} becomes an ExamAnswerBean with number 26 and text B.
            JSONObject answerJson = new JSONObject(answerStr);
            Iterator<String> keys = answerJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ExamAnswerBean tempAnswer = new ExamAnswerBean();
                tempAnswer.number = Integer.parseInt(key);
                tempAnswer.answerText = answerJson.optString(key);
                mAnswerBeanList.put(tempAnswer.number, tempAnswer);
            }
            // userAnswer is likewise a string holding an object of question number to submitted
            // answer; unanswered questions have no key and later read as the empty default.
            JSONObject userAnswerJson = new JSONObject(list_object.optString("userAnswer"));
            Iterator<String> keyList = userAnswerJson.keys();
            while (keyList.hasNext()) {
                String key = keyList.next();
                mUserAnswers.put(Integer.parseInt(key), userAnswerJson.optString(key));
            }
            // Requested with cacheFirst enabled and a cache key of the URL's MD5.
            OkHttpUtils.get().url(mAnalysisUrl)
                    .build()
                    .cache(MD5Calculator.calculateMD5(mAnalysisUrl))
                    .cacheFirst(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request shows an error toast and closes the activity; the
                            // progress dialog is not dismissed on this path.
                            KToast.show(mContext, "数据解析错误，请反馈");
                            finish();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body is encrypted; it is decrypted with the exam secret, and
                                // its exercises array is indexed into a sparse array by
                                // CetDataUtils.
                                String versionResult = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                                JSONObject answerObject = new JSONObject(versionResult);
                                final JSONArray answerArray = answerObject.optJSONArray("exercises");
                                mCetAnalysisBeanSparseArray = CetDataUtils.parseCetAnalysisToSparse(answerArray);
                                Log.e(TAG, "cetAnalysisBeanSparseArray.size()=" + mCetAnalysisBeanSparseArray.size());
                                // initData runs only after the analysis array is assigned, so
                                // AddCardBean rows never exist before it.
                                initData();
                            } catch (Exception e) {
                                KToast.show(mContext,"数据解析错误，请反馈");
                                finish();
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            KToast.show(mContext,"答案不存在，请重新提交");
            finish();
        }

    }
    /**
     * Overrides getCount and getItem to read items directly, so the ArrayAdapter's own storage
     * stays empty and notifyDataSetChanged alone refreshes the list.
     */
    class PassageListViewAdapter extends ArrayAdapter {

        public PassageListViewAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Four types: question, option, analysis card and a fallback for anything else. They
            // match getItemViewType, so a recycled view always comes from the same row class.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            Object data = getItem(position);
            if (data instanceof ReadingQuestionB) {
                return 0;
            } else if (data instanceof ReadingOption) {
                return 1;
            } else if (data instanceof AddCardBean) {
                return 2;
            }

            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = getItem(position);
            // Each branch inflates only when there is no recycled view, then rebinds all of its
            // content.
            if (obj instanceof ReadingQuestionB) {
                if (convertView == null) {
                    LayoutInflater minflater = LayoutInflater.from(mContext);
                    convertView = minflater.inflate(R.layout.exam_reading_question_b_layout, null);
                }
                ReadingQuestionB question = (ReadingQuestionB) obj;
                TextView textView = (TextView) convertView.findViewById(R.id.exam_reading_question_text);
                textView.setText(question.questionText);
                TextView textNumber = (TextView) convertView.findViewById(R.id.exam_reading_question_number);
                textNumber.setText("Q. " + question.number);
                View viewAnswer = convertView.findViewById(R.id.exam_reading_question_answer);
                // The answer view is hidden in either mode.
                if (mMode == 2) {
                    viewAnswer.setVisibility(View.GONE);
                } else {
                    viewAnswer.setVisibility(View.GONE);
                }
            } else if (obj instanceof ReadingOption) {
                if (convertView == null) {
                    LayoutInflater minflater = LayoutInflater.from(mContext);
                    convertView = minflater.inflate(R.layout.exam_reading_option_layout, null);
                }
                final ReadingOption item = (ReadingOption) obj;
                ExamOptionLayout optionView = (ExamOptionLayout) convertView.findViewById(R.id.exam_reading_option_layout);
                optionView.setInit(mContext);
                // An option directly above its question's analysis card gets a 5dp bottom margin,
                // and other options get 10dp. The last row is skipped because it has no next item,
                // though initData always ends the list with an AddCardBean.
                if (position < getCount() - 1) {
                    LinearLayout.LayoutParams optionParams = (LinearLayout.LayoutParams) optionView.getLayoutParams();
                    if (getItem(position + 1) instanceof AddCardBean) {
                        optionParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                    } else {
                        optionParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                    }
                    optionView.setLayoutParams(optionParams);
                }
                TextView optionText = (TextView) optionView.findViewById(R.id.exam_reading_option_text);
                optionText.setText(item.optionText);
                // First applies selection from userChoices; in mode 2 the block below then
                // overrides this styling.
                if (isUserChoice(item)) {
                    optionView.setSelected(mContext);
                } else {
                    optionView.setInit(mContext);
                }
                // Analysis mode: mark the option against the submitted answer and the right answer
                if (mMode == 2) {
                    // A missing right answer shows a toast each time this row is bound and leaves
                    // the option unmarked.
                    if (item.rightAnswer == null) {
                        KToast.show(mContext, "试题格式错误,没有" + item.questionNumber + "题答案,请重新打开");
                        optionView.setInit(mContext);
                    } else if (mUserAnswers.get(item.questionNumber, "").equals(item.seq) && item.seq.equals(item.rightAnswer)) {
                        optionView.setRight(mContext);
                    } else if (mUserAnswers.get(item.questionNumber, "").equals(item.seq) && !item.seq.equals(item.rightAnswer)) {
                        optionView.setWrong(mContext);
                    } else if (!mUserAnswers.get(item.questionNumber, "").isEmpty() && item.seq.equals(item.rightAnswer)) {
                        optionView.setNotSelectRight(mContext);
                    } else if (mUserAnswers.get(item.questionNumber, "").isEmpty() && item.seq.equals(item.rightAnswer)) {
                        optionView.setNotFinish(mContext);
                    } else {
                        optionView.setInit(mContext);
                    }
                    // Clearing the click listener keeps analysis options read-only.
                    optionView.setOnClickListener(null);
                }
            } else if (obj instanceof AddCardBean) {
                if (convertView == null) {
                    // The card row is built in code rather than inflated, and a recycled row is
                    // reused as a LinearLayout.
                    convertView = new LinearLayout(mContext);
                }
                LinearLayout view = (LinearLayout) convertView;
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                view.setPadding(padding, 0, padding, 0);
                // A recycled row still holds the previous question's analysis views, so they are
                // removed before new ones are added.
                view.removeAllViews();
                view.setOrientation(LinearLayout.VERTICAL);
                view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
                // The lookup uses the question number stored on the card. With no entry, the
                // iterator is null and the row stays empty apart from its padding.
                CetAnalysisBean excise = mCetAnalysisBeanSparseArray.get(((AddCardBean) obj).getId());
                Iterator<CetAnalysisBean> testIterator = excise == null ? null : excise.extra.iterator();
                while (testIterator != null && testIterator.hasNext()) {
                    CetAnalysisBean bean = testIterator.next();
                    // Each extra entry of the question's analysis is appended to this row as its
                    // own view.
                    CetDataUtils.createFullAnalysisView(mContext, view, bean, 5);
                }
            }
            return convertView;
        }
    }
}
