/*
 * Gives typed access to seven views of the item_identity_result_single_sentence layout: three
 * plain text views, a HyperLinkTextView, two LinearLayout containers and an ImageButton. The
 * static inflate and bind methods all route to ViewDataBinding with this layout's id, which builds
 * the concrete subclass, and that subclass fills the fields through the protected constructor. No
 * variable or setter is declared, so callers put text and listeners on these views directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemIdentityResultSingleSentenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView cn;

  @NonNull
  public final HyperLinkTextView en;

  @NonNull
  public final TextView lijuSize;

  @NonNull
  public final LinearLayout ljContent;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final LinearLayout speakVoiceLayout;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Subclasses pass the views by position, so the parameter order must match their call; swapping
   * two TextView arguments would still compile but point the fields at the wrong views.
   */
  protected ItemIdentityResultSingleSentenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cn, HyperLinkTextView en, TextView lijuSize,
      LinearLayout ljContent, ImageButton speakVoice, LinearLayout speakVoiceLayout,
      TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cn = cn;
    this.en = en;
    this.lijuSize = lijuSize;
    this.ljContent = ljContent;
    this.speakVoice = speakVoice;
    this.speakVoiceLayout = speakVoiceLayout;
    this.tvSubTitle = tvSubTitle;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component; with
   * attachToRoot false, root only lends layout parameters.
   */
  @NonNull
  public static ItemIdentityResultSingleSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultSingleSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultSingleSentenceBinding>inflateInternal(inflater, R.layout.item_identity_result_single_sentence, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root and its layout parameters
   * are decided then.
   */
  @NonNull
  public static ItemIdentityResultSingleSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentityResultSingleSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemIdentityResultSingleSentenceBinding>inflateInternal(inflater, R.layout.item_identity_result_single_sentence, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, for example a list item passed into an adapter, instead
   * of inflating a new one.
   */
  public static ItemIdentityResultSingleSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of item_identity_result_single_sentence, since the
   * layout id given here selects the binding class.
   */
  @Deprecated
  public static ItemIdentityResultSingleSentenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIdentityResultSingleSentenceBinding)bind(component, view, R.layout.item_identity_result_single_sentence);
  }
}
