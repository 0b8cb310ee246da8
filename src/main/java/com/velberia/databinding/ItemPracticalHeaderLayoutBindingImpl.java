/*
 * Shows the header bean's title in the layout's only text view and tracks pending work with a
 * dirty-flag bitmask. setData and invalidateAll mark bits under the object lock and request a
 * rebind. executeBindings swaps the flags out under that lock, and when bit 0x1 or 0x2 is set it
 * reads the title through getTitle and writes it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemPracticalHeaderLayoutBindingImpl extends ItemPracticalHeaderLayoutBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	/**
	 * No view is looked up by id here; both views are reached through the bindings array slots.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	// views
	@NonNull
	private final android.widget.LinearLayout mboundView0;
	@NonNull
	private final android.widget.TextView mboundView1;

	public ItemPracticalHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Asks for 2 slots: the root LinearLayout at 0 and the title TextView at 1.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private ItemPracticalHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
		);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.TextView) bindings[1];
		// Clearing the tags drops the markers that mapBindings used to find these views.
		this.mboundView1.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets only 0x2 and overwrites any pending data flag, which still passes the 0x3 mask.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only the data variable's id is handled; other ids return false.
		if (14 == variableId) {
			setData((com.velberia.main_v11.bean.MainPracticalHeaderBean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setData(@Nullable com.velberia.main_v11.bean.MainPracticalHeaderBean Data) {
		this.mData = Data;
		synchronized (this) {
			// OR-ing keeps a pending 0x2 from invalidateAll.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Clearing under the lock means that a setData racing with this pass sets new bits and
			// schedules another pass.
			mDirtyFlags = 0;
		}
		com.velberia.main_v11.bean.MainPracticalHeaderBean data = mData;
		java.lang.String dataTitle = null;

		// 0x3 covers the data and invalidate flags; for example, flags 0x1 after setData give 0x1
		// & 0x3 = 1, so the title is rewritten.
		if ((dirtyFlags & 0x3L) != 0) {
				// A null bean leaves dataTitle null, so the text view receives null text.
				if (data != null) {
					// read data.Title
					dataTitle = data.getTitle();
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
