/*
 * Turns the isRecording flag into the record button's icon and the visibility of both volume
 * views. When recording, the icon is library_icon_xlarge_record and both volume views are VISIBLE;
 * otherwise the icon is library_icon_xlarge_speckenglish_normal and both are GONE. setIsRecording
 * and invalidateAll set bits in mDirtyFlags under the lock and request a rebind, and
 * executeBindings consumes them. A null Boolean goes through safeUnbox, so it gives the same
 * result as false.
 */
package com.velberia.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.velberia.R;
import com.velberia.comui.voicereply.KVolumeChangeView;

public class OralRecordViewLayoutBindingImpl extends OralRecordViewLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is looked up by id; mapBindings finds all four views without it and fills slots 0 to
   * 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set so that work is pending from construction; invalidateAll replaces them with
   * 0x2, the full-refresh bit, while 0x1 marks a changed isRecording.
   */
  private long mDirtyFlags = -1L;


  public OralRecordViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OralRecordViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the left volume view and slot 3 the right one, with the ImageView in slot 2 and
    // the root LinearLayout in slot 0.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (KVolumeChangeView) bindings[1]
        , (KVolumeChangeView) bindings[3]

        );
    // The tags of all four mapped views are cleared here once mapping is done.
    this.ivOralRecordView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.oralVolumeLeft.setTag(null);
    this.oralVolumeRight.setTag(null);
    setRootTag(root);
    // Forces a first pass, so while isRecording is still null the normal icon is set and both
    // volume views are hidden.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 79 is the only variable accepted. The cast takes any Boolean, including null, and throws
    // ClassCastException for any other type.
    if (79 == variableId) {
        setIsRecording((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsRecording(@Nullable Boolean IsRecording) {
    this.mIsRecording = IsRecording;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of id 79 are notified before the rebind is requested.
    notifyPropertyChanged(79);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields of other objects are observed, so change notifications are always reported as
    // unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags together keeps a change made during this pass as a bit for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the icon and the visibility in this pass come from the same
    // value.
    java.lang.Boolean isRecording = mIsRecording;
    Drawable androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextGetDrawableIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normalR_drawable_library_icon_xlarge_record = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normal = false;
    int isRecordingViewGONEViewVISIBLE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsRecording = false;

    if ((dirtyFlags & 0x3L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsRecording)
            androidxDatabindingViewDataBindingSafeUnboxIsRecording = ViewDataBinding.safeUnbox(isRecording);
        // The 0x20, 0x10, 0x8 and 0x4 bits only record which branch was taken in the local copy;
        // they are never written back to mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsRecording) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
            // read !androidx.databinding.ViewDataBinding.safeUnbox(IsRecording)
            androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normal = !(androidxDatabindingViewDataBindingSafeUnboxIsRecording);
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normal) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
            // read !androidx.databinding.ViewDataBinding.safeUnbox(IsRecording) ? R.drawable.library_icon_xlarge_speckenglish_normal : R.drawable.library_icon_xlarge_record
            androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextGetDrawableIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normalR_drawable_library_icon_xlarge_record = ((androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normal) ? (AppCompatResources.getDrawable(ivOralRecordView.getContext(), R.drawable.library_icon_xlarge_speckenglish_normal)) : (AppCompatResources.getDrawable(ivOralRecordView.getContext(), R.drawable.library_icon_xlarge_record)));

        // read androidx.databinding.ViewDataBinding.safeUnbox(IsRecording) ? View.VISIBLE : View.GONE
        isRecordingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsRecording) ? (View.VISIBLE) : (View.GONE));
    }
    // Example: setIsRecording(null) leaves flags 0x1, safeUnbox yields false, and its negation is
    // true, so only the speckenglish_normal drawable is loaded and both volume views get GONE.
    if ((dirtyFlags & 0x3L) != 0) {
        // The drawable was resolved through AppCompatResources against the ImageView's own
        // context, and each volume view gets the same visibility value.
        ImageViewBindingAdapter.setImageDrawable(this.ivOralRecordView, androidxDatabindingViewDataBindingSafeUnboxIsRecordingIvOralRecordViewAndroidContentContextGetDrawableIvOralRecordViewAndroidContentContextR_drawable_library_icon_xlarge_speckenglish_normalR_drawable_library_icon_xlarge_record);
        this.oralVolumeLeft.setVisibility(isRecordingViewGONEViewVISIBLE);
        this.oralVolumeRight.setVisibility(isRecordingViewGONEViewVISIBLE);
    }
  }
}
