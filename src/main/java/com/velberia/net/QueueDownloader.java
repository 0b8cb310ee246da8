package com.velberia.net;

import com.velberia.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a list of files one after another into a directory, each under the last "/" segment
 * of its url (the name the readers look for); files already there are skipped.
 */
public class QueueDownloader extends Thread {

	private static final String TAG = "QueueDownloader";
	private final List<String> mUrls;
	private final String mDirectory;

	public QueueDownloader(ArrayList<String> urls, String directory) {
		// Copied, so later changes to the caller's list do not affect this run.
		mUrls = new ArrayList<String>(urls);
		mDirectory = directory;
	}

	@Override
	public void run() {
		File dir = new File(mDirectory);
		// If the directory cannot be created, nothing is downloaded.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		for (String url : mUrls) {
			if (url == null || url.length() == 0) {
				continue;
			}
			// The name is the last non-empty segment, since split drops trailing empty strings:
			// ".../x/a.mp3" gives "a.mp3", and ".../x/" gives "x".
			String[] ss = url.split("/");
			File file = new File(dir, ss[ss.length - 1]);
			// Any existing file counts as done; its size is not checked.
			if (file.exists()) {
				continue;
			}
			download(url, file);
		}
	}

	private void download(String url, File file) {
		// Written to a temporary name first, so a broken download never counts as present.
		File temp = new File(file.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// For an HTTP error status, getInputStream throws and the catch below handles it.
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// If the rename fails the temporary file is removed, so the url is fetched again on a
			// later run.
			if (!temp.renameTo(file)) {
				temp.delete();
			}
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + url + " " + e);
			temp.delete();
		}
	}
}
