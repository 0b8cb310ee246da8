/*
 * Reply to a daily-word comment, built as either a text or an audio reply. It records who replied
 * and to whom, and formats itself as a display line.
 */
package com.velberia.bean;

import com.velberia.daily.bean.DailyWordComment;
import com.velberia.util.Utils;

public class CommentReply extends DailyWordComment {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //文字评论
    public CommentReply(String sentence, String responderUserName, String responderUserId, String targetUserName) {
        // The responder id is also stored as the inherited user id, so code reading getUserId sees
        // the reply's author.
        super();
        this.sentence = sentence;
        this.responderUserName = responderUserName;
        this.responderUserId = responderUserId;
        setUserId(responderUserId);
        this.targetUserName = targetUserName;
        this.isAudio = false;
    }

    //音频评论
    public CommentReply(String audioUrl, int audioLength, String responderUserName, String responderUserId, String targetUserName) {
        super();
        this.audioUrl = audioUrl;
        this.audioLength = audioLength;
        this.responderUserName = responderUserName;
        this.responderUserId = responderUserId;
        setUserId(responderUserId);
        this.targetUserName = targetUserName;
        // Only the audio constructor sets isAudio true, and it leaves sentence as the superclass
        // initialised it.
        this.isAudio = true;
    }

    //评论的回复对象
    private String targetUserName;

    //当前回复的评论创建者
    private String responderUserName;

    //当前回复的评论创建者的ID
    private String responderUserId;

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getResponderUserName() {
        return responderUserName;
    }

    public String getResponderUserId() {
        return responderUserId;
    }

    //获取评论回复的内容 带有"回复"的字样 后面人的名字是被人评论的人
    @Override
    public String toString() {
        // Builds "responder回复target:sentence" and drops the 回复 part when
        // Utils.isNull(targetUserName) holds; e.g. responder "A" with no target and sentence "hi"
        // gives "A:hi".
        String content = "";
        content += responderUserName;
        if (!Utils.isNull(targetUserName)) {
            content += "回复" + targetUserName;
        }
        content += ":";
        content += sentence;
        return content;
    }
}
