package com.velberia.intelligentWriting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a27; each view field is a view with an id in that layout.
 */
public abstract class ItemCorrectResultBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes.
   */
  @NonNull
  public final AppCompatImageView btnReplace;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final AppCompatTextView tvErrorText;

  @NonNull
  public final AppCompatTextView tvReplaceMessage;

  @NonNull
  public final AppCompatTextView tvReplaceText;

  /**
   * This is null until setIsCheck is called. It is the only variable in a27, and getIsCheck reads
   * it directly.
   */
  @Bindable
  protected Boolean mIsCheck;

  /**
   * The view arguments come in the order of the slots in ItemCorrectResultBindingImpl.
   */
  protected ItemCorrectResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnReplace, AppCompatImageView ivPoint, ImageView ivRight,
      LinearLayout layoutTop, AppCompatTextView tvErrorText, AppCompatTextView tvReplaceMessage,
      AppCompatTextView tvReplaceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReplace = btnReplace;
    this.ivPoint = ivPoint;
    this.ivRight = ivRight;
    this.layoutTop = layoutTop;
    this.tvErrorText = tvErrorText;
    this.tvReplaceMessage = tvReplaceMessage;
    this.tvReplaceText = tvReplaceText;
  }

  /**
   * An implementation must store the value in mIsCheck, or getIsCheck will not see it; null is
   * allowed.
   */
  public abstract void setIsCheck(@Nullable Boolean isCheck);

  @Nullable
  public Boolean getIsCheck() {
    return mIsCheck;
  }

  @NonNull
  public static ItemCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, since the overload taking one is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the views are added to root, but the binding still belongs to the
    // root of a27.
    return ViewDataBinding.<ItemCorrectResultBinding>inflateInternal(inflater, R.layout.a27, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCorrectResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCorrectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root of a27 gets no layout parameters from one.
    return ViewDataBinding.<ItemCorrectResultBinding>inflateInternal(inflater, R.layout.a27, null, false, component);
  }

  @NonNull
  public static ItemCorrectResultBinding bind(@NonNull View view) {
    // The view must be the root of an a27 layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCorrectResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a27.
    return (ItemCorrectResultBinding)bind(component, view, R.layout.a27);
  }
}
