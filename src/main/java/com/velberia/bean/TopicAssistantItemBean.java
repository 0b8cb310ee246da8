/*
 * Plain holder for one topic assistant entry; dataType marks the entry as a list item or an event,
 * per its field comment.
 */
package com.velberia.bean;

public class TopicAssistantItemBean {
    public String date;
    public String type;
    public String setNum;
    public String schedule;
    public int dataType;//1列表 2事件
    public int id;
}
