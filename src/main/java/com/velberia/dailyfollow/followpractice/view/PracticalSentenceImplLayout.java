/*
 * Shows a practical-example sentence as a follow-reading card that stays expanded: fold does
 * nothing, and expand shows the expanded root, starts the recording animation and fills in the
 * English and Chinese text. setData only stores the bean and stops any evaluation; it does not
 * expand the card. Evaluation results are written straight into the bean's public fields. When the
 * card is hosted in PracticalExamplesDetailActivity, the activity's last-read bean is replaced
 * with this one, and the previous bean is cleared if it is a different sentence.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.result.Result;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.comui.StarScoreView;
import com.velberia.dailyfollow.followpractice.listeners.OnExpandCallback;
import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;
import com.velberia.practicalexamples.PracticalExamplesDetailActivity;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailContentBean;
import com.velberia.util.Utils;

public class PracticalSentenceImplLayout extends BaseFollowingPracticeLayout<PracticalExamplesDetailContentBean> {
    private TextView tv_expand_cn_content;
    private TextView tv_expand_en_content;
    private ImageView iv_fold_lock;
    private TextView tv_fold_content;
    private LinearLayout ll_fold_score_layout;
    private StarScoreView fold_scoreView;
    private TextView tv_fold_score_num;

    private NormalFollowReadingPracticeImpLayout.OnFinishEvaluationCallback doneCallback;
    private OnExpandCallback expandCallback;
    private View expand_root_layout;
    private View fold_root_layout;
    private FollowReadRecordingLayout recordingLayout;

    public PracticalSentenceImplLayout(Context context) {
        super(context);
    }

    public PracticalSentenceImplLayout(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticalSentenceImplLayout(Context context,
                                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View initialExpandLayout() {
        // Both layouts are inflated with this view as the attached parent, so initId can find
        // every id by calling findViewById on this.
        return LayoutInflater.from(getContext()).inflate(R.layout.example_follow_reading_expand_layout, this);
    }

    @Override
    public View initialFoldLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.practical_follow_reading_fold_layout, this);
    }

    @Override
    public void initId() {
        fold_root_layout = findViewById(R.id.fold_root_layout);
        expand_root_layout = findViewById(R.id.expand_root_layout);
        initialExpandIds();
        initialFoldIds();
    }

    @Override
    public void setData(PracticalExamplesDetailContentBean data) {
        this.mData = data;
        // Any evaluation left over from the previous bean is stopped as soon as the new one is
        // bound.
        recordingLayout.setData(data,true,false);
        recordingLayout.stopEvaluating();
    }

    /**
     * Left empty, so this card is never folded through this method.
     */
    @Override
    public void fold() {

    }

    @Override
    public void expand() {
        expand_root_layout.setVisibility(VISIBLE);
        fold_root_layout.setVisibility(GONE);
        recordingLayout.showRecordingWaveAnimation();
        inflateExpandContent(mData);
    }


    public void inflateExpandContent(FollowReadDataProvider model) {
        if (model == null) {
            return;
        }
        // Shows the last recognised text when there is one, otherwise the original English.
        if (!TextUtils.isEmpty(model.getEnResultContent())) {
            tv_expand_en_content.setText(model.getEnResultContent());
        } else {
            tv_expand_en_content.setText(model.getENContent());
        }
        tv_expand_cn_content.setText(model.getCNContent());
    }


    @Override
    public boolean useMediaEngine() {
        return true;
    }

    @Override
    public void onOriginSrcClick(View v) {
        super.onOriginSrcClick(v);
    }

    @Override
    public void onRecordSrcClick(View v) {
        super.onRecordSrcClick(v);
        // After the base class handles the record click, the press is counted asynchronously under
        // a named statistic.
        Utils.addIntegerTimesAsync(getContext(), "UsefulExpressionFlow_Record_AllPress", 1);
    }

    @Override
    public void onEvaluateResult(String resultContent, float score, int wordCount, Result mResult) {
        // Result text and score go directly into the bean, so inflateExpandContent shows the
        // recognised text the next time the card is filled.
        mData.resultEnContent = resultContent;
        mData.score = score;
        tv_expand_en_content.setText(resultContent);
        Context context = getContext();
        if (context instanceof PracticalExamplesDetailActivity) {
            // only the most recently read sentence keeps its result
            PracticalExamplesDetailContentBean lastReadingBean = ((PracticalExamplesDetailActivity) context).mLastReadingBean;
            // Ids are compared, so reading the same sentence again does not clear its own result.
            // For example, reading A then B clears A's result, while reading A twice keeps it.
            if (lastReadingBean != null && lastReadingBean.id != mData.id){
                lastReadingBean.clearAll();
            }
            ((PracticalExamplesDetailActivity) context).mLastReadingBean = mData;
        }

    }

    private void initialExpandIds() {
        tv_expand_cn_content = (TextView) findViewById(R.id.tv_follow_read_expand_item_cn_content);
        tv_expand_en_content = (TextView) findViewById(R.id.tv_follow_read_expand_item_en_content);
        recordingLayout = (FollowReadRecordingLayout) findViewById(R.id.expand_item_recording_layout);
        initialCommonRecordingLayout(recordingLayout);
    }

    private void initialFoldIds() {
        iv_fold_lock = (ImageView) findViewById(R.id.iv_follow_read_fold_item_lock);
        ll_fold_score_layout = (LinearLayout) findViewById(R.id.ll_follow_read_fold_item_score);
        fold_scoreView = (StarScoreView) findViewById(R.id.score_view_follow_read_fold_item_score);
        tv_fold_score_num = (TextView) findViewById(R.id.tv_follow_read_fold_item_score_num);
        tv_fold_content = (TextView) findViewById(R.id.tv_follow_read_fold_item_content);
    }

    public void applyMediaEngine(MediaEngine mediaEngine) {
        this.mediaEngine = mediaEngine;
    }
}
