/*
 * Lookup from tag value to tag name: addTag on an existing value replaces its name, and getTag
 * returns null for a value never added.
 */
package com.velberia.bean.dict;

import java.util.HashMap;
import java.util.Map;

public class LongmanInflectionTagBean {
    // tagValue,tagName
    private Map<String, String> tagMap = new HashMap<String, String>(11);

    public void addTag(String tagValue, String tagName) {
        tagMap.put(tagValue, tagName);
    }

    public String getTag(String tagValue) {
        return tagMap.get(tagValue);
    }
}
