/*
 * Binds a MainIdentitySwitchBean to the switch item by turning its title, subtitle, selected state
 * and indicator color into view properties. setBean, or setVariable with id 4, stores the bean,
 * marks flag 0x1 dirty and requests a rebind. executeBindings later copies the flags under the
 * lock, reads the bean fields and applies them to the views. Flag 0x2 comes from invalidateAll, so
 * either flag makes the next pass refresh every bound view.
 */
package com.velberia.databinding;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velberia.R;

public class ItemIdentitySwitchBindingImpl extends ItemIdentitySwitchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only real_content is found by its id, in slot 6; slots 1 to 5 are the views tagged for
        // bound expressions in the layout, and slot 0 is the root.
        sViewsWithIds.put(R.id.real_content, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.velberia.mainpagev10.view.IdentitySwitchSelectedView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ItemIdentitySwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, five expression-bound views and real_content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemIdentitySwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags after mapping keeps the binding's markers out of anything else that
        // reads view tags; the root tag is replaced below by setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.velberia.mainpagev10.view.IdentitySwitchSelectedView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.subTitle.setTag(null);
        this.tvTitle.setTag(null);
        this.viewIndicator.setTag(null);
        // Lets a later bind or getBinding call on this root return this same instance.
        setRootTag(root);
        // Schedules the first pass, so the views are filled even if setBean is never called,
        // though with an empty bean state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the "null" flag, which still passes the 0x3 test in
                // executeBindings and forces every view to be rewritten.
                mDirtyFlags = 0x2L;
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
        // 4 is the same id that setBean passes to notifyPropertyChanged; any other id is rejected
        // and the method returns false.
        if (4 == variableId) {
            setBean((com.velberia.mainpagev10.bean.MainIdentitySwitchBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velberia.mainpagev10.bean.MainIdentitySwitchBean Bean) {
        // The bean is stored before the flag is set, so a pass already scheduled on another thread
        // reads the new bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4 and then requests a rebind, which runs executeBindings
        // later rather than at once.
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
        synchronized(this) {
            // Copying then clearing inside the lock means a setBean that arrives during this pass
            // marks the flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanIndicatorColor = null;
        boolean beanIsSelected = false;
        com.velberia.mainpagev10.bean.MainIdentitySwitchBean bean = mBean;
        java.lang.String beanSubTitle = null;
        java.lang.String beanTitle = null;
        int indicatorColor = 0;
        int beanIsSelectedViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers both the bean flag and the invalidateAll flag; e.g. after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.indicatorColor
                    beanIndicatorColor = bean.indicatorColor;
                    // read bean.title
                    beanTitle = bean.title;
                    // read bean.isSelected
                    beanIsSelected = bean.isSelected;
                    // read bean.subTitle
                    beanSubTitle = bean.subTitle;
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These bits record which branch of the selected test was taken; the views below
                // read beanIsSelected directly.
                if(beanIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read Color.parseColor(bean.indicatorColor)
                indicatorColor = Color.parseColor(beanIndicatorColor);
                // read bean.isSelected ? View.VISIBLE : View.GONE
                beanIsSelectedViewVISIBLEViewGONE = ((beanIsSelected) ? (View.VISIBLE) : (View.GONE));
        }
        // Every bound view is written together: the selected outline view and the image appear
        // only when isSelected is true, and GONE removes them from layout otherwise.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView4.setStrokeColor(indicatorColor);
            this.mboundView4.setVisibility(beanIsSelectedViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(beanIsSelectedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subTitle, beanSubTitle);
            TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
            // The same parsed color is reused for the outline stroke, the indicator background and
            // the image tint, so all three always match.
            ViewBindingAdapter.setBackground(this.viewIndicator, Converters.convertColorToDrawable(indicatorColor));
            // image tinting needs API 21
            if (getBuildSdkInt() >= 21) {
                // setImageTintList exists only from API 21, so older devices keep the image's own
                // colors.
                this.mboundView5.setImageTintList(Converters.convertColorToColorStateList(indicatorColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
        flag 2 (0x4L): bean.isSelected ? View.VISIBLE : View.GONE (false)
        flag 3 (0x8L): bean.isSelected ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
