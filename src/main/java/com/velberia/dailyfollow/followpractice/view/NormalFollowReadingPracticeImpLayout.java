/*
 * Shows one follow-reading card that switches between a folded summary and an expanded practice
 * view, both inflated into this same layout. setData stores the model and its lock state, then
 * calls fold or expand depending on the model's status. Those two methods swap the root views,
 * write the status back into the model, start or stop the recording layout's animation and fill in
 * the matching content. Tapping the folded view expands the card only when lockStatus is nonzero.
 * A finished evaluation writes its text, score and timing into the model and, after a delay, asks
 * doneCallback to move on. Another user's reading can be shown alongside, with an avatar that
 * plays it.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.dailyfollow.followpractice.listeners.OnExpandCallback;
import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The type argument is the lock-aware model; the class is its own click listener, and only the
 * folded root is routed to it.
 */
public class NormalFollowReadingPracticeImpLayout extends BaseFollowingPracticeLayout<LockPracticeModel> implements View.OnClickListener {

    private TextView tv_expand_cn_content;
    private TextView tv_expand_en_content;
    private ImageView iv_fold_lock;
    private TextView tv_fold_content;
    private LinearLayout ll_fold_score_layout;
    private StarScoreView fold_scoreView;
    private TextView tv_fold_score_num;

    private OnFinishEvaluationCallback doneCallback;
    private OnExpandCallback expandCallback;
    private View expand_root_layout;
    private View fold_root_layout;
    private FollowReadRecordingLayout recordingLayout;

    private View grind_layout;
    private TextView tv_grind_nick;
    private TextView tv_grind_score;
    private StylableImageButtonVoice iv_grind_head;
    private View placeHolder;
    /**
     * Copied from the model in setData; 0 means locked, which keeps the lock icon on the folded
     * card and blocks expanding on tap.
     */
    private int lockStatus = 0;

    public NormalFollowReadingPracticeImpLayout(Context context) {
        super(context);
    }

    public NormalFollowReadingPracticeImpLayout(Context context,
                                                AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalFollowReadingPracticeImpLayout(Context context,
                                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View initialExpandLayout() {
        // Inflates with this view as the parent and attaches the result, so the returned view is
        // this layout itself; the fold layout is added the same way, and both halves end up as
        // children of one parent.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_follow_reading_expand_layout, this);
    }

    @Override
    public View initialFoldLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_follow_reading_fold_lock_layout, this);
    }

    @Override
    public void initId() {
        // Both roots are looked up in the combined hierarchy; only the folded root gets a click
        // listener.
        fold_root_layout = findViewById(R.id.fold_root_layout);
        expand_root_layout = findViewById(R.id.expand_root_layout);
        grind_layout = findViewById(R.id.expand_grind_layout);
        fold_root_layout.setOnClickListener(this);
        initialExpandIds();
        initialFoldIds();
        initialGrindIds();
    }

    private void initialGrindIds() {
        placeHolder = findViewById(R.id.view_placeholder);
        iv_grind_head = (StylableImageButtonVoice) findViewById(R.id.iv_common_topic_head2);
        tv_grind_nick = (TextView) findViewById(R.id.tv_common_topic_nick_name);
        tv_grind_nick.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        tv_grind_score = (TextView) findViewById(R.id.tv_common_topic_count);
    }

    private void initialExpandIds() {
        tv_expand_cn_content = (TextView) findViewById(R.id.tv_follow_read_expand_item_cn_content);
        tv_expand_en_content = (TextView) findViewById(R.id.tv_follow_read_expand_item_en_content);
        recordingLayout = (FollowReadRecordingLayout) findViewById(R.id.expand_item_recording_layout);
        // Hands the recording widget to the base class for its shared setup, so the lookup must
        // come first or the field would still be null.
        initialCommonRecordingLayout(recordingLayout);
    }

    private void initialFoldIds() {
        iv_fold_lock = (ImageView) findViewById(R.id.iv_follow_read_fold_item_lock);
        ll_fold_score_layout = (LinearLayout) findViewById(R.id.ll_follow_read_fold_item_score);
        fold_scoreView = (StarScoreView) findViewById(R.id.score_view_follow_read_fold_item_score);
        tv_fold_score_num = (TextView) findViewById(R.id.tv_follow_read_fold_item_score_num);
        tv_fold_content = (TextView) findViewById(R.id.tv_follow_read_fold_item_content);
    }

