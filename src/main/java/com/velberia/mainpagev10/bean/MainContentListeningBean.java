/*
 * A normal content item that carries one listening entry's media, text, category and view-count
 * data; publication starts as an empty string and isHighScore as false. Only staticNum and
 * staticType are private, and they are reached through plain getters and setters.
 */
package com.velberia.mainpagev10.bean;

public class MainContentListeningBean extends MainContentNormalBean{

    public int id;
    public String cid;
    public String dataJson;
    public String json;
    public String smallPic;
    public String mediaUrl;
    public String mediaLrc;
    public String summary;
    public long onlineTime;
    public int mediaType;
    public long mediaTime;
    public String mediaSize;
    public int from;
    public String cidTitle;
    public String publication="";
    public int catId;
    public String catName;
    public int views; //阅读量
    //是否优质
    public boolean isHighScore=false;
    private int staticNum;
    private String staticType;


    public int getStaticNum() {
        return staticNum;
    }

    public void setStaticNum(int staticNum) {
        this.staticNum = staticNum;
    }

    public String getStaticType() {
        return staticType;
    }

    public void setStaticType(String staticType) {
        this.staticType = staticType;
    }
}
