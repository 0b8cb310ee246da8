/*
 * Shows the outcome of a word-reciting session in one of two modes. In the first,
 * setSpecialResultInfo fills in review and new-word counts and the time used. In the second,
 * setRandomTestResultInfo rebuilds a list of tested words with checkboxes, wrong words first, then
 * correct ones. The words currently checked are kept in selectedWordMap and handed to the click
 * callback when the left button is pressed. showResultCompleteDone, showAddEbbButton and
 * setLeftButtonEnabled switch panels, labels and button state, and getAddEbbButtonInScreen reports
 * the left button's window rectangle for a guide overlay.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.reciteword.interfaces.IRandomTestResultCallback;
import com.velberia.reciteword.interfaces.IReciteClickCallback;
import com.velberia.reciteword.interfaces.IReciteResultShareCallback;
import com.velberia.reciteword.model.ExamDataModel;
import com.velberia.reciteword.model.ParaphraseItem;
import com.velberia.reciteword.model.RandomTestWord;
import com.velberia.reciteword.model.RandomTestWordWrapper;
import com.velberia.util.TimeUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReciteWordResultLayout extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_glossary_recite_has_unknown;
    /**
     * 已完成
     */
    private LinearLayout ll_glossary_recite_result_complete;
    /**
     * 不认识的单词列表
     */
    private LinearLayout ll_glossary_recite_unknown_list;
    /**
     * 添加到艾宾浩斯 / 分享今日成果
     */
    private StrokeTextView btn_left;
    /**
     * 埃宾浩斯
     */
    private LinearLayout ll_result_special;

    private LinearLayout ll_result_normal;

    private View btn_glossary_recite_result_share_dic;
    private View btn_glossary_recite_result_share_dic_2;
    /**
     * 再背20个
     */
    private View btn_right;

    /**
     * Collects the words of the last random test, correct words first and then wrong ones. It is
     * cleared at the start of each setRandomTestResultInfo call so entries from earlier tests do
     * not pile up.
     */
    private List<IGlossaryBrowser> unknownList;

    private IReciteClickCallback reciteClickCallback;
    private IReciteResultShareCallback shareCallback;

    private TextView tv_result_tex1, tv_result_text2;
    private TextView tv_glossary_recite_result_next_group;

    private TextView tv_result_special_used_time, tv_result_special_used_time_unit;

    private TextView tv_result_new_learned_num, tv_result_review_num;

    private TextView tv_result_complete, tv_result_complete2;

    private TextView tv_result_random_test_ground_time, tv_result_random_test_total_time;
    private TextView tv_result_random_test_ground_time_unit, tv_result_random_test_total_time_unit;

    private TextView tv_result_random_test_total_words;

    /**
     * Words whose checkbox is currently checked. Being a set, checking the same word again keeps a
     * single entry. Wrong words enter it when their row is built.
     */
    private HashSet<String> selectedWordMap;

    /**
     * XML inflation constructor; it passes defStyleAttr 0 to the three-argument form, where all
     * setup happens.
     */
    public ReciteWordResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteWordResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        unknownList = new ArrayList<>();

        selectedWordMap = new HashSet<>();

        // Inflating with this as the root attaches the layout as children of this view, so
        // rootView is the view itself and every lookup below searches those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.glossary_recite_result_layout, this);

        ll_glossary_recite_has_unknown = (LinearLayout) rootView.findViewById(R.id.ll_glossary_recite_has_unknown);
        ll_glossary_recite_result_complete = (LinearLayout) rootView.findViewById(R.id.ll_glossary_recite_result_complete);

        ll_glossary_recite_unknown_list = (LinearLayout) rootView.findViewById(R.id.ll_glossary_recite_unknown_list);

        btn_left = (StrokeTextView) rootView.findViewById(R.id.ll_glossary_recite_result_left);
        ll_result_special = (LinearLayout) rootView.findViewById(R.id.ll_glossary_recite_result_special);
        ll_result_normal = (LinearLayout) rootView.findViewById(R.id.ll_glossary_recite_result_normal);
        btn_glossary_recite_result_share_dic = rootView.findViewById(R.id.btn_glossary_recite_result_share_dic);
        btn_glossary_recite_result_share_dic_2 = rootView.findViewById(R.id.btn_glossary_recite_result_share_dic_2);
        btn_right = rootView.findViewById(R.id.btn_glossary_recite_result_right);

        tv_result_tex1 = (TextView) rootView.findViewById(R.id.tv_glossary_recite_text1);
        tv_result_text2 = (TextView) rootView.findViewById(R.id.tv_glossary_recite_text2);

        tv_glossary_recite_result_next_group = (TextView) rootView.findViewById(R.id.tv_glossary_recite_result_next_group);

        tv_result_special_used_time = (TextView) rootView.findViewById(R.id.tv_glossary_result_used_time);
        tv_result_special_used_time_unit = (TextView) rootView.findViewById(R.id.tv_glossary_result_used_time_unit);

        tv_result_new_learned_num = (TextView) rootView.findViewById(R.id.tv_glossary_result_new_learned_num);
        tv_result_review_num = (TextView) rootView.findViewById(R.id.tv_glossary_result_review_num);

        tv_result_complete = (TextView) rootView.findViewById(R.id.tv_glossary_recite_result_complete);
        tv_result_complete2 = (TextView) rootView.findViewById(R.id.tv_glossary_recite_result_complete2);

        // Both close labels lead to onClose. Each mode shows only one of them: the special result
        // shows the second label, the random test shows the first.
        tv_result_complete.setOnClickListener(this);
        tv_result_complete2.setOnClickListener(this);

        tv_result_random_test_ground_time = (TextView) rootView.findViewById(R.id.tv_glossary_result_random_test_ground_time);
        tv_result_random_test_ground_time_unit = (TextView) rootView.findViewById(R.id.tv_glossary_result_random_test_ground_time_unit);

        tv_result_random_test_total_time = (TextView) rootView.findViewById(R.id.tv_glossary_result_random_test_total_time);
        tv_result_random_test_total_time_unit = (TextView) rootView.findViewById(R.id.tv_glossary_result_random_test_total_time_unit);

        tv_result_random_test_total_words = (TextView) rootView.findViewById(R.id.tv_glossary_result_random_test_total_word);

        btn_right.setOnClickListener(this);
        btn_glossary_recite_result_share_dic.setOnClickListener(this);
        btn_glossary_recite_result_share_dic_2.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Every callback branch checks for null, so clicks made before
     * addReciteClickCallback do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_glossary_recite_result_right:
                if (reciteClickCallback != null) {
                    reciteClickCallback.onClickRight();
                }
                break;
            case R.id.ll_glossary_recite_result_left:
                // The array from toArray follows the HashSet's iteration order, not the order of
                // rows on screen. If nothing is checked, an empty array is sent.
                if (reciteClickCallback != null) {
                    // 随机测试结果页：把选中的单词加入艾宾浩斯曲线
                    if (reciteClickCallback instanceof IRandomTestResultCallback) {
                        ((IRandomTestResultCallback) reciteClickCallback).onEbbinghausClick(selectedWordMap.toArray(new String[0]));
                    } else {
                        reciteClickCallback.onClickLeft();
                    }
                }
                break;
            case R.id.btn_glossary_recite_result_share_dic:
            case R.id.btn_glossary_recite_result_share_dic_2:
                clickShareDic();
                break;
            case R.id.tv_glossary_recite_result_complete:
            case R.id.tv_glossary_recite_result_complete2:
                if (reciteClickCallback != null) {
                    reciteClickCallback.onClose();
                }
                break;
        }
    }

    /**
     * Keeps only one callback; a later call replaces the earlier one rather than adding to it.
     */
    public void addReciteClickCallback(IReciteClickCallback clickCallback) {
        this.reciteClickCallback = clickCallback;
    }

    public void setShareCallback(IReciteResultShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * The network check comes first. When offline, a toast is shown and the method returns, so
     * neither the press counter nor startToShare runs. When online without a shareCallback,
     * nothing happens at all.
     */
    private void clickShareDic() {
        boolean isNetConnect = Utils.isNetConnectNoMsg(KApp.getApplication());
        if (!isNetConnect) {
            KToast.show(this.getContext(), this.getContext().getString(R.string.check_the_net_connect));
            return;
        }
        if (shareCallback != null) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsResult_ShareDict_Press", 1);
            shareCallback.startToShare();
        }
    }

    /**
     * 设置特殊结果信息
     *
     * @param isReview      为true时按钮显示“重新学习”，否则显示“再背20个”
     * @param reviewNum     复习的数量
     * @param newLearnedNum 新学习的数量
     * @param usedTime      内容部分 用时
     */
    public void setSpecialResultInfo(boolean isReview, int reviewNum, int newLearnedNum, long usedTime) {
        // Shows the second close label and hides the first, the reverse of what
        // setRandomTestResultInfo does.
        tv_result_complete.setVisibility(GONE);
        tv_result_complete2.setVisibility(VISIBLE);

        // Appending "" turns the int into text. Passing the int directly to setText would treat it
        // as a string resource id.
        tv_result_review_num.setText(reviewNum + "");
        tv_result_new_learned_num.setText(newLearnedNum + "");
        // The time number and its unit come from two separate TimeUtils calls on the same
        // usedTime, so they are shown in two views.
        tv_result_special_used_time.setText(TimeUtils.getSimpleTextForSpecialReciteResult(usedTime));
        tv_result_special_used_time_unit.setText(TimeUtils.getSimpleTextUnitForSpecialReciteResult(usedTime));
        // The non-review label uses a fixed count, whereas setRandomTestResultInfo reads the count
        // from preferences.
        if (isReview) {
            setReciteNextGroupText("重新学习");
        } else {
            setReciteNextGroupText("再背20个");
        }
    }


    /**
     * 设置随机测试结果内容
     */
    public void setRandomTestResultInfo(RandomTestWordWrapper list, int totalWords, long generalTime,
                                        long specialTime) {
        // A null wrapper returns before any view changes, so whatever the screen showed before
        // stays.
        if (list == null) {
            return;
        }
        tv_result_complete.setVisibility(VISIBLE);
        tv_result_complete2.setVisibility(GONE);

        unknownList.clear();
        selectedWordMap.clear();

        // Reads the stored group size, defaulting to 20. For example, a stored 30 makes the %d in
        // the label below show 30.
        int mGlossaryReciteCount = SharedPreferencesHelper.getInt(this.getContext(), "glossaryReciteCount", 20);

        tv_glossary_recite_result_next_group.setText(String.format("再背%d个", mGlossaryReciteCount));
        // The left button is made visible here, and inflateUnknownList re-enables it. The complete
        // panel is then hidden in favour of the word-list panel.
        btn_left.setVisibility(VISIBLE);
        inflateUnknownList(list);
        ll_glossary_recite_result_complete.setVisibility(GONE);
        ll_glossary_recite_has_unknown.setVisibility(VISIBLE);

        tv_result_random_test_ground_time.setText(TimeUtils.getSimpleTextForSpecialReciteResult(generalTime));
        tv_result_random_test_ground_time_unit.setText(TimeUtils.getSimpleTextUnitForSpecialReciteResult(generalTime));
        tv_result_random_test_total_time.setText(TimeUtils.getSimpleTextForSpecialReciteResult(specialTime));
        tv_result_random_test_total_time_unit.setText(TimeUtils.getSimpleTextUnitForSpecialReciteResult(specialTime));

        // String.valueOf is used for the same reason as the "" concatenation: setText(int) would
        // look up a resource instead of showing the number.
        tv_result_random_test_total_words.setText(String.valueOf(totalWords));
    }


    /**
     * removeAllViews runs before rows are added, so repeated calls do not stack lists. The left
     * button is re-enabled every time, so a disabled state left from an earlier screen does not
     * carry over.
     */
    private void inflateUnknownList(RandomTestWordWrapper maps) {
        ll_glossary_recite_unknown_list.removeAllViews();
        setLeftButtonEnabled(true);
        realInflateWordListContent(maps);
    }

    /**
     * A list is counted only when it is non-null and non-empty. Words enter unknownList
     * correct-first, but the sections are drawn wrong-first below, so the wrong section appears
     * above the correct one.
     */
    private void realInflateWordListContent(RandomTestWordWrapper maps) {
        if (maps == null) {
            return;
        }
        boolean hasCorrectWord = false;
        boolean hasWrongWord = false;
        if (maps.correctList != null && maps.correctList.size() > 0) {
            hasCorrectWord = true;
            unknownList.addAll(maps.correctList);
        }

        if (maps.wrongList != null && maps.wrongList.size() > 0) {
            hasWrongWord = true;
            unknownList.addAll(maps.wrongList);
        }


        if (hasWrongWord) {
            getItemView(maps.wrongList, "这些单词还需要加强", false);
        }
        if (hasCorrectWord) {
            getItemView(maps.correctList, "这些单词掌握的不错", true);
        }
    }

    /**
     * Adds a centred title row 40dp high, then one inflated row per word to the list container.
     * Rows for wrong words (isCorrect false) start checked and their words go into
     * selectedWordMap; rows for correct words start unchecked.
     */
    private void getItemView(List<RandomTestWord> wordList, String title, boolean isCorrect) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 40));

        ll_glossary_recite_unknown_list.addView(textView, textParam);
        for (int i = 0; i < wordList.size(); i++) {
            // Inflating with a null parent drops the row root's XML layout params; addView at the
            // end of the loop then gives the row the container's default params.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_glossary_recite_reuslt_unknown_layout, null);
            TextView mTvTimeRight = (TextView) inflate.findViewById(R.id.tv_item_glossary_result_unknown_correct_time);
            TextView mTvWord = (TextView) inflate.findViewById(R.id.tv_item_glossary_result_unknown_word);
            TextView mTvShiyi = (TextView) inflate.findViewById(R.id.tv_item_glossary_result_unknown_shiyi);

            ReciteCheckBoxView checkBoxView = (ReciteCheckBoxView) inflate.findViewById(R.id.cb_item_glossary_result_check);
            final RandomTestWord item = wordList.get(i);
            // A null entry gets no row and no selection; the views inflated for it are simply not
            // added.
            if (item == null) {
                continue;
            }
            // Pre-checking wrong words means pressing the left button right away sends all of
            // them.
            if (!isCorrect) {
                checkBoxView.setChecked(true);
                selectedWordMap.add(item.getWord());
            }

            // Only the wrong count comes from the item; the correct count in this label is the
            // fixed number 1.
            mTvTimeRight.setText("答对1次，答错" + item.getWrongNum() + "次");
            // Each click flips the checkbox and the set together, so they stay in step. Checking
            // also re-enables the left button if it was disabled; unchecking never disables it,
            // even when the set becomes empty.
            checkBoxView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxView.isChecked()) {
                        //取消选中
                        checkBoxView.setChecked(false);
                        selectedWordMap.remove(item.getWord());
                    } else {
                        if (!btn_left.isEnabled()) {
                            setLeftButtonEnabled(true);
                        }
                        //选中
                        checkBoxView.setChecked(true);
                        selectedWordMap.add(item.getWord());
                    }
                }
            });

            mTvWord.setText(item.getWord());

            // The meaning text is built only when the wrapper, its defaultData and a non-empty
            // paraphraseList all exist. Otherwise the meaning view keeps whatever the row layout
            // gives it.
            if (item.getExamDataModelWrapper() != null) {
                ExamDataModel defaultData = item.getExamDataModelWrapper().defaultData;
                if (defaultData != null) {
                    List<ParaphraseItem> paraphraseList = defaultData.getTitleSubject().paraphraseList;
                    if (paraphraseList != null && paraphraseList.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Each item appends "nature." when nature is not empty, then the phrase
                        // and ";". For example, items (n, apple) and (empty, fruit) build
                        // "n.apple;fruit;".
                        for (ParaphraseItem para : paraphraseList) {
                            if (para.nature != null && !TextUtils.isEmpty(para.nature)) {
                                builder.append(para.nature);
                                builder.append(".");
                            }
                            builder.append(para.phrase);
                            builder.append(";");
                        }
                        // Cuts at the last ";" to drop only the trailing separator, so the example
                        // becomes "n.apple;fruit". Every item appends ";", so lastIndexOf cannot
                        // return -1 here.
                        String result = builder.substring(0, builder.lastIndexOf(";"));
                        mTvShiyi.setText(result.toString());
                    }
                }
            }
            ll_glossary_recite_unknown_list.addView(inflate);
        }
    }

    /**
     * Takes a View visibility constant and applies it to both share buttons at once.
     */
    public void showShareDicButton(int visible) {
        btn_glossary_recite_result_share_dic.setVisibility(visible);
        btn_glossary_recite_result_share_dic_2.setVisibility(visible);
    }

    /**
     * Uses btn_left's measured size and window location, so it gives real numbers only after the
     * button has been laid out; before that, width and height are 0. Y has the status bar height
     * subtracted. RookieGuideLayout centres on x plus width/2 for any shape other than 4, so the x
     * and width set here decide where its hint is placed.
     */
    public RookieGideView.RookieGuideModel getAddEbbButtonInScreen() {
        int[] location = new int[2];
        int width = btn_left.getMeasuredWidth();
        int height = btn_left.getMeasuredHeight();
        btn_left.getLocationInWindow(location);
        RookieGideView.RookieGuideModel model = new RookieGideView.RookieGuideModel();
        model.setShape(2);
        model.setRadius(Utils.dip2px(getContext(), 3));
        model.setY(location[1] - Utils.getStatusBarHeight(getContext()));
        model.setX(location[0]);
        model.setWidth(width);
        model.setHeight(height);
        model.setContent("试试用艾宾浩斯记忆曲线\n攻克这些难词");

        return model;
    }

    public void setResultText1(String text) {
        tv_result_tex1.setText(text);
    }

    public void setResultText2(String text) {
        tv_result_text2.setText(text);
    }

    public void setReciteNextGroupText(String text) {
        tv_glossary_recite_result_next_group.setText(text);
    }


    /**
     * When visibility is not VISIBLE, only the container changes and the panels and left label
     * stay as they were. The special plan also overwrites the first result text; the normal plan
     * leaves it alone.
     */
    public void showResultCompleteDone(int visibility, boolean specialPlan) {
        ll_glossary_recite_result_complete.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (specialPlan) {
                ll_result_special.setVisibility(VISIBLE);
                ll_result_normal.setVisibility(GONE);
                btn_left.setText("分享今日成果");
                setResultText1("恭喜你完成今日任务");
            } else {
                ll_result_special.setVisibility(GONE);
                ll_result_normal.setVisibility(VISIBLE);
                btn_left.setText("添加到艾宾浩斯");
            }
        }
    }


    public void showAddEbbButton(int visibility) {
        btn_left.setVisibility(visibility);
    }

    /**
     * Both the enabled state and the colours are set here. Enabled passes the same theme colour
     * twice to setSolidColor2 with white text; disabled passes two different theme colours and
     * uses a theme text colour.
     */
    public void setLeftButtonEnabled(boolean enabled) {
        btn_left.setEnabled(enabled);
        if (enabled) {
            btn_left.setSolidColor2(ThemeUtil.getThemeColor(getContext(), R.color.color_16), ThemeUtil.getThemeColor(getContext(), R.color.color_16));
            btn_left.setTextColor(Color.WHITE);
        } else {
            btn_left.setSolidColor2(ThemeUtil.getThemeColor(getContext(), R.color.color_10), ThemeUtil.getThemeColor(getContext(), R.color.color_7));
            btn_left.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
        }
    }

}
