/*
 * Turns a layout resource id and its inflated root view into the matching binding object for
 * sixteen layouts, and provides the reverse and helper lookups a binding mapper needs. A resource
 * id is first mapped to a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The switch then checks
 * the root view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId maps the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString gives names for bindable variable ids. collectDependencies lists mappers
 * from other modules.
 */
package com.velberia.si;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.si.databinding.ActivityAudioRealTimeBindingImpl;
import com.velberia.si.databinding.ActivitySiBindingImpl;
import com.velberia.si.databinding.ActivitySiDetailBindingImpl;
import com.velberia.si.databinding.ActivitySiHistoryBindingImpl;
import com.velberia.si.databinding.ActivitySiSettingBindingImpl;
import com.velberia.si.databinding.DialogSiExportProgressBindingImpl;
import com.velberia.si.databinding.DialogSiFloatingSettingPanelBindingImpl;
import com.velberia.si.databinding.DialogSiSettingBindingImpl;
import com.velberia.si.databinding.ItemSiDetailBindingImpl;
import com.velberia.si.databinding.ItemSiDialogSettingBindingImpl;
import com.velberia.si.databinding.ItemSiHistoryBindingImpl;
import com.velberia.si.databinding.ItemSiSettingBindingImpl;
import com.velberia.si.databinding.ItemSiTextMergeBindingImpl;
import com.velberia.si.databinding.LayoutSiFloatingWindowBindingImpl;
import com.velberia.si.databinding.PopSiDetailSettingBindingImpl;
import com.velberia.si.databinding.PopSiSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * one of these layouts". Each constant is one switch case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYAUDIOREALTIME = 1;

  private static final int LAYOUT_ACTIVITYSI = 2;

  private static final int LAYOUT_ACTIVITYSIDETAIL = 3;

  private static final int LAYOUT_ACTIVITYSIHISTORY = 4;

  private static final int LAYOUT_ACTIVITYSISETTING = 5;

  private static final int LAYOUT_DIALOGSIEXPORTPROGRESS = 6;

  private static final int LAYOUT_DIALOGSIFLOATINGSETTINGPANEL = 7;

  private static final int LAYOUT_DIALOGSISETTING = 8;

  private static final int LAYOUT_ITEMSIDETAIL = 9;

  private static final int LAYOUT_ITEMSIDIALOGSETTING = 10;

  private static final int LAYOUT_ITEMSIHISTORY = 11;

  private static final int LAYOUT_ITEMSISETTING = 12;

  private static final int LAYOUT_ITEMSITEXTMERGE = 13;

  private static final int LAYOUT_LAYOUTSIFLOATINGWINDOW = 14;

  private static final int LAYOUT_POPSIDETAILSETTING = 15;

  private static final int LAYOUT_POPSISETTING = 16;

  /**
   * Maps resource id to local id; its capacity of 16 matches the entries below. Adding a layout
   * means adding it here, to the switch and to InnerLayoutIdLookup, with the same tag string in
   * both places.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.an, LAYOUT_ACTIVITYAUDIOREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ex, LAYOUT_ACTIVITYSI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ey, LAYOUT_ACTIVITYSIDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ez, LAYOUT_ACTIVITYSIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f0, LAYOUT_ACTIVITYSISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qz, LAYOUT_DIALOGSIEXPORTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.r0, LAYOUT_DIALOGSIFLOATINGSETTINGPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.r1, LAYOUT_DIALOGSISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9t, LAYOUT_ITEMSIDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9u, LAYOUT_ITEMSIDIALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9v, LAYOUT_ITEMSIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9w, LAYOUT_ITEMSISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9x, LAYOUT_ITEMSITEXTMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ace, LAYOUT_LAYOUTSIFLOATINGWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.am1, LAYOUT_POPSIDETAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.am2, LAYOUT_POPSISETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an unregistered id gives 0, fails the > 0 test and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to its binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag, build the binding from the component and
      // view, and otherwise throw an error that names the layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUDIOREALTIME: {
          // The tag must equal this string exactly; any other value throws below, even when the
          // layout id is right.
          if ("layout/activity_audio_real_time_0".equals(tag)) {
            return new ActivityAudioRealTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_real_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSI: {
          if ("layout/activity_si_0".equals(tag)) {
            return new ActivitySiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_si is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIDETAIL: {
          if ("layout/activity_si_detail_0".equals(tag)) {
            return new ActivitySiDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_si_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIHISTORY: {
          if ("layout/activity_si_history_0".equals(tag)) {
            return new ActivitySiHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_si_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSISETTING: {
          if ("layout/activity_si_setting_0".equals(tag)) {
            return new ActivitySiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_si_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIEXPORTPROGRESS: {
          if ("layout/dialog_si_export_progress_0".equals(tag)) {
            return new DialogSiExportProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_si_export_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIFLOATINGSETTINGPANEL: {
          if ("layout/dialog_si_floating_setting_panel_0".equals(tag)) {
            return new DialogSiFloatingSettingPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_si_floating_setting_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSISETTING: {
          if ("layout/dialog_si_setting_0".equals(tag)) {
            return new DialogSiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_si_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDETAIL: {
          if ("layout/item_si_detail_0".equals(tag)) {
            return new ItemSiDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_si_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIDIALOGSETTING: {
          if ("layout/item_si_dialog_setting_0".equals(tag)) {
            return new ItemSiDialogSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_si_dialog_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIHISTORY: {
          if ("layout/item_si_history_0".equals(tag)) {
            return new ItemSiHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_si_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSISETTING: {
          if ("layout/item_si_setting_0".equals(tag)) {
            return new ItemSiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_si_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSITEXTMERGE: {
          if ("layout/item_si_text_merge_0".equals(tag)) {
            return new ItemSiTextMergeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_si_text_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIFLOATINGWINDOW: {
          if ("layout/layout_si_floating_window_0".equals(tag)) {
            return new LayoutSiFloatingWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_si_floating_window is invalid. Received: " + tag);
        }
        case  LAYOUT_POPSIDETAILSETTING: {
          if ("layout/pop_si_detail_setting_0".equals(tag)) {
            return new PopSiDetailSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_si_detail_setting is invalid. Received: " + tag);
        }
        // This is the last case; a local id with no case here would fall through to return null.
        case  LAYOUT_POPSISETTING: {
          if ("layout/pop_si_setting_0".equals(tag)) {
            return new PopSiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_si_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read, since reading it would throw.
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
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0, so callers can treat 0 as "not found". The null
    // test guards the unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all"; the other entries are variable names in alphabetical order, numbered 1
     * to 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "customStyle");
      sKeys.put(2, "historyItem");
      sKeys.put(3, "isLimitActivity");
      sKeys.put(4, "isNormal");
      sKeys.put(5, "isSelected");
      sKeys.put(6, "item");
      sKeys.put(7, "showVipExclude");
      sKeys.put(8, "vipOnly");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings the switch compares against, each mapped to the same resource
     * id used in INTERNAL_LAYOUT_ID_LOOKUP; the three must stay in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_audio_real_time_0", R.layout.an);
      sKeys.put("layout/activity_si_0", R.layout.ex);
      sKeys.put("layout/activity_si_detail_0", R.layout.ey);
      sKeys.put("layout/activity_si_history_0", R.layout.ez);
      sKeys.put("layout/activity_si_setting_0", R.layout.f0);
      sKeys.put("layout/dialog_si_export_progress_0", R.layout.qz);
      sKeys.put("layout/dialog_si_floating_setting_panel_0", R.layout.r0);
      sKeys.put("layout/dialog_si_setting_0", R.layout.r1);
      sKeys.put("layout/item_si_detail_0", R.layout.a9t);
      sKeys.put("layout/item_si_dialog_setting_0", R.layout.a9u);
      sKeys.put("layout/item_si_history_0", R.layout.a9v);
      sKeys.put("layout/item_si_setting_0", R.layout.a9w);
      sKeys.put("layout/item_si_text_merge_0", R.layout.a9x);
      sKeys.put("layout/layout_si_floating_window_0", R.layout.ace);
      sKeys.put("layout/pop_si_detail_setting_0", R.layout.am1);
      sKeys.put("layout/pop_si_setting_0", R.layout.am2);
    }
  }
}
