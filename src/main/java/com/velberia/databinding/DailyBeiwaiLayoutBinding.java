/*
 * Binds a RelativeLayout root to twenty-eight required child views, looking up their ids in a
 * fixed order. The static bind method is the only way to build an instance. It finds each child
 * with findViewById and stops at the first one that is absent, throwing with that id's resource
 * name. Otherwise it hands the root and every child to the private constructor. The instance holds
 * the root, which getRoot returns.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.voicereply.KVoiceViewBig;

public final class DailyBeiwaiLayoutBinding implements ViewBinding {
  /**
   * Set once in the constructor and never reassigned; it is the same object bind received, so its
   * RelativeLayout type rests on the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so bind is its only caller, and every argument has already passed that method's null
   * check before reaching here.
   */
  private DailyBeiwaiLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull TextView textView1, @NonNull LinearLayout linearLayout4, @NonNull StylableButton button1,
      @NonNull StylableButton button2, @NonNull TextView textView2, @NonNull LinearLayout linearLayout5,
      @NonNull TextView textView3, @NonNull ImageView imageView1, @NonNull KVoiceViewBig voiceView1,
      @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout1, @NonNull StylableSeekBar seekBar,
      @NonNull StylableButton button3, @NonNull ImageView imageView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull KVoiceViewBig voiceView2, @NonNull TextView textView6,
      @NonNull LinearLayout linearLayout6, @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout7,
      @NonNull ExpandableLinearLayout expandableLayout, @NonNull StylableLinearLayout stylableLayout,
      @NonNull LinearLayout linearLayout8, @NonNull TextView textView7) {
    this.rootView = rootView;
  }

  /**
   * Returns the same RelativeLayout that bind received, not a copy or one of its children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout holding all twenty-eight ids. findViewById searches the
   * whole subtree, so a child nested at any depth is found. The first id that comes back null ends
   * the search: if both a7r and cv4 are missing, only a7r is reported because it is checked
   * earlier.
   */
  @NonNull
  public static DailyBeiwaiLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the throw below with a single break. The
    // block's only normal exit is the return, so the code after it runs only when a view was
    // missing.
    missingId: {
      // id always holds the id of the lookup in progress, so after a break it names exactly the
      // view that came back null.
      id = R.id.hh;
      LinearLayout linearLayout1 = rootView.findViewById(R.id.hh);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.jy;
      LinearLayout linearLayout2 = rootView.findViewById(R.id.jy);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.a7q;
      LinearLayout linearLayout3 = rootView.findViewById(R.id.a7q);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.a7r;
      TextView textView1 = rootView.findViewById(R.id.a7r);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.a7s;
      LinearLayout linearLayout4 = rootView.findViewById(R.id.a7s);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.a7t;
      StylableButton button1 = rootView.findViewById(R.id.a7t);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.a7u;
      StylableButton button2 = rootView.findViewById(R.id.a7u);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.a7v;
      TextView textView2 = rootView.findViewById(R.id.a7v);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.a7w;
      LinearLayout linearLayout5 = rootView.findViewById(R.id.a7w);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.a7x;
      TextView textView3 = rootView.findViewById(R.id.a7x);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.a7y;
      ImageView imageView1 = rootView.findViewById(R.id.a7y);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.a7z;
      KVoiceViewBig voiceView1 = rootView.findViewById(R.id.a7z);
      if (voiceView1 == null) {
        break missingId;
      }

      id = R.id.a80;
      ImageView imageView2 = rootView.findViewById(R.id.a80);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.a81;
      RelativeLayout relativeLayout1 = rootView.findViewById(R.id.a81);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.a82;
      StylableSeekBar seekBar = rootView.findViewById(R.id.a82);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.a83;
      StylableButton button3 = rootView.findViewById(R.id.a83);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.a84;
      ImageView imageView3 = rootView.findViewById(R.id.a84);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.a85;
      TextView textView4 = rootView.findViewById(R.id.a85);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.a86;
      TextView textView5 = rootView.findViewById(R.id.a86);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.a87;
      KVoiceViewBig voiceView2 = rootView.findViewById(R.id.a87);
      if (voiceView2 == null) {
        break missingId;
      }

      id = R.id.a88;
      TextView textView6 = rootView.findViewById(R.id.a88);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.a89;
      LinearLayout linearLayout6 = rootView.findViewById(R.id.a89);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.b_e;
      RelativeLayout relativeLayout2 = rootView.findViewById(R.id.b_e);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.cj4;
      LinearLayout linearLayout7 = rootView.findViewById(R.id.cj4);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.cv4;
      ExpandableLinearLayout expandableLayout = rootView.findViewById(R.id.cv4);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.cv5;
      StylableLinearLayout stylableLayout = rootView.findViewById(R.id.cv5);
      if (stylableLayout == null) {
        break missingId;
      }

      id = R.id.cv6;
      LinearLayout linearLayout8 = rootView.findViewById(R.id.cv6);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.dbm;
      TextView textView7 = rootView.findViewById(R.id.dbm);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other View type throws
      // ClassCastException here even when every child was found.
      return new DailyBeiwaiLayoutBinding((RelativeLayout) rootView, linearLayout1, linearLayout2,
          linearLayout3, textView1, linearLayout4, button1, button2, textView2, linearLayout5, textView3,
          imageView1, voiceView1, imageView2, relativeLayout1, seekBar, button3, imageView3, textView4,
          textView5, voiceView2, textView6, linearLayout6, relativeLayout2, linearLayout7, expandableLayout,
          stylableLayout, linearLayout8, textView7);
    }
    // getResourceName gives the full package:type/entry form, so the message names the view as
    // id/a7q, for example, rather than the raw integer.
    String resourceName = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so a layout that lacks an
    // id fails at bind time rather than when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
