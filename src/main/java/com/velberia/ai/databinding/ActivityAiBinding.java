/*
 * Abstract data-binding holder for the AI screen layout. Its constructor takes the binding
 * component, the root view, a local field count and the layout's views, passes the first three to
 * ViewDataBinding and keeps the views as public final fields. It also holds a bindable
 * AiViewModel, which subclasses set through setVm and which getVm reads back.
 */
package com.velberia.ai.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ai.AiViewModel;
import com.velberia.ai.view.PressSpeakTextView;
import com.velberia.ai.view.WaveLineView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;

public abstract class ActivityAiBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backArea;

  @NonNull
  public final StatusBarHolder bar;

  @NonNull
  public final ImageView btSend;

  @NonNull
  public final FrameLayout cardInput;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivAITypeArrow;

  @NonNull
  public final ImageView ivChooseLan;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRetouchType;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final WaveLineView ivWave;

  @NonNull
  public final ConstraintLayout layoutAIType;

  @NonNull
  public final ConstraintLayout llInput;

  @NonNull
  public final LinearLayoutCompat llTime;

  @NonNull
  public final RelativeLayout rlSendType;

  @NonNull
  public final RecyclerView rvAIType;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvChatDifficult;

  @NonNull
  public final TextView tvChatTopic;

  @NonNull
  public final TextView tvNewChat;

  @NonNull
  public final PressSpeakTextView tvPressSpeak;

  @NonNull
  public final TextView tvRetouchType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webAI;

  @Bindable
  protected AiViewModel mVm;

  /**
   * Views arrive in constructor order, so a caller must pass them in exactly this sequence, since
   * most are of the same few types and a swap would still compile. btSetting is accepted but not
   * kept in any field.
   */
  protected ActivityAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backArea, StatusBarHolder bar, ImageView btSend, ImageView btSetting,
      FrameLayout cardInput, EditText et, ImageView ivAITypeArrow, ImageView ivChooseLan,
      ImageView ivMore, ImageView ivRetouchType, ImageView ivVoice, WaveLineView ivWave,
      ConstraintLayout layoutAIType, ConstraintLayout llInput, LinearLayoutCompat llTime,
      RelativeLayout rlSendType, RecyclerView rvAIType, TextView tvBottomTip,
      TextView tvChatDifficult, TextView tvChatTopic, TextView tvNewChat,
      PressSpeakTextView tvPressSpeak, TextView tvRetouchType, TextView tvTime, TextView tvTitle,
      WebView webAI) {
    // ViewDataBinding takes the binding component, the root view and the count of local observable
    // fields it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArea = backArea;
    this.bar = bar;
    this.btSend = btSend;
    this.cardInput = cardInput;
    this.et = et;
    this.ivAITypeArrow = ivAITypeArrow;
    this.ivChooseLan = ivChooseLan;
    this.ivMore = ivMore;
    this.ivRetouchType = ivRetouchType;
    this.ivVoice = ivVoice;
    this.ivWave = ivWave;
    this.layoutAIType = layoutAIType;
    this.llInput = llInput;
    this.llTime = llTime;
    this.rlSendType = rlSendType;
    this.rvAIType = rvAIType;
    this.tvBottomTip = tvBottomTip;
    this.tvChatDifficult = tvChatDifficult;
    this.tvChatTopic = tvChatTopic;
    this.tvNewChat = tvNewChat;
    this.tvPressSpeak = tvPressSpeak;
    this.tvRetouchType = tvRetouchType;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.webAI = webAI;
  }

  /**
   * Each concrete subclass supplies this and decides how a new view model is stored and applied.
   */
  public abstract void setVm(@Nullable AiViewModel vm);

  @Nullable
  public AiViewModel getVm() {
    // Returns null before any view model has been set.
    return mVm;
  }
}
