/*
 * Handles an accessibility event by walking the inherited action list in order and handing the
 * first action that is not yet processed and whose className equals the event's class name to
 * performEventAction, so at most one action runs per event. Any exception is printed and its stack
 * trace is sent as an "exception|" statistic instead of being rethrown.
 */
package com.velberia.accessibility.bean;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.velberia.util.LockScreenStatisticsUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PermissionAccessibilityTask extends AccessibilityTask {


    @Override
    public void performActions(AccessibilityEvent event) {
        try {
            // Events without a package name are dropped before the list is scanned.
            if (TextUtils.isEmpty(event.getPackageName()))
                return;
            if (actionList != null && actionList.size() > 0) {
                for (KAccessibilityAction action : actionList) {
                    if (!action.isProcessed) {
                        if (!TextUtils.isEmpty(event.getClassName()) &&
                                event.getClassName().equals(action.className)) {
                            performEventAction(action);
                            // Returning here stops the scan, so later matching actions wait for
                            // another event.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            LockScreenStatisticsUtils.sendStat("exception|" + sw.toString());

        }

    }

    @Override
    public boolean addRunningCheck() {
        // Always false for this task type.
        return false;
    }
}
