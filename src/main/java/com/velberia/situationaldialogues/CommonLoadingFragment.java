/*
 * Abstract base fragment for loading screens. Subclasses must implement closing, retrying and
 * showing a list of tip strings.
 */
package com.velberia.situationaldialogues;

import com.velberia.ciba.base.BaseFragment;

import java.util.ArrayList;

public abstract class CommonLoadingFragment extends BaseFragment {

    protected static final int REPEAT_NUMBER = 2;
    protected boolean mDestroy = false;


    public abstract void onClose();

    public abstract void reTry();

    public abstract void setTipsContent(ArrayList<String> list);

}
