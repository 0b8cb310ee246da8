/*
 * Plays a timed loading sequence over the identity switch background and hides itself when it
 * finishes. show() fills four feature lines for the current identity and starts a 2350 ms linear
 * progress animation on the roll view. It also staggers four tick views with their fading labels,
 * followed by the finish label. mIsLoading is true from show() until that animation ends; 500 ms
 * later the root goes GONE and the OnLoadingListener, if set, receives onComplete. show() can run
 * again because each tick container is cleared before its new tick is added.
 */
package com.velberia.mainpagev10.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.comui.CircleTickView;
import com.velberia.databinding.IdentityLoadingLayoutBinding;
import com.velberia.util.Utils;

/**
 * 加载页面
 */
public class IdentityLoadingLayout extends FrameLayout {
    /**
     * True only between show() and the end of the roll animation, not during the 500 ms hide delay
     * that follows.
     */
    private boolean mIsLoading = false;
    private IdentityLoadingLayoutBinding binding;
    private OnLoadingListener loadingListener;

    public IdentityLoadingLayout(Context context) {
        this(context, null);
    }

    public IdentityLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the inflated layout a child of this frame.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.identity_loading_layout, this, true);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void show() {
        initContantData();
        ImageLoaderUtils.loadImageWithCenterCrop(binding.ivIdentityLoadingBg, R.drawable.main_switch_bg_2, R.drawable.item_bg);

        mIsLoading = true;
        // ObjectAnimator drives the roll view's progress property from 0 to 1 through its setter.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                binding.ivLoadingRoll, "progress", 0.0f, 1.0f).setDuration(2350);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsLoading = false;
                // Hiding waits 500 ms after the animation ends, so the whole sequence lasts about
                // 2850 ms from show().
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the binding root is hidden; this frame itself keeps its own
                        // visibility.
                        binding.getRoot().setVisibility(GONE);
                        if (loadingListener != null) {
                            loadingListener.onComplete();
                        }
                    }
                }, 500);
            }
        });
        animator.start();

        // Clearing first keeps a repeated show() from stacking a second tick in the same
        // container.
        binding.contanIm1.removeAllViews();
        CircleTickView tickView1 = new CircleTickView(getContext());
        tickView1.startAnimation(0, 350);
        binding.contanIm1.addView(tickView1);
        Animation littleAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.identity_alpha_in);
        littleAnim1.setStartOffset(350);
        // Each label's start offset equals its tick's first startAnimation argument plus 350:
        // 0+350, 500+350, 1000+350 and 1500+350. Ticks and labels therefore step every 500 ms.
        binding.contanTv1.startAnimation(littleAnim1);

        binding.contanIm2.removeAllViews();
        CircleTickView tickView2 = new CircleTickView(getContext());
        tickView2.startAnimation(500, 350);
        binding.contanIm2.addView(tickView2);
        Animation littleAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.identity_alpha_in);
        littleAnim2.setStartOffset(850);
        binding.contanTv2.startAnimation(littleAnim2);

        binding.contanIm3.removeAllViews();
        CircleTickView tickView3 = new CircleTickView(getContext());
        tickView3.startAnimation(1000, 350);
        binding.contanIm3.addView(tickView3);
        Animation littleAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.identity_alpha_in);
        littleAnim3.setStartOffset(1350);
        binding.contanTv3.startAnimation(littleAnim3);

        binding.contanIm4.removeAllViews();
        CircleTickView tickView4 = new CircleTickView(getContext());
        tickView4.startAnimation(1500, 350);
        binding.contanIm4.addView(tickView4);
        Animation littleAnim4 = AnimationUtils.loadAnimation(getContext(), R.anim.identity_alpha_in);
        littleAnim4.setStartOffset(1850);
        binding.contanTv4.startAnimation(littleAnim4);

        Animation animationFinish2 = AnimationUtils.loadAnimation(getContext(), R.anim.identity_alpha_in);
        animationFinish2.setStartOffset(2200);
        // The finish label starts at 2200 ms, 150 ms before the 2350 ms roll animation ends.
        binding.finishTv.startAnimation(animationFinish2);
    }

    public void setLoadingListener(OnLoadingListener loadingListener) {
        // The listener is read only when the delayed hide runs, so one set after show() but before
        // the hide still receives onComplete.
        this.loadingListener = loadingListener;
    }

    public interface OnLoadingListener {
        void onComplete();
    }

    // 按当前身份填充四行功能说明
    private void initContantData() {
        // Each identity overrides only some lines and keeps the defaults for the rest. Identity 2
        // keeps "18套历年真题" as line one and replaces the other three; identity 4 replaces all four;
        // identity 15 replaces only line one. Any unlisted identity, like identity 1, gets "智能背单词"
        // as line one.
        int identity = Utils.getV10Identity();
        String title1 = "18套历年真题", title2 = "365天陪你练口语", title3 = "VOA、BBC在线收听", title4 = "每日一读，阅尽天下事";
        if (identity == 1) {
            title1 = "智能背单词";
        } else if (identity == 2) {
            title2 = "四级核心3000词";
            title3 = "144篇四级专项听力";
            title4 = "72篇四级专项阅读";
        } else if (identity == 3) {
            title2 = "六级核心2700词";
            title3 = "126篇六级专项听力";
            title4 = "72篇六级专项阅读";
        } else if (identity == 4) {
            title1 = "19套历年真题";
            title2 = "考研基础4000词";
            title3 = "60篇考研专项阅读";
            title4 = "30篇写作翻译模板";
        } else if (identity == 15) {
            title1 = "GRE必备词汇";
        } else if (identity == 19) {
            title1 = "专四必备词汇";
        } else if (identity == 20) {
            title1 = "专八必备词汇";
        } else if (identity == 6) {
            title1 = "高考大纲词汇";
        } else if (identity == 7) {
            title1 = "托福必备词汇";
        } else if (identity == 8) {
            title1 = "雅思核心必备词汇";
        } else if (identity == 9) {
            title1 = "职场常用词汇";
        } else if (identity == 10) {
            title1 = "生活常用词汇";
        } else {
            title1 = "智能背单词";
        }
        binding.contanTv1.setText(title1);
        binding.contanTv2.setText(title2);
        binding.contanTv3.setText(title3);
        binding.contanTv4.setText(title4);
    }
}
