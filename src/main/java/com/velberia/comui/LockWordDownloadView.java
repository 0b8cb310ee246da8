package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button of the lock-screen word card.
 */
public class LockWordDownloadView extends View {

    public LockWordDownloadView(Context context) {
        super(context);
    }

    public LockWordDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockWordDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
