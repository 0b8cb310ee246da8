/*
 * Abstract binding that exposes a root LinearLayoutCompat and three child LinearLayoutCompat rows
 * as non-null fields. The constructor only stores the views a subclass passes in, and
 * LayoutGlossaryBrowserNoWordBinding holds one of these in its layoutAddMode field.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutAddGlossaryModeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat llAddModeRoot;
    @NonNull
    public final LinearLayoutCompat llLocal;
    @NonNull
    public final LinearLayoutCompat llPic;
    @NonNull
    public final LinearLayoutCompat llTxt;

    protected LayoutAddGlossaryModeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat llAddModeRoot2, LinearLayoutCompat llLocal2, LinearLayoutCompat llPic2, LinearLayoutCompat llTxt2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddModeRoot = llAddModeRoot2;
        this.llLocal = llLocal2;
        this.llPic = llPic2;
        this.llTxt = llTxt2;
    }
}
