/*
 * History exam child row: tag, progress, title, first and last flags, and a click handler that
 * takes a Context.
 */
package com.velberia.cet.v10.interfaces;

import android.content.Context;

public interface IHistoryExamChild {
    String getTag();

    String getProgress();

    String getTitle();

    boolean isFirst();

    boolean isLast();

    void onChildItemClick(Context context);
}
