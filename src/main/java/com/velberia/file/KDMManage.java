/*
 * Loads the dictionary list from "dmdata.xml", parses it into dictionary entries and groups, and
 * registers each entry with the engine that serves it. Init must be called first: it stores the
 * search engine, runs ReadFile, then AddDicts, which needs that engine for types 1 and 11.
 * ReadFile refreshes ItemList and ItemGroup in place. isOfflineDictNeedUpdate later scans the same
 * list for entries flagged for update.
 */
package com.velberia.file;

import android.content.Context;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.DBDictInfo;
import com.velberia.bean.DictBean;
import com.velberia.bean.DictGroupBean;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.searchengine.DicInfo;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.velberia.xml.KMyGroupParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

public class KDMManage extends DefaultHandler {
	static String TAG = "KDMManage";
	/**
	 * Group list filled by ReadFile from the parser's groups and returned by Init; its contents
	 * are replaced in place, never the list object.
	 */
	ArrayList<DictGroupBean> ItemGroup = new ArrayList<DictGroupBean>();
	/**
	 * Init assigns ReadFile's return value here, which is this same list, so callers of
	 * getItemList keep a live reference.
	 */
	private ArrayList<DictBean> ItemList = new ArrayList<DictBean>();
	private KMyGroupParser MyGroupParser = new KMyGroupParser();
	private Context m_context = null;
	private KSearchEngine _searchEngine;
	private String errorMsg = "";
	private String ItemDay = "KDMItemDay";
	private INotifyDataSetChanged mHandler = null;

	private String m_File;

	public KDMManage(Context context) {
		m_context = context;
		m_File = "dmdata.xml";
	}

	public String GetLastError() {
		return errorMsg;
	}

	public ArrayList<DictBean> getItemList() {
		return ItemList;
	}

