/*
 * Binds item_oral_exam_type_normal_layout to typed view fields and carries two bindable variables:
 * an OralSubjectBean and a hint String that the layout can read. Callers create the binding
 * through the static inflate or bind factories, then supply values with setData and setHintText.
 * The getters return the protected fields mData and mHintText, which stay null until a value is
 * stored in them. The views mix a custom recording view, an underline sentence view and a symbol
 * view with plain text views and a play control, all fixed at construction.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SymbolTextView;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.view.OralRecordingView;
import com.velberia.oraltraining.view.UnderLineTextView;

public abstract class ItemOralExamTypeNormalLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnOralPracticeDetail;

    /**
     * Typed as OralRecordingView, so its own methods can be called without a cast.
     */
    @NonNull
    public final OralRecordingView ivOralPracticeRecord;

    @NonNull
    public final ImageView ivSpecialRecitePlay;

    @NonNull
    public final LinearLayout llSpecialRecitePlay;

    @NonNull
    public final TextView tvOralPracticeDescription;

    /**
     * A plain TextView that sits alongside the UnderLineTextView below, so code must pick
     * whichever of the two sentence views it means to update.
     */
    @NonNull
    public final TextView tvOralPracticeSentence;

    @NonNull
    public final TextView tvOralPracticeSplit;

    @NonNull
    public final UnderLineTextView tvOralPracticeUnderLineSentence;

    /**
     * An AppCompatTextView, unlike the other text fields, which are plain TextView or custom
     * subclasses.
     */
    @NonNull
    public final AppCompatTextView tvOralPracticeWord;

    @NonNull
    public final SymbolTextView tvSpecialReciteSymbol;

    @Bindable
    protected OralSubjectBean mData;

    /**
     * Second bindable property, separate from the bean, so the hint can change without replacing
     * mData; it starts as null.
     */
    @Bindable
    protected String mHintText;

    /**
     * Takes ten views; several arguments share the TextView or LinearLayout type, so their order
     * must match the field list or the wrong view is stored, with no compile error.
     */
    protected ItemOralExamTypeNormalLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout btnOralPracticeDetail,
            OralRecordingView ivOralPracticeRecord, ImageView ivSpecialRecitePlay,
            LinearLayout llSpecialRecitePlay, TextView tvOralPracticeDescription,
            TextView tvOralPracticeSentence, TextView tvOralPracticeSplit,
            UnderLineTextView tvOralPracticeUnderLineSentence, AppCompatTextView tvOralPracticeWord,
            SymbolTextView tvSpecialReciteSymbol) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOralPracticeDetail = btnOralPracticeDetail;
        this.ivOralPracticeRecord = ivOralPracticeRecord;
        this.ivSpecialRecitePlay = ivSpecialRecitePlay;
        this.llSpecialRecitePlay = llSpecialRecitePlay;
        this.tvOralPracticeDescription = tvOralPracticeDescription;
        this.tvOralPracticeSentence = tvOralPracticeSentence;
        this.tvOralPracticeSplit = tvOralPracticeSplit;
        this.tvOralPracticeUnderLineSentence = tvOralPracticeUnderLineSentence;
        this.tvOralPracticeWord = tvOralPracticeWord;
        this.tvSpecialReciteSymbol = tvSpecialReciteSymbol;
    }

    /**
     * Abstract, so the concrete binding decides how the bean reaches the views; the annotation
     * allows null.
     */
    public abstract void setData(@Nullable OralSubjectBean data);

    @Nullable
    public OralSubjectBean getData() {
        // Returns mData as it stands, which is null before any value is stored.
        return mData;
    }

    /**
     * Abstract like setData and takes a nullable String, which lets the hint be cleared on its
     * own.
     */
    public abstract void setHintText(@Nullable String hintText);

    @Nullable
    public String getHintText() {
        return mHintText;
    }

    @NonNull
    public static ItemOralExamTypeNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the view joins root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOralExamTypeNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOralExamTypeNormalLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_normal_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOralExamTypeNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOralExamTypeNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the caller must add getRoot() to a container itself.
        return ViewDataBinding.<ItemOralExamTypeNormalLayoutBinding>inflateInternal(inflater, R.layout.item_oral_exam_type_normal_layout, null, false, component);
    }

    @NonNull
    public static ItemOralExamTypeNormalLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOralExamTypeNormalLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from item_oral_exam_type_normal_layout.
        return (ItemOralExamTypeNormalLayoutBinding)bind(component, view, R.layout.item_oral_exam_type_normal_layout);
    }
}
