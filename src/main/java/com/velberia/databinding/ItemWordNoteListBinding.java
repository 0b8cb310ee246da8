/*
 * Abstract binding for a list row, exposing its three buttons, check box, two slide containers and
 * two text views as non-null fields. Subclasses locate the views and hand them to the constructor,
 * which only stores them. The static inflate methods are the entry point: the three-argument form
 * supplies the default DataBindingComponent and delegates to the four-argument form, which
 * inflates R.layout.aa_ through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.slide_view.SlideDeleteHorizontalScrollView;
import com.velberia.comui.slide_view.SlideDeleteItemRelativeLayout;

public abstract class ItemWordNoteListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCopy;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final SlideDeleteItemRelativeLayout deleteRelativeLayout;
    @NonNull
    public final SlideDeleteHorizontalScrollView scrollView;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvWord;

    protected ItemWordNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCopy2, Button btnDelete2, Button btnEdit2, AppCompatCheckBox checkBox2, SlideDeleteItemRelativeLayout deleteRelativeLayout2, SlideDeleteHorizontalScrollView scrollView2, TextView tvNote2, TextView tvWord2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopy = btnCopy2;
        this.btnDelete = btnDelete2;
        this.btnEdit = btnEdit2;
        this.checkBox = checkBox2;
        this.deleteRelativeLayout = deleteRelativeLayout2;
        this.scrollView = scrollView2;
        this.tvNote = tvNote2;
        this.tvWord = tvWord2;
    }

    /**
     * root may be null; with attachToRoot true the inflated row is added to root, and with false
     * root only supplies layout parameters.
     */
    @NonNull
    public static ItemWordNoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWordNoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWordNoteListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.aa_, root, attachToRoot, component);
    }
}
