package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a9s; each view field is a view with an id in that layout.
 */
public abstract class ItemSentenceFollowBinding extends ViewDataBinding {
  /**
   * Non-null only while a9s keeps a view with this id.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvScore;

  /**
   * The subclass passes views in slot order, and they stay fixed for the binding's lifetime.
   * _localFieldCount is how many observable fields it tracks.
   */
  protected ItemSentenceFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, RelativeLayout rlBg, TextView tvScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.rlBg = rlBg;
    this.tvScore = tvScore;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static ItemSentenceFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSentenceFollowBinding>inflateInternal(inflater, R.layout.a9s, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the view stays unattached and its root layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ItemSentenceFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSentenceFollowBinding>inflateInternal(inflater, R.layout.a9s, null, false, component);
  }

  /**
   * view must already be the root of an a9s inflation. Its existing views are mapped in place, not
   * inflated again.
   */
  @NonNull
  public static ItemSentenceFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9s.
    return (ItemSentenceFollowBinding)bind(component, view, R.layout.a9s);
  }
}
