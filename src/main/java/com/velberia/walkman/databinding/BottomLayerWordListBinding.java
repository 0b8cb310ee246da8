/*
 * View binding for the word-list bottom-sheet layout i9. inflate creates the tree and hands it to
 * bind, which finds the book-name row, its TextView and the RecyclerView in that order. bind
 * returns the binding only when all three views exist; otherwise it throws with the first missing
 * view's resource name.
 */
package com.velberia.walkman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class BottomLayerWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llBookName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBookName;

  private BottomLayerWordListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llBookName, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.llBookName = llBookName;
    this.recyclerView = recyclerView;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLayerWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLayerWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.i9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLayerWordListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only one missing id is
    // ever reported even if several are absent.
    missingId: {
      id = R.id.beb;
      LinearLayoutCompat llBookName = rootView.findViewById(R.id.beb);
      if (llBookName == null) {
        break missingId;
      }

      id = R.id.c_3;
      RecyclerView recyclerView = rootView.findViewById(R.id.c_3);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d27;
      TextView tvBookName = rootView.findViewById(R.id.d27);
      if (tvBookName == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, because the cast throws ClassCastException for any
      // other root type.
      return new BottomLayerWordListBinding((LinearLayoutCompat) rootView, llBookName, recyclerView,
          tvBookName);
    }
    // getResourceName turns the stored id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