	/**
	 * Runs T.ResourceAssetsFile first, then reads the file. Both lists are cleared only when the
	 * read returns non-null, so a failed read keeps earlier entries. If parsing throws after the
	 * clear, both lists stay empty and the exception is only printed.
	 */
	public ArrayList<DictBean> ReadFile() {
		try {
			T.ResourceAssetsFile(m_context, m_File);
			String readString = SDFile.ReadRAMFile(m_context, m_File);
			if (readString != null) {
				ItemList.clear();
				ItemGroup.clear();
				List<DictBean> rst = MyGroupParser.parseStringByData(m_context, readString);
				ItemList.addAll(rst);
				ItemGroup.addAll(MyGroupParser.getItemGroup());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ItemList;
	}

	/**
	 * Dispatches on getType. 1 is a zip dictionary via AddDict, 3 a voice dictionary, 11 a zip
	 * dictionary added with the extra true flag, 4 the Oxford database and 5 the Collins database;
	 * any other type is skipped. Each path is the dictionary location joined directly to the file
	 * name, with no separator added.
	 */
	private void AddDicts(List<DictBean> list) {
		String _dictLoaction = StoragePathManager.getDictLoaction();
		Log.d(TAG, "dictLoaction:" + _dictLoaction);

		for (int i = 0; i < list.size(); i++) {
			DictBean temp = list.get(i);
			Log.d(TAG, temp.getTitle() + "  temp.getFileName() :" + temp.getFileName());
			if (temp.getType() == 1) {
				AddDict(temp, _dictLoaction);
			} else if (temp.getType() == 3) {
				AddVoiceDict(temp, _dictLoaction);
			}else if (temp.getType() == 11){
				String fileName = _dictLoaction + temp.getFileName();
				DicInfo DI = _searchEngine.AddZipDict(fileName, true);
				temp.setDictInfo(DI);
			}else if (temp.getType() == 4) {
				java.lang.String OxfordFilePath = _dictLoaction + temp.getFileName();
				DBDictInfo DI = new DBDictInfo(OxfordFilePath);
				Log.d(TAG, "oxford dict path:" + OxfordFilePath);
				Log.d(TAG,"oxford Oxford.OXFORDDB_PATH:"+ Oxford.OXFORDDB_PATH);
				// Existence is checked on Oxford.OXFORDDB_PATH, while OxfordFilePath is used only
				// to build the DBDictInfo.
				if (Utils.isFileExist(Oxford.OXFORDDB_PATH)){
					Log.d(TAG, "Oxford db exist!");
					int oxfordDbVersion;
					try {
						OxfordOfflineDBManager.getInstance(m_context).open();
						oxfordDbVersion = OxfordOfflineDBManager.getInstance(m_context).getOxfordDbVersion();
						Log.d(TAG, "oxfordDbVersion:" + oxfordDbVersion);
						// Stores the version plus one; for example, database version 3 saves 4
						// under OXFORDV_FLAG.
						Utils.saveInteger("OXFORDV_FLAG",oxfordDbVersion+1);
					}catch (Exception e){
						Log.w(TAG, "Exception", e);
						oxfordDbVersion = 0;
						try {
							boolean suc = KApp.getApplication().getApplicationContext()
									.deleteDatabase(Oxford.OXFORDDB_PATH);
							Log.d(TAG, "delete oxford db:" + suc);
							Utils.saveString(KApp.getApplication().getApplicationContext(),
                                    "OXFORD_OFFLINEDICT_FILE_MD5", "");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// Version code is 0 when the database is missing or unreadable, otherwise the
					// version read from it.
					DI.setVerCode(oxfordDbVersion);
				}else {
					Log.d(TAG, "oxford dict not exist!");
					DI.setVerCode(0);
				}
				temp.setDictInfo(DI);
			} else if (temp.getType() == 5) {
				java.lang.String CollinsFilePath = _dictLoaction + temp.getFileName();
				DBDictInfo DI = new DBDictInfo(CollinsFilePath);
				if (Utils.isFileExist(CollinsOfflineDBManager.DB_NAME)){
					Log.d(TAG, "collins db exist!");
					int collinsDbVersion;
					try {
						CollinsOfflineDBManager.getInstance(m_context).open();
						collinsDbVersion = CollinsOfflineDBManager.getInstance(m_context).getCollinsDbVersion();
						Log.d(TAG, "collinsdbversion:" + collinsDbVersion);
						Utils.saveInteger("COLLINSV_FLAG",collinsDbVersion+1);
					}catch (Exception e){
						Log.w(TAG, "Exception", e);
						collinsDbVersion = 0;
						try {
							boolean suc = KApp.getApplication().getApplicationContext()
									.deleteDatabase(CollinsOfflineDBManager.DB_NAME);
							Log.d(TAG, "delete collins db:" + suc);
							Utils.saveString(KApp.getApplication().getApplicationContext(),
                                    "COLLINS_OFFLINEDICT_FILE_MD5", "");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					DI.setVerCode(collinsDbVersion);
				}else {
					Log.d(TAG, "oxford dict not exist!");
					DI.setVerCode(0);
				}
				temp.setDictInfo(DI);
			}
		}
	}

	private void AddDict(DictBean picon, String dictLocation) {
		String fileName = dictLocation + picon.getFileName();
		DicInfo DI = _searchEngine.AddZipDict(fileName);
		picon.setDictInfo(DI);
	}

	/**
	 * Casts the application context to KApp, so any other application class throws
	 * ClassCastException; the entry's ID keys the voice file.
	 */
	private void AddVoiceDict(DictBean picon, String dictLocation) {
		KApp app = (KApp) m_context.getApplicationContext();
		app._voiceEngine.AddVoiceDicFile(picon.getID(), dictLocation + picon.getFileName());
	}
	
	
	public ArrayList<DictGroupBean> Init(KSearchEngine searchEngine) {
		_searchEngine = searchEngine;
		ItemList = ReadFile();
		AddDicts(ItemList);
		return ItemGroup;
	}

	/**
	 * Returns true on the first non-null entry whose status is 4. Null entries are skipped, and an
	 * empty list gives false.
	 */
	public boolean isOfflineDictNeedUpdate() {

		Log.d(TAG, "isOfflineDictNeedUpdate() .");

		if (ItemList == null) {
			return false;
		}

		boolean needUpdate = false;
		for (int i = 0; i < ItemList.size(); i++) {
			DictBean dictBean = ItemList.get(i);
			if (dictBean != null && dictBean.getStatus() == 4 ) {
				Log.d(TAG, dictBean.getTitle()
					+ ", state:" + dictBean.getState()
					+ ", status:" + dictBean.getStatus()
					+ ",file:" + dictBean.getFileName());
				needUpdate = true;
				break;
			}
		}
		return needUpdate;
	}

  
  public void setHandler(INotifyDataSetChanged mHandler) {
    this.mHandler = mHandler;
  }
}
