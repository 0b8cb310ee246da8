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
}
