/*
 * Holds the views of activity_glossary_add_to_ebbinghaus: a TextView named addButton, a BackView,
 * a TextView for glossaryDetailNoReviewDayTv, the title bar as a plain View and a
 * StylableListView. No bindable variables are declared, so callers use these fields directly after
 * inflating or binding. The short inflate and bind overloads supply DataBindingUtil's default
 * component, and the long ones pass the layout id on to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.StylableListView;

public abstract class ActivityGlossaryAddToEbbinghausBinding extends ViewDataBinding {
    /**
     * Typed as a TextView despite its name, so only TextView methods are available without a cast.
     */
    @NonNull
    public final TextView addButton;
    @NonNull
    public final BackView backView;
    @NonNull
    public final TextView glossaryDetailNoReviewDayTv;
    /**
     * Held as a plain View; this class fixes no more specific type for the title bar.
     */
    @NonNull
    public final View glossaryDetailTitleBar;
    @NonNull
    public final StylableListView glossaryList;

    /**
     * Views arrive in field order; two are TextViews, so swapping addButton and
     * glossaryDetailNoReviewDayTv would still compile.
     */
    protected ActivityGlossaryAddToEbbinghausBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView addButton, BackView backView,
        TextView glossaryDetailNoReviewDayTv, View glossaryDetailTitleBar,
        StylableListView glossaryList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backView = backView;
        this.glossaryDetailNoReviewDayTv = glossaryDetailNoReviewDayTv;
        this.glossaryDetailTitleBar = glossaryDetailTitleBar;
        this.glossaryList = glossaryList;
    }

    @NonNull
    public static ActivityGlossaryAddToEbbinghausBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_glossary_add_to_ebbinghaus, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGlossaryAddToEbbinghausBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityGlossaryAddToEbbinghausBinding)ViewDataBinding.<ActivityGlossaryAddToEbbinghausBinding>inflateInternal(inflater, R.layout.activity_glossary_add_to_ebbinghaus, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGlossaryAddToEbbinghausBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_glossary_add_to_ebbinghaus, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGlossaryAddToEbbinghausBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityGlossaryAddToEbbinghausBinding)ViewDataBinding.<ActivityGlossaryAddToEbbinghausBinding>inflateInternal(inflater, R.layout.activity_glossary_add_to_ebbinghaus, null, false, component);
    }

    /**
     * The view must come from activity_glossary_add_to_ebbinghaus; the default component is filled
     * in.
     */
    public static ActivityGlossaryAddToEbbinghausBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityGlossaryAddToEbbinghausBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The bind called here is ViewDataBinding's static helper taking the component first, not
        // one of this class's overloads.
        return (ActivityGlossaryAddToEbbinghausBinding)bind(component, view, R.layout.activity_glossary_add_to_ebbinghaus);
    }
}
