package com.velberia.interfaces;

import android.app.Activity;
import android.os.Handler;

/**
 * The main screen as seen by its content fragments.
 */
public interface IMainViewController {

    Activity getActivity();

    Handler getUIHandler();

    void translateWord(String word);

    /**
     * Lays the screen out again after a card inside it changed its height.
     */
    default void relayout() {
        Activity activity = getActivity();
        // Without an activity or a window there is nothing to lay out, so nothing happens.
        if (activity != null && activity.getWindow() != null) {
            // A layout request on the decor view measures the whole window again.
            activity.getWindow().getDecorView().requestLayout();
        }
    }
}
