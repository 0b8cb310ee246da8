package com.velberia.interfaces;

import android.content.Intent;

/**
 * Events of a comment list: reply started, like tapped, comments loaded.
 */
public interface ReplyCallback {

    /**
     * The ids and replyType together identify the comment or reply being answered.
     */
    void onReplyPrepare(String replyId, String replyName, String commentId, String mType, String userId, int replyType);

    void addZan(String type, String commentId, String userId);

    void loadCommentsFinished(boolean fittest);

    void refreshTabTitle();

    /**
     * Forwarded from the host activity so the list can handle the result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
