package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.slide_view.SlideDeleteHorizontalScrollView;

/**
 * Binding for R.layout.a1c; each view field is a view with an id in that layout.
 */
public abstract class ItemAiSearchCollectBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final TextView rootContent;

  @NonNull
  public final SlideDeleteHorizontalScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the cast order of bindings 1 to 6 in the subclass. Swapping two
   * TextView parameters would still compile but bind the wrong views.
   */
  protected ItemAiSearchCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDelete, TextView rootContent, SlideDeleteHorizontalScrollView scrollView,
      TextView tvContent, TextView tvDeep, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.rootContent = rootContent;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvDeep = tvDeep;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates a1c with the default component; with attachToRoot true the view is added to root.
   */
  @NonNull
  public static ItemAiSearchCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * An explicit component is used instead of the default one. root and attachToRoot behave as in
   * the plain overload.
   */
  @NonNull
  @Deprecated
  public static ItemAiSearchCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiSearchCollectBinding>inflateInternal(inflater, R.layout.a1c, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiSearchCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the root of a1c comes back detached.
   */
  @NonNull
  @Deprecated
  public static ItemAiSearchCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiSearchCollectBinding>inflateInternal(inflater, R.layout.a1c, null, false, component);
  }

  @NonNull
  public static ItemAiSearchCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiSearchCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1c.
    return (ItemAiSearchCollectBinding)bind(component, view, R.layout.a1c);
  }
}
