/*
 * Keeps the list of HomeData items shown on the home screen. InitData fills it from the cached
 * file, or from the bundled asset when the cache is missing or holds fewer than nPCount items, and
 * then starts a background download. When the download yields at least nPCount items, it caches
 * the raw buffer, records the day of month, and replaces the list on the UI thread before
 * notifying with code 1003. InitData, get and that UI callback all share one list.
 */
package com.velberia.util;

import android.app.Activity;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.data.HomeData;
import com.velberia.file.SDFile;
import com.velberia.file.SaveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeItemService {
	private final static String url  = "http://dict-mobile.example/msg/index.php?mod=skin";
	private Activity m_context;
	private int PagePos = 1;
	private ArrayList<HomeData> m_ArrayData = new ArrayList<HomeData> ();
	private ThreadDownLoad m_downThread = new ThreadDownLoad();  
	private String FileDay = "st";                          // 保存天数的名称
	private String FileName = "sd";                      // 保存数据的名称
	private int date;
	private int width;
	private int height;
	private int nPCount = 7;
	public final static int XML_PARSE_DOWNLOAD      = 339;
	private INotifyDataSetChanged notify;

	public HomeItemService(Activity context,int nPCount, int date, int width, int height, INotifyDataSetChanged notify) {
		m_context = context;
		this.date = date;
		this.width = width;
		this.height = height;
		this.nPCount = nPCount;
		this.notify = notify;
		FileDay = "homeItemDay";
		FileName = "homeItemData";
	}

	public List<HomeData> InitData() {
		// Once the list is filled, InitData returns it as is, and later refreshes come only from
		// the download callback.
		if (m_ArrayData.size() > 0) {
			return m_ArrayData;
		} 
			HomeItemParser hip = new HomeItemParser();
			String Buffer = null;
			PagePos = 1;
			try {
				Buffer = SDFile.ReadRAMFile(m_context, FileName);
				if(Buffer == null){
					Buffer = T.AssetsStringFile(m_context, "HomeItemServiceDefFile.cfg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_ArrayData.clear();
			if (Buffer!=null) {
				try {
					ArrayList<HomeData> tempData = hip.parseJokeByData(m_context,Buffer);
					// A cache that parses short, for example 5 items when nPCount is 7, is
					// replaced by the asset's contents.
					if(tempData.size()<nPCount){
						Buffer = T.AssetsStringFile(m_context, "HomeItemServiceDefFile.cfg");	
						tempData = hip.parseJokeByData(m_context,Buffer);
					}
					m_ArrayData.addAll(tempData);
					int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
					int old = SaveData.readPreferencesInt(m_context, FileDay);
					if (day != old) {
						Start();
					}
					Start();
					if(notify!=null){
						notify.NotifyDataSetChanged(1003, m_ArrayData, 0, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Start();
			}

		return m_ArrayData;
	}

	private void Start() {
		m_downThread.Start(PagePos);
	}

	// 后台下载最新数据，成功后写入缓存并通知刷新
	class ThreadDownLoad implements Runnable {
		private int Index = 0;
		private boolean isThread;
		private Object Object = new Object();

		public void Start(int index) {
			this.Index = index;
			// The flag is tested and set under the lock, so at most one download thread runs and a
			// Start call made meanwhile returns without effect.
			synchronized (Object) {
				if (isThread)
					return;
				isThread = true;
			}
			Thread thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}

		@Override
		public void run() {
			HomeItemParser hip = new HomeItemParser();
			if (KCommand.isNetConnectNoMsg(m_context)) {
				try {
					android.util.Log.v("wmh", url + Index);
					final ArrayList<HomeData> ItemBean = hip.parseJokeByUrl(m_context,url,date,nPCount,width,height);
					// A short or null result leaves the current list and cache untouched.
					if (ItemBean!=null && ItemBean.size()>=nPCount) {
						// The day is saved only when the cache write succeeds.
						if (SDFile.WriteRAMFile(m_context, hip.GetBuffer(),FileName)) {
							int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
							SaveData.writePreferencesInt(m_context, FileDay, day);
						}
						// The list is changed on the UI thread, the same thread that delivers the
						// notification.
						m_context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								m_ArrayData.clear();
								m_ArrayData.addAll(ItemBean);
								if(notify!=null){
									notify.NotifyDataSetChanged(1003, m_ArrayData, 0, 0);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Cleared after both success and failure, so a later Start can run again.
			synchronized (Object) {
				isThread = false;
			}
		}

	}

	public HomeData get(int pos) {
		// An index past the end gives null rather than an exception.
		return m_ArrayData.size() > pos ? m_ArrayData.get(pos) : null;
	}

	public int NextPage() {
		return 2;
	}

}
