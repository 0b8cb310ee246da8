/*
 * Base list item carrying its types and position; getBean returns itself unchecked-cast to the
 * caller's subtype.
 */
package com.velberia.douci.bean;

public class TikContentBaseBean {
    public int blockType;// 视频类型
    public int viewType;// view类型
    public int position;// 在这个列表里的位置

    public <T extends TikContentBaseBean> T getBean() {
        return (T) this;
    }
}
