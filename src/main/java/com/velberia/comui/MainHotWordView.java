package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.interfaces.IMainViewController;

/**
 * Hot words header of the old main page; the controller is what its rows report to.
 */
public class MainHotWordView extends LinearLayout {

    /**
     * Stored as given; a later call replaces it, and null is kept as null.
     */
    private IMainViewController mViewController;

    public MainHotWordView(Context context) {
        this(context, null);
    }

    public MainHotWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHotWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows stack top to bottom.
        setOrientation(VERTICAL);
    }

    public void setViewController(IMainViewController viewController) {
        mViewController = viewController;
    }
}
