/*
 * Binds a sentence card whose status doubles as its view type: 0 locked, 1 active reading, 3
 * finished with stars. The active branch hands text, ids, stars and audio paths to a
 * MillionChallengeReadingView and wraps its result. Three or more stars go to the outer listener;
 * fewer play a feedback clip, log a failure stat and show a retry toast. It also inflates a
 * Chinese translation row with a button that speaks voiceUrl.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.millionplan.MillionChallengeReadingView;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.util.Utils;

public class MillionChallengeContentSentenceBean extends MillionChallengeContentBaseBean {
    public String content = "";
    public String contentChinese = "";
    public String voiceUrl = "";

    @Override
    public int getType() {
        return status;
    }

    @Override
    public void handleLayout(Context context, View view, IOnChallengeListener onChallengeListener,
                             IOnMicButtonClickListener onMicButtonClickListener) {
        switch (status) {
            case 0: {
                TextView title = view.findViewById(R.id.lock_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                title.setText(content);
                view.findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.word_reading_star_score).setVisibility(View.INVISIBLE);
                view.setOnClickListener(v -> KToast.show(context, "完成前面的卡片才能解锁哦"));
                // The divider under the card is shown only when needBottomLine is set.
                view.findViewById(R.id.line).setVisibility(needBottomLine ? View.VISIBLE : View.INVISIBLE);
            }
            break;
            case 1: {
                ((MillionChallengeReadingView) view).init(false, content, star, id, subId, activityAttemptTime, getAudioRecordPath(), getAudioResultPath(), isWarning, new IOnChallengeListener() {
                    @Override
                    public void onChallengeComplete(int position, int starNumber) {
                        // Three stars is the pass mark. A score of 3 reports to the outer listener
                        // with this card's own position rather than the position argument. A score
                        // of 2 plays the retry clip if isWarning is set and sends the card_fail
                        // stat.
                        if (starNumber >= 3) {
                            if (onChallengeListener != null) {
                                onChallengeListener.onChallengeComplete(MillionChallengeContentSentenceBean.this.position, starNumber);
                            }
                        } else {
                            playSendMessageVoice(starNumber);
                            // Extras use key|value form, so the stats helper splits them into the
                            // keys position and card_type.
                            MillionChallengeStatisticsUtils.sendStat("card_fail", 10, MillionChallengeContentSentenceBean.this.from, id + "",
                                    "position|" + MillionChallengeContentSentenceBean.this.realPosition,
                                    "card_type|" + MillionChallengeContentSentenceBean.this.cardType
                            );
                            KToast.show(context, "朗读未达到标准哦，再读\u2f00遍吧~");
                        }
                    }

                    @Override
                    public void onChallengeClick(int position) {

                    }
                }, (mode) -> {
                    if (onMicButtonClickListener != null) {
                        onMicButtonClickListener.onMicButtonClick(position);
                    }
                });

                TextView title = view.findViewById(R.id.word);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                title.setText(content);

                LinearLayout contentLayout = view.findViewById(R.id.content_layout);
                // Clearing first keeps a rebound view from stacking a second translation row.
                contentLayout.removeAllViews();
                // The top padding is 9dp converted to pixels, for example 27px at density 3.0;
                // bottom padding is set to 0.
                contentLayout.setPadding(contentLayout.getPaddingLeft(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics()), contentLayout.getPaddingRight(), 0);
                // With attachToRoot true, inflate returns contentLayout itself, so later lookups
                // search the whole content area.
                View innerView = LayoutInflater.from(context).inflate(R.layout.item_million_challenge_sentence_content, contentLayout, true);
                TextView contentView = innerView.findViewById(R.id.chn_content);
                contentView.setText(contentChinese);
                View speak = innerView.findViewById(R.id.speak);
                ImageButton imageButton = innerView.findViewById(R.id.voice);
                speak.setOnClickListener(v -> {
                    // Each tap builds a fresh Handler and player for the speech request.
                    Utils.speakWord(voiceUrl, new Handler(), context, new KMediaPlayer(), 2, imageButton);
                });

                //播放图片动画
                View picView = view.findViewById(R.id.play_animation_image_view);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.result_reading_start_animation);
                picView.startAnimation(animation);
            }
            break;
            case 3: {
                TextView title = view.findViewById(R.id.lock_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                title.setText(content);
                // INVISIBLE rather than GONE keeps the icon's space, so the row keeps its spacing.
                view.findViewById(R.id.lock_icon).setVisibility(View.INVISIBLE);
                StarScoreView starScoreView = view.findViewById(R.id.word_reading_star_score);
                starScoreView.setVisibility(View.VISIBLE);
                starScoreView.setStarNumber(star, false);

                view.setOnClickListener((v) -> {
                    if (onChallengeListener != null) {
                        onChallengeListener.onChallengeClick(position);
                    }
                });

                view.findViewById(R.id.line).setVisibility(needBottomLine ? View.VISIBLE : View.INVISIBLE);

            }
            break;
        }
    }

}
