/*
 * History exam group header: a title and an observable open state.
 */
package com.velberia.cet.v10.interfaces;

import androidx.databinding.ObservableBoolean;

public interface IHistoryExamGroup {
    String getTitle();

    ObservableBoolean isOpen();
}
