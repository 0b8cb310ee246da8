/*
 * Base FrameLayout for main-page cards that builds its content in a fixed order and holds two
 * position-reporting click callbacks. The attribute constructor calls init, which clears any
 * children and then runs initBasic followed by initOther. The context-only constructor skips init,
 * so a subclass needs to chain to the two-argument form to get its layout built. Binding data is
 * left to handleData in each subclass.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsBaseFrameLayout <T> extends FrameLayout {
    protected static final String TAG = AbsBaseFrameLayout.class.getSimpleName();

    /**
     * Meant for the card's close control rather than the card body; it stays null until set, so
     * callers check it before use.
     */
    protected IOnLittleCardClickListener mOnLittleCardClosedClickListener;

    public void setOnLittleCardClosedClickListener(IOnLittleCardClickListener listener) {
        mOnLittleCardClosedClickListener = listener;
    }

    protected IOnLittleCardClickListener mOnLittleCardClickListener;

    public void setOnLittleCardClickListener(IOnLittleCardClickListener listener) {
        mOnLittleCardClickListener = listener;
    }

    public AbsBaseFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AbsBaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // Children are removed first so that running init again does not stack a second inflated
        // layout on the first.
        removeAllViews();
        initBasic();
        initOther();
    }

    protected abstract void initBasic();
    protected abstract void initOther();
    protected abstract void handleData();

    public interface IOnLittleCardClickListener{
        void onClick(View view, int position);
    }
}
