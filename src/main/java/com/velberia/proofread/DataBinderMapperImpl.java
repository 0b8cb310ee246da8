package com.velberia.proofread;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.proofread.databinding.ActivityEnProofreadMainBindingImpl;
import com.velberia.proofread.databinding.ActivityProofreadHistoryBindingImpl;
import com.velberia.proofread.databinding.DialogLoadingBindingImpl;
import com.velberia.proofread.databinding.DialogLoginTipsBindingImpl;
import com.velberia.proofread.databinding.ItemProofreadHistoryBindingImpl;
import com.velberia.proofread.databinding.ItemProofreadResultBindingImpl;
import com.velberia.proofread.databinding.PopwindowFilterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the proofreading module's layouts to their generated binding classes, and gives the BR
 * name and tag-to-layout tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYENPROOFREADMAIN = 1;

  private static final int LAYOUT_ACTIVITYPROOFREADHISTORY = 2;

  private static final int LAYOUT_Q7 = 3;

  private static final int LAYOUT_Q9 = 4;

  private static final int LAYOUT_A8S = 5;

  private static final int LAYOUT_A8T = 6;

  private static final int LAYOUT_AM8 = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c3, LAYOUT_ACTIVITYENPROOFREADMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eg, LAYOUT_ACTIVITYPROOFREADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q7, LAYOUT_Q7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q9, LAYOUT_Q9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8s, LAYOUT_A8S);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8t, LAYOUT_A8T);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.am8, LAYOUT_AM8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYENPROOFREADMAIN: {
          if ("layout/activity_en_proofread_main_0".equals(tag)) {
            return new ActivityEnProofreadMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_en_proofread_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROOFREADHISTORY: {
          if ("layout/activity_proofread_history_0".equals(tag)) {
            return new ActivityProofreadHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_proofread_history is invalid. Received: " + tag);
        }
        case  LAYOUT_Q7: {
          if ("layout/q7_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for q7 is invalid. Received: " + tag);
        }
        case  LAYOUT_Q9: {
          if ("layout/q9_0".equals(tag)) {
            return new DialogLoginTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for q9 is invalid. Received: " + tag);
        }
        case  LAYOUT_A8S: {
          if ("layout/a8s_0".equals(tag)) {
            return new ItemProofreadHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for a8s is invalid. Received: " + tag);
        }
        case  LAYOUT_A8T: {
          if ("layout/a8t_0".equals(tag)) {
            return new ItemProofreadResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for a8t is invalid. Received: " + tag);
        }
        case  LAYOUT_AM8: {
          if ("layout/am8_0".equals(tag)) {
            return new PopwindowFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for am8 is invalid. Received: " + tag);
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isCheck");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_en_proofread_main_0", com.velberia.R.layout.c3);
      sKeys.put("layout/activity_proofread_history_0", com.velberia.R.layout.eg);
      sKeys.put("layout/q7_0", com.velberia.R.layout.q7);
      sKeys.put("layout/q9_0", com.velberia.R.layout.q9);
      sKeys.put("layout/a8s_0", com.velberia.R.layout.a8s);
      sKeys.put("layout/a8t_0", com.velberia.R.layout.a8t);
      sKeys.put("layout/am8_0", com.velberia.R.layout.am8);
    }
  }
}
