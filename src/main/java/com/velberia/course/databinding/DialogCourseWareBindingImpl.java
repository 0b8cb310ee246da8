/*
 * Serves as the concrete binding for the course-ware dialog. It locates the root card and the
 * three views with ids in a single pass over the hierarchy. Having no variables, it binds nothing
 * and tracks only one invalidate-all bit. Construction ends with invalidateAll, so the first pass
 * of executeBindings only clears that bit.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;

public class DialogCourseWareBindingImpl extends DialogCourseWareBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root card, so mapBindings
    // is sized 4 for these three ids plus the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_url, 1);
    sViewsWithIds.put(R.id.btn_course_ware_dialog_cancel, 2);
    sViewsWithIds.put(R.id.tv_copy, 3);
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public DialogCourseWareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogCourseWareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is tracked; slots 2, 3 and 1 fill the
    // cancel button, the copy button and the URL text, in that order.
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    // Clears the layout tag used to find this view; setRootTag then stores this binding on root so
    // a later bind can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 means refresh everything; the field starts with every bit set, and this narrows
        // it to the one bit in use.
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
      // This layout has no variables, so the id is not checked and true comes back for any id.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so clearing the flags is all that makes hasPendingBindings
      // report false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
