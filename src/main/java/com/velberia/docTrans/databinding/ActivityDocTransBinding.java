package com.velberia.docTrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.docTrans.DocTransViewModel;
import com.velberia.docTrans.view.ProgressView;

/**
 * Binding for R.layout.bw; each view field is a view with an id in that layout.
 */
public abstract class ActivityDocTransBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, from the subclass's bindings slots 1
   * to 14.
   */
  @NonNull
  public final TextView btAddDoc;

  @NonNull
  public final TextView btBackLoading;

  @NonNull
  public final UIButton btCancel;

  @NonNull
  public final TextView btReUpload;

  @NonNull
  public final TextView btTrans;

  @NonNull
  public final ImageView ivAddDoc;

  @NonNull
  public final ProgressView pb;

  @NonNull
  public final ProgressBar pb2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddDoc;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vFrom;

  @NonNull
  public final View vTarget;

  /**
   * This holds the last value passed to setVm and stays null until then.
   */
  @Bindable
  protected DocTransViewModel mVm;

  /**
   * The views arrive in the same order as slots 1 to 14 of ActivityDocTransBindingImpl. A swapped
   * pair of the same type would bind silently to the wrong field.
   */
  protected ActivityDocTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btAddDoc, TextView btBackLoading, UIButton btCancel, TextView btReUpload,
      TextView btTrans, ImageView ivAddDoc, ProgressView pb, ProgressBar pb2, TitleBar titleBar,
      TextView tvAddDoc, TextView tvProgress, View vBottomBg, View vFrom, View vTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddDoc = btAddDoc;
    this.btBackLoading = btBackLoading;
    this.btCancel = btCancel;
    this.btReUpload = btReUpload;
    this.btTrans = btTrans;
    this.ivAddDoc = ivAddDoc;
    this.pb = pb;
    this.pb2 = pb2;
    this.titleBar = titleBar;
    this.tvAddDoc = tvAddDoc;
    this.tvProgress = tvProgress;
    this.vBottomBg = vBottomBg;
    this.vFrom = vFrom;
    this.vTarget = vTarget;
  }

  /**
   * The subclass stores the model and marks flag 0x1 dirty. Null is accepted.
   */
  public abstract void setVm(@Nullable DocTransViewModel vm);

  @Nullable
  public DocTransViewModel getVm() {
    // This returns the model setVm last stored, or null if it was never called.
    return mVm;
  }

  @NonNull
  public static ActivityDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component. With attachToRoot true, the inflated layout is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocTransBinding>inflateInternal(inflater, R.layout.bw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params on the layout's root are not resolved against a container.
    return ViewDataBinding.<ActivityDocTransBinding>inflateInternal(inflater, R.layout.bw, null, false, component);
  }

  @NonNull
  public static ActivityDocTransBinding bind(@NonNull View view) {
    // The view must be the root of an R.layout.bw inflation for the lookup by layout id to
    // succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocTransBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from bw.
    return (ActivityDocTransBinding)bind(component, view, R.layout.bw);
  }
}
