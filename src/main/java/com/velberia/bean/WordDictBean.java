package com.velberia.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Only name and type have setters here; jsonArray, jsonObject and requestType can only be read.
 */
public class WordDictBean implements Serializable {

    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private String name;
    private int requestType;
    private int type;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
