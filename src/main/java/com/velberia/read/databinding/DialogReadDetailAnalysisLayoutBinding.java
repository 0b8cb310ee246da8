/*
 * View binding for a dialog layout whose root is a FrameLayout holding a RecyclerView. inflate
 * never attaches during inflation; it adds the root to the parent itself when asked, then calls
 * bind. bind finds the RecyclerView by id and throws a NullPointerException that names the
 * resource when the view is absent.
 */
package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class DialogReadDetailAnalysisLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvReadDetailAnalysis;

  private DialogReadDetailAnalysisLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvReadDetailAnalysis) {
    this.rootView = rootView;
    this.rvReadDetailAnalysis = rvReadDetailAnalysis;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadDetailAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and calling addView separately means that attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.qq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadDetailAnalysisLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one error exit: break skips the return and leaves id holding the id
    // that was not found.
    missingId: {
      id = R.id.cf0;
      RecyclerView rvReadDetailAnalysis = rootView.findViewById(id);
      if (rvReadDetailAnalysis == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogReadDetailAnalysisLayoutBinding((FrameLayout) rootView, rvReadDetailAnalysis
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
