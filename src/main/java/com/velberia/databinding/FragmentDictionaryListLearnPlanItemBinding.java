/*
 * View binding for a single-view layout item. inflate creates layout w0, and bind looks up the
 * AuthorityDictViewForNewWord by id a9o, returning a binding whose getRoot is the inflated
 * LinearLayout. If that view is absent, bind throws with the resource name of the missing id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.mvpfornewlearnword.view.AuthorityDictViewForNewWord;

public final class FragmentDictionaryListLearnPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorityDictViewForNewWord dicViewGlossary;

  private FragmentDictionaryListLearnPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull AuthorityDictViewForNewWord dicViewGlossary) {
    this.rootView = rootView;
    this.dicViewGlossary = dicViewGlossary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictionaryListLearnPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes root the layout's own view rather than the parent, which
    // bind needs. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.w0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictionaryListLearnPlanItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a9o;
      AuthorityDictViewForNewWord dicViewGlossary = rootView.findViewById(id);
      if (dicViewGlossary == null) {
        break missingId;
      }

      return new FragmentDictionaryListLearnPlanItemBinding((LinearLayout) rootView, dicViewGlossary
          );
    }
    // id still holds the last id tried, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
