package com.velberia.interfaces;

import com.velberia.fragment.BaseFragment;

/**
 * An activity that lets one fragment handle the back key.
 */
public interface IFragmentBackDispatcher {
    /**
     * The fragment passed here is the one given the back key.
     */
    void setTargetFragment(BaseFragment backHandlerFragment);
}
