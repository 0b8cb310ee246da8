/*
 * View binding for the timer bottom-sheet layout i8. inflate builds the view tree and hands it to
 * bind, which looks up the OK button and the ScrollChoice picker by id. If either view is absent,
 * bind throws with that view's resource name.
 */
package com.velberia.walkman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.walkman.view.ScrollChoice;

public final class BottomLayerTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UIButton btnOk;

  @NonNull
  public final ScrollChoice wheelPicker;

  private BottomLayerTimerBinding(@NonNull ConstraintLayout rootView, @NonNull UIButton btnOk,
      @NonNull ScrollChoice wheelPicker) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLayerTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLayerTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false, so the parent only provides layout
    // params; adding to the parent happens separately. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLayerTimerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing
    int id;
    // Labelled block: each failed lookup breaks out with id set to the missing view, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.mn;
      UIButton btnOk = rootView.findViewById(R.id.mn);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ds5;
      ScrollChoice wheelPicker = rootView.findViewById(R.id.ds5);
      if (wheelPicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BottomLayerTimerBinding((ConstraintLayout) rootView, btnOk, wheelPicker);
    }
    // Example: if R.id.ds5 is missing, id still holds R.id.ds5 when the block exits, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
