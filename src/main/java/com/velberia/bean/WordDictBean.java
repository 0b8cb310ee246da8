package com.velberia.bean;

import java.io.Serializable;

public class WordDictBean implements Serializable {

    private String jsonArray;
    private String jsonObject;
    private String name;
    private int requestType;
    private int type;

    public String getJsonArray() {
        return jsonArray;
    }

    public String getJsonObject() {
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
