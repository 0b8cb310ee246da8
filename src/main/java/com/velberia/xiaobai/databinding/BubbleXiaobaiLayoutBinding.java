/*
 * Abstract binding for the bubble_xiaobai_layout layout that exposes eleven of its views as final
 * fields. The static inflate and bind factories all resolve to ViewDataBinding helpers with that
 * layout id. Through DataBinderMapperImpl, these helpers construct BubbleXiaobaiLayoutBindingImpl,
 * which passes the located views up to the constructor here.
 */
package com.velberia.xiaobai.databinding;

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

import com.velberia.xiaobai.R;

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
   * Declared as plain View, so callers get only View methods on it and no widget-specific ones.
   */
  @NonNull
  public final View spitLine;

  @NonNull
  public final Button wholeExplain;

  @NonNull
  public final LinearLayout wordResultMainView;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size the tracking of observable
   * fields. The view arguments must arrive in this order because each one is stored in the field
   * of the same position.
   */
  protected BubbleXiaobaiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addWord, ImageView bubbleArrow, ImageView bubbleArrowTurn,
      TextView bubbleNoResult, TextView bubbleWord, ImageView loadingImage, RelativeLayout main,
      LinearLayout shiyiContent, View spitLine, Button wholeExplain, LinearLayout wordResultMainView) {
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
    // Uses the process-wide default component from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the inflated view is added to root, and
    // with a non-null root its layout params are resolved against that parent.
    return ViewDataBinding.<BubbleXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.bubble_xiaobai_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attaching, so the layout's top-level layout params have no
    // parent to resolve against.
    return ViewDataBinding.<BubbleXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.bubble_xiaobai_layout, null, false, component);
  }

  public static BubbleXiaobaiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleXiaobaiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that has already been inflated. The mapper checks its tag against
    // "layout/bubble_xiaobai_layout_0" and throws for a null or different tag.
    return (BubbleXiaobaiLayoutBinding)bind(component, view, R.layout.bubble_xiaobai_layout);
  }
}
