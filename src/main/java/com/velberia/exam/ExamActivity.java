/*
 * Hosts a five-tab exam screen (listening, reading, writing, translation, finish) in a ViewPager
 * tied to SlidTabs. onCreate reads the exam id, price and payment texts from the intent extras,
 * builds the ExamDataUtils that the fragments read through, reports entry to the server and checks
 * payment. The title-bar button drives answer display: on content tabs it toggles answers by local
 * broadcast, and on the last tab it offers resubmission when a stored score exists. answerSatus is
 * the toggle state shared by handleAnswer and upDateButton.
 */
package com.velberia.exam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlidTabs;
import com.velberia.exam.data.ExamDataUtils;
import com.velberia.sqlite.DBManage;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so the tab fragments can fetch exam content through their host activity.
     */
    public ExamDataUtils examDataUtils;

    /**
     * True while answers are hidden, so the next press shows them.
     */
    private boolean answerSatus = true;
    public ViewPager examFragmentViewPage;

    private SlidTabs examSlidTabs;

    public Button titleRightButton;

    /**
     * examId and examPrice stay at 0 when the intent has no extras.
     */
    public int examId;
    public float examPrice;
    /**
     * Local path of a stored writing picture, which is passed to the writing tab only when
     * present.
     */
    private String examWritingPictureLocalPath;

    private String title;
    private String examType;
    private String examPayTitle;
    private String examPayName;
    private String examPayContent;

    /**
     * Cached score JSON for this exam and user, refreshed on every upDateButton call.
     */
    private String examScoreJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_bilingyal_list);

        // Both the intent and its extras must exist before reading; otherwise the fields keep
        // their defaults.
        if (null != getIntent() && null != getIntent().getExtras()) {
            examId = getIntent().getExtras().getInt("exam_id", 0);
            examPrice = getIntent().getExtras().getFloat("exam_price", 0.00f);
            examPayTitle = getIntent().getExtras().getString("exam_pay_title");
            // examType reads the same exam_title extra that initView later uses for the title.
            examType = getIntent().getExtras().getString("exam_title");
            examPayName = getIntent().getExtras().getString("exam_pay_name");
            examPayContent = getIntent().getExtras().getString("exam_pay_content");
        }

        // Built before initView, so it is ready when the adapter's fragments call into it.
        examDataUtils = new ExamDataUtils(this, examId);
        examWritingPictureLocalPath = DBManage.getInstance(KApp.getApplication()).getExamWritingPictureLocalPath(examId);
        sendEnterData();
        initView();

        // The payment check only dismisses any progress dialog and shows a toast when the exam is
        // paid; it does not change the button.
        PayManager.getInstance().isExamPaid(this, examId, new PayManager.ExamPaidCallback() {
            @Override
            public void examPaid(int status, boolean paid) {
                dismissProgressDialog();
                if (paid){
                    KToast.show(ExamActivity.this, R.string.exam_activity_toast);
                }
            }
        });
    }

    private void initView() {
        examFragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        examSlidTabs = (SlidTabs) findViewById(R.id.tabs);
        if (null != getIntent().getExtras()) {
            title = getIntent().getExtras().getString("exam_title");
            setTitle(title);
        } else {
            title = getString(R.string.band_four_test);
            setTitle(title);
        }

        titleRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        titleRightButton.setVisibility(View.VISIBLE);

        titleRightButton.setOnClickListener(this);
        titleRightButton.setText(getString(R.string.look_answer));

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        // Keeps all five pages alive, so none is destroyed while swiping.
        examFragmentViewPage.setOffscreenPageLimit(adapter.getCount());
        examFragmentViewPage.setAdapter(adapter);
        examSlidTabs.setViewPager(examFragmentViewPage);
        examSlidTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                upDateButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the last tab when this user already has a stored score for the exam, keyed by
        // examId combined with the user id.
        if (!Utils.isNull(DBManage.getInstance(KApp.getApplication()).getExamScore(examId + Utils.getUID(KApp.getApplication())))) {
            examFragmentViewPage.setCurrentItem(examFragmentViewPage.getAdapter().getCount() - 1);
        }
    }

    /**
     * Sets the title button for a page. On the last page, or -1, it shows the resubmit label if a
     * score is stored and hides itself otherwise; on other pages it shows the look or hide label
     * from answerSatus. For example, position 4 with a saved score shows the resubmit text.
     */
    public void upDateButton(int position) {

        examScoreJson = DBManage.getInstance(KApp.getApplication()).getExamScore(examId + Utils.getUID(KApp.getApplication()));

        if ((position == examFragmentViewPage.getAdapter().getCount() - 1 || position == -1) && !Utils.isNull(examScoreJson)) {
            titleRightButton.setVisibility(View.VISIBLE);
            // This literal resubmit label is also what onClick compares against, so both must
            // change together.
            titleRightButton.setText("重新提交");
        } else if ((position == examFragmentViewPage.getAdapter().getCount() - 1 || position == -1) && Utils.isNull(examScoreJson)) {
            titleRightButton.setVisibility(View.GONE);
        } else {
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setText(getString(!answerSatus ? R.string.hide_answer : R.string.look_answer));
        }

    }

    /**
     * Flips answerSatus and broadcasts look_answer or hide_answer to the fragments; only showing
     * answers sends the statistics event.
     */
    public void handleAnswer() {
        Intent intent = new Intent();
        if (answerSatus) {
            intent.setAction("look_answer");
            answerSatus = false;
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("type", "exam_answerButton_click");
            map.put("times", "1");
            map.put("contentId", examId);
            Utils.sendStatic(map);
        } else {
            intent.setAction("hide_answer");
            answerSatus = true;
        }
        sendLocalBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_right_button:
                // For a paid exam, the button either broadcasts re_hand_answer when its label
                // exactly matches the resubmit text, or toggles the answers and refreshes its
                // label.
                if (KApp.getApplication().isExamPaid(examId)) {
                    if ("重新提交".equals(titleRightButton.getText())) {
                        Intent intent = new Intent();
                        intent.setAction("re_hand_answer");
                        sendLocalBroadcast(intent);
                        Utils.addIntegerTimes(KApp.getApplication(), "resubmit-click", 1);
                    } else {
                        handleAnswer();
                        titleRightButton.setText(getString(!answerSatus ? R.string.hide_answer : R.string.look_answer));
                    }
                } else {
                    // Unpaid exams query payment first; a paid reply toggles the answers but
                    // leaves the button label unchanged here.
                    final ProgressDialog progressDialog = ProgressDialog
                            .show(ExamActivity.this, "", "正在查询购买状态...");
                    progressDialog.show();
                    PayManager.getInstance().isExamPaid(ExamActivity.this, examId, new PayManager.ExamPaidCallback() {
                        @Override
                        public void examPaid(int status, boolean paid) {
                            progressDialog.dismiss();
                            if (!paid) {
                                KToast.show(ExamActivity.this, "暂不支持购买");
                            } else {
                                handleAnswer();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    private void sendEnterData() {
        // Reports entry into this exam using the common parameters, the test_id and a signature
        // appended after them.
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(this, "cet", "participate");
        params.put("test_id", examId + "");
        Utils.append10006Signature(params);

        OkHttpUtils.get().url(UrlConst.EXAM_URL + "/index.php").params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.optInt("errno", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Supplies the five tab pages in a fixed order; the count must match the cases in getItem and
     * getPageTitle.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ExamListenFragment.createInstance(examId);
                case 1:
                    return ExamReadingFragment.createInstance(examId, title);
                case 2:
                    // The writing tab gets the picture path only when one is stored.
                    ExamWriteFragmet writeFragmet = new ExamWriteFragmet();
                    if (!Utils.isNull(examWritingPictureLocalPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("exam_write_image", examWritingPictureLocalPath);
                        writeFragmet.setArguments(bundle);
                    }
                    return writeFragmet;
                case 3:
                    return new ExamTranslationFragment();
                case 4:
                    // The finish tab receives the id, price, title and payment texts taken from
                    // the intent.
                    ExamFinishFragment finishFragment = new ExamFinishFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("examId", examId);
                    bundle.putFloat("examPrice", examPrice);
                    bundle.putString("title", title);
                    bundle.putString("exam_pay_title", examPayTitle);
                    bundle.putString("exam_pay_name", examPayName);
                    bundle.putString("exam_pay_content", examPayContent);
                    finishFragment.setArguments(bundle);
                    return finishFragment;
            }
            // Positions outside 0-4 fall back to a writing page, although getCount limits the
            // range.
            return new ExamWriteFragmet();
        }

        /**
         * The tab labels are Chinese text for listening, reading, writing, translation and finish,
         * in the same order as getItem.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "听力";
                case 1:
                    return "阅读";
                case 2:
                    return "写作";
                case 3:
                    return "翻译";
                case 4:
                    return "完成";
            }
            return "完成";
        }
    }
}
