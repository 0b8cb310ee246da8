/*
 * Pull-to-refresh header whose inner container grows with the user's drag and drives a three-state
 * display of arrow, hint and progress. Subclasses supply the layout's view ids and the hint
 * strings, and initView must run before any other method because it inflates the container and
 * looks up the views. A list passes drag distances to onHeightChange, calls releaseAction on
 * finger release (true means a refresh should begin), and calls stopRefresh when loading ends.
 * Heights are compared against a fixed 200-pixel base: above 300 the header becomes ready, and
 * while refreshing it rests at 200.
 */
package com.velberia.krecyclerview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新头部布局
 */
public abstract class DropHeadView extends LinearLayout {
    /**
     * Header states; setState moves between them, and each state has its own arrow, progress and
     * hint display.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Arrow flip duration in milliseconds.
     */
    private final int ROTATE_ANIM_DURATION = 150;
    private Context mContext;
    //刷新上局中的箭头图标，有3种状态，当处于STATE_NORMAL,STATE_READY,STATE_REFRESHING时，箭头有不同的表现形式
    private ImageView mArrowImageView;
    //刷新上局中的提示问题，提示状态的文本有3种类型，根据3种状态时显示相应的文本
    private TextView mHintTextView;
    //刷新上局中的刷新时间/分钟
    private TextView mRefreshTimeTextView;
    //下局刷新上局中的状态图标，解释按钮刷新状态中的圆形图标
    private ProgressBar mProgressBar;
    //布局箭头向上的动画
    private Animation mRotateUpAnim;
    //布局箭头向下的动画
    private Animation mRotateDownAnim;
    /**
     * Base height, fixed at 200 by initView. It is the rest height while refreshing, 1.5 times it
     * (300) is the ready threshold, and it also scales the collapse animation time.
     */
    private int mMeasuredHeight;
    /**
     * Damping factors for drag deltas of 3 or more; the slower one takes over once the header is
     * taller than mMeasuredHeight.
     */
    private float mHeightNormalScale = 0.6f; // 正常速度
    private float mHeightSlowScale = 0.4f; // 减慢速度
    //当前状态标识符
    private int mState = STATE_NORMAL;
    //包含全部控件的布局
    private LinearLayout mContainer;
    /**
     * The running height animation; each new smoothScrollTo cancels it first.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Time stopRefresh last ran, in milliseconds; 0 means no refresh has finished yet, which makes
     * the minutes label show 1.
     */
    private long mLastRefreshTime = 0;

    public DropHeadView(Context context) {
        this(context, null);
    }

    public DropHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void initView(int layoutID) {
        //顶部刷新的View布局
        LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                0);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mContainer = (LinearLayout) inflater.inflate(layoutID, null);
        // Inflated with no parent and added with height 0, so the header starts fully hidden and
        // its height comes only from these params. addView must come before the findViewById
        // lookups below, which search only attached child views.
        addView(mContainer, frameLayoutParams);

        // Bottom gravity keeps the container aligned to this view's bottom edge as its height
        // changes.
        setGravity(Gravity.BOTTOM);
        //箭头图片
        mArrowImageView = (ImageView) findViewById(getImageViewID());
        //刷新文本
        mHintTextView = (TextView) findViewById(getTextViewID());
        mRefreshTimeTextView = (TextView) findViewById(getRefreshTimeTextViewID());
        //刷新进度条
        mProgressBar = (ProgressBar) findViewById(getProgressBarID());

