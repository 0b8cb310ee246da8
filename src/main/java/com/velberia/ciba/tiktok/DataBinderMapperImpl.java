/*
 * Maps this module's 23 layout resources to their binding classes, and maps binding variable ids
 * back to their names. A layout id is first turned into a local number from 1 to 23 through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which checks the root view's tag
 * string before building the matching binding. getLayoutId goes the other way, from a tag string
 * to a layout resource id, through InnerLayoutIdLookup. collectDependencies names three further
 * mappers for layouts this one does not know. All lookup tables are static, are filled in static
 * initializers, and are only read afterwards by the methods shown.
 */
package com.velberia.ciba.tiktok;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.databinding.ActivityTickWordSearchLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.ActivityTikConcernListBindingImpl;
import com.velberia.ciba.tiktok.databinding.DialogTikExitBindingImpl;
import com.velberia.ciba.tiktok.databinding.DialogTikTokDownloadBindingImpl;
import com.velberia.ciba.tiktok.databinding.DialogTikTokShareBindingImpl;
import com.velberia.ciba.tiktok.databinding.DialogTikTokShareToWechartFriendBindingImpl;
import com.velberia.ciba.tiktok.databinding.DialogTikUserCenterBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentDouciFollowLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordRecommendLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchAuthorLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchResultLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchVideoLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTikAuthorListBindingImpl;
import com.velberia.ciba.tiktok.databinding.FragmentTikTokFragmentBindingImpl;
import com.velberia.ciba.tiktok.databinding.ItemDouciFollowLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.ItemTickWordRecommendTeacherLayoutBindingImpl;
import com.velberia.ciba.tiktok.databinding.ItemTikAuthorListBindingImpl;
import com.velberia.ciba.tiktok.databinding.ItemTikAuthorNoMoreListBindingImpl;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareBindingImpl;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoNormalBindingImpl;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoNormalPersonalBindingImpl;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoProfessorBindingImpl;
import com.velberia.ciba.tiktok.databinding.TikTokItemVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is tied to its binding by four matching entries: a local number constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag key in InnerLayoutIdLookup.
 * Adding or renaming a layout means touching all four, or lookups and tag checks will disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean "not a layout of this module" in the `> 0` tests below.
   */
  private static final int LAYOUT_ACTIVITYTICKWORDSEARCHLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYTIKCONCERNLIST = 2;

  private static final int LAYOUT_DIALOGTIKEXIT = 3;

  private static final int LAYOUT_DIALOGTIKTOKDOWNLOAD = 4;

  private static final int LAYOUT_DIALOGTIKTOKSHARE = 5;

  private static final int LAYOUT_DIALOGTIKTOKSHARETOWECHARTFRIEND = 6;

  private static final int LAYOUT_DIALOGTIKUSERCENTER = 7;

  private static final int LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT = 8;

  private static final int LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT = 9;

  private static final int LAYOUT_FRAGMENTTICKWORDSEARCHAUTHORLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTTICKWORDSEARCHRESULTLAYOUT = 11;

  private static final int LAYOUT_FRAGMENTTICKWORDSEARCHVIDEOLAYOUT = 12;

  private static final int LAYOUT_FRAGMENTTIKAUTHORLIST = 13;

  private static final int LAYOUT_FRAGMENTTIKTOKFRAGMENT = 14;

  private static final int LAYOUT_ITEMDOUCIFOLLOWLAYOUT = 15;

  private static final int LAYOUT_ITEMTICKWORDRECOMMENDTEACHERLAYOUT = 16;

  private static final int LAYOUT_ITEMTIKAUTHORLIST = 17;

  private static final int LAYOUT_ITEMTIKAUTHORNOMORELIST = 18;

  private static final int LAYOUT_LAYOUTTIKWORDSHARE = 19;

  private static final int LAYOUT_LAYOUTTIKWORDSHARELINETWONORMAL = 20;

  private static final int LAYOUT_LAYOUTTIKWORDSHARELINETWONORMALPERSONAL = 21;

  private static final int LAYOUT_LAYOUTTIKWORDSHARELINETWOPROFESSOR = 22;

  /**
   * This is the highest local number. It equals the count of layouts and the initial capacities of
   * both lookup tables.
   */
  private static final int LAYOUT_TIKTOKITEMVIDEO = 23;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The capacity of 23
   * matches the puts in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put ties one resource id to its case number. The order of the puts does not matter,
    // because SparseIntArray keeps its keys sorted itself.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tick_word_search_layout, LAYOUT_ACTIVITYTICKWORDSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tik_concern_list, LAYOUT_ACTIVITYTIKCONCERNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_exit, LAYOUT_DIALOGTIKEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_tok_download, LAYOUT_DIALOGTIKTOKDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_tok_share, LAYOUT_DIALOGTIKTOKSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_tok_share_to_wechart_friend, LAYOUT_DIALOGTIKTOKSHARETOWECHARTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_user_center, LAYOUT_DIALOGTIKUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_douci_follow_layout, LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tick_word_recommend_layout, LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tick_word_search_author_layout, LAYOUT_FRAGMENTTICKWORDSEARCHAUTHORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tick_word_search_result_layout, LAYOUT_FRAGMENTTICKWORDSEARCHRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tick_word_search_video_layout, LAYOUT_FRAGMENTTICKWORDSEARCHVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tik_author_list, LAYOUT_FRAGMENTTIKAUTHORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tik_tok_fragment, LAYOUT_FRAGMENTTIKTOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_douci_follow_layout, LAYOUT_ITEMDOUCIFOLLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tick_word_recommend_teacher_layout, LAYOUT_ITEMTICKWORDRECOMMENDTEACHERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tik_author_list, LAYOUT_ITEMTIKAUTHORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tik_author_no_more_list, LAYOUT_ITEMTIKAUTHORNOMORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tik_word_share, LAYOUT_LAYOUTTIKWORDSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tik_word_share_line_two_normal, LAYOUT_LAYOUTTIKWORDSHARELINETWONORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tik_word_share_line_two_normal_personal, LAYOUT_LAYOUTTIKWORDSHARELINETWONORMALPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tik_word_share_line_two_professor, LAYOUT_LAYOUTTIKWORDSHARELINETWOPROFESSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tik_tok_item_video, LAYOUT_TIKTOKITEMVIDEO);
  }

  /**
   * The single-view lookup has three outcomes: a new binding when the layout is known and the tag
   * matches, null when the layout id is not in the table, or an exception when the tag is null or
   * wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips straight to the final `return null`.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a null tag fails the same way for every known
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the table can hold, 1 through 23, has a case. A known layout therefore always
      // ends in a return or a throw inside the switch.
      switch(localizedLayoutId) {
        // Example: layoutId = R.layout.activity_tick_word_search_layout gives local number 1. A
        // root tagged "layout/activity_tick_word_search_layout_0" yields a new
        // ActivityTickWordSearchLayoutBindingImpl, and any other tag throws below.
        case  LAYOUT_ACTIVITYTICKWORDSEARCHLAYOUT: {
          // equals is called on the literal, so a tag of any type can be compared. A tag that is
          // not a String never matches and falls through to the exception. The literal must stay
          // identical to this layout's key in InnerLayoutIdLookup.
          if ("layout/activity_tick_word_search_layout_0".equals(tag)) {
            return new ActivityTickWordSearchLayoutBindingImpl(component, view);
          }
          // The message includes the received tag so the caller can see which tag reached this
          // check.
          throw new IllegalArgumentException("The tag for activity_tick_word_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIKCONCERNLIST: {
          if ("layout/activity_tik_concern_list_0".equals(tag)) {
            return new ActivityTikConcernListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tik_concern_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKEXIT: {
          if ("layout/dialog_tik_exit_0".equals(tag)) {
            return new DialogTikExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKTOKDOWNLOAD: {
          if ("layout/dialog_tik_tok_download_0".equals(tag)) {
            return new DialogTikTokDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_tok_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKTOKSHARE: {
          if ("layout/dialog_tik_tok_share_0".equals(tag)) {
            return new DialogTikTokShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_tok_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKTOKSHARETOWECHARTFRIEND: {
          if ("layout/dialog_tik_tok_share_to_wechart_friend_0".equals(tag)) {
            return new DialogTikTokShareToWechartFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_tok_share_to_wechart_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKUSERCENTER: {
          if ("layout/dialog_tik_user_center_0".equals(tag)) {
            return new DialogTikUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT: {
          if ("layout/fragment_douci_follow_layout_0".equals(tag)) {
            return new FragmentDouciFollowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_douci_follow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT: {
          if ("layout/fragment_tick_word_recommend_layout_0".equals(tag)) {
            return new FragmentTickWordRecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tick_word_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKWORDSEARCHAUTHORLAYOUT: {
          if ("layout/fragment_tick_word_search_author_layout_0".equals(tag)) {
            return new FragmentTickWordSearchAuthorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tick_word_search_author_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKWORDSEARCHRESULTLAYOUT: {
          if ("layout/fragment_tick_word_search_result_layout_0".equals(tag)) {
            return new FragmentTickWordSearchResultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tick_word_search_result_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKWORDSEARCHVIDEOLAYOUT: {
          if ("layout/fragment_tick_word_search_video_layout_0".equals(tag)) {
            return new FragmentTickWordSearchVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tick_word_search_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIKAUTHORLIST: {
          if ("layout/fragment_tik_author_list_0".equals(tag)) {
            return new FragmentTikAuthorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tik_author_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIKTOKFRAGMENT: {
          if ("layout/fragment_tik_tok_fragment_0".equals(tag)) {
            return new FragmentTikTokFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tik_tok_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOUCIFOLLOWLAYOUT: {
          if ("layout/item_douci_follow_layout_0".equals(tag)) {
            return new ItemDouciFollowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_douci_follow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKWORDRECOMMENDTEACHERLAYOUT: {
          if ("layout/item_tick_word_recommend_teacher_layout_0".equals(tag)) {
            return new ItemTickWordRecommendTeacherLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tick_word_recommend_teacher_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIKAUTHORLIST: {
          if ("layout/item_tik_author_list_0".equals(tag)) {
            return new ItemTikAuthorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tik_author_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIKAUTHORNOMORELIST: {
          if ("layout/item_tik_author_no_more_list_0".equals(tag)) {
            return new ItemTikAuthorNoMoreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tik_author_no_more_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIKWORDSHARE: {
          if ("layout/layout_tik_word_share_0".equals(tag)) {
            return new LayoutTikWordShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tik_word_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIKWORDSHARELINETWONORMAL: {
          if ("layout/layout_tik_word_share_line_two_normal_0".equals(tag)) {
            return new LayoutTikWordShareLineTwoNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tik_word_share_line_two_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIKWORDSHARELINETWONORMALPERSONAL: {
          if ("layout/layout_tik_word_share_line_two_normal_personal_0".equals(tag)) {
            return new LayoutTikWordShareLineTwoNormalPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tik_word_share_line_two_normal_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIKWORDSHARELINETWOPROFESSOR: {
          if ("layout/layout_tik_word_share_line_two_professor_0".equals(tag)) {
            return new LayoutTikWordShareLineTwoProfessorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tik_word_share_line_two_professor is invalid. Received: " + tag);
        }
        // Local number 23 is the last case. Its tag string matches the last key in
        // InnerLayoutIdLookup.
        case  LAYOUT_TIKTOKITEMVIDEO: {
          if ("layout/tik_tok_item_video_0".equals(tag)) {
            return new TikTokItemVideoBindingImpl(component, view);
          }
          // As in every other case, a mismatched tag is an error rather than a null return. Null
          // is kept only for layouts this mapper does not know.
          throw new IllegalArgumentException("The tag for tik_tok_item_video is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not one of the 23 registered
    // here.
    return null;
  }

  /**
   * For a view array this mapper builds no binding. It returns null for a null or empty array and
   * for unknown layouts. For a known layout it throws if the first view has no tag, and otherwise
   * still returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The emptiness check comes first so that views[0] below cannot throw on a zero-length or null
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view method: 0 means the layout is not from this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag string into its layout resource id. Example: "layout/tik_tok_item_video_0" gives
   * R.layout.tik_tok_item_video, while null, an unknown tag, or a tag with a different suffix
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking for null up front returns 0 without consulting the table.
    if (tag == null) {
      return 0;
    }
    // Accessing sKeys here is what first loads InnerLayoutIdLookup and runs its static block.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is tested before unboxing, because unboxing a missing entry's null would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. Example: 1 gives "authorBean" and 18 gives "vipOnly".
   * Because SparseArray.get returns null for a missing key, any id outside 0 to 18 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list with new mapper instances on each call. Nothing here keeps or reuses the
   * result.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The mappers are added in a fixed order, and that order is the list order callers receive.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, this table is only initialized the first time sKeys is used, which is the
   * first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 19 matches the ids 0 through 18 put below, a contiguous range with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 maps to "_all", the first of the 19 names.
      sKeys.put(0, "_all");
      sKeys.put(1, "authorBean");
      sKeys.put(2, "bean");
      sKeys.put(3, "data");
      sKeys.put(4, "hasData");
      sKeys.put(5, "hasTeacher");
      sKeys.put(6, "hasTopic");
      sKeys.put(7, "hasVideo");
      sKeys.put(8, "isLimitActivity");
      sKeys.put(9, "isNoData");
      sKeys.put(10, "isNoPlus");
      sKeys.put(11, "isNormal");
      sKeys.put(12, "isSubmit");
      sKeys.put(13, "isSuccess");
      sKeys.put(14, "netAvailable");
      sKeys.put(15, "notification");
      sKeys.put(16, "pleasure");
      sKeys.put(17, "showVipExclude");
      // 18 is the highest id. Any larger id has no entry and yields null from convertBrIdToString.
      sKeys.put(18, "vipOnly");
    }
  }

  /**
   * This is the reverse of the tag checks in getDataBinder: each key here is the exact tag string
   * that the matching switch case accepts. It also loads lazily, on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 23 entries, one per layout, matching the size of INTERNAL_LAYOUT_ID_LOOKUP. HashMap.get on a
     * missing key returns null, which getLayoutId turns into 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // The fully qualified R is the same class as the unqualified R used above, since this class
      // is in that package. So the values here are the same resource ids used as keys in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_tick_word_search_layout_0", com.velberia.ciba.tiktok.R.layout.activity_tick_word_search_layout);
      sKeys.put("layout/activity_tik_concern_list_0", com.velberia.ciba.tiktok.R.layout.activity_tik_concern_list);
      sKeys.put("layout/dialog_tik_exit_0", com.velberia.ciba.tiktok.R.layout.dialog_tik_exit);
      sKeys.put("layout/dialog_tik_tok_download_0", com.velberia.ciba.tiktok.R.layout.dialog_tik_tok_download);
      sKeys.put("layout/dialog_tik_tok_share_0", com.velberia.ciba.tiktok.R.layout.dialog_tik_tok_share);
      sKeys.put("layout/dialog_tik_tok_share_to_wechart_friend_0", com.velberia.ciba.tiktok.R.layout.dialog_tik_tok_share_to_wechart_friend);
      sKeys.put("layout/dialog_tik_user_center_0", com.velberia.ciba.tiktok.R.layout.dialog_tik_user_center);
      sKeys.put("layout/fragment_douci_follow_layout_0", com.velberia.ciba.tiktok.R.layout.fragment_douci_follow_layout);
      sKeys.put("layout/fragment_tick_word_recommend_layout_0", com.velberia.ciba.tiktok.R.layout.fragment_tick_word_recommend_layout);
      sKeys.put("layout/fragment_tick_word_search_author_layout_0", com.velberia.ciba.tiktok.R.layout.fragment_tick_word_search_author_layout);
      sKeys.put("layout/fragment_tick_word_search_result_layout_0", com.velberia.ciba.tiktok.R.layout.fragment_tick_word_search_result_layout);
      sKeys.put("layout/fragment_tick_word_search_video_layout_0", com.velberia.ciba.tiktok.R.layout.fragment_tick_word_search_video_layout);
      sKeys.put("layout/fragment_tik_author_list_0", com.velberia.ciba.tiktok.R.layout.fragment_tik_author_list);
      sKeys.put("layout/fragment_tik_tok_fragment_0", com.velberia.ciba.tiktok.R.layout.fragment_tik_tok_fragment);
      sKeys.put("layout/item_douci_follow_layout_0", com.velberia.ciba.tiktok.R.layout.item_douci_follow_layout);
      sKeys.put("layout/item_tick_word_recommend_teacher_layout_0", com.velberia.ciba.tiktok.R.layout.item_tick_word_recommend_teacher_layout);
      sKeys.put("layout/item_tik_author_list_0", com.velberia.ciba.tiktok.R.layout.item_tik_author_list);
      sKeys.put("layout/item_tik_author_no_more_list_0", com.velberia.ciba.tiktok.R.layout.item_tik_author_no_more_list);
      sKeys.put("layout/layout_tik_word_share_0", com.velberia.ciba.tiktok.R.layout.layout_tik_word_share);
      sKeys.put("layout/layout_tik_word_share_line_two_normal_0", com.velberia.ciba.tiktok.R.layout.layout_tik_word_share_line_two_normal);
      sKeys.put("layout/layout_tik_word_share_line_two_normal_personal_0", com.velberia.ciba.tiktok.R.layout.layout_tik_word_share_line_two_normal_personal);
      sKeys.put("layout/layout_tik_word_share_line_two_professor_0", com.velberia.ciba.tiktok.R.layout.layout_tik_word_share_line_two_professor);
      // The last key pairs with local number 23. A tag found here always passes the matching
      // switch case's check when given the same layout id.
      sKeys.put("layout/tik_tok_item_video_0", com.velberia.ciba.tiktok.R.layout.tik_tok_item_video);
    }
  }
}
