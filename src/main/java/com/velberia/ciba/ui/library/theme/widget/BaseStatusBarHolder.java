package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velberia.ciba.ui.library.Utils;

/**
 * Empty view sized to the status bar height when the app draws under a translucent status bar, and
 * hidden otherwise.
 */
public class BaseStatusBarHolder extends View {

    public BaseStatusBarHolder(Context context) {
        this(context, null);
    }

    public BaseStatusBarHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Sizing runs on attach because getLayoutParams() is set by then; a holder with no parent
        // layout params would throw here.
        super.onAttachedToWindow();
        // Checked on every attach, so a detached and reattached holder picks up the current state.
        boolean needTranslucent = Utils.needTranslucentStatusBar();
        if (needTranslucent) {
            int statusBarHeight = Utils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Only the height is changed. The width keeps the value from the layout.
            lp.height = statusBarHeight;
            setLayoutParams(lp);
            setVisibility(VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the holder takes no space when the status bar is opaque.
            setVisibility(GONE);
        }
    }
}
