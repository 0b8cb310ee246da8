/*
 * Builds a toggle switch from an inflated layout whose horizontal scroll view acts as the slider:
 * scrolled fully left means checked, fully right means unchecked. When a user drag ends, the
 * scroll view's listener passes the new state, which updates the circle's tint and reaches the
 * registered OnCheckedChangeListener. setChecked() moves the slider and tint directly and does not
 * call that listener. The initial scroll is posted so it runs after layout.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableImageView;

public class KCheckView extends LinearLayout {
    private Context mContext;
    private View mView;
    private boolean mLocalState = false;
    private StylableImageView mCircleView;
    private KHorizontalScrollView mKHorizontalScrollView;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public KCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout must contain check_view_circle_view, check_scroll_view and
        // check_scroll_view_parent.
        mView = LayoutInflater.from(context).inflate(R.layout.common_check_view, null);
        addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        init();
    }

    private void init() {
        mCircleView = (StylableImageView) mView.findViewById(R.id.check_view_circle_view);
        mKHorizontalScrollView = (KHorizontalScrollView) mView.findViewById(R.id.check_scroll_view);
        // Limits how far the slider can scroll, in pixels from the circle scroll width dimension.
        mKHorizontalScrollView.setMaxScrollX(mContext.getResources().getDimensionPixelOffset(R.dimen.common_check_view_circle_scroll_width));
        mKHorizontalScrollView.setOnScrollEndListener(new KHorizontalScrollView.ScrollEndListener() {
            @Override
            public void onScrollEnd(boolean chenck) {
                // The state passed in by the scroll view becomes the switch state before the tint
                // is applied and the listener is notified.
                mLocalState = chenck;
                mCircleView.setBackgroundColorFilter(mLocalState);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(KCheckView.this, chenck);
                }
            }

            @Override
            public void onScrollEndChangeColor(boolean chenck) {
                // Reapplies the tint for the stored state rather than the passed value.
                mCircleView.setBackgroundColorFilter(mLocalState);
            }
        });
        mCircleView.setBackgroundColorFilter(mLocalState);
        // fullScroll needs measured children, so the first positioning waits until after layout.
        mKHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mLocalState) {
                    mKHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
                } else {
                    mKHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }
        });
        // The slider's parent is set visible 100 ms after construction.
        mView.findViewById(R.id.check_scroll_view_parent).postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.findViewById(R.id.check_scroll_view_parent).setVisibility(View.VISIBLE);
            }
        }, 100L);
    }

    /**
     * Changes state without notifying mOnCheckedChangeListener; only a finished scroll does that.
     */
    public void setChecked(boolean isCheck) {
        mLocalState = isCheck;
        if (mLocalState) {
            mKHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
        } else {
            mKHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        }
        mCircleView.setBackgroundColorFilter(mLocalState);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(KCheckView view, boolean isCheck);
    }
}
