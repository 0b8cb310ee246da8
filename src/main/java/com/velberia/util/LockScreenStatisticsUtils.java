/*
 * Builds a key-sorted map of lock-screen statistics (type, model, OS, auto-start flag and
 * caller-supplied "key|value" pairs) and passes it to Utils.sendStatic.
 */
package com.velberia.util;

import android.os.Build;

import com.velberia.Application.KApp;
import com.velberia.accessibility.phone.PhoneInfo;
import com.velberia.accessibility.phone.PhoneUtils;

import java.util.TreeMap;

public class LockScreenStatisticsUtils {
	public static String from;

	public static void sendStat(String... params) {
		TreeMap<String, Object> paramsMap = new TreeMap<>();
		paramsMap.put("type", "LockScreen");
		paramsMap.put("model", Build.MODEL);
		// The OS string comes from brand-based phone info when it resolves; otherwise it falls
		// back to "android" plus the release, e.g. "android11".
		String info = PhoneUtils.processExecCommand("getprop ro.product.brand");
		PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(info);
		if (phoneInfo != null) {
			paramsMap.put("Os", phoneInfo.getOs());
		} else {
			paramsMap.put("Os", "android"+ Build.VERSION.RELEASE);
		}
		int autoState = Utils.getInteger(KApp.getApplication(), "accessibility_auto_start_state", 0);
		// Only a stored value of exactly 1 counts as enabled; the default 0 gives false.
		paramsMap.put("auto_start",autoState == 1);
		for(String param:params){
			if(!param.isEmpty()){
				if(param.contains("|")) {
					// The limit -1 keeps an empty value, so "page|" maps page to "". In "a|b|c"
					// only "b" is kept. Entries without a pipe are skipped, and a later duplicate
					// key overwrites earlier ones, including type or model.
					String[] split = param.split("\\|", -1);
					paramsMap.put(split[0], split[1]);
				}
			}
		}
		Utils.sendStatic(paramsMap);
	}

}
