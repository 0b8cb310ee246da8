/*
 * Declares the typed views of a share layout as a data binding base class; a subclass passes the
 * mapped views to the constructor. Thirteen of them are kept as fields, one of them a nested
 * LayoutShareChannelBinding for the share-channel part. The arrow icon, title bar and code text
 * view are accepted but not stored.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityEntryShareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutShare;

  /**
   * A nested binding object rather than a view; reach that part's views through its own fields.
   */
  @NonNull
  public final LayoutShareChannelBinding layoutShareChannel;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayout llSymbol;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvSymbol1;

  @NonNull
  public final TextView tvSymbol2;

  @NonNull
  public final TextView tvTipTop;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View vCodeBg;

  @NonNull
  public final View vTopBg;

  /**
   * Arguments are positional and ordered by field name, so a subclass must pass each view in this
   * sequence or it lands in the wrong field.
   */
  protected ActivityEntryShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconArrow, ConstraintLayout layoutShare,
      LayoutShareChannelBinding layoutShareChannel, LinearLayoutCompat llContent, LinearLayout llSymbol,
      TitleBar titleBar, TextView tvCode, TextView tvContentCount, TextView tvContentTitle,
      TextView tvSymbol1, TextView tvSymbol2, TextView tvTipTop, TextView tvType, TextView tvWord,
      View vCodeBg, View vTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutShare = layoutShare;
    this.layoutShareChannel = layoutShareChannel;
    this.llContent = llContent;
    this.llSymbol = llSymbol;
    this.tvContentCount = tvContentCount;
    this.tvContentTitle = tvContentTitle;
    this.tvSymbol1 = tvSymbol1;
    this.tvSymbol2 = tvSymbol2;
    this.tvTipTop = tvTipTop;
    this.tvType = tvType;
    this.tvWord = tvWord;
    this.vCodeBg = vCodeBg;
    this.vTopBg = vTopBg;
  }
}
