package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.GlossarySyncBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageBase;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.util.GlossarySyncException;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBManage {
    private DBManageHelper dbManageHelper;
    private Object object = new Object();
    public Cursor fetchAllNewwordBook() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// Concatenating "a" makes the sort compare text, not numbers; millisecond timestamps of
		// equal digit count still sort newest first, but one with fewer digits would sort above
		// all longer ones.
		Cursor cursor = sqliteDatabase.query("newword_book", new String[] {
				"_book_id", "_book_name", "_opera", "_time" }, null, null,
				null, null, null);
		return cursor;
	}
    public Cursor fetchAllOperaNewWordOrderDate(int bookId) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// The row with _opera 0 is left out here, while most other listings leave out _opera 2
		// instead.
		String sql = "SELECT _time, _word, _meaning, _symbol, _opera, _wordId FROM new_word WHERE _opera <> ? and _book_id = ? "
				+ "order by (\"a\" || _time) desc";

		Cursor cursor = sqliteDatabase.rawQuery(sql, new String[] { 0 + "",
				"" + bookId });

		return cursor;

	}

	public Cursor fetchAllOperaNewWordOrderWord() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(0) }, null, null,
				null);
		return cursor;
	}

	public Cursor fetchAllOperaNewWordOrderDateLimit(int bookid, String limit) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_book_id =  ?and _opera <> ?", new String[] {
						String.valueOf(bookid), String.valueOf(0) }, null,
				null, "_time desc", limit);

		return cursor;

	}

	public Cursor fetchAllOperaNewWordOrderDateLimit(String limit) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(0) }, null, null,
				"_time desc", limit);

		return cursor;

	}

	public int updateNewWordByWord(String word, String bookId, int opera) {
		ContentValues values = new ContentValues();
		values.put("_time", Calendar.getInstance().getTimeInMillis());
		values.put("_opera", opera);
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Rows with _opera 2 are not updated. The return value counts only the rows actually
		// changed, so 0 means no live match.
		int num = sqliteDatabase.update("new_word", values,
				"_word = ? and _opera <> ? and _book_id = ?", new String[] {
						word, String.valueOf(2), bookId });
		return num;
	}


	public int getBookColorByBookName(String bookName) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Stays -1 when no book has this name. With duplicate names, only the first row's value is
		// used.
		int colorPosition = -1;
		Cursor cursor = sqliteDatabase.query("newword_book",
				new String[] { "_color_position" }, "_book_name = ?",
				new String[] { bookName }, null, null, null);
		if (cursor!=null && cursor.moveToNext()) {
			colorPosition = cursor.getInt(0);
		}
		if (cursor!=null) {
			cursor.close();
		}
		return colorPosition;
	}

	public int deleteWordByDefaultBook() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		int num = sqliteDatabase.delete("new_word", "_book_id = ?",
				new String[] { "0" });
		return num;
	}

	public Cursor fetchAllNewwordBookByName(String name) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Matches only books owned by the current user.
		Cursor cursor = sqliteDatabase.query("newword_book", new String[] {
				"_book_id", "_book_name", "_opera", "_time" }, "_book_name = ? and uid = ?",
				new String[] { name, Utils.getUID() }, null, null, null);
		return cursor;
	}

    /**
     * 通过name插入非生词本的类型。
     */
	public long insertNonNewwordBook(String bookName, int bookId,int colorPosition) {
		long currentTimeMillis = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		values.put("_opera", 0);
		values.put("_time", currentTimeMillis);
		values.put("_book_id", bookId);
		values.put("_color_position", colorPosition);
		// nanoTime is used as a monotonically increasing ordering key, not as a wall-clock time.
		values.put("_order_index", System.nanoTime());
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// SQLiteDatabase.insert returns -1 if the row could not be inserted.
		long rowid = sqliteDatabase.insert("newword_book", null, values);
		return rowid;
	}

	/**
	 * 根据同步信息插入生词本（is_system 为 1）。
	 */
	public long insertNonSystemBook(GlossarySyncBean glossarySyncBean) {
		long currentTimeMillis = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("_book_name", glossarySyncBean.bookName);
		values.put("_opera", 0);
		values.put("_time", currentTimeMillis);
		values.put("_order_index", System.nanoTime());
		values.put("_book_id", glossarySyncBean.bookId);
		values.put("_color_position", 5);
		// Sync-created books get is_system 1 and a fixed _color_position of 5.
		values.put("is_system", 1);
		values.put("word_count", glossarySyncBean.count);
		values.put("down_url", glossarySyncBean.downUrl);
		values.put("bg_url", glossarySyncBean.imgUrl);
		values.put("_new_type", glossarySyncBean.newType);
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		long rowid = sqliteDatabase.insert("newword_book", null, values);
		return rowid;
	}

	public void updateGlossaryFromAddToNone(int bookId, String bookName) throws GlossarySyncException {
		// Any failure, including from getting the database, is rethrown as GlossarySyncException.
		try {
			SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
			String sql = "update newword_book "
					+ "set _opera = ?, _book_id = ? "
					+ "where _book_name = ? and _opera = ? and uid = ?";
			String args[] = {String.valueOf(0), String.valueOf(bookId), bookName, String.valueOf(1), Utils.getUID()};
			db.execSQL(sql, args);
		} catch (Exception e) {
			throw new GlossarySyncException(e);
		}
	}

	/**
	 * Read-only diagnostic: it lists the local names stored under this id and the ids stored under
	 * this name, across all users.
	 */
	public String dumpLocalWordbookByIdAndName(int bookId, String bookName) {
		StringBuilder builder = new StringBuilder();
		builder.append("=============== Start dumpLocalWordbookByIdAndName ====================");
		Cursor cursor;
		SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
		String sql = "select _book_name from newword_book where _book_id = ?";
		String args[] = {String.valueOf(bookId)};
		cursor = db.rawQuery(sql, args);
		builder.append("\n");
		builder.append(String.format("remote bookId = %d and bookName = %s", bookId, bookName));
		builder.append("\n");
		builder.append(String.format("find local db bookName by id=%d: ", bookId));
		builder.append("\n");
		while ((null != cursor) && cursor.moveToNext()) {
			String value = cursor.getString(0);
			builder.append("  ").append(value).append("\n");
		}
		if (null != cursor) {
			cursor.close();
		}
		builder.append("\n");
		builder.append(String.format("find local db bookId by name=%s: ", bookName));
		builder.append("\n");
		sql = "select _book_id from newword_book where _book_name = ?";
		cursor = db.rawQuery(sql, new String[]{bookName});
		while ((null != cursor) && cursor.moveToNext()) {
			int value = cursor.getInt(0);
			builder.append("  ").append(value).append("\n");
		}
		if (null != cursor) {
			cursor.close();
		}
		builder.append("=============== End dumpLocalWordbookByIdAndName ====================");
		return builder.toString();
	}
	

	
	public long insertNewwordBook(String bookName) {
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		// Unlike the insertNon* methods, new books start with _opera 1. Rows in that state are
		// removed outright by deleteBookById and deleteAllNewWordInLocal.
		values.put("_opera", 1);
		values.put("_time", System.currentTimeMillis());
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		long rowid = sqliteDatabase.insert("newword_book", null, values);
		return rowid;
	}

    /**
     * 插入新的生词本，输入：生词本名称和该本对应的颜色位置；
     */
	public long insertNewwordBookWithColorPosition(String bookName, int colorPosition) {
		return DBManageBase.getInstance(KApp.getApplication()).insertNewwordBookWithColorPosition(bookName, colorPosition);
	}

	public long insertNewwordBookWithBgUrl(String bookName, String bgUrl) {
		// Defaults newType to 0.
		return insertNewwordBookWithBgUrl(bookName, bgUrl, 0);
	}

	public long insertNewwordBookWithBgUrl(String bookName, String bgUrl, int newType) {
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		values.put("_opera", 1);
		values.put("_time", System.currentTimeMillis());
		values.put("_order_index", System.nanoTime());
		values.put("_color_position", 5);
		values.put("uid", Utils.getUID());
		values.put("_new_type", newType);
		values.put("bg_url", bgUrl);
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		long rowid = sqliteDatabase.insert("newword_book", null, values);
		return rowid;
	}

	public int deleteBookByBookId(String id) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		int num = sqliteDatabase.delete("newword_book", "_book_id = ?",
				new String[] { id });
		return num;
	}

	public int deleteBookById(int bookId) {
		// bookId is an int, so concatenating it into the SQL can only add digits and a sign. Rows
		// with _opera 1 are removed outright; any remaining rows with this id are marked 2 below.
		String sql = "delete from newword_book where _opera = 1 and _book_id = "
				+ bookId;
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		sqliteDatabase.execSQL(sql);

		ContentValues values = new ContentValues();
		values.put("_time", Calendar.getInstance().getTimeInMillis());
		values.put("_opera", 2);

		// The stored id is used when present. Otherwise the id is looked up by the stored
		// auto-save name, falling back to the default book's title.
		int defaultBookId = Utils.getInteger(KApp.getApplication(),
				"auto_save_book_name_id", getBookIdFromName(
								Utils.getString(KApp.getApplication(),
												"auto_save_book_name",
										KApp.getApplication().getString(
												R.string.wordactivity_mybook))));

		// If the deleted book is the auto-save target, both stored keys are cleared so later saves
		// do not point at a missing book.
		if (bookId == defaultBookId) {

			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name_id", true);
			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name", true);

		}

		int num = sqliteDatabase.update("newword_book", values,
				"_book_id = ? and _opera <> 1",
				new String[] { String.valueOf(bookId) });
		return num;
	}

	public int deleteWordByBookId(String bookId) {
		int defaultBookId = Utils.getInteger(KApp.getApplication(),
				"auto_save_book_name_id", getBookIdFromName(
								Utils.getString(KApp.getApplication(),
												"auto_save_book_name",
										KApp.getApplication().getString(
												R.string.wordactivity_mybook))));

		// Integer.parseInt throws NumberFormatException if bookId is not a decimal integer, before
		// anything is deleted.
		if (Integer.parseInt(bookId) == defaultBookId) {

			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name_id", true);
			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name", true);

		}

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		int num = sqliteDatabase.delete("new_word", "_book_id = ?",
				new String[] { bookId });
		return num;
	}

	public int deleteWordById(String id) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		int num = sqliteDatabase.delete("new_word", "_wordId = ?",
				new String[] { id });
		return num;
	}

	public int deleteWordByWordAndBookId(String bookId, String word) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		int num = sqliteDatabase.delete("new_word", "_word = ? and _book_id = ?",
				new String[] { word, bookId });
		return num;
	}

	public boolean isInGlossary(String word, int bookId) {
		String sql = "select count(_word) from new_word where _word = ? and _book_id = ?";
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(sql,
				new String[] { word, String.valueOf(bookId) });
		int count = 0;
		// count() always returns one row, so moveToFirst succeeds even when there are no matches.
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;

	}

	public boolean isInEbook(String word, String ebookId) {
		String sql = "select count(_word) from ebook_newword where _word = ? and _ebook_id = ? and _user_id = ?";
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(sql,
				new String[] { word, String.valueOf(ebookId), Utils.getUID(KApp.getApplication()) });
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;

	}

	public long insertNonNewWord(String word, String mean, String ph_en,
			long time, int asso, int id) {

		ContentValues v = new ContentValues();
		v.put("_time", time);
		v.put("_word", word);
		v.put("_meaning", mean);
		v.put("_symbol", ph_en);
		v.put("_opera", 0);
		v.put("_wordId", asso);
		v.put("_book_id", id);
		v.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		long i = sqliteDatabase.insert("new_word", null, v);
		return i;
	}

	public void updateNewWordExplian(String word, String mean, String symbol,
			int id) {

		String sql = "update new_word set _meaning = ?, _symbol = ? where _word = ? and _book_id = ?";
		SQLiteDatabase sqLiteDatabase = dbManageHelper.getSQLiteDatabase();

		sqLiteDatabase.execSQL(sql, new String[] { mean, symbol, word,
				String.valueOf(id) });

	}

	public int deleteAllBookByDelete() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// Purges only rows already marked with _opera 2.
		count = sqliteDatabase.delete("newword_book", "_opera = ?",
				new String[] { String.valueOf(2) });

		return count;
	}

	public int deleteAllBook() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// Removes every book for the current user regardless of _opera.
		count = sqliteDatabase.delete("newword_book", "uid = ?",
				new String[] { Utils.getUID() });

		return count;
	}

	public int deleteAllNewWordByDelete() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		count = sqliteDatabase.delete("new_word", "_opera = ?",
				new String[] { String.valueOf(2) });

		return count;

	}

	public int deleteAllNewWord() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		count = sqliteDatabase.delete("new_word", "uid = ?",
				new String[] { Utils.getUID() });

		return count;

	}

	public void deleteAllNewWordInLocal() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Rows with _opera 0 are marked 2 and kept for a later purge by deleteAllNewWordByDelete.
		// Rows with _opera 1 are removed outright. Rows already at 2 are untouched.
		sqliteDatabase.execSQL("update new_word set _opera = ? where _opera = ?", new String[] {String.valueOf(2), String.valueOf(0)});
		sqliteDatabase.execSQL("delete from new_word where _opera = ?", new String[]{String.valueOf(1)});
	}
	
	public Cursor fetchAllNewWordOrderWord() {
		// Page 1 gives offset (1 - 1) * 500 = 0 and count 1 * 500 = 500, so limit is "0,500".
		// SQLite reads "a,b" as offset a, count b, so this returns the newest 500 rows.
		String idx = "1";
		int id = Integer.valueOf(idx);
		int page = ((id - 1) * 500);
		int pageCount = id * 500;
		String limit = page + "," + pageCount;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(2) }, null, null,
				"_time desc", limit);

		return cursor;
	}

	// 获取全量数据
	public Cursor fetchAllNewWordOrderDateV6() {
		// The lock covers only creating the cursor; rows are read later, outside it.
		synchronized (object) {
			SQLiteDatabase sqliteDatabase = dbManageHelper
					.getSQLiteDatabase();

			Cursor cursor = sqliteDatabase.query("new_word", new String[] {
							"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
					"_opera <> ?", new String[] { String.valueOf(2) }, null, null,
					"_time desc", null);
			return cursor;
		}
	}

	/**
	 * 生词本检查random表是否为空
	 * @return	true则为空 false is not empty
	 */

	public boolean isRandomTableEmpty() {
		SQLiteDatabase sqLite = dbManageHelper.getSQLiteDatabase();
		// count(*) always yields exactly one row, so the loop runs once.
		Cursor cursor = sqLite.rawQuery("select count(*) from new_word_random", null);
		int num = 0;
		while (cursor.moveToNext()) {
			num = cursor.getInt(0);
		}
		cursor.close();
		// Returns true only when the table has zero rows.
		return num > 0 ? false : true;
	}

	/**
	 * 返回随机列表从new_word_random表
	 * @return ArrayList<NewwordBean>
	 */
	public ArrayList<NewwordBean> getListByRandom(int bookid){
		NewwordBean bean;
		Cursor cursor;
		// The random table is filled only when it is empty. After that, the same shuffled order is
		// returned on every call until clearRandomTable runs, and bookid is not consulted while
		// rows remain.
		if(isRandomTableEmpty()) {
			// random() shuffles the order once at copy time. Reading the table back without ORDER
			// BY relies on insertion order being kept.
			String sqlInsert = "insert into new_word_random (_time, _word, _meaning, _symbol, _opera, _wordId, _book_id, is_easy) " +
					"select _time, _word, _meaning, _symbol, _opera, _wordid, _book_id, is_easy from " +
					"new_word where _opera <> ? and _book_id = ? order by random()";
			String[] preInsert = new String[] {String.valueOf(2), String.valueOf(bookid)};
			dbManageHelper.getSQLiteDatabase().execSQL(sqlInsert, preInsert);
			// The copy does not carry uid, so all copied rows are stamped with the current user
			// afterwards.
			dbManageHelper.getSQLiteDatabase().execSQL("update new_word_random set uid = ?", new String[]{Utils.getUID()});
		}
		ArrayList<NewwordBean> words = new ArrayList<>();
		cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol, is_easy from new_word_random", null);
		while (cursor != null && cursor.moveToNext()) {
			bean = new NewwordBean();
			bean.setTime(cursor.getLong(cursor
					.getColumnIndex("_time")));
			bean.setWord(cursor.getString(cursor
					.getColumnIndex("_word")));
			bean.setMean(cursor.getString(cursor
					.getColumnIndex("_meaning")));
			bean.setSymbol(cursor.getString(cursor
					.getColumnIndex("_symbol")));
			bean.setIsEasy(cursor.getInt(cursor
					.getColumnIndex("is_easy")));
			words.add(bean);
		}
		if (cursor != null) {
			cursor.close();
		}
		return words;
	}

	/**
	 * 清空生词本随机表列表
	 */
	public void clearRandomTable() {
		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_word_random");
	}

	/**
	 * 返回查词历史列表
	 */
	public ArrayList<NewwordBean> getHistoryListByDate(int searchType) {
		NewwordBean bean;
		// Groups by lower(_word), so each word appears once per search type. is_easy is not among
		// the columns, so getColumnIndexOrThrow throws for every row and the catch leaves isEasy
		// unset.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query(
				"search_history",
				new String[] { "_word", "_time", "_meaning", "_symbol" },
				"_search_type = ?",
				new String[] {String.valueOf(searchType)}, "lower(_word)", null,
				"_time desc");

		ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
		while (cursor != null && cursor.moveToNext()) {
			String word = cursor.getString(cursor
					.getColumnIndex("_word"));
			// Rows with a null or empty word are skipped rather than returned as blank entries.
			if (TextUtils.isEmpty(word)) {
				continue;
			}
			bean = new NewwordBean();
			bean.setTime(cursor.getLong(cursor
					.getColumnIndex("_time")));
			bean.setWord(word);
			bean.setMean(cursor.getString(cursor
					.getColumnIndex("_meaning")));
			bean.setSymbol(cursor.getString(cursor
					.getColumnIndex("_symbol")));
			try {
				bean.setIsEasy(cursor
						.getInt(cursor
								.getColumnIndexOrThrow("is_easy")));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			words.add(bean);
		}
		if (cursor != null) {
			cursor.close();
		}

		return words;
	}

    /**
     * 从数据库返回列表
     *
     * @param bookId 生词本ID
     *               -111	表示 is_remember 为 1 的单词，
     *               -112	表示其它，
     *               -110 表示艾宾浩斯的所有单词，
     *               -113    表示查询历史。
     *               其他值为生词本ID
     */
    public ArrayList<NewwordBean> getListByDate(int bookId) {
        NewwordBean bean;
        Cursor cursor = null;

        switch (bookId) {
            case -113:
                // Grouping by lower(_word) keeps one row per word regardless of letter case. This
                // query selects no is_easy, so the catch below always runs and isEasy keeps the
                // bean's default.
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history group by lower(_word) order by _time desc", null);
                break;
            case -112:
            	// Words that also appear in the ebbinghaus table, compared in lower case, are left
            	// out. -110 covers those words instead.
            	String searchWhere = "select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and uid = ? and lower(_word) not in (select word from ebbinghaus) group by lower(_word) order by (\"a\" || _time) desc";
            	cursor = dbManageHelper.getSQLiteDatabase().rawQuery(searchWhere, new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
            	break;
            case -111:
                String selection = "select _word, _time, _meaning, _symbol from new_word where _opera <> ? and is_remember = ? and uid = ? group by lower(_word) order by (\"a\" || _time) desc";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(selection, new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -110:
                return getEbbinghausAllWords(true);
            default:
                // Only this branch selects is_easy, so only here is isEasy read from the row.
                String sql = "select _time, _word, _meaning, _symbol, is_easy from new_word where _opera <> ? and _book_id = ? order by (\"a\" || _time) desc";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                        new String[]{String.valueOf(2), String.valueOf(bookId)});
        }

        ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor
                    .getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            bean = new NewwordBean();
            bean.setTime(cursor.getLong(cursor
                    .getColumnIndex("_time")));
            bean.setWord(word);
            bean.setMean(cursor.getString(cursor
                    .getColumnIndex("_meaning")));
            bean.setSymbol(cursor.getString(cursor
                    .getColumnIndex("_symbol")));
            try {
                bean.setIsEasy(cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow("is_easy")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            words.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return words;
    }

    public NewwordBean getNewwordBeanById(int bookId, String word) {
        NewwordBean bean = null;
        String sql = "select _word, _meaning, _symbol from new_word where _word = ? and _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                new String[]{word, String.valueOf(bookId)});
        // With duplicate rows for the same word and book, only the first is read. Returns null
        // when none match.
        if (cursor.moveToNext()) {
            bean = new NewwordBean();
            bean.setWord(word);
            bean.setMean(cursor.getString(cursor
                    .getColumnIndex("_meaning")));
            bean.setSymbol(cursor.getString(cursor
                    .getColumnIndex("_symbol")));
        }
        cursor.close();

        return bean;
    }

    /**
     * 根据分类获取列表(分类)
     * @return 每个分类的第一个单词被标记为分类头。
     */
    public List<NewwordBean> getCategoryListByNoneMode(int bookId) {
        NewwordBean bean;
        Cursor cursor;
        String sql = "select _time, _word, _meaning, _symbol, is_easy, _first_category from new_word where  _book_id = ?";
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                new String[]{String.valueOf(bookId)});
        ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
        // A bean becomes a category header when its _first_category differs from the previous one.
        // For example, categories A, A, B, B, A mark rows 1, 3 and 5. The query has no ORDER BY,
        // so headers follow the stored row order.
        String lastCategory = "";
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor
                    .getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            bean = new NewwordBean();
            bean.setTime(cursor.getLong(cursor
                    .getColumnIndex("_time")));
            bean.setWord(word);
            String meaning = cursor.getString(cursor
                    .getColumnIndex("_meaning"));
            bean.setMean(meaning);
            String symbol = cursor.getString(cursor
                    .getColumnIndex("_symbol"));
            bean.setSymbol(symbol);
            Log.d("CategoryDebug", String.format("getCategoryListByNoneMode: _word = %s ; _meaning = %s ; _symbol = %s ; _book_id = %d",
                    word, meaning, symbol, bookId));
            int index = cursor.getColumnIndex("_first_category");
            if (index > -1){
                String category = cursor.getString(index);
                bean.setFirstCategory(category);
                // While lastCategory is still empty, every row is marked as a header. This
                // includes a run of rows whose category is empty or null.
                if (TextUtils.isEmpty(lastCategory)){
                    bean.setCategoryHeader(true);
                    lastCategory = category;
                } else if (!lastCategory.equals(category)) {
                    bean.setCategoryHeader(true);
                    lastCategory = category;
                }
            }
            try {
                bean.setIsEasy(cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow("is_easy")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            words.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }

        return words;

    }
}
