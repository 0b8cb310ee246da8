package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.AutoHeightTextView;
import com.velberia.douci.view.RationImageView;

/**
 * Base class of {@link ItemDouciFollowLayoutBinding}, controller of the
 * layout "{@value R.layout#item_douci_follow_layout}".
 */
public abstract class ItemDouciFollowLayoutBinding extends ViewDataBinding
{
	/**
	 * llFollowRoot is the layout root, passed in through slot 0 rather than a mapped id.
	 */
	protected ItemDouciFollowLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivAvatar, RationImageView ivFollowPicture, LinearLayout llFollowRoot, LinearLayout llFollowUserInfo, AutoHeightTextView tvFollowDesc)
	{
		super(bindingComponent, root, localFieldCount);
		this.ivAvatar = ivAvatar;

		this.ivFollowPicture = ivFollowPicture;

		this.llFollowRoot = llFollowRoot;

		this.llFollowUserInfo = llFollowUserInfo;

		this.tvFollowDesc = tvFollowDesc;

	}

	/**
	 * Non-null as long as the layout keeps a view with this id; it is filled from slot 6 of the
	 * bindings array.
	 */
	@NonNull
	public final ImageView ivAvatar;

	@NonNull
	public final RationImageView ivFollowPicture;

	@NonNull
	public final LinearLayout llFollowRoot;

	@NonNull
	public final LinearLayout llFollowUserInfo;

	@NonNull
	public final AutoHeightTextView tvFollowDesc;

	/**
	 * Setting this field directly skips dirty marking and change notification; go through setData
	 * instead.
	 */
	@Bindable
	protected TikTokListVideoData mData;

	/**
	 * Implementations must mark the data flag dirty and request a rebind so the username and
	 * praise count views refresh.
	 */
	public abstract void setData(@Nullable TikTokListVideoData data);

	/**
	 * Null until setData is called, and also whenever null was passed to it.
	 */
	@Nullable
	public TikTokListVideoData getData()
	{
		return mData;
	}

	@NonNull
	public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Uses the default component, which may be null; data binding still works without one.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
	{
		// The root is inflated unattached because the parent is null.
		ItemDouciFollowLayoutBinding ret = ViewDataBinding.inflateInternal(inflater, R.layout.item_douci_follow_layout, null, false, component);
		return (ItemDouciFollowLayoutBinding) ret;
	}

	@NonNull
	public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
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
	public static ItemDouciFollowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
	{
		// Item layouts in lists are normally inflated with attachToParent false.
		return (ItemDouciFollowLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_douci_follow_layout, parent, attachToParent, component);
	}

	public static ItemDouciFollowLayoutBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #bind(View)}
	 */
	@Deprecated
	public static ItemDouciFollowLayoutBinding bind(@NonNull View view, @Nullable Object component)
	{
		// Throws if the view's tag does not identify this layout.
		return (ItemDouciFollowLayoutBinding) bind(component, view, R.layout.item_douci_follow_layout);
	}
}
