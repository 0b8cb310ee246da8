/*
 * Exposes the word result reading layout through an abstract binding whose record view, media list
 * and title bar are final fields, each set once by a subclass constructor. Static inflate
 * overloads build the view tree from the layout resource and return its binding. The bind
 * overloads wrap a view that already exists. Each overload without a component argument fills in
 * DataBindingUtil's default component and forwards to the deprecated form that takes one
 * explicitly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evromex.media.ui.recyclerview.MediaRecyclerView;
import com.velberia.R;
import com.velberia.audio_comment.view.ReadingRecordView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityWordResultReadingBinding extends ViewDataBinding {
  public final ReadingRecordView readingRecordView;

  public final MediaRecyclerView recyclerView;

  public final TitleBar titleBar;

  protected ActivityWordResultReadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ReadingRecordView readingRecordView, MediaRecyclerView recyclerView,
      TitleBar titleBar) {
    // _localFieldCount tells the base class how many observable fields it must track; the Impl
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.readingRecordView = readingRecordView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWordResultReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the new root is added to parent; when false, parent only
    // supplies layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordResultReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordResultReadingBinding>inflateInternal(inflater, R.layout.activity_word_result_reading, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityWordResultReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordResultReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return ViewDataBinding.<ActivityWordResultReadingBinding>inflateInternal(inflater, R.layout.activity_word_result_reading, null, false, component);
  }

  @NonNull
  public static ActivityWordResultReadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordResultReadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of R.layout.activity_word_result_reading; the binding found for
    // that layout id is cast to this type.
    return (ActivityWordResultReadingBinding)bind(component, view, R.layout.activity_word_result_reading);
  }
}
