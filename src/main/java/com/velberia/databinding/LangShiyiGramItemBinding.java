/*
 * Gives typed access to four views of the lang_shiyi_gram_item layout: three LinearLayouts and a
 * HyperLinkTextView. It also supplies static factories that inflate the layout or attach to a view
 * already inflated from it. Each factory ends in ViewDataBinding.inflateInternal or the inherited
 * bind(component, view, layoutId), and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass sets the fields once through the
 * protected constructor.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class LangShiyiGramItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupLl;

  @NonNull
  public final LinearLayout langShiyiGramLl;

  @NonNull
  public final LinearLayout spokensectLl;

  @NonNull
  public final HyperLinkTextView titleTv;

  /**
   * The three LinearLayout parameters share a type, so a subclass that passes them in the wrong
   * order compiles and silently binds the wrong views.
   */
  protected LangShiyiGramItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupLl, LinearLayout langShiyiGramLl, LinearLayout spokensectLl,
      HyperLinkTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLl = groupLl;
    this.langShiyiGramLl = langShiyiGramLl;
    this.spokensectLl = spokensectLl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static LangShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; a null root leaves the layout unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LangShiyiGramItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_gram_item, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the layout detached and without parent layout parameters.
    return ViewDataBinding.<LangShiyiGramItemBinding>inflateInternal(inflater, R.layout.lang_shiyi_gram_item, null, false, component);
  }

  @NonNull
  public static LangShiyiGramItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiGramItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this layout id is of another
    // type.
    return (LangShiyiGramItemBinding)bind(component, view, R.layout.lang_shiyi_gram_item);
  }
}
