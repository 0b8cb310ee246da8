/*
 * Base type for a new-word dictionary list item. Only the image view is kept as a field; the other
 * views passed to the constructor are not stored. The static inflate methods create the concrete
 * binding from one layout resource, using either the default binding component or one the caller
 * supplies.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class AuthorityForNewWordDictItemLayoutListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView image;

  /**
   * Of the seven views passed in, only image is stored.
   */
  protected AuthorityForNewWordDictItemLayoutListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageFlag, AppCompatTextView label,
      AppCompatImageView image, TextView status, RelativeLayout statusContainer,
      UIButton uploadWords, TextView uploadingStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static AuthorityForNewWordDictItemLayoutListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is taken from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthorityForNewWordDictItemLayoutListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout is inflated and bound in one step; whether the view is attached to root follows
    // attachToRoot.
    return ViewDataBinding.<AuthorityForNewWordDictItemLayoutListBinding>inflateInternal(inflater, R.layout.gz, root, attachToRoot, component);
  }
}
