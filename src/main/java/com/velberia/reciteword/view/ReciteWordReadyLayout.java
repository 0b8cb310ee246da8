/*
 * Shows a hint text with a loading view and runs a fixed 1.5-second progress from 0 to 100 on that
 * view, then reports completion. showWithAnimation drives the loading view's progress from a
 * ValueAnimator. When the animation ends, it calls the OnTimeFinishCallback if one is set, so the
 * callback must be set before the animation finishes to be notified.
 */
package com.velberia.reciteword.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.AuthorityDictDownLoadView;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;

public class ReciteWordReadyLayout extends LinearLayout {

    private AuthorityDictDownLoadView loadView;
    private TextView special_recite_ready_view;

    private OnTimeFinishCallback timeFinishCallback;


    public ReciteWordReadyLayout(Context context) {
        this(context, null);
    }

    public ReciteWordReadyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ReciteWordReadyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.recite_ready_layout, this);
        special_recite_ready_view = (TextView) findViewById(R.id.tv_recite_ready_hint);
        special_recite_ready_view.setText("正在根据您的记忆\n曲线生成新的记忆方案");
        loadView = findViewById(R.id.recite_ready_loading_view);


    }

    public void setTimeFinishCallback(OnTimeFinishCallback callback) {

        this.timeFinishCallback = callback;
    }

    public void showWithAnimation() {

        // Each call builds a new animator, and the progress comes only from elapsed time; e.g. at
        // 750 ms the default interpolator gives a fraction of 0.5, so the loading view shows 50.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                loadView.setProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (timeFinishCallback != null) {
                    timeFinishCallback.timeCountDone();
                }

                // Reset after the callback so that the next call starts from an empty bar.
                loadView.setProgress(0);
            }
        });
        animator.start();
    }


}
