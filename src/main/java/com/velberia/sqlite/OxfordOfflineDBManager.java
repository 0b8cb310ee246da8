/*
 * Reads and patches the offline Oxford dictionary SQLite file at Oxford.OXFORDDB_PATH through one
 * shared instance. getInstance creates that instance lazily and opens the file through a
 * SQLiteOpenHelper built on the application context. Each query method calls open again first, so
 * a closed connection is reopened on demand. Lookups cover definitions, prefix hints, random
 * words, inflected-to-base forms and synonym data, where word_map_syn holds comma-separated ids
 * into all_words whose values are decrypted with Crypto. handleDbUpdate applies a JSON change set
 * to five tables inside one transaction, and quit closes the helper and drops the instance.
 */
package com.velberia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.util.OxfordOfflineDbUpdateManager;
import com.velberia.util.TableAllWordManager;
import com.velberia.util.TableDeformationManager;
import com.velberia.util.TableOxfordManager;
import com.velberia.util.TableWordMapSynManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxfordOfflineDBManager {

	private static final String TAG = "OxfordOfflineDBManager";

	/**
	 * Path of an existing database file; open checks it with Utils.isFileExist before the helper
	 * is allowed to open it.
	 */
	private static final String DB_NAME = Oxford.OXFORDDB_PATH;

	private static final int DB_VERSION = 1;

	private static OxfordOfflineDBManager dbManager = null;

	/**
	 * Stays null while the file is absent; quit closes the connection but keeps the reference,
	 * which isOpen then reports as closed.
	 */
	private SQLiteDatabase db = null;

	private DataBaseHelper dbHelper = null;

	/**
	 *
	 * 返回实例对象
	 */
	public static synchronized OxfordOfflineDBManager getInstance(Context context) {
		if (dbManager == null) {
			dbManager = new OxfordOfflineDBManager();
		}

		// Runs on every call, not only the first, so an instance whose connection was closed is
		// reopened; if the file is missing, open returns early and db keeps its previous value,
		// which is null for a fresh instance.
		dbManager.open();

		return dbManager;
	}

	/**
	 * 打开数据库，默认为读写数据库
	 *
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		// When the file is missing, open returns before creating the helper, because
		// getWritableDatabase would otherwise create a new empty database with none of the
		// expected tables.
		if (!Utils.isFileExist(DB_NAME)) {
			return;
		}
		if (isOpen()) {
			return;
		}
		dbHelper = new DataBaseHelper(KApp.getApplication());
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void quit() {
		try {
			if (isOpen() && dbHelper != null) {
				dbHelper.close();
			}
			// Clearing the singleton makes the next getInstance build a fresh manager and helper.
			dbManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 是否打开
	 */
	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public String getMean(String tableName, String word)
	{
		open();
		Cursor c = db.query(tableName, new String[]{"info"}, "word = ?", new String[]{word}, null, null, null);
		String info = null;
		// Every matching row is read and the last one's info is kept; if nothing matches, the
		// result stays null.
		while(c.moveToNext())
		{
			info = c.getString(0);
		}
		c.close();
		return info;
	}

	public boolean checkOxfordHasWord(String word)
	{
		open();
		// count() always yields exactly one row, so the result is 0 or more, and 0 means the word
		// is absent.
		Cursor c = db.query("oxford", new String[]{"count(word)"}, "word = ?", new String[]{word}, null, null, null);
		int count = 0;
		if(c.moveToFirst())
		{
			count = c.getInt(0);
		}
		c.close();
		return count > 0;
	}

	public String getMean(String word)
	{
		open();
		Cursor c = db.query("oxford", new String[]{"info"}, "word = ?", new String[]{word}, null, null, null);
		String info = null;
		while(c.moveToNext())
		{
			info = c.getString(0);
		}
		c.close();
		return info;
	}

    public JSONArray getSynMean(String word) {
        open();
        // The word's map_id list is split and each id becomes a {"wordValue": ...} object, so
        // "12,40" gives a two-element array.
        String[] wordMap = getWordMap(word);
        return createSynOfflineData(wordMap);
    }

    public boolean hasSyn(String word) {
        open();
        Cursor c = db.query("word_map_syn", new String[]{"count(word_name)"}, "word_name = ?", new String[]{word}, null, null, null);
        // An aggregate count returns exactly one row, so moveToFirst succeeds even when the word
        // is missing.
        c.moveToFirst();
        int wordNum = c.getInt(0);
        c.close();
        return wordNum > 0;
    }

    public String[] getWordMap(String word) {
        open();
        Cursor c = db.query("word_map_syn", new String[]{"map_id"}, "word_name = ?", new String[] {word}, null, null, null);
        // Precondition: the word has a word_map_syn row, which hasSyn tests; map_id holds a
        // comma-separated list of all_words ids.
        c.moveToFirst();
        String ids = c.getString(0);
        c.close();
        return ids.split(",");
    }

    /**
     *
     * 获取近义词/反义词离线数据
     */
    public JSONArray createSynOfflineData(String[] wordMap) {
        open();
        JSONArray mapJsonArr = new JSONArray();
        // The array keeps the ids in the order they appear in map_id.
        for (String map : wordMap) {
            mapJsonArr.put(createSynOfflineObjData(map));
        }
        return mapJsonArr;
    }

    public JSONObject createSynOfflineObjData(String map) {
        open();
        Cursor c = db.query("all_words", new String[]{"word_value"}, "id = ?", new String[]{map}, null, null ,null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        JSONObject obj = new JSONObject();
        try {
            // If decryption throws, the exception is printed and an empty object is still
            // returned, so the array length matches the id count.
            obj.put("wordValue", Crypto.simpleDecryptText(value, new DecryptResult()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

	public int getOxfordDbVersion()
	{
		open();
		int result = 0;
		// If the file is missing, db stays null and the version reads as 0.
		if(db != null)
		{
			Cursor cursor = db.rawQuery("select version from version_info", null);
			cursor.moveToFirst();
			result = cursor.getInt(0);
			cursor.close();
		}
		return result;
	}

	public boolean checkDeformationTableExist()
	{
		open();

		int count = 0;
		// Checks SQLite's schema table for oxford_deformation, so callers can avoid getSourceWord
		// on files that lack that table.
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = 'oxford_deformation'", null);
		if(cursor.moveToFirst())
		{
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;
	}

	public String getSourceWord(String condition)
	{
		open();
		String deform = null;
		// The form is lowercased before matching, so "Went" is looked up as "went"; the first
		// matching base word is returned, or null if there is none.
		Cursor cursor = db.rawQuery("select orignal_word from oxford_deformation where deformation = ?", new String[]{condition.toLowerCase()});
		if(cursor.moveToFirst())
		{
			deform = cursor.getString(0);

		}
		cursor.close();
		return deform;
	}

	public List<String> getConditionWord(String prefix)
	{
		open();
		List<String> hintList = new ArrayList<String>();

		// 关闭sqlite的模糊查询不分大小写设置，设置为支持大小写
		db.execSQL("PRAGMA CASE_SENSITIVE_LIKE = ON");
		Cursor cursor = db.rawQuery("select word from oxford where word like ? order by word limit 10", new String[]{prefix + "%"});
		while(cursor.moveToNext())
		{
			hintList.add(cursor.getString(0));
		}
		cursor.close();
		return hintList;
	}

	public String getRandom()
	{
		open();
		String word = null;
		// Ordering by random() picks one row; an empty table leaves the result null.
		Cursor cursor = db.rawQuery("select word from oxford order by random() limit 1", null);
		while(cursor.moveToNext())
		{
			word = cursor.getString(0);
		}
		cursor.close();
		return word;
	}

	public boolean handleDbUpdate(JSONObject jsonObject) {
		boolean isDbModified = false;
		open();
		// All table changes share one transaction, which is marked successful only when
		// isDbModified is set, so a JSONException or any other exception rolls everything back.
		db.beginTransaction();
		try {
			// Tables are handled in a fixed order: oxford, word_map_syn, all_words,
			// oxford_deformation, then version_info. Within each table, insert runs before update
			// and update before delete, and absent or null keys are skipped.
			if(!jsonObject.isNull("oxford")) {
				JSONObject oxford = jsonObject.getJSONObject("oxford");
				OxfordOfflineDbUpdateManager oxfordManager = new TableOxfordManager();
				if(!oxford.isNull("insert")) {
					oxfordManager.insert(oxford.getJSONArray("insert"), db);
				}
				if(!oxford.isNull("update")) {
					oxfordManager.update(oxford.getJSONArray("update"), db);
				}
				if(!oxford.isNull("delete")) {
					oxfordManager.delete(oxford.getJSONArray("delete"), db);
				}
			}
			if(!jsonObject.isNull("word_map_syn")) {
				JSONObject wordMapSyn = jsonObject.getJSONObject("word_map_syn");
				OxfordOfflineDbUpdateManager wordMapSynManager = new TableWordMapSynManager();
				if(!wordMapSyn.isNull("insert")) {
					wordMapSynManager.insert(wordMapSyn.getJSONArray("insert"), db);
				}
				if(!wordMapSyn.isNull("update")) {
					wordMapSynManager.update(wordMapSyn.getJSONArray("update"), db);
				}
				if(!wordMapSyn.isNull("delete")) {
					wordMapSynManager.delete(wordMapSyn.getJSONArray("delete"), db);
				}
			}
			if(!jsonObject.isNull("all_words")) {
				JSONObject allWords = jsonObject.getJSONObject("all_words");
				OxfordOfflineDbUpdateManager allWordsManager = new TableAllWordManager();
				if(!allWords.isNull("insert")) {
					allWordsManager.insert(allWords.getJSONArray("insert"), db);
				}
				if(!allWords.isNull("update")) {
					allWordsManager.update(allWords.getJSONArray("update"), db);
				}
				if(!allWords.isNull("delete")) {
					allWordsManager.delete(allWords.getJSONArray("delete"), db);
				}
			}
			if(!jsonObject.isNull("oxford_deformation")) {
				JSONObject oxfordDeformation = jsonObject.getJSONObject("oxford_deformation");
				// Unlike the other table managers, this one also receives the database through its
				// constructor.
				OxfordOfflineDbUpdateManager deformationManager = new TableDeformationManager(db);
				if(!oxfordDeformation.isNull("insert")) {
					deformationManager.insert(oxfordDeformation.getJSONArray("insert"), db);
				}
				if(!oxfordDeformation.isNull("update")) {
					deformationManager.update(oxfordDeformation.getJSONArray("update"), db);
				}
				if(!oxfordDeformation.isNull("delete")) {
					deformationManager.delete(oxfordDeformation.getJSONArray("delete"), db);
				}
			}
			if(!jsonObject.isNull("version_info")) {
				JSONObject versionInfo = jsonObject.getJSONObject("version_info");
				if(!versionInfo.isNull("version")) {
					ContentValues values = new ContentValues();
					values.put("version", versionInfo.getInt("version"));
					// With no where clause, every row of version_info gets the new version, which
					// getOxfordDbVersion then reads from the first row.
					db.update("version_info", values, null, null);
				}
			}
			// Reached only if every step above ran without throwing.
			isDbModified = true;
		} catch (JSONException e) {
			e.printStackTrace();
			isDbModified = false;
			Log.e("db update", "error" + "!!");
		} finally {
			if(isDbModified) {
				db.setTransactionSuccessful();
			}
			// endTransaction commits when the transaction was marked successful and rolls back
			// otherwise; it runs even when a non-JSON exception escapes.
			db.endTransaction();
		}
		Log.e("db update", "success" + "!!");
		return isDbModified;
	}



	/**
	 * Database Helper class when using this, you should not directly call it use
	 * getInstance instead
	 */
	private static class DataBaseHelper extends SQLiteOpenHelper {

		Context context;

		DataBaseHelper(Context context) {
			// Because onCreate and onUpgrade are empty, the helper never builds or migrates a
			// schema; it only opens the prepared file at DB_NAME.
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
