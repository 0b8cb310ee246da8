/*
 * Hosts the course download list and feeds it live progress from the download service. onCreate
 * starts and binds the service, and when the binder arrives a listener is registered. Its
 * callbacks resolve each URL to a DownloadingBean and then either update the current fragment's
 * progress row or reload its data. The fragment is replaced rather than reused when switching
 * between browse and edit mode, and current tracks which one is shown. onDestroy unregisters the
 * listener and unbinds the service.
 */
package com.velberia.course.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.IDownloadCourseCountChange;
import com.velberia.course.R;
import com.velberia.databinding.ActivityWpsCourseDownloadBinding;
import com.velberia.course.download.CourseDownloadServices;
import com.velberia.course.download.OnDownloadListener;
import com.velberia.course.download.bean.DownloadingBean;

import java.util.HashMap;

public class CourseDownloadActivity extends BaseActivity implements IDownloadCourseCountChange {

    private static final String TAG = CourseDownloadActivity.class.getSimpleName();
    /**
     * Set only after the service connects, so it stays null until then.
     */
    protected CourseDownloadServices.DownloadBinder downloadBinder;
    private CourseDownloadedFragment current;
    private ActivityWpsCourseDownloadBinding mBinding;

    /**
     * Caches URL lookups, including null answers from the callback, so each URL is asked for at
     * most once while a callback is registered.
     */
    private HashMap<String, DownloadingBean> urlMap = new HashMap<>();
    private DownloadListenerImpl downloadListener = new DownloadListenerImpl();
    private ServiceConnection downLoadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (CourseDownloadServices.DownloadBinder) iBinder;
            // The listener is non-null here unless onDestroy has already cleared it.
            if (downloadListener != null) {
                downloadBinder.registerDownloadListener(downloadListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wps_course_download);


        Intent intent = new Intent(this, CourseDownloadServices.class);
        // The service is started as well as bound, so it keeps running after unbindService;
        // BIND_AUTO_CREATE creates it if it is not yet running.
        startService(intent);
        bindService(intent, downLoadConnection, BIND_AUTO_CREATE);


        switchFragment(false);

    }

    public void switchFragment(boolean editMode) {
        // A new fragment is created on every switch, so its list state is rebuilt from scratch.
        CourseDownloadedFragment f = CourseDownloadedFragment.newInstance(editMode);
        current = f;
        getSupportFragmentManager().beginTransaction().replace(R.id.course_download_container, f).commit();
    }

    public void deleteAllDownloading() {
        downloadBinder.deleteAll();
    }


    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void refreshSpace() {
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only browse mode lets Back close the activity.
        if (current != null && current.isEditMode()) {
            switchFragment(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when the service never connected, because no listener was
        // registered then.
        if (downloadBinder != null) {
            downloadBinder.cancelDownloadListener(downloadListener);
            downloadListener = null;
        }

        unbindService(downLoadConnection);
    }

    private DownloadingBean getBeanFromUrl(String url) {
        if (urlMap.containsKey(url)) {
            return urlMap.get(url);
        }

        ICourseModuleMigrationTempCallback migrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();

        if (migrationTempCallback == null) {
            return null;
        }

        DownloadingBean bean = migrationTempCallback.getDownloadingBeanByUrl(url);
        urlMap.put(url, bean);
        return bean;
    }

    /**
     * Falls back to 0 when no migration callback is registered.
     */
    private int downloadProgress(String courseId, String chapterId) {
        ICourseModuleMigrationTempCallback migrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();

        if (migrationTempCallback == null) {
            return 0;
        }
        return migrationTempCallback.getVideoProgress(courseId, chapterId);
    }

    /**
     * Updates are dropped while no fragment is attached or the URL has no known bean; the state
     * codes sent here are 2 downloading, 3 paused and 4 waiting, matching the adapter's status
     * text.
     */
    private void update(String url, int progress, long speed, int state) {
        if (current == null) {
            return;
        }
        if (!current.isAdded()) {
            return;
        }

        DownloadingBean bean = getBeanFromUrl(url);
        if (bean == null) {
            return;
        }
        current.updateCurrentDownload(bean.chapterTitle, progress, speed, state);

    }

    /**
     * url and tag are unused; any finished download makes the fragment reload its whole list.
     */
    private void updateCount(String url, String tag) {
        if (current == null) {
            return;
        }
        if (!current.isAdded()) {
            return;
        }
        current.loadData();
    }

    private class DownloadListenerImpl implements OnDownloadListener {

        @Override
        public void onStart(final String url) {
            DownloadingBean bean = getBeanFromUrl(url);
            if (bean == null) {
                return;
            }
            // Start, pause and wait events carry no progress, so the stored progress for the
            // chapter is looked up and the speed is sent as 0.
            update(url, downloadProgress(bean.courseId, bean.chapterId), 0, 2);
        }

        @Override
        public void onPause(final String url) {
            DownloadingBean bean = getBeanFromUrl(url);
            if (bean == null) {
                return;
            }
            update(url, downloadProgress(bean.courseId, bean.chapterId), 0, 3);


        }

        @Override
        public void onSuccess(final String url, String tag) {
            // 刷新数据库 已下载信息;
            updateCount(url, tag);
        }

        @Override
        public void onProgress(final String url, final int progress, final long speed) {
            Log.d(TAG, "onProgress: " + progress);
            // The bean is not resolved here because update does that lookup itself.
            update(url, progress, speed, 2);
        }

        @Override
        public void onFail(final String url) {
        }

        @Override
        public void onCancel(final String url) {

        }

        @Override
        public void onWait(String url) {
            DownloadingBean bean = getBeanFromUrl(url);
            if (bean == null) {
                return;
            }
            update(url, downloadProgress(bean.courseId, bean.chapterId), 0, 4);

        }
    }
}
