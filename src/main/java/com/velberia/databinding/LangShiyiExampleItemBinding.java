/*
 * Gives typed access to four views of the lang_shiyi_example_item layout: three HyperLinkTextView
 * instances and an ImageButton. It also supplies static factories that inflate the layout or
 * attach to a view already inflated from it. Each factory ends in ViewDataBinding.inflateInternal
 * or the inherited bind(component, view, layoutId), and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass sets the fields once through the
 * protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class LangShiyiExampleItemBinding extends ViewDataBinding {
  /**
   * Text view that the subclass takes from bindings slot 1.
   */
  @NonNull
  public final HyperLinkTextView propformTv;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  /**
   * Parameters are ordered by field name, not by slot: the subclass passes slot 4 as tvCn and slot
   * 3 as tvEn, so both sides must change together to keep the two text views straight.
   */
  protected LangShiyiExampleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyperLinkTextView propformTv, ImageButton speakVoice, HyperLinkTextView tvCn,
      HyperLinkTextView tvEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.propformTv = propformTv;
    this.speakVoice = speakVoice;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
  }

  @NonNull
  public static LangShiyiExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangShiyiExampleItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_example_item, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the layout detached and without parent layout parameters.
    return ViewDataBinding.<LangShiyiExampleItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_example_item, null, false, component);
  }

  @NonNull
  public static LangShiyiExampleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiExampleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this layout id is of another
    // type.
    return (LangShiyiExampleItemBinding)bind(component, view, R.layout.lang_shiyi_example_item);
  }
}
