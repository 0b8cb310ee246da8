/*
 * Binds the course entry screen's layout to typed fields. inflate builds the layout resource
 * without attaching it, adds it to the parent if asked, then hands the root to bind. bind looks up
 * the two required child views and throws if either is missing. Only the title bar is kept as a
 * field; the fragment container is checked for presence only.
 */
package com.velberia.course.databinding;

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

public final class ActivityCourseEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar courseEntryTitle;

  private ActivityCourseEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView courseNavHostFragment, @NonNull TitleBar courseEntryTitle) {
    this.rootView = rootView;
    this.courseEntryTitle = courseEntryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached, so the parent's layout params
    // apply while attaching stays a separate step; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.bj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseEntryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id already set to the view that was
    // missing, so the single throw below names the right resource.
    missingId: {
      id = R.id.a52;
      FragmentContainerView courseNavHostFragment = rootView.findViewById(R.id.a52);
      if (courseNavHostFragment == null) {
        break missingId;
      }

      id = R.id.a53;
      TitleBar courseEntryTitle = rootView.findViewById(R.id.a53);
      if (courseEntryTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityCourseEntryLayoutBinding((ConstraintLayout) rootView, courseNavHostFragment,
          courseEntryTitle);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
