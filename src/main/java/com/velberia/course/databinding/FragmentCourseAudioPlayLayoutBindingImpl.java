/*
 * Binds the audio-play fragment layout by resolving the inflated tree into a seven-slot array and
 * handing the typed views to the parent binding. A static table places six view ids in slots 1 to
 * 6, the private constructor casts those slots into the parent's fields, and the root FrameLayout
 * sits in slot 0. No variables are declared, so the only state is a single dirty bit:
 * invalidateAll sets it and executeBindings clears it without writing to any view.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.google.android.material.appbar.AppBarLayout;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;
import com.velberia.course.view.media.CourseAudioPlayerView;

public class FragmentCourseAudioPlayLayoutBindingImpl extends FragmentCourseAudioPlayLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its index in the bindings array, and the numbers must match
        // the casts below. For example, R.id.viewpager at 5 becomes the ViewPager argument and
        // R.id.course_audio_controller_view at 6 becomes the DefaultBackgroundAudioView.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.audio_player, 2);
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.course_audio_controller_view, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentCourseAudioPlayLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root at index 0 and the six id-mapped views at 1 to 6; no included
        // layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCourseAudioPlayLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CourseAudioPlayerView) bindings[2]
            , (DefaultBackgroundAudioView) bindings[6]
            , (SlidingTabs) bindings[4]
            , (TitleBar) bindings[3]
            , (ViewPager) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared and then the root tag is set so the binding can be found from
        // the view, and invalidateAll queues the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag this layout has, so a full invalidation is just 0x1.
                mDirtyFlags = 0x1L;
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
            // Returns true for any id and ignores the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here; the pass only zeroes the flags so hasPendingBindings reports
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
