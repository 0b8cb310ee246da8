/*
 * Base fragment for choosing a dialogue partner: subclasses supply data reloading and a finish
 * hook, and startTalk closes the host activity.
 */
package com.velberia.situationaldialogues;

import android.view.View;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.util.Utils;

public abstract class CommonSelectPartnerFragment extends BaseFragment {

    protected View mView;

    protected static final String EVENT_TYPE = "button_start_situational_talking";
    protected static final int REPEAT_NUMBER = 2;

    public void onBackPressed() {

    }

    /**
     * If you want to reload data please call this method.
     */
    public abstract void reLoadData();

    public abstract void onActivityFinish();

    /**
     * Clears the activity's transition animation, then finishes it 500 ms later; getActivity is
     * checked again because the fragment may be detached by then.
     */
    public void startTalk() {
        if (getActivity() != null) {
            Utils.clearActivityAnimation(getActivity());
            mView.postDelayed(() -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }, 500);
        }
    }
}
