/*
 * Binds the glossary history list screen: the slide-delete list, an empty-state page, an edit
 * button and the bottom edit toolbar with select-all and move actions. Static inflate and bind
 * helpers create or attach R.layout.fragment_glossary_history_layout, using DataBindingUtil's
 * default component unless one is given. Two bindable booleans, canEdit and isAllSelected, are set
 * through abstract setters that a subclass implements. They are read back through getters over
 * protected fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.glossary.widget.SlideDeleteRecyclerView;

public abstract class FragmentGlossaryHistoryLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnEditModeMove;
    @NonNull
    public final LinearLayout btnEditModeSelectAll;
    @NonNull
    public final ImageButton btnGlossaryHistoryListEdit;
    @NonNull
    public final CheckBox cbWordItem;
    @NonNull
    public final RelativeLayout glossaryHistoryListBottomToolEdit;
    @NonNull
    public final ErrorPage historyEmptyView;
    @NonNull
    public final SlideDeleteRecyclerView rvGlossaryHistory;

    /**
     * Each view argument is stored once in its final field; the subclass must pass the views in
     * exactly this order.
     */
    protected FragmentGlossaryHistoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnEditModeMove, LinearLayout btnEditModeSelectAll, ImageButton btnGlossaryHistoryListEdit,
                                                   CheckBox cbWordItem, RelativeLayout glossaryHistoryListBottomToolEdit, ErrorPage historyEmptyView,
                                                   SlideDeleteRecyclerView rvGlossaryHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEditModeMove = btnEditModeMove;
        this.btnEditModeSelectAll = btnEditModeSelectAll;
        this.btnGlossaryHistoryListEdit = btnGlossaryHistoryListEdit;
        this.cbWordItem = cbWordItem;
        this.glossaryHistoryListBottomToolEdit = glossaryHistoryListBottomToolEdit;
        this.historyEmptyView = historyEmptyView;
        this.rvGlossaryHistory = rvGlossaryHistory;
    }

    @NonNull
    public static FragmentGlossaryHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's parent and attach flag straight through to inflateInternal.
        return (FragmentGlossaryHistoryLayoutBinding) inflateInternal(inflater, R.layout.fragment_glossary_history_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGlossaryHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the root has no parent until the caller adds it.
        return (FragmentGlossaryHistoryLayoutBinding) inflateInternal(inflater, R.layout.fragment_glossary_history_layout, (ViewGroup) null, false, component);
    }

    public static FragmentGlossaryHistoryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGlossaryHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from fragment_glossary_history_layout.
        return (FragmentGlossaryHistoryLayoutBinding) bind(component, view, R.layout.fragment_glossary_history_layout);
    }

    /**
     * Abstract; the subclass decides how a new value reaches the views. getCanEdit returns
     * whatever was last stored in mCanEdit.
     */
    public abstract void setCanEdit(boolean canEdit);

    public boolean getCanEdit() {
        return mCanEdit;
    }

    @Bindable
    protected boolean mCanEdit;
    /**
     * Set through the subclass in the same way as canEdit; getIsAllSelected returns the stored
     * field, which is false until first set.
     */
    public abstract void setIsAllSelected(boolean isAllSelected);

    public boolean getIsAllSelected() {
        return mIsAllSelected;
    }

    @Bindable
    protected boolean mIsAllSelected;
}
