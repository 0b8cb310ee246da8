package com.velberia.walkman.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the walkman sleep-timer layer: the app's text wheel, read by position.
 */
public class ScrollChoice extends com.velberia.mvpfornewlearnword.view.ScrollChoice {

    public ScrollChoice(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so it must stay for the wheel to be
     * used in XML.
     */
    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Index of the item now selected, in the list given to addItems.
     */
    public int getCurrentItemPosition() {
        return getValue();
    }
}
