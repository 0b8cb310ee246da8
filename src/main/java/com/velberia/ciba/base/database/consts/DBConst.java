/*
 * Integer codes for the kind of search history entry: 0 for a search, 1 for a translation.
 */
package com.velberia.ciba.base.database.consts;

public class DBConst {
    /**
     * 搜索历史类型：搜索
     */
    public static final int SEARCH_HISTORY_TYPE_SEARCH = 0;
    /**
     * 搜索历史类型：翻译历史
     */
    public static final int SEARCH_HISTORY_TYPE_TRANSLATE = 1;
}
