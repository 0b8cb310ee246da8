/*
 * Abstract binding for the layout_tik_word_share_line_two_normal_personal layout. Its four
 * LinearLayout fields mirror those of the normal variant but are bound to a separate layout
 * resource, and it has no bindable variables. The constructor only stores the row views, the
 * inflate overloads load the personal layout through ViewDataBinding.inflateInternal with the
 * default component as fallback, and bind wraps an existing view from that layout.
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

public abstract class LayoutTikWordShareLineTwoNormalPersonalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llUnlike;

  /**
   * The subclass must pass the row views in this parameter order, or the fields end up holding the
   * wrong views.
   */
  protected LayoutTikWordShareLineTwoNormalPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCopyLink, LinearLayout llDownload,
      LinearLayout llReport, LinearLayout llUnlike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyLink = llCopyLink;
    this.llDownload = llDownload;
    this.llReport = llReport;
    this.llUnlike = llUnlike;
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null if the app never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalPersonalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal_personal, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTikWordShareLineTwoNormalPersonalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root; the caller is responsible for adding it to a container.
    return ViewDataBinding.<LayoutTikWordShareLineTwoNormalPersonalBinding>inflateInternal(inflater, R.layout.layout_tik_word_share_line_two_normal_personal, null, false, component);
  }

  public static LayoutTikWordShareLineTwoNormalPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTikWordShareLineTwoNormalPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return (LayoutTikWordShareLineTwoNormalPersonalBinding)bind(component, view, R.layout.layout_tik_word_share_line_two_normal_personal);
  }
}
