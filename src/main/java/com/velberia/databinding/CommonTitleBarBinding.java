/*
 * Wraps a title bar layout whose root is itself the title bar. The bind method looks up eight
 * child views in a fixed order and fails on the first one missing. The only field kept besides the
 * root is the divider line view, which callers can reach.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.CommonTitleBarV10;

public final class CommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final CommonTitleBarV10 rootView;

  /**
   * titleLine is the only child view exposed; the other looked-up views are used only as presence
   * checks.
   */
  @NonNull
  public final View titleLine;

  private CommonTitleBarBinding(@NonNull CommonTitleBarV10 rootView,
      @NonNull CommonTitleBarV10 titlebar, @NonNull StylableButton backButton,
      @NonNull StylableButton buttonMenu, @NonNull ImageView corner,
      @NonNull LinearLayout leftMenuContainer, @NonNull RelativeLayout rlTitle,
      @NonNull ImageView start, @NonNull View titleLine, @NonNull StatusBarHolder topPadderView) {
    this.rootView = rootView;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public CommonTitleBarV10 getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Binding fails with ClassCastException before any lookup if the root is not a
      // CommonTitleBarV10.
      CommonTitleBarV10 titlebar = (CommonTitleBarV10) rootView;

      // Lookups run in this order, so when several views are missing only the first one is named.
      id = R.id.a1l;
      StylableButton backButton = rootView.findViewById(R.id.a1l);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.a1m;
      StylableButton buttonMenu = rootView.findViewById(R.id.a1m);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.b0t;
      ImageView corner = rootView.findViewById(R.id.b0t);
      if (corner == null) {
        break missingId;
      }

      id = R.id.bjo;
      LinearLayout leftMenuContainer = rootView.findViewById(R.id.bjo);
      if (leftMenuContainer == null) {
        break missingId;
      }

      id = R.id.c82;
      RelativeLayout rlTitle = rootView.findViewById(R.id.c82);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.cbg;
      ImageView start = rootView.findViewById(R.id.cbg);
      if (start == null) {
        break missingId;
      }

      id = R.id.cyh;
      View titleLine = rootView.findViewById(R.id.cyh);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.dq5;
      StatusBarHolder topPadderView = rootView.findViewById(R.id.dq5);
      if (topPadderView == null) {
        break missingId;
      }

      // The root is cast again here and passed twice, as rootView and as titlebar, so both refer
      // to the same view.
      return new CommonTitleBarBinding((CommonTitleBarV10) rootView, titlebar, backButton,
          buttonMenu, corner, leftMenuContainer, rlTitle, start, titleLine, topPadderView);
    }
    // The id still holds the failed lookup's value, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
