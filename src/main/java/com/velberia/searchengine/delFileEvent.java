package com.velberia.searchengine;

import java.io.File;

/**
 * Deletes a file, or a directory with everything under it (used to remove a dictionary that
 * failed to unpack).
 */
public class delFileEvent {
	private final File mFile;

	public delFileEvent(File file) {
		mFile = file;
	}

	public void ok() {
		delete(mFile);
	}

	private static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete fails on a directory that is not empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles returns null on an I/O error.
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		// The result is ignored, so a file that cannot be deleted stays without notice.
		file.delete();
	}
}
