/*
 * Extends OnControllerClickListener with one extra no-argument method, onListenModeClicked.
 */
package com.velberia.listening;

import com.evromex.media.ui.OnControllerClickListener;

public interface IListeningControllerClickListener extends OnControllerClickListener {
    void onListenModeClicked();
}
