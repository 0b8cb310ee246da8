/*
 * Holds one comment from a daily-word comment list, with fields filled either by one of the two
 * populating constructors or by setters. Display code reads the fields back and asks three derived
 * questions. isAudio and isMixContent answer from contentType alone.
 * getSomePeopleWhoLoveThisComment builds a like caption from loves and the comma-separated liker
 * names. The isAudio field and contentType are separate state: the audio constructor sets only the
 * field and leaves contentType at 0. So a caller wanting isAudio() true must also call
 * setContentType(AUDIO_CONTENTYPE).
 */
package com.velberia.daily.bean;

import com.velberia.bean.CommentReply;
import com.velberia.bean.DailyCommentReviewBean;
import com.velberia.bean.DailyStatInfo;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/* 小词籍
 * 代表后台返回的comments list 中的每一个元素，即一条comment
 *
 * 是comment List中的对象
 */
public class DailyWordComment {

    // 普通评论的tag
    public static final int COMMENT_TAG_MY = 0;
    /**
     * commentTag keeps -1 when no tag is received, so callers should not treat a missing tag as
     * one of these values.
     */
    public static final int COMMENT_TAG_OTHERS = 1;
    // 小词籍的tag
    public static final int COMMENT_TAG_XIAOCI = 2;


    // 评论内容  多媒体 2 文字 纯数字
    private int contentType;

    /**
     * contentType values compared by isAudio and isMixContent.
     */
    public static final int AUDIO_CONTENTYPE = 2;
    public static final int MIX_CONTENTYPE = 11;

    private String commentId;
    private String dailyWordId;

    private long restime; //录音时间

    /**
     * Free-form string that nothing in this class interprets; it is only stored and returned.
     */
    private String type;


    protected String sentence;
    /**
     * Written by both populating constructors and setIsAudio, but no method here reads it back.
     */
    protected boolean isAudio;

    // 点赞用户的名字，以逗号分隔
    private String somePeopleWhoLoveThisComment;
    protected String audioUrl;
    protected int audioLength;

    protected String commentorUserName;

    protected String commentorUserPic;

    /**
     * Drives the like caption: zero yields an empty caption whatever the names hold.
     */
    private int loves;
    /**
     * Stored independently of mReplies, so it can differ from mReplies.size().
     */
    private int replyCount;
    /**
     * Never null after construction; the constructors copy into it rather than keep the caller's
     * list, but setmReplies replaces it with whatever is passed, including null.
     */
    private List<CommentReply> mReplies = new ArrayList<CommentReply>();
    // 0 是小编辑  1 是名师
    private int identity = 0;
    // 代表这是普通评论哪一类，还是小词籍回复，还是用户自己的评论
    private int commentTag = -1;  //如果获取不到 就是 -1
    private boolean hasZan;
    private boolean isZaned;
    // 是热评  1
    private int isHot;
    // 跟读评分
    private double followScore;


    /**
     * Optional attachment; null until setStatInfo is called, and no method here reads it.
     */
    private DailyStatInfo statInfo;

    public DailyStatInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(DailyStatInfo statInfo) {
        this.statInfo = statInfo;
    }

    /**
     * Optional attachment that stays null unless setReviewBean is called.
     */
    private DailyCommentReviewBean reviewBean;

    public DailyCommentReviewBean getReviewBean() {
        return reviewBean;
    }

    public void setReviewBean(DailyCommentReviewBean reviewBean) {
        this.reviewBean = reviewBean;
    }


    public int getCommentTag() {
        return commentTag;
    }

