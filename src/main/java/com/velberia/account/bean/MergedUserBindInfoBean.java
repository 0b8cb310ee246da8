package com.velberia.account.bean;

import java.io.Serializable;

/**
 * Serializable bind state shown for a merged user: whether bound, plus nickname, intro and a type
 * message.
 */
public class MergedUserBindInfoBean implements Serializable {

    private boolean bind;
    private String intro;
    private String nickname;
    private String typeMsg;

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

}
