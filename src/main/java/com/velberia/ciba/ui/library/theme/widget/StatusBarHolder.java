/*
 * A view that reserves space for the status bar. On creation it picks a background. On API 23 and
 * later, inside an Activity, it asks for dark status bar icons, lets the content lay out behind
 * the status bar, and stays transparent. Otherwise it paints color_10. When attached to a window,
 * it sizes itself to the status bar height if Utils.needTranslucentStatusBar() is true, and hides
 * itself if not.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;

/**
 * 状态栏试图
 * 用于帮助预留状态栏的空间
 */
public class StatusBarHolder extends BaseStatusBarHolder {
    public StatusBarHolder(Context context) {
        this(context,null);
    }

    public StatusBarHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStatusBarColor();
    }

    public void setStatusBarColor() {
        // Context.getColor needs API 23, so older versions go through Resources instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // A context that wraps an activity without being one fails this check and gets the
            // solid color.
            if(getContext() instanceof Activity){
                Window window = ((Activity) getContext()).getWindow();
                View view = window.getDecorView();
                // setSystemUiVisibility replaces every flag on the decor view, so flags set
                // earlier by other code are cleared.
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                setBackgroundColor(Color.TRANSPARENT);
            }else{
                setBackgroundColor(getContext().getColor(R.color.color_10));
            }
        }else{
            setBackgroundColor(getContext().getResources().getColor(R.color.color_10));
        }
        
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The height is set on attach, after the parent has given layout params, and it overrides
        // any height from XML.
        if(Utils.needTranslucentStatusBar()){
            int defaultHeight = Utils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = defaultHeight;
            setLayoutParams(params);
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }
}
