/*
 * Recolors a SeekBar's progress layers from theme attributes and controls how it shares touches
 * with its parent. The constructor tints the background, progress and secondary progress layers
 * once. With swipe-back handling on, dispatchTouchEvent checks on each down whether the press lies
 * within the bar's vertical span and, if so, keeps the parent from intercepting until up or
 * cancel. onTouchEvent can swallow drags, and setThumb routes the thumb's redraws to the whole
 * bar.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.velberia.R;

/**
 * 可以换肤的 SeekBar，支持进度条背景色、进度、第二进度换肤
 */
public class StylableSeekBar extends AppCompatSeekBar {
    private boolean mIsScrollEnable = false;
    /**
     * Window position cached on the first down; both at zero means not yet measured, so a bar
     * really at 0,0 is measured again on every down.
     */
    private int mControlViewY = 0, mControlViewX = 0;
    /**
     * Off by default; until setSwipeBackEnable(true) is called, dispatchTouchEvent passes events
     * straight through.
     */
    private boolean mSwipeBackEnable = false;
    /**
     * When false, onTouchEvent consumes moves so dragging does not move the thumb.
     */
    private boolean mMoveEnable = true;

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        this.mSwipeBackEnable = swipeBackEnable;
    }

    public StylableSeekBar(Context context) {
        this(context, null);
    }

    public StylableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        int backgroundId = typedArray.getResourceId(19, -1);
        int progressId = typedArray.getResourceId(22, -1);
        int secondaryProgressId = typedArray.getResourceId(26, -1);
        mMoveEnable = typedArray.getBoolean(13, true);
        typedArray.recycle();

        // Both the background and progress resources must be given for any tinting, the secondary
        // layer included.
        if ((backgroundId != -1) && (progressId != -1)) {
            Drawable targetDrawable = getProgressDrawable();
            if ((targetDrawable != null) && (targetDrawable instanceof LayerDrawable)) {
                LayerDrawable layerDrawable = (LayerDrawable) targetDrawable;
                Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
                Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                if ((background != null) && (background instanceof GradientDrawable)) {
                    ((GradientDrawable) background).setColor(getResources().getColor(backgroundId));
                }
                if (progress != null) {
                    // SRC_ATOP keeps the layer's own alpha, so only its visible shape takes the
                    // new color.
                    progress.setColorFilter(getResources().getColor(progressId), PorterDuff.Mode.SRC_ATOP);
                }

                if (secondaryProgressId != -1) {
                    Drawable secondaryProgress = layerDrawable
                            .findDrawableByLayerId(android.R.id.secondaryProgress);
                    if (secondaryProgress != null) {
                        secondaryProgress
                                .setColorFilter(getResources().getColor(secondaryProgressId), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mSwipeBackEnable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The position is read once and never refreshed, so if the bar moves later the
                    // old offset is still used.
                    if ((mControlViewX == 0) && (mControlViewY == 0)) {
                        int[] point = new int[2];
                        getLocationInWindow(point);
                        mControlViewX = point[0];
                        mControlViewY = point[1];
                    }
                    //当手指按下的时候
                    if ((event.getRawY() > mControlViewY) && (event.getRawY() < (mControlViewY + getHeight()))) {
                        mIsScrollEnable = true;
                        //这句话的作用 告诉父View，我的单击事件我自行处理，不要阻碍我。
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        mIsScrollEnable = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mIsScrollEnable = false;
                    //需求父View可以正常分派事件，父View准备消耗该事件
                    //这句话的作用，告诉父view，你可以拦截了。
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Repeats on every move the decision made on down.
                    if (!mIsScrollEnable) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsScrollEnable = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        if (thumb == null) {
            return;
        }
        // Any thumb invalidation redraws the whole bar; scheduling calls are ignored, so frames an
        // animated thumb schedules never run.
        thumb.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(@NonNull Drawable who) {
                StylableSeekBar.this.invalidate();
            }

            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            }

            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves are dropped; down and up still reach the base class.
        if (!mMoveEnable && event.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }
        return super.onTouchEvent(event);
    }
}
