package com.velberia.interfaces;

/**
 * The list hosting a comment footer: records a like and tells where the comment sits.
 */
public interface MainFragmentCallBack {
    /**
     * Records zanCount as the like count of the comment with this id.
     */
    void setCommentPraised(String commentId, int zanCount);

    String getPosition(String commentId);

    String getItemType(String commentId);
}
