/*
 * Typed handle for the item_main_page_recent_learning layout, holding five views: the root
 * StylableRelativeLayoutWithLine newRecent, two images, a plain line view and an
 * AnimationFrameLayout. The subclass fills these final fields once in its constructor, from the
 * array of mapped views. The static inflate and bind overloads without a component use
 * DataBindingUtil's default one and forward to the deprecated overloads, which pass the layout
 * resource to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.comui.weiget.AnimationFrameLayout;

public abstract class ItemMainPageRecentLearningBinding extends ViewDataBinding {
  @NonNull
  public final AnimationFrameLayout animationLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRecentLearn;

  @NonNull
  public final View line;

  /**
   * Receives slot 0 of the mapped views, which is the root of the layout.
   */
  @NonNull
  public final StylableRelativeLayoutWithLine newRecent;

  protected ItemMainPageRecentLearningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnimationFrameLayout animationLayout, ImageView ivClose,
      ImageView ivRecentLearn, View line, StylableRelativeLayoutWithLine newRecent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationLayout = animationLayout;
    this.ivClose = ivClose;
    this.ivRecentLearn = ivRecentLearn;
    this.line = line;
    this.newRecent = newRecent;
  }

  @NonNull
  public static ItemMainPageRecentLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRecentLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater: the view joins root only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemMainPageRecentLearningBinding>inflateInternal(inflater, R.layout.item_main_page_recent_learning, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRecentLearningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRecentLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root of the returned binding is detached.
    return ViewDataBinding.<ItemMainPageRecentLearningBinding>inflateInternal(inflater, R.layout.item_main_page_recent_learning, null, false, component);
  }

  public static ItemMainPageRecentLearningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRecentLearningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the binding the library returns is cast to
    // this type.
    return (ItemMainPageRecentLearningBinding)bind(component, view, R.layout.item_main_page_recent_learning);
  }
}
