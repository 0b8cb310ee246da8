package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.p3; each view field is a view with an id in that layout.
 */
public abstract class DialogAiChatTypeBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor. Its type must match the view with that id in p3.
   */
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order follows the Impl's slots 1 to 9: ivCheck first, tvTitle last. Reordering
   * either side mis-assigns views.
   */
  protected DialogAiChatTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox ivCheck, ImageView ivClose, ImageView ivHead, RecyclerView rv, TextView tvDes,
      TextView tvName, TextView tvTag1, TextView tvTag2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.rv = rv;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true the view is added to root, which must then be non-null.
   */
  @NonNull
  public static DialogAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAiChatTypeBinding>inflateInternal(inflater, R.layout.p3, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAiChatTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiChatTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are dropped instead of becoming layout
    // params.
    return ViewDataBinding.<DialogAiChatTypeBinding>inflateInternal(inflater, R.layout.p3, null, false, component);
  }

  @NonNull
  public static DialogAiChatTypeBinding bind(@NonNull View view) {
    // view must be the root of a p3 layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAiChatTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from p3.
    return (DialogAiChatTypeBinding)bind(component, view, R.layout.p3);
  }
}
