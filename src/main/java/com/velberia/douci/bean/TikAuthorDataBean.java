package com.velberia.douci.bean;

import androidx.databinding.ObservableBoolean;

/**
 * An author row of the author lists and search (read with Gson); concern is whether the user
 * follows the author, and realConcern mirrors it for bound views.
 */
public class TikAuthorDataBean extends TikContentBaseBean implements ITikAuthorData {
    private String authorId;
    private String avatar;
    private String nickName;
    private int praiseNum;
    private int personalVideoNum;
    private boolean concern;
    /**
     * transient keeps Gson from reading or writing it, so it is built from concern on first use.
     */
    private transient ObservableBoolean realConcern;

    @Override
    public String getAuthorId() {
        return authorId;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public int getPraiseNum() {
        return praiseNum;
    }

    @Override
    public int getPersonalVideoNum() {
        return personalVideoNum;
    }

    @Override
    public boolean isConcern() {
        return concern;
    }

    @Override
    public ObservableBoolean isRealConcern() {
        // Created on first use with the value concern has at that moment.
        if (realConcern == null) {
            realConcern = new ObservableBoolean(concern);
        }
        return realConcern;
    }

    @Override
    public void setConcern(boolean isConcern) {
        // Both are updated, so the plain field and bound views agree.
        concern = isConcern;
        isRealConcern().set(isConcern);
    }
}
