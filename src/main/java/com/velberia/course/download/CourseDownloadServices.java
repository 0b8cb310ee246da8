/*
 * Bound service that hands callers a Binder for starting, pausing, cancelling and deleting course
 * video downloads. Queue and status calls go to the shared DownloadManage, while download records
 * and stored progress go through the module's migration callback. delete also removes the cached
 * files named by the MD5 of the URL.
 */
package com.velberia.course.download;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.download.bean.DownloadingBean;

import java.io.File;

public class CourseDownloadServices extends Service {
	private DownloadBinder binder = new DownloadBinder();
	private DownloadManage downloadManage;

	@Override
	public IBinder onBind(Intent intent) {
		// The manager is only assigned here, so binder methods that use it work only after a
		// client has bound.
		downloadManage = DownloadManage.getInstance();
		return binder;
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
		// Detaches the listeners from every task in the manager and drops all of its registered
		// callbacks.
		downloadManage.resetDownloadListener();
	}

	public class DownloadBinder extends Binder {
		private ICourseModuleMigrationTempCallback moduleMigrationTempCallback =
				CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();

		public void start(String courseId, String chapterId, String courseTitle, String url, String videoTitle, String teacherName,
						  String remark, OnDownloadListener onDownloadListener) {
			downloadManage.start(courseId, chapterId, courseTitle, url, videoTitle, teacherName, remark, onDownloadListener);
		}
		//删除下载记录及本地文件
		public void delete(String courseId, String chapterId, String url) {
			// Cancel comes first so a running task stops; a waiting entry is dropped from the
			// queue straight away.
			cancel(url);
			moduleMigrationTempCallback.deleteDownloadingVideo(courseId, chapterId);
			moduleMigrationTempCallback.deleteDownloadFinishVideo(courseId, chapterId);
			// The partial file carries a .w suffix; the finished file is the bare MD5 of the URL.
			File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
			if (file.exists()) {
				file.delete();
			}
			File finishedFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
			if (finishedFile.exists()) {
				finishedFile.delete();
			}
		}
		//删除所有下载中的任务及其文件
		public void deleteAll() {
			// Each entry goes through delete, so its task is cancelled, both records are removed
			// and both files are erased.
			for (DownloadingBean bean : moduleMigrationTempCallback.getAllDownloadingList()) {
				delete(bean.courseId, bean.chapterId, bean.videoUrl);
			}
		}

		public void cancel(String url) {
			downloadManage.cancel(url);
		}
		//暂停所有正在下载的任务
		public void pauseAll() {
			downloadManage.pauseAll();
		}

		public void pause(String url) {
			downloadManage.pause(url);
		}

		public int getStatus(String url) {
			return downloadManage.getStatus(url);
		}

		public int getPauseProgress(String courseId, String chapterId) {
			// Comes from the migration callback, not from the manager's queue.
			return moduleMigrationTempCallback.getVideoProgress(courseId, chapterId);
		}

		public void cancelDownloadListener(OnDownloadListener onDownloadListener) {
			downloadManage.unregisterCallbacks(onDownloadListener);
		}

		public void registerDownloadListener(OnDownloadListener listener) {
			downloadManage.registerCallbacks(listener);
		}
	}
}
