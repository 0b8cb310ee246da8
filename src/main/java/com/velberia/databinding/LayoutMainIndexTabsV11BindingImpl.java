/*
 * Binds a four-tab header. Each tab's title is one of the first four page titles of a
 * PagerAdapter. Each tab's text color depends on whether the tab matches the selected position and
 * on the isSimple mode, and a click on a tab's RelativeLayout calls Main.onTabClick with that
 * tab's index. The four setters store a value, mark a dirty bit and request a rebind.
 * executeBindings then takes the bits under a lock, adds derived bits for each comparison result
 * and updates only the view properties whose inputs changed. Main is read only when a tab is
 * clicked, so setting it alone changes no view.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.KIndexMoveLine;
import com.velberia.generated.callback.OnClickListener;

public class LayoutMainIndexTabsV11BindingImpl extends LayoutMainIndexTabsV11Binding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 14 of the 15-slot bindings array are views found by id. Slots 0 to 8 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_header, 9);
        sViewsWithIds.put(R.id.iv_1, 10);
        sViewsWithIds.put(R.id.iv_2, 11);
        sViewsWithIds.put(R.id.iv_3, 12);
        sViewsWithIds.put(R.id.iv_4, 13);
        sViewsWithIds.put(R.id.oxford_move_line, 14);
    }
    // variables
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback3;

    public LayoutMainIndexTabsV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot read below, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutMainIndexTabsV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count passed to ViewDataBinding: this binding observes no
        // fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (RelativeLayout) bindings[0]
            , (KIndexMoveLine) bindings[14]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        // These tags located slots 0 to 8 during mapping and are cleared once the views are
        // captured, before setRootTag marks the root with this binding.
        this.llTabs.setTag(null);
        this.rl1.setTag(null);
        this.rl2.setTag(null);
        this.rl3.setTag(null);
        this.rl4.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tv3.setTag(null);
        this.tv4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass sets titles, colors and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. Bit 0x10 alone is enough because every view-updating
                // branch is reached through a mask containing 0x10, and this also replaces the
                // field's all-ones starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings resets the field to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids here are the same numbers each setter passes to notifyPropertyChanged; any other id
        // stores nothing and returns false.
        boolean variableSet = true;
        if (92 == variableId) {
            setMain((Main) variable);
        }
        else if (1 == variableId) {
            setAdapter((PagerAdapter) variable);
        }
        else if (104 == variableId) {
            setSelectedPosition((Integer) variable);
        }
        else if (83 == variableId) {
            setIsSimple((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMain(@Nullable Main Main) {
        // Each setter follows the same order: store the field, set its bit under the lock, notify
        // the property id, then schedule a rebind, so the new value is in place before the rebind
        // reads it.
        this.mMain = Main;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // No mask in executeBindings tests bit 0x1, so this triggers a pass that rebinds no view;
        // the new value is picked up on the next tab click.
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable PagerAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelectedPosition(int SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            // Bit 0x4 is in mask 0x1c, so it re-runs the four position comparisons and, through
            // them, the color choice.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setIsSimple(boolean IsSimple) {
        this.mIsSimple = IsSimple;
        synchronized(this) {
            // Bit 0x8 is also in mask 0x1c, so changing isSimple recolors all four tabs even when
            // the position is unchanged.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass sets fresh
        // bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works from one set of values.
        PagerAdapter adapter = mAdapter;
        int selectedPosition = mSelectedPosition;
        boolean isSimple = mIsSimple;
        CharSequence adapterPageTitle0 = null;
        CharSequence adapterPageTitle2 = null;
        CharSequence adapterPageTitle1 = null;
        CharSequence adapterPageTitle3 = null;
        boolean isSelectedPosition0 = false;
        boolean isSelectedPosition3 = false;
        boolean isSelectedPosition2 = false;
        boolean isSelectedPosition1 = false;
        int unselectedColor = 0;
        int selectedColor = 0;
        int tv1Color = 0;
        int tv2Color = 0;
        int tv3Color = 0;
        int tv4Color = 0;

        // Titles are read only when the adapter changed or on a full invalidate; with a null
        // adapter all four titles stay null and are passed to the TextViews as null.
        if ((dirtyFlags & 0x12L) != 0) {
            if (adapter != null) {
                adapterPageTitle0 = adapter.getPageTitle(0);
                adapterPageTitle2 = adapter.getPageTitle(2);
                adapterPageTitle1 = adapter.getPageTitle(1);
                adapterPageTitle3 = adapter.getPageTitle(3);
            }
        }
        // Each comparison sets one of two derived bits per tab, for true or false, so later masks
        // can tell whether any tab is selected and whether any is not. Example: selectedPosition 1
        // sets 0x20, 0x2000, 0x200 and 0x10000.
        if ((dirtyFlags & 0x1cL) != 0) {
                isSelectedPosition0 = selectedPosition == 0;
                isSelectedPosition3 = selectedPosition == 3;
                isSelectedPosition2 = selectedPosition == 2;
                isSelectedPosition1 = selectedPosition == 1;
        if((dirtyFlags & 0x1cL) != 0) {
            if(isSelectedPosition0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x1cL) != 0) {
            if(isSelectedPosition3) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        if((dirtyFlags & 0x1cL) != 0) {
            if(isSelectedPosition2) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x1cL) != 0) {
            if(isSelectedPosition1) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        }
        // 0x1e660 is the union of all eight comparison bits, so this block runs exactly when the
        // comparisons above ran.
        if ((dirtyFlags & 0x1e660L) != 0) {
            // 0xa220 joins the four 'is false' bits, meaning some tab needs the unselected color;
            // 0x14440 below joins the four 'is true' bits, meaning some tab needs the selected
            // color.
            if((dirtyFlags & 0xa220L) != 0) {
                if(isSimple) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x14440L) != 0) {
                if(isSimple) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // colors are only resolved when some tab needs them
                if((dirtyFlags & 0xa220L) != 0) {
                    // Simple mode resolves color_10 with the extra argument 153 for unselected
                    // tabs and plain color_10 for the selected one; otherwise color_6 and color_3
                    // are used, all through the root view's context.
                    if(isSimple) {
                            unselectedColor = ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_10, 153);
                    }
                    else {
                            unselectedColor = ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_6);
                    }
                }
                // With selectedPosition outside 0 to 3, no 'is true' bit is set, so selectedColor
                // is never resolved and stays 0; no tab uses it, because all four comparisons are
                // false.
                if((dirtyFlags & 0x14440L) != 0) {
                    if(isSimple) {
                            selectedColor = ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_10);
                    }
                    else {
                            selectedColor = ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_3);
                    }
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: selectedPosition 2 gives tv3 the selected color and tv1, tv2 and tv4 the
            // unselected color.
            tv1Color = isSelectedPosition0 ? selectedColor : unselectedColor;
            tv2Color = isSelectedPosition1 ? selectedColor : unselectedColor;
            tv3Color = isSelectedPosition2 ? selectedColor : unselectedColor;
            tv4Color = isSelectedPosition3 ? selectedColor : unselectedColor;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listeners never change after construction, so they are attached only on a full
            // invalidate.
            this.rl1.setOnClickListener(mCallback3);
            this.rl2.setOnClickListener(mCallback4);
            this.rl3.setOnClickListener(mCallback5);
            this.rl4.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tv1.setTextColor(tv1Color);
            this.tv2.setTextColor(tv2Color);
            this.tv3.setTextColor(tv3Color);
            this.tv4.setTextColor(tv4Color);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tv1, adapterPageTitle0);
            TextViewBindingAdapter.setText(this.tv2, adapterPageTitle1);
            TextViewBindingAdapter.setText(this.tv3, adapterPageTitle2);
            TextViewBindingAdapter.setText(this.tv4, adapterPageTitle3);
        }
    }

    /**
     * main is copied to a local once and null-checked, so a click before setMain, or while main is
     * null, does nothing; an id other than 1 to 4 also does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // main != null
        boolean mainJavaLangObjectNull = false;
        // main
        Main main = mMain;

        switch(sourceId) {
            case 2: {
                // main != null
                mainJavaLangObjectNull = (main) != (null);
                if (mainJavaLangObjectNull) {
                    main.onTabClick(1);
                }
                break;
            }
            case 4: {
                // main != null
                mainJavaLangObjectNull = (main) != (null);
                if (mainJavaLangObjectNull) {
                    main.onTabClick(3);
                }
                break;
            }
            case 3: {
                // main != null
                mainJavaLangObjectNull = (main) != (null);
                if (mainJavaLangObjectNull) {
                    main.onTabClick(2);
                }
                break;
            }
            case 1: {
                // main != null
                mainJavaLangObjectNull = (main) != (null);
                if (mainJavaLangObjectNull) {
                    main.onTabClick(0);
                }
                break;
            }
        }
    }

    /**
     * Always false, since a local field count of 0 leaves no observed field whose change could
     * need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): main
        flag 1 (0x2L): adapter
        flag 2 (0x4L): selectedPosition
        flag 3 (0x8L): isSimple
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): selectedPosition == 0 is false
        flag 6 (0x40L): selectedPosition == 0 is true
        flag 7 (0x80L): isSimple is false (unselected color)
        flag 8 (0x100L): isSimple is true (unselected color)
        flag 9 (0x200L): selectedPosition == 2 is false
        flag 10 (0x400L): selectedPosition == 2 is true
        flag 11 (0x800L): isSimple is false (selected color)
        flag 12 (0x1000L): isSimple is true (selected color)
        flag 13 (0x2000L): selectedPosition == 3 is false
        flag 14 (0x4000L): selectedPosition == 3 is true
        flag 15 (0x8000L): selectedPosition == 1 is false
        flag 16 (0x10000L): selectedPosition == 1 is true
    flag mapping end*/
}
