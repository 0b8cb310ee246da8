/*
 * Exposes the views of a delete-word-card dialog on a ViewDataBinding: two UIButtons, a CheckBox,
 * the root ConstraintLayout and a tip label. The concrete binding class fills them in.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogDeleteWordCardBinding extends ViewDataBinding {
    @NonNull
    public final UIButton btYNo;

    @NonNull
    public final UIButton btYes;

    @NonNull
    public final CheckBox cb;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final TextView tvNotTip;

    /**
     * Views arrive by position, so the two UIButton arguments btYNo and btYes must stay in this
     * order to match the slot casts in DialogDeleteWordCardBindingImpl.
     */
    protected DialogDeleteWordCardBinding(Object _bindingComponent, View _root, int _localFieldCount, UIButton btYNo, UIButton btYes, CheckBox cb, ConstraintLayout cl, TextView tvContent, TextView tvNotTip, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btYNo = btYNo;
        this.btYes = btYes;
        this.cb = cb;
        this.cl = cl;
        this.tvNotTip = tvNotTip;
    }
}
