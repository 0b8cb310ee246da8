/*
 * Maps layout resource ids to this module's generated binding classes, so the data binding runtime
 * can build a binding for an inflated view. getDataBinder turns the resource id into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the tag string expected
 * for that code, and constructs the matching binding; an unknown id yields null. getLayoutId goes
 * the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString names variable ids through InnerBrLookup. collectDependencies lists the
 * mappers of other modules.
 */
package com.velberia.word_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.word_main.databinding.ActivitySentenceCardBindingImpl;
import com.velberia.word_main.databinding.ActivitySentenceReadingBindingImpl;
import com.velberia.word_main.databinding.DialogSentenceTipBindingImpl;
import com.velberia.word_main.databinding.FragmentNoteMainBindingImpl;
import com.velberia.word_main.databinding.FragmentSentenceMainBindingImpl;
import com.velberia.word_main.databinding.ItemNotesMainBindingImpl;
import com.velberia.word_main.databinding.ItemPopSentenceDictBindingImpl;
import com.velberia.word_main.databinding.ItemReadingSentencePersonBindingImpl;
import com.velberia.word_main.databinding.ItemSentenCardBindingImpl;
import com.velberia.word_main.databinding.ItemSentenceBindingImpl;
import com.velberia.word_main.databinding.ItemSentenceFollowBindingImpl;
import com.velberia.word_main.databinding.PopNoteOrderBindingImpl;
import com.velberia.word_main.databinding.PopSentenceDictBindingImpl;
import com.velberia.word_main.databinding.PopwindowSentenceCollectDictSelectBindingImpl;
import com.velberia.word_main.databinding.PopwindowSentenceOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean the layout is not mapped here.
     */
    private static final int LAYOUT_ACTIVITYSENTENCECARD = 1;

    private static final int LAYOUT_ACTIVITYSENTENCEREADING = 2;

    private static final int LAYOUT_DIALOGSENTENCETIP = 3;

    private static final int LAYOUT_FRAGMENTNOTEMAIN = 4;

    private static final int LAYOUT_FRAGMENTSENTENCEMAIN = 5;

    private static final int LAYOUT_ITEMNOTESMAIN = 6;

    private static final int LAYOUT_ITEMPOPSENTENCEDICT = 7;

    private static final int LAYOUT_ITEMREADINGSENTENCEPERSON = 8;

    private static final int LAYOUT_ITEMSENTENCARD = 9;

    private static final int LAYOUT_ITEMSENTENCE = 10;

    private static final int LAYOUT_ITEMSENTENCEFOLLOW = 11;

    private static final int LAYOUT_POPNOTEORDER = 12;

    private static final int LAYOUT_POPSENTENCEDICT = 13;

    private static final int LAYOUT_POPWINDOWSENTENCECOLLECTDICTSELECT = 14;

    private static final int LAYOUT_POPWINDOWSENTENCEORDER = 15;

    /**
     * Fifteen entries, one per local code; the initial capacity matches that count.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Adding a layout needs a new code, an entry here, a case in getDataBinder and a tag entry
        // in InnerLayoutIdLookup; leaving one out breaks lookups in one direction.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es, LAYOUT_ACTIVITYSENTENCECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eu, LAYOUT_ACTIVITYSENTENCEREADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qy, LAYOUT_DIALOGSENTENCETIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xb, LAYOUT_FRAGMENTNOTEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xv, LAYOUT_FRAGMENTSENTENCEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7x, LAYOUT_ITEMNOTESMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8f, LAYOUT_ITEMPOPSENTENCEDICT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a93, LAYOUT_ITEMREADINGSENTENCEPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9p, LAYOUT_ITEMSENTENCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9q, LAYOUT_ITEMSENTENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a9s, LAYOUT_ITEMSENTENCEFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alx, LAYOUT_POPNOTEORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.am0, LAYOUT_POPSENTENCEDICT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amc, LAYOUT_POPWINDOWSENTENCECOLLECTDICTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ame, LAYOUT_POPWINDOWSENTENCEORDER);
    }

    /**
     * Example: R.layout.es gives code 1, and the view must carry the tag
     * "layout/activity_sentence_card_0" to get an ActivitySentenceCardBindingImpl; any other tag
     * throws IllegalArgumentException naming the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A code of 0 skips the tag check and the switch and falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout without a tag is treated as an error rather than a miss, since the
            // tag is what confirms which layout was inflated.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every code from 1 to 15 has a case, and each case either returns or throws, so a
            // mapped layout never reaches the final return.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYSENTENCECARD: {
                    // equals is called on the literal, so a tag that is not a String, or a string
                    // with a different name or suffix, fails the test and reaches the throw below.
                    if ("layout/activity_sentence_card_0".equals(tag)) {
                        return new ActivitySentenceCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sentence_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSENTENCEREADING: {
                    if ("layout/activity_sentence_reading_0".equals(tag)) {
                        return new ActivitySentenceReadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sentence_reading is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSENTENCETIP: {
                    if ("layout/dialog_sentence_tip_0".equals(tag)) {
                        return new DialogSentenceTipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sentence_tip is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTEMAIN: {
                    if ("layout/fragment_note_main_0".equals(tag)) {
                        return new FragmentNoteMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_note_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSENTENCEMAIN: {
                    if ("layout/fragment_sentence_main_0".equals(tag)) {
                        return new FragmentSentenceMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sentence_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNOTESMAIN: {
                    if ("layout/item_notes_main_0".equals(tag)) {
                        return new ItemNotesMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_notes_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPOPSENTENCEDICT: {
                    if ("layout/item_pop_sentence_dict_0".equals(tag)) {
                        return new ItemPopSentenceDictBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pop_sentence_dict is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREADINGSENTENCEPERSON: {
                    if ("layout/item_reading_sentence_person_0".equals(tag)) {
                        return new ItemReadingSentencePersonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_reading_sentence_person is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSENTENCARD: {
                    if ("layout/item_senten_card_0".equals(tag)) {
                        return new ItemSentenCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_senten_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSENTENCE: {
                    if ("layout/item_sentence_0".equals(tag)) {
                        return new ItemSentenceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sentence is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSENTENCEFOLLOW: {
                    if ("layout/item_sentence_follow_0".equals(tag)) {
                        return new ItemSentenceFollowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sentence_follow is invalid. Received: " + tag);
                }
                case  LAYOUT_POPNOTEORDER: {
                    if ("layout/pop_note_order_0".equals(tag)) {
                        return new PopNoteOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_note_order is invalid. Received: " + tag);
                }
                case  LAYOUT_POPSENTENCEDICT: {
                    if ("layout/pop_sentence_dict_0".equals(tag)) {
                        return new PopSentenceDictBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_sentence_dict is invalid. Received: " + tag);
                }
                case  LAYOUT_POPWINDOWSENTENCECOLLECTDICTSELECT: {
                    if ("layout/popwindow_sentence_collect_dict_select_0".equals(tag)) {
                        return new PopwindowSentenceCollectDictSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popwindow_sentence_collect_dict_select is invalid. Received: " + tag);
                }
                case  LAYOUT_POPWINDOWSENTENCEORDER: {
                    if ("layout/popwindow_sentence_order_0".equals(tag)) {
                        return new PopwindowSentenceOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popwindow_sentence_order is invalid. Received: " + tag);
                }
            }
        }
        // Null here means the layout id is not handled by this mapper.
        return null;
    }

    /**
     * Variant for a layout whose root is several views; only the first view's tag is checked. A
     * null or empty array returns null before any lookup, and every path that does not throw
     * returns null.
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

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/item_sentence_0" gives R.layout.a9q; any other string gives a null
        // Integer, mapped to 0 so it is never unboxed.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, and that null is passed back
        // unchanged.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added; each call builds new instances rather than
        // reusing them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
        result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
        result.add(new com.velberia.iflytek.DataBinderMapperImpl());
        result.add(new com.velberia.note.DataBinderMapperImpl());
        result.add(new com.yarolegovich.discretescrollview.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class, so this table is built on the first use of sKeys rather than when the
     * outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // Id 0 is "_all"; ids 1 to 5 name the variables known to this mapper.
            sKeys.put(0, "_all");
            sKeys.put(1, "customStyle");
            sKeys.put(2, "isLimitActivity");
            sKeys.put(3, "isNormal");
            sKeys.put(4, "showVipExclude");
            sKeys.put(5, "vipOnly");
        }
    }

    /**
     * Each tag here must equal the one tested in getDataBinder's switch for the same layout, and
     * map to the same resource id as INTERNAL_LAYOUT_ID_LOOKUP, or getLayoutId and getDataBinder
     * disagree.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

        static {
            sKeys.put("layout/activity_sentence_card_0", R.layout.es);
            sKeys.put("layout/activity_sentence_reading_0", R.layout.eu);
            sKeys.put("layout/dialog_sentence_tip_0", R.layout.qy);
            sKeys.put("layout/fragment_note_main_0", R.layout.xb);
            sKeys.put("layout/fragment_sentence_main_0", R.layout.xv);
            sKeys.put("layout/item_notes_main_0", R.layout.a7x);
            sKeys.put("layout/item_pop_sentence_dict_0", R.layout.a8f);
            sKeys.put("layout/item_reading_sentence_person_0", R.layout.a93);
            sKeys.put("layout/item_senten_card_0", R.layout.a9p);
            sKeys.put("layout/item_sentence_0", R.layout.a9q);
            sKeys.put("layout/item_sentence_follow_0", R.layout.a9s);
            sKeys.put("layout/pop_note_order_0", R.layout.alx);
            sKeys.put("layout/pop_sentence_dict_0", R.layout.am0);
            sKeys.put("layout/popwindow_sentence_collect_dict_select_0", R.layout.amc);
            sKeys.put("layout/popwindow_sentence_order_0", R.layout.ame);
        }
    }
}
