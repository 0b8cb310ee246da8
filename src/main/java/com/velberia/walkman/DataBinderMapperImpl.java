/*
 * Resolves data-binding objects for three layouts in this module by way of two tables.
 * getDataBinder takes a layout resource id, turns it into a case number 1 to 3 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag string and builds the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a layout id, through
 * InnerLayoutIdLookup. Both tables must list the same layouts with the same tags, or a layout is
 * either never found or rejected. convertBrIdToString names variable ids, and collectDependencies
 * lists the mappers of the other modules this one depends on.
 */
package com.velberia.walkman;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.walkman.databinding.ActivityWalkmanBindingImpl;
import com.velberia.walkman.databinding.BottomLayerSettingBindingImpl;
import com.velberia.walkman.databinding.ItemCardWalkmanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to the case number used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for absent keys, so 0 can never serve as a case number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.g1, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.i7, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.a1q, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module yields 0 here, so the if is skipped and null is returned.
    // Example: R.layout.i7 gives 2, and only a root tagged "layout/bottom_layer_setting_0" becomes
    // a BottomLayerSettingBindingImpl; any other tag throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, an untagged root fails at once instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_walkman_0".equals(tag)) {
            return new ActivityWalkmanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_walkman is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bottom_layer_setting_0".equals(tag)) {
            return new BottomLayerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_layer_setting is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_card_walkman_0".equals(tag)) {
            return new ItemCardWalkmanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_walkman is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check this method returns null for every
      // layout id, including the three known ones.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both null and unknown tags give 0, the same value the layout table above treats as not
    // found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 give null, since SparseArray.get returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    result.add(new com.velberia.xiaobai.DataBinderMapperImpl());
    result.add(new com.yarolegovich.discretescrollview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder class: its table is filled on first access to sKeys, not when the mapper is
   * loaded.
   */
  private static class InnerBrLookup {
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

  /**
   * Tag-to-layout table used by getLayoutId; each key must equal a tag string tested in
   * getDataBinder, and each value must be a key of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_walkman_0", com.velberia.R.layout.g1);
      sKeys.put("layout/bottom_layer_setting_0", com.velberia.R.layout.i7);
      sKeys.put("layout/item_card_walkman_0", com.velberia.R.layout.a1q);
    }
  }
}
