package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;
import com.velberia.proofread.view.SlideDeleteItemRelativeLayout;

/**
 * Binding for R.layout.a9q; each view field is a view with an id in that layout.
 */
public abstract class ItemSentenceBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once from the subclass's id map.
   */
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SlideDeleteItemRelativeLayout deleteLinearLayout;

  @NonNull
  public final SlideDeleteHorizontalScrollView scrollView;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final UIButton tvCopy;

  @NonNull
  public final HyperLinkTextView tvEn;

  /**
   * The view arguments follow the slot order of the subclass's bindings array, starting at 1.
   * Reordering either side breaks the casts.
   */
  protected ItemSentenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDelete, CheckBox checkBox, SlideDeleteItemRelativeLayout deleteLinearLayout,
      SlideDeleteHorizontalScrollView scrollView, ImageButton speakVoice, HyperLinkTextView tvCn,
      UIButton tvCopy, HyperLinkTextView tvEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.deleteLinearLayout = deleteLinearLayout;
    this.scrollView = scrollView;
    this.speakVoice = speakVoice;
    this.tvCn = tvCn;
    this.tvCopy = tvCopy;
    this.tvEn = tvEn;
  }

  /**
   * root gives layout params even when attachToRoot is false. Only true adds the view to root.
   */
  @NonNull
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is handed on as the DataBindingComponent.
    return ViewDataBinding.<ItemSentenceBinding>inflateInternal(inflater, R.layout.a9q, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is returned detached.
   */
  @NonNull
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false never attaches the view.
    return ViewDataBinding.<ItemSentenceBinding>inflateInternal(inflater, R.layout.a9q, null, false, component);
  }

  @NonNull
  public static ItemSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an a9q layout, or the cast below fails.
   */
  @NonNull
  @Deprecated
  public static ItemSentenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9q.
    return (ItemSentenceBinding)bind(component, view, R.layout.a9q);
  }
}
