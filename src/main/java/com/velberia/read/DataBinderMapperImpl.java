/*
 * Turns an inflated layout's root view into its typed data-binding object for the fifteen layouts
 * of this module, and answers the reverse lookups the data-binding runtime asks for. A layout
 * resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. That
 * number picks a switch branch, which checks the root view's tag before constructing the binding
 * class. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * turns a bindable property id into its name. collectDependencies hands back the mappers of the
 * libraries this module's layouts rely on.
 */
package com.velberia.read;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.read.databinding.DialogReadDetailCompleteLayoutBindingImpl;
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisSourceLayoutBindingImpl;
import com.velberia.read.databinding.ItemDialogReadDetailAnalysisTitleLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailAnswerLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailOptionLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailQuestionTitleLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailTagLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailTextContentLayoutBindingImpl;
import com.velberia.read.databinding.ItemReadDetailThinkingTitleLayoutBindingImpl;
import com.velberia.read.databinding.ReadDetailActivityLayoutBindingImpl;
import com.velberia.read.databinding.ReadFeedDialogLayoutBindingImpl;
import com.velberia.read.databinding.ReadListItemLayoutBindingImpl;
import com.velberia.read.databinding.ReadListItemNoDataLayoutBindingImpl;
import com.velberia.read.databinding.ReadListLayoutBindingImpl;
import com.velberia.read.databinding.ReadSplashLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every answer comes from the static tables in this class and the instance holds no fields, so any
 * instance behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key. A
   * result of 0 therefore means the layout is not one of this module's, and the numbers must stay
   * unique and positive for the switch below to work.
   */
  private static final int LAYOUT_DIALOGREADDETAILCOMPLETELAYOUT = 1;

  private static final int LAYOUT_ITEMDIALOGREADDETAILANALYSISSOURCELAYOUT = 2;

  private static final int LAYOUT_ITEMDIALOGREADDETAILANALYSISTITLELAYOUT = 3;

  private static final int LAYOUT_ITEMREADDETAILANSWERLAYOUT = 4;

  private static final int LAYOUT_ITEMREADDETAILOPTIONLAYOUT = 5;

  private static final int LAYOUT_ITEMREADDETAILQUESTIONTITLELAYOUT = 6;

  private static final int LAYOUT_ITEMREADDETAILTAGLAYOUT = 7;

  private static final int LAYOUT_ITEMREADDETAILTEXTCONTENTLAYOUT = 8;

  private static final int LAYOUT_ITEMREADDETAILTHINKINGTITLELAYOUT = 9;

  private static final int LAYOUT_READDETAILACTIVITYLAYOUT = 10;

  private static final int LAYOUT_READFEEDDIALOGLAYOUT = 11;

  private static final int LAYOUT_READLISTITEMLAYOUT = 12;

  private static final int LAYOUT_READLISTITEMNODATALAYOUT = 13;

  private static final int LAYOUT_READLISTLAYOUT = 14;

  private static final int LAYOUT_READSPLASHLAYOUT = 15;

  /**
   * Maps resource id to local number and is sized for the fifteen entries put in by the static
   * blocks that follow. A resource id absent here makes both getDataBinder overloads return null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each static block adds one pair. Adding a layout needs a new constant, an entry here, a
    // switch case and a tag entry in InnerLayoutIdLookup, all kept in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr, LAYOUT_DIALOGREADDETAILCOMPLETELAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a31, LAYOUT_ITEMDIALOGREADDETAILANALYSISSOURCELAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a32, LAYOUT_ITEMDIALOGREADDETAILANALYSISTITLELAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8u, LAYOUT_ITEMREADDETAILANSWERLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8w, LAYOUT_ITEMREADDETAILOPTIONLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8x, LAYOUT_ITEMREADDETAILQUESTIONTITLELAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8y, LAYOUT_ITEMREADDETAILTAGLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8z, LAYOUT_ITEMREADDETAILTEXTCONTENTLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a92, LAYOUT_ITEMREADDETAILTHINKINGTITLELAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amw, LAYOUT_READDETAILACTIVITYLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amx, LAYOUT_READFEEDDIALOGLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amz, LAYOUT_READLISTITEMLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.an0, LAYOUT_READLISTITEMNODATALAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.an1, LAYOUT_READLISTLAYOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.an2, LAYOUT_READSPLASHLAYOUT);
  }

  /**
   * Resolves a single root view in three steps: resource id to local number, then the tag check,
   * then construction. For example, the resource id of read_list_layout maps to 14, the tag must
   * read "layout/read_list_layout_0", and a ReadListLayoutBindingImpl is returned. A layout not in
   * the table skips all of this and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout the view was inflated from, so a view without one cannot be
      // matched and this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag with the exact string expected for that layout. A root view
        // whose tag names any other layout throws IllegalArgumentException with the received tag
        // in the message.
        case  LAYOUT_DIALOGREADDETAILCOMPLETELAYOUT: {
          if ("layout/dialog_read_detail_complete_layout_0".equals(tag)) {
            return new DialogReadDetailCompleteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_detail_complete_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGREADDETAILANALYSISSOURCELAYOUT: {
          if ("layout/item_dialog_read_detail_analysis_source_layout_0".equals(tag)) {
            return new ItemDialogReadDetailAnalysisSourceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_read_detail_analysis_source_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGREADDETAILANALYSISTITLELAYOUT: {
          if ("layout/item_dialog_read_detail_analysis_title_layout_0".equals(tag)) {
            return new ItemDialogReadDetailAnalysisTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_read_detail_analysis_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILANSWERLAYOUT: {
          if ("layout/item_read_detail_answer_layout_0".equals(tag)) {
            return new ItemReadDetailAnswerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_answer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILOPTIONLAYOUT: {
          if ("layout/item_read_detail_option_layout_0".equals(tag)) {
            return new ItemReadDetailOptionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_option_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILQUESTIONTITLELAYOUT: {
          if ("layout/item_read_detail_question_title_layout_0".equals(tag)) {
            return new ItemReadDetailQuestionTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_question_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILTAGLAYOUT: {
          if ("layout/item_read_detail_tag_layout_0".equals(tag)) {
            return new ItemReadDetailTagLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_tag_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILTEXTCONTENTLAYOUT: {
          if ("layout/item_read_detail_text_content_layout_0".equals(tag)) {
            return new ItemReadDetailTextContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_text_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADDETAILTHINKINGTITLELAYOUT: {
          if ("layout/item_read_detail_thinking_title_layout_0".equals(tag)) {
            return new ItemReadDetailThinkingTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_detail_thinking_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READDETAILACTIVITYLAYOUT: {
          if ("layout/read_detail_activity_layout_0".equals(tag)) {
            return new ReadDetailActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_detail_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READFEEDDIALOGLAYOUT: {
          if ("layout/read_feed_dialog_layout_0".equals(tag)) {
            return new ReadFeedDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_feed_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READLISTITEMLAYOUT: {
          if ("layout/read_list_item_layout_0".equals(tag)) {
            return new ReadListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READLISTITEMNODATALAYOUT: {
          if ("layout/read_list_item_no_data_layout_0".equals(tag)) {
            return new ReadListItemNoDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_list_item_no_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READLISTLAYOUT: {
          if ("layout/read_list_layout_0".equals(tag)) {
            return new ReadListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READSPLASHLAYOUT: {
          if ("layout/read_splash_layout_0".equals(tag)) {
            return new ReadSplashLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for read_splash_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every mapped
    // case either returns or throws.
    return null;
  }

  /**
   * Returns null for a null or empty array before any lookup. For a known layout, only the first
   * view's tag is checked for presence, and null is returned after that check.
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
   * Does the reverse of the tag checks, mapping a tag string such as "layout/read_splash_layout_0"
   * to its resource id. It returns 0 for a null tag or for one this module does not list.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that nested class, so its
    // map is filled on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the property name for a bindable id. SparseArray.get yields null for any id that was
   * not put in, that is, outside 0 to 13.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the other modules and libraries this module builds on, so the
   * data-binding runtime can also consult them for layouts and ids this class answers with null or
   * 0. The capacity of 6 matches the six entries added.
   */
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
   * Maps bindable property ids to names. Id 0, "_all", is the data-binding id that stands for
   * every property at once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "allCorrect");
      sKeys.put(2, "analysisDone");
      sKeys.put(3, "articles");
      sKeys.put(4, "contentLoaded");
      sKeys.put(5, "customStyle");
      sKeys.put(6, "exerciseDone");
      sKeys.put(7, "isLimitActivity");
      sKeys.put(8, "isNormal");
      sKeys.put(9, "model");
      sKeys.put(10, "readDone");
      sKeys.put(11, "showVipExclude");
      sKeys.put(12, "vipOnly");
      sKeys.put(13, "words");
    }
  }

  /**
   * Maps tag string to resource id, the inverse of the tags tested in getDataBinder. Each key must
   * equal the string in the matching switch case, or getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/dialog_read_detail_complete_layout_0", com.velberia.R.layout.qr);
      sKeys.put("layout/item_dialog_read_detail_analysis_source_layout_0", com.velberia.R.layout.a31);
      sKeys.put("layout/item_dialog_read_detail_analysis_title_layout_0", com.velberia.R.layout.a32);
      sKeys.put("layout/item_read_detail_answer_layout_0", com.velberia.R.layout.a8u);
      sKeys.put("layout/item_read_detail_option_layout_0", com.velberia.R.layout.a8w);
      sKeys.put("layout/item_read_detail_question_title_layout_0", com.velberia.R.layout.a8x);
      sKeys.put("layout/item_read_detail_tag_layout_0", com.velberia.R.layout.a8y);
      sKeys.put("layout/item_read_detail_text_content_layout_0", com.velberia.R.layout.a8z);
      sKeys.put("layout/item_read_detail_thinking_title_layout_0", com.velberia.R.layout.a92);
      sKeys.put("layout/read_detail_activity_layout_0", com.velberia.R.layout.amw);
      sKeys.put("layout/read_feed_dialog_layout_0", com.velberia.R.layout.amx);
      sKeys.put("layout/read_list_item_layout_0", com.velberia.R.layout.amz);
      sKeys.put("layout/read_list_item_no_data_layout_0", com.velberia.R.layout.an0);
      sKeys.put("layout/read_list_layout_0", com.velberia.R.layout.an1);
      sKeys.put("layout/read_splash_layout_0", com.velberia.R.layout.an2);
    }
  }
}
