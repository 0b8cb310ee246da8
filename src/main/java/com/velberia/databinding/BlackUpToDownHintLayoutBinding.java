/*
 * Wraps a hint layout whose root is itself the hint container and which needs five child views.
 * The bind method looks each one up in a fixed order and stops at the first one missing. The error
 * names that missing resource. Only the root is kept; the found children serve only to prove that
 * the layout is complete.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.comui.OxfordTrialHintRelativeLayout;

public final class BlackUpToDownHintLayoutBinding implements ViewBinding {
  @NonNull
  private final OxfordTrialHintRelativeLayout rootView;

  /**
   * Only rootView is stored; the child views passed in are not kept.
   */
  private BlackUpToDownHintLayoutBinding(@NonNull OxfordTrialHintRelativeLayout rootView,
      @NonNull OxfordTrialHintRelativeLayout blackUpToDownHint, @NonNull LinearLayout bottom,
      @NonNull TextView content, @NonNull ImageView logo, @NonNull Button primary,
      @NonNull Button secondary) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OxfordTrialHintRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackUpToDownHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and reaches the
    // exception below.
    missingId: {
      // The cast throws ClassCastException if the given root is not the expected hint layout type.
      OxfordTrialHintRelativeLayout blackUpToDownHint = (OxfordTrialHintRelativeLayout) rootView;

      // The id is recorded before each lookup, so on failure it holds the first id that was not
      // found.
      id = R.id.c05;
      LinearLayout bottom = rootView.findViewById(R.id.c05);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.c06;
      TextView content = rootView.findViewById(R.id.c06);
      if (content == null) {
        break missingId;
      }

      id = R.id.c07;
      ImageView logo = rootView.findViewById(R.id.c07);
      if (logo == null) {
        break missingId;
      }

      id = R.id.c08;
      Button primary = rootView.findViewById(R.id.c08);
      if (primary == null) {
        break missingId;
      }

      id = R.id.c09;
      Button secondary = rootView.findViewById(R.id.c09);
      if (secondary == null) {
        break missingId;
      }

      return new BlackUpToDownHintLayoutBinding((OxfordTrialHintRelativeLayout) rootView,
          blackUpToDownHint, bottom, content, logo, primary, secondary);
    }
    // getResourceName turns the id into its readable name; it throws Resources.NotFoundException
    // if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
