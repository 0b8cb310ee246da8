/*
 * Binds the item_video_follow_content layout to a typed object with thirteen views and one
 * VideoFollowContentBean. The views cover an avatar, play, sentence and record icons, a
 * follow-audio player, a playback row, a record container and six text fields. The static inflate
 * methods create the views and the binding together, and bind wraps a view that already exists.
 * Overloads without a component pass DataBindingUtil's default component. A subclass implements
 * setBean, and getBean returns the protected field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.VideoTrainingFollowAudioLinearLayout;
import com.velberia.oraltraining.bean.VideoFollowContentBean;
import com.velberia.oraltraining.view.VideoRecordLinearLayout;

public abstract class ItemVideoFollowContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPlayVoice;

  @NonNull
  public final ImageView ivSentenceVoice;

  @NonNull
  public final ImageView ivToRecord;

  /**
   * A custom layout type, so its own methods can be called through this field without a cast.
   */
  @NonNull
  public final VideoTrainingFollowAudioLinearLayout llFollowAudioPlay;

  @NonNull
  public final LinearLayout llPlayRecord;

  /**
   * Also a custom layout class, distinct from the plain LinearLayout of llPlayRecord.
   */
  @NonNull
  public final VideoRecordLinearLayout llToRecord;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToFollow;

  /**
   * Protected so the subclass setter can assign it; it stays null until something does.
   */
  @Bindable
  protected VideoFollowContentBean mBean;

  /**
   * The argument order must match the subclass call exactly, because each view is handed over by
   * position and the types alone do not separate the six TextViews.
   */
  protected ItemVideoFollowContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivPlayVoice, ImageView ivSentenceVoice, ImageView ivToRecord,
      VideoTrainingFollowAudioLinearLayout llFollowAudioPlay, LinearLayout llPlayRecord,
      VideoRecordLinearLayout llToRecord, TextView tvDescription, TextView tvNum, TextView tvScore,
      TextView tvSentence, TextView tvTime, TextView tvToFollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivPlayVoice = ivPlayVoice;
    this.ivSentenceVoice = ivSentenceVoice;
    this.ivToRecord = ivToRecord;
    this.llFollowAudioPlay = llFollowAudioPlay;
    this.llPlayRecord = llPlayRecord;
    this.llToRecord = llToRecord;
    this.tvDescription = tvDescription;
    this.tvNum = tvNum;
    this.tvScore = tvScore;
    this.tvSentence = tvSentence;
    this.tvTime = tvTime;
    this.tvToFollow = tvToFollow;
  }

  /**
   * Abstract, so how a new bean reaches the text and image views depends on the subclass.
   */
  public abstract void setBean(@Nullable VideoFollowContentBean bean);

  @Nullable
  public VideoFollowContentBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemVideoFollowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoFollowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_video_follow_content and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemVideoFollowContentBinding>inflateInternal(inflater, R.layout.item_video_follow_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoFollowContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoFollowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the row detached, without parent layout params.
    return ViewDataBinding.<ItemVideoFollowContentBinding>inflateInternal(inflater, R.layout.item_video_follow_content, null, false, component);
  }

  public static ItemVideoFollowContentBinding bind(@NonNull View view) {
    // Supplies the default component before binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoFollowContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_video_follow_content, since bind selects
    // the binding class by that layout id.
    return (ItemVideoFollowContentBinding)bind(component, view, R.layout.item_video_follow_content);
  }
}
