/*
 * Status bar placeholder that also sets its own background when constructed. On API 23 and above
 * with an Activity context, it makes the window lay out under the status bar with dark status bar
 * icons and stays transparent. Otherwise it paints itself with color_10. Sizing and visibility on
 * attach follow the base class rule.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.util.Utils;

public class StatusBarHolder extends BaseStatusBarHolder {

    public StatusBarHolder(Context context) {
        this(context, null);
    }

    public StatusBarHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStatusBarColor();
    }

    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A context that is only a wrapper around an Activity fails this check and gets the
            // solid color instead.
            if(getContext() instanceof Activity) {
                ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                this.setBackgroundColor(Color.TRANSPARENT);
            } else {
                this.setBackgroundColor(getContext().getColor(R.color.color_10));
            }
        } else {
            // Below API 23, Context.getColor is not available, so the color is read through
            // Resources.
            this.setBackgroundColor(getContext().getResources().getColor(R.color.color_10));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Applies the same rule as the base class: status bar height when a translucent status bar
        // is needed, otherwise GONE.
        super.onAttachedToWindow();
        boolean needTranslucent = Utils.needTranslucentStatusBar();
        if (needTranslucent) {
            int statusBarHeight = Utils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = statusBarHeight;
            setLayoutParams(lp);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
