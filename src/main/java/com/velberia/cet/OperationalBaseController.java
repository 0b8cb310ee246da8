package com.velberia.cet;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.operational.interfaces.IOnOperationalItemClickListener;

/**
 * An item of an operational list that fills a recycled container with its own views. The list
 * fields tell the click counters where the item was shown.
 */
public abstract class OperationalBaseController {
    // Shown from a cet list, so clicks are counted.
    public boolean isFromList;
    // 1 counts "improve" clicks, 2 counts "study" clicks.
    public int subType;
    // Exam level: "1" cet4, "2" cet6.
    public String type;
    // Skill: listen, read, write, speak, word or translate.
    public String part;

    /**
     * Fills parent with the item's views.
     */
    public abstract void getView(Context context, ViewGroup parent);

    /**
     * Same as the other overload, but taps go to the listener.
     */
    public abstract void getView(Context context, ViewGroup parent, IOnOperationalItemClickListener onOperationalItemClickListener);
}
