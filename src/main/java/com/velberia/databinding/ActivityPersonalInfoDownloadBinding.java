/*
 * Abstract data-binding holder for the personal-info download screen. A subclass looks up the
 * views and passes them to the protected constructor, which keeps four of them in public final
 * fields so activity code can reach the submit button, the title bar and two list rows directly.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA01;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityPersonalInfoDownloadBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnPersonInfoCommitDownloadRequest;

  @NonNull
  public final List1LA02 personalInfoDownloadList1;

  @NonNull
  public final TitleBar personalInfoDownloadTitleBar;

  @NonNull
  public final List1LA02 personalTransactionList1;

  /**
   * The first three arguments go straight to ViewDataBinding. The views follow in a fixed order,
   * so a subclass must pass them in exactly this sequence.
   */
  protected ActivityPersonalInfoDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnPersonInfoCommitDownloadRequest,
      List1LA02 personalInfoDownloadList1, List1LA01 personalInfoDownloadList,
      TitleBar personalInfoDownloadTitleBar, List1LA02 personalTransactionList1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPersonInfoCommitDownloadRequest = btnPersonInfoCommitDownloadRequest;
    this.personalInfoDownloadList1 = personalInfoDownloadList1;
    this.personalInfoDownloadTitleBar = personalInfoDownloadTitleBar;
    this.personalTransactionList1 = personalTransactionList1;
  }
}
