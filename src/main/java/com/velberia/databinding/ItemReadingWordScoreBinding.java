/*
 * Gives typed access to the item_reading_word_score layout: an avatar image, an AppCompat image
 * view named ivSpeak, and a score text view, each held in a final non-null field. Creation always
 * goes through ViewDataBinding. Inflate builds a fresh view tree from the layout resource, and
 * bind attaches to a tree already inflated from it. The short overloads delegate to the long ones
 * with the default binding component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemReadingWordScoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final TextView tvScore;

  /**
   * Protected, so only subclasses construct it. _root becomes the view returned by getRoot(), and
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ItemReadingWordScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, AppCompatImageView ivSpeak, TextView tvScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivSpeak = ivSpeak;
    this.tvScore = tvScore;
  }

  @NonNull
  public static ItemReadingWordScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordScoreBinding>inflateInternal(inflater, R.layout.item_reading_word_score, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the layout's root element do not
    // become LayoutParams until the view is added to a container.
    return ViewDataBinding.<ItemReadingWordScoreBinding>inflateInternal(inflater, R.layout.item_reading_word_score, null, false, component);
  }

  public static ItemReadingWordScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, hence the cast to this layout's
    // class.
    return (ItemReadingWordScoreBinding)bind(component, view, R.layout.item_reading_word_score);
  }
}
