/*
 * View binding for a local book list layout whose only looked-up child is a RecyclerView with id
 * c8h, the same id the book list binding uses. inflate builds layout xt unattached and hands its
 * root to bind. bind returns a binding rooted at the ConstraintLayout, or throws with the missing
 * id's resource name.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class FragmentReciteLocalBooksLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView reciteBooksRecyclerView;

  private FragmentReciteLocalBooksLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView reciteBooksRecyclerView) {
    this.rootView = rootView;
    this.reciteBooksRecyclerView = reciteBooksRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReciteLocalBooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself instead of the parent, so bind searches the
    // right tree. A true attachToParent then requires a parent.
    View root = inflater.inflate(R.layout.xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReciteLocalBooksLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c8h;
      RecyclerView reciteBooksRecyclerView = rootView.findViewById(id);
      if (reciteBooksRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new FragmentReciteLocalBooksLayoutBinding((ConstraintLayout) rootView,
          reciteBooksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
