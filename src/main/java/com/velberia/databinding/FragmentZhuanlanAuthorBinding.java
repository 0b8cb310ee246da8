package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Base class of {@link FragmentZhuanlanAuthorBinding}, controller of the
 * layout "{@value R.layout#fragment_zhuanlan_author}".
 */
public abstract class FragmentZhuanlanAuthorBinding extends ViewDataBinding
{
	/**
	 * Arguments arrive in alphabetical field order, which differs from the slot order in the
	 * Impl's id map.
	 */
	protected FragmentZhuanlanAuthorBinding(Object bindingComponent, View root, int localFieldCount, ErrorPage errorPage, RecyclerView recyclerView, SmartRefreshLayout layoutRefresh, TitleBar titleBar)
	{
		super(bindingComponent, root, localFieldCount);
		this.errorPage = errorPage;

		this.recyclerView = recyclerView;

		this.refreshLayout = layoutRefresh;

		this.titleBar = titleBar;

	}

	/**
	 * Non-null only while the layout keeps a view with id error_page; otherwise the cast in the
	 * Impl constructor fails.
	 */
	@NonNull
	public final ErrorPage errorPage;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final TitleBar titleBar;

	@NonNull
	public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Delegates with the default component, which may be null; this layout uses no custom
		// adapters, so behaviour is unchanged.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
	{
		// A null parent leaves the root unattached, so its layout params are not resolved against
		// any container.
		FragmentZhuanlanAuthorBinding ret = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_zhuanlan_author, null, false, component);
		return (FragmentZhuanlanAuthorBinding) ret;
	}

	@NonNull
	public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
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
	public static FragmentZhuanlanAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
	{
		// attachToParent true adds the root to parent at once; list adapters require false.
		return (FragmentZhuanlanAuthorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_zhuanlan_author, parent, attachToParent, component);
	}

	public static FragmentZhuanlanAuthorBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #bind(View)}
	 */
	@Deprecated
	public static FragmentZhuanlanAuthorBinding bind(@NonNull View view, @Nullable Object component)
	{
		// Throws if the view was not produced by this layout, because the root tag is matched
		// against the layout id.
		return (FragmentZhuanlanAuthorBinding) bind(component, view, R.layout.fragment_zhuanlan_author);
	}
}
