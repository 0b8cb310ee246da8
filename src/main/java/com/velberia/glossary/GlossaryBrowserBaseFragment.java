package com.velberia.glossary;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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

    /**
     * The word database, read by the pages for Ebbinghaus and book state.
     */
    protected DBManage mDBManage = DBManage.getInstance(KApp.getApplication());

    /**
     * Subscriptions of the page, disposed together when its view goes away.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Anything added here is cleared in onDestroyView, so a subscription does not outlive the view
     * it updates.
     */
    protected void addToComposite(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but leaves the container usable, so a
        // recreated view can add new ones.
        mCompositeDisposable.clear();
    }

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
