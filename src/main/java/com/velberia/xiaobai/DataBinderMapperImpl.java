/*
 * Connects this module's layout resources to their binding classes. getDataBinder looks up the
 * layout id in INTERNAL_LAYOUT_ID_LOOKUP to get a small local number, checks the root view's tag
 * against the expected string, then constructs the matching Impl class. getLayoutId does the
 * reverse lookup from tag to layout id. collectDependencies names three other mappers that the
 * data binding framework also consults for layouts not handled here.
 */
package com.velberia.xiaobai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.xiaobai.databinding.BubbleXiaobaiLayoutBindingImpl;
import com.velberia.xiaobai.databinding.ItemAiWordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_BUBBLEXIAOBAILAYOUT = 1;

  private static final int LAYOUT_ITEMAIWORD = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.xiaobai.R.layout.bubble_xiaobai_layout, LAYOUT_BUBBLEXIAOBAILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_word, LAYOUT_ITEMAIWORD);
    // a1k shares the item_ai_word local id. A view inflated from it is accepted only when its tag
    // is "layout/item_ai_word_0", and it then yields an ItemAiWordBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a1k, LAYOUT_ITEMAIWORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id maps to 0 and falls through to return null, which lets other mappers
    // try that layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUBBLEXIAOBAILAYOUT: {
          // The tag must match this exact string. A view with the right layout id but any other
          // tag gets an IllegalArgumentException that names the tag it received.
          if ("layout/bubble_xiaobai_layout_0".equals(tag)) {
            return new BubbleXiaobaiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bubble_xiaobai_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIWORD: {
          if ("layout/item_ai_word_0".equals(tag)) {
            return new ItemAiWordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_word is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup. An unknown tag gives 0, the same value the framework reads as "no layout".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so only ids 0 to 4 give a name.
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
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isLimitActivity");
      sKeys.put(2, "isNormal");
      sKeys.put(3, "showVipExclude");
      sKeys.put(4, "vipOnly");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/bubble_xiaobai_layout_0", com.velberia.xiaobai.R.layout.bubble_xiaobai_layout);
      // Only two tags are listed, so getLayoutId never returns the a1k layout id.
      sKeys.put("layout/item_ai_word_0", R.layout.item_ai_word);
    }
  }
}
