/*
 * Exposes the countdown customization dialog's views as fields on a ViewDataBinding: a confirm
 * button, a name edit box, a close icon, three ScrollChoice pickers and a word count label. The
 * concrete binding class finds these views and passes them in.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.mvpfornewlearnword.view.ScrollChoice;

public abstract class DialogCountdownCustomBinding extends ViewDataBinding {
    @NonNull
    public final UIButton btConfirm;

    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ScrollChoice scl;

    @NonNull
    public final ScrollChoice scm;

    @NonNull
    public final ScrollChoice scr;

    @NonNull
    public final AppCompatTextView tvWordCount;

    /**
     * Views arrive by position and must match the slot casts in DialogCountdownCustomBindingImpl.
     * Swapping two ScrollChoice arguments would still compile but would attach the wrong picker to
     * scl, scm or scr.
     */
    protected DialogCountdownCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, UIButton btConfirm, ConstraintLayout cl, AppCompatEditText etName, AppCompatImageView ivClose, LinearLayoutCompat ll, ScrollChoice scl, ScrollChoice scm, ScrollChoice scr, AppCompatTextView tvTitle, AppCompatTextView tvWordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btConfirm = btConfirm;
        this.etName = etName;
        this.ivClose = ivClose;
        this.scl = scl;
        this.scm = scm;
        this.scr = scr;
        this.tvWordCount = tvWordCount;
    }
}
