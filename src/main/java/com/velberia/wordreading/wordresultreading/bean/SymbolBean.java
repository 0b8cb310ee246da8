/*
 * Entry of view type 6 listing phonetic symbols, with each symbol's detail looked up by the symbol
 * itself.
 */
package com.velberia.wordreading.wordresultreading.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymbolBean extends BaseBean{

    public static final int TYPE_SYMBOL = 6;

    /**
     * 音标的list
     */
    public List<String> symbolList = new ArrayList<>(5);
    /**
     * 以音标为key，存具体的SymbolItemBean
     */
    public Map<String, SymbolItemBean> symbolItemBeanMap = new HashMap<>(5);

    @Override
    public int getType() {
        return TYPE_SYMBOL;
    }
}
