/*
 * Wraps a no-network layout whose root is a NoNetHintLinearLayout with a reload button and an
 * action text view. The bind method checks that both children exist before building the wrapper.
 * Only the root is kept.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

public final class CommonNoNetBinding implements ViewBinding {
  @NonNull
  private final NoNetHintLinearLayout rootView;

  private CommonNoNetBinding(@NonNull NoNetHintLinearLayout rootView,
      @NonNull StylableButton btnBtnReload, @NonNull TextView tvErrorAction) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoNetHintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the error names the button.
      id = R.id.dr;
      StylableButton btnBtnReload = rootView.findViewById(R.id.dr);
      if (btnBtnReload == null) {
        break missingId;
      }

      id = R.id.dt;
      TextView tvErrorAction = rootView.findViewById(R.id.dt);
      if (tvErrorAction == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing view is reported
      // before any type mismatch.
      return new CommonNoNetBinding((NoNetHintLinearLayout) rootView, btnBtnReload, tvErrorAction);
    }
    // The id left from the last attempt names the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
