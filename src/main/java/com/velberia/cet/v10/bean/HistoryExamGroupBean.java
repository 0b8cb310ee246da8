/*
 * A group header for the history exam list, holding a title and an observable open flag that
 * starts false, so bound views react when the flag is toggled.
 */
package com.velberia.cet.v10.bean;

import androidx.databinding.ObservableBoolean;

import com.velberia.cet.v10.interfaces.IHistoryExamGroup;

public class HistoryExamGroupBean implements IHistoryExamGroup {
    public ObservableBoolean isOpen = new ObservableBoolean();
    public String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ObservableBoolean isOpen() {
        return this.isOpen;
    }
}
