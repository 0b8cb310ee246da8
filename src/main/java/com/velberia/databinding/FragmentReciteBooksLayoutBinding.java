/*
 * View binding for a book list screen with a category tag flow and a RecyclerView. inflate creates
 * layout xs, and bind locates both views by id in order, returning a binding rooted at the
 * LinearLayout. The first missing view stops the lookup and raises an exception naming it.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;

public final class FragmentReciteBooksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KTagFlowLayout reciteBooksCategoryFlow;

  @NonNull
  public final RecyclerView reciteBooksRecyclerView;

  private FragmentReciteBooksLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull KTagFlowLayout reciteBooksCategoryFlow,
      @NonNull RecyclerView reciteBooksRecyclerView) {
    this.rootView = rootView;
    this.reciteBooksCategoryFlow = reciteBooksCategoryFlow;
    this.reciteBooksRecyclerView = reciteBooksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReciteBooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root. When attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReciteBooksLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c8f;
      KTagFlowLayout reciteBooksCategoryFlow = rootView.findViewById(id);
      if (reciteBooksCategoryFlow == null) {
        break missingId;
      }

      // Reached only when c8f was found. If c8h is missing, id now holds c8h, so the error names
      // the list rather than the flow.
      id = R.id.c8h;
      RecyclerView reciteBooksRecyclerView = rootView.findViewById(id);
      if (reciteBooksRecyclerView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view of another type fails with
      // ClassCastException.
      return new FragmentReciteBooksLayoutBinding((LinearLayout) rootView,
          reciteBooksCategoryFlow, reciteBooksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
