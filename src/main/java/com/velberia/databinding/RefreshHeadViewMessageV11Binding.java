/*
 * Holds typed references to the views of the refresh_head_view_message_v11 layout, plus one
 * bindable ObservableBoolean that the layout can read. The views are a header image, a progress
 * bar, a success image and several text and container views. Callers get an instance from the
 * static inflate or bind methods, which all give the same layout id to the data binding library.
 * The library builds the binding and passes the located views to the constructor. A concrete
 * subclass's setIsFinish stores the flag in mIsFinish, and getIsFinish reads it back.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class RefreshHeadViewMessageV11Binding extends ViewDataBinding {
  @NonNull
  public final ImageView headViewImage;

  @NonNull
  public final ProgressBar headViewProgressbar;

  @NonNull
  public final ImageView headViewSuccess;

  @NonNull
  public final TextView headViewTextview;

  @NonNull
  public final RelativeLayout headerContent;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LinearLayout ydHeaderText;

  @Bindable
  protected ObservableBoolean mIsFinish;

  /**
   * The library's binding factory calls this with the root view and the located child views, and
   * each is stored unchanged in its final field.
   */
  protected RefreshHeadViewMessageV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView headViewImage, ProgressBar headViewProgressbar,
      ImageView headViewSuccess, TextView headViewTextview, RelativeLayout headerContent,
      TextView refreshText, LinearLayout ydHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headViewImage = headViewImage;
    this.headViewProgressbar = headViewProgressbar;
    this.headViewSuccess = headViewSuccess;
    this.headViewTextview = headViewTextview;
    this.headerContent = headerContent;
    this.refreshText = refreshText;
    this.ydHeaderText = ydHeaderText;
  }

  /**
   * Abstract because storing the value and notifying the layout are left to the concrete binding
   * class.
   */
  public abstract void setIsFinish(@Nullable ObservableBoolean isFinish);

  @Nullable
  public ObservableBoolean getIsFinish() {
    return mIsFinish;
  }

  @NonNull
  public static RefreshHeadViewMessageV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; the layout id is
    // applied in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefreshHeadViewMessageV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefreshHeadViewMessageV11Binding>inflateInternal(inflater, R.layout.refresh_head_view_message_v11, root, attachToRoot, component);
  }

  @NonNull
  public static RefreshHeadViewMessageV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefreshHeadViewMessageV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view belongs to no parent
    // and the caller must add it somewhere.
    return ViewDataBinding.<RefreshHeadViewMessageV11Binding>inflateInternal(inflater, R.layout.refresh_head_view_message_v11, null, false, component);
  }

  @NonNull
  public static RefreshHeadViewMessageV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefreshHeadViewMessageV11Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout; the cast is needed because the library method returns
    // the general ViewDataBinding type.
    return (RefreshHeadViewMessageV11Binding)bind(component, view, R.layout.refresh_head_view_message_v11);
  }
}
