package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.lang_shiyi_syn_layout; each view field is a view with an id in that layout.
 */
public abstract class LangShiyiSynLayoutBinding extends ViewDataBinding {
  /**
   * Declared as a TextView despite the Ll suffix, and the concrete class casts its slot to
   * TextView.
   */
  @NonNull
  public final TextView amequivLl;

  @NonNull
  public final TextView amequivTv;

  @NonNull
  public final TextView brequivLl;

  @NonNull
  public final TextView brequivTv;

  @NonNull
  public final TextView geoTv;

  @NonNull
  public final TextView oppLl;

  @NonNull
  public final TextView oppTv;

  @NonNull
  public final TextView relatedwdLl;

  @NonNull
  public final TextView relatedwdTv;

  @NonNull
  public final TextView synLl;

  @NonNull
  public final TextView synTv;

  @NonNull
  public final TextView thesrefLl;

  @NonNull
  public final TextView thesrefTv;

  /**
   * The parameters follow slot order 1 to 13 of the concrete class. All are TextViews, so
   * reordering them here without changing the casts there would swap views silently.
   */
  protected LangShiyiSynLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amequivLl, TextView amequivTv, TextView brequivLl, TextView brequivTv,
      TextView geoTv, TextView oppLl, TextView oppTv, TextView relatedwdLl, TextView relatedwdTv,
      TextView synLl, TextView synTv, TextView thesrefLl, TextView thesrefTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amequivLl = amequivLl;
    this.amequivTv = amequivTv;
    this.brequivLl = brequivLl;
    this.brequivTv = brequivTv;
    this.geoTv = geoTv;
    this.oppLl = oppLl;
    this.oppTv = oppTv;
    this.relatedwdLl = relatedwdLl;
    this.relatedwdTv = relatedwdTv;
    this.synLl = synLl;
    this.synTv = synTv;
    this.thesrefLl = thesrefLl;
    this.thesrefTv = thesrefTv;
  }

  @NonNull
  public static LangShiyiSynLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiSynLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<LangShiyiSynLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_syn_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiSynLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiSynLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params apply to the root view.
    return ViewDataBinding.<LangShiyiSynLayoutBinding>inflateInternal(inflater, R.layout.lang_shiyi_syn_layout, null, false, component);
  }

  @NonNull
  public static LangShiyiSynLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must come from lang_shiyi_syn_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LangShiyiSynLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lang_shiyi_syn_layout.
    return (LangShiyiSynLayoutBinding)bind(component, view, R.layout.lang_shiyi_syn_layout);
  }
}
