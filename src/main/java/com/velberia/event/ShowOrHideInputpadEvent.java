package com.velberia.event;

import android.content.Context;
import android.view.View;

import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.struct.AbsEvent;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class ShowOrHideInputpadEvent extends AbsEvent {

    private final View view;
    private final boolean show;

    public ShowOrHideInputpadEvent(Context context, View view, boolean show) {
        super(context);
        this.view = view;
        this.show = show;
    }

    @Override
    public void ok() {
        if (show) {
            ControlSoftInput.showSoftInput(context, view);
        } else {
            ControlSoftInput.hideSoftInput(context, view);
        }
    }
}
