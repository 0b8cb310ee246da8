/*
 * Turns a layout resource id and an inflated view into the matching binding object. It first
 * translates the resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks the view's tag string before building the binding class for that constant. The reverse
 * direction, from a tag string back to a resource id, goes through InnerLayoutIdLookup, and
 * numeric binding-variable ids become names through InnerBrLookup. All three tables are static,
 * filled once when their class loads and only read afterwards. Unknown layouts yield null or 0,
 * and collectDependencies returns five further mappers from other packages.
 */
package com.velberia.ai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ai.databinding.ActivityAiBindingImpl;
import com.velberia.ai.databinding.ActivityAiCustomTagBindingImpl;
import com.velberia.ai.databinding.ActivityAiMoreBindingImpl;
import com.velberia.ai.databinding.ActivityAiSearchBindingImpl;
import com.velberia.ai.databinding.ActivityAiSearchCheckBindingImpl;
import com.velberia.ai.databinding.ActivityAiTranslateBindingImpl;
import com.velberia.ai.databinding.DialogAiChatTypeBindingImpl;
import com.velberia.ai.databinding.DialogAiFeedbackBindingImpl;
import com.velberia.ai.databinding.DialogAiSearchTypeBindingImpl;
import com.velberia.ai.databinding.DialogAiTopicBindingImpl;
import com.velberia.ai.databinding.FragmentAiDialogTopicBindingImpl;
import com.velberia.ai.databinding.FragmentAiParaphraseBindingImpl;
import com.velberia.ai.databinding.FragmentAiSearchHistoryBindingImpl;
import com.velberia.ai.databinding.FragmentAiSearchResultBindingImpl;
import com.velberia.ai.databinding.FragmentSearchCollectBindingImpl;
import com.velberia.ai.databinding.ItemAiAbilityBindingImpl;
import com.velberia.ai.databinding.ItemAiAnalyzeCgczBindingImpl;
import com.velberia.ai.databinding.ItemAiAnalyzeSentenceBindingImpl;
import com.velberia.ai.databinding.ItemAiChatTopicBindingImpl;
import com.velberia.ai.databinding.ItemAiChatTypeBindingImpl;
import com.velberia.ai.databinding.ItemAiDifficultyBindingImpl;
import com.velberia.ai.databinding.ItemAiSearchCollectBindingImpl;
import com.velberia.ai.databinding.ItemAiSearchHistoryBindingImpl;
import com.velberia.ai.databinding.ItemAiSyBindingImpl;
import com.velberia.ai.databinding.ItemAiSyEeBindingImpl;
import com.velberia.ai.databinding.ItemAiSyLjBindingImpl;
import com.velberia.ai.databinding.ItemAiSyLjLjBindingImpl;
import com.velberia.ai.databinding.ItemAiTopicContentBindingImpl;
import com.velberia.ai.databinding.ItemAiTypeBindingImpl;
import com.velberia.ai.databinding.ItemClearContextBindingImpl;
import com.velberia.ai.databinding.ItemContentBindingImpl;
import com.velberia.ai.databinding.ItemCustomTagBindingImpl;
import com.velberia.ai.databinding.ItemEeTagBindingImpl;
import com.velberia.ai.databinding.ItemExpandBindingImpl;
import com.velberia.ai.databinding.ItemHeadBindingImpl;
import com.velberia.ai.databinding.ItemLinkTextBindingImpl;
import com.velberia.ai.databinding.ItemMeBindingImpl;
import com.velberia.ai.databinding.ItemPopAiPolishingBindingImpl;
import com.velberia.ai.databinding.PopAiChatTipBindingImpl;
import com.velberia.ai.databinding.PopAiRetouchTypeBindingImpl;
import com.velberia.ai.databinding.PopAiSettingBindingImpl;
import com.velberia.ai.databinding.PopCollectToastBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override below answers one kind of lookup from the static tables, and no instance state is
 * kept, so all instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants run from 1 to 42 with no gaps. They start at 1 because
   * SparseIntArray.get yields 0 for an absent key, and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  private static final int LAYOUT_ACTIVITYAI = 1;

  private static final int LAYOUT_ACTIVITYAICUSTOMTAG = 2;

  private static final int LAYOUT_ACTIVITYAIMORE = 3;

  private static final int LAYOUT_ACTIVITYAISEARCH = 4;

  private static final int LAYOUT_ACTIVITYAISEARCHCHECK = 5;

  private static final int LAYOUT_ACTIVITYAITRANSLATE = 6;

  /**
   * Each constant is also a case label in getDataBinder. A new layout needs a fresh unused value
   * here, a put in the static block below and a matching case, or it will never be bound.
   */
  private static final int LAYOUT_DIALOGAICHATTYPE = 7;

  private static final int LAYOUT_DIALOGAIFEEDBACK = 8;

  private static final int LAYOUT_DIALOGAISEARCHTYPE = 9;

  private static final int LAYOUT_DIALOGAITOPIC = 10;

  /**
   * Constants 11 to 15 go with the fragment tags and 16 to 38 with the item tags. Their values
   * only need to be unique and above 0; the order has no other meaning.
   */
  private static final int LAYOUT_FRAGMENTAIDIALOGTOPIC = 11;

  private static final int LAYOUT_FRAGMENTAIPARAPHRASE = 12;

  private static final int LAYOUT_FRAGMENTAISEARCHHISTORY = 13;

  private static final int LAYOUT_FRAGMENTAISEARCHRESULT = 14;

  private static final int LAYOUT_FRAGMENTSEARCHCOLLECT = 15;

  private static final int LAYOUT_ITEMAIABILITY = 16;

  private static final int LAYOUT_ITEMAIANALYZECGCZ = 17;

  private static final int LAYOUT_ITEMAIANALYZESENTENCE = 18;

  private static final int LAYOUT_ITEMAICHATTOPIC = 19;

  private static final int LAYOUT_ITEMAICHATTYPE = 20;

  private static final int LAYOUT_ITEMAIDIFFICULTY = 21;

  private static final int LAYOUT_ITEMAISEARCHCOLLECT = 22;

  private static final int LAYOUT_ITEMAISEARCHHISTORY = 23;

  private static final int LAYOUT_ITEMAISY = 24;

  private static final int LAYOUT_ITEMAISYEE = 25;

  private static final int LAYOUT_ITEMAISYLJ = 26;

  private static final int LAYOUT_ITEMAISYLJLJ = 27;

  private static final int LAYOUT_ITEMAITOPICCONTENT = 28;

  private static final int LAYOUT_ITEMAITYPE = 29;

  private static final int LAYOUT_ITEMCLEARCONTEXT = 30;

  private static final int LAYOUT_ITEMCONTENT = 31;

  private static final int LAYOUT_ITEMCUSTOMTAG = 32;

  private static final int LAYOUT_ITEMEETAG = 33;

  private static final int LAYOUT_ITEMEXPAND = 34;

  private static final int LAYOUT_ITEMHEAD = 35;

  private static final int LAYOUT_ITEMLINKTEXT = 36;

  private static final int LAYOUT_ITEMME = 37;

  private static final int LAYOUT_ITEMPOPAIPOLISHING = 38;

  /**
   * Constants 39 to 42 end the range, and LAYOUT_POPCOLLECTTOAST at 42 is the highest value any
   * case handles.
   */
  private static final int LAYOUT_POPAICHATTIP = 39;

  private static final int LAYOUT_POPAIRETOUCHTYPE = 40;

  private static final int LAYOUT_POPAISETTING = 41;

  private static final int LAYOUT_POPCOLLECTTOAST = 42;

  /**
   * Keyed by R.layout resource id and valued by the constants above. The initial capacity is 42,
   * but the static block puts 45 keys because three constants receive two resource ids each, so
   * the array grows past that capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each put links one resource id to one constant. Putting the same resource id twice would
    // keep only the later constant, because SparseIntArray.put replaces the value of an existing
    // key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ae, LAYOUT_ACTIVITYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.af, LAYOUT_ACTIVITYAICUSTOMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag, LAYOUT_ACTIVITYAIMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai, LAYOUT_ACTIVITYAISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aj, LAYOUT_ACTIVITYAISEARCHCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ak, LAYOUT_ACTIVITYAITRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p3, LAYOUT_DIALOGAICHATTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p4, LAYOUT_DIALOGAIFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p5, LAYOUT_DIALOGAISEARCHTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p6, LAYOUT_DIALOGAITOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vg, LAYOUT_FRAGMENTAIDIALOGTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh, LAYOUT_FRAGMENTAIPARAPHRASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vi, LAYOUT_FRAGMENTAISEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vj, LAYOUT_FRAGMENTAISEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xu, LAYOUT_FRAGMENTSEARCHCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a17, LAYOUT_ITEMAIABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a18, LAYOUT_ITEMAIANALYZECGCZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a19, LAYOUT_ITEMAIANALYZESENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1_, LAYOUT_ITEMAICHATTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1a, LAYOUT_ITEMAICHATTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1b, LAYOUT_ITEMAIDIFFICULTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1c, LAYOUT_ITEMAISEARCHCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1d, LAYOUT_ITEMAISEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1e, LAYOUT_ITEMAISY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1f, LAYOUT_ITEMAISYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1g, LAYOUT_ITEMAISYLJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1h, LAYOUT_ITEMAISYLJLJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1i, LAYOUT_ITEMAITOPICCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1j, LAYOUT_ITEMAITYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1y, LAYOUT_ITEMCLEARCONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a26, LAYOUT_ITEMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a2r, LAYOUT_ITEMCUSTOMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a39, LAYOUT_ITEMEETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a3a, LAYOUT_ITEMEXPAND);
    // R.layout.a2n gets the same constant as R.layout.a3a. A view inflated from either resource
    // takes the item_expand case and must carry the tag layout/item_expand_0 to receive an
    // ItemExpandBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a2n, LAYOUT_ITEMEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a44, LAYOUT_ITEMHEAD);
    // Likewise, R.layout.a3g shares LAYOUT_ITEMHEAD with R.layout.a44, so views from both need the
    // tag layout/item_head_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a3g, LAYOUT_ITEMHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a4f, LAYOUT_ITEMLINKTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a6o, LAYOUT_ITEMME);
    // R.layout.a61 and R.layout.a6o both resolve to LAYOUT_ITEMME and take the same case below
    // with the tag layout/item_me_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a61, LAYOUT_ITEMME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8e, LAYOUT_ITEMPOPAIPOLISHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aln, LAYOUT_POPAICHATTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alo, LAYOUT_POPAIRETOUCHTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alp, LAYOUT_POPAISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alq, LAYOUT_POPCOLLECTTOAST);
  }

  /**
   * Binds a single root view. The resource id picks the case, and the view's tag must name that
   * same layout, so a view tagged for a different layout is rejected instead of being bound with
   * the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table returns 0 here, which skips the tag check and the switch and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a view for an unknown layout never needs a
      // tag.
      final Object tag = view.getTag();
      // A known layout requires a tag. A view without one fails with a plain RuntimeException
      // before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, layoutId R.layout.p4 maps to 8, the LAYOUT_DIALOGAIFEEDBACK case. That case
      // returns a DialogAiFeedbackBindingImpl only when the tag equals
      // "layout/dialog_ai_feedback_0"; otherwise it throws and puts the received tag in the
      // message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAI: {
          // The string literal is the receiver of equals, so any tag object can be compared. A tag
          // that is not a String simply fails the match and leads to the throw below.
          if ("layout/activity_ai_0".equals(tag)) {
            return new ActivityAiBindingImpl(component, view);
          }
          // A tag that is present but different throws IllegalArgumentException, unlike the
          // RuntimeException for a missing tag, so callers can tell the two failures apart by
          // type.
          throw new IllegalArgumentException("The tag for activity_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAICUSTOMTAG: {
          if ("layout/activity_ai_custom_tag_0".equals(tag)) {
            return new ActivityAiCustomTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_custom_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIMORE: {
          if ("layout/activity_ai_more_0".equals(tag)) {
            return new ActivityAiMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAISEARCH: {
          if ("layout/activity_ai_search_0".equals(tag)) {
            return new ActivityAiSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAISEARCHCHECK: {
          if ("layout/activity_ai_search_check_0".equals(tag)) {
            return new ActivityAiSearchCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_search_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAITRANSLATE: {
          if ("layout/activity_ai_translate_0".equals(tag)) {
            return new ActivityAiTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAICHATTYPE: {
          if ("layout/dialog_ai_chat_type_0".equals(tag)) {
            return new DialogAiChatTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_chat_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAIFEEDBACK: {
          if ("layout/dialog_ai_feedback_0".equals(tag)) {
            return new DialogAiFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAISEARCHTYPE: {
          if ("layout/dialog_ai_search_type_0".equals(tag)) {
            return new DialogAiSearchTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_search_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAITOPIC: {
          if ("layout/dialog_ai_topic_0".equals(tag)) {
            return new DialogAiTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_topic is invalid. Received: " + tag);
        }
        // The fragment cases follow the same pattern. Each literal holds the layout name plus
        // "_0", and the match is exact, so case and spelling must agree with the tag set on the
        // view.
        case  LAYOUT_FRAGMENTAIDIALOGTOPIC: {
          if ("layout/fragment_ai_dialog_topic_0".equals(tag)) {
            return new FragmentAiDialogTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_dialog_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAIPARAPHRASE: {
          if ("layout/fragment_ai_paraphrase_0".equals(tag)) {
            return new FragmentAiParaphraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_paraphrase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAISEARCHHISTORY: {
          if ("layout/fragment_ai_search_history_0".equals(tag)) {
            return new FragmentAiSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAISEARCHRESULT: {
          if ("layout/fragment_ai_search_result_0".equals(tag)) {
            return new FragmentAiSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCOLLECT: {
          if ("layout/fragment_search_collect_0".equals(tag)) {
            return new FragmentSearchCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIABILITY: {
          if ("layout/item_ai_ability_0".equals(tag)) {
            return new ItemAiAbilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_ability is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIANALYZECGCZ: {
          if ("layout/item_ai_analyze_cgcz_0".equals(tag)) {
            return new ItemAiAnalyzeCgczBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_analyze_cgcz is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIANALYZESENTENCE: {
          if ("layout/item_ai_analyze_sentence_0".equals(tag)) {
            return new ItemAiAnalyzeSentenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_analyze_sentence is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAICHATTOPIC: {
          if ("layout/item_ai_chat_topic_0".equals(tag)) {
            return new ItemAiChatTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_chat_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAICHATTYPE: {
          if ("layout/item_ai_chat_type_0".equals(tag)) {
            return new ItemAiChatTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_chat_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIDIFFICULTY: {
          if ("layout/item_ai_difficulty_0".equals(tag)) {
            return new ItemAiDifficultyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_difficulty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISEARCHCOLLECT: {
          if ("layout/item_ai_search_collect_0".equals(tag)) {
            return new ItemAiSearchCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_search_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISEARCHHISTORY: {
          if ("layout/item_ai_search_history_0".equals(tag)) {
            return new ItemAiSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_search_history is invalid. Received: " + tag);
        }
        // Cases 24 to 27 differ only in the suffix of their tag strings. Because equals is exact,
        // "layout/item_ai_sy_0" does not accept the tag of item_ai_sy_ee or item_ai_sy_lj, even
        // though they share a prefix.
        case  LAYOUT_ITEMAISY: {
          if ("layout/item_ai_sy_0".equals(tag)) {
            return new ItemAiSyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_sy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISYEE: {
          if ("layout/item_ai_sy_ee_0".equals(tag)) {
            return new ItemAiSyEeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_sy_ee is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISYLJ: {
          if ("layout/item_ai_sy_lj_0".equals(tag)) {
            return new ItemAiSyLjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_sy_lj is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISYLJLJ: {
          if ("layout/item_ai_sy_lj_lj_0".equals(tag)) {
            return new ItemAiSyLjLjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_sy_lj_lj is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAITOPICCONTENT: {
          if ("layout/item_ai_topic_content_0".equals(tag)) {
            return new ItemAiTopicContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_topic_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAITYPE: {
          if ("layout/item_ai_type_0".equals(tag)) {
            return new ItemAiTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLEARCONTEXT: {
          if ("layout/item_clear_context_0".equals(tag)) {
            return new ItemClearContextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_clear_context is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTENT: {
          if ("layout/item_content_0".equals(tag)) {
            return new ItemContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMTAG: {
          if ("layout/item_custom_tag_0".equals(tag)) {
            return new ItemCustomTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEETAG: {
          if ("layout/item_ee_tag_0".equals(tag)) {
            return new ItemEeTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ee_tag is invalid. Received: " + tag);
        }
        // This case is also reached for R.layout.a2n through the shared constant, and it applies
        // the same tag requirement to those views.
        case  LAYOUT_ITEMEXPAND: {
          if ("layout/item_expand_0".equals(tag)) {
            return new ItemExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_expand is invalid. Received: " + tag);
        }
        // This case is also reached for R.layout.a3g, so views from both head resources are built
        // as ItemHeadBindingImpl.
        case  LAYOUT_ITEMHEAD: {
          if ("layout/item_head_0".equals(tag)) {
            return new ItemHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINKTEXT: {
          if ("layout/item_link_text_0".equals(tag)) {
            return new ItemLinkTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_link_text is invalid. Received: " + tag);
        }
        // This case is also reached for R.layout.a61, and it checks the same tag literal as for
        // R.layout.a6o.
        case  LAYOUT_ITEMME: {
          if ("layout/item_me_0".equals(tag)) {
            return new ItemMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPAIPOLISHING: {
          if ("layout/item_pop_ai_polishing_0".equals(tag)) {
            return new ItemPopAiPolishingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pop_ai_polishing is invalid. Received: " + tag);
        }
        case  LAYOUT_POPAICHATTIP: {
          if ("layout/pop_ai_chat_tip_0".equals(tag)) {
            return new PopAiChatTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_ai_chat_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_POPAIRETOUCHTYPE: {
          if ("layout/pop_ai_retouch_type_0".equals(tag)) {
            return new PopAiRetouchTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_ai_retouch_type is invalid. Received: " + tag);
        }
        case  LAYOUT_POPAISETTING: {
          if ("layout/pop_ai_setting_0".equals(tag)) {
            return new PopAiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_ai_setting is invalid. Received: " + tag);
        }
        // This is the last case. If a constant were put in the table without a case, execution
        // would leave the switch and end at return null, even though the id was recognised.
        case  LAYOUT_POPCOLLECTTOAST: {
          if ("layout/pop_collect_toast_0".equals(tag)) {
            return new PopCollectToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_collect_toast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP. Every constant from 1 to 42 has
    // a case that either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null at once. Otherwise the first view's tag
   * is checked for known layouts, and the method then ends in null whether or not the id is known,
   * because no case here builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The array is indexed only after the length check above, so views[0] exists here. The same
    // 0-means-unknown rule as the single-view method applies.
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
   * Reverse of the tag check in getDataBinder: it maps a tag string to a resource id. A null or
   * unknown tag yields 0, the same sentinel INTERNAL_LAYOUT_ID_LOOKUP uses for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The next line turns that into 0, because
    // unboxing a null Integer would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Ids outside 0 to 6 get null,
   * because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding five mapper instances in the order they are added.
   * The initial capacity of 5 equals the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    result.add(new com.velberia.xiaobai.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is built the first time the class is used, which only happens
   * through convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // The ids are consecutive from 0 to 6, and id 0 names "_all". The capacity of 7 matches the
      // seven puts.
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
   * Holder for the tag-to-id map, initialised on the first getLayoutId call. It holds 42 entries,
   * one per tag. The three extra resource ids that share a constant in INTERNAL_LAYOUT_ID_LOOKUP
   * get no tag of their own here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key is the same literal that getDataBinder compares against. A tag changed in one
      // place must change in the other, or getLayoutId returns 0 for it or getDataBinder rejects
      // the view.
      sKeys.put("layout/activity_ai_0", R.layout.ae);
      sKeys.put("layout/activity_ai_custom_tag_0", R.layout.af);
      sKeys.put("layout/activity_ai_more_0", R.layout.ag);
      sKeys.put("layout/activity_ai_search_0", R.layout.ai);
      sKeys.put("layout/activity_ai_search_check_0", R.layout.aj);
      sKeys.put("layout/activity_ai_translate_0", R.layout.ak);
      sKeys.put("layout/dialog_ai_chat_type_0", R.layout.p3);
      sKeys.put("layout/dialog_ai_feedback_0", R.layout.p4);
      sKeys.put("layout/dialog_ai_search_type_0", R.layout.p5);
      sKeys.put("layout/dialog_ai_topic_0", R.layout.p6);
      sKeys.put("layout/fragment_ai_dialog_topic_0", R.layout.vg);
      sKeys.put("layout/fragment_ai_paraphrase_0", R.layout.vh);
      sKeys.put("layout/fragment_ai_search_history_0", R.layout.vi);
      sKeys.put("layout/fragment_ai_search_result_0", R.layout.vj);
      sKeys.put("layout/fragment_search_collect_0", R.layout.xu);
      sKeys.put("layout/item_ai_ability_0", R.layout.a17);
      sKeys.put("layout/item_ai_analyze_cgcz_0", R.layout.a18);
      sKeys.put("layout/item_ai_analyze_sentence_0", R.layout.a19);
      sKeys.put("layout/item_ai_chat_topic_0", R.layout.a1_);
      sKeys.put("layout/item_ai_chat_type_0", R.layout.a1a);
      sKeys.put("layout/item_ai_difficulty_0", R.layout.a1b);
      sKeys.put("layout/item_ai_search_collect_0", R.layout.a1c);
      sKeys.put("layout/item_ai_search_history_0", R.layout.a1d);
      sKeys.put("layout/item_ai_sy_0", R.layout.a1e);
      sKeys.put("layout/item_ai_sy_ee_0", R.layout.a1f);
      sKeys.put("layout/item_ai_sy_lj_0", R.layout.a1g);
      sKeys.put("layout/item_ai_sy_lj_lj_0", R.layout.a1h);
      sKeys.put("layout/item_ai_topic_content_0", R.layout.a1i);
      sKeys.put("layout/item_ai_type_0", R.layout.a1j);
      sKeys.put("layout/item_clear_context_0", R.layout.a1y);
      sKeys.put("layout/item_content_0", R.layout.a26);
      sKeys.put("layout/item_custom_tag_0", R.layout.a2r);
      sKeys.put("layout/item_ee_tag_0", R.layout.a39);
      // "layout/item_expand_0" maps back to R.layout.a3a only. No tag in this map returns
      // R.layout.a2n, even though that id is accepted by getDataBinder.
      sKeys.put("layout/item_expand_0", R.layout.a3a);
      // "layout/item_head_0" maps back to R.layout.a44 only, so getLayoutId never returns
      // R.layout.a3g.
      sKeys.put("layout/item_head_0", R.layout.a44);
      sKeys.put("layout/item_link_text_0", R.layout.a4f);
      // "layout/item_me_0" maps back to R.layout.a6o only, so getLayoutId never returns
      // R.layout.a61.
      sKeys.put("layout/item_me_0", R.layout.a6o);
      sKeys.put("layout/item_pop_ai_polishing_0", R.layout.a8e);
      sKeys.put("layout/pop_ai_chat_tip_0", R.layout.aln);
      sKeys.put("layout/pop_ai_retouch_type_0", R.layout.alo);
      sKeys.put("layout/pop_ai_setting_0", R.layout.alp);
      // This is the last of the 42 tags, matching LAYOUT_POPCOLLECTTOAST. It closes the
      // one-tag-per-constant pairing between this map and the switch in getDataBinder.
      sKeys.put("layout/pop_collect_toast_0", R.layout.alq);
    }
  }
}
