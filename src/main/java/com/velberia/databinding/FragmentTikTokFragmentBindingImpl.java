/*
 * Resolves the four id-tagged views of its layout into the fields its base class exposes, and
 * keeps one dirty flag so the data binding framework can tell whether a rebind is still pending.
 * The constructor maps the views, records this binding on the root view and calls invalidateAll,
 * which sets the flag and schedules executeBindings. That method only clears the flag, because no
 * view here takes a bound expression.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.douci.video.VerticalViewPager2;

public class FragmentTikTokFragmentBindingImpl extends FragmentTikTokFragmentBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each value is the view's slot in the array that mapBindings returns. Slot 0 is kept for
		// the root, so the constructor's casts must use these same numbers.
		sViewsWithIds.put(R.id.loading, 1);
		sViewsWithIds.put(R.id.refresh_layout, 2);
		sViewsWithIds.put(R.id.view_pager, 3);
		sViewsWithIds.put(R.id.tv_no_data, 4);
	}

	// views
	@NonNull
	private final FrameLayout rootLayout;

	public FragmentTikTokFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// Size 5 covers the root at slot 0 plus the four mapped views at slots 1 to 4.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private FragmentTikTokFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 0
			, (View) bindings[1]
			, (SmartRefreshLayout) bindings[2]
			, (TextView) bindings[4]
			, (VerticalViewPager2) bindings[3]
		);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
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
