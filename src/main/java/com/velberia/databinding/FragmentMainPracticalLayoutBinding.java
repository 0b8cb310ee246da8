/*
 * Gives typed access to three views of the fragment_main_practical_layout layout: an ErrorPage, a
 * plain View and a RecyclerView. Instances come either from inflating that layout or from binding
 * a view that is already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the same layout id, and both bind overloads end in ViewDataBinding.bind, so the library,
 * not this class, chooses the concrete binding type. The view fields are final and set once in the
 * constructor, so callers can read them after construction but can never reassign them.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

public abstract class FragmentMainPracticalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ErrorPage errorPage;

  @NonNull
  public final View noNetLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected FragmentMainPracticalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorPage errorPage, View noNetLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorPage = errorPage;
    this.noNetLayout = noNetLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMainPracticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default DataBindingComponent, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPracticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainPracticalLayoutBinding>inflateInternal(inflater, R.layout.fragment_main_practical_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainPracticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPracticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainPracticalLayoutBinding>inflateInternal(inflater, R.layout.fragment_main_practical_layout, null, false, component);
  }

  public static FragmentMainPracticalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainPracticalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast narrows it, and the cast holds only
    // when the view is the root of this layout.
    return (FragmentMainPracticalLayoutBinding)bind(component, view, R.layout.fragment_main_practical_layout);
  }
}
