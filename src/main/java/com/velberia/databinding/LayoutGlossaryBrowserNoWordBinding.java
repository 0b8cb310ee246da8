/*
 * Abstract binding that keeps only layoutAddMode, the binding of an included
 * LayoutAddGlossaryModeBinding layout, from the views passed to its constructor, and drops
 * ivNoWord, tv0 and tvLine.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutGlossaryBrowserNoWordBinding extends ViewDataBinding {
    @NonNull
    public final LayoutAddGlossaryModeBinding layoutAddMode;

    protected LayoutGlossaryBrowserNoWordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNoWord, LayoutAddGlossaryModeBinding layoutAddMode2, TextView tv0, TextView tvLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAddMode = layoutAddMode2;
    }
}
