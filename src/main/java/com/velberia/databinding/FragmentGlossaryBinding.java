/*
 * Gives typed access to the app bar, the manage, recite and sync controls, the add-wordbook text
 * and the list of the glossary screen. It also provides static helpers to inflate or bind that
 * layout, using R.layout.fragment_glossary with the caller's component or DataBindingUtil's
 * default one. The class declares no variables, so it carries only view references.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.R;

public abstract class FragmentGlossaryBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final LinearLayout btnGlossaryManage;
    @NonNull
    public final CardView btnReciteEntry;
    @NonNull
    public final LinearLayout btnSync;
    /**
     * This button is a TextView, so a click listener is attached to it as to any view.
     */
    @NonNull
    public final TextView btnAddNewWordBook;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameters come in a different order from the field declarations, so callers must pass
     * btnAddNewWordBook second, right after appbar.
     */
    protected FragmentGlossaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar, TextView btnAddNewWordBook, LinearLayout btnGlossaryManage,
            CardView btnReciteEntry, LinearLayout btnSync, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnAddNewWordBook = btnAddNewWordBook;
        this.btnGlossaryManage = btnGlossaryManage;
        this.btnReciteEntry = btnReciteEntry;
        this.btnSync = btnSync;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentGlossaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which binding is created; the cast narrows it to this type.
        return (FragmentGlossaryBinding) inflateInternal(inflater, R.layout.fragment_glossary, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is not attached anywhere.
        return (FragmentGlossaryBinding) inflateInternal(inflater, R.layout.fragment_glossary, (ViewGroup)null, false, component);
    }

    public static FragmentGlossaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGlossaryBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view that was inflated from fragment_glossary.
        return (FragmentGlossaryBinding) bind(component, view, R.layout.fragment_glossary);
    }
}
