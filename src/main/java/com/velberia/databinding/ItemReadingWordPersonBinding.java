/*
 * Binds the item_reading_word_person layout to an object whose public final fields expose its
 * avatar container and two text views. Every entry point goes through ViewDataBinding. The inflate
 * overloads build the layout through inflateInternal, and bind wraps a view already inflated from
 * that layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated counterparts.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemReadingWordPersonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTop;

  /**
   * Only a subclass can call this, and it must pass the three views it resolved from the tree. The
   * fields are final, so the same view objects stay in place for the whole life of the binding.
   */
  protected ItemReadingWordPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutAvatar, TextView tvScore, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAvatar = layoutAvatar;
    this.tvScore = tvScore;
    this.tvTop = tvTop;
  }

  @NonNull
  public static ItemReadingWordPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view wherever it belongs.
    return ViewDataBinding.<ItemReadingWordPersonBinding>inflateInternal(inflater, R.layout.item_reading_word_person, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordPersonBinding>inflateInternal(inflater, R.layout.item_reading_word_person, null, false, component);
  }

  public static ItemReadingWordPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordPersonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReadingWordPersonBinding)bind(component, view, R.layout.item_reading_word_person);
  }
}
