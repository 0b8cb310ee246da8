/*
 * Drives the visibility of three sections of fragment_tick_word_recommend_layout from three
 * Boolean flags, using a dirty bit mask. setHasTopic, setHasVideo and setHasTeacher set bits 0x1,
 * 0x2 and 0x4, invalidateAll sets 0x8, and each of them calls requestRebind. executeBindings takes
 * and clears the mask under the lock and computes a VISIBLE or GONE value per flag. It applies
 * that value to the flag's TextView and list only when the flag's bit or the 0x8 bit is present,
 * so changing one flag leaves the other sections' views alone.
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

public class FragmentTickWordRecommendLayoutBindingImpl extends FragmentTickWordRecommendLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the coordinator layout is found by id, and it lands in slot 7; slots 0 to 6 come
        // from binding tags.
        sViewsWithIds.put(R.id.coordinate_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentTickWordRecommendLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root LinearLayout; 1, 3 and 5 are the TextViews; 2 is the flow
        // layout; 4 and 6 are the two RecyclerViews; and 7 is the coordinator layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTickWordRecommendLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[2]
            );
        // Removes the binding tags from the tagged views; coordinateLayout was found by id and is
        // left alone.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        this.teacherScrollView.setTag(null);
        this.topicFlowLayout.setTag(null);
        setRootTag(root);
        // All three flags start unset and safeUnbox turns null into false, so the first pass hides
        // every section until a flag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside each of the 0x9, 0xa and 0xc masks, so a full invalidation
                // refreshes all six bound views.
                mDirtyFlags = 0x8L;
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
        // Each BR id matches at most one branch. A non-Boolean value throws ClassCastException,
        // and an unknown id returns false without touching state.
        if (BR.hasTopic == variableId) {
            setHasTopic((Boolean) variable);
        }
        else if (BR.hasVideo == variableId) {
            setHasVideo((Boolean) variable);
        }
        else if (BR.hasTeacher == variableId) {
            setHasTeacher((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasTopic(@Nullable Boolean HasTopic) {
        this.mHasTopic = HasTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasTopic);
        super.requestRebind();
    }
    @Override
    public void setHasVideo(@Nullable Boolean HasVideo) {
        this.mHasVideo = HasVideo;
        // Bit 0x2 belongs to hasVideo and 0x4 to hasTeacher, not to the declaration order; the
        // masks in executeBindings depend on this numbering.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasVideo);
        super.requestRebind();
    }
    @Override
    public void setHasTeacher(@Nullable Boolean HasTeacher) {
        this.mHasTeacher = HasTeacher;
        synchronized(this) {
            // Example: on a clean binding, setHasTeacher(true) leaves the mask at 0x4. In
            // executeBindings, 0x4 & 0xc is non-zero while 0x4 & 0x9 and 0x4 & 0xa are zero, so
            // only mboundView3 and teacherScrollView become VISIBLE.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasTeacher);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setter called mid-pass set a new bit, which triggers
            // its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasTopic = mHasTopic;
        int hasTopicTextViewGONE = 0;
        int hasTopicFlowLayoutGONE = 0;
        java.lang.Boolean hasVideo = mHasVideo;
        int hasVideoTextViewGONE = 0;
        int hasVideoRecyclerViewGONE = 0;
        java.lang.Boolean hasTeacher = mHasTeacher;
        int hasTeacherTextViewGONE = 0;
        int hasTeacherRecyclerViewGONE = 0;

        // The two values computed here are always equal, so the TextView in slot 1 and the flow
        // layout appear and disappear together.
        if ((dirtyFlags & 0x9L) != 0) {
            // read hasTopic
            boolean hasTopicBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasTopic);
            if((dirtyFlags & 0x9L) != 0) {
                if(hasTopicBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        // read hasTopic ? View.VISIBLE : View.GONE
        hasTopicTextViewGONE = ((hasTopicBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read hasTopic ? View.VISIBLE : View.GONE
        hasTopicFlowLayoutGONE = ((hasTopicBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read hasVideo
            boolean hasVideoBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasVideo);
            if((dirtyFlags & 0xaL) != 0) {
                if(hasVideoBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        // read hasVideo ? View.VISIBLE : View.GONE
        hasVideoTextViewGONE = ((hasVideoBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read hasVideo ? View.VISIBLE : View.GONE
        hasVideoRecyclerViewGONE = ((hasVideoBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read hasTeacher
            boolean hasTeacherBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasTeacher);
            if((dirtyFlags & 0xcL) != 0) {
                if(hasTeacherBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        // read hasTeacher ? View.VISIBLE : View.GONE
        hasTeacherTextViewGONE = ((hasTeacherBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read hasTeacher ? View.VISIBLE : View.GONE
        hasTeacherRecyclerViewGONE = ((hasTeacherBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are applied in topic, teacher, video order, unlike the order of computation. This
        // has no effect on the result because the sections share no views.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(hasTopicTextViewGONE);
            this.topicFlowLayout.setVisibility(hasTopicFlowLayoutGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView3.setVisibility(hasTeacherTextViewGONE);
            this.teacherScrollView.setVisibility(hasTeacherRecyclerViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView5.setVisibility(hasVideoTextViewGONE);
            this.recyclerView.setVisibility(hasVideoRecyclerViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
