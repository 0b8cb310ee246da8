package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a9p; each view field is a view with an id in that layout.
 */
public abstract class ItemSentenCardBinding extends ViewDataBinding {
  /**
   * All eleven view fields are final and filled once from the subclass's slots 1 to 11.
   */
  @NonNull
  public final FrameLayout flCn;

  @NonNull
  public final FrameLayout flEn;

  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final LinearLayout llSpeak;

  @NonNull
  public final LinearLayout llVoiceMid;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMidEmpty;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvTopEmpty;

  @NonNull
  public final TextView tvTrans;

  /**
   * The view arguments match bindings slots 1 to 11 of ItemSentenCardBindingImpl in order. Several
   * share a type, so a swap would still compile and bind the wrong view.
   */
  protected ItemSentenCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCn, FrameLayout flEn, ImageButton ivPlay, LinearLayout llSpeak,
      LinearLayout llVoiceMid, TextView tvCount, TextView tvMidEmpty, TextView tvPlay,
      TextView tvSentence, TextView tvTopEmpty, TextView tvTrans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCn = flCn;
    this.flEn = flEn;
    this.ivPlay = ivPlay;
    this.llSpeak = llSpeak;
    this.llVoiceMid = llVoiceMid;
    this.tvCount = tvCount;
    this.tvMidEmpty = tvMidEmpty;
    this.tvPlay = tvPlay;
    this.tvSentence = tvSentence;
    this.tvTopEmpty = tvTopEmpty;
    this.tvTrans = tvTrans;
  }

  /**
   * root supplies layout params whether or not attachToRoot is true. Only true adds the view to
   * it.
   */
  @NonNull
  public static ItemSentenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is passed through.
    return ViewDataBinding.<ItemSentenCardBinding>inflateInternal(inflater, R.layout.a9p, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is returned detached.
   */
  @NonNull
  public static ItemSentenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent keeps the inflated view detached.
    return ViewDataBinding.<ItemSentenCardBinding>inflateInternal(inflater, R.layout.a9p, null, false, component);
  }

  @NonNull
  public static ItemSentenCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when view is the root of an a9p layout.
   */
  @NonNull
  @Deprecated
  public static ItemSentenCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9p.
    return (ItemSentenCardBinding)bind(component, view, R.layout.a9p);
  }
}
