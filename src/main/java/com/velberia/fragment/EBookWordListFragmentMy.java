package com.velberia.fragment;

import android.os.Bundle;

import com.velberia.interfaces.ITabFragment;

/**
 * The "我的查词" page of an e-book's word list.
 */
public class EBookWordListFragmentMy extends EBookWordListFragment implements ITabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place for anything the base class
        // does there.
        currentMode = MY_SEARCH_TYPE;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTabTitle() {
        return "我的查词";
    }
}
