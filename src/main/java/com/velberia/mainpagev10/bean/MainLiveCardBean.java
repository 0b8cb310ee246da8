package com.velberia.mainpagev10.bean;

import org.json.JSONArray;

/**
 * The live course card of the main page; it carries the block's raw JSON array, from which the
 * card view builds its content.
 */
public class MainLiveCardBean extends MainContentBaseBean {
    /**
     * This stays null until setJsonArray is called.
     */
    private JSONArray jsonArray;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
