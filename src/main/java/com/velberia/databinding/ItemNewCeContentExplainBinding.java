package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_new_ce_content_explain; each view field is a view with an id in that layout.
 */
public abstract class ItemNewCeContentExplainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llWordArea;

  /**
   * speakVoice is a TextView in this layout; the concrete binding casts slot 2 to that type.
   */
  @NonNull
  public final TextView speakVoice;

  @NonNull
  public final TextView tvEnWord;

  @NonNull
  public final TextView tvExplain;

  /**
   * Parameter order fixes the slot order the concrete binding passes: llWordArea, speakVoice,
   * tvEnWord and tvExplain for slots 1 to 4.
   */
  protected ItemNewCeContentExplainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llWordArea, TextView speakVoice, TextView tvEnWord,
      TextView tvExplain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWordArea = llWordArea;
    this.speakVoice = speakVoice;
    this.tvEnWord = tvEnWord;
    this.tvExplain = tvExplain;
  }

  @NonNull
  public static ItemNewCeContentExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is returned
    // unattached.
    return ViewDataBinding.<ItemNewCeContentExplainBinding>inflateInternal(inflater, R.layout.item_new_ce_content_explain, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewCeContentExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_* attributes are not applied on inflate.
    return ViewDataBinding.<ItemNewCeContentExplainBinding>inflateInternal(inflater, R.layout.item_new_ce_content_explain, null, false, component);
  }

  @NonNull
  public static ItemNewCeContentExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewCeContentExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_new_ce_content_explain.
    return (ItemNewCeContentExplainBinding)bind(component, view, R.layout.item_new_ce_content_explain);
  }
}