    @Override
    public void setData(LockPracticeModel data) {
        // The model is stored before fold or expand runs, because both of them read and write
        // mData.
        this.mData = data;
        int status = data.getStatus();
        // Lock state is read before fold, so inflateFoldContent sees the new value; status 0 folds
        // the card, and any other value expands it.
        lockStatus = data.getLockStatus();
        recordingLayout.setData(data,true,true);
        if (status == 0) {
            fold();
        } else {
            expand();
        }
        // data type 6 carries another user's reading of the same sentence
        if (data.getDataType() == 6){
            grind_layout.setVisibility(VISIBLE);
            inflateGrindInfo(data);
        }else {
            grind_layout.setVisibility(GONE);
        }
    }

    private void inflateGrindInfo(final LockPracticeModel data) {
        if (data != null) {
            // The avatar is reset to the voice icon first, so it shows that icon until a download
            // finishes, or for good when there is no avatar URL.
            placeHolder.setVisibility(VISIBLE);
            tv_grind_nick.setText(data.getGrind_nick_name() + "");
            tv_grind_score.setText("ta的此句得分：" + data.getGrind_score());
            iv_grind_head.setImageResource(R.drawable.icon_new_white_voice_3);
            iv_grind_head.setVisibility(VISIBLE);


            // With an avatar URL, the loaded bitmap becomes a rounded background from BitmapUtils,
            // and the voice icon is set again on top, so both stay visible.
            if (!TextUtils.isEmpty(data.getGrind_head())) {
                ImageLoader.getInstances().displayImage(data.getGrind_head(),
                        iv_grind_head, new ImageLoader.OnImageLoaderListener() {
                            @Override
                            public void onProgressImageLoader(ImageView view, int current, int total) {

                            }

                            @Override
                            public void onFinishedImageLoader(ImageView view, Bitmap bmp) {
                                iv_grind_head.setImageResource(R.drawable.icon_new_white_voice_3);
                                iv_grind_head.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundBitmapWithBlackCover(bmp, getContext())));
                            }
                        });
            }
            iv_grind_head.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Plays nothing when the voice URL is null or empty, or when no media
                        // engine has been applied; playback errors are only logged.
                        if (data.getGrind_voice_url() != null && !data.getGrind_voice_url().isEmpty()) {
                            if (mediaEngine == null) {
                                return;
                            }
                            mediaEngine.startPlaying(data.getGrind_voice_url(), v, R.drawable.speak_anim_new_follow);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public void inflateFoldContent(FollowReadDataProvider model) {
        if (model == null) {
            return;
        }

        // lockStatus 0 means locked: the lock icon replaces the score row, and no score is drawn
        // even if the model has one.
        boolean locked = lockStatus == 0;
        showLockImage(locked);
        tv_fold_content.setVisibility(VISIBLE);
        tv_fold_content.setText(model.getENContent());
        // A score of 0 or below is treated as not read, so the stars are cleared and the number is
        // hidden.
        if (!locked && model.getScore() > 0) {
            showScore(false, model.getScore());
        } else {
            fold_scoreView.reset();
            tv_fold_score_num.setVisibility(GONE);
        }
    }

    // score comes on a 0-5 scale and is shown out of 100
    private void showScore(boolean needAnim, float score) {
        fold_scoreView.reset();
        // A negative score only clears the stars and leaves the number view as it was.
        if (score < 0) {
            fold_scoreView.reset();
            return;
        }
        // Trace: 4.6 gives 92 and five stars, while 3.5 gives 70 and three stars. The cast
        // truncates, so 4.49 gives 89 and four stars. Anything under 1.55 gives at most 30 and one
        // star.
        final int result = (int) (score * 20);
        int index = 1;
        fold_scoreView.reset();
        if (result >= 90) {
            index = 5;
        } else if (result >= 76) {
            index = 4;
        } else if (result >= 61) {
            index = 3;
        } else if (result >= 31) {
            index = 2;
        } else {
            index = 1;
        }

        // Every call in this class passes needAnim as false, so the stars appear without
        // animation.
        fold_scoreView.setStarNumber(index, needAnim);

        tv_fold_score_num.setVisibility(VISIBLE);
        tv_fold_score_num.setText(result + "分");
    }

    private void showLockImage(boolean show) {
        if (show) {
            iv_fold_lock.setVisibility(VISIBLE);
            ll_fold_score_layout.setVisibility(GONE);
        } else {
            iv_fold_lock.setVisibility(GONE);
            ll_fold_score_layout.setVisibility(VISIBLE);
        }
    }

    public void inflateExpandContent(FollowReadDataProvider model) {
        if (model == null) {
            return;
        }
        // Prefers the text recognised in the last evaluation and falls back to the original
        // English when there is none.
        if (!TextUtils.isEmpty(model.getEnResultContent())) {
            tv_expand_en_content.setText(model.getEnResultContent());
        } else {
            tv_expand_en_content.setText(model.getENContent());
        }
        tv_expand_cn_content.setText(model.getCNContent());
        // The score goes to the folded card's widgets, so they already hold the result when the
        // card is folded.
        if (model.getScore() > 0) {
            showScore(false, model.getScore());
        } else {
            fold_scoreView.reset();
            tv_fold_score_num.setVisibility(GONE);
        }
    }


    @Override
    public void expand() {
        expand_root_layout.setVisibility(VISIBLE);
        fold_root_layout.setVisibility(GONE);
        // Status is written back so that a later setData on the same model restores the expanded
        // state, and so scrollToNextRunnable can tell the card is still open.
        mData.setStatus(1);
        recordingLayout.showRecordingWaveAnimation();
        inflateExpandContent(mData);
    }

    @Override
    public void fold() {
        expand_root_layout.setVisibility(GONE);
        fold_root_layout.setVisibility(VISIBLE);
        mData.setStatus(0);
        // Any evaluation is stopped and the wave animation halted before the folded content is
        // filled.
        recordingLayout.stopEvaluating();
        recordingLayout.stopRecordingWaveAnimation();
        inflateFoldContent(mData);
    }

    @Override
    public void onEvaluateResult(String resultContent, float score, int wordCount, Result mResult) {
        mData.setResultContentEn(resultContent);
        mData.setScoreNum(score);
        tv_expand_en_content.setText(resultContent);

        // Begin and end positions are each scaled by ten before subtracting; the difference is
        // stored as the voice length, together with the recognised sentences.
        int mBeginTime = mResult.beg_pos * 10;
        int mEndTime = mResult.end_pos * 10;
        int mVoiceLength = mEndTime - mBeginTime;
        ArrayList<Sentence> mSentenceArrayList = mResult.sentences;
        mData.setVoiceLength(mVoiceLength);
        mData.setSentenceArrayList(mSentenceArrayList);

        // Waits one interval from the integer resource per word plus 1000 ms; for example, 5 words
        // wait five intervals plus one second.
        postDelayed(scrollToNextRunnable,
                wordCount * getResources().getInteger(R.integer.daily_follow_reading_record_star_score_time) + 1000);
    }

    private Runnable scrollToNextRunnable = new Runnable() {

        public void run() {
            // Fires only if the card is still expanded (status 1) and a callback is set, so
            // folding the card within the delay stops the move to the next card.
            if (mData != null && mData.getStatus() == 1 && doneCallback != null) {
                doneCallback.evaluationDone();
            }
        }

    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fold_root_layout) {
            checkExpandAvailable();
        }
    }