        //箭头向上转方向动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //时间设置
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        //动画执行后是否保持，是否停留在动画结束的状态
        mRotateUpAnim.setFillAfter(true);
        //箭头向下的转方向动画
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //时间设置
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        //是否停留在动画结束的状态
        mRotateDownAnim.setFillAfter(true);
        mMeasuredHeight = 200;
    }

    /**
     * 根据当前的state设置箭头状态
     */
    public void setState(int state) {
        // Ignoring a repeated state keeps the arrow animation from restarting on every drag step.
        if (state == mState) return;
        // Only the refreshing state shows the spinner; the other states show the arrow instead.
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Coming back from ready flips the arrow down again; coming from refreshing just
                // drops the held rotation.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(getHintNormalString());
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(getHintReadyString());
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(getHintLoadingString());
                break;
            default:
        }
        mState = state;
    }

    /**
     * 设置可见高度并更新状态
     */
    private void setVisibleHeight(int height) {
        // Negative heights clamp to 0.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
        // Collapsing to 0 always resets to normal, even during a refresh; this is how a refresh
        // ends after stopRefresh animates the header away.
        if (height == 0) {
            setState(STATE_NORMAL);
        } else if (mState != STATE_REFRESHING) {
            // The header is ready once taller than 1.5 × 200 = 300, e.g. 320 gives ready and 280
            // gives normal. A refreshing header keeps its state while dragged.
            if (getVisibleHeight() > mMeasuredHeight * 1.5) {
                setState(STATE_READY);
            } else {
                setState(STATE_NORMAL);
            }
        }
    }

    /**
     * 移动高度增量
     */
    public void onHeightChange(float delta) {
        // Upward drags (delta ≤ 0) are ignored while the header is hidden; otherwise every drag is
        // applied.
        if (getVisibleHeight() > 0 || delta > 0) {
            // The minutes-since-refresh label is updated only when a pull starts from fully
            // hidden.
            if (getVisibleHeight() == 0) {
                long currentTime = System.currentTimeMillis();
                // Minutes since the last finished refresh, clamped to 1..60: e.g. 150 s ago gives
                // 2, 10 s gives 1, and 2 h gives 60. With no refresh yet, or a clock that went
                // backwards, it shows 1.
                if (0 != mLastRefreshTime && mLastRefreshTime <= currentTime) {
                    int refreshMinute = (int) ((currentTime - mLastRefreshTime) / 1000 / 60);
                    if (refreshMinute < 1) {
                        mRefreshTimeTextView.setText("1");
                    } else if (refreshMinute > 60) {
                        mRefreshTimeTextView.setText("60");
                    } else {
                        mRefreshTimeTextView.setText(String.valueOf(refreshMinute));
                    }
                } else {
                    mRefreshTimeTextView.setText("1");
                }
            }
            // Large deltas are damped: at height 100 a delta of 10 adds 6, and at height 250 it
            // adds 4. Positive deltas under 3 become exactly 1, so slow pulls still move. Negative
            // deltas pass through unchanged, so pushing up shrinks the header by the full amount.
            if (delta >= 3) {
                delta *= (getVisibleHeight() > mMeasuredHeight) ? mHeightSlowScale : mHeightNormalScale;
            } else if (delta > 0) {
                delta = 1;
            }
            // The int cast truncates, e.g. 4 × 0.6 = 2.4 adds 2.
            int newHeight = (int) delta + getVisibleHeight();
            setVisibleHeight(newHeight);
        }
    }

    /**
     * 获取状态高度
     */
    public int getVisibleHeight() {
        // Reads the laid-out height, which reflects a new layout params height only after the next
        // layout pass.
        return mContainer.getHeight();
    }

    /**
     * 刷新状态
     */
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }


    /**
     * 调整顶部刷新状态
     */
    public boolean releaseAction() {
        // Called on finger release; returns true only when this release turns ready into
        // refreshing.
        switch (mState) {
            case STATE_NORMAL:
                // Not pulled far enough: collapse without refreshing.
                if (getVisibleHeight() > 0) {
                    smoothScrollTo(0);
                }
                return false;
            case STATE_READY:
                setState(STATE_REFRESHING);
                // Beyond 300, the header animates back to its 200 rest height while refreshing.
                if (getVisibleHeight() > mMeasuredHeight * 1.5) {
                    smoothScrollTo(mMeasuredHeight);
                }
                return true;
            // Already refreshing: snap back to rest, but report false so no second refresh starts.
            case STATE_REFRESHING:
                if (getVisibleHeight() > mMeasuredHeight * 1.5) {
                    smoothScrollTo(mMeasuredHeight);
                }
        }
        return false;
    }

    /**
     * Hint texts for the normal, ready and refreshing states, shown by setState.
     */
    public abstract String getHintNormalString();

    public abstract String getHintReadyString();

    public abstract String getHintLoadingString();

    /**
     * View ids that initView looks up in the inflated layout.
     */
    public abstract int getTextViewID();

    public abstract int getImageViewID();

    public abstract int getRefreshTimeTextViewID();

    public abstract int getProgressBarID();

    /**
     * 完成刷新
     */
    public void stopRefresh(){
        // Collapsing drives the state back to normal through setVisibleHeight; if the header is
        // already hidden, nothing animates and the state stays as it is.
        if (getVisibleHeight() > 0) {
            smoothScrollTo(0);
        }
        // Timestamp read by the minutes label on the next pull.
        mLastRefreshTime = System.currentTimeMillis();
    }

    private void smoothScrollTo(int destHeight) {
        if (null != mValueAnimator)
            mValueAnimator.cancel();
        float distance = Math.abs(getVisibleHeight() - destHeight);
        mValueAnimator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        // The duration equals the distance in milliseconds (distance / 200 × 200), capped at 300:
        // e.g. 350 → 200 takes 150 ms, and 500 → 0 takes 300 ms.
        float scaleDistance = distance / mMeasuredHeight * 200;
        float duration = scaleDistance > 300 ? 300 : scaleDistance;
        mValueAnimator.setDuration((long) duration).start();
        // Each animation frame goes through setVisibleHeight, so state changes follow the animated
        // height.
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currValue = (int) animation.getAnimatedValue();
                setVisibleHeight(currValue);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Puts the header in the normal state once it is fully collapsed at the end.
                if (getVisibleHeight() == 0)
                    setState(STATE_NORMAL);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mValueAnimator.start();
    }

    /**
     * Lets subclasses change the damping factors used by onHeightChange.
     */
    protected void setSlowHeightScale(float scale) {
        mHeightSlowScale = scale;
    }

    protected void setNormalHeightScale(float scale) {
        mHeightNormalScale = scale;
    }
}
