/*
 * Fills the item_main_page_special_practice views from an ISpecialPractice bean, tracking pending
 * work in one long of dirty bits. setBean sets bit 0x1 and invalidateAll sets bit 0x2; both
 * request a rebind. executeBindings later snapshots and clears the bits under the object lock.
 * When 0x1 or 0x2 was set, it reads title, description, count and currentNumber, writes them to
 * the text views, and hides the progress views whose value is empty. The base fields come from the
 * bindings array, while mboundView0 and mboundView5 are held only here.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMainPageSpecialPracticeBindingImpl extends ItemMainPageSpecialPracticeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * Root LinearLayout of the layout, bindings[0].
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Text at index 5 whose visibility follows currentNumber; no text is bound to it.
   */
  @NonNull
  private final android.widget.TextView mboundView5;

  /**
   * mapBindings scans root and returns seven slots, one per bound view; no includes and no id
   * table are supplied.
   */
  public ItemMainPageSpecialPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemMainPageSpecialPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map to base fields in constructor order: 3 is the progress container, 2 the
    // description, 4 and 6 the two number texts, 1 the title.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.velberia.comui.DINSchriftTextView) bindings[4]
        , (com.velberia.comui.DINSchriftTextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags that located each view once it is held in a field.
    this.llProgress.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.tvDescription.setTag(null);
    this.tvProgressCurrent.setTag(null);
    this.tvProgressTotal.setTag(null);
    this.tvTitle.setTag(null);
    // setRootTag links this binding to the root view, and invalidateAll schedules the first
    // binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone forces a full pass because executeBindings tests the mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from any setBean or invalidateAll until executeBindings has cleared the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the generated id of the "bean" variable
    if (4 == variableId) {
      setBean((com.velberia.mainpagev10.interfaces.ISpecialPractice) variable);
    }
    else {
      // Any other id returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable com.velberia.mainpagev10.interfaces.ISpecialPractice Bean) {
    // The field is written before the bit is set, so the pass that the bit triggers reads the new
    // bean.
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding that property 4 changed; requestRebind schedules
    // executeBindings rather than running it here.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so nothing observed can mark this
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits in one locked step means a setBean during the pass sets a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String beanCurrentNumber = null;
    java.lang.String beanCount = null;
    java.lang.String beanDescription = null;
    com.velberia.mainpagev10.interfaces.ISpecialPractice bean = mBean;
    java.lang.String beanTitle = null;
    int textUtilsIsEmptyBeanCountViewGONEViewVISIBLE = 0;
    int textUtilsIsEmptyBeanCurrentNumberViewGONEViewVISIBLE = 0;
    boolean textUtilsIsEmptyBeanCount = false;
    boolean textUtilsIsEmptyBeanCurrentNumber = false;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null bean leaves all four strings null; TextUtils.isEmpty(null) is true, so every
            // progress view becomes GONE and all texts are cleared.
            if (bean != null) {
              // read bean.description
              beanDescription = bean.getDescription();
              // read bean.count
              beanCount = bean.getCount();
              // read bean.title
              beanTitle = bean.getTitle();
              // read bean.currentNumber
              beanCurrentNumber = bean.getCurrentNumber();
            }


            // read TextUtils.isEmpty(bean.count)
            textUtilsIsEmptyBeanCount = android.text.TextUtils.isEmpty(beanCount);
            // read TextUtils.isEmpty(bean.currentNumber)
            textUtilsIsEmptyBeanCurrentNumber = android.text.TextUtils.isEmpty(beanCurrentNumber);
        if((dirtyFlags & 0x3L) != 0) {
            if(textUtilsIsEmptyBeanCount) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(textUtilsIsEmptyBeanCurrentNumber) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read TextUtils.isEmpty(bean.count) ? View.GONE : View.VISIBLE
        textUtilsIsEmptyBeanCountViewGONEViewVISIBLE = ((textUtilsIsEmptyBeanCount) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read TextUtils.isEmpty(bean.currentNumber) ? View.GONE : View.VISIBLE
        textUtilsIsEmptyBeanCurrentNumberViewGONEViewVISIBLE = ((textUtilsIsEmptyBeanCurrentNumber) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Example: count "10" and currentNumber "" make llProgress VISIBLE, hide mboundView5 and
    // tvProgressCurrent, and show 10 in tvProgressTotal.
    if ((dirtyFlags & 0x3L) != 0) {

      // mboundView5 and tvProgressCurrent share one visibility value, so they always show and hide
      // together.
      this.llProgress.setVisibility(textUtilsIsEmptyBeanCountViewGONEViewVISIBLE);
      this.mboundView5.setVisibility(textUtilsIsEmptyBeanCurrentNumberViewGONEViewVISIBLE);
      // TextViewBindingAdapter.setText leaves a view untouched when the new text equals its
      // current text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, beanDescription);
      this.tvProgressCurrent.setVisibility(textUtilsIsEmptyBeanCurrentNumberViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressCurrent, beanCurrentNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressTotal, beanCount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bean
      flag 1 (0x2L): null
      flag 2 (0x4L): TextUtils.isEmpty(bean.currentNumber) ? View.GONE : View.VISIBLE
      flag 3 (0x8L): TextUtils.isEmpty(bean.currentNumber) ? View.GONE : View.VISIBLE
      flag 4 (0x10L): TextUtils.isEmpty(bean.count) ? View.GONE : View.VISIBLE
      flag 5 (0x20L): TextUtils.isEmpty(bean.count) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
