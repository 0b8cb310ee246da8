/*
 * Holds typed references to the views of the translate-result feedback item layout, plus one
 * bindable TranslateFeedBackBean, so callers reach the agree, un-agree and question views without
 * looking them up. Instances come only from the static inflate or bind factories, which hand this
 * layout's id to the ViewDataBinding base class. The view fields are fixed when the binding is
 * built, while the bean can be replaced later through setFeedBackBean. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take an
 * explicit component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.bean.TranslateFeedBackBean;

public abstract class ItemNewTranslateResultFeedBackItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView agreeIm;

    @NonNull
    public final LinearLayout agreeLl;

    @NonNull
    public final TextView agreeTv;

    @NonNull
    public final LinearLayout questionLl;

    @NonNull
    public final TextView showFeedbackDialogTv;

    @NonNull
    public final ImageView unAgreeIm;

    @NonNull
    public final LinearLayout unAgreeLl;

    @NonNull
    public final TextView unAgreeTv;

    @Bindable
    protected TranslateFeedBackBean mFeedBackBean;

    /**
     * Keeps each view it is given in a final field, so the references cannot change for the life
     * of the binding; _localFieldCount goes to the base class unchanged.
     */
    protected ItemNewTranslateResultFeedBackItemLayoutBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView agreeIm,
            LinearLayout agreeLl,
            TextView agreeTv,
            LinearLayout questionLl,
            TextView showFeedbackDialogTv,
            ImageView unAgreeIm,
            LinearLayout unAgreeLl,
            TextView unAgreeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeIm = agreeIm;
        this.agreeLl = agreeLl;
        this.agreeTv = agreeTv;
        this.questionLl = questionLl;
        this.showFeedbackDialogTv = showFeedbackDialogTv;
        this.unAgreeIm = unAgreeIm;
        this.unAgreeLl = unAgreeLl;
        this.unAgreeTv = unAgreeTv;
    }

    /**
     * Abstract, so the concrete binding decides how the bean is stored and pushed to the views;
     * the annotation allows null.
     */
    public abstract void setFeedBackBean(@Nullable TranslateFeedBackBean feedBackBean);

    @Nullable
    public TranslateFeedBackBean getFeedBackBean() {
        return mFeedBackBean;
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies layout params, so pass the real parent in both cases.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultFeedBackItemLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_feed_back_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_* attributes on the layout's root view take effect
        // only once the view is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultFeedBackItemLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_feed_back_item_layout, null, false, component);
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackItemLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackItemLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from
        // item_new_translate_result_feed_back_item_layout.
        return (ItemNewTranslateResultFeedBackItemLayoutBinding)bind(component, view, R.layout.item_new_translate_result_feed_back_item_layout);
    }
}
