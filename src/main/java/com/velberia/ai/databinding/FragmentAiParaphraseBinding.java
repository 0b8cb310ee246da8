package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;

/**
 * Binding for R.layout.vh; each view field is a view with an id in that layout.
 */
public abstract class FragmentAiParaphraseBinding extends ViewDataBinding {
  /**
   * alertNetworkBtn is a StylableButton. The view at that id in vh must be that class or a
   * subclass, or the cast in the Impl throws.
   */
  @NonNull
  public final StylableButton alertNetworkBtn;

  @NonNull
  public final TextView btNoData;

  @NonNull
  public final TextView currentWord;

  @NonNull
  public final ImageView ivAddWord;

  @NonNull
  public final LinearLayout llAddWord;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final LinearLayout llSpeakPractice;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlChangeTags;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvAddWord;

  @NonNull
  public final TabLayout xiaobaiTabLayout;

  /**
   * Argument order is the slot order 1 to 14 from FragmentAiParaphraseBindingImpl. Five
   * LinearLayout arguments sit in a row, llAddWord to llTags, so a swap among them compiles but
   * binds the wrong view.
   */
  protected FragmentAiParaphraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StylableButton alertNetworkBtn, TextView btNoData, TextView currentWord, ImageView ivAddWord,
      LinearLayout llAddWord, LinearLayout llNoData, LinearLayout llNoNet,
      LinearLayout llSpeakPractice, LinearLayout llTags, RecyclerView recyclerView,
      RelativeLayout rlChangeTags, LinearLayout topView, TextView tvAddWord,
      TabLayout xiaobaiTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertNetworkBtn = alertNetworkBtn;
    this.btNoData = btNoData;
    this.currentWord = currentWord;
    this.ivAddWord = ivAddWord;
    this.llAddWord = llAddWord;
    this.llNoData = llNoData;
    this.llNoNet = llNoNet;
    this.llSpeakPractice = llSpeakPractice;
    this.llTags = llTags;
    this.recyclerView = recyclerView;
    this.rlChangeTags = rlChangeTags;
    this.topView = topView;
    this.tvAddWord = tvAddWord;
    this.xiaobaiTabLayout = xiaobaiTabLayout;
  }

  /**
   * A non-null root with attachToRoot false only lends layout params. With true, the inflated view
   * is also added to root.
   */
  @NonNull
  public static FragmentAiParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiParaphraseBinding>inflateInternal(inflater, R.layout.vh, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout root are ignored until the view
   * is added somewhere.
   */
  @NonNull
  public static FragmentAiParaphraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiParaphraseBinding>inflateInternal(inflater, R.layout.vh, null, false, component);
  }

  /**
   * Wraps a view already inflated from vh, using the default component.
   */
  @NonNull
  public static FragmentAiParaphraseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiParaphraseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vh.
    return (FragmentAiParaphraseBinding)bind(component, view, R.layout.vh);
  }
}
