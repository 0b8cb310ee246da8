/*
 * Gives typed access to the views of R.layout.common_audio_player_v10: an AudioPlayProgressView, a
 * close ImageView, a LinearLayout content area, an AlwaysMarqueeTextView and two TextViews.
 * Callers obtain an instance through the static overloads. The inflate overloads build the tree,
 * and the bind overloads wrap a tree that already exists. Overloads without a component use
 * DataBindingUtil.getDefaultComponent and forward to the deprecated ones that take the component
 * as Object. CommonAudioPlayerV10BindingImpl, shown below, finds the views and supplies them to
 * the protected constructor, which stores each in a final field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.AlwaysMarqueeTextView;
import com.velberia.comui.AudioPlayProgressView;

public abstract class CommonAudioPlayerV10Binding extends ViewDataBinding {
  @NonNull
  public final AudioPlayProgressView audioProgress;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAudioPlayerContentView;

  @NonNull
  public final AlwaysMarqueeTextView tvAudioTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvType;

  /**
   * CommonAudioPlayerV10BindingImpl calls this with 0 for _localFieldCount and with views taken
   * from its bindings array. The argument order here is not slot order: audioProgress comes first
   * but sits in slot 2.
   */
  protected CommonAudioPlayerV10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AudioPlayProgressView audioProgress, ImageView ivClose,
      LinearLayout llAudioPlayerContentView, AlwaysMarqueeTextView tvAudioTitle,
      TextView tvProgress, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioProgress = audioProgress;
    this.ivClose = ivClose;
    this.llAudioPlayerContentView = llAudioPlayerContentView;
    this.tvAudioTitle = tvAudioTitle;
    this.tvProgress = tvProgress;
    this.tvType = tvType;
  }

  @NonNull
  public static CommonAudioPlayerV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null and is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CommonAudioPlayerV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only provides layout
    // params for the top view.
    return ViewDataBinding.<CommonAudioPlayerV10Binding>inflateInternal(inflater, R.layout.common_audio_player_v10, root, attachToRoot, component);
  }

  @NonNull
  public static CommonAudioPlayerV10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static CommonAudioPlayerV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller receives a detached root whose XML layout
    // attributes are not yet applied.
    return ViewDataBinding.<CommonAudioPlayerV10Binding>inflateInternal(inflater, R.layout.common_audio_player_v10, null, false, component);
  }

  public static CommonAudioPlayerV10Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static CommonAudioPlayerV10Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for an already inflated tree, and the cast narrows
    // the result to this type.
    return (CommonAudioPlayerV10Binding)bind(component, view, R.layout.common_audio_player_v10);
  }
}
