/*
 * Exposes fourteen views of fragment_new_translate_result_base as final fields, including an
 * AppBarLayout, a TabLayout, a RecyclerView, a HyperLinkTextView, TextViews, LinearLayouts and
 * RelativeLayouts. The static inflate and bind methods choose a parent and a DataBindingComponent,
 * then hand off to ViewDataBinding with this layout id. As a result every path yields the same set
 * of fields, filled from one layout. No bindable variables are declared, so whoever holds the
 * binding must push content into the views.
 */
package com.velberia.databinding;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class FragmentNewTranslateResultBaseBinding extends ViewDataBinding {
  /**
   * Comes from the Material components library, as does xiaobaiTabLayout.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView changeStateIm;

  /**
   * Declared with a project view type, whereas currentWord and tags are plain TextViews.
   */
  @NonNull
  public final HyperLinkTextView chineseView;

  @NonNull
  public final TextView currentWord;

  @NonNull
  public final LinearLayout llResultIconBar;

  @NonNull
  public final LinearLayout llSpeakPractice;

  /**
   * Shares its field name with the practical layout binding, but it is a separate view in a
   * different layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout symbolArea;

  @NonNull
  public final LinearLayout symbolSubArea;

  @NonNull
  public final TextView tags;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout topWordArea;

  @NonNull
  public final TabLayout xiaobaiTabLayout;

  @NonNull
  public final RelativeLayout xiaobaiTabRl;

  /**
   * Several parameters share a type, namely five LinearLayouts, two RelativeLayouts and two
   * TextViews. Swapping two of them therefore still compiles but assigns the wrong view to a
   * field.
   */
  protected FragmentNewTranslateResultBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageView changeStateIm,
      HyperLinkTextView chineseView, TextView currentWord, LinearLayout llResultIconBar,
      LinearLayout llSpeakPractice, RecyclerView recyclerView, RelativeLayout symbolArea,
      LinearLayout symbolSubArea, TextView tags, LinearLayout topView, LinearLayout topWordArea,
      TabLayout xiaobaiTabLayout, RelativeLayout xiaobaiTabRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.changeStateIm = changeStateIm;
    this.chineseView = chineseView;
    this.currentWord = currentWord;
    this.llResultIconBar = llResultIconBar;
    this.llSpeakPractice = llSpeakPractice;
    this.recyclerView = recyclerView;
    this.symbolArea = symbolArea;
    this.symbolSubArea = symbolSubArea;
    this.tags = tags;
    this.topView = topView;
    this.topWordArea = topWordArea;
    this.xiaobaiTabLayout = xiaobaiTabLayout;
    this.xiaobaiTabRl = xiaobaiTabRl;
  }

  @NonNull
  public static FragmentNewTranslateResultBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTranslateResultBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewTranslateResultBaseBinding>inflateInternal(inflater, R.layout.fragment_new_translate_result_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewTranslateResultBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTranslateResultBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<FragmentNewTranslateResultBaseBinding>inflateInternal(inflater, R.layout.fragment_new_translate_result_base, null, false, component);
  }

  public static FragmentNewTranslateResultBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewTranslateResultBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base result and holds only for the root of this layout.
    return (FragmentNewTranslateResultBaseBinding)bind(component, view, R.layout.fragment_new_translate_result_base);
  }
}
