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
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.douci.video.VerticalViewPager2;

/**
 * Base class of {@link FragmentTikTokFragmentBinding}, controller of the
 * layout "{@value R.layout#fragment_tik_tok_fragment}".
 */
public abstract class FragmentTikTokFragmentBinding extends ViewDataBinding
{
	/**
	 * The view arguments must already be cast to their declared types; the constructor only stores
	 * them, so a mismatch fails in the caller's cast, not here.
	 */
	protected FragmentTikTokFragmentBinding(Object bindingComponent, View root, int localFieldCount, View loading, SmartRefreshLayout layoutRefresh, TextView tvNoData, VerticalViewPager2 viewPager)
	{
		super(bindingComponent, root, localFieldCount);
		this.loading = loading;

		this.refreshLayout = layoutRefresh;

		this.tvNoData = tvNoData;

		this.viewPager = viewPager;

	}

	/**
	 * Non-null is kept because the layout always contains a view with this id; removing that view
	 * from the layout would break the cast in the Impl constructor.
	 */
	@NonNull
	public final View loading;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final TextView tvNoData;

	@NonNull
	public final VerticalViewPager2 viewPager;

	@NonNull
	public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Uses the process-wide default component, which may be null; inflation works the same
		// either way when no custom binding adapters are needed.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
	{
		// Passing a null parent with attachToParent false gives an unattached root whose layout
		// params are not resolved against any container.
		FragmentTikTokFragmentBinding ret = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tik_tok_fragment, null, false, component);
		return (FragmentTikTokFragmentBinding) ret;
	}

	@NonNull
	public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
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
	public static FragmentTikTokFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
	{
		// When attachToParent is true the inflated root is added to parent immediately; adapters
		// such as RecyclerView expect false here.
		return (FragmentTikTokFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tik_tok_fragment, parent, attachToParent, component);
	}

	public static FragmentTikTokFragmentBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * This method receives DataBindingComponent instance as type Object and is used by the
	 * generated Data Binding artifacts. If you use Data Binding directly please use
	 * {@link #bind(View)}
	 */
	@Deprecated
	public static FragmentTikTokFragmentBinding bind(@NonNull View view, @Nullable Object component)
	{
		// Fails with an exception if the view was not inflated from this layout, since the layout
		// id is checked against the view's tag.
		return (FragmentTikTokFragmentBinding) bind(component, view, R.layout.fragment_tik_tok_fragment);
	}
}
