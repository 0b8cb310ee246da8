package com.velberia.accessibility.bean;

/**
 * One step of an accessibility task: on the screen named by className, click the node whose
 * text or view id matches.
 */
public class KAccessibilityAction {

    public String className;
    public String nodeText;
    public String nodeId;
    /**
     * Set once a click succeeds. The task counts as finished when every action has it.
     */
    public boolean isProcessed;

    public KAccessibilityAction(String className, String nodeText, String nodeId) {
        this.className = className;
        this.nodeText = nodeText;
        this.nodeId = nodeId;
    }
}
