/*
 * Holds one video entry as a serializable bean that implements TikTokVideoData, so player and list
 * code can read its URLs, cover size, author, counts and share data through that interface. Praise
 * and share counts are kept twice: as plain ints and as ObservableInt copies, and setPraiseNum and
 * setShareNum update both so bound views refresh. The mute flag and speed are not stored per item;
 * their getters return shared observables from the TikAppDelegate singleton. getDescriptionInVideo
 * builds the on-screen caption from description, words and videoTypeMsg.
 */
package com.velberia.douci.video;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.velberia.douci.TikAppDelegate;

import java.io.Serializable;
import java.util.List;

public class TikTokListVideoData implements TikTokVideoData, Serializable {

    private String id;
    private String url;
    private String bkImg;
    private int bkImgWidth;
    private int bkImgHeight;
    private String description;
    private int status;
    private int authorType;
    private String authorId;
    private int dataType;
    private int uploadType;
    private int videoType;
    /**
     * Observable copy of praiseNum that starts at 0. setPraiseNum keeps it in step, so a bound
     * view sees a change only when it goes through that setter or through this object directly.
     */
    private ObservableInt fakePraiseNum = new ObservableInt(0);
    /**
     * Observable copy of shareNum that starts at 0 and is updated by setShareNum in the same way.
     */
    private ObservableInt fakeShareNum = new ObservableInt(0);
    private int praiseNum;
    private boolean praise;
    private String avatar;
    private String username;//昵称
    private int shareNum;
    private boolean concern;
    private String userPageImg;

    private String shareUrl;
    private int sourceSortType;
    private int playNum;
    private String copyUrl;
    /**
     * Each entry becomes a "#" tag in getDescriptionInVideo; null is allowed and adds nothing.
     */
    private List<String> words;
    private String videoTypeMsg;
    private String shareTitle;
    private String shareSubTitle;
    private String shareImgUrl;
    private ShareImgsBean shareImgs;
    private String categoryMsg;
    private String homePageImg;

    /**
     * Returns the app-wide flag from TikAppDelegate rather than a field, so every item hands out
     * the same object and toggling it affects all of them at once.
     */
    @Override
    public ObservableBoolean isTikWordMute() {//单句是否静音
        return TikAppDelegate.getInstance().isTikWordMute;
    }

    /**
     * Also comes from the shared TikAppDelegate instance, so one speed value is seen by every
     * item.
     */
    @Override
    public ObservableFloat getTikWordSpeed() {//获取TikWord单句的播放倍速
        return TikAppDelegate.getInstance().tikWordSpeedStr;
    }

    public void setHomePageImg(String homePageImg) {
        this.homePageImg = homePageImg;
    }

    @Override
    public String getHomePageImg() {
        return homePageImg;
    }

    @Override
    public String getCategoryMsg() {
        return categoryMsg;
    }

    public void setCategoryMsg(String categoryMsg) {
        this.categoryMsg = categoryMsg;
    }

    public ShareImgsBean getShareImgs() {
        return shareImgs;
    }

    public void setShareImgs(ShareImgsBean shareImgs) {
        this.shareImgs = shareImgs;
    }

    public String getVideoTypeMsg() {
        return videoTypeMsg;
    }

    public void setVideoTypeMsg(String videoTypeMsg) {
        this.videoTypeMsg = videoTypeMsg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getUserPageImg() {
        return userPageImg;
    }

    public void setUserPageImg(String userPageImg) {
        this.userPageImg = userPageImg;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int getSourceSortType() {
        return sourceSortType;
    }

    public void setSourceSortType(int sourceSortType) {
        this.sourceSortType = sourceSortType;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getCopyUrl() {
        return copyUrl;
    }

    public void setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Interface accessor for the same url field that getUrl returns; getTikTokCoverUrl likewise
     * returns bkImg.
     */
    @Override
    public String getTikTokVideoUrl() {
        return url;
    }

    @Override
    public String getTikTokCoverUrl() {
        return bkImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBkImg() {
        return bkImg;
    }

    public void setBkImg(String bkImg) {
        this.bkImg = bkImg;
    }

    @Override
    public int getBkImgWidth() {
        return bkImgWidth;
    }

    public void setBkImgWidth(int bkImgWidth) {
        this.bkImgWidth = bkImgWidth;
    }

    @Override
    public int getBkImgHeight() {
        return bkImgHeight;
    }

    public void setBkImgHeight(int bkImgHeight) {
        this.bkImgHeight = bkImgHeight;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Appends "#word" for each entry with no separators, then "#" plus videoTypeMsg when that is
     * non-empty. Example: description "Hi", words ["a","b"], videoTypeMsg "news" gives
     * "Hi#a#b#news". A null description is concatenated as the text "null".
     */
    @Override
    public String getDescriptionInVideo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != words) {
            for (String s : words) {
                stringBuilder.append("#").append(s);
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either drops the trailing type tag.
        if (!TextUtils.isEmpty(videoTypeMsg)) {
            return description + stringBuilder.toString() + "#" + videoTypeMsg;
        } else {
            return description + stringBuilder.toString();
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthorType() {
        return authorType;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }

    /**
     * Reads the same status field as getStatus.
     */
    @Override
    public int getVideoStatus() {
        return status;
    }

    @Override
    public ObservableInt getFakePraiseNum() {
        return fakePraiseNum;
    }

    @Override
    public ObservableInt getFakeShareNum() {
        return fakeShareNum;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Writes the observable and the int together, so both always hold the same value after this
     * call.
     */
    @Override
    public void setPraiseNum(int praiseNum) {
        fakePraiseNum.set(praiseNum);
        this.praiseNum = praiseNum;
    }

    @Override
    public boolean isPraise() {
        return praise;
    }

    /**
     * Changing the praise flag does not touch praiseNum or fakePraiseNum; callers must adjust the
     * count themselves.
     */
    @Override
    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getUserName() {
        return "@" + username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getShareNum() {
        return shareNum;
    }

    /**
     * Mirrors into fakeShareNum just like setPraiseNum does for praise.
     */
    public void setShareNum(int shareNum) {
        fakeShareNum.set(shareNum);
        this.shareNum = shareNum;
    }

    @Override
    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

    /**
     * Nested holder for three image strings at big, middle and small sizes; it is Serializable so
     * it serializes together with the parent object.
     */
    public static class ShareImgsBean implements Serializable{

        private String big;
        private String middle;
        private String small;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }

}
