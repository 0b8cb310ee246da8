/*
 * View binding for a screen made of a title bar, sliding tabs and a view pager under a
 * LinearLayout root. inflate creates the layout unattached, optionally adds it to the parent, and
 * hands it to bind. bind finds each required child by id and either builds the holder or throws,
 * naming the first id it could not find.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public final class ActivityReciteBooksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager reciteBooksPager;

  @NonNull
  public final SlidingTabs reciteBooksTabs;

  @NonNull
  public final TitleBar titleBar;

  private ActivityReciteBooksLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager reciteBooksPager, @NonNull SlidingTabs reciteBooksTabs,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.reciteBooksPager = reciteBooksPager;
    this.reciteBooksTabs = reciteBooksTabs;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReciteBooksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReciteBooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReciteBooksLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup in this labeled block records its id before searching, so breaking out leaves id
    // pointing at the view that was not found. For example, if the tabs are absent, id holds
    // R.id.c8i when control reaches the throw.
    missingId: {
      id = R.id.c8g;
      ViewPager reciteBooksPager = rootView.findViewById(R.id.c8g);
      if (reciteBooksPager == null) {
        break missingId;
      }

      id = R.id.c8i;
      SlidingTabs reciteBooksTabs = rootView.findViewById(R.id.c8i);
      if (reciteBooksTabs == null) {
        break missingId;
      }

      id = R.id.cxw;
      TitleBar titleBar = rootView.findViewById(R.id.cxw);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityReciteBooksLayoutBinding((LinearLayout) rootView, reciteBooksPager,
          reciteBooksTabs, titleBar);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
