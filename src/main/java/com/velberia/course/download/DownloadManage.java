/*
 * Process-wide queue that runs at most one course video download at a time. Entries live in an
 * insertion-ordered map keyed by URL. start wraps the caller's listener in one that updates the
 * entry's status, persists it through the migration callback and fans the event out to every
 * registered callback. On pause, cancel, success or failure, that wrapper then starts the earliest
 * waiting entry. startSync decides whether a URL runs now or waits, and getStatus falls back to
 * cached files for URLs with no entry.
 */
package com.velberia.course.download;

import android.os.Handler;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManage {
	/**
	 * Insertion order lets startNext resume the oldest waiting entry first.
	 */
	private Map<String, DownloadBean> map = new LinkedHashMap<>();
	private static DownloadManage mInstance;
	private HashSet<OnDownloadListener> callbacks = new HashSet<>();
    private final ICourseModuleMigrationTempCallback migrationTempCallback =
            CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the manager; it is
	 * used only for delayed file deletion.
	 */
	private Handler handler = new Handler();

	public static final DownloadManage getInstance() {
		if (mInstance == null) {
			synchronized (DownloadManage.class) {
				if (mInstance == null) {
					mInstance = new DownloadManage();
				}
			}
		}
		return mInstance;
	}

	public void start(String courseId, String chapterId, String courseTitle, String url, String videoTitle, String teacherName,
					  String remark, OnDownloadListener onApkDownloadListener) {
		OnDownloadListener onDownloadListener = new OnDownloadListener() {

			@Override
			public void onStart(String url) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
					bean.status = DownloadBean.STATUS_START;
                    // Records the entry as downloading and stores its remark with the course.
                    migrationTempCallback.addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle,
                            bean.courseTitle, bean.teacherName, DownloadBean.STATUS_START);
                    migrationTempCallback.addDownloadContent(bean.courseId, bean.remark);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onStart(url);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onStart(url);
				}
			}

			@Override
			public void onPause(String url) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
					bean.status = DownloadBean.STATUS_PAUSE;
                    migrationTempCallback.updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_PAUSE);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onPause(url);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onPause(url);
				}
				// Each pause or terminal event frees the single running slot, so the next waiting
				// entry is started.
				startNext();
			}

			@Override
			public void onCancel(String url) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
                    migrationTempCallback.deleteDownloadingVideo(bean.courseId, bean.chapterId);
					// Removing the entry lets a later start for the same URL create a fresh
					// record.
					map.remove(url);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onCancel(url);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onCancel(url);
				}
				startNext();
			}

			@Override
			public void onSuccess(String url, String path) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
                    migrationTempCallback.deleteDownloadingVideo(bean.courseId, bean.chapterId);
                    migrationTempCallback.addDownloadFinishVideo(bean.courseId, bean.chapterId);
					map.remove(url);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onSuccess(url, path);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onSuccess(url, path);
				}
				startNext();
			}

			@Override
			public void onFail(String url) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
					map.get(url).status = DownloadBean.STATUS_FAIL;
                    migrationTempCallback.updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_FAIL);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onFail(url);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onFail(url);
				}
				startNext();
			}

			@Override
			public void onProgress(String url, int progress, long speed) {
				for (OnDownloadListener callback : callbacks) {
					callback.onProgress(url, progress, speed);
				}
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onProgress(url, progress, speed);
				}
                // Progress is stored under the courseId and chapterId captured from the start call
                // that built this listener.
                migrationTempCallback.updateVideoProgress(courseId, chapterId, progress);
			}

			@Override
			public void onWait(String url) {
				DownloadBean bean = map.get(url);
				if (bean != null) {
					bean.status = DownloadBean.STATUS_WAIT;
                    migrationTempCallback.addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle,
                            bean.courseTitle, bean.teacherName, DownloadBean.STATUS_WAIT);
				}
				// Unlike the other events, the caller's listener hears onWait before the
				// registered callbacks.
				if (onApkDownloadListener != null) {
					onApkDownloadListener.onWait(url);
				}
				for (OnDownloadListener callback : callbacks) {
					callback.onWait(url);
				}
			}
		};
		// A repeat start for a known URL keeps the existing entry and its first listener; only
		// startSync gets the new wrapper.
		if (map.get(url) == null) {
			DownloadBean bean = new DownloadBean();
			bean.url = url;
			bean.courseId = courseId;
			bean.videoTitle = videoTitle;
			bean.chapterId = chapterId;
			bean.courseTitle = courseTitle;
			bean.teacherName = teacherName;
			bean.remark = remark;
			bean.onDownloadListener = onDownloadListener;
			map.put(url, bean);
		}
		startSync(url, onDownloadListener);
	}

	public void registerCallbacks(OnDownloadListener callback) {
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	private void unregisterCallbacks() {
		callbacks.clear();
	}

	/**
	 * Null is ignored; removing an unknown listener does nothing.
	 */
	public void unregisterCallbacks(OnDownloadListener callback) {
		if (callback == null) {
			return;
		}
		if (callbacks.contains(callback)) {
			callbacks.remove(callback);
		}
	}

	public void pause(String url) {
		if (map.get(url) == null) {
			return;
		}
		// bean.pause triggers the wrapper's onPause, which persists the pause and starts the next
		// waiting entry.
		map.get(url).status = DownloadBean.STATUS_PAUSE;
		map.get(url).pause();
	}

	public void cancel(String url) {
		if (map.get(url) == null) {
			return;
		}
		DownloadBean bean = map.get(url);
		// A waiting entry has no task to cancel, so it is removed here and only registered
		// callbacks hear onCancel; the caller's listener and startNext are not reached.
		if (bean.status == DownloadBean.STATUS_WAIT) {
			migrationTempCallback.deleteDownloadingVideo(bean.courseId, bean.chapterId);
			map.remove(url);
			for (OnDownloadListener callback : callbacks) {
				callback.onCancel(url);
			}
			return;
		}
		map.get(url).status = DownloadBean.STATUS_CANCEL;
		// The running task's error path reports onCancel, which removes the entry and advances the
		// queue.
		map.get(url).cancel();
	}

	public int getStatus(String url) {
		if (map.get(url) == null) {
			// For a URL with no entry the result is PAUSE if a partial .w file exists, SUCCESS if
			// the finished file exists, and otherwise UNSTART; with both files present the later
			// check wins, giving SUCCESS.
			int status = DownloadBean.STATUS_UNSTART;
			//检查本地是否有已经下载过未完成的文件
			File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
			if (file.exists()) {
				status = DownloadBean.STATUS_PAUSE;
			}
			//检查本地是否有已下载完的文件
			file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
			if (file.exists()) {
				status = DownloadBean.STATUS_SUCCESS;
			}
			return status;
		} else {
			return map.get(url).status;
		}
	}

	public void resetDownloadListener() {
		if (map != null) {
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// Running tasks keep downloading but stop reporting events, so entries no longer
				// update their status until a new listener is set.
				map.get(key).resetDownloadListener();
			}
		}
		unregisterCallbacks();
	}

	private void startSync(String url, OnDownloadListener onDownloadListener) {
		// Example: A is running and start(B) arrives, so B is marked WAIT and told onWait; when A
		// succeeds, A is removed and startNext calls startSync(B), which now finds no running
		// entry and starts B.
		boolean isDownLoading = false;
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (map.get(key).status == DownloadBean.STATUS_START) {
				isDownLoading = true;
				break;
			}
		}
		if (!isDownLoading) {
			// Set before start, since a task whose finished file already exists calls onSuccess
			// synchronously and that handler removes the entry from the map.
			map.get(url).status = DownloadBean.STATUS_START;
			map.get(url).start(onDownloadListener);
		} else {
			// A URL that is itself already running is left untouched, so a duplicate start does
			// nothing.
			if (map.get(url).status != DownloadBean.STATUS_START) {
                migrationTempCallback.updateVideoStatus(map.get(url).courseId, map.get(url).chapterId, DownloadBean.STATUS_WAIT);
				onDownloadListener.onWait(url);
				map.get(url).status = DownloadBean.STATUS_WAIT;
			}
		}
	}

	private void startNext() {
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (map.get(key).status == DownloadBean.STATUS_WAIT) {
				DownloadBean bean = map.get(key);
				// Restarting goes through startSync, which reuses the existing record and its stored
				// listener.
				startSync(bean.url, bean.onDownloadListener);
				// Only the first waiting entry is started, which keeps a single download running.
				break;
			}
		}
	}

	public void delete(String url) {
		// Drops the entry without cancelling its task or touching the stored records.
		map.remove(url);
		File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
		if (file.exists()) {
			boolean canDelete = file.delete();
			if(!canDelete) {
				// A failed delete is retried once after one second; the result of the retry is
				// ignored.
				handler.postDelayed(() -> file.delete(), 1000);
			}
		}
		File finishedFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
		if (finishedFile.exists()) {
			boolean canDelete = finishedFile.delete();
			if(!canDelete) {
				handler.postDelayed(() -> finishedFile.delete(), 1000);
			}
		}
	}

	public void pauseAll() {
		for (DownloadBean bean : map.values()) {
			// Every entry is marked paused before any task is paused, so the startNext run by each
			// onPause finds no waiting entry to start.
			bean.status = DownloadBean.STATUS_PAUSE;
		}
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			map.get(key).status = DownloadBean.STATUS_PAUSE;
			map.get(key).pause();
		}
	}
}
