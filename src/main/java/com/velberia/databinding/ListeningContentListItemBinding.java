/*
 * Binding for the listening_content_list_item row. It keeps final references to the row's
 * play/pause image, two text views, a LinearLayout and a time label. It also declares two bindable
 * variables, a plain selection flag and an ObservableBoolean playing flag, and leaves their
 * setters abstract for a concrete subclass. Each overload without a component argument adds
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload, so only the
 * deprecated overloads call the library with this layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class ListeningContentListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemPlayPause;

  @NonNull
  public final HyperLinkTextView listeningContentItemEn;

  @NonNull
  public final TextView listeningContentItemZh;

  @NonNull
  public final LinearLayout llLrcJump;

  @NonNull
  public final TextView tvItemTime;

  @Bindable
  protected boolean mIsSelected;

  @Bindable
  protected ObservableBoolean mIsPlaying;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields this binding
   * watches. The view arguments are stored in public finals so callers reach each view without
   * looking it up by id.
   */
  protected ListeningContentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemPlayPause, HyperLinkTextView listeningContentItemEn,
      TextView listeningContentItemZh, LinearLayout llLrcJump, TextView tvItemTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemPlayPause = ivItemPlayPause;
    this.listeningContentItemEn = listeningContentItemEn;
    this.listeningContentItemZh = listeningContentItemZh;
    this.llLrcJump = llLrcJump;
    this.tvItemTime = tvItemTime;
  }

  public abstract void setIsSelected(boolean isSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

  @Nullable
  public ObservableBoolean getIsPlaying() {
    return mIsPlaying;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it; with true the view is added to root.
   */
  @NonNull
  public static ListeningContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListeningContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListeningContentListItemBinding>inflateInternal(inflater, R.layout.listening_content_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the row gets no layout parameters until
   * it is added to a parent.
   */
  @NonNull
  public static ListeningContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListeningContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListeningContentListItemBinding>inflateInternal(inflater, R.layout.listening_content_list_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this row layout; the cast in the two-argument form assumes
   * the view came from listening_content_list_item.
   */
  public static ListeningContentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListeningContentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListeningContentListItemBinding)bind(component, view, R.layout.listening_content_list_item);
  }
}
