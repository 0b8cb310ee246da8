/*
 * Ties its layout's four id-tagged views to the base class's public fields and tracks whether a
 * rebind is pending through one dirty flag. Construction maps the views, records this binding on
 * the root view and calls invalidateAll, which sets the flag and asks for a rebind.
 * executeBindings then only resets the flag, so hasPendingBindings turns false once the framework
 * has run it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class FragmentZhuanlanAuthorBindingImpl extends FragmentZhuanlanAuthorBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.refresh_layout, 1);
		sViewsWithIds.put(R.id.recycler_view, 2);
		sViewsWithIds.put(R.id.title_bar, 3);
		sViewsWithIds.put(R.id.error_page, 4);
	}

	// views
	@NonNull
	private final RelativeLayout rootLayout;

	public FragmentZhuanlanAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private FragmentZhuanlanAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// Argument order follows the base constructor, not the slot numbers: errorPage comes from
		// slot 4 and refreshLayout from slot 1, matching the table above.
		super(bindingComponent, root, 0
			, (ErrorPage) bindings[4]
			, (RecyclerView) bindings[2]
			, (SmartRefreshLayout) bindings[1]
			, (TitleBar) bindings[3]
		);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		// setRootTag stores this binding on the root view, so a later bind call on the same view
		// can get it back instead of mapping the views again.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (mDirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): null
	flag mapping end*/
}
