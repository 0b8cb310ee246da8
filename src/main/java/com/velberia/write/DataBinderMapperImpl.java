/*
 * Resolves data-binding classes for the eight layouts of this module. getDataBinder maps a layout
 * resource id to a case number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and
 * constructs the matching binding implementation. getLayoutId and convertBrIdToString serve the
 * reverse lookups, from tag to layout id and from binding-variable id to name. collectDependencies
 * lists the mappers of other modules so that layouts this mapper does not own can be resolved by
 * them.
 */
package com.velberia.write;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.write.databinding.DailyWriteLabelBindingImpl;
import com.velberia.write.databinding.DialogDailyWriteEditLayoutBindingImpl;
import com.velberia.write.databinding.LayoutDailyWirteFragmentBindingImpl;
import com.velberia.write.databinding.LayoutDailyWriteResultBindingImpl;
import com.velberia.write.databinding.LayoutLearnDetailBindingImpl;
import com.velberia.write.databinding.LayoutMyPracticeDetailBindingImpl;
import com.velberia.write.databinding.LayoutTodayEditFragmentBindingImpl;
import com.velberia.write.databinding.LayoutTodayLearnFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a case number from 1 to 8 used by the switch in getDataBinder;
   * SparseIntArray.get returns 0 for an unknown id, which is why 0 is never a case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.ns, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.pk, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.ab4, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.ab5, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.abi, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.abs, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.acm, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.acn, 8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.ab5 gives 4, so a root view tagged "layout/layout_daily_write_result_0"
    // yields a LayoutDailyWriteResultBindingImpl; a layout missing from the table gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout this mapper owns, an untagged view is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the one tag of its layout and throws with the received tag
          // otherwise, so a view whose tag does not match the requested layout id fails loudly.
          if ("layout/daily_write_label_0".equals(tag)) {
            return new DailyWriteLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_write_label is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_daily_write_edit_layout_0".equals(tag)) {
            return new DialogDailyWriteEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_daily_write_edit_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_daily_wirte_fragment_0".equals(tag)) {
            return new LayoutDailyWirteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_wirte_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/layout_daily_write_result_0".equals(tag)) {
            return new LayoutDailyWriteResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_write_result is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_learn_detail_0".equals(tag)) {
            return new LayoutLearnDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_learn_detail is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_my_practice_detail_0".equals(tag)) {
            return new LayoutMyPracticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_practice_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_today_edit_fragment_0".equals(tag)) {
            return new LayoutTodayEditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_today_edit_fragment is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/layout_today_learn_fragment_0".equals(tag)) {
            return new LayoutTodayLearnFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_today_learn_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is required; no binding is built from several
    // root views here, so every call that does not throw returns null.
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
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id outside 0 to 5, as SparseArray.get does for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; its capacity of 4 matches the four mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names of the binding-variable ids; id 0, "_all", stands for all variables at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "customStyle");
      sKeys.put(2, "isLimitActivity");
      sKeys.put(3, "isNormal");
      sKeys.put(4, "showVipExclude");
      sKeys.put(5, "vipOnly");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag; each tag checked in getDataBinder maps
     * back here to the same layout id, such as "layout/layout_learn_detail_0" to R.layout.abi.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/daily_write_label_0", com.velberia.R.layout.ns);
      sKeys.put("layout/dialog_daily_write_edit_layout_0", com.velberia.R.layout.pk);
      sKeys.put("layout/layout_daily_wirte_fragment_0", com.velberia.R.layout.ab4);
      sKeys.put("layout/layout_daily_write_result_0", com.velberia.R.layout.ab5);
      sKeys.put("layout/layout_learn_detail_0", com.velberia.R.layout.abi);
      sKeys.put("layout/layout_my_practice_detail_0", com.velberia.R.layout.abs);
      sKeys.put("layout/layout_today_edit_fragment_0", com.velberia.R.layout.acm);
      sKeys.put("layout/layout_today_learn_fragment_0", com.velberia.R.layout.acn);
    }
  }
}
