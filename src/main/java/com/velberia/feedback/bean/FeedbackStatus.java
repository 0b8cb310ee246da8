/*
 * Lists the feedback states as strings matching the JSON state field; callers compare them with
 * getValue().equals(...).
 */
package com.velberia.feedback.bean;

public enum FeedbackStatus {

    UNASSIGNED("UNASSIGNED"),
    ASSIGNUNREPLY("ASSIGNUNREPLY"),
    ASSIGNREPLY("ASSIGNREPLY"),
    RESOLVED("RESOLVED"),
    TIMEOUT("TIMEOUT"),
    IGNORED("IGNORED");

    public final String value;

    FeedbackStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
