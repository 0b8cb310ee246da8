/*
 * Drives one lock-screen card: for the first card shown in NewLockScreenActivity it shows a clock
 * kept current by time broadcasts, a pull-down hint and a once-a-day pulsing click hint. hideTop
 * animates these away, and setUserVisibleHint brings them back when the card leaves view. The host
 * hands over the background and shadow views through setBigBackgroudIv, which registers this
 * fragment for palette callbacks. onGen then picks a colour and setShadow paints a gradient under
 * the card. Shown and clicked state is the OR of fragment arguments and local flags.
 */
package com.velberia.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.LockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.lockscreen.utils.LsShadowCache;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockScreenBaseFragment extends BaseFragment implements LsBackgroundImageView.ColorGenCallBack {

    private static final String TAG = "LockScreenBase";
    /**
     * Threshold for Utils.getColorDistance measured from white; a swatch closer to white than this
     * is treated as too light to use for the shadow.
     */
    private static final int COLOR_DISTANCE = 300;

    private AnimatorSet mHideTopSet;
    private ObjectAnimator mClickHintAnimation;
    private View mClickHintView;

    public boolean isVisiable = false;
    public boolean hasClieckUp = false;
    public boolean hasClieckDown = false;
    public int count = 0;
    /**
     * Read from the "position" argument in onCreate and used only in log output; the first-card
     * checks use mPosition instead.
     */
    public int cardPosition = -1;
    public LsBackgroundImageView bigBackgroudIv;

    public ImageView shadowIv;
    public View timeLayout;
    public View pullDownToSearch;
    public int mPosition;

    public UpdateTimeBroadcast receiver;
    public boolean isCreated = false;

    /**
     * Set in onDestroyView so that pending view-animation callbacks stop restarting handAnim.
     */
    private boolean onDestory;
    private boolean mIsHeadShow = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before the fragment is created, because getArguments() is
        // dereferenced directly.
        cardPosition = getArguments().getInt("position");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onDestory=false;
        timeLayout = view.findViewById(R.id.time_layout);
        pullDownToSearch = view.findViewById(R.id.pull_down_to_search);
        mClickHintView = view.findViewById(R.id.click_hint);

        if (mClickHintView != null) {
            boolean showClickHint = false;
            if (mPosition == 0) {
                // The stored time is written by hideTop when the hint is dismissed, so the hint
                // appears at most once per calendar day and only on the first card.
                long lastShowTime = Utils.getLong(mContext, "lock_click_hint_last_show_time", 0);
                showClickHint = !DateUtils.isToday(lastShowTime);
            }
            if (showClickHint) {
                mClickHintView.setVisibility(View.VISIBLE);
                mClickHintAnimation = ObjectAnimator.ofFloat(mClickHintView, "alpha", 0.3f, 1f);
                mClickHintAnimation.setDuration(1000);
                mClickHintAnimation.setRepeatMode(ValueAnimator.REVERSE);
                mClickHintAnimation.setRepeatCount(ValueAnimator.INFINITE);
                // Fixes the animator's end values against the view now, so the infinite 0.3-to-1
                // alpha pulse starts from a known state.
                mClickHintAnimation.setupEndValues();
                mClickHintAnimation.start();
            } else {
                mClickHintView.setVisibility(View.GONE);
            }
        }
        if (null != timeLayout && null != pullDownToSearch) {
            // The receiver is registered only on this branch, which is why onDestroyView checks it
            // for null before unregistering.
            if (mPosition == 0 && mContext instanceof NewLockScreenActivity) {
                pullDownToSearch.setVisibility(View.VISIBLE);
                if (Utils.hasNotchInScreen(KApp.getApplication())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullDownToSearch.getLayoutParams();
                    // Moves the pull-down hint down by the second value returned by
                    // Utils.getNotchSize so it sits clear of the screen cutout; left, right and
                    // bottom margins stay unchanged.
                    layoutParams.setMargins(layoutParams.leftMargin, Utils.getNotchSize(KApp.getApplication())[1], layoutParams.rightMargin, layoutParams.bottomMargin);
                    pullDownToSearch.requestLayout();
                }
                timeLayout.setVisibility(View.VISIBLE);
                receiver = new UpdateTimeBroadcast();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                // Registered against mContext, so it must be unregistered with that same context
                // in onDestroyView.
                mContext.registerReceiver(receiver, filter);
                setTime();
                handAnim();
            }else{
                pullDownToSearch.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
            }
        }
    }

    class UpdateTimeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setTime();
        }

    }

    private void handAnim() {
    }

    private Handler handler = new Handler();

    /**
     * Dismisses the click hint, if it is pulsing, and records the time so it stays hidden for the
     * rest of the day. It then fades the clock and pull-down views upward together. It does
     * nothing more if either view is missing or not on screen, or if a previous hide is still
     * running.
     */
    public void hideTop() {
        if (mClickHintView != null && mClickHintView.isShown()
                && mClickHintAnimation != null) {
            mClickHintAnimation.cancel();
            ObjectAnimator.ofFloat(mClickHintView, "alpha", mClickHintView.getAlpha(), 0)
                    .setDuration(200)
                    .start();
            Utils.saveLong("lock_click_hint_last_show_time", System.currentTimeMillis());
        }

        if (timeLayout == null || pullDownToSearch == null ||
                !timeLayout.isShown() || !pullDownToSearch.isShown()) {
            return;
        }
        if (mHideTopSet != null && mHideTopSet.isRunning()) {
            return;
        }

        mHideTopSet = new AnimatorSet();
        mHideTopSet.playTogether(
                createAlphaAnimator(timeLayout),
                createAlphaAnimator(pullDownToSearch),
                createTranslationAnimator(timeLayout),
                createTranslationAnimator(pullDownToSearch));
        mHideTopSet.setDuration(200);
        mHideTopSet.start();

        // Dims the activity's scroll-up text to 0.3 alpha together with the hide.
        if (mContext instanceof NewLockScreenActivity) {
            View mView = ((NewLockScreenActivity)mContext).getScrollUpTextView();
            if (mView != null) {
                mView.setAlpha(0.3f);
            }
        }
    }

    /**
     * On end the view is set to GONE and its alpha reset to 1, so a later setVisibility(VISIBLE)
     * in setUserVisibleHint shows it fully opaque again.
     */
    private ObjectAnimator createAlphaAnimator(final View view) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    private ObjectAnimator createTranslationAnimator(final View view) {

        // Slides the view 20dp upward; on end the offset is reset to 0 so the view reappears in
        // its original place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -Utils.dip2px(mContext, 20));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }


    private void startScrollDownAnima(final ImageView imageView) {
        // Skipped once the fragment is detached, since loadAnimation needs a live context.
        if (!isAdded()) {
            return;
        }
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.lock_anim_set);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
                // Only the end of the scrollImage2 animation restarts the chain, and only while
                // the view has not been destroyed.
                if (imageView.getId() == R.id.scrollImage2) {
                    if(!onDestory) {
                        handAnim();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void setShown() {

        if (getActivity() instanceof LockScreenActivity) {

            ((LockScreenActivity) getActivity()).setCardShown(getArguments().getInt("position"));
        }
        isVisiable = true;
    }

    @Override
    public boolean isShown() {

        // True if the arguments already marked the card visible or setShown ran on this instance.
        return (getArguments() != null && getArguments().getBoolean("visiable")) || isVisiable;
    }

    /**
     * Reports the click to LockScreenActivity by card position, then records the direction locally
     * so isClicked sees it even when the arguments are stale.
     */
    public void setClicked(boolean isUp) {
        if (getActivity() instanceof LockScreenActivity) {
            ((LockScreenActivity) getActivity()).setCardClicked(getArguments().getInt("position"), isUp);
        }
        if (isUp) {
            hasClieckUp = true;
        } else {
            hasClieckDown = true;
        }
    }

    public boolean isClicked(boolean isUp) {
        boolean up = getArguments().getBoolean("clicked_up");
        boolean down = getArguments().getBoolean("clicked_down");
        if (isUp) {
            return up || hasClieckUp;
        } else {
            return down || hasClieckDown;
        }
    }

    @Override
    public void onGen(List<Palette.Swatch> swatches, String tag) {
        // A non-empty tag takes priority and is used directly as the colour string; with no tag,
        // fewer than seven swatches produce no shadow.
        if ((swatches == null || swatches.size() == 0) && Utils.isNull(tag)) {
            return;
        }
        if (!Utils.isNull(tag)) {
            setShadow(tag);
            return;
        }
        // Starts from swatch 4 and falls back to swatch 6 when 4 is null.
        Palette.Swatch theSwatch = swatches.size() >= 7 ? swatches.get(4) : null;
        if (theSwatch == null && swatches.size() >= 7) {
            theSwatch = swatches.get(6);
        }
        // If the chosen swatch is too close to white, scans every swatch for one farther from
        // white. Each new largest distance is put at the front of the list, and the scan stops
        // once one exceeds the threshold. Example with distances 100, 50, 250, 320: the list
        // becomes 320, 250, 100, the loop breaks at 320, and that swatch is used.
        if (theSwatch != null && swatches.size() >= 7 && Utils.getColorDistance(Color.WHITE, theSwatch.getRgb()) < COLOR_DISTANCE) {
            List<Palette.Swatch> list = new ArrayList<>();
            int lastDistance = 0;
            for (int i = 0; i < swatches.size(); i++) {
                Palette.Swatch swatch = swatches.get(i);
                if (swatch == null) {
                    continue;
                }
                int distance = Utils.getColorDistance(Color.WHITE, swatch.getRgb());
                if (distance > lastDistance) {
                    lastDistance = distance;
                    list.add(0, swatch);
                } else {
                    continue;
                }
                if (distance > COLOR_DISTANCE) {
                    break;
                }
            }
            if (list.size() > 0) {
                theSwatch = list.get(0);
                Utils.getColorDistance(Color.WHITE, theSwatch.getRgb());
            }
        }

        if (theSwatch != null && swatches.size() >= 7) {
            // toHexString of an opaque colour gives eight digits with "ff" first, which is the
            // layout setShadow expects.
            setShadow(Integer.toHexString(theSwatch.getRgb()));
        }
    }

    private void setShadow(final String theColor) {
        // Reposts itself through the application handler when called off the main thread, because
        // palette callbacks may arrive on a worker thread and the view background must be set on
        // the UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            KApp.getApplication().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setShadow(theColor);
                }
            });
            return;
        }
        // Caches the colour under the background's tag key in LsShadowCache.
        if (bigBackgroudIv.getTag(R.id.ls_word_bg) != null) {
            String key = (String) bigBackgroudIv.getTag(R.id.ls_word_bg);
            Log.d(TAG, "setShadow: set cache color key:" + key + ", textColorString:" + theColor);
            LsShadowCache.putColor(key, theColor);
        }

        // Drops the first two hex digits (the alpha) and prefixes new alpha bytes. For example,
        // "ff336699" gives "#00336699" at the start and "#ff336699" at the end.
        String colorStart = "#00" + theColor.substring(2);
        String color88 = "#88" + theColor.substring(2);
        String colorBB = "#bb" + theColor.substring(2);
        String colorCC = "#cc" + theColor.substring(2);
        String colorDD = "#dd" + theColor.substring(2);
        String colorCC1 = "#cc" + theColor.substring(2);
        String color66 = "#66" + theColor.substring(2);
        String colorEnd = "#ff" + theColor.substring(2);
        Log.d(TAG, "[" + cardPosition + "]setShadow: .... startColorStr:" + colorStart + ", endColorStr:" + colorEnd);
        int colorStart1 = Color.parseColor(colorStart);
        int colorEnd1 = Color.parseColor(colorEnd);
        //暂未加入渐变带
        int colorStartEndB = Color.parseColor(color88);
        int colorStartEndC = Color.parseColor(colorBB);
        int colorStartEndD = Color.parseColor(colorCC);
        int colorStartEndE = Color.parseColor(colorDD);
        int colorStartEndF = Color.parseColor(colorCC1);
        int colorStartEndG = Color.parseColor(color66);


        // The gradient runs from fully transparent at the top to fully opaque at the bottom in the
        // picked colour, with square corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorStart1, colorEnd1});
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shadowIv.setBackground(gradientDrawable);
        } else {
            // Older platforms get a fixed drawable instead of the computed gradient.
            shadowIv.setBackgroundResource(R.drawable.dyn_bottom_shade_bg);
        }
    }

    public void setBigBackgroudIv(ImageView bigBackgroudIv, ImageView shadowIv) {
        // Nothing is stored unless both views are given and the background is an
        // LsBackgroundImageView; setShadow dereferences both fields without checking them.
        if (bigBackgroudIv == null || shadowIv == null) {
            return;
        }
        if (bigBackgroudIv instanceof LsBackgroundImageView) {
            this.bigBackgroudIv =(LsBackgroundImageView) bigBackgroudIv;
            this.shadowIv = shadowIv;
            this.bigBackgroudIv.setCallBack(this);
        }

    }

    /**
     * 更新时间、日期
     */

    private void setTime() {
        // Skipped while the clock layout is not visible, so ticks arriving for a hidden card do
        // no work.
        if (null == timeLayout || timeLayout.getVisibility() != View.VISIBLE) {
            // Skipped while the clock is hidden, so time ticks for a hidden card do no work.
            return;
        }
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Gives month, day and weekday in the default locale's names.
        SimpleDateFormat dataFormat = new SimpleDateFormat("M月d日 E", Locale.getDefault());
        TextView mTime = (TextView) timeLayout.findViewById(R.id.timeText);
        TextView mData = (TextView) timeLayout.findViewById(R.id.dataText);
        mTime.setText(dateFormat.format(date));
        mData.setText(dataFormat.format(date));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if onViewCreated registered the receiver.
        onDestory=true;
        if (null != receiver) {
            mContext.unregisterReceiver(receiver);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated) {
            // When a created card scrolls out of view, the clock and pull-down views hidden by
            // hideTop are made visible again so they show the next time the first card appears.
            if (!isVisibleToUser) {
                if (null != timeLayout && null != pullDownToSearch && mPosition==0 && mContext instanceof NewLockScreenActivity) {
                    timeLayout.setVisibility(View.VISIBLE);
                    pullDownToSearch.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
