/*
 * Fetches one URL into the course video cache, resuming from any partial file. If the finished
 * file already exists, start reports success at once. Otherwise it builds a ranged GET and runs
 * download on the AsyncTask background thread, writing a .w file that is renamed to the bare MD5
 * name on completion. failStatus, set by pause or cancel, decides which event the error path
 * reports.
 */
package com.velberia.course.download;

import android.os.AsyncTask;
import android.util.Log;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.course.cache.MemorySpaceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

/**
 * 下载任务 和视频业务无关
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

	private OnDownloadListener onDownloadListener;
	private RequestCall requestCall;

	private static final int FAIL_STATUS_PAUSE = 1;
	private static final int FAIL_STATUS_CANCEL = 2;
	//未暂停，未取消，未失败
	private int failStatus = -1;

	/**
	 * 没有检测到已下载的文件，去拉取文件
	 **/
	private void download(String url) {
		if (requestCall == null) {
			return;
		}

		//检查视频文件夹,缓存文件夹
		File file = new File(Const.COURSE_VIDEO_CACHE);
		if (file.exists()) {
			if (!file.isDirectory()) {
				file.delete();
				file.mkdirs();
			}
		} else {
			file.mkdirs();
		}

		requestCall.execute(new FileResumeCallBack(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w") {

			long progressTime = 0;
			long lastDownloadSize = 0;
			long lastTotalRxBytes = 0;

			@Override
			public void inProgress(float progress, long total) {
				long deltaTime = System.currentTimeMillis() - progressTime;
				// Reports at most once per 500 ms; progressTime starts at 0, so the first call
				// always passes.
				if (deltaTime < 500) {
					return;
				}

				long size = (long)  (total * progress);
				// Doubling the bytes gained treats each interval as half a second to give bytes
				// per second: total 10,000,000 at progress 0.30 gives size 3,000,000, and with
				// 2,800,000 before, the speed is 400,000.
				long speed = (size - lastDownloadSize) * 2;
				Log.d("DownloadTask", String.format("fileSize:%s  progress:%f deltaTime:%d deltaSize:%s",
						MemorySpaceUtils.formatFileSize(total), progress, deltaTime, MemorySpaceUtils.formatFileSize(speed)));
				lastDownloadSize = size;
				Log.d("DownloadTask", String.format("speed:%d", speed));
				progressTime = System.currentTimeMillis();
				if (onDownloadListener != null) {
					onDownloadListener.onProgress(url, (int) (100 * progress), speed);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (onDownloadListener != null) {
					// A pause sets FAIL_STATUS_PAUSE, which matches neither check, so pausing
					// reports nothing from here.
					if (failStatus == -1) {
						onDownloadListener.onFail(url);
					}
					if (failStatus == FAIL_STATUS_CANCEL) {
						onDownloadListener.onCancel(url);
					}
				}
			}

			@Override
			public void onResponse(File response) {
				File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
				// Moves the completed .w file to the bare MD5 name that start and getStatus look
				// for.
				response.renameTo(file);
				if (onDownloadListener != null) {
					onDownloadListener.onSuccess(url, file.getAbsolutePath());
				}
			}
		});
	}

	@Override
	protected Integer doInBackground(String... params) {
		download(params[0]);
		return 1;
	}

	public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	public void start(String url) {
		File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
		if (file.exists()) {
			if (onDownloadListener != null) {
				onDownloadListener.onSuccess(url, file.getAbsolutePath());
			}
		} else {
			// Asks the server for bytes from the partial file's length onward, e.g. bytes=0- when
			// there is no partial file; both timeouts are 20000 ms.
			requestCall = OkHttpUtils.get()
					.url(url)
					.addHeader("RANGE", "bytes=" + getDownloadLength(url) + "-")
					.build()
					.connTimeOut(20000)
					.readTimeOut(20000);
			// An AsyncTask instance runs only once, which is why DownloadBean builds a new task
			// for every start.
			execute(url);
			if (onDownloadListener != null) {
				onDownloadListener.onStart(url);
			}
		}
	}

	public void pause() {
		// Set before cancelling so the error callback sees why the request stopped.
		failStatus = FAIL_STATUS_PAUSE;
		// Only has a request to cancel after start built one.
		if (requestCall != null) {
			requestCall.cancel();
		}
	}

	/**
	 * 取消任务
	 */
	public void cancel() {
		failStatus = FAIL_STATUS_CANCEL;
		if (requestCall != null) {
			requestCall.cancel();
		}
	}

	/**
	 * 获取已下载文件的大小
	 * 文件名称以 URL 的 MD5 为映射
	 */
	public long getDownloadLength(String url) {
		File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
		long downloadLength = 0;
		if (file.exists()) {
			downloadLength = file.length();
		}
		return downloadLength;
	}

}
