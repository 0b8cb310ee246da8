/*
 * Concrete binding for the recommendation layout that shows or hides three sections from the
 * hasTopic, hasVideo and hasTeacher variables. Each setter stores its value, sets its own dirty
 * bit (0x1, 0x2 or 0x4), notifies listeners and requests a rebind. executeBindings then snapshots
 * and clears the bits and touches only the sections whose bit, or the invalidate-all bit 0x8, is
 * set. Each section pairs a plain text view with its content view and gives both the same
 * visibility: VISIBLE when the flag is true, GONE when it is false or null.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentTickWordRecommendLayoutBindingImpl extends FragmentTickWordRecommendLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the coordinator has an id and no expression, so it alone is mapped by id, to slot 7;
    // slots 1 to 6 are found by binding tags.
    sViewsWithIds.put(R.id.coordinate_layout, 7);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView5;

  public FragmentTickWordRecommendLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 8 holds the root in slot 0 and seven views in slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentTickWordRecommendLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent expects coordinateLayout, recyclerView, teacherScrollView and topicFlowLayout,
    // which sit in slots 7, 6, 4 and 2.
    super(bindingComponent, root, 0
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.zhy.view.flowlayout.TagFlowLayout) bindings[2]
        );
    // The root and the three text views in slots 1, 3 and 5 have no public field, so they are kept
    // here for executeBindings to set visibility on.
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
    // Schedules the first pass with bit 0x8 so all three sections are applied before any setter
    // runs, which hides them all while the variables are null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        // Maps a variable id to its typed setter; 53, 100 and 88 must equal the ids the setters
        // notify with. Any other id returns false and changes nothing.
        if (53 == variableId) {
            setHasTopic((Boolean) variable);
        }
        else if (100 == variableId) {
            setHasVideo((Boolean) variable);
        }
        else if (88 == variableId) {
            setHasTeacher((Boolean) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  /**
   * Each setter ORs its bit under the lock, so a change made during a binding pass survives to the
   * next one.
   */
  public void setHasTopic(@Nullable Boolean HasTopic) {
    this.mHasTopic = HasTopic;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }
  public void setHasVideo(@Nullable Boolean HasVideo) {
    this.mHasVideo = HasVideo;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }
  public void setHasTeacher(@Nullable Boolean HasTeacher) {
    this.mHasTeacher = HasTeacher;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(88);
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
        dirtyFlags = mDirtyFlags;
        // Snapshotting and zeroing the flags together means later setter calls start a fresh pass.
        mDirtyFlags = 0;
    }
    java.lang.Boolean hasTopic = mHasTopic;
    java.lang.Boolean hasVideo = mHasVideo;
    java.lang.Boolean hasTeacher = mHasTeacher;

    boolean hasVideoAndroidDatabindingViewDataBindingSafeUnboxHasVideo = false;
    boolean hasTeacherAndroidDatabindingViewDataBindingSafeUnboxHasTeacher = false;
    int hasTeacherAndroidDatabindingVisibilityGoneIfFalse1 = 0;
    int hasTopicAndroidDatabindingVisibilityGoneIfFalse = 0;
    int hasVideoAndroidDatabindingVisibilityGoneIfFalse2 = 0;
    boolean hasTopicAndroidDatabindingViewDataBindingSafeUnboxHasTopic = false;

    // 0x9 is the hasTopic bit or the invalidate-all bit. For example, setHasVideo(false) sets only
    // 0x2, so this block and the hasTeacher block are skipped, and only the video block runs and
    // yields GONE.
    if ((dirtyFlags & 0x9L) != 0) {

            // read hasTopic.get()
            hasTopicAndroidDatabindingViewDataBindingSafeUnboxHasTopic = androidx.databinding.ViewDataBinding.safeUnbox(hasTopic);
        if((dirtyFlags & 0x9L) != 0) {
            if(hasTopicAndroidDatabindingViewDataBindingSafeUnboxHasTopic) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
            // read hasTopic.get() ? View.VISIBLE : View.GONE
            hasTopicAndroidDatabindingVisibilityGoneIfFalse = (hasTopicAndroidDatabindingViewDataBindingSafeUnboxHasTopic) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // 0xa is hasVideo (0x2) or invalidate-all (0x8).
    if ((dirtyFlags & 0xaL) != 0) {

            // read hasVideo.get()
            hasVideoAndroidDatabindingViewDataBindingSafeUnboxHasVideo = androidx.databinding.ViewDataBinding.safeUnbox(hasVideo);
        if((dirtyFlags & 0xaL) != 0) {
            if(hasVideoAndroidDatabindingViewDataBindingSafeUnboxHasVideo) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
            // read hasVideo.get() ? View.VISIBLE : View.GONE
            hasVideoAndroidDatabindingVisibilityGoneIfFalse2 = (hasVideoAndroidDatabindingViewDataBindingSafeUnboxHasVideo) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // 0xc is hasTeacher (0x4) or invalidate-all (0x8).
    if ((dirtyFlags & 0xcL) != 0) {

            // read hasTeacher.get()
            hasTeacherAndroidDatabindingViewDataBindingSafeUnboxHasTeacher = androidx.databinding.ViewDataBinding.safeUnbox(hasTeacher);
        if((dirtyFlags & 0xcL) != 0) {
            if(hasTeacherAndroidDatabindingViewDataBindingSafeUnboxHasTeacher) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            // read hasTeacher.get() ? View.VISIBLE : View.GONE
            hasTeacherAndroidDatabindingVisibilityGoneIfFalse1 = (hasTeacherAndroidDatabindingViewDataBindingSafeUnboxHasTeacher) ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    // The view updates reuse the same masks as the computations above, so a view changes only when
    // its value was just recomputed; otherwise the zero default, which equals VISIBLE, would be
    // applied.
    if((dirtyFlags & 0x9L) != 0) {
        this.mboundView1.setVisibility(hasTopicAndroidDatabindingVisibilityGoneIfFalse);
        this.topicFlowLayout.setVisibility(hasTopicAndroidDatabindingVisibilityGoneIfFalse);
    }
    if((dirtyFlags & 0xcL) != 0) {
        this.mboundView3.setVisibility(hasTeacherAndroidDatabindingVisibilityGoneIfFalse1);
        this.teacherScrollView.setVisibility(hasTeacherAndroidDatabindingVisibilityGoneIfFalse1);
    }
    // The video section pairs mboundView5 with recyclerView, not with teacherScrollView.
    if((dirtyFlags & 0xaL) != 0) {
        this.mboundView5.setVisibility(hasVideoAndroidDatabindingVisibilityGoneIfFalse2);
        this.recyclerView.setVisibility(hasVideoAndroidDatabindingVisibilityGoneIfFalse2);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): hasTopic
      flag 1 (0x2L): hasVideo
      flag 2 (0x4L): hasTeacher
      flag 3 (0x8L): null
    flag mapping end*/
}
