/*
 * Callback a daily page uses to ask its host to move by a direction.
 */
package com.velberia.daily.interfaces;

public interface DailyPageMoveListener {

    /**
     * 跳转到某一页
     */
    void movePosition(int direction);
}
