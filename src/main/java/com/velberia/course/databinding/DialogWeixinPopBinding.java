/*
 * Declares the pop dialog binding: a download button, a QR image and a message text, plus one
 * bindable CourseDetailPopData variable that the concrete subclass applies to the views. Every
 * inflate overload resolves to inflateInternal with R.layout.dialog_weixin_pop. The short forms
 * supply the default component and, when no parent is given, produce a detached view. bind wraps a
 * view already inflated from that layout.
 */
package com.velberia.course.databinding;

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

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.course.R;
import com.velberia.course.model.detail.CourseDetailPopData;

public abstract class DialogWeixinPopBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDownloadOpen;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvMessage;

  /**
   * Holds the data last passed to setData, and may be null; during binding, groupText and
   * groupButtonText are read from it into the message and the button.
   */
  @Bindable
  protected CourseDetailPopData mData;

  /**
   * The views arrive already located by the subclass; fields are final, so each reference is fixed
   * for the life of the binding.
   */
  protected DialogWeixinPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDownloadOpen, ImageView ivQr, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadOpen = btnDownloadOpen;
    this.ivQr = ivQr;
    this.tvMessage = tvMessage;
  }

  /**
   * Accepts null, which leaves both bound texts empty on the next binding pass.
   */
  public abstract void setData(@Nullable CourseDetailPopData data);

  @Nullable
  public CourseDetailPopData getData() {
    return mData;
  }

  @NonNull
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless the app installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWeixinPopBinding>inflateInternal(inflater, R.layout.dialog_weixin_pop, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWeixinPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add getRoot() to a container before
    // the dialog shows it.
    return ViewDataBinding.<DialogWeixinPopBinding>inflateInternal(inflater, R.layout.dialog_weixin_pop, null, false, component);
  }

  public static DialogWeixinPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWeixinPopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_weixin_pop; the cast narrows the superclass result to this
    // type.
    return (DialogWeixinPopBinding)bind(component, view, R.layout.dialog_weixin_pop);
  }
}
