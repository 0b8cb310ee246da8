/*
 * Binds the fragment_douci_follow_layout views to two Boolean flags by keeping a bit mask of what
 * changed and recomputing only the affected views on the next executeBindings pass. setHasData
 * sets bit 0x1 and setNetAvailable sets bit 0x2, while invalidateAll replaces the mask with 0x4;
 * each then calls requestRebind. executeBindings snapshots and clears the mask under the object
 * lock. hasData then drives the visibility of the image, list and text view, while netAvailable
 * picks the text view's string.
 */
package com.velberia.ciba.tiktok.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.BR;
import com.velberia.ciba.tiktok.R;

public class FragmentDouciFollowLayoutBindingImpl extends FragmentDouciFollowLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are located by resource id rather than by binding tag and mapped to their
        // slots in the bindings array: the refresh layout at 4, its header at 5 and the
        // placeholder at 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.refresh_head, 5);
        sViewsWithIds.put(R.id.view_placeholder, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDouciFollowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array; slots 0 to 3 come from tagged views
        // and slots 4 to 6 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDouciFollowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayoutHeader) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that let mapBindings find these views, which frees the tag slot. The
        // id-located views at slots 4 to 6 are not touched.
        this.appCompatImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Forces a first full bind even if no variable is ever set. safeUnbox turns the null
        // fields into false, so the image and text view start visible, the list starts gone, and
        // the text shows the second string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x4 lies inside both the 0x5 and 0x6 masks, so on
                // its own it makes executeBindings refresh every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The value is cast without a check, so a non-Boolean for a known id throws
        // ClassCastException. An unknown id leaves state untouched and returns false.
        if (BR.hasData == variableId) {
            setHasData((Boolean) variable);
        }
        else if (BR.netAvailable == variableId) {
            setNetAvailable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasData(@Nullable Boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            // Example: with no pending flags, setHasData(true) leaves the mask at 0x1. The next
            // pass matches 0x5 but not 0x6, so only visibilities change and the text keeps its
            // current string.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasData);
        super.requestRebind();
    }
    @Override
    public void setNetAvailable(@Nullable Boolean NetAvailable) {
        this.mNetAvailable = NetAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.netAvailable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so child change notifications never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask together means a setter that runs during this pass sets
            // a fresh bit and gets its own later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String netAvailableText = null;
        java.lang.Boolean hasData = mHasData;
        int hasDataViewGONEViewVISIBLE = 0;
        int hasDataViewVISIBLEViewGONE = 0;
        java.lang.Boolean netAvailable = mNetAvailable;

        if ((dirtyFlags & 0x5L) != 0) {
            // read hasData
            boolean hasDataBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasData);
            if((dirtyFlags & 0x5L) != 0) {
                if(hasDataBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        // read hasData ? View.GONE : View.VISIBLE
        hasDataViewGONEViewVISIBLE = ((hasDataBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read hasData ? View.VISIBLE : View.GONE
        hasDataViewVISIBLEViewGONE = ((hasDataBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox maps null to false, so an unset netAvailable selects the second string
        // literal.
        if ((dirtyFlags & 0x6L) != 0) {
            // read netAvailable
            boolean netAvailableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(netAvailable);
            if((dirtyFlags & 0x6L) != 0) {
                if(netAvailableBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        // read netAvailable ? no-followings hint : network-unavailable hint
        netAvailableText = ((netAvailableBoolean) ? ("\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u4eba\u54e6") : ("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u8bbe\u7f6e"));
        }
        // The image and text view share one computed visibility, which is always the opposite of
        // the list's.
        if ((dirtyFlags & 0x5L) != 0) {
            this.appCompatImageView.setVisibility(hasDataViewGONEViewVISIBLE);
            this.recyclerView.setVisibility(hasDataViewVISIBLEViewGONE);
            this.textView.setVisibility(hasDataViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text matches what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, netAvailableText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
