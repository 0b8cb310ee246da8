/*
 * View binding for the meaning-row layout a1p, holding its two TextViews under a ConstraintLayout
 * root. inflate builds the row and bind resolves the views by id, or throws naming the first one
 * it cannot find.
 */
package com.velberia.walkman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class ItemCardMeanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvPart;

  private ItemCardMeanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMean,
      @NonNull TextView tvPart) {
    this.rootView = rootView;
    this.tvMean = tvMean;
    this.tvPart = tvPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; pass a null parent and false to get a detached row.
   */
  @NonNull
  public static ItemCardMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so attaching is left to the attachToParent
    // branch below.
    View root = inflater.inflate(R.layout.a1p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMeanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing
    int id;
    // id always names the lookup in progress, so a break leaves the failing view's id for the
    // message below.
    missingId: {
      id = R.id.d4b;
      TextView tvMean = rootView.findViewById(R.id.d4b);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.d59;
      TextView tvPart = rootView.findViewById(R.id.d59);
      if (tvPart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemCardMeanBinding((ConstraintLayout) rootView, tvMean, tvPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
