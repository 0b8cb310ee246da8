/*
 * Shows one floating context menu at a time over the activity's content view, next to the overflow
 * button that opened it. toggleContextMenuFromView either builds and shows a new menu or starts
 * hiding the current one. Showing adds a FeedContextMenu to android.R.id.content, then waits for
 * its first pre-draw to place it and scale it in; hiding runs a scale-down and then dismisses it.
 * The shared state is contextMenuView, cleared only when the menu detaches from the window, plus
 * two flags that block re-entry while a show or a dismiss is running. As a RecyclerView scroll
 * listener it also hides the menu when the list scrolls.
 */
package com.velberia.comui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

/**
 * Each menu registers this object as its attach-state listener so that detaching resets
 * contextMenuView; the scroll role works only once the instance is added to a RecyclerView.
 */
public class FeedContextMenuManager extends RecyclerView.OnScrollListener implements View.OnAttachStateChangeListener {

    /**
     * Created on the first getInstance call with no locking, so every caller shares one menu
     * state.
     */
    private static FeedContextMenuManager instance;

    /**
     * 购买按钮是否显示
     */
    public static final int BUY_STATE_VISIABLE = 1;
    /**
     * Only BUY_STATE_GONE hides the buy button and its divider; any other value shows both.
     */
    public static final int BUY_STATE_GONE = 2;

    /**
     * 删除、下载
     */
    public static final int DEL_STATE_DEL = 1;
    /**
     * Only DEL_STATE_DEL labels the button as delete; any other value labels it as download.
     */
    public static final int DEL_STATE_DOWNLOAD = 2;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    private FeedContextMenu contextMenuView;

    /**
     * True from the start of a show until the scale-in animation ends.
     */
    private boolean isContextMenuShowing;
    /**
     * True from the start of a hide until the menu is dismissed.
     */
    private boolean isContextMenuDismissing;

    private OnMenuCloseListener mOnMenuCloseListener;

    public void setOnMenuCloseListener(OnMenuCloseListener onMenuCloseListener) {
        this.mOnMenuCloseListener = onMenuCloseListener;
    }

    private FeedContextMenuManager() {

    }

