/*
 * Lets callers share one course-data fetch: a process-wide singleton holds the ids of the fetch in
 * flight and a list of listeners waiting on it. If a call's ids match the pending ones, it only
 * queues its listener. Otherwise it queues its listener, records the ids and starts a fetch
 * through Utils. That fetch's callback clears the pending ids, calls every queued non-null
 * listener with the result code and empties the list. The three loaders differ only in the Utils
 * method and flag they pass, and they share the same pending ids and list.
 */
package com.velberia.util;

import android.util.Log;

import com.velberia.interfaces.IOnLoadNetCourseDataComplete;

import java.util.ArrayList;
import java.util.List;

public class CourseDataManager {

    private static final String TAG = "CourseDataManager";

    /**
     * Ids of the fetch in flight. They are set when a fetch starts and cleared in its callback, so
     * a later call with the same ids starts a new fetch instead of waiting on one that has
     * finished.
     */
    private String mOldIds = "";

    /**
     * Listeners waiting for the fetch in flight. All three loaders fill it, and it is emptied only
     * after every queued listener has been called.
     */
    private List<IOnLoadNetCourseDataComplete> mIOnLoadNetCourseDataCompleteList = new ArrayList();

    private static volatile CourseDataManager mInstance;

    private CourseDataManager() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * volatile field lets other threads see the instance only when it is fully built.
     */
    public static CourseDataManager getInstance() {
        if (mInstance == null) {
            synchronized (CourseDataManager.class) {
                if (mInstance == null) {
                    mInstance = new CourseDataManager();
                }
            }
        }

        return mInstance;
    }

    public void startLoadData(final String ids, IOnLoadNetCourseDataComplete listener) {
        if(ids.equals(mOldIds)) {
            mIOnLoadNetCourseDataCompleteList.add(listener);
        } else {
            if(listener != null) {
                mIOnLoadNetCourseDataCompleteList.add(listener);
            }
            Log.e(TAG, "startLoadData");
            mOldIds = ids;
            // The callback can run after later calls have queued more listeners, so it notifies
            // whatever the list holds when the fetch completes.
            Utils.getNetMyCourseData(ids, false, new IOnLoadNetCourseDataComplete() {
                @Override
                public void onComplete(int e) {
                    mOldIds = "";
                    for(IOnLoadNetCourseDataComplete one : mIOnLoadNetCourseDataCompleteList) {
                        if(one != null) {
                            one.onComplete(e);
                        }
                    }
                    mIOnLoadNetCourseDataCompleteList.clear();
                }
            });
        }
    }

    public void startDakaLoadData(final String ids, IOnLoadNetCourseDataComplete listener) {
        if(ids.equals(mOldIds)) {
            mIOnLoadNetCourseDataCompleteList.add(listener);
        } else {
            if(listener != null) {
                mIOnLoadNetCourseDataCompleteList.add(listener);
            }
            Log.e(TAG, "startLoadData");
            mOldIds = ids;
            // Same flow as startLoadData; the only difference is the true flag passed to Utils.
            Utils.getNetMyCourseData(ids, true, new IOnLoadNetCourseDataComplete() {
                @Override
                public void onComplete(int e) {
                    mOldIds = "";
                    for(IOnLoadNetCourseDataComplete one : mIOnLoadNetCourseDataCompleteList) {
                        if(one != null) {
                            one.onComplete(e);
                        }
                    }
                    mIOnLoadNetCourseDataCompleteList.clear();
                }
            });
        }
    }

    public void startLoadDataForSuperMember(final String ids, IOnLoadNetCourseDataComplete listener) {
        if(ids.equals(mOldIds)) {
            if(listener != null) {
                mIOnLoadNetCourseDataCompleteList.add(listener);
            }
        } else {
            // As in the other two loaders, the initiating listener is queued here, so it is
            // notified as well.
            if(listener != null) {
                mIOnLoadNetCourseDataCompleteList.add(listener);
            }
            Log.e(TAG, "startLoadDataForSuperMember");
            mOldIds = ids;
            Utils.getNetMyCourseDataForSuperMember(ids, false, new IOnLoadNetCourseDataComplete() {
                @Override
                public void onComplete(int e) {
                    mOldIds = "";
                    for(IOnLoadNetCourseDataComplete one : mIOnLoadNetCourseDataCompleteList) {
                        if(one != null) {
                            one.onComplete(e);
                        }
                    }
                    mIOnLoadNetCourseDataCompleteList.clear();
                }
            });
        }
    }

}
