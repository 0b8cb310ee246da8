/*
 * Writes the name string into the layout's text view, rebinding only when the name changes or the
 * binding is invalidated. setName and invalidateAll set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings swaps those bits out under the lock and then writes the
 * name. The icon is only mapped into its field and is never given a value here.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velberia.R;

public class ItemPracticalItemLayoutBindingImpl extends ItemPracticalItemLayoutBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// The icon has an id but no expression, so it is mapped to slot 2, while slots 0 and 1
		// hold the root and the text view.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_practical_icon, 2);
	}

	// views
	@NonNull
	private final android.widget.LinearLayout mboundView0;
	@NonNull
	private final android.widget.TextView mboundView1;

	public ItemPracticalItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 3 is the size of the bindings array, covering slots 0 to 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ItemPracticalItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (android.widget.ImageView) bindings[2]
		);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.TextView) bindings[1];
		this.mboundView1.setTag(null);
		setRootTag(root);
		// Sets flag 0x2 so the first executeBindings writes the name even if setName is never
		// called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
		// Only the name's variable id is handled; any other id returns false.
		if (94 == variableId) {
			setName((java.lang.String) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setName(@Nullable java.lang.String Name) {
		this.mName = Name;
		synchronized (this) {
			// 0x1 marks the name as changed, and OR-ing keeps a pending 0x2.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(94);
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
			// Clearing the flags under the lock lets a later setName set fresh bits for another
			// pass.
			mDirtyFlags = 0;
		}
		java.lang.String name = mName;

		// The 0x3 mask fires on either flag; a null name gives the text view null text.
		if ((dirtyFlags & 0x3L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): null
    flag mapping end*/
}
