/*
 * Holds typed references to the views of one layout, R.layout.a8t, together with a bindable
 * Boolean, mIsCheck. Callers inflate the layout with the static methods and keep the returned
 * binding. They then call setIsCheck, which a subclass implements, and can read the value back
 * through getIsCheck.
 */
package com.velberia.proofread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemProofreadResultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnReplace;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final LinearLayoutCompat layoutTop;

  @NonNull
  public final AppCompatTextView tvErrorText;

  @NonNull
  public final AppCompatTextView tvReplaceMessage;

  @NonNull
  public final AppCompatTextView tvReplaceText;

  @Bindable
  protected Boolean mIsCheck;

  /**
   * Views are matched by position, so the subclass must pass them in exactly this order.
   */
  protected ItemProofreadResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnReplace, AppCompatImageView ivLeft, AppCompatImageView ivPoint,
      AppCompatImageView ivRight, RelativeLayout layoutContent,
      LinearLayoutCompat layoutBottom, LinearLayoutCompat layoutTop,
      AppCompatTextView tvErrorText, AppCompatTextView tvReplaceTitle,
      AppCompatTextView tvReplaceMessage, AppCompatTextView tvReplaceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReplace = btnReplace;
    this.ivPoint = ivPoint;
    this.ivRight = ivRight;
    this.layoutTop = layoutTop;
    this.tvErrorText = tvErrorText;
    this.tvReplaceMessage = tvReplaceMessage;
    this.tvReplaceText = tvReplaceText;
  }

  @NonNull
  public static ItemProofreadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes DataBindingUtil.getDefaultComponent(), so callers without their own
    // binding component get the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProofreadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.a8t. This deprecated form takes an explicit binding component.
    return ViewDataBinding.<ItemProofreadResultBinding>inflateInternal(inflater, R.layout.a8t, root, attachToRoot, component);
  }

  /**
   * This is abstract because storing the value and requesting a rebind are left to the subclass.
   */
  public abstract void setIsCheck(@Nullable Boolean isCheck);

  @Nullable
  public Boolean getIsCheck() {
    return mIsCheck;
  }
}
