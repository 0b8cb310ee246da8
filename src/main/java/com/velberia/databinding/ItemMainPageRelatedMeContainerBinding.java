/*
 * Typed handle for the item_main_page_related_me_container layout. It holds a clipboard frame, an
 * audio player frame, a plain FrameLayout container and realData, the binding of an included
 * layout. The constructor stores these and registers realData as a contained binding, so the
 * included binding knows that this one holds it. Inflate and bind overloads without a component
 * use DataBindingUtil's default one and forward to the deprecated overloads that pass the layout
 * resource to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.RelatedMeAudioPlayerFrameLayout;
import com.velberia.mainpagev10.view.RelatedMeClipboardFrameLayout;

public abstract class ItemMainPageRelatedMeContainerBinding extends ViewDataBinding {
  @NonNull
  public final RelatedMeClipboardFrameLayout clipboard;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelatedMeAudioPlayerFrameLayout player;

  /**
   * Not a view but a nested binding, reached through this parent rather than inflated separately.
   */
  @NonNull
  public final ItemMainPageRealRelatedMeBinding realData;

  protected ItemMainPageRelatedMeContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelatedMeClipboardFrameLayout clipboard, FrameLayout container,
      RelatedMeAudioPlayerFrameLayout player, ItemMainPageRealRelatedMeBinding realData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipboard = clipboard;
    this.container = container;
    this.player = player;
    this.realData = realData;
    // Must follow the assignment above; passing the field before it is set would register null.
    setContainedBinding(this.realData);
  }

  @NonNull
  public static ItemMainPageRelatedMeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRelatedMeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemMainPageRelatedMeContainerBinding>inflateInternal(inflater, R.layout.item_main_page_related_me_container, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRelatedMeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRelatedMeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRelatedMeContainerBinding>inflateInternal(inflater, R.layout.item_main_page_related_me_container, null, false, component);
  }

  public static ItemMainPageRelatedMeContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRelatedMeContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout; the result is cast to this type.
    return (ItemMainPageRelatedMeContainerBinding)bind(component, view, R.layout.item_main_page_related_me_container);
  }
}
