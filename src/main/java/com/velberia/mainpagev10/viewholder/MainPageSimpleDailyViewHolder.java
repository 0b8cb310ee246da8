/*
 * Shows a daily-sentence card with an "operation" panel (llOperation) that can replace the daily
 * area for a limited time. The static Main.mainSlideOperation is shared by every holder. The first
 * bind of a bean carrying an operation while that static is null stores the operation there,
 * schedules a grow-in animation after 3 s and an auto-close after 30 s. Later binds while the
 * static is set show the panel at once and restart the 30 s timer. closeOperation clears the
 * static and animates back to the daily area, while the audio player's callbacks hide both areas
 * during playback and restore one of them when playback is destroyed. Both timers run on the
 * holder's Handler and act only while the lifecycle owner is RESUMED.
 */
package com.velberia.mainpagev10.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Main;
import com.velberia.bean.VoalistItembean;
import com.velberia.databinding.ItemMainPageSimpleDailyBinding;
import com.velberia.mainpagev10.bean.MainContentSimpleDailyBean;
import com.velberia.mainpagev10.view.RelatedMeAudioPlayerFrameLayout;
import com.velberia.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainPageSimpleDailyViewHolder extends MainPageBaseViewHolder<MainContentSimpleDailyBean> {
    /**
     * Length in milliseconds of both the show and the hide animation.
     */
    private static final int DURATION = 300;
    /**
     * Auto-close delay: 30 × 1000 = 30,000 ms.
     */
    private static final int CANCEL_DELAY = 30 * 1000;
    ItemMainPageSimpleDailyBinding mBinding;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * holder.
     */
    private Handler mHandler = new Handler();
    /**
     * Pending show animation; removed before each rebind and whenever the audio player changes
     * state, so at most one is queued per holder.
     */
    private Runnable mRunnable;
    /**
     * Pending auto-close; always removed before it is posted again, so each holder has at most one
     * queued.
     */
    private Runnable mCancelRunnable;
    /**
     * Last animation started by this holder; cancelled on rebind so a recycled view stops
     * animating from its previous bean.
     */
    private AnimatorSet mAnimatorSet;

    public MainPageSimpleDailyViewHolder(@NonNull View itemView, LifecycleOwner fragment) {
        super(itemView, fragment);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentSimpleDailyBean bean) {
        //如果沉浸时间内，应该显示沉浸item
        if (Main.mainSlideOperation != null) {
            // Copies the active operation onto the bean, so the click listener and show reporting
            // below use it even when the bean arrived without one.
            bean.setOperationBean(Main.mainSlideOperation);
        }
        if (mAnimatorSet != null) {
            //取消动画
            mAnimatorSet.cancel();
        }
        mBinding.setBean(bean);
        mBinding.executePendingBindings();

        // Daily beans show the English line and open a fixed in-app route when tapped; other beans
        // show only the Chinese text and have their click handler removed.
        if (bean.isDaily()) {
            mBinding.en.setVisibility(View.VISIBLE);
            mBinding.llDaily.setOnClickListener(v -> {
                Utils.urlJump(mBinding.getRoot().getContext(), 2, "{activity:com.velberia.FCActivity,fmname:menu-everydaysentence,barTransparent:false,_statistic_flag:home-everydaysentence}", "", 0);
            });
        } else {
            mBinding.en.setVisibility(View.GONE);
            String zhText = bean.getZh();
            // Collects every digit in the Chinese text and enlarges them to 30 dp. This works only
            // when the digits are contiguous; for example "已坚持12天" gives "12" at index 3, spanning
            // 3 to 5. For "第1课第2" the joined "12" isn't found, indexOf returns -1, and no span
            // is set. With no digits the empty string sits at 0 and the span is empty.
            Pattern pattern = Pattern.compile("[\\d]");
            Matcher matcher = pattern.matcher(zhText);
            SpannableString spannableString = new SpannableString(bean.getZh());
            StringBuilder sb = new StringBuilder();
            while (matcher.find()) {
                sb.append(matcher.group());
            }
            int index = bean.getZh().indexOf(sb.toString());
            if (index >= 0) {
                spannableString.setSpan(new AbsoluteSizeSpan(30, true), index, index + sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mBinding.zh.setText(spannableString);

            mBinding.llDaily.setOnClickListener(null);
        }

        // Resets to a known state: daily area visible, panel GONE with alpha 0 so a later fade-in
        // starts from fully transparent.
        mBinding.llDaily.setVisibility(View.VISIBLE);
        mBinding.llOperation.setVisibility(View.VISIBLE);
        mBinding.llOperation.setAlpha(0);
        mBinding.llOperation.setVisibility(View.GONE);

        //点击
        mBinding.llOperation.setOnClickListener(v -> {
            Utils.urlJump(mBinding.getRoot().getContext(), bean.getOperationBean().getJumpType(), bean.getOperationBean().getJumpUrl(), "", 0);
            Utils.processClickUrl(bean.getOperationBean().getClickUrl());
        });

        //关闭按钮，关闭全部沉浸
        mBinding.tvClose.setOnClickListener(v -> {
            closeOperation();
        });
        // Drops timers left by the previous bind before the runnables are replaced.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mCancelRunnable);
        //30s后自动隐藏沉浸
        mCancelRunnable = () -> {
            // If the owner is not resumed when the timer fires, nothing happens and the panel and
            // the static stay as they are.
            if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                closeOperation();
            }
        };

        // Only the first bind that brings an operation while none is active takes this path; binds
        // that picked up the static at the top go to the else branch.
        if (bean.getOperationBean() != null && Main.mainSlideOperation == null) {
            mRunnable = () -> {
                if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    // Pivot at the top-right corner, so the panel grows out of that corner.
                    mBinding.llOperation.setPivotX(mBinding.llOperation.getWidth());
                    mBinding.llOperation.setPivotY(0);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "scaleX", 0, 1);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "scaleY", 0, 1);
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "alpha", 0, 1);
                    // The daily area fades out while the panel fades and scales in.
                    ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(mBinding.llDaily, "alpha", 1, 0);
                    mAnimatorSet = new AnimatorSet();
                    //放在一个动画集里面
                    mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, alphaAnimator3);
                    mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            //本入口无论是不是当天的沉浸item，都隐藏掉每日一句
                            mBinding.llDaily.setVisibility(View.GONE);
                            // The show URL is reported once the grow-in ends, not when it is
                            // scheduled.
                            Utils.processShowUrl(bean.getOperationBean().getShowUrl());
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Made visible at scale 0 just before the first frame, because the
                            // panel was left GONE above.
                            mBinding.llOperation.setVisibility(View.VISIBLE);
                            mBinding.llOperation.setScaleX(0);
                            mBinding.llOperation.setScaleY(0);
                        }
                    });
                    mAnimatorSet.setDuration(DURATION);
                    mAnimatorSet.start();
                }
            };
            // Delays the grow-in by 3000 ms after binding.
            mHandler.postDelayed(mRunnable, 3000);
            //30秒之后就消失，不管你是啥item
            Main.mainSlideOperation = bean.getOperationBean();
            mHandler.postDelayed(mCancelRunnable, CANCEL_DELAY);
        } else {
            // Example: first bind at 0 s, rebind at 2 s. The rebind removed both pending timers
            // above, gets the stored operation, shows the panel fully at once and pushes the
            // auto-close out to 32 s.
            if (Main.mainSlideOperation != null) {
                mBinding.llDaily.setVisibility(View.GONE);
                mBinding.llOperation.setAlpha(1);
                mBinding.llOperation.setVisibility(View.VISIBLE);
                mHandler.postDelayed(mCancelRunnable, CANCEL_DELAY);
                // Reported on every bind that shows the panel this way.
                Utils.processShowUrl(bean.getOperationBean().getShowUrl());
            } else {
                //没有沉浸，隐藏沉浸
                mBinding.llOperation.setVisibility(View.GONE);
            }
        }

        // onPause and onStart behave the same: both areas are hidden and both timers cancelled, so
        // nothing reappears during playback.
        mBinding.player.setOnStateChangeListener(new RelatedMeAudioPlayerFrameLayout.OnStateChangeListener() {
            @Override
            public void onPause(VoalistItembean mVoAlistItemBean) {
                //语音播放也是暂停掉
                mBinding.llDaily.setVisibility(View.GONE);
                mBinding.llOperation.setVisibility(View.GONE);
                mHandler.removeCallbacks(mCancelRunnable);
                mHandler.removeCallbacks(mRunnable);
            }

            @Override
            public void onStart(VoalistItembean mVoAlistItemBean) {
                //语音播放也是隐藏今日话题
                mBinding.llDaily.setVisibility(View.GONE);
                mBinding.llOperation.setVisibility(View.GONE);
                mHandler.removeCallbacks(mCancelRunnable);
                mHandler.removeCallbacks(mRunnable);
            }

            @Override
            public void onDestroy(VoalistItembean mVoAlistItemBean) {
                // When playback ends, an operation that is still active is shown in full with a
                // fresh 30 s auto-close; otherwise the daily area comes back at full opacity.
                if (Main.mainSlideOperation != null) {
                    //停止说，不管你是啥item都应该显示沉浸，包括每日一句的item
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.removeCallbacks(mCancelRunnable);
                    mBinding.llDaily.setVisibility(View.GONE);
                    mBinding.llOperation.setAlpha(1);
                    mBinding.llOperation.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(mCancelRunnable, CANCEL_DELAY);
                } else {
                    //隐藏沉浸
                    mBinding.llOperation.setVisibility(View.GONE);
                    mBinding.llDaily.setVisibility(View.VISIBLE);
                    mBinding.llDaily.setAlpha(1);
                }
            }
        });
        // Called after the state listener has been installed, passing the holder's lifecycle
        // owner.
        mBinding.player.initAllData(mLifecycleOwner);
    }

    /**
     * Clears the static first, so any holder bound after this shows only the daily area; the
     * animation then reverses the grow-in.
     */
    private void closeOperation() {
        Main.mainSlideOperation = null;
        mBinding.llOperation.setPivotX(mBinding.llOperation.getWidth());
        mBinding.llOperation.setPivotY(0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "scaleX", 1, 0);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "scaleY", 1, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBinding.llOperation, "alpha", 1, 0);
        // Daily area fades in from 0 as the panel shrinks and fades out.
        ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(mBinding.llDaily, "alpha", 0, 1);
        mAnimatorSet = new AnimatorSet();
        //放在一个动画集里面
        mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, alphaAnimator3);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set GONE at the end so the shrunken panel no longer takes up layout space.
                mBinding.llOperation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, since the daily area may have been GONE after the
                // grow-in.
                mBinding.llDaily.setVisibility(View.VISIBLE);
            }
        });
        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.start();
    }
}
