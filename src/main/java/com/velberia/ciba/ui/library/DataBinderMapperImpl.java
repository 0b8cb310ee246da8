/*
 * Resolves Android data-binding layouts for this UI library. Given an inflated view and its layout
 * resource id, it creates the matching generated binding class; it also turns layout tags into
 * resource ids and binding-variable ids into their names. A binding lookup runs in two steps:
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a local id from 1 to 35, then a switch on
 * that local id checks the view's tag string before constructing the binding. InnerLayoutIdLookup
 * answers the reverse tag-to-resource query for getLayoutId, and InnerBrLookup serves
 * convertBrIdToString. All three tables are static, are filled once in static initializers and are
 * not written anywhere else in this class.
 */
package com.velberia.ciba.ui.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.databinding.ActionSheetAAlert3LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.ActionSheetBShare2BindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogA01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogA02LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogB01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogC01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.ErrorPageBindingImpl;
import com.velberia.ciba.ui.library.databinding.InputA01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA02LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA03LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA04LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA05LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA06LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lA07LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lB01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List1lB02LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List2lA01LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List2lA03LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List2lA04LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List2lA06LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.List2lA07LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiAlreadyEndItemBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiCardA02LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiEditTitleBarBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiLibDouItemLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiLibDownloadViewLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiLibItemMainIndexSingleImgLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiLibPurchaseToolBarLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiRigthSmallImageAdLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.UiRigthSmallImageLayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.BaseDialogTitleBindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogA03LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.DialogA04LayoutBindingImpl;
import com.velberia.ciba.ui.library.databinding.LayoutToastBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one kind of query. Unregistered input yields null or 0 rather than an
 * exception; a registered layout with a missing or unexpected tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because getDataBinder treats a lookup result of 0 as "layout not
   * registered". A local id of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIONSHEETAALERT3LAYOUT = 1;

  private static final int LAYOUT_ACTIONSHEETBSHARE2 = 2;

  private static final int LAYOUT_DIALOGA01LAYOUT = 3;

  private static final int LAYOUT_DIALOGA02LAYOUT = 4;

  private static final int LAYOUT_DIALOGB01LAYOUT = 5;

  private static final int LAYOUT_DIALOGC01LAYOUT = 6;

  private static final int LAYOUT_ERRORPAGE = 7;

  private static final int LAYOUT_INPUTA01LAYOUT = 8;

  private static final int LAYOUT_LIST1LA01LAYOUT = 9;

  private static final int LAYOUT_LIST1LA02LAYOUT = 10;

  private static final int LAYOUT_LIST1LA03LAYOUT = 11;

  private static final int LAYOUT_LIST1LA04LAYOUT = 12;

  private static final int LAYOUT_LIST1LA05LAYOUT = 13;

  private static final int LAYOUT_LIST1LA06LAYOUT = 14;

  private static final int LAYOUT_LIST1LA07LAYOUT = 15;

  private static final int LAYOUT_LIST1LB01LAYOUT = 16;

  private static final int LAYOUT_LIST1LB02LAYOUT = 17;

  private static final int LAYOUT_LIST2LA01LAYOUT = 18;

  private static final int LAYOUT_LIST2LA03LAYOUT = 19;

  private static final int LAYOUT_LIST2LA04LAYOUT = 20;

  private static final int LAYOUT_LIST2LA06LAYOUT = 21;

  private static final int LAYOUT_LIST2LA07LAYOUT = 22;

  private static final int LAYOUT_UIALREADYENDITEM = 23;

  private static final int LAYOUT_UICARDA02LAYOUT = 24;

  private static final int LAYOUT_UIEDITTITLEBAR = 25;

  private static final int LAYOUT_UILIBDOUITEMLAYOUT = 26;

  private static final int LAYOUT_UILIBDOWNLOADVIEWLAYOUT = 27;

  private static final int LAYOUT_UILIBITEMMAININDEXSINGLEIMGLAYOUT = 28;

  private static final int LAYOUT_UILIBPURCHASETOOLBARLAYOUT = 29;

  private static final int LAYOUT_UIRIGTHSMALLIMAGEADLAYOUT = 30;

  private static final int LAYOUT_UIRIGTHSMALLIMAGELAYOUT = 31;

  private static final int LAYOUT_BASEDIALOGTITLE = 32;

  private static final int LAYOUT_DIALOGA03LAYOUT = 33;

  private static final int LAYOUT_DIALOGA04LAYOUT = 34;

  /**
   * The highest local id in use. Adding a layout takes a new constant, a put in
   * INTERNAL_LAYOUT_ID_LOOKUP, a put in InnerLayoutIdLookup and a matching switch case in
   * getDataBinder; leaving any one out makes that layout resolve to null or 0.
   */
  private static final int LAYOUT_LAYOUTTOAST = 35;

  /**
   * The initial capacity of 35 matches the number of layouts registered below. Keep it in step
   * when adding entries to avoid an early resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Keys are R.layout resource ids and values are the local ids above. SparseIntArray.put
    // replaces the value for an existing key, so registering the same resource id twice keeps only
    // the later mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_sheet_a_alert3_layout, LAYOUT_ACTIONSHEETAALERT3LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_sheet_b_share_2, LAYOUT_ACTIONSHEETBSHARE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a_01_layout, LAYOUT_DIALOGA01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a_02_layout, LAYOUT_DIALOGA02LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_b_01_layout, LAYOUT_DIALOGB01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_c_01_layout, LAYOUT_DIALOGC01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_page, LAYOUT_ERRORPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_a_01_layout, LAYOUT_INPUTA01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_01_layout, LAYOUT_LIST1LA01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_02_layout, LAYOUT_LIST1LA02LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_03_layout, LAYOUT_LIST1LA03LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_04_layout, LAYOUT_LIST1LA04LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_05_layout, LAYOUT_LIST1LA05LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_06_layout, LAYOUT_LIST1LA06LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_a_07_layout, LAYOUT_LIST1LA07LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_b_01_layout, LAYOUT_LIST1LB01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_1l_b_02_layout, LAYOUT_LIST1LB02LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_2l_a_01_layout, LAYOUT_LIST2LA01LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_2l_a_03_layout, LAYOUT_LIST2LA03LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_2l_a_04_layout, LAYOUT_LIST2LA04LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_2l_a_06_layout, LAYOUT_LIST2LA06LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_2l_a_07_layout, LAYOUT_LIST2LA07LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_already_end_item, LAYOUT_UIALREADYENDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_card_a_02_layout, LAYOUT_UICARDA02LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_edit_title_bar, LAYOUT_UIEDITTITLEBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_lib_dou_item_layout, LAYOUT_UILIBDOUITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_lib_download_view_layout, LAYOUT_UILIBDOWNLOADVIEWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_lib_item_main_index_single_img_layout, LAYOUT_UILIBITEMMAININDEXSINGLEIMGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_lib_purchase_tool_bar_layout, LAYOUT_UILIBPURCHASETOOLBARLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_rigth_small_image_ad_layout, LAYOUT_UIRIGTHSMALLIMAGEADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_rigth_small_image_layout, LAYOUT_UIRIGTHSMALLIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_dialog_title, LAYOUT_BASEDIALOGTITLE);
    // This id and the next, dialog_a_03_layout, both map to local id 33. A view inflated from
    // either resource reaches the same switch case, and that case builds a binding only for the
    // tag "layout/dialog_a03_layout_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a03_layout, LAYOUT_DIALOGA03LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a_03_layout, LAYOUT_DIALOGA03LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a04_layout, LAYOUT_DIALOGA04LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toast, LAYOUT_LAYOUTTOAST);
  }

  /**
   * Looks up the local id, requires a tag on the root view, then lets the switch pick the binding
   * class whose expected tag equals that tag. Returns null only when layoutId is not registered
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so an id from another module, such
    // as one the base-adapters dependency handles, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means this mapper owns the layout; otherwise the method falls through to
    // the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and checked for null before the switch. Any registered layout whose
      // root view has no tag therefore fails with RuntimeException, whichever case it would have
      // reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. The lookup only ever stores the values 1 to 35, and each of
      // them has a case that either returns or throws.
      switch(localizedLayoutId) {
        // Every case follows the same pattern: an exact match of the tag against "layout/<name>_0"
        // constructs the binding with the given component and view, and any other tag throws.
        case  LAYOUT_ACTIONSHEETAALERT3LAYOUT: {
          // Calling equals on the literal compares a tag of any type. A non-String tag never
          // matches and ends in the IllegalArgumentException below.
          if ("layout/action_sheet_a_alert3_layout_0".equals(tag)) {
            return new ActionSheetAAlert3LayoutBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, so the tag's toString appears in the exception.
          throw new IllegalArgumentException("The tag for action_sheet_a_alert3_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONSHEETBSHARE2: {
          if ("layout/action_sheet_b_share_2_0".equals(tag)) {
            return new ActionSheetBShare2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_b_share_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGA01LAYOUT: {
          if ("layout/dialog_a_01_layout_0".equals(tag)) {
            return new DialogA01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_a_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGA02LAYOUT: {
          if ("layout/dialog_a_02_layout_0".equals(tag)) {
            return new DialogA02LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_a_02_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGB01LAYOUT: {
          if ("layout/dialog_b_01_layout_0".equals(tag)) {
            return new DialogB01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_b_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGC01LAYOUT: {
          if ("layout/dialog_c_01_layout_0".equals(tag)) {
            return new DialogC01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_c_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORPAGE: {
          if ("layout/error_page_0".equals(tag)) {
            return new ErrorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTA01LAYOUT: {
          if ("layout/input_a_01_layout_0".equals(tag)) {
            return new InputA01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_a_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA01LAYOUT: {
          if ("layout/list_1l_a_01_layout_0".equals(tag)) {
            return new List1lA01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA02LAYOUT: {
          if ("layout/list_1l_a_02_layout_0".equals(tag)) {
            return new List1lA02LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_02_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA03LAYOUT: {
          if ("layout/list_1l_a_03_layout_0".equals(tag)) {
            return new List1lA03LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_03_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA04LAYOUT: {
          if ("layout/list_1l_a_04_layout_0".equals(tag)) {
            return new List1lA04LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_04_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA05LAYOUT: {
          if ("layout/list_1l_a_05_layout_0".equals(tag)) {
            return new List1lA05LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_05_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA06LAYOUT: {
          if ("layout/list_1l_a_06_layout_0".equals(tag)) {
            return new List1lA06LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_06_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LA07LAYOUT: {
          if ("layout/list_1l_a_07_layout_0".equals(tag)) {
            return new List1lA07LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_a_07_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LB01LAYOUT: {
          if ("layout/list_1l_b_01_layout_0".equals(tag)) {
            return new List1lB01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_b_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST1LB02LAYOUT: {
          if ("layout/list_1l_b_02_layout_0".equals(tag)) {
            return new List1lB02LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_1l_b_02_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST2LA01LAYOUT: {
          if ("layout/list_2l_a_01_layout_0".equals(tag)) {
            return new List2lA01LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_2l_a_01_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST2LA03LAYOUT: {
          if ("layout/list_2l_a_03_layout_0".equals(tag)) {
            return new List2lA03LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_2l_a_03_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST2LA04LAYOUT: {
          if ("layout/list_2l_a_04_layout_0".equals(tag)) {
            return new List2lA04LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_2l_a_04_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST2LA06LAYOUT: {
          if ("layout/list_2l_a_06_layout_0".equals(tag)) {
            return new List2lA06LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_2l_a_06_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST2LA07LAYOUT: {
          if ("layout/list_2l_a_07_layout_0".equals(tag)) {
            return new List2lA07LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_2l_a_07_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UIALREADYENDITEM: {
          if ("layout/ui_already_end_item_0".equals(tag)) {
            return new UiAlreadyEndItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_already_end_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UICARDA02LAYOUT: {
          if ("layout/ui_card_a_02_layout_0".equals(tag)) {
            return new UiCardA02LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_card_a_02_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UIEDITTITLEBAR: {
          if ("layout/ui_edit_title_bar_0".equals(tag)) {
            return new UiEditTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_edit_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_UILIBDOUITEMLAYOUT: {
          if ("layout/ui_lib_dou_item_layout_0".equals(tag)) {
            return new UiLibDouItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_lib_dou_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UILIBDOWNLOADVIEWLAYOUT: {
          if ("layout/ui_lib_download_view_layout_0".equals(tag)) {
            return new UiLibDownloadViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_lib_download_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UILIBITEMMAININDEXSINGLEIMGLAYOUT: {
          if ("layout/ui_lib_item_main_index_single_img_layout_0".equals(tag)) {
            return new UiLibItemMainIndexSingleImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_lib_item_main_index_single_img_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UILIBPURCHASETOOLBARLAYOUT: {
          if ("layout/ui_lib_purchase_tool_bar_layout_0".equals(tag)) {
            return new UiLibPurchaseToolBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_lib_purchase_tool_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UIRIGTHSMALLIMAGEADLAYOUT: {
          if ("layout/ui_rigth_small_image_ad_layout_0".equals(tag)) {
            return new UiRigthSmallImageAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_rigth_small_image_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UIRIGTHSMALLIMAGELAYOUT: {
          if ("layout/ui_rigth_small_image_layout_0".equals(tag)) {
            return new UiRigthSmallImageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_rigth_small_image_layout is invalid. Received: " + tag);
        }
        // Local id 32. Its tag string and binding class follow the same naming as the earlier
        // cases.
        case  LAYOUT_BASEDIALOGTITLE: {
          if ("layout/base_dialog_title_0".equals(tag)) {
            return new BaseDialogTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_title is invalid. Received: " + tag);
        }
        // Reached for both resource ids that map to local id 33, but only the tag
        // "layout/dialog_a03_layout_0" produces a DialogA03LayoutBindingImpl.
        case  LAYOUT_DIALOGA03LAYOUT: {
          if ("layout/dialog_a03_layout_0".equals(tag)) {
            return new DialogA03LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_a03_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGA04LAYOUT: {
          if ("layout/dialog_a04_layout_0".equals(tag)) {
            return new DialogA04LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_a04_layout is invalid. Received: " + tag);
        }
        // The final case, local id 35. It is the last constant the lookup can return.
        case  LAYOUT_LAYOUTTOAST: {
          if ("layout/layout_toast_0".equals(tag)) {
            return new LayoutToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0; every registered local id returns or throws inside
    // the switch.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views. In every path it either throws or returns
   * null, so it never creates a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-to-local lookup as the single-view overload, with 0 meaning "not
    // registered here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read; the other elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for registered and unregistered layouts alike once the tag check passes.
    return null;
  }

  /**
   * Converts a root-view tag back into its layout resource id using InnerLayoutIdLookup. Returns 0
   * for a null tag or one it does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first; without it the HashMap lookup would run with a null key.
    if (tag == null) {
      return 0;
    }
    // Keys are full tag strings. "layout/error_page_0" yields R.layout.error_page, while
    // "layout/error_page_1" or "error_page_0" is absent and yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing entry becomes 0, the same value getDataBinder treats as "not registered", and a
    // found Integer is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Ids 0 to 4 have names and any
   * other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so convertBrIdToString(2) gives "isNormal"
    // and convertBrIdToString(5) gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on, in a new list on each call. The single entry is
   * the androidx data-binding base-adapters mapper, which handles ids this mapper does not
   * register.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name keeps this apart from this class, which has the same simple name
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to their names, filled once when the class is first used by
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five ids 0 to 4 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to "_all", and ids 1 to 4 name the variables used by the layouts of this
      // library.
      sKeys.put(0, "_all");
      sKeys.put(1, "isLimitActivity");
      sKeys.put(2, "isNormal");
      sKeys.put(3, "showVipExclude");
      sKeys.put(4, "vipOnly");
    }
  }

  /**
   * Maps each layout tag string to its resource layout id for getLayoutId. The capacity of 35
   * matches the entry count and the size of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 35 tag strings, one per layout tag the switch in getDataBinder accepts, each mapped to
     * the resource id of that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key repeats the tag literal used in the matching getDataBinder case. Changing one
      // without the other makes getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/action_sheet_a_alert3_layout_0", R.layout.action_sheet_a_alert3_layout);
      sKeys.put("layout/action_sheet_b_share_2_0", R.layout.action_sheet_b_share_2);
      sKeys.put("layout/dialog_a_01_layout_0", R.layout.dialog_a_01_layout);
      sKeys.put("layout/dialog_a_02_layout_0", R.layout.dialog_a_02_layout);
      sKeys.put("layout/dialog_b_01_layout_0", R.layout.dialog_b_01_layout);
      sKeys.put("layout/dialog_c_01_layout_0", R.layout.dialog_c_01_layout);
      sKeys.put("layout/error_page_0", R.layout.error_page);
      sKeys.put("layout/input_a_01_layout_0", R.layout.input_a_01_layout);
      sKeys.put("layout/list_1l_a_01_layout_0", R.layout.list_1l_a_01_layout);
      sKeys.put("layout/list_1l_a_02_layout_0", R.layout.list_1l_a_02_layout);
      sKeys.put("layout/list_1l_a_03_layout_0", R.layout.list_1l_a_03_layout);
      sKeys.put("layout/list_1l_a_04_layout_0", R.layout.list_1l_a_04_layout);
      sKeys.put("layout/list_1l_a_05_layout_0", R.layout.list_1l_a_05_layout);
      sKeys.put("layout/list_1l_a_06_layout_0", R.layout.list_1l_a_06_layout);
      sKeys.put("layout/list_1l_a_07_layout_0", R.layout.list_1l_a_07_layout);
      sKeys.put("layout/list_1l_b_01_layout_0", R.layout.list_1l_b_01_layout);
      sKeys.put("layout/list_1l_b_02_layout_0", R.layout.list_1l_b_02_layout);
      sKeys.put("layout/list_2l_a_01_layout_0", R.layout.list_2l_a_01_layout);
      sKeys.put("layout/list_2l_a_03_layout_0", R.layout.list_2l_a_03_layout);
      sKeys.put("layout/list_2l_a_04_layout_0", R.layout.list_2l_a_04_layout);
      sKeys.put("layout/list_2l_a_06_layout_0", R.layout.list_2l_a_06_layout);
      sKeys.put("layout/list_2l_a_07_layout_0", R.layout.list_2l_a_07_layout);
      sKeys.put("layout/ui_already_end_item_0", R.layout.ui_already_end_item);
      sKeys.put("layout/ui_card_a_02_layout_0", R.layout.ui_card_a_02_layout);
      sKeys.put("layout/ui_edit_title_bar_0", R.layout.ui_edit_title_bar);
      sKeys.put("layout/ui_lib_dou_item_layout_0", R.layout.ui_lib_dou_item_layout);
      sKeys.put("layout/ui_lib_download_view_layout_0", R.layout.ui_lib_download_view_layout);
      sKeys.put("layout/ui_lib_item_main_index_single_img_layout_0", R.layout.ui_lib_item_main_index_single_img_layout);
      sKeys.put("layout/ui_lib_purchase_tool_bar_layout_0", R.layout.ui_lib_purchase_tool_bar_layout);
      sKeys.put("layout/ui_rigth_small_image_ad_layout_0", R.layout.ui_rigth_small_image_ad_layout);
      sKeys.put("layout/ui_rigth_small_image_layout_0", R.layout.ui_rigth_small_image_layout);
      sKeys.put("layout/base_dialog_title_0", R.layout.base_dialog_title);
      // This tag maps to R.layout.dialog_a03_layout only. No entry uses the tag
      // "layout/dialog_a_03_layout_0", so getLayoutId returns 0 for it.
      sKeys.put("layout/dialog_a03_layout_0", R.layout.dialog_a03_layout);
      sKeys.put("layout/dialog_a04_layout_0", R.layout.dialog_a04_layout);
      // The last of the 35 entries, matching local id 35 and the final switch case.
      sKeys.put("layout/layout_toast_0", R.layout.layout_toast);
    }
  }
}
