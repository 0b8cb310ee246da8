/*
 * Keeps one view reference for subclasses: attach sets it, deattach nulls it, and getView()
 * returns it, possibly null.
 */
package com.velberia.mvpfornewlearnword.presenter;

import com.velberia.mvpfornewlearnword.view.DictionaryBaseView;

public abstract class BasePresenter<V extends DictionaryBaseView> {
    V view;

    public void attach(V v) {
        view = v;
    }

    public void deattach() {
        view = null;
    }

    V getView() {
        return view;
    }
}
