/*
 * Splits NetCatch's stored text for a word into a display part and a cached content part.
 */
package com.velberia.bean;

import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;

public class CacheBean {
	private String mCache;
	private String mDicShowStringInCache;

	public String getCache() {
		return mCache;
	}

	/**
	 * Text starting with "{", any part count other than two, or an exception leaves the cache
	 * empty. With two parts, the cache survives only if the first part ends with a comma, which is
	 * then stripped: "n.," plus separator plus "X" yields "n." and "X".
	 */
	public CacheBean invoke(String wordStr) {
		mCache = "";
		mDicShowStringInCache = "";
		try {
			String cacheString = NetCatch.getNetContent(wordStr);
			if (!cacheString.startsWith("{")) {
				String[] cacheList = cacheString.split(Const.CACHE_SPLIT_STRING);
				if (cacheList.length == 2) {
					mCache = cacheList[1];
					mDicShowStringInCache = cacheList[0];
				}
				if (!mDicShowStringInCache.endsWith(",")) {
					mCache = "";
				} else {
					mDicShowStringInCache = mDicShowStringInCache.substring(0,
							mDicShowStringInCache.length() - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
}
