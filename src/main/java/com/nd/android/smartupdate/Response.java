/*
 * Holds one update-check result and turns it into a user-facing tip string. The caller fills the
 * public update and install codes and the byte counts, then calls setTip, which picks one of the
 * message constants from those two codes. Only the smart-update messages use a size, which
 * formatSize turns into a readable string.
 */
package com.nd.android.smartupdate;

import java.text.DecimalFormat;

public class Response {
	private static final String STRING_NOTUPDATE_INSTALLED = "使用91助手智能升级，节省流量。";
	private static final String STRING_NOTUPDATE_NOTINSTALLED = "下载91助手，享受智能升级的快乐！";

	private static final String STRING_UPDATE_INSTALLED = "使用91助手智能升级，节省流量。";
	private static final String STRING_UPDATE_NOTINSTALLED = "安装91助手，使用91助手智能升级，节省流量。";

	private static final String STRING_SMARTUPDATE_NOTINSTALLED = "安装91助手，使用智能升级可以为您节省%1$s流量。";
	private static final String STRING_SMARTUPDATE_INSTALLED = "升级91助手，使用智能升级可以为您节省%1$s流量。";
	private static final String STRING_SMARTUPDATE_INSTALLEDWIHTSMART = "使用91助手智能升级可以为您节省%1$s流量。";

	/**
	 * Install-state values for code_installed; they overlap numerically with the update-state
	 * values below, so the two fields must not be mixed up.
	 */
	public static final int CODE_NOT_INSTALLED = 0;
	public static final int CODE_INSTALLED = 1;
	public static final int CODE_INSTALLED_WIHTSMART = 2;
	public static final int CODE_INSTALLED_WIHTSMART_BACKGROUND = 3;

	public static final int CODE_NOT_UPDATE = 0;
	public static final int CODE_UPDATE = 1;
	public static final int CODE_SMARTUPDATE = 2;

	/**
	 * Expected to be one of CODE_NOT_UPDATE, CODE_UPDATE or CODE_SMARTUPDATE; setTip reads it
	 * first.
	 */
	public int code_update;
	public int code_installed;
	public long size;
	/**
	 * Byte count inserted into the smart-update tip; it is widened to float when passed to
	 * formatSize.
	 */
	public long saveSize;
	public long incSize;

	public String tip = "";

	/**
	 * Scales by 1024 at most twice and prints two decimals plus a unit, so 1536 gives 1.50KB,
	 * 2097152 gives 2.00MB, and 500 gives 500.00B. Sizes of 1024 MB or more stay in MB.
	 */
	public static String formatSize(float size) {
		String unit = "B";
		if (size >= 1024) {
			unit = "KB";
			size = size / 1024;
			if (size >= 1024) {
				unit = "MB";
				size = size / 1024;
			}
		}

		DecimalFormat df = new DecimalFormat("0.00");
		df.setGroupingSize(2);

		String s = df.format(size);

		if (unit != null) {
			s = s + unit;
		}

		return s;
	}

	public void setTip() {
		// This default is kept when code_update matches no known value, or when a smart update has
		// an unknown code_installed.
		String _tip = "下载91助手，享受智能升级的快乐！";
		if (code_update == CODE_NOT_UPDATE) {
			if (code_installed == CODE_NOT_INSTALLED) {
				_tip = STRING_NOTUPDATE_NOTINSTALLED;
			} else {
				_tip = STRING_NOTUPDATE_INSTALLED;
			}
		} else if(code_update == CODE_UPDATE) {
			if (code_installed == CODE_NOT_INSTALLED) {
				_tip = STRING_UPDATE_NOTINSTALLED;
			} else {
				_tip = STRING_UPDATE_INSTALLED;
			}
		} else if(code_update == CODE_SMARTUPDATE) {
			// Formatted once, before the install check, because all three smart-update messages
			// take the same %1$s argument.
			String savedSize = formatSize(saveSize);
			if (code_installed == CODE_NOT_INSTALLED) {
				_tip = String.format(STRING_SMARTUPDATE_NOTINSTALLED, savedSize);
			} else if (code_installed == CODE_INSTALLED){
				_tip = String.format(STRING_SMARTUPDATE_INSTALLED, savedSize);
			} else if (code_installed == CODE_INSTALLED_WIHTSMART || code_installed == CODE_INSTALLED_WIHTSMART_BACKGROUND) {
				_tip = String.format(STRING_SMARTUPDATE_INSTALLEDWIHTSMART, savedSize);
			}
		}
		this.tip = _tip;
	}
}
