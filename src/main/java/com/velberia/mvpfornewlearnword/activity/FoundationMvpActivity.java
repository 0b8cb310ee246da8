/*
 * Base activity with the same presenter and view lifecycle as the dictionary base: it sets the
 * layout, creates each part once through the subclass factories, attaches them when both exist,
 * then calls `init`. It also registers a local broadcast receiver for
 * `RECEIVER_ACTION_FINISH_ACTIVITY`, so any local broadcast with that action finishes every live
 * subclass instance. The receiver is unregistered in `onDestroy` before the superclass runs, and
 * the presenter is detached afterwards.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public abstract class FoundationMvpActivity<V extends FoundationMvpView,P extends FoundationMvpPresenter> extends BaseActivity {

    public static final String RECEIVER_ACTION_FINISH_ACTIVITY = "action_finish";
    public V view;
    public P presenter;
    private FinishActivityRecevier mRecevier;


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
        if (view != null && presenter != null){
            presenter.attach(view);
        }
        // The receiver must exist before `registerFinishReciver` runs, because that method
        // registers this field.
        mRecevier = new FinishActivityRecevier();
        registerFinishReciver();
        init();
    }

    public abstract void init();

    protected abstract int getLayoutResId();

    protected abstract int getFragmentContainerId() ;

    public abstract P createPresent();
    public abstract V CreateView();

    @Override
    public void onDestroy() {
        if (mRecevier!=null) {
            unregisterLocalBroadcast(mRecevier);
        }
        super.onDestroy();
        if (presenter!=null && view!=null){
            presenter.deattach();
        }
    }

    private void registerFinishReciver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(RECEIVER_ACTION_FINISH_ACTIVITY);
        registerLocalBroadcast(mRecevier, intent);
    }

    private class FinishActivityRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, so any other action delivered to this receiver is ignored.
            if (RECEIVER_ACTION_FINISH_ACTIVITY.equals(intent.getAction())) {
                finish();
            }
        }
    }

}