    private void checkExpandAvailable() {
        // A locked card shows a toast asking the user to finish the earlier cards. An unlocked
        // card notifies expandCallback, stops any audio that is playing, then expands.
        if (lockStatus == 0) {
            KToast.show(getContext(), "完成前面的卡片才能解锁哦");
        } else {
            if (expandCallback != null) {
                expandCallback.expand();
            }
            // Stopping playback is guarded and its errors are only logged, so a failing engine
            // does not prevent the expand.
            if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
                try { mediaEngine.stopPlaying(); } catch (Exception e) { e.printStackTrace();}
            }
            expand();
        }
    }

    @Override
    public boolean useMediaEngine() {
        return true;
    }

    public void setFinishEvaluationCallback(OnFinishEvaluationCallback mOnFinishEvaluationCallback) {
        this.doneCallback = mOnFinishEvaluationCallback;
    }

    /**
     * Replaces the inherited engine used by the avatar click and by checkExpandAvailable; without
     * one, avatar playback does nothing.
     */
    public void applyMediaEngine(MediaEngine mediaEngine) {
        this.mediaEngine = mediaEngine;
    }

    /**
     * Implemented by the owner to advance after an evaluation; in this code it is called only from
     * scrollToNextRunnable.
     */
    public interface OnFinishEvaluationCallback {

        void evaluationDone();

    }

    public void setExpandOpenCallback(OnExpandCallback mExpandCallback) {
        this.expandCallback = mExpandCallback;
    }
}
