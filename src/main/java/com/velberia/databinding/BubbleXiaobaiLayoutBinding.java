/*
 * Declares the typed view holder for bubble_xiaobai_layout, exposing eleven view references that
 * are set once in the constructor. Callers get an instance through the static inflate or bind
 * factories. The overloads without a component argument supply DataBindingUtil's default component
 * and delegate to the deprecated ones, which pass the layout id to the ViewDataBinding library.
 * The library creates the concrete subclass, which finds the views in the inflated tree and hands
 * them to the constructor here.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BubbleXiaobaiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addWord;

  @NonNull
  public final ImageView bubbleArrow;

  @NonNull
  public final ImageView bubbleArrowTurn;

  @NonNull
  public final TextView bubbleNoResult;

  @NonNull
  public final TextView bubbleWord;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout shiyiContent;

  /**
   * Typed as plain View, so whatever widget the layout uses for this id can be stored without a
   * narrower cast.
   */
  @NonNull
  public final View spitLine;

  @NonNull
  public final Button wholeExplain;

  @NonNull
  public final LinearLayout wordResultMainView;

  /**
   * Parameter order must match the order in which the concrete subclass passes its cast views;
   * swapping two parameters of the same type, such as bubbleArrow and bubbleArrowTurn, would still
   * compile but bind the wrong view.
   */
  protected BubbleXiaobaiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addWord, ImageView bubbleArrow, ImageView bubbleArrowTurn, TextView bubbleNoResult,
      TextView bubbleWord, ImageView loadingImage, RelativeLayout main, LinearLayout shiyiContent,
      View spitLine, Button wholeExplain, LinearLayout wordResultMainView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWord = addWord;
    this.bubbleArrow = bubbleArrow;
    this.bubbleArrowTurn = bubbleArrowTurn;
    this.bubbleNoResult = bubbleNoResult;
    this.bubbleWord = bubbleWord;
    this.loadingImage = loadingImage;
    this.main = main;
    this.shiyiContent = shiyiContent;
    this.spitLine = spitLine;
    this.wholeExplain = wholeExplain;
    this.wordResultMainView = wordResultMainView;
  }

  @NonNull
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters for the
    // new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bubble_xiaobai_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All three entry points use this same layout id. Changing one without the others would
    // let inflate and bind disagree about the layout.
    return ViewDataBinding.<BubbleXiaobaiLayoutBinding>inflateInternal(inflater, com.velberia.R.layout.bubble_xiaobai_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bubble_xiaobai_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters on the layout's root element are not applied until the
    // caller adds the view to a parent.
    return ViewDataBinding.<BubbleXiaobaiLayoutBinding>inflateInternal(inflater, com.velberia.R.layout.bubble_xiaobai_layout, null, false, component);
  }

  public static BubbleXiaobaiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BubbleXiaobaiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, bind expects a view already inflated from this layout and casts the result
    // without checking it here.
    return (BubbleXiaobaiLayoutBinding)bind(component, view, com.velberia.R.layout.bubble_xiaobai_layout);
  }
}
