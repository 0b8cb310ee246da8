package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.video.MainVideoAdView;

/**
 * Base class of {@link ItemMainIndexVideoAdBinding}, controller of the
 * layout "{@value R.layout#item_main_index_video_ad}".
 */
public abstract class ItemMainIndexVideoAdBinding extends ViewDataBinding
{
	/**
	 * Stores the ad item's views, which are passed in alphabetical field order; this layout
	 * declares no variables.
	 */
	protected ItemMainIndexVideoAdBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flAdTagArea, FrameLayout flVideoArea, ImageView ivClose, LinearLayout llDetailArea, TextView tvDescription, TextView tvTag, TextView tvTitle, MainVideoAdView videoView)
	{
		super(bindingComponent, root, localFieldCount);
		this.flAdTagArea = flAdTagArea;

		this.flVideoArea = flVideoArea;

		this.ivClose = ivClose;

		this.llDetailArea = llDetailArea;

		this.tvDescription = tvDescription;

		this.tvTag = tvTag;

		this.tvTitle = tvTitle;

		this.videoView = videoView;

	}

	/**
	 * Non-null because the layout always contains this id; removing the view breaks binding.
	 */
	@NonNull
	public final FrameLayout flAdTagArea;

	@NonNull
	public final FrameLayout flVideoArea;

	@NonNull
	public final ImageView ivClose;

	@NonNull
	public final LinearLayout llDetailArea;

	@NonNull
	public final TextView tvDescription;

	@NonNull
	public final TextView tvTag;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final MainVideoAdView videoView;

	@NonNull
	public static ItemMainIndexVideoAdBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Inflates with the default component, which may be null.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static ItemMainIndexVideoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
	{
		// The root is left unattached because the parent is null.
		ItemMainIndexVideoAdBinding ret = ViewDataBinding.inflateInternal(inflater, R.layout.item_main_index_video_ad, null, false, component);
		return (ItemMainIndexVideoAdBinding) ret;
	}

	@NonNull
	public static ItemMainIndexVideoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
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
	public static ItemMainIndexVideoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
	{
		// attachToParent true adds the root to parent immediately.
		return (ItemMainIndexVideoAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_main_index_video_ad, parent, attachToParent, component);
	}

	public static ItemMainIndexVideoAdBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #bind(View)}
	 */
	@Deprecated
	public static ItemMainIndexVideoAdBinding bind(@NonNull View view, @Nullable Object component)
	{
		// Throws if the view did not come from this layout.
		return (ItemMainIndexVideoAdBinding) bind(component, view, R.layout.item_main_index_video_ad);
	}
}
