package com.velberia.mvpfornewlearnword.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velberia.mvpfornewlearnword.presenter.BasePresenter;
import com.velberia.mvpfornewlearnword.view.DictionaryBaseView;

/**
 * Base fragment of the word plan pages: creates its presenter and view once, attaches them in
 * onCreate and detaches them in onDestroy.
 */
public abstract class DictionaryBaseFragment<V extends DictionaryBaseView, P extends BasePresenter<V>> extends Fragment {
    V view;
    P presenter;

    abstract P createPresenter();

    abstract V createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each factory runs only while its field is null, so a second onCreate on the same
        // instance reuses both.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (view != null && presenter != null) {
            presenter.attach(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same both-non-null test as the attach, so only a presenter that was attached
        // gets detached.
        if (presenter != null && view != null) {
            presenter.deattach();
        }
    }
}
