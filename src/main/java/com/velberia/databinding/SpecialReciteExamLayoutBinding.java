/*
 * Declares the views of the special recite exam layout as public final fields and offers static
 * factories that either inflate R.layout.special_recite_exam_layout or wrap a view tree already
 * inflated from it. A subclass supplies the view references through the protected constructor.
 * Callers then reach those views through the fields. Every non-deprecated factory passes
 * DataBindingUtil's default component to a deprecated overload that takes the component
 * explicitly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.SymbolTextView;

/**
 * No bindable variables are declared, so all state here is the set of view references.
 */
public abstract class SpecialReciteExamLayoutBinding extends ViewDataBinding {

    @NonNull
    public final StylableButton btnSpecialExamMastered;

    @NonNull
    public final StylableButton btnSpecialExamMastered2;

    @NonNull
    public final AppCompatButton btnSpecialExamUnknown;

    @NonNull
    public final AppCompatEditText etSpecialReciteWord;

    @NonNull
    public final ImageView ivSpecialExamPlay;

    @NonNull
    public final LinearLayout llExamErrorReport;

    @NonNull
    public final LinearLayout llExamVoice;

    @NonNull
    public final LinearLayout llSpecialExamAddParaphrase;

    @NonNull
    public final LinearLayout llSpecialExamBottomParent;

    @NonNull
    public final LinearLayout llSpecialExamType1Root;

    @NonNull
    public final LinearLayout llSpecialExamWordInfo;

    @NonNull
    public final RecyclerView specialExamOptionView;

    @NonNull
    public final RelativeLayout titleArea;

    @NonNull
    public final AppCompatTextView tvSpecialExamTypeHint;

    @NonNull
    public final SymbolTextView tvSpecialReciteSymbol;

    @NonNull
    public final AppCompatTextView tvSpecialReciteWord;

    /**
     * Stores each argument verbatim in the field of the same name. Callers must keep this order;
     * two views of the same type passed in swapped order would still compile but wire the wrong
     * view. _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected SpecialReciteExamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StylableButton btnSpecialExamMastered, StylableButton btnSpecialExamMastered2,
        AppCompatButton btnSpecialExamUnknown, AppCompatEditText etSpecialReciteWord,
        ImageView ivSpecialExamPlay, LinearLayout llExamErrorReport, LinearLayout llExamVoice,
        LinearLayout llSpecialExamAddParaphrase, LinearLayout llSpecialExamBottomParent,
        LinearLayout llSpecialExamType1Root, LinearLayout llSpecialExamWordInfo,
        RecyclerView specialExamOptionView, RelativeLayout titleArea,
        AppCompatTextView tvSpecialExamTypeHint, SymbolTextView tvSpecialReciteSymbol,
        AppCompatTextView tvSpecialReciteWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSpecialExamMastered = btnSpecialExamMastered;
        this.btnSpecialExamMastered2 = btnSpecialExamMastered2;
        this.btnSpecialExamUnknown = btnSpecialExamUnknown;
        this.etSpecialReciteWord = etSpecialReciteWord;
        this.ivSpecialExamPlay = ivSpecialExamPlay;
        this.llExamErrorReport = llExamErrorReport;
        this.llExamVoice = llExamVoice;
        this.llSpecialExamAddParaphrase = llSpecialExamAddParaphrase;
        this.llSpecialExamBottomParent = llSpecialExamBottomParent;
        this.llSpecialExamType1Root = llSpecialExamType1Root;
        this.llSpecialExamWordInfo = llSpecialExamWordInfo;
        this.specialExamOptionView = specialExamOptionView;
        this.titleArea = titleArea;
        this.tvSpecialExamTypeHint = tvSpecialExamTypeHint;
        this.tvSpecialReciteSymbol = tvSpecialReciteSymbol;
        this.tvSpecialReciteWord = tvSpecialReciteWord;
    }

    /**
     * With attachToRoot true, the inflated tree is added to root; root, when non-null, also
     * supplies the layout parameters.
     */
    @NonNull
    public static SpecialReciteExamLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the layout id and returns the binding that the data binding mapper
     * creates for that layout, cast to this type.
     */
    @Deprecated
    @NonNull
    public static SpecialReciteExamLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpecialReciteExamLayoutBinding>inflateInternal(inflater, R.layout.special_recite_exam_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the tree is not attached and gets no parent layout parameters.
     */
    @NonNull
    public static SpecialReciteExamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SpecialReciteExamLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<SpecialReciteExamLayoutBinding>inflateInternal(inflater, R.layout.special_recite_exam_layout, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from special_recite_exam_layout instead of inflating a
     * new one.
     */
    public static SpecialReciteExamLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpecialReciteExamLayoutBinding bind(@NonNull android.view.View view,
        @Nullable Object component) {
        // The base bind returns ViewDataBinding, hence the cast to this layout's binding type.
        return (SpecialReciteExamLayoutBinding)bind(component, view, R.layout.special_recite_exam_layout);
    }
}
