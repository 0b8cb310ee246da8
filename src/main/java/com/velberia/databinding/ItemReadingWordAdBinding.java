/*
 * Exposes the avatar image and message text of the item_reading_word_ad layout as typed fields and
 * holds one bindable boolean. setIsAd is left to a subclass, while getIsAd returns the stored
 * flag. The static inflate and bind overloads all resolve that layout id through ViewDataBinding,
 * and those without a component argument supply DataBindingUtil's default one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemReadingWordAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdAvatar;

  @NonNull
  public final TextView tvMessage;

  /**
   * Being a primitive, it reads false until setIsAd stores a value.
   */
  @Bindable
  protected boolean mIsAd;

  /**
   * The subclass passes the two views it located in the inflated layout.
   */
  protected ItemReadingWordAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdAvatar, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdAvatar = ivAdAvatar;
    this.tvMessage = tvMessage;
  }

  /**
   * A subclass must store the flag in mIsAd so that getIsAd reflects it.
   */
  public abstract void setIsAd(boolean isAd);

  public boolean getIsAd() {
    return mIsAd;
  }

  @NonNull
  public static ItemReadingWordAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent as in LayoutInflater.inflate, and the view is attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemReadingWordAdBinding>inflateInternal(inflater, R.layout.item_reading_word_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemReadingWordAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemReadingWordAdBinding>inflateInternal(inflater, R.layout.item_reading_word_ad, null, false, component);
  }

  public static ItemReadingWordAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemReadingWordAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from item_reading_word_ad.
    return (ItemReadingWordAdBinding)bind(component, view, R.layout.item_reading_word_ad);
  }
}
