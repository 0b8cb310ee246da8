/*
 * Maps layout resource ids and binding tags to the two binding classes of this module.
 * getDataBinder first converts a layout id to a local constant; an id this module does not own
 * gives 0 and a null result. collectDependencies supplies the base-adapters mapper and the ui
 * library mapper.
 */
package com.velberia.ciba.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.databinding.CopySdFileLoadingLayoutBindingImpl;
import com.velberia.ciba.base.databinding.DialogDoubleButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COPYSDFILELOADINGLAYOUT = 1;

  private static final int LAYOUT_DIALOGDOUBLEBUTTON = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.copy_sd_file_loading_layout, LAYOUT_COPYSDFILELOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_double_button, LAYOUT_DIALOGDOUBLEBUTTON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown keys, so the "> 0" check accepts only layouts
    // registered in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COPYSDFILELOADINGLAYOUT: {
          // Only the "_0" tag variant is accepted; any other tag on a known layout throws instead
          // of returning null.
          if ("layout/copy_sd_file_loading_layout_0".equals(tag)) {
            return new CopySdFileLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for copy_sd_file_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOUBLEBUTTON: {
          if ("layout/dialog_double_button_0".equals(tag)) {
            return new DialogDoubleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_double_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The switch has no cases, so after the tag check this returns null for every layout.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Returns the layout resource id for a tag, or 0 when the tag is null or unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids mapped to their names, with 0 reserved for "_all". The nested holder is
   * initialized only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isLimitActivity");
      sKeys.put(2, "isNormal");
      sKeys.put(3, "showVipExclude");
      sKeys.put(4, "vipOnly");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/copy_sd_file_loading_layout_0", R.layout.copy_sd_file_loading_layout);
      sKeys.put("layout/dialog_double_button_0", R.layout.dialog_double_button);
    }
  }
}
