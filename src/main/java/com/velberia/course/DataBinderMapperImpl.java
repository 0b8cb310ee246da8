/*
 * Resolves this module's data-binding layouts in both directions: from a layout resource id plus
 * the root view's tag to a concrete ViewDataBinding, and from a tag string back to a resource id.
 * getDataBinder first translates the resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then switches on that constant, checks the tag and constructs the
 * matching binding class. getLayoutId and convertBrIdToString read two nested holder tables, and
 * collectDependencies names three further mappers. All tables are static, filled once in static
 * initializers and only read afterward, so the class holds no per-instance state.
 */
package com.velberia.course;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.databinding.Activity1yuanBuyResultBindingImpl;
import com.velberia.course.databinding.ActivityCategoryCourseBindingImpl;
import com.velberia.course.databinding.ActivityCourseDownloadingLayoutBindingImpl;
import com.velberia.course.databinding.ActivityLivePlayerBindingImpl;
import com.velberia.course.databinding.ActivityWpsCourseDownloadBindingImpl;
import com.velberia.course.databinding.ActivityWpsCourseDownloadOperationBindingImpl;
import com.velberia.course.databinding.ActivityWpsCourseSearchResultBindingImpl;
import com.velberia.course.databinding.CourseHeadLayoutBindingImpl;
import com.velberia.course.databinding.DialogCommentLayoutBindingImpl;
import com.velberia.course.databinding.DialogCourseWareBindingImpl;
import com.velberia.course.databinding.DialogWeixinPopBindingImpl;
import com.velberia.course.databinding.Fragment1yuanBuyResultBindingImpl;
import com.velberia.course.databinding.FragmentCourseAudioPlayLayoutBindingImpl;
import com.velberia.course.databinding.FragmentCourseCategoryLayoutBindingImpl;
import com.velberia.course.databinding.FragmentCourseDetailPurchaseLayoutBindingImpl;
import com.velberia.course.databinding.FragmentCourseDownloadedBindingImpl;
import com.velberia.course.databinding.FragmentCourseDownloadingBindingImpl;
import com.velberia.course.databinding.FragmentCourseVideoPlayLayoutBindingImpl;
import com.velberia.course.databinding.FragmentCourseWebviewBindingImpl;
import com.velberia.course.databinding.FragmentMyCourseBindingImpl;
import com.velberia.course.databinding.HomgPageCourseLayoutBindingImpl;
import com.velberia.course.databinding.Item1yuanBuyResultGuide1BindingImpl;
import com.velberia.course.databinding.Item1yuanBuyResultGuide2BindingImpl;
import com.velberia.course.databinding.Item1yuanBuyResultGuide3BindingImpl;
import com.velberia.course.databinding.ItemCourseCacheAllDownloadingLayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseDownloadListLayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseHomeCategoryEightLayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseHomeMoreLayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseHomeType10LayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseHomeType12LayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseHomeType13LayoutBindingImpl;
import com.velberia.course.databinding.ItemCourseLabelBindingImpl;
import com.velberia.course.databinding.ItemLiveCommentIconTextBindingImpl;
import com.velberia.course.databinding.ItemLiveCommentPureTextBindingImpl;
import com.velberia.course.databinding.ItemLiveCommentUserLeftBindingImpl;
import com.velberia.course.databinding.ItemLiveCommentUserRightBindingImpl;
import com.velberia.course.databinding.ItemLiveCourseCardV11BindingImpl;
import com.velberia.course.databinding.ItemLiveNotificationTextBindingImpl;
import com.velberia.course.databinding.ItemWpsCourseCategoryBindingImpl;
import com.velberia.course.databinding.ItemWpsDownloadCourseBindingImpl;
import com.velberia.course.databinding.ItemWpsMyCourseBindingImpl;
import com.velberia.course.databinding.LayoutLiveExoPlayerViewBindingImpl;
import com.velberia.course.databinding.LayoutLiveMediaControllerBindingImpl;
import com.velberia.course.databinding.LayoutLivePlayerViewBindingImpl;
import com.velberia.course.databinding.LayoutPlaybackMediaControllerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three parallel tables in step: the resource-id-to-constant array, the switch cases in
 * getDataBinder, and the tag-to-resource-id map. Each layout appears once in all three, and its
 * tag always takes the form "layout/" plus the layout name plus "_0". Adding or removing a layout
 * means touching all three, or a tag will resolve one way and not the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout constants run from 1 to 45 with no gaps and never use 0. SparseIntArray.get
   * returns 0 for a missing key, so 0 is free to mean "not one of this module's layouts" and the
   * "> 0" test in getDataBinder depends on it.
   */
  private static final int LAYOUT_ACTIVITY1YUANBUYRESULT = 1;

  private static final int LAYOUT_ACTIVITYCATEGORYCOURSE = 2;

  private static final int LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYLIVEPLAYER = 4;

  private static final int LAYOUT_ACTIVITYWPSCOURSEDOWNLOAD = 5;

  private static final int LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION = 6;

  private static final int LAYOUT_ACTIVITYWPSCOURSESEARCHRESULT = 7;

  private static final int LAYOUT_COURSEHEADLAYOUT = 8;

  private static final int LAYOUT_DIALOGCOMMENTLAYOUT = 9;

  private static final int LAYOUT_DIALOGCOURSEWARE = 10;

  private static final int LAYOUT_DIALOGWEIXINPOP = 11;

  private static final int LAYOUT_FRAGMENT1YUANBUYRESULT = 12;

  private static final int LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTCOURSECATEGORYLAYOUT = 14;

  private static final int LAYOUT_FRAGMENTCOURSEDETAILPURCHASELAYOUT = 15;

  private static final int LAYOUT_FRAGMENTCOURSEDOWNLOADED = 16;

  private static final int LAYOUT_FRAGMENTCOURSEDOWNLOADING = 17;

  private static final int LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT = 18;

  private static final int LAYOUT_FRAGMENTCOURSEWEBVIEW = 19;

  private static final int LAYOUT_FRAGMENTMYCOURSE = 20;

  /**
   * The spelling "homg" is kept here as it appears in the layout name, its tag and its binding
   * class name; all of them must match exactly for the lookups to pair up.
   */
  private static final int LAYOUT_HOMGPAGECOURSELAYOUT = 21;

  private static final int LAYOUT_ITEM1YUANBUYRESULTGUIDE1 = 22;

  private static final int LAYOUT_ITEM1YUANBUYRESULTGUIDE2 = 23;

  private static final int LAYOUT_ITEM1YUANBUYRESULTGUIDE3 = 24;

  private static final int LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT = 25;

  private static final int LAYOUT_ITEMCOURSEDOWNLOADLISTLAYOUT = 26;

  private static final int LAYOUT_ITEMCOURSEHOMECATEGORYEIGHTLAYOUT = 27;

  private static final int LAYOUT_ITEMCOURSEHOMEMORELAYOUT = 28;

  private static final int LAYOUT_ITEMCOURSEHOMETYPE10LAYOUT = 29;

  private static final int LAYOUT_ITEMCOURSEHOMETYPE12LAYOUT = 30;

  private static final int LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT = 31;

  private static final int LAYOUT_ITEMCOURSELABEL = 32;

  private static final int LAYOUT_ITEMLIVECOMMENTICONTEXT = 33;

  private static final int LAYOUT_ITEMLIVECOMMENTPURETEXT = 34;

  private static final int LAYOUT_ITEMLIVECOMMENTUSERLEFT = 35;

  private static final int LAYOUT_ITEMLIVECOMMENTUSERRIGHT = 36;

  private static final int LAYOUT_ITEMLIVECOURSECARDV11 = 37;

  private static final int LAYOUT_ITEMLIVENOTIFICATIONTEXT = 38;

  private static final int LAYOUT_ITEMWPSCOURSECATEGORY = 39;

  private static final int LAYOUT_ITEMWPSDOWNLOADCOURSE = 40;

  private static final int LAYOUT_ITEMWPSMYCOURSE = 41;

  private static final int LAYOUT_LAYOUTLIVEEXOPLAYERVIEW = 42;

  private static final int LAYOUT_LAYOUTLIVEMEDIACONTROLLER = 43;

  private static final int LAYOUT_LAYOUTLIVEPLAYERVIEW = 44;

  /**
   * This is the highest constant, so 45 equals the number of layouts handled here; any new layout
   * takes the next free number, 46.
   */
  private static final int LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER = 45;

  /**
   * Maps R.layout resource ids, which are large platform-assigned ints, onto the dense range 1..45
   * so the switch can work on small compact values. The initial capacity of 45 equals the number
   * of entries put below, so the array does not grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Each put pairs a resource id with its local constant. For example,
    // R.layout.activity_1yuan_buy_result maps to 1, and getDataBinder then reaches the first case
    // of its switch. A resource id missing from this block makes getDataBinder return null for
    // that layout, even if a case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_1yuan_buy_result, LAYOUT_ACTIVITY1YUANBUYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_course, LAYOUT_ACTIVITYCATEGORYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_downloading_layout, LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player, LAYOUT_ACTIVITYLIVEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_course_download, LAYOUT_ACTIVITYWPSCOURSEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_course_download_operation, LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_course_search_result, LAYOUT_ACTIVITYWPSCOURSESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_head_layout, LAYOUT_COURSEHEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_comment_layout, LAYOUT_DIALOGCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_course_ware, LAYOUT_DIALOGCOURSEWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weixin_pop, LAYOUT_DIALOGWEIXINPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_1yuan_buy_result, LAYOUT_FRAGMENT1YUANBUYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_audio_play_layout, LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_category_layout, LAYOUT_FRAGMENTCOURSECATEGORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_detail_purchase_layout, LAYOUT_FRAGMENTCOURSEDETAILPURCHASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_downloaded, LAYOUT_FRAGMENTCOURSEDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_downloading, LAYOUT_FRAGMENTCOURSEDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_video_play_layout, LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_webview, LAYOUT_FRAGMENTCOURSEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_course, LAYOUT_FRAGMENTMYCOURSE);
    // Entries follow the alphabetical order of layout names, which also fixes the numeric order of
    // the constants; the order of puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homg_page_course_layout, LAYOUT_HOMGPAGECOURSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_1yuan_buy_result_guide_1, LAYOUT_ITEM1YUANBUYRESULTGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_1yuan_buy_result_guide_2, LAYOUT_ITEM1YUANBUYRESULTGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_1yuan_buy_result_guide_3, LAYOUT_ITEM1YUANBUYRESULTGUIDE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_cache_all_downloading_layout, LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_download_list_layout, LAYOUT_ITEMCOURSEDOWNLOADLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_category_eight_layout, LAYOUT_ITEMCOURSEHOMECATEGORYEIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_more_layout, LAYOUT_ITEMCOURSEHOMEMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_type10_layout, LAYOUT_ITEMCOURSEHOMETYPE10LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_type12_layout, LAYOUT_ITEMCOURSEHOMETYPE12LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_type13_layout, LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT);
    // Layouts from here to the end of the block are item, live and playback views. They follow the
    // same one-id-to-one-constant rule as the screen and dialog layouts above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_label, LAYOUT_ITEMCOURSELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_comment_icon_text, LAYOUT_ITEMLIVECOMMENTICONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_comment_pure_text, LAYOUT_ITEMLIVECOMMENTPURETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_comment_user_left, LAYOUT_ITEMLIVECOMMENTUSERLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_comment_user_right, LAYOUT_ITEMLIVECOMMENTUSERRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_course_card_v11, LAYOUT_ITEMLIVECOURSECARDV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_notification_text, LAYOUT_ITEMLIVENOTIFICATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wps_course_category, LAYOUT_ITEMWPSCOURSECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wps_download_course, LAYOUT_ITEMWPSDOWNLOADCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wps_my_course, LAYOUT_ITEMWPSMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_exo_player_view, LAYOUT_LAYOUTLIVEEXOPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_media_controller, LAYOUT_LAYOUTLIVEMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_player_view, LAYOUT_LAYOUTLIVEPLAYERVIEW);
    // Last of the 45 entries; the count here, the capacity above and the highest constant must
    // agree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_media_controller, LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER);
  }

  /**
   * Builds the binding for a single root view. The result depends on both the layout id and the
   * view's tag, and the tag must carry exactly the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id this module does not know, SparseIntArray.get yields 0. The method then skips all
    // checks and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table get a tag check. An unknown id never throws here, whatever the
    // view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once with a RuntimeException, before
      // any case is examined. No binding is built from an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string using equals on the literal, so the tag
      // may be any Object. A non-String tag, or a String with a different name or suffix, throws
      // IllegalArgumentException with the layout name and the received tag in the message.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_1yuan_buy_result with tag
        // "layout/activity_1yuan_buy_result_0" returns a new Activity1yuanBuyResultBindingImpl.
        // The same id with tag "layout/activity_1yuan_buy_result_1" throws instead.
        case  LAYOUT_ACTIVITY1YUANBUYRESULT: {
          if ("layout/activity_1yuan_buy_result_0".equals(tag)) {
            return new Activity1yuanBuyResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_1yuan_buy_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORYCOURSE: {
          if ("layout/activity_category_course_0".equals(tag)) {
            return new ActivityCategoryCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT: {
          if ("layout/activity_course_downloading_layout_0".equals(tag)) {
            return new ActivityCourseDownloadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_downloading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPLAYER: {
          if ("layout/activity_live_player_0".equals(tag)) {
            return new ActivityLivePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_player is invalid. Received: " + tag);
        }
        // This case and the next are told apart by the whole tag string, not a prefix.
        // "layout/activity_wps_course_download_0" does not equal
        // "layout/activity_wps_course_download_operation_0", so neither layout can pick up the
        // other's binding.
        case  LAYOUT_ACTIVITYWPSCOURSEDOWNLOAD: {
          if ("layout/activity_wps_course_download_0".equals(tag)) {
            return new ActivityWpsCourseDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wps_course_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION: {
          if ("layout/activity_wps_course_download_operation_0".equals(tag)) {
            return new ActivityWpsCourseDownloadOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wps_course_download_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWPSCOURSESEARCHRESULT: {
          if ("layout/activity_wps_course_search_result_0".equals(tag)) {
            return new ActivityWpsCourseSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wps_course_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEHEADLAYOUT: {
          if ("layout/course_head_layout_0".equals(tag)) {
            return new CourseHeadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_head_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTLAYOUT: {
          if ("layout/dialog_comment_layout_0".equals(tag)) {
            return new DialogCommentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOURSEWARE: {
          if ("layout/dialog_course_ware_0".equals(tag)) {
            return new DialogCourseWareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_course_ware is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEIXINPOP: {
          if ("layout/dialog_weixin_pop_0".equals(tag)) {
            return new DialogWeixinPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_weixin_pop is invalid. Received: " + tag);
        }
        // The fragment variant of the buy result layout has its own constant, tag and binding
        // class, separate from the activity variant in the first case.
        case  LAYOUT_FRAGMENT1YUANBUYRESULT: {
          if ("layout/fragment_1yuan_buy_result_0".equals(tag)) {
            return new Fragment1yuanBuyResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_1yuan_buy_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT: {
          if ("layout/fragment_course_audio_play_layout_0".equals(tag)) {
            return new FragmentCourseAudioPlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_audio_play_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECATEGORYLAYOUT: {
          if ("layout/fragment_course_category_layout_0".equals(tag)) {
            return new FragmentCourseCategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_category_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEDETAILPURCHASELAYOUT: {
          if ("layout/fragment_course_detail_purchase_layout_0".equals(tag)) {
            return new FragmentCourseDetailPurchaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_detail_purchase_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEDOWNLOADED: {
          if ("layout/fragment_course_downloaded_0".equals(tag)) {
            return new FragmentCourseDownloadedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_downloaded is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEDOWNLOADING: {
          if ("layout/fragment_course_downloading_0".equals(tag)) {
            return new FragmentCourseDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT: {
          if ("layout/fragment_course_video_play_layout_0".equals(tag)) {
            return new FragmentCourseVideoPlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_video_play_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEWEBVIEW: {
          if ("layout/fragment_course_webview_0".equals(tag)) {
            return new FragmentCourseWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOURSE: {
          if ("layout/fragment_my_course_0".equals(tag)) {
            return new FragmentMyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_course is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMGPAGECOURSELAYOUT: {
          if ("layout/homg_page_course_layout_0".equals(tag)) {
            return new HomgPageCourseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homg_page_course_layout is invalid. Received: " + tag);
        }
        // The three guide item layouts differ only in their numeric suffix. Each tag ends with
        // that digit followed by "_0", for example "layout/item_1yuan_buy_result_guide_2_0" for
        // the second one.
        case  LAYOUT_ITEM1YUANBUYRESULTGUIDE1: {
          if ("layout/item_1yuan_buy_result_guide_1_0".equals(tag)) {
            return new Item1yuanBuyResultGuide1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_1yuan_buy_result_guide_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM1YUANBUYRESULTGUIDE2: {
          if ("layout/item_1yuan_buy_result_guide_2_0".equals(tag)) {
            return new Item1yuanBuyResultGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_1yuan_buy_result_guide_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM1YUANBUYRESULTGUIDE3: {
          if ("layout/item_1yuan_buy_result_guide_3_0".equals(tag)) {
            return new Item1yuanBuyResultGuide3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_1yuan_buy_result_guide_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT: {
          if ("layout/item_course_cache_all_downloading_layout_0".equals(tag)) {
            return new ItemCourseCacheAllDownloadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_cache_all_downloading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEDOWNLOADLISTLAYOUT: {
          if ("layout/item_course_download_list_layout_0".equals(tag)) {
            return new ItemCourseDownloadListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_download_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEHOMECATEGORYEIGHTLAYOUT: {
          if ("layout/item_course_home_category_eight_layout_0".equals(tag)) {
            return new ItemCourseHomeCategoryEightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_home_category_eight_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEHOMEMORELAYOUT: {
          if ("layout/item_course_home_more_layout_0".equals(tag)) {
            return new ItemCourseHomeMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_home_more_layout is invalid. Received: " + tag);
        }
        // Type 10, 12 and 13 home item layouts each have their own tag and binding class. No case
        // exists for other type numbers, and such ids are not in the lookup table either.
        case  LAYOUT_ITEMCOURSEHOMETYPE10LAYOUT: {
          if ("layout/item_course_home_type10_layout_0".equals(tag)) {
            return new ItemCourseHomeType10LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_home_type10_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEHOMETYPE12LAYOUT: {
          if ("layout/item_course_home_type12_layout_0".equals(tag)) {
            return new ItemCourseHomeType12LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_home_type12_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT: {
          if ("layout/item_course_home_type13_layout_0".equals(tag)) {
            return new ItemCourseHomeType13LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_home_type13_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSELABEL: {
          if ("layout/item_course_label_0".equals(tag)) {
            return new ItemCourseLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECOMMENTICONTEXT: {
          if ("layout/item_live_comment_icon_text_0".equals(tag)) {
            return new ItemLiveCommentIconTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_comment_icon_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECOMMENTPURETEXT: {
          if ("layout/item_live_comment_pure_text_0".equals(tag)) {
            return new ItemLiveCommentPureTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_comment_pure_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECOMMENTUSERLEFT: {
          if ("layout/item_live_comment_user_left_0".equals(tag)) {
            return new ItemLiveCommentUserLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_comment_user_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECOMMENTUSERRIGHT: {
          if ("layout/item_live_comment_user_right_0".equals(tag)) {
            return new ItemLiveCommentUserRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_comment_user_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECOURSECARDV11: {
          if ("layout/item_live_course_card_v11_0".equals(tag)) {
            return new ItemLiveCourseCardV11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_course_card_v11 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVENOTIFICATIONTEXT: {
          if ("layout/item_live_notification_text_0".equals(tag)) {
            return new ItemLiveNotificationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_notification_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWPSCOURSECATEGORY: {
          if ("layout/item_wps_course_category_0".equals(tag)) {
            return new ItemWpsCourseCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wps_course_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWPSDOWNLOADCOURSE: {
          if ("layout/item_wps_download_course_0".equals(tag)) {
            return new ItemWpsDownloadCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wps_download_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWPSMYCOURSE: {
          if ("layout/item_wps_my_course_0".equals(tag)) {
            return new ItemWpsMyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wps_my_course is invalid. Received: " + tag);
        }
        // The four layouts from here on reuse "layout" as the start of their own names, so their
        // tags read "layout/layout_…_0" with the word twice.
        case  LAYOUT_LAYOUTLIVEEXOPLAYERVIEW: {
          if ("layout/layout_live_exo_player_view_0".equals(tag)) {
            return new LayoutLiveExoPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_exo_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEMEDIACONTROLLER: {
          if ("layout/layout_live_media_controller_0".equals(tag)) {
            return new LayoutLiveMediaControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_media_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEPLAYERVIEW: {
          if ("layout/layout_live_player_view_0".equals(tag)) {
            return new LayoutLivePlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_player_view is invalid. Received: " + tag);
        }
        // Last case; the switch covers every constant from 1 to 45. So once the "> 0" test passes,
        // the method either returns a binding or throws.
        case  LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER: {
          if ("layout/layout_playback_media_controller_0".equals(tag)) {
            return new LayoutPlaybackMediaControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_playback_media_controller is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // that this mapper has no binding for the id.
    return null;
  }

  /**
   * Variant for layouts whose root resolves to several views. It inspects only the first element
   * of the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an id outside this module's table gives 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, an untagged first view throws a RuntimeException. Whether or not it is
      // tagged, the method then returns null, because no case here builds a binding from a view
      // array.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: given a tag string, returns the R.layout id it
   * belongs to, or 0 when the tag is null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two apart
    // and need only one check.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, and unboxing that null straight into the int
    // return would throw NullPointerException, so the ternary maps it to 0. Example:
    // "layout/item_course_label_0" gives R.layout.item_course_label, and
    // "layout/item_course_label_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name by looking it up in InnerBrLookup. Ids 0 to
   * 29 have names; any other id yields null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 28 gives "viewModel", 0 gives "_all", and 30 or -1 give null. The first call also
    // triggers loading of InnerBrLookup and its table.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a fresh list on every call, with new instances of the three other mappers. Callers may
   * change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the number of mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Fully qualified names are needed because all three classes share the simple name
    // DataBinderMapperImpl with this class. Only their package tells them apart.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a static nested class it is initialized on first access
   * to sKeys, so the table is built only when convertBrIdToString is first called, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 30 matches the 30 ids, 0 through 29, put below. Ids are dense and ascending, so
     * each put appends at the end of the sparse array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 is reserved for "_all", which is separate from the named variables that follow. The
      // named ids run alphabetically from 1 ("baseMigration") to 29 ("vipOnly").
      sKeys.put(0, "_all");
      sKeys.put(1, "baseMigration");
      sKeys.put(2, "bean");
      sKeys.put(3, "count");
      sKeys.put(4, "data");
      sKeys.put(5, "deleteEnable");
      sKeys.put(6, "hasContent");
      sKeys.put(7, "isCached");
      sKeys.put(8, "isCheckMode");
      sKeys.put(9, "isChecked");
      sKeys.put(10, "isComment");
      sKeys.put(11, "isDownloading");
      sKeys.put(12, "isEdit");
      sKeys.put(13, "isEditMode");
      sKeys.put(14, "isFirst");
      sKeys.put(15, "isInputEnable");
      sKeys.put(16, "isItemChecked");
      sKeys.put(17, "isLast");
      sKeys.put(18, "isLimitActivity");
      sKeys.put(19, "isNormal");
      sKeys.put(20, "isSelectAll");
      sKeys.put(21, "popClickListener");
      sKeys.put(22, "progress");
      sKeys.put(23, "shareClickListener");
      sKeys.put(24, "showVipExclude");
      sKeys.put(25, "speed");
      sKeys.put(26, "statisticHandler");
      sKeys.put(27, "title");
      sKeys.put(28, "viewModel");
      // Last and highest id; a new variable name added here takes id 30, and the capacity above
      // should rise to match.
      sKeys.put(29, "vipOnly");
    }
  }

  /**
   * Holder for the tag-to-resource-id map. It is loaded lazily like InnerBrLookup, on the first
   * getLayoutId call with a non-null tag, because a null tag returns before sKeys is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 45 up to a table of 64 buckets with a resize threshold of 64 ×
     * 0.75 = 48. The 45 entries below therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Keys are the exact tag strings that getDataBinder compares against, and values are the
      // same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A tag spelled differently
      // here from its case would make getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_1yuan_buy_result_0", R.layout.activity_1yuan_buy_result);
      sKeys.put("layout/activity_category_course_0", R.layout.activity_category_course);
      sKeys.put("layout/activity_course_downloading_layout_0", R.layout.activity_course_downloading_layout);
      sKeys.put("layout/activity_live_player_0", R.layout.activity_live_player);
      sKeys.put("layout/activity_wps_course_download_0", R.layout.activity_wps_course_download);
      sKeys.put("layout/activity_wps_course_download_operation_0", R.layout.activity_wps_course_download_operation);
      sKeys.put("layout/activity_wps_course_search_result_0", R.layout.activity_wps_course_search_result);
      sKeys.put("layout/course_head_layout_0", R.layout.course_head_layout);
      sKeys.put("layout/dialog_comment_layout_0", R.layout.dialog_comment_layout);
      sKeys.put("layout/dialog_course_ware_0", R.layout.dialog_course_ware);
      sKeys.put("layout/dialog_weixin_pop_0", R.layout.dialog_weixin_pop);
      sKeys.put("layout/fragment_1yuan_buy_result_0", R.layout.fragment_1yuan_buy_result);
      sKeys.put("layout/fragment_course_audio_play_layout_0", R.layout.fragment_course_audio_play_layout);
      sKeys.put("layout/fragment_course_category_layout_0", R.layout.fragment_course_category_layout);
      sKeys.put("layout/fragment_course_detail_purchase_layout_0", R.layout.fragment_course_detail_purchase_layout);
      sKeys.put("layout/fragment_course_downloaded_0", R.layout.fragment_course_downloaded);
      sKeys.put("layout/fragment_course_downloading_0", R.layout.fragment_course_downloading);
      sKeys.put("layout/fragment_course_video_play_layout_0", R.layout.fragment_course_video_play_layout);
      sKeys.put("layout/fragment_course_webview_0", R.layout.fragment_course_webview);
      sKeys.put("layout/fragment_my_course_0", R.layout.fragment_my_course);
      sKeys.put("layout/homg_page_course_layout_0", R.layout.homg_page_course_layout);
      // The guide item tags differ only in the digit before "_0", so each maps to its own resource
      // id. A typo in that digit would silently point to a sibling layout.
      sKeys.put("layout/item_1yuan_buy_result_guide_1_0", R.layout.item_1yuan_buy_result_guide_1);
      sKeys.put("layout/item_1yuan_buy_result_guide_2_0", R.layout.item_1yuan_buy_result_guide_2);
      sKeys.put("layout/item_1yuan_buy_result_guide_3_0", R.layout.item_1yuan_buy_result_guide_3);
      sKeys.put("layout/item_course_cache_all_downloading_layout_0", R.layout.item_course_cache_all_downloading_layout);
      sKeys.put("layout/item_course_download_list_layout_0", R.layout.item_course_download_list_layout);
      sKeys.put("layout/item_course_home_category_eight_layout_0", R.layout.item_course_home_category_eight_layout);
      sKeys.put("layout/item_course_home_more_layout_0", R.layout.item_course_home_more_layout);
      sKeys.put("layout/item_course_home_type10_layout_0", R.layout.item_course_home_type10_layout);
      sKeys.put("layout/item_course_home_type12_layout_0", R.layout.item_course_home_type12_layout);
      sKeys.put("layout/item_course_home_type13_layout_0", R.layout.item_course_home_type13_layout);
      sKeys.put("layout/item_course_label_0", R.layout.item_course_label);
      sKeys.put("layout/item_live_comment_icon_text_0", R.layout.item_live_comment_icon_text);
      sKeys.put("layout/item_live_comment_pure_text_0", R.layout.item_live_comment_pure_text);
      sKeys.put("layout/item_live_comment_user_left_0", R.layout.item_live_comment_user_left);
      sKeys.put("layout/item_live_comment_user_right_0", R.layout.item_live_comment_user_right);
      sKeys.put("layout/item_live_course_card_v11_0", R.layout.item_live_course_card_v11);
      sKeys.put("layout/item_live_notification_text_0", R.layout.item_live_notification_text);
      sKeys.put("layout/item_wps_course_category_0", R.layout.item_wps_course_category);
      sKeys.put("layout/item_wps_download_course_0", R.layout.item_wps_download_course);
      sKeys.put("layout/item_wps_my_course_0", R.layout.item_wps_my_course);
      // The live and playback layouts end the map, in the same order as the constants and the
      // switch. Order has no effect on a HashMap, but it keeps the three tables easy to compare
      // entry by entry.
      sKeys.put("layout/layout_live_exo_player_view_0", R.layout.layout_live_exo_player_view);
      sKeys.put("layout/layout_live_media_controller_0", R.layout.layout_live_media_controller);
      sKeys.put("layout/layout_live_player_view_0", R.layout.layout_live_player_view);
      // Last of the 45 tag entries, matching the last resource-id entry and the last switch case;
      // any layout added above needs a line here too.
      sKeys.put("layout/layout_playback_media_controller_0", R.layout.layout_playback_media_controller);
    }
  }
}
