/*
 * Binds a single-word card whose status doubles as its view type: 0 locked, 1 active reading, 3
 * finished. The active branch passes the word to a MillionChallengeReadingView in word mode.
 * Scores of three stars or more go to the outer listener; lower scores count as a failure with a
 * stat, a feedback clip and a toast. Below the word it rebuilds a paraphrase area through
 * MillionChallengeUtils, which reports a card_sound stat when its callback fires.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.millionplan.MillionChallengeReadingView;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.util.BaseInfoUtils;

public class MillionChallengeContentWordBean extends MillionChallengeContentBaseBean {
    public String word = "";
    public String paraphrase = "";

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
                // Word cards use a 27sp title, larger than the 22sp of sentence cards.
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                title.setText(word);
                view.findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.word_reading_star_score).setVisibility(View.INVISIBLE);
                view.setOnClickListener(v -> KToast.show(context, "完成前面的卡片才能解锁哦"));
                // Same divider rule as the finished state: shown only when needBottomLine is set.
                view.findViewById(R.id.line).setVisibility(needBottomLine ? View.VISIBLE : View.INVISIBLE);
            }
            break;
            case 1: {
                ((MillionChallengeReadingView) view).init(true, this.word, star, id, subId, activityAttemptTime, getAudioRecordPath(), getAudioResultPath(), isWarning, new IOnChallengeListener() {
                    @Override
                    public void onChallengeComplete(int position, int starNumber) {
                        // For example, 4 stars reports up with this card's position. 1 star sends
                        // the failure stat first, then plays the clip, then shows the toast.
                        if (starNumber >= 3) {
                            if (onChallengeListener != null) {
                                onChallengeListener.onChallengeComplete(MillionChallengeContentWordBean.this.position, starNumber);
                            }
                        } else {
                            MillionChallengeStatisticsUtils.sendStat("card_fail", 10,
                                    MillionChallengeContentWordBean.this.from,
                                    id + "",
                                    "position|" + MillionChallengeContentWordBean.this.realPosition,
                                    "card_type|" + MillionChallengeContentWordBean.this.cardType);

                            playSendMessageVoice(starNumber);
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
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                title.setText(this.word);

                LinearLayout contentLayout = view.findViewById(R.id.content_layout);
                // Sets the top padding to 7dp, about 14px at density 2.0, with bottom padding 0;
                // padding stays on the layout when its children are cleared next.
                contentLayout.setPadding(contentLayout.getPaddingLeft(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics()), contentLayout.getPaddingRight(), 0);
                contentLayout.removeAllViews();
                // The paraphrase passes through handleOnlySymbols before display. The callback
                // ignores its argument and logs card_sound with pm_number 8.
                MillionChallengeUtils.createLockTranslateExplain(context, contentLayout, BaseInfoUtils.handleOnlySymbols(paraphrase), word, p -> {
                    MillionChallengeStatisticsUtils.sendStat("card_sound", 8, from, id + "",
                            "position|" + MillionChallengeContentWordBean.this.realPosition,
                            "card_type|" + MillionChallengeContentWordBean.this.cardType
                    );
                });

                //播放图片动画
                View picView = view.findViewById(R.id.play_animation_image_view);
                // Replays the picture animation on each bind of an active card.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.result_reading_start_animation);
                picView.startAnimation(animation);
            }
            break;
            case 3: {
                TextView title = view.findViewById(R.id.lock_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                title.setText(word);
                view.findViewById(R.id.lock_icon).setVisibility(View.INVISIBLE);
                StarScoreView starScoreView = view.findViewById(R.id.word_reading_star_score);
                starScoreView.setVisibility(View.VISIBLE);
                starScoreView.setStarNumber(star, false);

                // A tap on a finished card is reported with the card's position.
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
