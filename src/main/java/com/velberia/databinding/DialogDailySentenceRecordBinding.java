/*
 * Exposes six views of dialog_daily_sentence_record as typed final fields, including a
 * CommonRecordView and a HyperLinkTextView from the app's own packages. The inflate overloads
 * create the layout and its binding in one step, while the bind overloads wrap a tree already
 * inflated from that layout. Every overload lacking a component argument passes DataBindingUtil's
 * default component to a deprecated overload that does the work. A subclass fills the fields once,
 * in its constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.audio_comment.view.CommonRecordView;
import com.velberia.comui.HyperLinkTextView;

public abstract class DialogDailySentenceRecordBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecordView commonRecordView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  @NonNull
  public final View viewPlaceholder;

  /**
   * Parameter order is fixed and must match the casts the concrete subclass makes from its mapped
   * view array; swapping two same-typed views, such as the two ImageViews, would compile but wire
   * the wrong view.
   */
  protected DialogDailySentenceRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonRecordView commonRecordView, ImageView ivClose, ImageView ivSpeak,
      TextView tvCn, HyperLinkTextView tvEn, View viewPlaceholder) {
    // The parent keeps the root and the count of observed fields before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonRecordView = commonRecordView;
    this.ivClose = ivClose;
    this.ivSpeak = ivSpeak;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
    this.viewPlaceholder = viewPlaceholder;
  }

  @NonNull
  public static DialogDailySentenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root argument supplies layout parameters; the tree joins root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySentenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_daily_sentence_record and returns the binding built for its
    // root.
    return ViewDataBinding.<DialogDailySentenceRecordBinding>inflateInternal(inflater, R.layout.dialog_daily_sentence_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDailySentenceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySentenceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the root in a
    // container itself.
    return ViewDataBinding.<DialogDailySentenceRecordBinding>inflateInternal(inflater, R.layout.dialog_daily_sentence_record, null, false, component);
  }

  public static DialogDailySentenceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDailySentenceRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from dialog_daily_sentence_record, because the
    // binding is chosen by that layout id.
    return (DialogDailySentenceRecordBinding)bind(component, view, R.layout.dialog_daily_sentence_record);
  }
}
