/*
 * Plain holder for one voice comment; BaseAudioSender turns its ids, reply fields, replyType and
 * audioTime into form fields and filePath into the attached file.
 */
package com.velberia.audio_comment;

public class Config {
    public String zId;//日记/论坛/单词书
    public String wId;//词id
    public String replyId;//可空，评论id，日记不能为空
    public String commentId;//日记用不到
    public String commentUserId;//日记用不到
    public String replyName;

    public long audioTime;
    public String filePath;
    public int replyType;
    public String content;
    public String from = "";

    public Config() {
    }
}
