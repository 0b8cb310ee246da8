/*
 * Holds one entry of the feedback job list, filled by Gson from JSON objects whose keys match the
 * field names, as makeMyMessageMockList does.
 */
package com.velberia.feedback.bean;

public final class FeedbackResponse {

    /**
     * jobType : 1
     * jobSubType : 1
     * content : 内容
     * createTime : 创建时间
     * historyId : 如果有值，表示存在红点；否则没有红点
     */

    private String jobId;
    /**
     * Carries one of the FeedbackStatus value strings in the sample data.
     */
    private String state;
    private int jobType;
    private int jobSubType;
    private String content;
    private String createTime;
    private String historyId;

    public String getJobId() {
        return jobId;
    }

    public String getState() {
        return state;
    }

    public int getJobType() {
        return jobType;
    }

    public int getJobSubType() {
        return jobSubType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHistoryId() {
        return historyId;
    }

    /**
     * Nulls historyId so later getHistoryId calls report no red dot; the change touches only this
     * object.
     */
    public void clearRedDot(){
        historyId = null;
    }
}
