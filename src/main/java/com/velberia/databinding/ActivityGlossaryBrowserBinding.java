/*
 * Exposes the fifteen views of activity_glossary_browser together with three bindable boolean
 * variables held in mCanEdit, mIsSystem and mIsAllSelected. The setters are abstract, so a
 * concrete subclass stores each flag and decides how it affects the views, while each getter
 * returns its field, false until a value is stored. Two TitleBar fields, editModeTitleBar and
 * glossaryTitleBar, and two bottom containers, llGlossaryBottomToolBar and
 * llGlossaryBottomToolEdit, are all reachable through one binding. Instances come from the inflate
 * and bind factories, which end in ViewDataBinding with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityGlossaryBrowserBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEditModeAddEbb;
    @NonNull
    public final TextView btnEditModeDelete;
    @NonNull
    public final TextView btnEditModeMove;
    /**
     * A LinearLayout, not a button widget; its type follows the layout rather than the name.
     */
    @NonNull
    public final LinearLayout btnEditModeSelectAll;
    @NonNull
    public final ImageButton btnGlossaryListChangeMode;
    @NonNull
    public final ImageButton btnGlossaryListEdit;
    @NonNull
    public final ImageButton btnGlossaryListOrder;
    @NonNull
    public final ImageButton btnGlossaryListSettings;
    /**
     * A single CheckBox field; the binding holds one reference, not one per list row.
     */
    @NonNull
    public final CheckBox cbWordItem;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View editLine;
    @NonNull
    public final TitleBar editModeTitleBar;
    @NonNull
    public final TitleBar glossaryTitleBar;
    @NonNull
    public final FrameLayout llGlossaryBottomToolBar;
    @NonNull
    public final RelativeLayout llGlossaryBottomToolEdit;
    /**
     * Primitive booleans cannot be observed like an ObservableInt, so a change reaches the binding
     * only through its setter.
     */
    @Bindable
    protected boolean mCanEdit;
    @Bindable
    protected boolean mIsSystem;
    @Bindable
    protected boolean mIsAllSelected;

    /**
     * Views arrive in field order; many share TextView, ImageButton, TitleBar or FrameLayout
     * types, so swapped arguments would compile and misname views.
     */
    protected ActivityGlossaryBrowserBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView btnEditModeAddEbb, TextView btnEditModeDelete,
        TextView btnEditModeMove, LinearLayout btnEditModeSelectAll,
        ImageButton btnGlossaryListChangeMode, ImageButton btnGlossaryListEdit,
        ImageButton btnGlossaryListOrder, ImageButton btnGlossaryListSettings,
        CheckBox cbWordItem, FrameLayout container, View editLine, TitleBar editModeTitleBar,
        TitleBar glossaryTitleBar, FrameLayout llGlossaryBottomToolBar,
        RelativeLayout llGlossaryBottomToolEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEditModeAddEbb = btnEditModeAddEbb;
        this.btnEditModeDelete = btnEditModeDelete;
        this.btnEditModeMove = btnEditModeMove;
        this.btnEditModeSelectAll = btnEditModeSelectAll;
        this.btnGlossaryListChangeMode = btnGlossaryListChangeMode;
        this.btnGlossaryListEdit = btnGlossaryListEdit;
        this.btnGlossaryListOrder = btnGlossaryListOrder;
        this.btnGlossaryListSettings = btnGlossaryListSettings;
        this.cbWordItem = cbWordItem;
        this.container = container;
        this.editLine = editLine;
        this.editModeTitleBar = editModeTitleBar;
        this.glossaryTitleBar = glossaryTitleBar;
        this.llGlossaryBottomToolBar = llGlossaryBottomToolBar;
        this.llGlossaryBottomToolEdit = llGlossaryBottomToolEdit;
    }

    /**
     * Takes a primitive boolean, so there is no null case to handle.
     */
    public abstract void setCanEdit(boolean canEdit);

    /**
     * False until a value is stored, the Java default for a boolean field.
     */
    public boolean getCanEdit() {
        return mCanEdit;
    }

    public abstract void setIsSystem(boolean isSystem);

    public boolean getIsSystem() {
        return mIsSystem;
    }

    public abstract void setIsAllSelected(boolean isAllSelected);

    /**
     * Returns the flag as last stored; nothing here derives it from the state of the list.
     */
    public boolean getIsAllSelected() {
        return mIsAllSelected;
    }

    @NonNull
    public static ActivityGlossaryBrowserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; root and attachToRoot keep their LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_glossary_browser, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGlossaryBrowserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityGlossaryBrowserBinding)ViewDataBinding.<ActivityGlossaryBrowserBinding>inflateInternal(inflater, R.layout.activity_glossary_browser, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGlossaryBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_glossary_browser, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGlossaryBrowserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityGlossaryBrowserBinding)ViewDataBinding.<ActivityGlossaryBrowserBinding>inflateInternal(inflater, R.layout.activity_glossary_browser, null, false, component);
    }

    public static ActivityGlossaryBrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityGlossaryBrowserBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Calls ViewDataBinding's static bind(component, view, layoutId) and casts the result to
        // this type.
        return (ActivityGlossaryBrowserBinding)bind(component, view, R.layout.activity_glossary_browser);
    }
}
