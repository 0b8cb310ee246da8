package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports its vertical position: to {@link IScrollBottomListen} on every
 * change, and to {@link IScrollYListen} as well.
 */
public class MyScrollView extends ScrollView {

    public interface IScrollBottomListen {
        void onScrollViewChanged(int y);
    }

    public interface IScrollYListen {
        void onScrollY(int y);
    }

    /**
     * Called on every scroll change with the offset, not only at the bottom.
     */
    private IScrollBottomListen mIScrollBottomListen;
    private IScrollYListen mIScrollYListen;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIScrollBottomListen(IScrollBottomListen listen) {
        mIScrollBottomListen = listen;
    }

    public void setIScrollYListen(IScrollYListen listen) {
        mIScrollYListen = listen;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset in pixels. Both listeners get the same value, the bottom
        // listener first, and a null one is skipped.
        if (mIScrollBottomListen != null) {
            mIScrollBottomListen.onScrollViewChanged(t);
        }
        if (mIScrollYListen != null) {
            mIScrollYListen.onScrollY(t);
        }
    }
}
