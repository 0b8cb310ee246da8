package com.velberia.KSO.stat.CustomEvent;

/**
 * The mail events (login, attachment, campaign, addresses); their rows carry the version of the
 * custom event format as a whole.
 */
public abstract class MailCustomEvent extends ClientDefinedCustomEvent {

    /**
     * One version for the custom event format as a whole, shared by every mail event, separate
     * from each event's own version.
     */
    private static final int CUSTOM_EVENT_OVERALL_VERSION = 1;

    public int getCustomEventOverallVersion() {
        return CUSTOM_EVENT_OVERALL_VERSION;
    }
}
