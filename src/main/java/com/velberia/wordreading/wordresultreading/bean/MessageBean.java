/*
 * Plain text entry of view type 2, with the text set at construction.
 */
package com.velberia.wordreading.wordresultreading.bean;

public class MessageBean extends BaseBean{

    public static final int TYPE_MESSAGE = 2;

    public String message;

    public MessageBean(String message){
        this.message = message;
    }

    @Override
    public int getType() {
        return TYPE_MESSAGE;
    }
}
