/*
 * Binding type for the fragment_oral_situation_video_layout layout. It exposes three views from
 * that layout and six bindable variables. The getters return the protected fields, while each
 * setter is abstract: a subclass stores the value, marks it dirty and schedules a rebind. The
 * static inflate and bind methods build an instance for this layout through ViewDataBinding or
 * DataBindingUtil, and the overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.oraltraining.bean.EnergyData;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;

public abstract class FragmentOralSituationVideoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnOralDetail;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView ivOralContentImage;
    /**
     * A null mCondition or mHideEnergy is read as false during binding, because the implementation
     * unboxes both with safeUnbox.
     */
    @Bindable
    protected Boolean mCondition;
    @Bindable
    protected OralTopicDetailBean mData;
    @Bindable
    protected EnergyData mEnergyData;
    @Bindable
    protected Boolean mHideEnergy;
    /**
     * Plain int, so it starts at 0 until setIconResId is called.
     */
    @Bindable
    protected int mIconResId;
    @Bindable
    protected String mTitle;

    /**
     * The caller resolves the three views from the inflated layout and passes them in, and the
     * constructor keeps them as final fields; _localFieldCount is the number of observable fields
     * this binding watches.
     */
    protected FragmentOralSituationVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnOralDetail, CardView cardView, ImageView ivOralContentImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOralDetail = btnOralDetail;
        this.cardView = cardView;
        this.ivOralContentImage = ivOralContentImage;
    }

    public OralTopicDetailBean getData() {
        return mData;
    }

    public abstract void setData(OralTopicDetailBean data);

    public EnergyData getEnergyData() {
        return mEnergyData;
    }

    public abstract void setEnergyData(EnergyData energyData);

    public int getIconResId() {
        return mIconResId;
    }

    public abstract void setIconResId(int iconResId);

    public String getTitle() {
        return mTitle;
    }

    public abstract void setTitle(String title);

    public Boolean getCondition() {
        return mCondition;
    }

    public abstract void setCondition(Boolean condition);

    public Boolean getHideEnergy() {
        return mHideEnergy;
    }

    public abstract void setHideEnergy(Boolean hideEnergy);

    @NonNull
    public static FragmentOralSituationVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component, and attaches to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOralSituationVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout resource and returns the binding tied to its
        // root view.
        return ViewDataBinding.<FragmentOralSituationVideoLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_situation_video_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOralSituationVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOralSituationVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the caller must add the returned root
        // view to a container.
        return ViewDataBinding.<FragmentOralSituationVideoLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_situation_video_layout, null, false, component);
    }

    public static FragmentOralSituationVideoLayoutBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOralSituationVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's layout is this binding's layout resource.
        return (FragmentOralSituationVideoLayoutBinding) bind(component, view, R.layout.fragment_oral_situation_video_layout);
    }
}
