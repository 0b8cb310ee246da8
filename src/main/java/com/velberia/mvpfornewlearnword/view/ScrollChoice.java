package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A scrolling wheel for picking one of a list of texts (the countdown date pickers).
 */
public class ScrollChoice extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(ScrollChoice scrollChoice, int position, String name);
    }

    private String[] mItems = new String[0];

    public ScrollChoice(Context context) {
        super(context);
        init();
    }

    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollChoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps focus off the picker's text field so it cannot be typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Replaces the items and selects the one at defaultPosition (clamped to the list).
     */
    public void addItems(List<String> items, int defaultPosition) {
        mItems = items.toArray(new String[0]);
        // The old labels are cleared before the range changes. Otherwise the old array could be
        // shorter than the new range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gets the range 0..0, with no labels set.
        setMaxValue(Math.max(0, mItems.length - 1));
        if (mItems.length > 0) {
            setDisplayedValues(mItems);
        }
        // Clamped to the list: position 7 with 3 items selects 2, and a negative position selects
        // 0.
        setValue(Math.max(0, Math.min(defaultPosition, mItems.length - 1)));
        // Set again after the range changes, because a new range can turn wrapping back on.
        setWrapSelectorWheel(false);
    }

    public String getCurrentSelection() {
        int value = getValue();
        // Returns "" rather than throwing when the list is empty.
        return value >= 0 && value < mItems.length ? mItems[value] : "";
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        if (listener == null) {
            setOnValueChangedListener(null);
            return;
        }
        // Fires for user scrolls. NumberPicker does not report setValue, so addItems raises no
        // callback.
        setOnValueChangedListener((picker, oldVal, newVal) ->
                listener.onItemSelected(this, newVal, getCurrentSelection()));
    }
}
