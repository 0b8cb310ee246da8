package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.bean.TeacherData;

/**
 * Base class of {@link ItemTickWordRecommendTeacherLayoutBinding}, controller of the
 * layout "{@value R.layout#item_tick_word_recommend_teacher_layout}".
 */
public abstract class ItemTickWordRecommendTeacherLayoutBinding extends ViewDataBinding
{
	/**
	 * Holds only the avatar view; the data variable is kept separately and set through setData.
	 */
	protected ItemTickWordRecommendTeacherLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivTeacherAvatar)
	{
		super(bindingComponent, root, localFieldCount);
		this.ivTeacherAvatar = ivTeacherAvatar;

	}

	@NonNull
	public final ImageView ivTeacherAvatar;

	/**
	 * Write through setData, not directly, so that bindings are marked dirty and rebound.
	 */
	@Bindable
	protected TeacherData mData;

	/**
	 * Implementations must flag the data dirty and request a rebind.
	 */
	public abstract void setData(@Nullable TeacherData data);

	/**
	 * Null until data has been set, and whenever null was passed.
	 */
	@Nullable
	public TeacherData getData()
	{
		return mData;
	}

	@NonNull
	public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Uses the default component, which may be null.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
	{
		// The root is inflated unattached.
		ItemTickWordRecommendTeacherLayoutBinding ret = ViewDataBinding.inflateInternal(inflater, R.layout.item_tick_word_recommend_teacher_layout, null, false, component);
		return (ItemTickWordRecommendTeacherLayoutBinding) ret;
	}

	@NonNull
	public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
	 */
	@Deprecated
	@NonNull
	public static ItemTickWordRecommendTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
	{
		// With attachToParent true the root joins parent immediately; list items need false.
		return (ItemTickWordRecommendTeacherLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tick_word_recommend_teacher_layout, parent, attachToParent, component);
	}

	public static ItemTickWordRecommendTeacherLayoutBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #bind(View)}
	 */
	@Deprecated
	public static ItemTickWordRecommendTeacherLayoutBinding bind(@NonNull View view, @Nullable Object component)
	{
		// Throws if the view's tag does not match this layout.
		return (ItemTickWordRecommendTeacherLayoutBinding) bind(component, view, R.layout.item_tick_word_recommend_teacher_layout);
	}
}
