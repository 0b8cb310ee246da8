package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel;

/**
 * Binding for R.layout.a92; each view field is a view with an id in that layout.
 */
public abstract class ItemReadDetailThinkingTitleLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views mapped by id. The field is final, so it keeps
   * pointing at the view from that inflation.
   */
  @NonNull
  public final TextView btnReadDetailItemThinkTitleShowAnswer;

  /**
   * Read back by getModel. Only the concrete binding's setModel writes it, and that call also
   * schedules a rebind.
   */
  @Bindable
  protected ReadDetailThinkingTitleModel mModel;

  protected ItemReadDetailThinkingTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnReadDetailItemThinkTitleShowAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReadDetailItemThinkTitleShowAnswer = btnReadDetailItemThinkTitleShowAnswer;
  }

  /**
   * The concrete binding implements this by storing the model, marking it dirty and requesting a
   * rebind.
   */
  public abstract void setModel(@Nullable ReadDetailThinkingTitleModel model);

  @Nullable
  public ReadDetailThinkingTitleModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemReadDetailThinkingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailThinkingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemReadDetailThinkingTitleLayoutBinding>inflateInternal(inflater, R.layout.a92, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadDetailThinkingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailThinkingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params until it is added somewhere.
    return ViewDataBinding.<ItemReadDetailThinkingTitleLayoutBinding>inflateInternal(inflater, R.layout.a92, null, false, component);
  }

  @NonNull
  public static ItemReadDetailThinkingTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadDetailThinkingTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a92.
    return (ItemReadDetailThinkingTitleLayoutBinding)bind(component, view, R.layout.a92);
  }
}
