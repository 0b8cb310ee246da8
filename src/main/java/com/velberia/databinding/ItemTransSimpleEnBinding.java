/*
 * Abstract binding that exposes the two text views of a simple item layout as non-null public
 * fields; subclasses look the views up and pass them in, and the constructor only stores them.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTransSimpleEnBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvType;

    protected ItemTransSimpleEnBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvContent2, AppCompatTextView tvType2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent2;
        this.tvType = tvType2;
    }
}
