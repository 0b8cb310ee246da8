/*
 * Callback that receives the dictionary bean once an offline dictionary download completes.
 */
package com.velberia.interfaces;

import com.velberia.bean.DictBean;

public interface IOfflineDictDownloadListener {
	/**
	 * 下载完成
	 */
	public void onDownloadFinished(DictBean dictBean);
}
