/*
 * Binds a dialogue card whose status doubles as its view type and picks one of three layouts: 0
 * locked, 3 finished, 5 active. Locked and finished cards show a fixed title. The active card
 * shows name and content and wires a throttled mic button to the hosting activity. When the host
 * is a MillionChallengeListActivity, the card registers a progress listener, so the activity can
 * push loading percentages into the card's label and trigger the talking animation on this view.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.millionplan.MillionChallengeListActivity;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.millionplan.interfaces.IOnProgressUpdateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MillionChallengeContentDialoguesBean extends MillionChallengeContentBaseBean {
    public String name;
    public int dialogueId;
    public String content;
    public int partnerType;
    public int partnerUid;
    public int partnerAttemptTime;

    @Override
    public int getType() {
        // Returns status, so changing status also changes which view type and layout branch the
        // card gets.
        return status;
    }

    @Override
    public void handleLayout(Context context, View view, IOnChallengeListener onChallengeListener,
                             IOnMicButtonClickListener onMicButtonClickListener) {
        // Any status other than 0, 3 or 5 leaves the view untouched.
        switch (status) {
            case 0: {
                TextView title = view.findViewById(R.id.lock_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                title.setText("真实情景对话");
                view.findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.word_reading_star_score).setVisibility(View.INVISIBLE);
                // Locked cards only show a toast on tap; they never reach the challenge listener.
                view.setOnClickListener(v -> KToast.show(context, "完成前面的卡片才能解锁哦"));
            }
            break;
            case 3: {
                TextView title = view.findViewById(R.id.lock_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                title.setText("真实情景对话");
                view.findViewById(R.id.lock_icon).setVisibility(View.GONE);
                StarScoreView starScoreView = view.findViewById(R.id.word_reading_star_score);
                starScoreView.setVisibility(View.GONE);
                starScoreView.setStarNumber(star, false);

                // Reads the position field when the click runs, so the listener gets the card's
                // current position.
                view.setOnClickListener((v) -> {
                    if (onChallengeListener != null) {
                        onChallengeListener.onChallengeClick(position);
                    }
                });

            }
            break;
            case 5: {
                TextView word = view.findViewById(R.id.word);
                word.setText(name);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                TextView description = view.findViewById(R.id.description);
                description.setText(content);
                TextView textView = view.findViewById(R.id.loading_progress);
                // Hidden until the mic is tapped, then reused as the loading progress label.
                textView.setVisibility(View.INVISIBLE);
                // throttleLast passes at most one tap per second, the last in each window, so
                // rapid taps do not fire the handlers several times. It delivers on a background
                // scheduler, so observeOn moves handling back to the main thread before views are
                // touched.
                RxView.clicks(view.findViewById(R.id.word_reading_voice_reply_btn))
                        .throttleLast(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Object v) -> {
                            if (onMicButtonClickListener != null) {
                                onMicButtonClickListener.onMicButtonClick(position);
                            }
                            if (context instanceof MillionChallengeListActivity) {
                                ((MillionChallengeListActivity) context).realCheckSoState();
                                textView.setVisibility(View.VISIBLE);
                                ((MillionChallengeListActivity) context).setOnProgressUpdateListener(new IOnProgressUpdateListener() {
                                    @Override
                                    public void onUpdate(int progress) {
                                        // A progress of 40 shows the loading text followed by
                                        // 40%...; the value is shown as given.
                                        textView.setText("正在载入" + progress + "%...");
                                    }

                                    @Override
                                    public void onStartTalking() {
                                        ((MillionChallengeListActivity) context).switchAnimation(view);
                                    }
                                });
                            }
                        });

                //播放图片动画
                View picView = view.findViewById(R.id.play_animation_image_view);
                // Starts the picture animation each time an active dialogue card is bound.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.result_reading_start_animation);
                picView.startAnimation(animation);

            }
            break;
        }
    }

}
