/*
 * Holds references to the thirteen views of the new_feed_back_activity layout. Among them are two
 * EditText inputs, two UIButton views, a RecyclerView and a NestedScrollView. Static factories
 * inflate that layout or bind to an existing view of it. Factories without a component use
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that give the layout
 * id to ViewDataBinding. The resulting concrete binding passes the views to the protected
 * constructor, which stores each one in a final field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04;
import com.velberia.ciba.ui.library.theme.widget.title.TitleB01View;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class NewFeedBackActivityBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnLookMyFeed;

  @NonNull
  public final LinearLayout contatLl;

  /**
   * feedBackContactTv and feedBackContantTv are two separate EditText fields whose names differ by
   * one letter, so check which view a change is meant for.
   */
  @NonNull
  public final EditText feedBackContactTv;

  @NonNull
  public final EditText feedBackContantTv;

  /**
   * feedBackModelTv and feedBackStyleTv share the List1LA04 type; only the layout decides which
   * view each one refers to.
   */
  @NonNull
  public final List1LA04 feedBackModelTv;

  /**
   * Typed as RelativeLayout despite its suffix.
   */
  @NonNull
  public final RelativeLayout feedBackResultLl;

  @NonNull
  public final List1LA04 feedBackStyleTv;

  /**
   * Typed as NestedScrollView, so code that reaches this field gets the scrolling container rather
   * than a layout of the type its suffix suggests.
   */
  @NonNull
  public final NestedScrollView feedBackSubmitRl;

  @NonNull
  public final TitleB01View imageCountTv;

  /**
   * inc is a TitleBar instance held like any other view; the field name gives no more than that.
   */
  @NonNull
  public final TitleBar inc;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final UIButton submitBtn;

  @NonNull
  public final TextView tipsTv;

  protected NewFeedBackActivityBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull UIButton btnLookMyFeed, @NonNull LinearLayout contatLl,
      @NonNull EditText feedBackContactTv, @NonNull EditText feedBackContantTv,
      @NonNull List1LA04 feedBackModelTv, @NonNull RelativeLayout feedBackResultLl,
      @NonNull List1LA04 feedBackStyleTv, @NonNull NestedScrollView feedBackSubmitRl,
      @NonNull TitleB01View imageCountTv, @NonNull TitleBar inc, @NonNull RecyclerView rvImage,
      @NonNull UIButton submitBtn, @NonNull TextView tipsTv) {
    // Fields are assigned only after the base constructor has recorded the component and root, and
    // each is final, so the references cannot change after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLookMyFeed = btnLookMyFeed;
    this.contatLl = contatLl;
    this.feedBackContactTv = feedBackContactTv;
    this.feedBackContantTv = feedBackContantTv;
    this.feedBackModelTv = feedBackModelTv;
    this.feedBackResultLl = feedBackResultLl;
    this.feedBackStyleTv = feedBackStyleTv;
    this.feedBackSubmitRl = feedBackSubmitRl;
    this.imageCountTv = imageCountTv;
    this.inc = inc;
    this.rvImage = rvImage;
    this.submitBtn = submitBtn;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public static NewFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root immediately; with false, a non-null root
    // only lends layout parameters.
    return ViewDataBinding.<NewFeedBackActivityBinding>inflateInternal(inflater, R.layout.new_feed_back_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NewFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller is responsible for placing the returned root view
    // in a container.
    return ViewDataBinding.<NewFeedBackActivityBinding>inflateInternal(inflater, R.layout.new_feed_back_activity, null, false, component);
  }

  public static NewFeedBackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewFeedBackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base lookup which binding class to build, and the cast holds only
    // for a view inflated from new_feed_back_activity.
    return (NewFeedBackActivityBinding)bind(component, view, R.layout.new_feed_back_activity);
  }
}
