/*
 * Abstract binding for the layout_tik_word_share_line_two_normal layout, exposing four
 * LinearLayout rows as final view fields and no bindable variables. The constructor stores the
 * rows after ViewDataBinding records the root. The inflate overloads pass this layout id to
 * ViewDataBinding.inflateInternal, substituting the default binding component when none is given,
 * and bind attaches to an already inflated view.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutTikWordShareLineTwoNormalBinding extends ViewDataBinding {
  /**
   * The same four row field names appear in the personal variant's binding, so code written
   * against one reads matching names on the other.
   */
  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llUnlike;

  protected LayoutTikWordShareLineTwoNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDownload,
      LinearLayout llReport, LinearLayout llUnlike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDownload = llDownload;
    this.llReport = llReport;
    this.llUnlike = llUnlike;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that callers need not obtain one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the returned root has no parent when this method returns.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal, null, false, component);
  }

  public static LayoutTikWordShareLineTwoNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (LayoutTikWordShareLineTwoNormalBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_normal);
  }
}
