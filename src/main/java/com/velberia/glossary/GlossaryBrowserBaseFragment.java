package com.velberia.glossary;

import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.interfaces.OnViewCreatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the word book browsing pages (list and card). It holds the book shown and the
 * listeners the host activity sets: scroll position, view created, and "no word left".
 */
public abstract class GlossaryBrowserBaseFragment<T extends IGlossaryBrowser> extends BaseFragment {

    protected BookBean mBookBean;
    protected OnListScrollListener mOnListScrollListener;
    protected OnViewCreatedListener mOnViewCreatedListener;
    protected OnGlossaryNoWordListener mOnGlossaryNoWordListener;
    /**
     * Whether setData has run since the view was created.
     */
    protected boolean mIsDataSetted = false;
    /**
     * The words shown, as last given to setData.
     */
    protected List<T> mNewwordBeanArrayList = new ArrayList<>();

    public void setOnListScrollListener(OnListScrollListener listener) {
        mOnListScrollListener = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mOnViewCreatedListener = listener;
    }

    public void setOnGlossaryNoWordListener(OnGlossaryNoWordListener listener) {
        mOnGlossaryNoWordListener = listener;
    }
}
