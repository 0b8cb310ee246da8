package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.item_main_page_input_edit_v11; each view field is a view with an id in that layout.
 */
public abstract class ItemMainPageInputEditV11Binding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views with ids llCamera, llSpeech and rlBigFakeInput.
   */
  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llSpeech;

  @NonNull
  public final RelativeLayout rlBigFakeInput;

  /**
   * _localFieldCount is passed straight to the base class as the number of watched observable
   * fields.
   */
  protected ItemMainPageInputEditV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCamera, LinearLayout llSpeech,
      RelativeLayout rlBigFakeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCamera = llCamera;
    this.llSpeech = llSpeech;
    this.rlBigFakeInput = rlBigFakeInput;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the view is also
   * added to root.
   */
  @NonNull
  public static ItemMainPageInputEditV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageInputEditV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageInputEditV11Binding>inflateInternal(inflater, R.layout.item_main_page_input_edit_v11, root, attachToRoot, component);
  }

  /**
   * Passes a null root. The view comes back detached, with no parent layout parameters.
   */
  @NonNull
  public static ItemMainPageInputEditV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageInputEditV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageInputEditV11Binding>inflateInternal(inflater, R.layout.item_main_page_input_edit_v11, null, false, component);
  }

  /**
   * The view must be the root of an item_main_page_input_edit_v11 layout.
   */
  @NonNull
  public static ItemMainPageInputEditV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageInputEditV11Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_main_page_input_edit_v11.
    return (ItemMainPageInputEditV11Binding)bind(component, view, R.layout.item_main_page_input_edit_v11);
  }
}