    public void setCommentTag(int commentTag) {
        this.commentTag = commentTag;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;


    //是否是名师
    private boolean isFamous = false;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isFamous() {
        return isFamous;
    }

    public void setIsFamous(boolean isFamous) {
        this.isFamous = isFamous;
    }


    /**
     * Leaves contentType at 0 and commentTag at -1, so a bare instance is neither audio nor mixed
     * content and has no known tag.
     */
    public DailyWordComment() {


    }
    /**
     * Text comment constructor. contentType stays 0, so isAudio() and isMixContent() both return
     * false until setContentType is called.
     */
    public DailyWordComment(String sentence2, String commentorUserName2,
                            String commentId2, int loves2,
                            String somePeopleWhoLoveThisComment2, int replyCount2,
                            List<CommentReply> mReplies2) {
        super();
        this.sentence = sentence2;
        this.commentorUserName = commentorUserName2;
        this.commentId = commentId2;
        this.loves = loves2;
        this.somePeopleWhoLoveThisComment = somePeopleWhoLoveThisComment2;
        this.replyCount = replyCount2;
        // This flag is not consulted by isAudio(), which reads contentType, so a comment built
        // here is not audio unless contentType is set to 2.
        this.isAudio = false;
        if (mReplies2 != null) {
            mReplies.addAll(mReplies2);
        }
    }

    /**
     * Audio variant of the text constructor. The sentence stays null.
     */
    public DailyWordComment(String audioUrl2, int audioLength2, String commentorUserName2,
                            String commentId2, int loves2,
                            String somePeopleWhoLoveThisComment2, int replyCount2,
                            List<CommentReply> mReplies2) {
        super();

        this.audioUrl = audioUrl2;
        this.audioLength = audioLength2;
        this.isAudio = true;

        this.commentorUserName = commentorUserName2;
        this.commentId = commentId2;
        this.loves = loves2;
        this.somePeopleWhoLoveThisComment = somePeopleWhoLoveThisComment2;
        this.replyCount = replyCount2;

        // Copying keeps later changes to the caller's list from reaching this comment, and a null
        // argument leaves the empty list in place.
        if (mReplies2 != null) {
            mReplies.addAll(mReplies2);
        }
    }

    public String getSentence() {
        return sentence;
    }

    public String getCommentorUserName() {
        return commentorUserName;
    }

    public int getLoves() {
        return loves;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Returns the instance's own list, so callers that add or remove replies change this comment
     * directly. It may be null after setmReplies(null).
     */
    public List<CommentReply> getmReplies() {
        return mReplies;
    }

    /**
     * Builds the like caption. With zero loves it is empty, with no names it is the count only,
     * and a full name list is shown as is. For example, loves 8 with "a,b,c" gives "a,b,c等8位用户点赞",
     * and loves 2 with "a,b" gives "a,b".
     */
    public String getSomePeopleWhoLoveThisComment() {
        if (loves == 0)
            return "";
        // Blank or missing names fall back to the count alone, for example loves 4 gives "4位用户点赞".
        if (Utils.isNull(somePeopleWhoLoveThisComment)) {
            return loves + "位用户点赞";
        }
        // The bare name list is returned only when this count equals loves. The first branch below
        // never applies when they are equal, because loves above 5 with a count at most 5 means
        // they differ. Every other case, including negative loves, gets the "等N位用户点赞" suffix.
        int likeCount = Utils.getSplitCount(somePeopleWhoLoveThisComment, ",");
        if (loves > 5 && likeCount <= 5) {
            return somePeopleWhoLoveThisComment + "等" + loves + "位用户点赞";
        } else {
            if (loves == likeCount) {
                return somePeopleWhoLoveThisComment;
            } else {
                return somePeopleWhoLoveThisComment + "等" + loves + "位用户点赞";
            }
        }
    }

    /**
     * Decided by contentType alone, independent of the isAudio field.
     */
    public boolean isAudio() {
        return getContentType() == AUDIO_CONTENTYPE;
    }

    /**
     * True only for contentType 11. It is independent of isAudio(), so a comment is never both.
     */
    public boolean isMixContent() {
        return getContentType() == MIX_CONTENTYPE;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setDailyWordId(String dailyWordId) {
        this.dailyWordId = dailyWordId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    /**
     * Changes only the stored field. isAudio() still answers from contentType.
     */
    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    /**
     * A later setSomePeopleWhoLoveThisComment is not checked against this count. The caption
     * simply compares the two again each time it is built.
     */
    public void setLoves(int loves) {
        this.loves = loves;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setFollowScore(double followScore) {
        this.followScore = followScore;
    }

    public void setCommentorUserName(String commentorUserName) {
        this.commentorUserName = commentorUserName;
    }

    public void setCommentorUserPic(String commentorUserPic) {
        this.commentorUserPic = commentorUserPic;
    }

    public String getCommentorUserPic() {
        return commentorUserPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSomePeopleWhoLoveThisComment(String somePeopleWhoLoveThisComment) {
        this.somePeopleWhoLoveThisComment = somePeopleWhoLoveThisComment;
    }

    public String getDailyWordId() {
        return dailyWordId;
    }

    /**
     * Replaces the list reference without copying, so the caller's list becomes shared with this
     * comment. This undoes the copy the constructors make.
     */
    public void setmReplies(List<CommentReply> mReplies) {
        this.mReplies = mReplies;
    }

    public boolean isZaned() {
        return isZaned;
    }

    /**
     * Separate from hasZan; neither setter touches the other field.
     */
    public void setIsZaned(boolean isZaned) {
        this.isZaned = isZaned;
    }

    public boolean isHasZan() {
        return hasZan;
    }

    public void setHasZan(boolean hasZan) {
        this.hasZan = hasZan;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * The single input to isAudio() and isMixContent(): 2 means audio, 11 means mixed, and any
     * other value means neither.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getRestime() {
        return restime;
    }

    public void setRestime(long restime) {
        this.restime = restime;
    }
}
