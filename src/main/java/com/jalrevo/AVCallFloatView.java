package com.jalrevo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velberia.ciba.base.utils.SharedPreferencesHelper;

/**
 * The floating search button: a tap opens the class the {@link OnFloatSearchJumpCallback} names,
 * a drag moves the window, which then settles at the nearer side edge and keeps its position
 * ("floatWindowX"/"floatWindowY"); the small close mark hides it.
 */
public class AVCallFloatView extends FrameLayout {

    public interface CloseListener {
        void close();
    }

    private final WindowManager windowManager;
    private final int touchSlop;
    private WindowManager.LayoutParams mParams;
    private OnFloatSearchJumpCallback floatSearchJumpCallback;
    private CloseListener closeListener;
    private boolean isShowing;

    private float downRawX, downRawY;
    private int downParamX, downParamY;
    private boolean moved;
    private ValueAnimator settleAnimator;

    public AVCallFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;

        ImageView searchView = new ImageView(context);
        searchView.setImageResource(android.R.drawable.ic_menu_search);
        int size = (int) (48 * density);
        addView(searchView, new LayoutParams(size, size, Gravity.CENTER));

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int closeSize = (int) (16 * density);
        addView(closeView, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.close();
            }
        });
    }

    public void setFloatSearchJumpCallback(OnFloatSearchJumpCallback floatSearchJumpCallback) {
        this.floatSearchJumpCallback = floatSearchJumpCallback;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
        // Hiding stops the edge animation so it makes no more layout updates.
        if (!isShowing && settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Also records the down point, since a press on the close mark may reach only this
                // method. Past the touch slop it returns true, taking the drag from the close
                // mark.
                return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
            default:
                return false;
        }
    }

    private void startTouch(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        // Without params the previous down position is kept, but onTouchEvent does not move the
        // window then.
        if (mParams != null) {
            downParamX = mParams.x;
            downParamY = mParams.y;
        }
        moved = false;
        // Stops a running edge animation so it does not fight the new drag.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no layout params the window cannot be moved, so touches get plain view handling.
        if (mParams == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop the gesture stays a drag, even if the finger comes back.
                // Position is the down position plus the total raw delta, so no drift builds up:
                // down at x=100, finger moved 30px, x=130.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    mParams.x = (int) (downParamX + dx);
                    mParams.y = (int) (downParamY + dy);
                    updateWindow();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    settleToEdge();
                } else {
                    openSearch();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never opens search, but a drag still settles.
                if (moved) {
                    settleToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void openSearch() {
        // With no callback, or a null class from it, the tap is ignored.
        if (floatSearchJumpCallback == null) {
            return;
        }
        Class target = floatSearchJumpCallback.applyJumpClass(getContext());
        if (target == null) {
            return;
        }
        Intent intent = new Intent(getContext(), target);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void settleToEdge() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Compares the view's centre with the screen's centre. On a 1080px screen with a 144px
        // view, x=400 gives centre 472 and goes to 0; x=500 gives 572 and goes to 936.
        int targetX = mParams.x + getWidth() / 2 > size.x / 2 ? size.x - getWidth() : 0;
        // Clamps y into [0, screen height - view height]. A view taller than the screen ends at 0.
        mParams.y = Math.max(0, Math.min(mParams.y, size.y - getHeight()));
        settleAnimator = ValueAnimator.ofInt(mParams.x, targetX);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(animation -> {
            mParams.x = (int) animation.getAnimatedValue();
            updateWindow();
        });
        settleAnimator.start();
        // Stores the target, not the current x, before the animation runs, so a cancelled
        // animation leaves the stored x ahead of the window.
        SharedPreferencesHelper.setInt(getContext(), "floatWindowX", targetX);
        SharedPreferencesHelper.setInt(getContext(), "floatWindowY", mParams.y);
    }

    private void updateWindow() {
        // WindowManager.updateViewLayout throws for a view it is not showing, so hidden or
        // detached views are skipped.
        if (isShowing && isAttachedToWindow()) {
            windowManager.updateViewLayout(this, mParams);
        }
    }
}
