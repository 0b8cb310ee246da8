/*
 * Fills a live course card from an ILiveContentCourse. setBean stores the bean, sets dirty bit 0x1
 * and asks for a rebind. executeBindings later reads the bean once and writes price text, people
 * count text, tag texts, title and the visibility of two tags. mDirtyFlags is shared between the
 * setters and the rebind, so every read and write of it happens under the instance lock. Bit 0x2
 * comes from invalidateAll; either bit leads to the same full rewrite of all the views.
 */
package com.velberia.course.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;
import com.velberia.course.BR;
import com.velberia.course.R;
import com.velberia.course.livemediaplayer.interfaces.ILiveContentCourse;

public class ItemLiveCourseCardV11BindingImpl extends ItemLiveCourseCardV11Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The two views that have ids but no written value take slots 8 and 9, after slots 0 to 7,
      // which hold the root and the views written here; that is why mapBindings gets ten slots.
      sViewsWithIds.put(R.id.iv_little_image, 8);
      sViewsWithIds.put(R.id.ll_tag_area, 9);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ItemLiveCourseCardV11BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemLiveCourseCardV11BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      // The order follows the parent's parameters, not slot numbers: bindings[1] becomes tvTitle,
      // bindings[2] tvContentTag1 and bindings[5] tvDescription.
      super(bindingComponent, root, 0
          , (RoundImageViewV10) bindings[8]
          , (LinearLayout) bindings[9]
          , (TextView) bindings[2]
          , (MarkTextView) bindings[3]
          , (MarkTextView) bindings[4]
          , (TextView) bindings[5]
          , (TextView) bindings[1]
          );
      this.mboundView0 = (LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      // These two views have no public field; executeBindings writes the price text into
      // mboundView1 and the people count text into mboundView2.
      this.mboundView1 = (TextView) bindings[6];
      this.mboundView1.setTag(null);
      this.mboundView2 = (TextView) bindings[7];
      this.mboundView2.setTag(null);
      this.tvContentTag1.setTag(null);
      this.tvContentTag2.setTag(null);
      this.tvContentTag3.setTag(null);
      this.tvDescription.setTag(null);
      this.tvTitle.setTag(null);
      // Stores this binding on the root so a later bind on the same view returns it.
      setRootTag(root);
      // Sets bit 0x2, so the first executeBindings writes every view even before any bean is set.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, so a pending 0x1 is replaced; the 3L mask in executeBindings
          // still covers 0x2, so the full rewrite still happens.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // Only BR.bean is accepted; a value of another type there makes the cast throw
      // ClassCastException, and every other id returns false.
      if (BR.bean == variableId) {
          setBean((ILiveContentCourse) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setBean(@Nullable ILiveContentCourse Bean) {
      this.mBean = Bean;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Observers of BR.bean are told first, then a rebind is scheduled; executeBindings reads
      // mBean when it runs, so several setBean calls before it give one rewrite with the last
      // bean.
      notifyPropertyChanged(BR.bean);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      // The flags are copied and cleared in one locked step, so a setBean arriving during the
      // rewrite sets a fresh bit and leads to another pass.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      int beanPeopleNum = 0;
      String tvContentTag1 = null;
      int tvContent2Visibility = 0;
      String tvDescription = null;
      float beanPrice = 0f;
      String bean2 = null;
      String bean3 = null;
      int bean = 0;
      java.lang.String tvContent2BeanPriceTvTitle = null;
      int tvContent3Visibility = 0;
      java.lang.String beanTitle = null;
      java.lang.String tvBonusTvTitle = null;
      // The mask 3L covers bit 0x1 (bean) and bit 0x2 (invalidateAll), so either source of change
      // runs both blocks below.
      final long tvContent2BeanPriceTvTitleBean2JavaLangStringBean3Boolean = 3L;

      ILiveContentCourse Bean = mBean;
      if ((tvContent2BeanPriceTvTitleBean2JavaLangStringBean3Boolean & dirtyFlags) != 0) {

              // With a null bean the locals keep their defaults: price 0f, people count 0, course
              // type 0 and null strings.
              if (Bean != null) {
                  // read bean.price, bean.contentTag1, bean.contentTag2, bean.title ...
                  beanPeopleNum = Bean.getPeopleNum();
                  tvContentTag1 = Bean.getContentTag1();
                  bean2 = Bean.getContentTag2();
                  tvDescription = Bean.getTitle();
                  beanPrice = Bean.getPrice();
                  bean3 = Bean.getImageTag();
                  bean = Bean.getCourseType();
              }


              // read tvContent2BeanPriceTvTitle
              tvContent2BeanPriceTvTitle = "¥" + beanPrice;
              // read tvContent2Visibility (bean2)
              tvContent2Visibility = TextUtils.isEmpty(bean2) ? View.GONE : View.VISIBLE;
              // read tvBonusTvTitle
              tvBonusTvTitle = mboundView2.getResources().getString(R.string.live_views_apply, beanPeopleNum);
              // read tvContent3Visibility (bean)
              tvContent3Visibility = (bean) == (1) ? View.VISIBLE : View.GONE;
              // read beanTitle
              beanTitle = tvDescription;
      }
      // Same mask as above; view writes are kept apart from the reads so each getter runs once per
      // pass.
      if ((tvContent2BeanPriceTvTitleBean2JavaLangStringBean3Boolean & dirtyFlags) != 0) {

          TextViewBindingAdapter.setText(this.mboundView1, tvContent2BeanPriceTvTitle);
          TextViewBindingAdapter.setText(this.mboundView2, tvBonusTvTitle);
          TextViewBindingAdapter.setText(this.tvContentTag1, tvContentTag1);
          TextViewBindingAdapter.setText(this.tvContentTag2, bean2);
          this.tvContentTag2.setVisibility(tvContent2Visibility);
          this.tvContentTag3.setVisibility(tvContent3Visibility);
          // tvDescription receives the text read from getImageTag, held in bean3.
          TextViewBindingAdapter.setText(this.tvDescription, bean3);
          TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bean
      flag 1 (0x2L): null
    flag mapping end*/
}
