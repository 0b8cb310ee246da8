/*
 * Holds typed references to the views of the activity_buy_success_v10 layout and builds them
 * through static inflate and bind factories. The non-deprecated factories add DataBindingUtil's
 * default component and delegate to deprecated overloads. Those overloads pass
 * R.layout.activity_buy_success_v10 to ViewDataBinding.inflateInternal or to the inherited bind,
 * then cast the result. The view fields are filled only by the protected constructor, which a
 * concrete subclass calls once with views it has already located.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Abstract: callers get instances only through inflate or bind, which cast the ViewDataBinding
 * result to this type, so whatever the helpers build for this layout must extend it.
 */
public abstract class ActivityBuySuccessV10Binding extends ViewDataBinding {
  @NonNull
  public final TextView alreadyAddTv;

  @NonNull
  public final UIButton btnGo;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LinearLayout newBuyResultLl;

  @NonNull
  public final RelativeLayout oldBuyResultLl;

  @NonNull
  public final TextView timeLimitTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final ProgressBar ydProgressbar;

  /**
   * The parameter order is the contract with the subclass; it must pass, for example, the UIButton
   * as btnGo and the ProgressBar as ydProgressbar. _localFieldCount is forwarded unchanged, and
   * ActivityBuySuccessV10BindingImpl passes 0.
   */
  protected ActivityBuySuccessV10Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alreadyAddTv, UIButton btnGo, TextView goodName, RelativeLayout loadingLayout,
      LinearLayout newBuyResultLl, RelativeLayout oldBuyResultLl, TextView timeLimitTv,
      TitleBar titleBar, LinearLayout topArea, ProgressBar ydProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyAddTv = alreadyAddTv;
    this.btnGo = btnGo;
    this.goodName = goodName;
    this.loadingLayout = loadingLayout;
    this.newBuyResultLl = newBuyResultLl;
    this.oldBuyResultLl = oldBuyResultLl;
    this.timeLimitTv = timeLimitTv;
    this.titleBar = titleBar;
    this.topArea = topArea;
    this.ydProgressbar = ydProgressbar;
  }

  @NonNull
  public static ActivityBuySuccessV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root, which may be null,
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuySuccessV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding inflateInternal creates, so the generic result
    // can be returned as this type.
    return ViewDataBinding.<ActivityBuySuccessV10Binding>inflateInternal(inflater, R.layout.activity_buy_success_v10, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuySuccessV10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuySuccessV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root view comes back unattached and
    // without container layout parameters.
    return ViewDataBinding.<ActivityBuySuccessV10Binding>inflateInternal(inflater, R.layout.activity_buy_success_v10, null, false, component);
  }

  @NonNull
  public static ActivityBuySuccessV10Binding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuySuccessV10Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_buy_success_v10; any other view gives a binding for a
    // different layout, or none, and the cast or the caller then fails.
    return (ActivityBuySuccessV10Binding)bind(component, view, R.layout.activity_buy_success_v10);
  }
}
