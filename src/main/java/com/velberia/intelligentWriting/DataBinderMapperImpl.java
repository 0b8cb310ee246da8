/*
 * Chooses which binding class to build for a view inflated from one of eleven layouts, and answers
 * the reverse lookups the data binding runtime asks for. getDataBinder turns the layout resource
 * id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root
 * view's tag names the expected layout and constructs the matching binding implementation.
 * getLayoutId maps a tag string back to its resource id through InnerLayoutIdLookup, and
 * convertBrIdToString maps a variable id to its name through InnerBrLookup. collectDependencies
 * returns the mappers of five other modules for the runtime to consult alongside this one. All
 * tables are static and filled once in static initializers.
 */
package com.velberia.intelligentWriting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.intelligentWriting.databinding.ActivityCameraWritingBindingImpl;
import com.velberia.intelligentWriting.databinding.ActivityCompositionBookBindingImpl;
import com.velberia.intelligentWriting.databinding.ActivityIntelligentCorrectBindingImpl;
import com.velberia.intelligentWriting.databinding.ActivityIntelligentWritingBindingImpl;
import com.velberia.intelligentWriting.databinding.ActivityPractiseDetailBindingImpl;
import com.velberia.intelligentWriting.databinding.DialogDeleteWriteBindingImpl;
import com.velberia.intelligentWriting.databinding.FragmentListBindingImpl;
import com.velberia.intelligentWriting.databinding.ItemCompostionBookBindingImpl;
import com.velberia.intelligentWriting.databinding.ItemCorrectResultBindingImpl;
import com.velberia.intelligentWriting.databinding.ItemWriteMainBindingImpl;
import com.velberia.intelligentWriting.databinding.PopwindowFilterWritingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is reserved to mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCAMERAWRITING = 1;

  private static final int LAYOUT_ACTIVITYCOMPOSITIONBOOK = 2;

  private static final int LAYOUT_ACTIVITYINTELLIGENTCORRECT = 3;

  private static final int LAYOUT_ACTIVITYINTELLIGENTWRITING = 4;

  private static final int LAYOUT_ACTIVITYPRACTISEDETAIL = 5;

  private static final int LAYOUT_DIALOGDELETEWRITE = 6;

  private static final int LAYOUT_FRAGMENTLIST = 7;

  private static final int LAYOUT_ITEMCOMPOSTIONBOOK = 8;

  private static final int LAYOUT_ITEMCORRECTRESULT = 9;

  private static final int LAYOUT_ITEMWRITEMAIN = 10;

  private static final int LAYOUT_POPWINDOWFILTERWRITING = 11;

  /**
   * Maps each layout resource id to one of the constants 1 to 11; the capacity of 11 matches the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ay, LAYOUT_ACTIVITYCAMERAWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.be, LAYOUT_ACTIVITYCOMPOSITIONBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d1, LAYOUT_ACTIVITYINTELLIGENTCORRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d2, LAYOUT_ACTIVITYINTELLIGENTWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ed, LAYOUT_ACTIVITYPRACTISEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pn, LAYOUT_DIALOGDELETEWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wj, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a23, LAYOUT_ITEMCOMPOSTIONBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a27, LAYOUT_ITEMCORRECTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aae, LAYOUT_ITEMWRITEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.am9, LAYOUT_POPWINDOWFILTERWRITING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that is not in the table this yields 0, the check below fails, and the method
    // falls through to return null. Example: a view from R.layout.wj gives 7, which is
    // LAYOUT_FRAGMENTLIST.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this case throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string listed for its layout; any other tag,
      // including the same layout name with a different suffix, throws IllegalArgumentException
      // naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERAWRITING: {
          if ("layout/activity_camera_writing_0".equals(tag)) {
            return new ActivityCameraWritingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_writing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPOSITIONBOOK: {
          if ("layout/activity_composition_book_0".equals(tag)) {
            return new ActivityCompositionBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_composition_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTELLIGENTCORRECT: {
          if ("layout/activity_intelligent_correct_0".equals(tag)) {
            return new ActivityIntelligentCorrectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intelligent_correct is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTELLIGENTWRITING: {
          if ("layout/activity_intelligent_writing_0".equals(tag)) {
            return new ActivityIntelligentWritingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intelligent_writing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRACTISEDETAIL: {
          if ("layout/activity_practise_detail_0".equals(tag)) {
            return new ActivityPractiseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_practise_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEWRITE: {
          if ("layout/dialog_delete_write_0".equals(tag)) {
            return new DialogDeleteWriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_write is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIST: {
          // Continuing the example: layout 7 with the tag "layout/fragment_list_0" builds a
          // FragmentListBindingImpl over this view.
          if ("layout/fragment_list_0".equals(tag)) {
            return new FragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPOSTIONBOOK: {
          if ("layout/item_compostion_book_0".equals(tag)) {
            return new ItemCompostionBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_compostion_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCORRECTRESULT: {
          if ("layout/item_correct_result_0".equals(tag)) {
            return new ItemCorrectResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_correct_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWRITEMAIN: {
          if ("layout/item_write_main_0".equals(tag)) {
            return new ItemWriteMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_write_main is invalid. Received: " + tag);
        }
        case  LAYOUT_POPWINDOWFILTERWRITING: {
          if ("layout/popwindow_filter_writing_0".equals(tag)) {
            return new PopwindowFilterWritingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_filter_writing is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the eleven registered in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views; a null or empty array yields null before any lookup
    // is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws. For every layout in this
      // table the method then returns null, because no case builds a binding from multiple roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unknown tag produces, so the caller reads 0 as "no
    // layout found".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_write_main_0" returns R.layout.aae, while a tag absent from the map
    // yields 0. The null check guards the unboxing of the Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 7, so an unknown id gives null rather
    // than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below, and the list keeps them in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ocr.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-id-to-name table; the JVM initializes it on first access of
   * sKeys, which is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is "_all"; ids 1 to 7 follow the variable names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "customStyle");
      sKeys.put(2, "isCheck");
      sKeys.put(3, "isLimitActivity");
      sKeys.put(4, "isNormal");
      sKeys.put(5, "showVipExclude");
      sKeys.put(6, "vipOnly");
      sKeys.put(7, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: each key is the exact tag accepted there, mapped
     * to the same resource id used in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables must be changed
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_camera_writing_0", com.velberia.R.layout.ay);
      sKeys.put("layout/activity_composition_book_0", com.velberia.R.layout.be);
      sKeys.put("layout/activity_intelligent_correct_0", com.velberia.R.layout.d1);
      sKeys.put("layout/activity_intelligent_writing_0", com.velberia.R.layout.d2);
      sKeys.put("layout/activity_practise_detail_0", com.velberia.R.layout.ed);
      sKeys.put("layout/dialog_delete_write_0", com.velberia.R.layout.pn);
      sKeys.put("layout/fragment_list_0", com.velberia.R.layout.wj);
      sKeys.put("layout/item_compostion_book_0", com.velberia.R.layout.a23);
      sKeys.put("layout/item_correct_result_0", com.velberia.R.layout.a27);
      sKeys.put("layout/item_write_main_0", com.velberia.R.layout.aae);
      sKeys.put("layout/popwindow_filter_writing_0", com.velberia.R.layout.am9);
    }
  }
}
