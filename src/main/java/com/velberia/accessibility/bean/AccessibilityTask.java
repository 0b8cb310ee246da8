package com.velberia.accessibility.bean;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.velberia.accessibility.KAccessibilityService;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions run one after another by the accessibility service as settings screens open.
 */
public abstract class AccessibilityTask {

    public List<KAccessibilityAction> actionList = new ArrayList<>();

    public abstract void performActions(AccessibilityEvent event);

    public abstract boolean addRunningCheck();

    public void addAction(KAccessibilityAction action) {
        actionList.add(action);
    }

    /**
     * Also true for an empty list, since no action is left unprocessed.
     */
    public boolean isFinished() {
        for (KAccessibilityAction action : actionList) {
            if (!action.isProcessed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing while the service is not connected or no window is active.
     */
    protected void performEventAction(KAccessibilityAction action) {
        KAccessibilityService service = KAccessibilityService.getKAccessibilityService();
        if (service == null) {
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            return;
        }
        List<AccessibilityNodeInfo> nodes = null;
        if (!TextUtils.isEmpty(action.nodeId)) {
            nodes = root.findAccessibilityNodeInfosByViewId(action.nodeId);
        }
        // The text search runs only when the id is empty or matched nothing.
        if ((nodes == null || nodes.isEmpty()) && !TextUtils.isEmpty(action.nodeText)) {
            nodes = root.findAccessibilityNodeInfosByText(action.nodeText);
        }
        if (nodes == null) {
            return;
        }
        for (AccessibilityNodeInfo node : nodes) {
            AccessibilityNodeInfo target = node;
            // A matched node may not be clickable itself, so this climbs to the nearest clickable
            // ancestor.
            while (target != null && !target.isClickable()) {
                target = target.getParent();
            }
            // Stops at the first click that succeeds. If every click fails, isProcessed stays
            // false.
            if (target != null && target.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                action.isProcessed = true;
                return;
            }
        }
    }
}
