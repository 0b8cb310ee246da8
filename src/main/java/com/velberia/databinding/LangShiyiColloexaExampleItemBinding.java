/*
 * Gives typed access to four views of the lang_shiyi_colloexa_example_item layout: a LinearLayout,
 * an ImageButton and two HyperLinkTextView instances. It also supplies static factories that
 * inflate the layout or attach to a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind(component, view, layoutId), and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the views once through the protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class LangShiyiColloexaExampleItemBinding extends ViewDataBinding {
  /**
   * The layout's root LinearLayout; the subclass passes bindings slot 0 here.
   */
  @NonNull
  public final LinearLayout langShiyiGramGroupLl;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  /**
   * Parameters follow field-name order, not slot order: the subclass passes slot 3 as tvCn and
   * slot 2 as tvEn, so reordering either side swaps the two text views.
   */
  protected LangShiyiColloexaExampleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout langShiyiGramGroupLl, ImageButton speakVoice,
      HyperLinkTextView tvCn, HyperLinkTextView tvEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.langShiyiGramGroupLl = langShiyiGramGroupLl;
    this.speakVoice = speakVoice;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
  }

  @NonNull
  public static LangShiyiColloexaExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangShiyiColloexaExampleItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_colloexa_example_item, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiColloexaExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LangShiyiColloexaExampleItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_colloexa_example_item, null, false, component);
  }

  @NonNull
  public static LangShiyiColloexaExampleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaExampleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this layout id is of another
    // type.
    return (LangShiyiColloexaExampleItemBinding)bind(component, view, R.layout.lang_shiyi_colloexa_example_item);
  }
}
