/*
 * Fills a list item's username and praise count text views from the TikTokListVideoData held in
 * mData, while the other mapped views are handed to the base class unbound. Calling setData, or
 * setVariable with id 60, stores the data, sets bit 0x1 and requests a rebind; invalidateAll sets
 * bit 0x2 instead. executeBindings later takes and clears the bits under the lock and, if either
 * bit is set, reads the data and writes both texts.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.AutoHeightTextView;
import com.velberia.douci.view.RationImageView;

public class ItemDouciFollowLayoutBindingImpl extends ItemDouciFollowLayoutBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_follow_picture, 3);
		sViewsWithIds.put(R.id.tv_follow_desc, 4);
		sViewsWithIds.put(R.id.ll_follow_user_info, 5);
		sViewsWithIds.put(R.id.iv_avatar, 6);
	}

	// views
	@NonNull
	private final AppCompatTextView tvUsername;
	@NonNull
	private final AppCompatTextView tvPraiseNum;

	public ItemDouciFollowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// Seven slots: the root at 0, the two bound text views at 1 and 2, which the id table does
		// not list, and the four id views at 3 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ItemDouciFollowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 0
			, (ImageView) bindings[6]
			, (RationImageView) bindings[3]
			, (LinearLayout) bindings[0]
			, (LinearLayout) bindings[5]
			, (AutoHeightTextView) bindings[4]
		);
		this.llFollowRoot.setTag(null);
		this.tvUsername = (AppCompatTextView) bindings[1];
		this.tvUsername.setTag(null);
		this.tvPraiseNum = (AppCompatTextView) bindings[2];
		this.tvPraiseNum.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x2L;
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
		// Only id 60, the same id that setData reports through notifyPropertyChanged, is accepted;
		// any other id returns false.
		if (60 == variableId)
		{
			setData((TikTokListVideoData) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setData(@Nullable TikTokListVideoData Data)
	{
		this.mData = Data;
		synchronized (this)
		{
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(60);
		super.requestRebind();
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
		int dataPraiseNum = 0;
		TikTokListVideoData Data = mData;
		java.lang.String dataUsername = null;
		java.lang.String dataPraiseNumJavaLangString = null;

		// Mask 0x3 joins bit 0x1 (data changed) and bit 0x2 (full invalidate), so either one
		// triggers a refresh.
		long dirtyFlagsLocal = dirtyFlags & 0x3L;
		if (dirtyFlagsLocal != 0)
		{
			// With null data the defaults hold: username stays null and praiseNum stays 0, so the
			// count view shows "0". For example, praiseNum 12 gives the text "12".
			if (Data != null)
			{
				// read data.praiseNum
				dataPraiseNum = Data.getPraiseNum();
				// read data.username
				dataUsername = Data.getUsername();
			}


			// read (data.praiseNum)
			dataPraiseNumJavaLangString = (dataPraiseNum)+"";
		}
		if (dirtyFlagsLocal != 0)
		{
			TextViewBindingAdapter.setText(this.tvUsername, dataUsername);
			TextViewBindingAdapter.setText(this.tvPraiseNum, dataPraiseNumJavaLangString);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): data
		flag 1 (0x2L): null
	flag mapping end*/
}
