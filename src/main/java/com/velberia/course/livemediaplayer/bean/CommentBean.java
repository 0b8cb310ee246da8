/*
 * Holds one comment's text, avatar, user name, identity and jump data in public fields; each
 * IComment getter returns its field unchanged, so direct field reads and interface calls always
 * agree.
 */
package com.velberia.course.livemediaplayer.bean;

import com.velberia.course.livemediaplayer.interfaces.IComment;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

/**
 * 评论内容
 */
public class CommentBean extends MainContentBaseBean implements IComment {
    public String text;

    public String avatar;

    public String userName;

    /**
     * An int field, so it reads 0 until assigned, and an unset value looks the same as an explicit
     * zero.
     */
    public int identity;

    public int jumpType;

    public String jumpUrl;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public int getIdentity() {
        return identity;
    }

    @Override
    public int getJumpType() {
        return jumpType;
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }
}
