/*
 * Gives typed access to the my_scholarship_header layout's myScholarshipNum text view and its
 * viewNoDataAlert RelativeLayout, and provides static inflate and bind factories. Each factory
 * hands the layout id to the data binding library, which builds the concrete subclass and passes
 * the two views to the protected constructor. No bindable variable exists, so callers set the text
 * and the alert's visibility on the views themselves.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class MyScholarshipHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView myScholarshipNum;

  @NonNull
  public final RelativeLayout viewNoDataAlert;

  protected MyScholarshipHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myScholarshipNum, RelativeLayout viewNoDataAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myScholarshipNum = myScholarshipNum;
    this.viewNoDataAlert = viewNoDataAlert;
  }

  @NonNull
  public static MyScholarshipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters
    // and the caller still adds the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyScholarshipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_scholarship_header, root, attachToRoot, component);
  }

  @NonNull
  public static MyScholarshipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyScholarshipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parentless form returns a detached root without container layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_scholarship_header, null, false, component);
  }

  public static MyScholarshipHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyScholarshipHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library building the binding for my_scholarship_header, the id passed
    // here.
    return (MyScholarshipHeaderBinding)bind(component, view, R.layout.my_scholarship_header);
  }
}
