/*
 * FrameLayout carrying a public isFullScreen flag for callers to set and read; its onLayout only
 * calls the superclass, so layout is plain FrameLayout behaviour.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LiveMediaPlayerParentView extends FrameLayout {

    public boolean isFullScreen = false;

    public LiveMediaPlayerParentView(Context context) {
        super(context);
    }

    public LiveMediaPlayerParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
