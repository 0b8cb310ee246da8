/*
 * Base activity that sets the subclass layout, then creates the presenter and view through the
 * subclass factories, each only if that field is still null. It attaches the presenter when both
 * exist, then calls `init`. In `onDestroy` it detaches the presenter when both fields are set.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.mvpfornewlearnword.presenter.BasePresenter;
import com.velberia.mvpfornewlearnword.view.DictionaryBaseView;

public abstract class DictionaryBaseMvpActivity<V extends DictionaryBaseView,P extends BasePresenter> extends BaseActivity {

    public static final String RECEIVER_ACTION_FINISH_ACTIVITY = "action_finish";
    V view;
    P presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        if (presenter == null){
            presenter = createPresent();
        }
        if (view == null){
            view = CreateView();
        }
        // If either factory returns null, no attach happens and `init` still runs.
        if (view != null && presenter != null){
            presenter.attach(view);
        }
        init();
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it.
     */
    abstract void init();

    protected abstract int getLayoutResId();

    public abstract P createPresent();
    public abstract V CreateView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null && view!=null){
            presenter.deattach();
        }
    }
}
