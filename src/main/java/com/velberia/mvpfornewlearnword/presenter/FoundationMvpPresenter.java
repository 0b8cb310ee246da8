/*
 * The same attach and deattach view holder, but for FoundationMvpView, and with both the view
 * field and getView() public.
 */
package com.velberia.mvpfornewlearnword.presenter;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public abstract class FoundationMvpPresenter<V extends FoundationMvpView> {
    public V view;

    public void attach(V v) {
        view = v;
    }

    public void deattach() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
