/*
 * Reports whether a daily load succeeded, passing the sender on success.
 */
package com.velberia.daily.interfaces;

public interface IDailyLoadFinish {

    void dailyLoadFinish(String daySender);

    void dailyLoadFail();
}
