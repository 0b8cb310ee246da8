/*
 * Holds a video-play layout that has no bindable variables. The static id table gives five views
 * their slots in a six-entry array that mapBindings fills from the inflated tree. The private
 * constructor passes slots 1 to 5 to the superclass and keeps slot 0 as the root RelativeLayout.
 * The dirty-flag cycle runs as usual, but executeBindings only clears the flags, since no
 * expression writes into any view.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentCourseVideoPlayLayoutBindingImpl extends FragmentCourseVideoPlayLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; R.id.viewpager goes to slot 5, which
     * the constructor casts to ViewPager.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.course_video_part, 1);
        sViewsWithIds.put(R.id.exo_player_view, 2);
        sViewsWithIds.put(R.id.media_player_view, 3);
        sViewsWithIds.put(R.id.video_below_part, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCourseVideoPlayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: slot 0 for the root plus the five indices in sViewsWithIds, so the size must
        // exceed the largest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCourseVideoPlayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout) bindings[1]
            , (com.evromex.media.ui.DefaultVideoPlayerView) bindings[2]
            , (com.velberia.course.KMediaPlayerVideoView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can return this
        // instance rather than a new one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag; bit 0 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
