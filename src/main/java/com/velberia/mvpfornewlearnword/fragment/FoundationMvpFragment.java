package com.velberia.mvpfornewlearnword.fragment;

import android.os.Bundle;

import com.velberia.ciba.base.BaseFragment;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

/**
 * Base fragment that creates its presenter and view once, attaches them in onCreate and detaches
 * them in onDestroy; the fields are public like FoundationMvpActivity's.
 */
public abstract class FoundationMvpFragment<V extends FoundationMvpView, P extends FoundationMvpPresenter<V>> extends BaseFragment {
    public V view;
    public P presenter;

    public abstract P createPresenter();

    public abstract V createView();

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
        // If either factory returns null, nothing is attached and onDestroy skips the detach too.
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
