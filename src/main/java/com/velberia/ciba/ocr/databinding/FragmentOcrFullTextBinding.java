package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Binding for R.layout.fragment_ocr_full_text; each view field is a view with an id in that layout.
 */
public abstract class FragmentOcrFullTextBinding extends ViewDataBinding {
  /**
   * Both include fields share one layout type but are separate instances with separate views.
   */
  @NonNull
  public final LayoutOcrTextResultBinding layoutOri;

  @NonNull
  public final LayoutOcrTextResultBinding layoutTrans;

  /**
   * Declared only as View, so scroll-specific calls need a cast.
   */
  @NonNull
  public final View nsv;

  /**
   * The included bindings are passed in like views. The subclass resolves them before this runs.
   */
  protected FragmentOcrFullTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutOcrTextResultBinding layoutOri, LayoutOcrTextResultBinding layoutTrans, View nsv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutOri = layoutOri;
    this.layoutTrans = layoutTrans;
    this.nsv = nsv;
  }

  @NonNull
  public static FragmentOcrFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params.
    return ViewDataBinding.<FragmentOcrFullTextBinding>inflateInternal(inflater, R.layout.fragment_ocr_full_text, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOcrFullTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. Whoever adds the view supplies its layout params.
    return ViewDataBinding.<FragmentOcrFullTextBinding>inflateInternal(inflater, R.layout.fragment_ocr_full_text, null, false, component);
  }

  @NonNull
  public static FragmentOcrFullTextBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOcrFullTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_ocr_full_text.
    return (FragmentOcrFullTextBinding)bind(component, view, R.layout.fragment_ocr_full_text);
  }
}
