/*
 * Gives typed access to the views of one grammar example row: a speak ImageButton and two
 * HyperLinkTextView fields, tvGramExample and tvGramExampleTran. It declares no bindable
 * variables, so callers fill the views directly after obtaining the binding from an inflate
 * overload or from bind on an existing view.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemGramExampleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final HyperLinkTextView tvGramExample;

  @NonNull
  public final HyperLinkTextView tvGramExampleTran;

  /**
   * Stores the three views found in the inflated hierarchy; the fields are final, so a binding
   * always refers to the views it was built with.
   */
  protected ItemGramExampleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton speakVoice, HyperLinkTextView tvGramExample,
      HyperLinkTextView tvGramExampleTran) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakVoice = speakVoice;
    this.tvGramExample = tvGramExample;
    this.tvGramExampleTran = tvGramExampleTran;
  }

  @NonNull
  public static ItemGramExampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the component through DataBindingUtil.getDefaultComponent before delegating to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGramExampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGramExampleLayoutBinding>inflateInternal(inflater, R.layout.item_gram_example_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGramExampleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGramExampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout parameters stay unresolved until the
    // view is added to a container.
    return ViewDataBinding.<ItemGramExampleLayoutBinding>inflateInternal(inflater, R.layout.item_gram_example_layout, null, false, component);
  }

  public static ItemGramExampleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGramExampleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil returns the binding already attached to the view if there is one and
    // otherwise creates it; the cast is needed because the base bind returns ViewDataBinding.
    return (ItemGramExampleLayoutBinding)bind(component, view, R.layout.item_gram_example_layout);
  }
}
