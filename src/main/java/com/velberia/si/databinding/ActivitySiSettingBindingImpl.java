package com.velberia.si.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.f0: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivitySiSettingBindingImpl extends ActivitySiSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 14 must match the count passed to mapBindings: slot 0 is the root, 1 to 6 the
        // includes, 7 to 13 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"item_si_setting", "item_si_setting", "item_si_setting", "item_si_setting", "item_si_setting", "item_si_setting"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.a9w, R.layout.a9w, R.layout.a9w, R.layout.a9w, R.layout.a9w, R.layout.a9w});
        sViewsWithIds = new SparseIntArray();
        // Each slot must match the bindings[] index the private constructor casts, or those casts
        // fail.
        sViewsWithIds.put(R.id.ivStart, 7);
        sViewsWithIds.put(R.id.llTranslateMode, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.titleBar, 10);
        sViewsWithIds.put(R.id.tvTimeControl, 11);
        sViewsWithIds.put(R.id.tvTimeRemaining, 12);
        sViewsWithIds.put(R.id.tvTimeUse, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySiSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySiSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[1]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[2]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[3]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[4]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[5]
            , (com.velberia.si.databinding.ItemSiSettingBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Links each include to this binding so its rebind requests go through the root binding.
        setContainedBinding(this.layoutFloatSize);
        setContainedBinding(this.layoutFloatTransparency);
        setContainedBinding(this.layoutSoundSource);
        setContainedBinding(this.layoutSubtitleContent);
        setContainedBinding(this.layoutSubtitleMode);
        setContainedBinding(this.layoutTranslateLang);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only served to locate the view during mapping; clearing it frees the view's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to flag 0, the only flag; any nonzero value
                // means a bind is pending.
                mDirtyFlags = 0x1L;
        }
        // Includes are invalidated too, so a full invalidate rebinds every include.
        layoutFloatSize.invalidateAll();
        layoutFloatTransparency.invalidateAll();
        layoutSoundSource.invalidateAll();
        layoutSubtitleContent.invalidateAll();
        layoutSubtitleMode.invalidateAll();
        layoutTranslateLang.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutFloatSize.hasPendingBindings()) {
            return true;
        }
        if (layoutFloatTransparency.hasPendingBindings()) {
            return true;
        }
        if (layoutSoundSource.hasPendingBindings()) {
            return true;
        }
        if (layoutSubtitleContent.hasPendingBindings()) {
            return true;
        }
        if (layoutSubtitleMode.hasPendingBindings()) {
            return true;
        }
        if (layoutTranslateLang.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutFloatSize.setLifecycleOwner(lifecycleOwner);
        layoutFloatTransparency.setLifecycleOwner(lifecycleOwner);
        layoutSoundSource.setLifecycleOwner(lifecycleOwner);
        layoutSubtitleContent.setLifecycleOwner(lifecycleOwner);
        layoutSubtitleMode.setLifecycleOwner(lifecycleOwner);
        layoutTranslateLang.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapped under the monitor so an invalidate racing this pass sets flags again for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the same pass as the root.
        executeBindingsOn(layoutFloatSize);
        executeBindingsOn(layoutFloatTransparency);
        executeBindingsOn(layoutSoundSource);
        executeBindingsOn(layoutSubtitleContent);
        executeBindingsOn(layoutSubtitleMode);
        executeBindingsOn(layoutTranslateLang);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