    /**
     * Because contextMenuView is cleared only on detach, a tap during the dismiss animation
     * reaches hideContextMenu, and the dismissing flag turns it into a no-op.
     */
    public void toggleContextMenuFromView(final View openingView, int position, FeedContextMenu.OnFeedContextMenuItemClickListener listener, int buyIconState, int moreedDel) {
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, position, listener, buyIconState, moreedDel);
            // Replaced on every show, so the listener always restores the icon of the button that
            // opened the latest menu.
            setOnMenuCloseListener(new OnMenuCloseListener() {
                @Override
                public void onClose() {
                   ((ImageView)openingView).setImageResource(R.drawable.my_novel_overflows_button_normal);
                }
            });
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(View openingView, int groupPosition, FeedContextMenu.OnFeedContextMenuItemClickListener listener, int buyIconState, int moreedDel) {
        // Prevents a second menu from being built while the show animation is still running.
        if (!isContextMenuShowing) {
            isContextMenuShowing = true;
            ((ImageView)openingView).setImageResource(R.drawable.my_novel_overflows_button_pressed);
            contextMenuView = new FeedContextMenu(openingView.getContext());
            contextMenuView.bindToItem(groupPosition);
            contextMenuView.addOnAttachStateChangeListener(this);
            contextMenuView.setOnFeedMenuItemClickListener(listener);

            if (buyIconState==BUY_STATE_GONE){
                contextMenuView.mBtnBuy.setVisibility(View.GONE);
                contextMenuView.mLine.setVisibility(View.GONE);
            }else {
                contextMenuView.mBtnBuy.setVisibility(View.VISIBLE);
                contextMenuView.mLine.setVisibility(View.VISIBLE);
            }
            if (moreedDel==DEL_STATE_DEL){
                contextMenuView.mBtnDel.setText(R.string.my_novel_delete);
            }else {
                contextMenuView.mBtnDel.setText(R.string.my_novel_download);
            }
            ViewGroup contentView = (ViewGroup) openingView.getRootView().findViewById(android.R.id.content);
            contentView.addView(contextMenuView);
            // The menu's width and height are known only after layout, and both positioning and
            // the pivots need them, so the work waits for the first pre-draw.
            contextMenuView.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (contextMenuView != null && contextMenuView.getViewTreeObserver() != null) {
                                contextMenuView.getViewTreeObserver().removeOnPreDrawListener(this);
                                setupContextMenuInitialPosition(openingView);
                                performShowAnimation();
                            }
                            // Returning false cancels this frame, so the menu is never drawn at
                            // its unplaced, unscaled position before the animation starts.
                            return false;
                        }
                    });
        }
    }

    /**
     * Puts the menu's right edge at the button's left edge and its top 2dp above the button's top;
     * when the status bar is not translucent, its height is also subtracted. Example: button at
     * screen (900, 600), menu 300px wide, 2dp = 6px, status bar 72px gives translation (600, 522).
     */
    private void setupContextMenuInitialPosition(View openingView) {
        int[] openingViewLocation = new int[2];
        openingView.getLocationOnScreen(openingViewLocation);
        float pixelOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, KApp.getApplication().getResources().getDisplayMetrics());
        float pixelOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, KApp.getApplication().getResources().getDisplayMetrics());
        if (!Utils.needTranslucentStatusBar()) {
            pixelOffsetY += Utils.getStatusBarHeight(KApp.getApplication().getApplicationContext());
        }

        contextMenuView.setTranslationX(openingViewLocation[0] - contextMenuView.getWidth());
        contextMenuView.setTranslationY(openingViewLocation[1] - pixelOffsetY);
    }

    private void performShowAnimation() {
        // The pivot sits at the bottom-right, and only scaleX is animated, so the menu grows
        // leftward out of the button side.
        contextMenuView.setPivotX(contextMenuView.getWidth());
        contextMenuView.setPivotY(contextMenuView.getHeight());
        contextMenuView.setScaleX(0.1f);
        contextMenuView.animate()
                .scaleX(1f)
                .setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isContextMenuShowing = false;
                    }
                });
    }

    /**
     * The close listener fires at once, before the animation, so the button icon resets as soon as
     * the hide starts.
     */
    public void hideContextMenu() {
        if (!isContextMenuDismissing && contextMenuView != null) {
            isContextMenuDismissing = true;
            if (mOnMenuCloseListener != null) {
                mOnMenuCloseListener.onClose();
            }
            performDismissAnimation();
        }
    }

    /**
     * Same guard and callback as hideContextMenu, but the menu is dismissed with no animation.
     */
    public void hideContextMenuNow() {
        if (!isContextMenuDismissing && contextMenuView != null) {
            isContextMenuDismissing = true;
            if (mOnMenuCloseListener != null) {
                mOnMenuCloseListener.onClose();
            }
            onlyDismiss();
        }
    }

    private void performDismissAnimation() {
        contextMenuView.setPivotX(contextMenuView.getWidth());
        contextMenuView.setPivotY(contextMenuView.getHeight());
        contextMenuView.animate()
                .scaleX(0.1f)
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    // Checked for null because a detach may already have cleared the reference.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (contextMenuView != null) contextMenuView.dismiss();
                        isContextMenuDismissing = false;
                    }
                });
    }

    private void onlyDismiss() {
        if (contextMenuView != null) contextMenuView.dismiss();
        isContextMenuDismissing = false;
    }

    /**
     * The first scroll event starts the hide; later events call hideContextMenu again as a no-op.
     * Shifting by -dy keeps the shrinking menu moving with the list content.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (contextMenuView != null) {
            hideContextMenu();
            contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clearing the reference here is what lets the next toggle show a fresh menu.
        contextMenuView = null;
    }

    public interface OnMenuCloseListener {
        void onClose();
    }
}
