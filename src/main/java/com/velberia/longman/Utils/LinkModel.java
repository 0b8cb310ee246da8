package com.velberia.longman.Utils;

import com.velberia.bean.dict.LongmanLinkBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Builds the phrasal-verb row of a Longman entry from its LinkEntry array.
 */
public class LinkModel {

    /**
     * Each entry of the array is one linked word; an empty array gives a row with no links.
     */
    public static LongmanLinkBean parseLink(JSONArray linkEntry) {
        LongmanLinkBean bean = new LongmanLinkBean();
        List<String> linkList = new ArrayList<>();
        // A null array gives the same empty list as an empty array, so the bean never holds a null
        // list.
        if (linkEntry != null) {
            for (int i = 0; i < linkEntry.length(); i++) {
                // Links keep the order they have in the array.
                linkList.add(linkEntry.optString(i));
            }
        }
        bean.setLinkList(linkList);
        return bean;
    }
}
