package com.velberia.fragment;

import android.os.Bundle;

import com.velberia.interfaces.ITabFragment;

/**
 * The "全部单词" page of an e-book's word list.
 */
public class EBookWordListFragmentAll extends EBookWordListFragment implements ITabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place for anything the base class
        // does there.
        currentMode = ALL_SEARCH_TYPE;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTabTitle() {
        return "全部单词";
    }
}
