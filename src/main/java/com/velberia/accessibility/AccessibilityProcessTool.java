package com.velberia.accessibility;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velberia.Application.KApp;
import com.velberia.accessibility.bean.AccessibilityTask;
import com.velberia.accessibility.bean.KAccessibilityAction;
import com.velberia.accessibility.bean.PermissionAccessibilityTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the accessibility tasks that switch on the lock screen's permissions, one after another,
 * and keeps the current progress (0-100, -2 = prepared, 100 = done).
 */
public class AccessibilityProcessTool {

    /**
     * Time allowed for one task. getTotalDurationTime multiplies it by the task count.
     */
    private static final long DURATION_PER_TASK = 15 * 1000;

    private static AccessibilityProcessTool sInstance;

    private final List<AccessibilityTask> mTasks = new ArrayList<>();
    private int mCurrentProcess = 0;

    private AccessibilityProcessTool() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AccessibilityProcessTool getInstance() {
        if (sInstance == null) {
            sInstance = new AccessibilityProcessTool();
        }
        return sInstance;
    }

    public void setCurrentProcess(int process) {
        mCurrentProcess = process;
    }

    public int getCurrentProcess() {
        return mCurrentProcess;
    }

    /**
     * Loads the steps for the auto-start permission page.
     */
    public void loadAccessibilityConfig() {
        // Clears first, so reloading never stacks duplicate tasks.
        mTasks.clear();
        PermissionAccessibilityTask task = new PermissionAccessibilityTask();
        task.addAction(new KAccessibilityAction(
                "com.miui.permcenter.autostart.AutoStartManagementActivity", null, null));
        mTasks.add(task);
    }

    public long getTotalDurationTime() {
        // Counts at least one task, so an empty list gives 15 000 ms rather than 0. Two tasks give
        // 30 000 ms.
        return Math.max(1, mTasks.size()) * DURATION_PER_TASK;
    }

    public void startProcessSelf() {
        if (mTasks.isEmpty()) {
            loadAccessibilityConfig();
        }
        // Negative values such as -2 (prepared) start again from 0.
        if (mCurrentProcess < 0) {
            mCurrentProcess = 0;
        }
        // The start is announced by a local broadcast, so only receivers in this process get it.
        LocalBroadcastManager.getInstance(KApp.getApplication())
                .sendBroadcast(new Intent("action.com.kingsoft.access.start"));
    }
}
