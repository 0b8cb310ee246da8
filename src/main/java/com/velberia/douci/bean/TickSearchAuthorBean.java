/*
 * Carries one author search result and adapts it to ITikAuthorData. The name, id and avatar come
 * from the nested user info, and the counts come from this object's own fields. Follow state is
 * kept twice, as the plain attention flag and as the observable realConcern used for binding.
 * setConcern updates both, but the observable starts false on its own and matches attention only
 * after setConcern has been called.
 */
package com.velberia.douci.bean;

import androidx.databinding.ObservableBoolean;

public class TickSearchAuthorBean implements ITikAuthorData {

    private boolean attention;
    private int praiseNum;
    private int videoNum;
    private UserInfoBean userInfo;
    /**
     * Starts false whatever attention holds; only setConcern keeps it in step.
     */
    private ObservableBoolean realConcern = new ObservableBoolean(false);

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    @Override
    public int getPersonalVideoNum() {
        // Exposes the videoNum field under the interface's name.
        return videoNum;
    }

    @Override
    public int getPraiseNum() {
        return praiseNum;
    }

    @Override
    public String getNickName() {
        // Gives an empty string when no user info is set, but a set user info with a null username
        // still yields null; the id and avatar getters follow the same rule.
        return userInfo==null?"":userInfo.getUsername();
    }

    @Override
    public String getAuthorId() {
        return userInfo==null?"":userInfo.getUid();
    }

    @Override
    public ObservableBoolean isRealConcern() {
        return realConcern;
    }

    @Override
    public boolean isConcern() {
        return attention;
    }

    @Override
    public void setConcern(boolean isConcern) {
        // Sets the plain flag first, then the observable, which notifies any bound views.
        setAttention(isConcern);
        realConcern.set(isConcern);
    }

    @Override
    public String getAvatar() {
        return userInfo==null?"":userInfo.getAvatar();
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isAttention() {
        return attention;
    }

    /**
     * Changes only the plain flag; realConcern keeps its old value.
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * The outer class reads only uid, avatar and username from this.
     */
    public static class UserInfoBean {

        private String uid;
        private String avatar;
        private String bigPic;
        private int vipStat;
        private int expire;
        private String username;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBigPic() {
            return bigPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public int getVipStat() {
            return vipStat;
        }

        public void setVipStat(int vipStat) {
            this.vipStat = vipStat;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }


}
