package com.velberia.mvpsupport;

/**
 * Presenter bound to one view from construction until {@link #detachView()}; after that
 * {@link #getView()} returns null, so late callbacks must check it.
 */
public abstract class BasePresenter<V extends BaseView> {

    /**
     * Protected, so subclasses may read it directly, but they need the same null check as getView
     * callers.
     */
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
