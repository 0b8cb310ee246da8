/*
 * Binds the book entry screen's layout to typed fields. inflate builds the layout resource
 * unattached, adds it to the parent if asked, then passes the root to bind. bind requires both the
 * fragment container and the title bar and throws naming the first one missing. Only the title bar
 * and the root are kept; the container is checked for presence only.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public final class ActivityBookEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar bookEntryTitle;

  private ActivityBookEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView bookNavHostFragment, @NonNull TitleBar bookEntryTitle) {
    this.rootView = rootView;
    this.bookEntryTitle = bookEntryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached, so the parent's layout params
    // apply; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookEntryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the view that was not
    // found, and the single throw below reports it.
    missingId: {
      id = R.id.j8;
      FragmentContainerView bookNavHostFragment = rootView.findViewById(R.id.j8);
      if (bookNavHostFragment == null) {
        break missingId;
      }

      id = R.id.j9;
      TitleBar bookEntryTitle = rootView.findViewById(R.id.j9);
      if (bookEntryTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityBookEntryLayoutBinding((ConstraintLayout) rootView, bookNavHostFragment,
          bookEntryTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
