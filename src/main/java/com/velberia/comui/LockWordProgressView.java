package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring of the lock-screen word card.
 */
public class LockWordProgressView extends View {

    public LockWordProgressView(Context context) {
        super(context);
    }

    public LockWordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockWordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
