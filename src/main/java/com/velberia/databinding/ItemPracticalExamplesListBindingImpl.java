/*
 * Fills the title and description text views from the current PracticalExamplesBean, using a
 * dirty-flag bitmask so the views are rewritten only after the bean changes or everything is
 * invalidated. setBean and invalidateAll set bits in mDirtyFlags under the object lock and then
 * request a rebind. executeBindings later takes and clears the flags under that lock and reads the
 * bean outside it. The constructor maps the views, clears their tags and invalidates, so the first
 * pass always writes both texts.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velberia.R;

public class ItemPracticalExamplesListBindingImpl extends ItemPracticalExamplesListBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Maps the views that carry ids but no expressions to slots 3 to 5 of the bindings array,
		// while slots 0 to 2 hold the root, title and description.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.scenetalk_image2, 3);
		sViewsWithIds.put(R.id.count, 4);
		sViewsWithIds.put(R.id.arrow, 5);
	}

	// views
	@NonNull
	private final FrameLayout mboundView0;

	public ItemPracticalExamplesListBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 6 is the size of the bindings array, covering slots 0 through 5 used below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private ItemPracticalExamplesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (android.widget.ImageView) bindings[5]
				, (android.widget.TextView) bindings[4]
				, (android.widget.TextView) bindings[2]
				, (android.widget.ImageView) bindings[3]
				, (android.widget.TextView) bindings[1]
		);
		// Clearing the tags drops the markers that mapBindings used to find these views.
		this.description.setTag(null);
		this.mboundView0 = (android.widget.FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		// Leaves only flag 0x2 set, so the first executeBindings writes both texts even if setBean
		// is never called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigning rather than OR-ing replaces any pending bean flag, which is harmless
			// because 0x2 alone still passes the 0x3 mask in executeBindings.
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
		// Only the bean's variable id is accepted; any other id returns false, telling the caller
		// the value was ignored.
		if (4 == variableId) {
			setBean((com.velberia.practicalexamples.bean.PracticalExamplesBean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setBean(@Nullable com.velberia.practicalexamples.bean.PracticalExamplesBean Bean) {
		this.mBean = Bean;
		synchronized (this) {
			// 0x1 marks the bean as changed, and OR-ing keeps any 0x2 still pending from
			// invalidateAll.
			mDirtyFlags |= 0x1L;
		}
		// Uses the same id that setVariable checks.
		notifyPropertyChanged(4);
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
			// Because the flags are read and cleared inside the lock, a change made after this
			// point sets fresh bits and leads to another pass.
			mDirtyFlags = 0;
		}
		String beanDescription = null;
		com.velberia.practicalexamples.bean.PracticalExamplesBean bean = mBean;
		java.lang.String beanTitle = null;

		// The 0x3 mask covers both the bean flag and the invalidate flag; for example, after
		// invalidateAll the flags are 0x2 and 0x2 & 0x3 = 2, so both texts are written.
		if ((dirtyFlags & 0x3L) != 0) {
				// With a null bean both strings stay null, and both views are then given null
				// text.
				if (bean != null) {
					// read bean.description
					beanDescription = bean.description;
					// read bean.title
					beanTitle = bean.title;
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, beanDescription);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, beanTitle);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
