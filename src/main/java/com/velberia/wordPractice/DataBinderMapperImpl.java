/*
 * Resolves data-binding objects for this module's layouts. A layout resource id is first mapped to
 * a private index from 1 to 8, and the view's tag must then equal the matching "layout/..._0"
 * string before the binding class is constructed. getLayoutId does the reverse lookup from tag to
 * resource id, and convertBrIdToString maps binding variable ids to names. Layouts not listed here
 * give null or 0, and collectDependencies names the other mappers for the other modules.
 */
package com.velberia.wordPractice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.wordPractice.databinding.ActivityPracticeCompleteBindingImpl;
import com.velberia.wordPractice.databinding.ActivityWordPracticeBindingImpl;
import com.velberia.wordPractice.databinding.ActivityWordPracticeDetailBindingImpl;
import com.velberia.wordPractice.databinding.ItemAudioScoreBindingImpl;
import com.velberia.wordPractice.databinding.ItemCompleteWordBindingImpl;
import com.velberia.wordPractice.databinding.ItemWordExamBindingImpl;
import com.velberia.wordPractice.databinding.LayoutChooseWordBindingImpl;
import com.velberia.wordPractice.databinding.LayoutQuestion8BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYPRACTICECOMPLETE = 1;

  private static final int LAYOUT_ACTIVITYWORDPRACTICE = 2;

  private static final int LAYOUT_ACTIVITYWORDPRACTICEDETAIL = 3;

  private static final int LAYOUT_ITEMAUDIOSCORE = 4;

  private static final int LAYOUT_ITEMCOMPLETEWORD = 5;

  private static final int LAYOUT_ITEMWORDEXAM = 6;

  private static final int LAYOUT_LAYOUTCHOOSEWORD = 7;

  private static final int LAYOUT_LAYOUTQUESTION8 = 8;

  /**
   * Keyed by layout resource id, it holds exactly the eight layouts that the switch below handles.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ec, LAYOUT_ACTIVITYPRACTICECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g7, LAYOUT_ACTIVITYWORDPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g8, LAYOUT_ACTIVITYWORDPRACTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1n, LAYOUT_ITEMAUDIOSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a22, LAYOUT_ITEMCOMPLETEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aa6, LAYOUT_ITEMWORDEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ab0, LAYOUT_LAYOUTCHOOSEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac8, LAYOUT_LAYOUTQUESTION8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.g7 maps to 2, so the view must carry the tag
    // "layout/activity_word_practice_0" to get an ActivityWordPracticeBindingImpl; an unknown id
    // gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged root is required before any binding is chosen, so a known layout inflated without
      // its tag fails here instead of being bound to a class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRACTICECOMPLETE: {
          if ("layout/activity_practice_complete_0".equals(tag)) {
            return new ActivityPracticeCompleteBindingImpl(component, view);
          }
          // A known layout whose tag names something else is rejected with the received tag in the
          // message, rather than returning null.
          throw new IllegalArgumentException("The tag for activity_practice_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDPRACTICE: {
          if ("layout/activity_word_practice_0".equals(tag)) {
            return new ActivityWordPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDPRACTICEDETAIL: {
          if ("layout/activity_word_practice_detail_0".equals(tag)) {
            return new ActivityWordPracticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_practice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOSCORE: {
          if ("layout/item_audio_score_0".equals(tag)) {
            return new ItemAudioScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLETEWORD: {
          if ("layout/item_complete_word_0".equals(tag)) {
            return new ItemCompleteWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complete_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORDEXAM: {
          if ("layout/item_word_exam_0".equals(tag)) {
            return new ItemWordExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_word_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHOOSEWORD: {
          if ("layout/layout_choose_word_0".equals(tag)) {
            return new LayoutChooseWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_choose_word is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUESTION8: {
          if ("layout/layout_question_8_0".equals(tag)) {
            return new LayoutQuestion8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_question_8 is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-root variant never builds a binding: it returns null for an empty array or an
    // unknown layout, and for a known layout it only checks that the first view is tagged before
    // returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag not in the table both give 0, the same value that marks an unknown
    // layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is "_all", and indices 1 to 6 hold the binding variable names in alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "customStyle");
      sKeys.put(2, "isLimitActivity");
      sKeys.put(3, "isNormal");
      sKeys.put(4, "showVipExclude");
      sKeys.put(5, "vipOnly");
      sKeys.put(6, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string back to the same layout ids used in INTERNAL_LAYOUT_ID_LOOKUP, so
     * getLayoutId and getDataBinder agree on which layouts belong here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_practice_complete_0", com.velberia.R.layout.ec);
      sKeys.put("layout/activity_word_practice_0", com.velberia.R.layout.g7);
      sKeys.put("layout/activity_word_practice_detail_0", com.velberia.R.layout.g8);
      sKeys.put("layout/item_audio_score_0", com.velberia.R.layout.a1n);
      sKeys.put("layout/item_complete_word_0", com.velberia.R.layout.a22);
      sKeys.put("layout/item_word_exam_0", com.velberia.R.layout.aa6);
      sKeys.put("layout/layout_choose_word_0", com.velberia.R.layout.ab0);
      sKeys.put("layout/layout_question_8_0", com.velberia.R.layout.ac8);
    }
  }
}
