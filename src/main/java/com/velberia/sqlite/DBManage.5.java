package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.database.DBManageBase;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.daily.bean.DailyBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Data access for the local word books, e-book new words, and the like and favourite tables. Every
 * method goes through dbManageHelper's database and runs on the calling thread.
 */
public class DBManage {
	private DBManageHelper dbManageHelper;
	
	/**
	 * Returns the user's new words for one e-book, newest first. It is empty when nothing matches.
	 */
	public ArrayList<NewwordBean> getNewwordInEBook(String userId, String ebookId) {
		ArrayList<NewwordBean> list = new ArrayList<NewwordBean>();
		// The six columns are passed as one comma-separated string, so SQLite returns them in that
		// order. The getters below read them by position 0 to 5, so keep the two in step.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("ebook_newword",
				new String[] {"_word, _meaning, _symbol, _opera, _is_import_wordbook, _time"}, "_user_id = ? and _ebook_id = ?",
				new String[] {userId, ebookId}, null, null, "_time desc");
		while (cursor.moveToNext()) {
			NewwordBean bean = new NewwordBean();
			bean.setWord(cursor.getString(0));
			// Meaning and symbol are set only when non-empty, so the bean keeps its own defaults
			// for null or blank columns.
			if (!TextUtils.isEmpty(cursor.getString(1))) 
				bean.setMean(cursor.getString(1));

			if (!TextUtils.isEmpty(cursor.getString(2))) 
				bean.setSymbol(cursor.getString(2));				
			bean.setOprea(cursor.getInt(3));
			bean.setIsImport(cursor.getInt(4));
			bean.setTime(cursor.getLong(5));

			list.add(bean);
		}
		cursor.close();
		return list;
	}

	
    /**
     * True when at least one dailylike row has this daily id. Duplicate rows still count as liked.
     */
    public boolean isMyDailyLike(DailyBean b) {
        String sql = "select count(*) from dailylike where dailyid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public int getWordBookCount() {
		return DBManageBase.getInstance(KApp.getApplication()).getWordBookCount();
	}

	/**
	 * Nothing here checks for an existing row, so callers should test isMyDailyLike first to avoid
	 * duplicates.
	 */
	public void addDailylike(DailyBean b) {
        String sql = "insert into dailylike (dailyid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }

	public void deleteDailylike(DailyBean b) {
        String whereclause = "dailyid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("dailylike", whereclause, new String[] {
                b.getId(),
            });
    }

	/**
	 * Bean fields map to differently named columns: the translation goes to hotsen and the date to
	 * strtime. The save moment goes to _time in milliseconds, and the mode is stored as text.
	 */
	public void addDailyFav(DailyBean b) {
		String sql = "insert into dailyfav (dailyid, imageurl , note, content, ttsurl, hotsen, strtime"
				+ ", _time, _mode) values (?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.getPicture(),
                b.getNote(),
                b.getContent(),
                b.getTts(),
                b.getTranslate(),
                b.getDate(),
                System.currentTimeMillis() + "",
                String.valueOf(b.getCurrentMode())
            });
    }

	
	/**
	 * Sorted by strtime, the bean's date string, not by when it was saved. Ordering is therefore
	 * textual.
	 */
	public ArrayList<DailyBean> getDailyFavList() {
        ArrayList<DailyBean> dailyFavList = new ArrayList<DailyBean>();
        String sql = "select _id, dailyid, imageurl, note, content, ttsurl, hotsen, strtime, _mode from dailyfav order by strtime desc";

        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);
        while (query!=null && query.moveToNext()) {
            DailyBean bean = new DailyBean();
            bean.setId(query.getString(1));
            bean.setPicture(query.getString(2));
            bean.setNote(query.getString(3));
            bean.setContent(query.getString(4));
            bean.setTts(query.getString(5));
            bean.setTranslate(query.getString(6));
            bean.setDate(query.getString(7));
            bean.setCurrentMode(query.getInt(8));
            dailyFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return dailyFavList;
    }

	
	public boolean isMyDailyFav(DailyBean b) {
        String sql = "select count(*) from dailyfav where dailyid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	
	public void deleteMyDailyFav(DailyBean b) {
        String whereclause = "dailyid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("dailyfav", whereclause, new String[] {
                b.getId(),
            });
    }

	public void deleteAllDailyFav() {
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL("delete from dailyfav");
    }

	public boolean isMyVoaLike(VoalistItembean b) {
        String sql = "select count(*) from voalike where voaid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public void addVoalike(VoalistItembean b) {
        String sql = "insert into voalike (voaid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }

	public void deleteVoalike(VoalistItembean b) {
        String whereclause = "voaid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("voalike", whereclause, new String[] {
                b.getId(),
            });
    }

	public boolean isMyBlLike(BilinguallistBean b) {
        String sql = "select count(*) from bllike where blid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	
	public void addBllike(BilinguallistBean b) {
        String sql = "insert into bllike (blid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }


	public void deleteBllike(BilinguallistBean b) {
        String whereclause = "blid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("bllike", whereclause, new String[] {
                b.getId(),
            });
    }

	public void addVoaFav(VoalistItembean b) {
        String sql = "insert into voafav (voaid, url ,title,content,mp3url,lrcurl) values (?,?,?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.getUrl(),
                b.getTitle(),
                b.getContent(),
                b.getMp3url(),
                b.mediaLrc,
            });
    }

	/**
	 * The query uses select *, so the positional reads assume column 0 is the row id. Columns 1 to
	 * 6 must follow the insert order in addVoaFav.
	 */
	public ArrayList<VoalistItembean> getVoaFavList() {
        ArrayList<VoalistItembean> blFavList = new ArrayList<VoalistItembean>();
        String sql = "select * from voafav";

        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);

        while (query!=null && query.moveToNext()) {
            VoalistItembean bean = new VoalistItembean();
            bean.setId(query.getString(1));
            bean.setUrl(query.getString(2));
            bean.setTitle(query.getString(3));
            bean.setContent(query.getString(4));
            bean.setMp3url(query.getString(5));
            bean.mediaLrc = query.getString(6);
            blFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return blFavList;
    }

	public boolean isMyVoaFav(VoalistItembean b) {
        String sql = "select count(*) from voafav where voaid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public void deleteMyVoaFav(VoalistItembean b) {
        String whereclause = "voaid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("voafav", whereclause, new String[] {
                b.getId(),
            });
    }

	
	/**
	 * A listening favourite is keyed by both content id and typeId. The same id under another type
	 * is a separate entry.
	 */
	public boolean isMyListeningFav(VoalistItembean b) {
		String sql = "select count(*) from listening_fav where _content_id = ? and _type = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId(),
                b.typeId
            });
		b.getCetType();
        int countResult = 0;
        if (cursor != null && cursor.moveToNext()) {
            countResult = cursor.getInt(0);
        }
        if (cursor != null)
            cursor.close();
        return countResult != 0;
	}

	/**
	 * Each bean is rebuilt from the _content JSON written by addToListeningFav. A bean's string
	 * form must therefore stay readable by its JSON constructor.
	 */
	public ArrayList<VoalistItembean> getListeningFavList() {
		ArrayList<VoalistItembean> voaFavList = new ArrayList<VoalistItembean>();
        String sql = "select * from listening_fav order by _time desc";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);
        while (query!=null && query.moveToNext()) {
        	String contentJson = query.getString(query.getColumnIndex("_content"));
            VoalistItembean bean = new VoalistItembean(contentJson);
            voaFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return voaFavList;
	}

	/**
	 * The whole bean is stored as its string form, so later edits to the source bean are not
	 * reflected. _time drives the newest-first order of the list.
	 */
	public void addToListeningFav(VoalistItembean b) {
		String sql = "insert into listening_fav (_content_id,_type,_content,_time) values (?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.typeId,
                b.toString(),
                String.valueOf(System.currentTimeMillis())
            });
	}

	public void deleteFromListeningFav(VoalistItembean b) {
        String whereclause = "_content_id = ? and _type = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("listening_fav", whereclause, new String[] {
                b.getId(),
                b.typeId,
            });
	}
	

	/**
	 * Sums the rows of listeningfav, blfav and dailyfav. Any failure is printed and the partial
	 * sum so far is returned.
	 */
	public int getCollectTotalNumber() {
		int totalNumber = 0;
		Cursor cur = null;
		try {
			cur = dbManageHelper
					.getSQLiteDatabase()
					.rawQuery("select count(*) from listeningfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}
			cur = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select count(*) from blfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}

			cur = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select count(*) from dailyfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return totalNumber;
	}

	/**
	 * Title is stored as catID, a pipe, then the title, so readers must split on the first pipe.
	 * _bl_bbc_url is the null-column hack, which lets the insert go through even when the values
	 * are empty.
	 */
	public void addBlFav(BilinguallistBean b) {
		ContentValues cv = new ContentValues();
		cv.put("blid", b.getId());
		cv.put("title", b.getCatID() + "|" + b.getTitle());
		cv.put("content", b.getDescription());
		cv.put("imgurl", b.getImgUrl());
		cv.put("_bl_bbc_type", b.getBBCType());
		cv.put("_bl_bbc_url", b.getBBCUrl());
		dbManageHelper.getSQLiteDatabase().insert("blfav", "_bl_bbc_url", cv);
	}

	public boolean isMyBlFav(BilinguallistBean b) {
		String sql = "select count(*) from blfav where blid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
	}
	
	public void deleteMyBlFav(BilinguallistBean b) {
        String whereclause = "blid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("blfav", whereclause, new String[] {
                b.getId(),
            });
    }

	
	/**
	 * 查询单词是否存在
	 */
	public boolean fetchNewWordExist(String word) {
		// The default book id comes from saved settings and falls back to "0". Words with _opera 2
		// are treated as deleted and are not counted.
		Cursor thiscur = null;
		try {
			String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
			thiscur = dbManageHelper.getSQLiteDatabase().query("new_word",
					new String[] { "_time" },
					"_word = ? and _opera <> ? and _book_id = ?",
					new String[] { word, String.valueOf(2), newwordbookid }, null, null,
					"_time desc");

			if (thiscur == null) {
				return false;
			} else if (thiscur.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} finally {
			if (thiscur != null) {
				thiscur.close();
			}
		}
	}
	
	/**
	 * Same check as above, but against an explicit book. _opera 2 rows are ignored, so a
	 * soft-deleted word reports false.
	 */
	public boolean fetchNewWordExist(String word, int bookid) {
		Cursor thiscur = null;
		try {
			thiscur = dbManageHelper.getSQLiteDatabase().query("new_word",
					new String[] { "_time" },
					"_word = ? and _opera <> ? and _book_id = ?",
					new String[] { word, String.valueOf(2), String.valueOf(bookid) }, null, null,
					"_time desc");

			if (thiscur == null) {
				return false;
			} else if (thiscur.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} finally {
			if (thiscur != null) {
				thiscur.close();
			}
		}
	}
	
	/**
	 * True only for a word that exists in the book but is marked deleted (_opera 2). insertNewWord
	 * uses this to revive the row instead of inserting a duplicate.
	 */
	public boolean isNoneWordDeleted(String word, int bookid) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from new_word where _word = ? and _book_id = ? and _opera = ?",
                new String[] { word, String.valueOf(bookid), String.valueOf(2) });
		
        int count = 0;
        if (cursor.moveToFirst()) {
        	count = cursor.getInt(0);
        }
        
		cursor.close();

		return count > 0;
	}

	/**
	 * 删除生词卡片
	 */

	public int deleteNewWordByWord(String word) {
		// Reads the current _opera of the word's newest live row in the default book. A word not
		// found leaves opera at 0.
		Cursor cursor = null;
		String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
		int opera = 0;
		try {
			// Integer.valueOf throws if the saved default book id is not numeric.
			cursor = fetchNewWordByWord(word, Integer.valueOf(newwordbookid));
			if (cursor.moveToNext()) {
				opera = cursor.getInt(cursor.getColumnIndex("_opera"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Rows with _opera 1 are removed outright. Any other state is kept and marked _opera 2
		// with a fresh _time, so the deletion is still recorded.
		if (opera == 1) {
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper
					.getSQLiteDatabase()
					.delete("new_word", whereclause,
							new String[] {word.toLowerCase(), newwordbookid });
		} else {

			ContentValues value = new ContentValues();
			value.put("_time", Calendar.getInstance().getTimeInMillis());
			value.put("_opera", 2);
			final String whereclause = "_word = ?";
			return dbManageHelper.getSQLiteDatabase().update("new_word", value,
					whereclause, new String[] { word.toLowerCase() });
		}
	}

	/**
	 * Removes this book's _opera 1 rows first. The update then marks every remaining row of the
	 * book as deleted and returns that count.
	 */
	public int deleteNewWordByBookId(int book_id) {
		final String sql = "delete from new_word where _opera = 1 and _book_id = " + book_id;
		
		dbManageHelper.getSQLiteDatabase().execSQL(sql);

		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_opera", 2);
		final String whereclause = "_book_id = ?";
		return dbManageHelper.getSQLiteDatabase().update("new_word", value,
				whereclause, new String[] { String.valueOf(book_id) });
	}
	
	/**
	 * Book id -113 removes the word from search_history only and returns 0 without touching
	 * new_word. Book id -110 also removes it from the Ebbinghaus data, then continues with the
	 * normal delete.
	 */
	public int deleteNewWordByWordFromAllBook(String word, int book_id) {
		if (book_id == -113) {
			final String whereclause = "_word = ?";
			dbManageHelper.getSQLiteDatabase()
					.execSQL("delete from search_history where " + whereclause, new String[] { word });
			return 0;
		} else if (book_id == -110) {
			deleteWordFromEbbinghaus(word);
		}
		
		Cursor cursor = null;
		int opera = 0;
		try {
			cursor = fetchNewWordByWord(word, book_id);
			if (cursor.moveToNext()) {
				opera = cursor.getInt(cursor.getColumnIndex("_opera"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Same rule as deleteNewWordByWord: _opera 1 rows are removed and other rows become _opera
		// 2. Both paths match the word as given, without lowercasing.
		if (opera == 1) {
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper
					.getSQLiteDatabase()
					.delete("new_word", whereclause,
							new String[] { word, String.valueOf(book_id) });
		} else {

			ContentValues value = new ContentValues();
			value.put("_time", Calendar.getInstance().getTimeInMillis());
			value.put("_opera", 2);
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper.getSQLiteDatabase().update("new_word", value,
					whereclause, new String[] { word, String.valueOf(book_id) });
		}
	}
	
	
	/**
	 * 根据单词和短句提取
	 */

	public Cursor fetchNewWordByWord(String word, int book_id) {
		// The caller owns the returned cursor and must close it. Deleted rows (_opera 2) are
		// excluded, and the newest row comes first.
		return dbManageHelper.getSQLiteDatabase().query("new_word",
				new String[] { "_time", "_word", "_meaning", "_symbol",
						"_opera" }, "_word = ? and _opera <> ? and _book_id = ?",
				new String[] { word, String.valueOf(2), String.valueOf(book_id) }, null, null,
				"_time desc");
	}

	/**
	 * 插入生词 默认生词本
	 */
	public long insertNewWord(String word, String meaning, String symbol) {
		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_word", word);
		value.put("_meaning", meaning != null ? meaning.trim() : meaning);
		value.put("_symbol", symbol);
		value.put("_opera", 1);
		value.put("_wordId", 0);

		String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
		// If the saved default book no longer exists, the id is looked up from the saved book
		// name. If that also fails, it comes from the built-in "my book" name. The settings are
		// rewritten each time so later calls find a valid id.
		if(!isHaveNewwordBookById(newwordbookid)) {
			newwordbookid = String.valueOf(getBookIdFromName(Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook))));
			Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", newwordbookid);
			Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook)));
			if(!isHaveNewwordBookById(newwordbookid)) {
				newwordbookid = String.valueOf(getBookIdFromName(KApp.getApplication().getResources().getString(R.string.wordactivity_mybook)));
				Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", newwordbookid);
				Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook));
			}
		}
		value.put("_book_id", newwordbookid);

		return dbManageHelper.getSQLiteDatabase().insert("new_word", null,
				value);
	}

	
	/**
	 * 插入生词
	 * 
	 * @param book_id
	 *            对应生词表的ID
	 */
	
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, long timeStamp, String wordFrom) {
		return insertNewWord(word, meaning, symbol, book_id, timeStamp, wordFrom, "");
	}

	/**
	 * Returns 0 when the word is already live in the book or when a deleted row is revived.
	 * Otherwise it returns the new row id, or -1 on failure.
	 */
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, long timeStamp, String wordFrom, String first_category) {
		// The add event is reported before the duplicate check, so it fires even when nothing is
		// inserted.
		if (!TextUtils.isEmpty(wordFrom)) {
			EventParcel parcel = EventParcel
					.newBuilder()
					.eventName("wordnote_addto")
					.eventType(EventType.GENERAL)
					.eventParam("role", "your-value")
					.eventParam("where", wordFrom)
					.build();
			KsoStatic.onEvent(parcel);
		}
		if (fetchNewWordExist(word, book_id)) {
			return 0;
		} else {
			// Clears the cached bean list when it belongs to this book, so it is rebuilt with the
			// new word.
			if (book_id == KApp.getApplication().bookId) {
				KApp.getApplication().beanList.clear();
			}
			
			// Revives the soft-deleted row with _opera 0 and a current time instead of adding a
			// second row. It keeps the old meaning and symbol rather than the ones passed in.
			if (isNoneWordDeleted(word, book_id)) {
				final String sql = "update new_word set _opera = ?, _time = ? where _word = ? and _book_id = ? and _opera = ?";
				dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[] { String.valueOf(0),
						String.valueOf(System.currentTimeMillis()), word, String.valueOf(book_id), String.valueOf(2) });
				if (book_id == KApp.getApplication().currentGlossaryId) {
					insertToRandomTable(word, meaning, symbol, book_id);
				}
				return 0;
			}
			
			ContentValues value = new ContentValues();
			value.put("_time", timeStamp);
			value.put("_word", word);
			value.put("_meaning", meaning != null ? meaning.trim() : meaning);
			value.put("_symbol", symbol);
			value.put("_opera", 1);
			value.put("_wordId", 0);
			value.put("_book_id", book_id);
			value.put("uid", Utils.getUID());
			if (!TextUtils.isEmpty(first_category)) {
				value.put("_first_category", first_category);
			}

			// If this user already marked the same word as remembered in any book, the new row
			// inherits is_remember 1.
			final String sql = "select count(lower(_word)) from " + 
					"new_word" + " where " + "_word = ?" + " and " +
					"is_remember" + " = ? and " + "uid" + " = ?";
			Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] { word.toLowerCase(), String.valueOf(1), Utils.getUID() });
			int count = 0;
			if (cur.moveToFirst()) {
				count = cur.getInt(0);
			}
			if (count > 0) {
				value.put("is_remember", 1);
			}		
			cur.close();
			
			// Adding a word resets the book's finished flag, so this runs before the insert.
			setBookFinish(book_id, 0);
			long insertResult = dbManageHelper.getSQLiteDatabase().insert("new_word", null, value);
			// The random table is extended only when it already has rows. An empty table is left
			// for whatever fills it later.
			if (book_id == KApp.getApplication().currentGlossaryId && !isRandomTableEmpty()) {
				insertToRandomTable(word, meaning, symbol, book_id);
			}
			return insertResult;
		}
	}
	/**
	 * Defaults the source to "other", so the add event is always reported for this overload.
	 */
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id) {
		return insertNewWord(word, meaning, symbol, book_id, "other");
	}

	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, String wordFrom) {
		return insertNewWord(word, meaning, symbol, book_id,
				System.currentTimeMillis(), wordFrom);
	}
	
	/**
	 * Mirrors a new-word row into new_word_random with _opera 1 and the current time. There is no
	 * duplicate check here.
	 */
	public void insertToRandomTable(String word, String meaning, String symbol, int book_id) {
		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_word", word);
		value.put("_meaning", meaning != null ? meaning.trim() : meaning);
		value.put("_symbol", symbol);
		value.put("_opera", 1);
		value.put("_wordId", 0);
		value.put("_book_id", book_id);
		value.put("uid", Utils.getUID());
		dbManageHelper.getSQLiteDatabase().insert("new_word_random", null, value);
	}
	
	/**
	 * Looks up the colour before deleting, because the row is gone afterwards. The returned colour
	 * can be reused. Only books owned by the current uid are removed.
	 */
	public int deleteBookByBookName(String bookName) {
		int bookColor = getBookColorByBookName(bookName);
		final String whereclause = "_book_name = ? and uid = ?";
		dbManageHelper.getSQLiteDatabase().delete("newword_book",
				whereclause, new String[] { bookName,
						Utils.getUID()});
		return bookColor;
	}
	
	/**
	 * Touching _time moves the word to the top of any newest-first listing of that book.
	 */
	public void updateWordTime(String bookId,String word){
		 ContentValues cv = new ContentValues(1);
		 cv.put("_time",System.currentTimeMillis());
		 dbManageHelper.getSQLiteDatabase().update("new_word",cv,"_book_id = ? and _word = ?",new String[]{bookId,word});
	}

	public void renameBookById(String bookName, int book_id) {
		final String sql = "update newword_book set _book_name = ? where _book_id = ?";
		dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[] { bookName, String.valueOf(book_id) });
	}
}
