/*
 * Maps one layout to its binding class and back. getDataBinder turns a layout id into
 * ItemListeningCategoryBindingImpl after checking the root view's tag, getLayoutId turns that tag
 * back into the layout id, and convertBrIdToString names bindable variable ids. Layouts or ids it
 * does not know yield null or 0. collectDependencies supplies five further mappers from other
 * packages.
 */
package com.velberia.listening;

import java.util.ArrayList;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Local index for the single known layout. It is kept nonzero because SparseIntArray.get
     * returns 0 for a missing key.
     */
    private static final int LAYOUT_ITEMLISTENINGCATEGORY = 1;

    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.R.layout.a4g, LAYOUT_ITEMLISTENINGCATEGORY);
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout this mapper does not know gives 0 here and falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMLISTENINGCATEGORY: {
                    // The tag must match exactly; any other tag, such as one ending in _1, throws
                    // below.
                    if ("layout/item_listening_category_0".equals(tag)) {
                        return new com.velberia.listening.databinding.ItemListeningCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_listening_category is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and this path returns null whether or not the
            // layout is known.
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
        // This reverses the table above: the exact tag string gives the layout id, and anything
        // else gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for ids outside 0 to 5; for example, 3 gives isNormal.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
        result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
        result.add(new com.velberia.iflytek.DataBinderMapperImpl());
        result.add(new com.velberia.xiaobai.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Nested holder classes are initialised on first access, so these tables are built only
         * when a lookup needs them.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "customStyle");
            sKeys.put(2, "isLimitActivity");
            sKeys.put(3, "isNormal");
            sKeys.put(4, "showVipExclude");
            sKeys.put(5, "vipOnly");
        }
    }

    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/item_listening_category_0", com.velberia.R.layout.a4g);
        }
    }
}
