/*
 * Pairs a feedback's status string with its ordered display messages, as built by
 * makeMessageDetailMockList; both are set once in the constructor and only read afterwards.
 */
package com.velberia.feedback.bean;

import java.util.List;

public final class FeedbackDetailWrapper {

    private String status;
    private List<FeedbackMessageDetailData> list;

    public FeedbackDetailWrapper(String status, List<FeedbackMessageDetailData> list) {
        this.status = status;
        this.list = list;
    }


    public String getStatus() {
        return status;
    }

    public List<FeedbackMessageDetailData> getList() {
        return list;
    }
}
