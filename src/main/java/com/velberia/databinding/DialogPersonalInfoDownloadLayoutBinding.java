/*
 * Abstract data-binding base that exposes six views of one layout as public final fields: an
 * ImageView, three UIButtons, an AppCompatEditText and an AppCompatTextView. A generated subclass
 * fills them once through this constructor and supplies the rebind logic.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class DialogPersonalInfoDownloadLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnPersonInfoClose;

  @NonNull
  public final UIButton btnPersonInfoDownloadCommit;

  @NonNull
  public final UIButton btnPersonInfoDownloadNext;

  @NonNull
  public final UIButton btnPersonInfoDownloadReset;

  @NonNull
  public final AppCompatEditText etPersonInfoDownloadEmail;

  @NonNull
  public final AppCompatTextView tvPersonInfoDownloadEmail;

  /**
   * Arguments are stored in the order received. The subclass decides which mapped view goes to
   * which field, and only its casts check the view types.
   */
  protected DialogPersonalInfoDownloadLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnPersonInfoClose,
      UIButton btnPersonInfoDownloadCommit, UIButton btnPersonInfoDownloadNext,
      UIButton btnPersonInfoDownloadReset, AppCompatEditText etPersonInfoDownloadEmail,
      AppCompatTextView tvPersonInfoDownloadEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPersonInfoClose = btnPersonInfoClose;
    this.btnPersonInfoDownloadCommit = btnPersonInfoDownloadCommit;
    this.btnPersonInfoDownloadNext = btnPersonInfoDownloadNext;
    this.btnPersonInfoDownloadReset = btnPersonInfoDownloadReset;
    this.etPersonInfoDownloadEmail = etPersonInfoDownloadEmail;
    this.tvPersonInfoDownloadEmail = tvPersonInfoDownloadEmail;
  }
}
