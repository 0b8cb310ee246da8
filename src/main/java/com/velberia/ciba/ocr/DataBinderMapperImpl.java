/*
 * Maps this module's layout resources to their generated binding classes for androidx data
 * binding. getDataBinder turns a layout resource id into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching BindingImpl
 * class. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString names local variable ids. collectDependencies hands back the mappers of the
 * libraries this module builds on, so those can be consulted too. The two nested classes keep
 * their tables in static fields, which the JVM fills the first time each class is used.
 */
package com.velberia.ciba.ocr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.databinding.ActivityDownloadBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityAudioRealTimeBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityOcrDownloadBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityOcrTextBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityTranslateListDetailBindingImpl;
import com.velberia.ciba.ocr.databinding.DialogOcrLanguageBindingImpl;
import com.velberia.ciba.ocr.databinding.FragmentOcrFullTextBindingImpl;
import com.velberia.ciba.ocr.databinding.FragmentOcrSegmentBindingImpl;
import com.velberia.ciba.ocr.databinding.ItemOcrLanBindingImpl;
import com.velberia.ciba.ocr.databinding.ItemOcrLanHeaderBindingImpl;
import com.velberia.ciba.ocr.databinding.ItemTranslateDetailBindingImpl;
import com.velberia.ciba.ocr.databinding.LayoutOcrDialogTitleBindingImpl;
import com.velberia.ciba.ocr.databinding.LayoutOcrTextResultBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityTranslateEditOriBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityTranslateViewOriBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityCameraImageTranslateListBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityDrawImageBindingImpl;
import com.velberia.ciba.ocr.databinding.ActivityOcrBindingImpl;
import com.velberia.ciba.ocr.databinding.DialogOcrFeedbackBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances keep no state of their own and every method reads the static tables, so one instance
 * can serve any number of views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal constants start at 1 because SparseIntArray.get returns 0 for a missing key,
   * which leaves 0 free to mean that a layout id is not handled here.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOAD = 1;

  private static final int LAYOUT_ACTIVITYAUDIOREALTIME = 2;

  private static final int LAYOUT_ACTIVITYOCRDOWNLOAD = 3;

  private static final int LAYOUT_ACTIVITYOCRTEXT = 4;

  private static final int LAYOUT_ACTIVITYTRANSLATELISTDETAIL = 5;

  private static final int LAYOUT_DIALOGOCRLANGUAGE = 6;

  private static final int LAYOUT_FRAGMENTOCRFULLTEXT = 7;

  private static final int LAYOUT_FRAGMENTOCRSEGMENT = 8;

  private static final int LAYOUT_ITEMOCRLAN = 9;

  private static final int LAYOUT_ITEMOCRLANHEADER = 10;

  private static final int LAYOUT_ITEMTRANSLATEDETAIL = 11;

  private static final int LAYOUT_LAYOUTOCRDIALOGTITLE = 12;

  private static final int LAYOUT_LAYOUTOCRTEXTRESULT = 13;

  private static final int LAYOUT_ACTIVITYTRANSLATEEDITORI = 14;

  private static final int LAYOUT_ACTIVITYTRANSLATEVIEWORI = 15;

  private static final int LAYOUT_ACTIVITYCAMERAIMAGETRANSLATELIST = 16;

  private static final int LAYOUT_ACTIVITYDRAWIMAGE = 17;

  private static final int LAYOUT_ACTIVITYOCR = 18;

  private static final int LAYOUT_DIALOGOCRFEEDBACK = 19;

  /**
   * 19 is only the starting capacity. The static block below stores 31 keys, and SparseIntArray
   * grows as needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Several resource ids can share one constant. For example, both activity_ocr and dy lead to
    // LAYOUT_ACTIVITYOCR (18), so either id reaches the same case in getDataBinder, where the
    // view's tag then decides whether a binding is built.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.ciba.ocr.R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_real_time, LAYOUT_ACTIVITYAUDIOREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_download, LAYOUT_ACTIVITYOCRDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dz, LAYOUT_ACTIVITYOCRDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_text, LAYOUT_ACTIVITYOCRTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e0, LAYOUT_ACTIVITYOCRTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate_list_detail, LAYOUT_ACTIVITYTRANSLATELISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ft, LAYOUT_ACTIVITYTRANSLATELISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ocr_language, LAYOUT_DIALOGOCRLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qg, LAYOUT_DIALOGOCRLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ocr_full_text, LAYOUT_FRAGMENTOCRFULLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xc, LAYOUT_FRAGMENTOCRFULLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ocr_segment, LAYOUT_FRAGMENTOCRSEGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xd, LAYOUT_FRAGMENTOCRSEGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ocr_lan, LAYOUT_ITEMOCRLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7y, LAYOUT_ITEMOCRLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ocr_lan_header, LAYOUT_ITEMOCRLANHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7z, LAYOUT_ITEMOCRLANHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_translate_detail, LAYOUT_ITEMTRANSLATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_v, LAYOUT_ITEMTRANSLATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ocr_dialog_title, LAYOUT_LAYOUTOCRDIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ocr_text_result, LAYOUT_LAYOUTOCRTEXTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate_edit_ori, LAYOUT_ACTIVITYTRANSLATEEDITORI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fs, LAYOUT_ACTIVITYTRANSLATEEDITORI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate_view_ori, LAYOUT_ACTIVITYTRANSLATEVIEWORI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fv, LAYOUT_ACTIVITYTRANSLATEVIEWORI);
    // The camera image list and draw image layouts are reached only through aw and bz; no other id
    // maps to constants 16 and 17.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aw, LAYOUT_ACTIVITYCAMERAIMAGETRANSLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bz, LAYOUT_ACTIVITYDRAWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr, LAYOUT_ACTIVITYOCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dy, LAYOUT_ACTIVITYOCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ocr_feedback, LAYOUT_DIALOGOCRFEEDBACK);
  }

  /**
   * Returns a new binding for a single-root layout, or null when the layout id is not one of this
   * module's. The lookup only picks a case; the view's tag must still equal the expected string.
   * So an id that maps here, paired with a view inflated from some other layout, ends in an
   * exception instead of a mismatched binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup miss yields 0 and skips straight to the final null, so an unknown layout gets null
    // without its tag being read.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding class, so this
      // fails with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, of the form layout/NAME_0, and builds the Impl for that
      // layout. Any other tag throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOAD: {
          if ("layout/activity_download_0".equals(tag)) {
            return new ActivityDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOREALTIME: {
          if ("layout/activity_audio_real_time_0".equals(tag)) {
            return new ActivityAudioRealTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_real_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOCRDOWNLOAD: {
          if ("layout/activity_ocr_download_0".equals(tag)) {
            return new ActivityOcrDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ocr_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOCRTEXT: {
          if ("layout/activity_ocr_text_0".equals(tag)) {
            return new ActivityOcrTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ocr_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATELISTDETAIL: {
          if ("layout/activity_translate_list_detail_0".equals(tag)) {
            return new ActivityTranslateListDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translate_list_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOCRLANGUAGE: {
          if ("layout/dialog_ocr_language_0".equals(tag)) {
            return new DialogOcrLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ocr_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOCRFULLTEXT: {
          if ("layout/fragment_ocr_full_text_0".equals(tag)) {
            return new FragmentOcrFullTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ocr_full_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOCRSEGMENT: {
          if ("layout/fragment_ocr_segment_0".equals(tag)) {
            return new FragmentOcrSegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ocr_segment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOCRLAN: {
          if ("layout/item_ocr_lan_0".equals(tag)) {
            return new ItemOcrLanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ocr_lan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOCRLANHEADER: {
          if ("layout/item_ocr_lan_header_0".equals(tag)) {
            return new ItemOcrLanHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ocr_lan_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSLATEDETAIL: {
          if ("layout/item_translate_detail_0".equals(tag)) {
            return new ItemTranslateDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_translate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOCRDIALOGTITLE: {
          if ("layout/layout_ocr_dialog_title_0".equals(tag)) {
            return new LayoutOcrDialogTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ocr_dialog_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOCRTEXTRESULT: {
          if ("layout/layout_ocr_text_result_0".equals(tag)) {
            return new LayoutOcrTextResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ocr_text_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATEEDITORI: {
          if ("layout/activity_translate_edit_ori_0".equals(tag)) {
            return new ActivityTranslateEditOriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translate_edit_ori is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATEVIEWORI: {
          if ("layout/activity_translate_view_ori_0".equals(tag)) {
            return new ActivityTranslateViewOriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translate_view_ori is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAIMAGETRANSLATELIST: {
          if ("layout/activity_camera_image_translate_list_0".equals(tag)) {
            return new ActivityCameraImageTranslateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_image_translate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWIMAGE: {
          if ("layout/activity_draw_image_0".equals(tag)) {
            return new ActivityDrawImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_draw_image is invalid. Received: " + tag);
        }
        // Worked path: getDataBinder(component, view, R.layout.dy) looks up 18 and enters this
        // case. With tag layout/activity_ocr_0 it returns a new ActivityOcrBindingImpl; with tag
        // layout/activity_ocr_1 it throws.
        case  LAYOUT_ACTIVITYOCR: {
          if ("layout/activity_ocr_0".equals(tag)) {
            return new ActivityOcrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ocr is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOCRFEEDBACK: {
          if ("layout/dialog_ocr_feedback_0".equals(tag)) {
            return new DialogOcrFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ocr_feedback is invalid. Received: " + tag);
        }
      }
    }
    // Also reached if a constant had no case, but the 19 cases above cover every value the lookup
    // can return.
    return null;
  }

  /**
   * Variant taking several root views, which returns null on every path. A null or empty array or
   * an unknown id returns at once. For a known id only the first view is checked, and a missing
   * tag there throws.
   */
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

  /**
   * Resolves a root tag to the layout resource id it was generated for, returning 0 for a null or
   * unknown tag. Example: layout/activity_camera_image_translate_list_0 gives R.layout.aw, and
   * passing that id back to getDataBinder selects case 16, whose tag check accepts the same
   * string. Each of the 19 tags round-trips the same way.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a local variable id, or null when the id is absent, since
   * SparseArray.get returns null for a missing key. For example, 3 gives showVipExclude and 5
   * gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call holding the mappers of the base adapters library, the base
   * module and the ui library, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose table is built on first access, which happens in convertBrIdToString; it
   * holds five ids, 0 to 4, each mapped to a variable name.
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
   * Tag-to-layout table behind getLayoutId, built lazily in the same way. Each key is the tag that
   * one getDataBinder case accepts, and each value is a resource id that INTERNAL_LAYOUT_ID_LOOKUP
   * maps to that same case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_download_0", com.velberia.ciba.ocr.R.layout.activity_download);
      sKeys.put("layout/activity_audio_real_time_0", R.layout.activity_audio_real_time);
      sKeys.put("layout/activity_ocr_download_0", R.layout.activity_ocr_download);
      sKeys.put("layout/activity_ocr_text_0", R.layout.activity_ocr_text);
      sKeys.put("layout/activity_translate_list_detail_0", R.layout.activity_translate_list_detail);
      sKeys.put("layout/dialog_ocr_language_0", R.layout.dialog_ocr_language);
      sKeys.put("layout/fragment_ocr_full_text_0", R.layout.fragment_ocr_full_text);
      sKeys.put("layout/fragment_ocr_segment_0", R.layout.fragment_ocr_segment);
      sKeys.put("layout/item_ocr_lan_0", R.layout.item_ocr_lan);
      sKeys.put("layout/item_ocr_lan_header_0", R.layout.item_ocr_lan_header);
      sKeys.put("layout/item_translate_detail_0", R.layout.item_translate_detail);
      sKeys.put("layout/layout_ocr_dialog_title_0", R.layout.layout_ocr_dialog_title);
      sKeys.put("layout/layout_ocr_text_result_0", R.layout.layout_ocr_text_result);
      sKeys.put("layout/activity_translate_edit_ori_0", R.layout.activity_translate_edit_ori);
      sKeys.put("layout/activity_translate_view_ori_0", R.layout.activity_translate_view_ori);
      // These two entries point at aw and bz because those are the ids the lookup above ties to
      // the camera image list and draw image cases.
      sKeys.put("layout/activity_camera_image_translate_list_0", R.layout.aw);
      sKeys.put("layout/activity_draw_image_0", R.layout.bz);
      sKeys.put("layout/activity_ocr_0", R.layout.activity_ocr);
      sKeys.put("layout/dialog_ocr_feedback_0", R.layout.dialog_ocr_feedback);
    }
  }
}
