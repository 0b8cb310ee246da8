/*
 * Gives typed access to ten views of the item_identity_result_xiaobai_layout resource: a
 * TitleAView header, an ImageView, two TextViews and several LinearLayout, FrameLayout and
 * RelativeLayout containers. Static inflate methods create the layout and bind methods wrap one
 * that already exists, and each path passes this layout's id to ViewDataBinding, which builds the
 * concrete subclass. That subclass hands every view to the protected constructor, which keeps them
 * in final fields for callers to change directly. No variable is declared, so nothing in this
 * class writes data into the views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

public abstract class ItemIdentityResultXiaobaiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addWord;

  @NonNull
  public final LinearLayout errorReport;

  @NonNull
  public final FrameLayout flDefaultText;

  /**
   * Declared as a RelativeLayout although its name suggests a frame; callers must use
   * RelativeLayout parameters for children they add.
   */
  @NonNull
  public final RelativeLayout flWordArea;

  @NonNull
  public final TitleAView identityDictTvTitle;

  @NonNull
  public final LinearLayout llAddWord;

  @NonNull
  public final LinearLayout mainArea;

  @NonNull
  public final LinearLayout operaArea;

  @NonNull
  public final TextView tvDefaultText;

  @NonNull
  public final TextView tvWord;

  /**
   * The subclass passes views by position; the argument order here must match its call, or fields
   * of the same type, such as the four LinearLayouts, would point at the wrong views without any
   * compile error.
   */
  protected ItemIdentityResultXiaobaiLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addWord, LinearLayout errorReport, FrameLayout flDefaultText,
      RelativeLayout flWordArea, TitleAView identityDictTvTitle, LinearLayout llAddWord,
      LinearLayout mainArea, LinearLayout operaArea, TextView tvDefaultText, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWord = addWord;
    this.errorReport = errorReport;
    this.flDefaultText = flDefaultText;
    this.flWordArea = flWordArea;
    this.identityDictTvTitle = identityDictTvTitle;
    this.llAddWord = llAddWord;
    this.mainArea = mainArea;
    this.operaArea = operaArea;
    this.tvDefaultText = tvDefaultText;
    this.tvWord = tvWord;
  }

  /**
   * Delegates to the component-taking form with DataBindingUtil's default component; with
   * attachToRoot true the inflated view is added to root at once.
   */
  @NonNull
  public static ItemIdentityResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the layout id ties the result to item_identity_result_xiaobai_layout
   * whatever inflater is passed.
   */
  @NonNull
  @Deprecated
  public static ItemIdentityResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_xiaobai_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller decides where the root goes.
   */
  @NonNull
  public static ItemIdentityResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.item_identity_result_xiaobai_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one.
   */
  public static ItemIdentityResultXiaobaiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when view is the root of this layout, because the layout id given here
   * picks the binding class to create.
   */
  @Deprecated
  public static ItemIdentityResultXiaobaiLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIdentityResultXiaobaiLayoutBinding)bind(component, view, R.layout.item_identity_result_xiaobai_layout);
  }
}
