/*
 * Gives typed access to the views of the activity_logout_account layout: a title bar, three text
 * views and an agree button. Callers get an instance from inflate, which builds the layout from
 * scratch, or from bind, which wraps a view tree already inflated from that layout. Both routes go
 * through ViewDataBinding, which creates the concrete subclass and passes the views it found to
 * the protected constructor. The fields are final and set once there, so each one keeps pointing
 * at the same view object for as long as the binding lives.
 */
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityLogoutAccountBinding extends ViewDataBinding {
  @NonNull
  public final UIButton agreeBtn;

  @NonNull
  public final TextView numTextView1;

  @NonNull
  public final TextView numTextView2;

  @NonNull
  public final TextView numTextView3;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The views arrive already located by the subclass. _localFieldCount tells the base class how
   * many observable fields it tracks; ActivityLogoutAccountBindingImpl passes 0.
   */
  protected ActivityLogoutAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton agreeBtn, TextView numTextView1, TextView numTextView2, TextView numTextView3,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.numTextView1 = numTextView1;
    this.numTextView2 = numTextView2;
    this.numTextView3 = numTextView3;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogoutAccountBinding>inflateInternal(inflater, R.layout.activity_logout_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned detached, and the
    // caller must add it to a window or container itself.
    return ViewDataBinding.<ActivityLogoutAccountBinding>inflateInternal(inflater, R.layout.activity_logout_account, null, false, component);
  }

  public static ActivityLogoutAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view by the activity_logout_account layout id. The cast relies
    // on the view having been inflated from that layout.
    return (ActivityLogoutAccountBinding)bind(component, view, R.layout.activity_logout_account);
  }
}
