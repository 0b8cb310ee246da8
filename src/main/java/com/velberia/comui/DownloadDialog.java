/*
 * Downloads the file at an HTTP URL to a local path and shows the percentage on a
 * CircleProgressBar, resuming from a partial file named after the local path with ".tm" added. The
 * caller builds the object, calls ShowDialog to set the run flag and show the bar, then calls
 * startDownLoad. startDownLoad blocks on network I/O, which Android refuses on the main thread.
 * Its loop runs only while mProgress is true, so CancleDownload or any failure stops it. Each
 * outcome posts a code to mHandler, which shows a toast and hides the bar, and the listener gets a
 * type code through NotifyDataSetChanged.
 */
package com.velberia.comui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.velberia.R;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class DownloadDialog {

	private Context mContext;
	private CircleProgressBar mCircleProgressBar;
	private final static String TAG = "DownloadDialog";

	private String mCurrentPath;
	private String mLocalFile;
	private INotifyDataSetChanged mINotifyDataSetChanged;

	private final static int DOWNLOAD_SUCCEED = 100;
	private final static int DOWNLOAD_FAILED_SERVICE = 101;
	private final static int DOWNLOAD_FAILED_FILE = 102;
	private final static int DOWNLOAD_FAILED = 103;
	private final static int DOWNLOAD_FAILED_RANGE_ERR = 104;
	private final static int DOWNLOAD_FAILED_WRITE_ERR = 105;
	private final static int DOWNLOAD_FAILED_GET_INPUTSTREAM_ERR = 106;
	private final static int DOWNLOAD_FAILED_WRITE_FILE_ERR = 107;

	/**
	 * Run flag for the read loop. Only ShowDialog sets it; CancleDownload and every failure path
	 * clear it. The finished file is renamed into place only if it is still true after the loop.
	 */
	private boolean mProgress = false;
	/**
	 * Starts at 1 but is replaced by the content length before any percentage is computed.
	 */
	private long mMaxValue = 1;
	private long mCurrentValue = 0;

	/**
	 * Messages come from the download thread and run on the thread whose Looper the Handler was
	 * bound to when it was created. Every code, including unknown ones, ends by hiding the bar.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_SUCCEED:
				KToast.show(mContext, R.string.download_finish);
				break;

			case DOWNLOAD_FAILED_SERVICE:
				KToast.show(mContext, R.string.download_fail_service);
				break;

			case DOWNLOAD_FAILED_FILE:
				KToast.show(mContext, R.string.download_fail_file);
				break;

			case DOWNLOAD_FAILED:
				KToast.show(mContext, R.string.download_fail);
				break;
			case DOWNLOAD_FAILED_RANGE_ERR:
				KToast.show(mContext, R.string.download_fail_range_err);
				break;
			case DOWNLOAD_FAILED_WRITE_ERR:
				KToast.show(mContext, R.string.download_fail_write_err);
				break;
			case DOWNLOAD_FAILED_GET_INPUTSTREAM_ERR:
				KToast.show(mContext, R.string.download_fail_read_err);
				break;
			case DOWNLOAD_FAILED_WRITE_FILE_ERR:
				KToast.show(mContext, R.string.download_fail_write_data_err);
				break;

			default:
				break;

			}

			mCircleProgressBar.setVisibility(View.GONE);
		}

	};

	public DownloadDialog(Context context, String filePath, String localFileName, INotifyDataSetChanged iNotifyDataSetChanged, CircleProgressBar progressBar) {

		mContext = context;
		mINotifyDataSetChanged = iNotifyDataSetChanged;
		mLocalFile = localFileName;
		mCurrentPath = filePath;
		mCircleProgressBar = progressBar;

	}

	/**
	 * Must come before startDownLoad; otherwise the loop never runs and nothing is saved.
	 */
	public void ShowDialog() {

		mProgress = true;

		mCircleProgressBar.setVisibility(View.VISIBLE);
		mCircleProgressBar.setMaxProgress(100);
		mCircleProgressBar.setProgress(0);
	}

	/**
	 * Only clears the flag, so the loop stops at its next pass. The ".tm" file is kept, and a
	 * later download resumes from its length.
	 */
	public void CancleDownload() {

		mProgress = false;

	}

	public void startDownLoad() {

		File tmFile;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		InputStream in = null;
		URL Url = null;
		int responseCode = 0;
		try {
			// When offline, only the listener is told; no toast is shown.
			if (!Utils.isNetConnectNoMsg(mContext)) {
				NotifyDataSetChanged(112);
				return;
			}

			Url = new URL(mCurrentPath);
			conn = (HttpURLConnection) Url.openConnection();
			conn.setRequestProperty("cbAuthorization", Utils.getUserToken());
			conn.setConnectTimeout(8 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Encoding", "identity");

			// This first connection is used only to learn the total size; getContentLength gives
			// -1 when the server does not send it.
			int length = conn.getContentLength();

			conn.disconnect();

			// Bytes received so far are kept under the local name plus ".tm" until the download
			// completes.
			tmFile = new File(mLocalFile + ".tm");
			long finishedLength;

			if (tmFile.exists()) {
				finishedLength = tmFile.length();
				if (finishedLength >= length) { // 已下载长度不小于总长度，重新下载
					tmFile.delete();
					new File(tmFile.getParent()).mkdirs();
					finishedLength = 0;
				}
			} else {
				new File(tmFile.getParent()).mkdirs();
				finishedLength = 0;
			}

			conn = (HttpURLConnection) Url.openConnection();
			conn.setRequestProperty("cbAuthorization", Utils.getUserToken());
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestMethod("GET");
			// With 500000 bytes already saved and a length of 2000000, this sends
			// "bytes=500000-2000000".
			conn.setRequestProperty("Range", "bytes=" + finishedLength + "-"
					+ length);

			try {
				// Opened in append mode so the new bytes follow the bytes already saved.
				fos = new FileOutputStream(tmFile, true);
			} catch (Exception e) {
				NotifyDataSetChanged(112);
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED_WRITE_ERR);
				mProgress = false;
				Log.e(TAG, "Write voa voice file failed", e);
				return;
			}

			try {
				in = conn.getInputStream();
			} catch (Exception e) {
				NotifyDataSetChanged(112);
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED_GET_INPUTSTREAM_ERR);
				mProgress = false;
				Log.e(TAG, "Write voa voice file failed", e);
				return;
			}

			// A server that ignores the Range header answers 200 with the whole file, so the
			// partial file is written again from its start instead of appended to.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				fos.close();
				fos = new FileOutputStream(tmFile);
				finishedLength = 0;
			}

			// Reads of up to 4096 bytes collect here and are written to disk after every ten
			// reads, so a single write holds at most 40960 bytes.
			ByteArrayBuffer baf = new ByteArrayBuffer(20 * 1024);
			byte[] data = new byte[4096];

			mMaxValue = length;
			// With 500000 of 2000000 bytes saved, the bar starts at 500000 * 100 / 2000000 = 25.
			mCurrentValue = (int) finishedLength;

			mCircleProgressBar.setProgressNotInUiThread(
					(int) (mCurrentValue * 100 / mMaxValue));
			// Counts reads since the last write. It is reset to 0 after a write, and the i++ below
			// brings it back to 1.
			int i = 1;
			int l = -1;

			while (mProgress) {
				try {
					l = in.read(data);
					if (l == -1) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					NotifyDataSetChanged(112);
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED_SERVICE);
					mProgress = false;
					Log.e(TAG, "Load voa voice failed", e);
					break;
				}

				baf.append(data, 0, l);

				mCurrentValue = l + mCurrentValue;
				mCircleProgressBar.setProgressNotInUiThread(
						(int) (mCurrentValue * 100 / mMaxValue));

				// 每读取 10 块写入一次文件
				if (i % 10 == 0) {
					try {
						fos.write(baf.buffer(), 0, baf.length());
					} catch (Exception e) {
						NotifyDataSetChanged(112);
						mHandler.sendEmptyMessage(DOWNLOAD_FAILED_WRITE_FILE_ERR);
						mProgress = false;
						Log.e(TAG, "Load voa voice failed", e);
						break;
					}
					baf.clear();
					// If the partial file disappeared after a write, the download stops instead of
					// going on to the rename.
					if (!tmFile.exists()) {
						NotifyDataSetChanged(112);
						mHandler.sendEmptyMessage(DOWNLOAD_FAILED_FILE);
						mProgress = false;
						break;
					} else {
						i = 0;
					}
				}
				i++;
			}
			// Writes what is left from the last run of fewer than ten reads.
			if (baf.length() > 0) {
				mCurrentValue = l + mCurrentValue;
				
				try {
					fos.write(baf.buffer(), 0, baf.length());
				} catch (Exception e) {
					NotifyDataSetChanged(112);
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED_WRITE_FILE_ERR);
					mProgress = false;
					Log.e(TAG, "Load voa voice failed", e);
				}
				baf.clear();
			}

			// Any existing file at the local path is deleted first so the rename can take its
			// place.
			if (mProgress) {
				File file = new File(mLocalFile);
				if (file.exists()) {
					file.delete();
				}
				tmFile.renameTo(file);
				fos.close();
				fos = null;

				NotifyDataSetChanged(3);
				mHandler.sendEmptyMessage(DOWNLOAD_SUCCEED);
			}
		} catch (Exception e) {
			e.printStackTrace();

			try {
				// The response code is read here only to tell a 416 reply apart from other
				// failures.
				responseCode = conn.getResponseCode();
			} catch (Exception e1) {
			}

			// 416：请求的范围无效，删除临时文件
			if (responseCode == 416) {
				try {
					File file = new File(mLocalFile + ".tm");
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e2) {
				}

				mHandler.sendEmptyMessage(DOWNLOAD_FAILED_RANGE_ERR);
			} else {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			}

			NotifyDataSetChanged(112);
			Log.e(TAG, "Load voa voice failed", e);
		} finally {
			// Runs on every path. fos was set to null after a successful close, so it is not
			// closed twice.
			try {
				if (in != null) {
					in.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (conn != null)
					conn.disconnect();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Shorthand that passes no result and zero counts.
	 */
	public void NotifyDataSetChanged(int type) {
		NotifyDataSetChanged(type, null, 0, 0);
	}

	/**
	 * Does nothing when no listener was given.
	 */
	public void NotifyDataSetChanged(int type, Object result, int totalCount,
			int totalPages) {
		if (mINotifyDataSetChanged != null) {
			mINotifyDataSetChanged.notifyDataSetChanged(type, result,
					totalCount, totalPages);
		}
	}

}
