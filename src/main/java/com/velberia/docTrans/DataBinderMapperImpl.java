/*
 * Maps layout resource ids and root-view tags to this module's generated binding classes. At
 * inflation, getDataBinder turns the layout id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view carries the matching tag string, and
 * constructs the binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns a bindable variable id into its name. collectDependencies returns the
 * mappers of other modules, so layouts that are not registered here can still be resolved.
 */
package com.velberia.docTrans;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.docTrans.databinding.ActivityDocDownloadBindingImpl;
import com.velberia.docTrans.databinding.ActivityDocHistoryBindingImpl;
import com.velberia.docTrans.databinding.ActivityDocPreviewBindingImpl;
import com.velberia.docTrans.databinding.ActivityDocTransBindingImpl;
import com.velberia.docTrans.databinding.DialogLoadingTipBindingImpl;
import com.velberia.docTrans.databinding.DialogPayBindingImpl;
import com.velberia.docTrans.databinding.DialogPayExplainBindingImpl;
import com.velberia.docTrans.databinding.FragmentDocHistoryBindingImpl;
import com.velberia.docTrans.databinding.FragmentDocOriBindingImpl;
import com.velberia.docTrans.databinding.FragmentDocTransBindingImpl;
import com.velberia.docTrans.databinding.ItemDocHistoryBindingImpl;
import com.velberia.docTrans.databinding.ItemDocHistoryDelBindingImpl;
import com.velberia.docTrans.databinding.ItemDocTransBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 through 13 and mean something only inside this class. They start at 1
   * because SparseIntArray.get returns 0 for an absent key, so 0 stays free to mean a layout
   * outside this module.
   */
  private static final int LAYOUT_ACTIVITYDOCDOWNLOAD = 1;

  private static final int LAYOUT_ACTIVITYDOCHISTORY = 2;

  private static final int LAYOUT_ACTIVITYDOCPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYDOCTRANS = 4;

  private static final int LAYOUT_DIALOGLOADINGTIP = 5;

  private static final int LAYOUT_DIALOGPAY = 6;

  private static final int LAYOUT_DIALOGPAYEXPLAIN = 7;

  private static final int LAYOUT_FRAGMENTDOCHISTORY = 8;

  private static final int LAYOUT_FRAGMENTDOCORI = 9;

  private static final int LAYOUT_FRAGMENTDOCTRANS = 10;

  private static final int LAYOUT_ITEMDOCHISTORY = 11;

  private static final int LAYOUT_ITEMDOCHISTORYDEL = 12;

  private static final int LAYOUT_ITEMDOCTRANS = 13;

  /**
   * Keyed by layout resource id and valued by the local ids above; sized for the 13 entries that
   * the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id must be paired with the local id whose switch case below builds the binding
    // for that same layout; a mismatch would construct the wrong binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bt, LAYOUT_ACTIVITYDOCDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bu, LAYOUT_ACTIVITYDOCHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bv, LAYOUT_ACTIVITYDOCPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bw, LAYOUT_ACTIVITYDOCTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q8, LAYOUT_DIALOGLOADINGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ql, LAYOUT_DIALOGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qm, LAYOUT_DIALOGPAYEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w1, LAYOUT_FRAGMENTDOCHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w2, LAYOUT_FRAGMENTDOCORI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w3, LAYOUT_FRAGMENTDOCTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a33, LAYOUT_ITEMDOCHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a34, LAYOUT_ITEMDOCHISTORYDEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a35, LAYOUT_ITEMDOCTRANS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, fails the check below and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag records which layout was inflated, for example
      // layout/activity_doc_download_0. A null tag stops binding with a RuntimeException instead
      // of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and throws IllegalArgumentException on any other,
      // so a view whose tag names a different layout is never wrapped in this binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOCDOWNLOAD: {
          if ("layout/activity_doc_download_0".equals(tag)) {
            return new ActivityDocDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doc_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCHISTORY: {
          if ("layout/activity_doc_history_0".equals(tag)) {
            return new ActivityDocHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doc_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCPREVIEW: {
          if ("layout/activity_doc_preview_0".equals(tag)) {
            return new ActivityDocPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doc_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTRANS: {
          if ("layout/activity_doc_trans_0".equals(tag)) {
            return new ActivityDocTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doc_trans is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGTIP: {
          if ("layout/dialog_loading_tip_0".equals(tag)) {
            return new DialogLoadingTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAY: {
          if ("layout/dialog_pay_0".equals(tag)) {
            return new DialogPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYEXPLAIN: {
          if ("layout/dialog_pay_explain_0".equals(tag)) {
            return new DialogPayExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCHISTORY: {
          if ("layout/fragment_doc_history_0".equals(tag)) {
            return new FragmentDocHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doc_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCORI: {
          if ("layout/fragment_doc_ori_0".equals(tag)) {
            return new FragmentDocOriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doc_ori is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCTRANS: {
          if ("layout/fragment_doc_trans_0".equals(tag)) {
            return new FragmentDocTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doc_trans is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCHISTORY: {
          if ("layout/item_doc_history_0".equals(tag)) {
            return new ItemDocHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doc_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCHISTORYDEL: {
          if ("layout/item_doc_history_del_0".equals(tag)) {
            return new ItemDocHistoryDelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doc_history_del is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCTRANS: {
          if ("layout/item_doc_trans_0".equals(tag)) {
            return new ItemDocTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doc_trans is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No binding is built from a view array here, so once
      // the tag check passes the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both yield 0, the same result the forward lookup
    // gives for an unknown key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 6; for example, 6 yields "vm" and 7 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added, and every call builds fresh instances of
    // them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that Java initializes the table only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Ids 0 to 6 form a dense range, and convertBrIdToString returns the names exactly as
      // written here.
      sKeys.put(0, "_all");
      sKeys.put(1, "customStyle");
      sKeys.put(2, "isLimitActivity");
      sKeys.put(3, "isNormal");
      sKeys.put(4, "showVipExclude");
      sKeys.put(5, "vipOnly");
      sKeys.put(6, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each tag string here must equal the string its
   * switch case compares against, or getLayoutId and getDataBinder will disagree about the same
   * layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_doc_download_0", R.layout.bt);
      sKeys.put("layout/activity_doc_history_0", R.layout.bu);
      sKeys.put("layout/activity_doc_preview_0", R.layout.bv);
      sKeys.put("layout/activity_doc_trans_0", R.layout.bw);
      sKeys.put("layout/dialog_loading_tip_0", R.layout.q8);
      sKeys.put("layout/dialog_pay_0", R.layout.ql);
      sKeys.put("layout/dialog_pay_explain_0", R.layout.qm);
      sKeys.put("layout/fragment_doc_history_0", R.layout.w1);
      sKeys.put("layout/fragment_doc_ori_0", R.layout.w2);
      sKeys.put("layout/fragment_doc_trans_0", R.layout.w3);
      sKeys.put("layout/item_doc_history_0", R.layout.a33);
      sKeys.put("layout/item_doc_history_del_0", R.layout.a34);
      sKeys.put("layout/item_doc_trans_0", R.layout.a35);
    }
  }
}
