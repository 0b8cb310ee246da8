/*
 * Abstract binding for dialog_weixin_pop. It holds the download/open button, a QR image view and a
 * message text view, plus one bindable CourseDetailPopData that the layout reads. The subclass
 * implements setData, and getData returns whatever was last stored, possibly null. Static inflate
 * and bind overloads create instances, and the non-deprecated ones forward with DataBindingUtil's
 * default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.course.detail.CourseDetailPopData;

public abstract class DialogWeixinPopBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDownloadOpen;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvMessage;

  /**
   * Null until setData is called. In DialogWeixinPopBindingImpl, a null value leaves both the
   * button text and the message text empty.
   */
  @Bindable
  protected CourseDetailPopData mData;

  /**
   * The views are kept as given. The super call reserves one observer slot per local field.
   */
  protected DialogWeixinPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDownloadOpen, ImageView ivQr, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadOpen = btnDownloadOpen;
    this.ivQr = ivQr;
    this.tvMessage = tvMessage;
  }

  /**
   * Implemented by the concrete binding, which stores the value and schedules the view update.
   */
  public abstract void setData(@Nullable CourseDetailPopData data);

  /**
   * May return null, both before the first setData call and after setData(null).
   */
  @Nullable
  public CourseDetailPopData getData() {
    return this.mData;
  }

  @NonNull
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_weixin_pop through inflateInternal. The parent and attachToRoot decide
    // attachment.
    return ViewDataBinding.<DialogWeixinPopBinding>inflateInternal(inflater, R.layout.dialog_weixin_pop, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root with no parent layout params.
    return ViewDataBinding.<DialogWeixinPopBinding>inflateInternal(inflater, R.layout.dialog_weixin_pop, null, false, component);
  }

  public static DialogWeixinPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static DialogWeixinPopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_weixin_pop. The returned binding is cast to
    // this type.
    return (DialogWeixinPopBinding)bind(component, view, R.layout.dialog_weixin_pop);
  }
}
