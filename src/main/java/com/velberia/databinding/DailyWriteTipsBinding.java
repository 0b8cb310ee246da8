/*
 * Binds the tips layout by finding its two required ImageViews under a RelativeLayout root. bind
 * fails at once, naming the resource of the missing view, and getRoot returns the root it was
 * built from.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class DailyWriteTipsBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  private DailyWriteTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyWriteTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out of the labeled block leaves the id of the
    // first view not found.
    missingId: {
      id = R.id.b1x;
      ImageView firstImage = rootView.findViewById(R.id.b1x);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.bzy;
      ImageView secondImage = rootView.findViewById(R.id.bzy);
      if (secondImage == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DailyWriteTipsBinding((RelativeLayout) rootView, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
