package com.velberia.support.stat.logic.control;

import com.velberia.support.stat.utils.LogUtil;

/**
 * Follows the pages the app reports: how many are started and which one is in front.
 */
public class InnerActivityLifecycle {

    private static final InnerActivityLifecycle INSTANCE = new InnerActivityLifecycle();

    private int mStartedCount;
    private String mResumedPage;
    private String mPreviousPage;

    public static InnerActivityLifecycle getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityCreated(String page, String prePage) {
        mPreviousPage = prePage;
        LogUtil.d("page created: {} from {}", page, prePage);
    }

    public synchronized void onActivityStarted(String page, String prePage) {
        // Each start must be matched by a stop; the count, not the resumed page, decides
        // foreground.
        mStartedCount++;
        mPreviousPage = prePage;
    }

    public synchronized void onActivityResumed(String page) {
        mResumedPage = page;
    }

    public synchronized void onActivityPaused(String page) {
        // A pause of any page other than the resumed one, or of a null page, changes nothing.
        if (page != null && page.equals(mResumedPage)) {
            mPreviousPage = page;
            mResumedPage = null;
        }
    }

    public synchronized void onActivityStopped(String page) {
        // Never drops below zero, so an unmatched stop cannot make later starts read as
        // background.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    public synchronized boolean isForeground() {
        return mStartedCount > 0;
    }

    public synchronized String getResumedPage() {
        return mResumedPage;
    }

    public synchronized String getPreviousPage() {
        return mPreviousPage;
    }
}
