/*
 * Builds Intents for the situational dialogue screens and starts them from the caller's Context:
 * the loading screen, the talking screen in three variants, the rank list and the result screen.
 * The talking variants differ by a "type" extra of "hasPartner" or "normal", or by carrying a
 * whole talk content object with no type. Each method only packs its arguments under fixed key
 * strings and calls startActivity, so the receiving activities must read exactly these keys, whose
 * spelling varies ("dialogueId", "dialoguesID", "bg_url").
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.content.Intent;

public class SituationalDialoguesTool {
    public static final int RANK_PARTNER_TYPE = 0;

    public static final int RANK_BEST_TYPE = 1;

    /**
     * The string id goes through Integer.parseInt, so a null or non-numeric id throws
     * NumberFormatException before any screen starts; fromRank is always false on this path.
     */
    public static void startTalkWithoutPartner(Context context, String id,
                                               String bgUrl) {
        startTalkingActivity(context, Integer.parseInt(id), false, bgUrl);
    }

    /**
     * note:
     *  dialogueId 对话id
     *  firstTalker 自己是否为发起方
     *  partnerUID partner uid
     *  partnerUserName partner用户名
     *  partnerHeadUrl partner 头像
     *  firstStatusName 第一句对话的状态名
     *  secondStatusName 第二句对话的状态名
     *  attemptTime 本次尝试次数
     *  firstStatusContent 第一句对话的内容
     *  secondStatusContent 第二句对话的内容
     */
    public static void startTalkWithPartner(Context context, int id, boolean
            firstTalker, String partnerUID, String partnerUserName, String partnerHeadUrl, String firstStatusName, String secondStatusName,
                                            int attemptTime, String firstStatusContent, String secondStatusContent, String bgUrl) {
        Intent intent = new Intent(context, SituationalDialoguesTalkingActivity.class);
        intent.putExtra("dialogueId", id);
        // "hasPartner" tells the talking activity to expect the partner and status extras below,
        // which the other talking variants do not set.
        intent.putExtra("type", "hasPartner");
        intent.putExtra("firstTalker", firstTalker);
        intent.putExtra("partnerUID", partnerUID);
        intent.putExtra("partnerUserName", partnerUserName);
        intent.putExtra("partnerHeadUrl", partnerHeadUrl);// partner 头像
        intent.putExtra("firstStatusName", firstStatusName);
        intent.putExtra("secondStatusName", secondStatusName);
        intent.putExtra("attemptTime", attemptTime);
        // The background URL uses the snake_case key "bg_url", unlike the camelCase keys around
        // it; the "normal" variant uses the same key.
        intent.putExtra("bg_url", bgUrl);
        intent.putExtra("firstStatusContent", firstStatusContent);
        intent.putExtra("secondStatusContent", secondStatusContent);
        context.startActivity(intent);
    }

    /**
     * dialogueID：对话id
     * partnerType：partner类型
     * partnerUID：partner UID
     * attemptTime：本轮对话尝试次数
     * fromRank：是否从排行进入
     */
    public static void startTalkLoadingActivity(Context context, int dialoguesID, int partnerType, int partnerUID, int attemptTime, boolean formRank) {
        // The id goes under "dialoguesID" here, not "dialogueId" as in the talking intents, and
        // the parameter formRank is stored under the key "fromRank".
        Intent intent = new Intent(context, SituationalDialoguesLoadingActivity.class);
        intent.putExtra("dialoguesID", dialoguesID);
        intent.putExtra("partnerType", partnerType);
        intent.putExtra("partnerUID", partnerUID);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("type", "loading");
        intent.putExtra("fromRank", formRank);

        context.startActivity(intent);
    }

    /**
     * No "type" extra is set here, so the receiver sees the type as absent and must rely on
     * "talkContent" instead.
     */
    public static void startTalkingActivity(Context context, SituationalDialoguesTalkContent talkContent, boolean fromRank) {
        Intent intent = new Intent(context, SituationalDialoguesTalkingActivity.class);
        intent.putExtra("talkContent", talkContent);
        intent.putExtra("fromRank", fromRank);

        context.startActivity(intent);
    }

    public static void startTalkingActivity(Context context, int dialogueId, boolean fromRank, String bgUrl) {
        Intent intent = new Intent(context, SituationalDialoguesTalkingActivity.class);
        intent.putExtra("dialogueId", dialogueId);
        intent.putExtra("fromRank", fromRank);
        intent.putExtra("type", "normal");
        intent.putExtra("bg_url", bgUrl);
        context.startActivity(intent);
    }

    /**
     * @param isRealTalkingResult 是否是实际录音完传分数的
     */
    public static void startTalkingUploadingActivity(Context context, int dialogueId,
                                                     int attemptTime, int dialogueStatus, int composeId, boolean formRank, boolean isRealTalkingResult) {
        // Forwards to the result screen with resultType 2; the uploading fragment uses 1 for a
        // finished upload.
        startResultActivity(context, dialogueId, attemptTime, dialogueStatus, composeId, formRank,
                2, isRealTalkingResult);
    }

    public static void startRankActivity(Context context, String title, int dialogueId, int
            composeId) {
        Intent mRankIntent = new Intent();
        mRankIntent.setClass(context, DialoguesRank.class);
        mRankIntent.putExtra("title", title);
        mRankIntent.putExtra("dialogueId", dialogueId);
        // composeId is stored as an int under "type", while the talking intents store a String
        // under that same key.
        mRankIntent.putExtra("type", composeId);
        context.startActivity(mRankIntent);
    }

    /**
     * @param resultType              结果页的页面类型
     * @param isRealTalkingResult 是否是实际录音完传分数的
     */
    public static void startResultActivity(Context context, int dialogueId,
                                           int attemptTime, int dialogueStatus, int composeId, boolean fromRank, int resultType, boolean isRealTalkingResult) {
        // Only dialogueId, attemptTime, dialogueStatus, composeId and resultType reach the result
        // activity; fromRank and isRealTalkingResult are not passed on.
        SituationalDialoguesResultActivityV11.startActivity(context, dialogueId, attemptTime, dialogueStatus, composeId,resultType);
    }
}
