/*
 * Maps this module's layout resources to their ViewDataBinding classes for androidx data binding.
 * A static table turns each resource id into a small local constant. getDataBinder switches on
 * that constant, checks the root view's tag against the exact tag string for that layout and
 * constructs the matching binding class. getLayoutId runs the reverse way, from tag string to
 * resource id, and convertBrIdToString names variable ids from its own small table.
 * collectDependencies lists the mappers of the base-adapter, base and ui library modules, and
 * unknown layouts yield 0 or null here.
 */
package com.velberia.ciba.zhuanlan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.zhuanlan.databinding.ActivityBbcListBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ActivityMysubscriptionLayoutBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ActivityZhuanlanAuthorLayoutBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ColumnistLayoutBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.FragmentZhuanlanAuthorBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.PopwindowNewDetailMoreBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanAuthorHeadItemBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanAvatarItemBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanFragmentLayoutBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanTitleItemBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ActivityNewDetailBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailAuthorBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailBusinessBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailImageBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailReadSourceBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailTextBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailTitleBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailVideoBindingImpl;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailOperaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 19. 0 is left free because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYBBCLIST = 1;

  private static final int LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT = 3;

  private static final int LAYOUT_COLUMNISTLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTZHUANLANAUTHOR = 5;

  private static final int LAYOUT_POPWINDOWNEWDETAILMORE = 6;

  private static final int LAYOUT_ZHUANLANAUTHORHEADITEM = 7;

  private static final int LAYOUT_ZHUANLANAVATARITEM = 8;

  private static final int LAYOUT_ZHUANLANFRAGMENTLAYOUT = 9;

  private static final int LAYOUT_ZHUANLANTITLEITEM = 10;

  private static final int LAYOUT_ACTIVITYNEWDETAIL = 11;

  private static final int LAYOUT_ITEMNEWDETAILAUTHOR = 12;

  private static final int LAYOUT_ITEMNEWDETAILBUSINESS = 13;

  private static final int LAYOUT_ITEMNEWDETAILIMAGE = 14;

  private static final int LAYOUT_ITEMNEWDETAILREADSOURCE = 15;

  private static final int LAYOUT_ITEMNEWDETAILTEXT = 16;

  private static final int LAYOUT_ITEMNEWDETAILTITLE = 17;

  private static final int LAYOUT_ITEMNEWDETAILVIDEO = 18;

  private static final int LAYOUT_ITEMNEWDETAILOPERA = 19;

  /**
   * Sized for 19 entries but given 20 keys, since two resource ids share one constant;
   * SparseIntArray grows as needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbc_list, LAYOUT_ACTIVITYBBCLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mysubscription_layout, LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuanlan_author_layout, LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.columnist_layout, LAYOUT_COLUMNISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zhuanlan_author, LAYOUT_FRAGMENTZHUANLANAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_new_detail_more, LAYOUT_POPWINDOWNEWDETAILMORE);
    // ama resolves to the popwindow_new_detail_more constant. A view for it is therefore bound
    // with PopwindowNewDetailMoreBindingImpl and must carry that layout's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ama, LAYOUT_POPWINDOWNEWDETAILMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_author_head_item, LAYOUT_ZHUANLANAUTHORHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_avatar_item, LAYOUT_ZHUANLANAVATARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_fragment_layout, LAYOUT_ZHUANLANFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_title_item, LAYOUT_ZHUANLANTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_detail, LAYOUT_ACTIVITYNEWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_author, LAYOUT_ITEMNEWDETAILAUTHOR);
    // a7b is the resource id paired with the item_new_detail_business constant and tag;
    // getLayoutId maps that tag back to a7b.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7b, LAYOUT_ITEMNEWDETAILBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_image, LAYOUT_ITEMNEWDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_read_source, LAYOUT_ITEMNEWDETAILREADSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_text, LAYOUT_ITEMNEWDETAILTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_title, LAYOUT_ITEMNEWDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_video, LAYOUT_ITEMNEWDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_opera, LAYOUT_ITEMNEWDETAILOPERA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This lookup runs before any tag check, so an unknown layout returns null even when its view
    // has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout needs a root tag; a missing tag throws RuntimeException before any case is
      // tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.columnist_layout gives 4. The tag "layout/columnist_layout_0" builds
      // ColumnistLayoutBindingImpl, while any other tag throws IllegalArgumentException naming the
      // received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBBCLIST: {
          if("layout/activity_bbc_list_0".equals(tag)) {
            return new ActivityBbcListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbc_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT: {
          if("layout/activity_mysubscription_layout_0".equals(tag)) {
            return new ActivityMysubscriptionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mysubscription_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT: {
          if("layout/activity_zhuanlan_author_layout_0".equals(tag)) {
            return new ActivityZhuanlanAuthorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zhuanlan_author_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COLUMNISTLAYOUT: {
          if("layout/columnist_layout_0".equals(tag)) {
            return new ColumnistLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for columnist_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZHUANLANAUTHOR: {
          if("layout/fragment_zhuanlan_author_0".equals(tag)) {
            return new FragmentZhuanlanAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zhuanlan_author is invalid. Received: " + tag);
        }
        // Reached from both popwindow_new_detail_more and ama, so a root inflated from either
        // needs the popwindow tag.
        case  LAYOUT_POPWINDOWNEWDETAILMORE: {
          if("layout/popwindow_new_detail_more_0".equals(tag)) {
            return new PopwindowNewDetailMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_new_detail_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHUANLANAUTHORHEADITEM: {
          if("layout/zhuanlan_author_head_item_0".equals(tag)) {
            return new ZhuanlanAuthorHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhuanlan_author_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHUANLANAVATARITEM: {
          if("layout/zhuanlan_avatar_item_0".equals(tag)) {
            return new ZhuanlanAvatarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhuanlan_avatar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHUANLANFRAGMENTLAYOUT: {
          if("layout/zhuanlan_fragment_layout_0".equals(tag)) {
            return new ZhuanlanFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhuanlan_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHUANLANTITLEITEM: {
          if("layout/zhuanlan_title_item_0".equals(tag)) {
            return new ZhuanlanTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhuanlan_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWDETAIL: {
          if ("layout/activity_new_detail_0".equals(tag)) {
            return new ActivityNewDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILAUTHOR: {
          if ("layout/item_new_detail_author_0".equals(tag)) {
            return new ItemNewDetailAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_author is invalid. Received: " + tag);
        }
        // Reached only from a7b, whose root tag must be the item_new_detail_business string.
        case  LAYOUT_ITEMNEWDETAILBUSINESS: {
          if ("layout/item_new_detail_business_0".equals(tag)) {
            return new ItemNewDetailBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_business is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILIMAGE: {
          if ("layout/item_new_detail_image_0".equals(tag)) {
            return new ItemNewDetailImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILREADSOURCE: {
          if ("layout/item_new_detail_read_source_0".equals(tag)) {
            return new ItemNewDetailReadSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_read_source is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILTEXT: {
          if ("layout/item_new_detail_text_0".equals(tag)) {
            return new ItemNewDetailTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILTITLE: {
          if ("layout/item_new_detail_title_0".equals(tag)) {
            return new ItemNewDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILVIDEO: {
          if ("layout/item_new_detail_video_0".equals(tag)) {
            return new ItemNewDetailVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWDETAILOPERA: {
          if ("layout/item_new_detail_opera_0".equals(tag)) {
            return new ItemNewDetailOperaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_detail_opera is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table, since every constant in the table has a case
    // above.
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
    // The Integer is unboxed only after the null check, so an unlisted tag returns 0 instead of
    // throwing.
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

  /**
   * Nested holder class: its table is built on first access, during the first convertBrIdToString
   * call, not when the outer class loads.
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

  /**
   * Built on the first getLayoutId call. Its keys are the same tag strings that the getDataBinder
   * cases compare, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_bbc_list_0", R.layout.activity_bbc_list);
      sKeys.put("layout/activity_mysubscription_layout_0", R.layout.activity_mysubscription_layout);
      sKeys.put("layout/activity_zhuanlan_author_layout_0", R.layout.activity_zhuanlan_author_layout);
      sKeys.put("layout/columnist_layout_0", R.layout.columnist_layout);
      sKeys.put("layout/fragment_zhuanlan_author_0", R.layout.fragment_zhuanlan_author);
      sKeys.put("layout/popwindow_new_detail_more_0", R.layout.popwindow_new_detail_more);
      sKeys.put("layout/zhuanlan_author_head_item_0", R.layout.zhuanlan_author_head_item);
      sKeys.put("layout/zhuanlan_avatar_item_0", R.layout.zhuanlan_avatar_item);
      sKeys.put("layout/zhuanlan_fragment_layout_0", R.layout.zhuanlan_fragment_layout);
      sKeys.put("layout/zhuanlan_title_item_0", R.layout.zhuanlan_title_item);
      sKeys.put("layout/activity_new_detail_0", R.layout.activity_new_detail);
      sKeys.put("layout/item_new_detail_author_0", R.layout.item_new_detail_author);
      sKeys.put("layout/item_new_detail_business_0", R.layout.a7b);
      sKeys.put("layout/item_new_detail_image_0", R.layout.item_new_detail_image);
      sKeys.put("layout/item_new_detail_read_source_0", R.layout.item_new_detail_read_source);
      sKeys.put("layout/item_new_detail_text_0", R.layout.item_new_detail_text);
      sKeys.put("layout/item_new_detail_title_0", R.layout.item_new_detail_title);
      sKeys.put("layout/item_new_detail_video_0", R.layout.item_new_detail_video);
      sKeys.put("layout/item_new_detail_opera_0", R.layout.item_new_detail_opera);
    }
  }
}
