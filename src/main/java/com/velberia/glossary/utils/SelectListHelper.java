/*
 * Tracks which rows of a recycler adapter are checked and reports selection changes to an optional
 * listener. It keeps a map from row position to item alongside each item's own checked flag, plus
 * an all-selected flag. Single-item calls keep the map and the flag in step and fire listener
 * events. The bulk calls walk the adapter's list and delegate to the single-item calls.
 * outEditMode resets everything without firing events.
 */
package com.velberia.glossary.utils;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.glossary.bean.ICheckable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SelectListHelper<T extends ICheckable> {

    /**
     * Callback pair: whether any item is selected, and whether every item is selected.
     */
    public interface OnSelectedListener {

        void atLeastOneItemSelected(boolean atLeastOne);

        void onAllItemSelected(boolean all);
    }

    /**
     * Keys are adapter positions, not item identities, so entries only stay meaningful while the
     * adapter's list keeps its order.
     */
    private final Map<Integer, T> selectMap;

    private final BaseRecyclerAdapter<T> adapter;

    private boolean mAllSelected = false;

    private OnSelectedListener onSelectedListener;

    public SelectListHelper(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
        selectMap = new HashMap<>();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Returns without any event when the list is null or empty. It reports all-selected up front,
     * then checks only the unchecked rows. With a listener set, the last selectOneItem call can
     * report all-selected a second time.
     */
    public final void selectAll() {
        if (adapter.getDatas() == null || adapter.getDatas().isEmpty()) {
            return;
        }
        List<T> datas = adapter.getDatas();

        if (onSelectedListener != null) {
            onSelectedListener.onAllItemSelected(true);
        }

        for (int i = 0; i < datas.size(); i++) {
            T item = datas.get(i);
            if (!item.isChecked()) {
                selectOneItem(i, item);
            }
        }

        mAllSelected = true;
    }

    /**
     * Mirrors selectAll: it reports not-all up front, then unchecks only rows that are checked, so
     * the map ends empty.
     */
    public final void unselectAll() {
        if (adapter.getDatas() == null || adapter.getDatas().isEmpty()) {
            return;
        }
        List<T> datas = adapter.getDatas();

        if (onSelectedListener != null) {
            onSelectedListener.onAllItemSelected(false);
        }

        for (int i = 0; i < datas.size(); i++) {
            T item = datas.get(i);
            if (item.isChecked()) {
                unselectOneItem(i, item);
            }
        }

        mAllSelected = false;
    }

    public final boolean isAllSelected() {
        return mAllSelected;
    }

    /**
     * When the all-selected flag is set, this returns the adapter's own list rather than a new
     * list. Otherwise it returns a new list of the map's values, in no particular order.
     */
    public final List<T> getSelectedList() {
        if (mAllSelected) {
            return adapter.getDatas();
        }
        if (selectMap.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(selectMap.values());
    }

    /**
     * Positions outside the list are ignored. The item is checked before the duplicate test, so
     * re-selecting a position re-marks it but fires no event. For example, with three rows,
     * selecting positions 0, 1 and 2 brings the map size to 3, equal to the list size, which sets
     * the flag and reports all-selected.
     */
    public final void selectOneItem(int position, T item) {
        List<T> datas = adapter.getDatas();
        if (position < 0 || position >= datas.size()) {
            return;
        }
        item.setChecked(true);
        if (selectMap.containsKey(position)) {
            return;
        }
        selectMap.put(position, item);
        if (onSelectedListener == null) {
            return;
        }
        onSelectedListener.atLeastOneItemSelected(true);

        if (selectMap.size() == datas.size()) {
            mAllSelected = true;
            onSelectedListener.onAllItemSelected(true);
        }
    }

    /**
     * Any real removal clears the all-selected flag and reports not-all.
     * atLeastOneItemSelected(false) fires only when the last entry is removed.
     */
    public final void unselectOneItem(int position, T item) {
        List<T> datas = adapter.getDatas();
        if (position < 0 || position >= datas.size()) {
            return;
        }
        item.setChecked(false);
        if (!selectMap.containsKey(position)) {
            return;
        }
        selectMap.remove(position);
        mAllSelected = false;
        if (onSelectedListener == null) {
            return;
        }

        if (selectMap.isEmpty()) {
            onSelectedListener.atLeastOneItemSelected(false);
        }
        onSelectedListener.onAllItemSelected(false);
    }

    /**
     * Unchecks every tracked item, empties the map and clears the all-selected flag.
     */
    public final void outEditMode() {
        // Cleared before the empty check, so the flag resets even when nothing is tracked.
        mAllSelected = false;
        if (selectMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, T> entry : selectMap.entrySet()) {
            Integer key = entry.getKey();
            entry.getValue().setChecked(false);
        }
        selectMap.clear();
    }

}
