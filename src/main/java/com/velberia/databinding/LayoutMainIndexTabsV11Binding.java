/*
 * Binds the layout_main_index_tabs_v11 layout: four tabs, each built from a RelativeLayout, an
 * ImageView and a TextView, plus tabHeader, llTabs and a KIndexMoveLine. The binding also carries
 * four bindable variables: a PagerAdapter, an isSimple flag, a Main and a selected position. These
 * variables are written through abstract setters that a concrete subclass implements, while the
 * getters here only read the protected fields. Static inflate and bind factories pass the layout
 * id to ViewDataBinding, which builds that subclass and fills the view fields through the
 * protected constructor.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.comui.KIndexMoveLine;

public abstract class LayoutMainIndexTabsV11Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final RelativeLayout llTabs;

  @NonNull
  public final KIndexMoveLine oxfordMoveLine;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final LinearLayout tabHeader;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Backing fields for the bindable variables. They are protected so the subclass setters can
   * write them, and each holds Java's default value (null, false or 0) until a setter runs.
   */
  @Bindable
  protected PagerAdapter mAdapter;

  @Bindable
  protected boolean mIsSimple;

  @Bindable
  protected Main mMain;

  @Bindable
  protected int mSelectedPosition;

  /**
   * Receives fifteen views already found in the inflated hierarchy. The four tabs share the
   * numbers 1 to 4 across the rl, iv and tv groups, so rl1, iv1 and tv1 belong together.
   */
  protected LayoutMainIndexTabsV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4,
      RelativeLayout llTabs, KIndexMoveLine oxfordMoveLine, RelativeLayout rl1, RelativeLayout rl2,
      RelativeLayout rl3, RelativeLayout rl4, LinearLayout tabHeader, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.llTabs = llTabs;
    this.oxfordMoveLine = oxfordMoveLine;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.tabHeader = tabHeader;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  /**
   * Abstract, so the concrete binding decides how a new adapter is stored and applied. getAdapter
   * returns only what was last stored in mAdapter, which is null before any call.
   */
  public abstract void setAdapter(@Nullable PagerAdapter adapter);

  @Nullable
  public PagerAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setIsSimple(boolean isSimple);

  public boolean getIsSimple() {
    return mIsSimple;
  }

  public abstract void setMain(@Nullable Main main);

  @Nullable
  public Main getMain() {
    return mMain;
  }

  /**
   * No range check is made here; any int is accepted, and getSelectedPosition returns whatever the
   * subclass stored, 0 before any call.
   */
  public abstract void setSelectedPosition(int selectedPosition);

  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  @NonNull
  public static LayoutMainIndexTabsV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainIndexTabsV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainIndexTabsV11Binding>inflateInternal(inflater, R.layout.layout_main_index_tabs_v11, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainIndexTabsV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainIndexTabsV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a container. The
    // bindable variables keep their defaults until they are set.
    return ViewDataBinding.<LayoutMainIndexTabsV11Binding>inflateInternal(inflater, R.layout.layout_main_index_tabs_v11, null, false, component);
  }

  public static LayoutMainIndexTabsV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainIndexTabsV11Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the view should come from
    // layout_main_index_tabs_v11 for the cast to succeed.
    return (LayoutMainIndexTabsV11Binding)bind(component, view, R.layout.layout_main_index_tabs_v11);
  }
}
