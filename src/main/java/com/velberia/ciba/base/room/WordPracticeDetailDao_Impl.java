/*
 * Reads and writes the word_practice_detail table through Room for WordPracticeDetailDao, turning
 * each row into a WordPracticeDetailEntity with thirteen columns. Writes use statement objects
 * built once in the constructor and kept in final fields. Each write method wraps its statement in
 * a transaction on the shared RoomDatabase, so a failure rolls back the whole call. Updates and
 * deletes find rows by bookName, bookID, uid and word, while reads filter by bookID, bookName and
 * uid, sometimes also by state or word. Reads bind their arguments into a pooled query, walk the
 * cursor and copy each column into a new entity. Every method runs synchronously on the calling
 * thread.
 */
package com.velberia.ciba.base.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements WordPracticeDetailDao with one statement object per kind of write, reused on every
 * call. Each read method builds its query and cursor afresh on each call and closes them before
 * returning.
 */
public final class WordPracticeDetailDao_Impl implements WordPracticeDetailDao {
    /**
     * Database that owns every statement below. Each write brackets its work in this database's
     * beginTransaction and endTransaction, and each read opens its cursor through it.
     */
    private final RoomDatabase __db;

    /**
     * Runs INSERT OR IGNORE for insertIgnore. A row that conflicts with an existing one under the
     * table's constraints is skipped without an error, leaving the stored row and its state,
     * wrongCount and syncState unchanged.
     */
    private final EntityInsertionAdapter<WordPracticeDetailEntity> __insertionAdapterOfWordPracticeDetailEntity_1;

    /**
     * Deletes rows by matching the bookName, bookID, uid and word of each given entity. No other
     * field of the entity is read.
     */
    private final EntityDeletionOrUpdateAdapter<WordPracticeDetailEntity> __deletionAdapterOfWordPracticeDetailEntity;

    /**
     * Overwrites all thirteen columns of the row found by bookName, bookID, uid and word. Both
     * update and updateAll use it.
     */
    private final EntityDeletionOrUpdateAdapter<WordPracticeDetailEntity> __updateAdapterOfWordPracticeDetailEntity;

    /**
     * Reusable UPDATE that clearWordState binds on each call. It is shared so the SQL is compiled
     * once and handed back after each run.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearWordState;

    /**
     * Reusable DELETE with no WHERE clause, run by clearTable.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    /**
     * Builds every adapter and shared statement from the SQL text in its createQuery. Each one is
     * tied to __db and reused for the life of this object.
     */
    public WordPracticeDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        new EntityInsertionAdapter<WordPracticeDetailEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `word_practice_detail` (`bookName`,`bookID`,`word`,`state`,`latestDate`,`uid`,`symbolUS`,`symbolUK`,`paraphrase`,`audioUrlUK`,`audioUrlUS`,`syncState`,`wrongCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WordPracticeDetailEntity value) {
                if (value.getBookName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookName());
                }
                stmt.bindLong(2, value.getBookID());
                if (value.getWord() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWord());
                }
                stmt.bindLong(4, value.getState());
                if (value.getLatestDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLatestDate());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUid());
                }
                if (value.getSymbolUS() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSymbolUS());
                }
                if (value.getSymbolUK() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSymbolUK());
                }
                if (value.getParaphrase() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getParaphrase());
                }
                if (value.getAudioUrlUK() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAudioUrlUK());
                }
                if (value.getAudioUrlUS() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAudioUrlUS());
                }
                stmt.bindLong(12, value.getSyncState());
                stmt.bindLong(13, value.getWrongCount());
            }
        };
        this.__insertionAdapterOfWordPracticeDetailEntity_1 = new EntityInsertionAdapter<WordPracticeDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // The thirteen ? placeholders are filled by bind below in exactly this column
                // order. Adding a column means changing both this list and every bind index after
                // it.
                return "INSERT OR IGNORE INTO `word_practice_detail` (`bookName`,`bookID`,`word`,`state`,`latestDate`,`uid`,`symbolUS`,`symbolUK`,`paraphrase`,`audioUrlUK`,`audioUrlUS`,`syncState`,`wrongCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Text columns bind NULL when the getter returns null and the string otherwise. The
            // int columns bookID, state, syncState and wrongCount are always bound as numbers, so
            // they are never stored as NULL by this insert.
            @Override
            public void bind(SupportSQLiteStatement stmt, WordPracticeDetailEntity value) {
                if (value.getBookName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookName());
                }
                stmt.bindLong(2, value.getBookID());
                if (value.getWord() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWord());
                }
                stmt.bindLong(4, value.getState());
                if (value.getLatestDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLatestDate());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUid());
                }
                if (value.getSymbolUS() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSymbolUS());
                }
                if (value.getSymbolUK() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSymbolUK());
                }
                if (value.getParaphrase() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getParaphrase());
                }
                if (value.getAudioUrlUK() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAudioUrlUK());
                }
                if (value.getAudioUrlUS() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAudioUrlUS());
                }
                // syncState and wrongCount are bound exactly as the entity holds them, so the
                // caller sets their starting values before inserting.
                stmt.bindLong(12, value.getSyncState());
                stmt.bindLong(13, value.getWrongCount());
            }
        };
        // Deletion binds only the four matching columns. State, wrongCount and the entity's other
        // fields play no part, so an outdated copy of an entity still deletes the right row.
        this.__deletionAdapterOfWordPracticeDetailEntity = new EntityDeletionOrUpdateAdapter<WordPracticeDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // A null key field in the entity binds NULL. NULL = NULL is never true in SQL, so
                // such an entity deletes nothing and raises no error.
                return "DELETE FROM `word_practice_detail` WHERE `bookName` = ? AND `bookID` = ? AND `uid` = ? AND `word` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WordPracticeDetailEntity value) {
                // Binding order follows this WHERE clause: bookName, bookID, uid and word at 1 to
                // 4. That differs from the column order the insert uses, where word comes before
                // uid.
                if (value.getBookName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookName());
                }
                stmt.bindLong(2, value.getBookID());
                if (value.getUid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUid());
                }
                if (value.getWord() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWord());
                }
            }
        };
        this.__updateAdapterOfWordPracticeDetailEntity = new EntityDeletionOrUpdateAdapter<WordPracticeDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // SET takes indexes 1 to 13 and WHERE takes 14 to 17, both from the same entity,
                // so the key columns are rewritten with the values they are matched on. Changing
                // word on an entity and calling update therefore looks for a row that already
                // holds the new word, not the old one. OR ABORT makes a constraint clash throw and
                // undo this statement.
                return "UPDATE OR ABORT `word_practice_detail` SET `bookName` = ?,`bookID` = ?,`word` = ?,`state` = ?,`latestDate` = ?,`uid` = ?,`symbolUS` = ?,`symbolUK` = ?,`paraphrase` = ?,`audioUrlUK` = ?,`audioUrlUS` = ?,`syncState` = ?,`wrongCount` = ? WHERE `bookName` = ? AND `bookID` = ? AND `uid` = ? AND `word` = ?";
            }

            // Every SET value comes from the entity, so fields left null or unset overwrite the
            // stored values. For example, a null paraphrase writes NULL. Passing back an entity
            // read by queryWord with one field changed keeps the other columns as they were.
            @Override
            public void bind(SupportSQLiteStatement stmt, WordPracticeDetailEntity value) {
                if (value.getBookName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookName());
                }
                stmt.bindLong(2, value.getBookID());
                if (value.getWord() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWord());
                }
                stmt.bindLong(4, value.getState());
                if (value.getLatestDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLatestDate());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUid());
                }
                if (value.getSymbolUS() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSymbolUS());
                }
                if (value.getSymbolUK() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSymbolUK());
                }
                if (value.getParaphrase() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getParaphrase());
                }
                if (value.getAudioUrlUK() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAudioUrlUK());
                }
                if (value.getAudioUrlUS() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAudioUrlUS());
                }
                // syncState and wrongCount are written exactly as the entity holds them. No
                // incrementing happens here, so any counting is done before update is called.
                stmt.bindLong(12, value.getSyncState());
                stmt.bindLong(13, value.getWrongCount());
                // From here the WHERE values are bound. A null bookName, uid or word matches no
                // row, so the update changes nothing and reports no error.
                if (value.getBookName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getBookName());
                }
                stmt.bindLong(15, value.getBookID());
                if (value.getUid() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getUid());
                }
                if (value.getWord() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getWord());
                }
            }
        };
        // Resets state and syncState for the given user's rows of the book. The other columns,
        // including wrongCount, keep their values.
        this.__preparedStmtOfClearWordState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders take bookID, bookName and uid at 1, 2 and 3, matching the binding
                // in clearWordState. Because syncState becomes 0, the reset rows drop out of
                // querySyncNot0 until something sets syncState again.
                String _query = "update word_practice_detail set state = 0,syncState = 0  where bookID=? and bookName=? and uid=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every user's rows for every book are removed.
                String _query = "delete from word_practice_detail";
                return _query;
            }
        };
    }

    /**
     * Inserts one entity inside its own transaction. A conflicting row is dropped silently and no
     * row id is returned, so the caller cannot tell from this call whether the insert happened.
     * queryWord afterwards shows which values are stored.
     */
    @Override
    public void insertIgnore(WordPracticeDetailEntity entity) {
        // Room throws here when the calling thread is tied to a coroutine-based transaction that
        // this blocking call could not join. The same check opens every method below.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWordPracticeDetailEntity_1.insert(entity);
            // Marking the transaction successful before endTransaction is what commits it. If
            // insert throws, this line is skipped and endTransaction rolls the work back.
            __db.setTransactionSuccessful();
        } finally {
            // This runs in finally so the transaction is always closed, even when the insert
            // throws.
            __db.endTransaction();
        }
    }

    /**
     * Deletes every listed entity inside one transaction, so either all matching rows go or, on an
     * exception, none do. An entity with no matching row is skipped without error, and an empty
     * list commits an empty transaction.
     */
    @Override
    public void deleteAll(List<WordPracticeDetailEntity> entityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the one DELETE once per entity and sums the affected
            // row counts. This method discards that sum.
            __deletionAdapterOfWordPracticeDetailEntity.handleMultiple(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one row inside a transaction. Matching zero rows is not an error, so an entity that
     * was never inserted is ignored rather than added.
     */
    @Override
    public void update(WordPracticeDetailEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of changed rows, which is dropped here. A caller that
            // needs to know whether the row existed can check with queryWord first.
            __updateAdapterOfWordPracticeDetailEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each listed entity in one transaction. If any update aborts on a constraint, the
     * exception skips setTransactionSuccessful, and the updates already applied from the list are
     * rolled back too. For example, with three entities where the second clashes, the first is
     * undone as well and the third never runs.
     */
    @Override
    public void updateAll(List<WordPracticeDetailEntity> entityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfWordPracticeDetailEntity.handleMultiple(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Binds the arguments before opening the transaction. The bound values stay on the acquired
     * statement until it is released.
     */
    @Override
    public void clearWordState(int bookID, String bookName, String uid) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and release in the finally block
        // returns it. Without the release, later calls could not reuse it and would compile fresh
        // statements.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearWordState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookID);
        _argIndex = 2;
        // A null bookName or uid binds NULL, which equals nothing in SQL, so the call then resets
        // no rows.
        if (bookName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete runs the UPDATE. The count of affected rows is not passed back
            // to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, inside finally, so it is handed back
            // even when the update throws.
            __preparedStmtOfClearWordState.release(_stmt);
        }
    }

    /**
     * Empties the whole table for every user and book in one transaction. This includes rows whose
     * syncState is not 0, so changes that querySyncNot0 would have reported are gone afterwards.
     */
    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    /**
     * Returns the given user's rows of the book, in no guaranteed order. A null bookName or uid
     * returns an empty list.
     */
    @Override
    public List<WordPracticeDetailEntity> queryByBook(int bookID, String bookName, String uid) {
        // Each call builds its own query. Unlike the writes, there is no shared statement and no
        // transaction around the read.
        final String _sql = "select * from word_practice_detail where bookID=? and bookName=? and uid=?";
        // acquire takes a pooled query object sized for three arguments. release in the finally
        // block returns it to the pool, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        // DBUtil.query opens the cursor on the calling thread without copying its rows into memory
        // and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // here rather than partway through the rows, so renaming a table column means updating
            // these strings.
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSymbolUS = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUS");
            final int _cursorIndexOfSymbolUK = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUK");
            final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
            final int _cursorIndexOfAudioUrlUK = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUK");
            final int _cursorIndexOfAudioUrlUS = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUS");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongCount");
            // The list is sized to the cursor's row count. When nothing matches, an empty list is
            // returned, never null.
            final List<WordPracticeDetailEntity> _result = new ArrayList<WordPracticeDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WordPracticeDetailEntity _item;
                // Each row gets a new entity filled through setters, so the entity is built with
                // its no-argument constructor.
                _item = new WordPracticeDetailEntity();
                final String _tmpBookName;
                // Text columns check isNull first, so a NULL in the table becomes null on the
                // entity.
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final int _tmpBookID;
                // Int columns are read with getInt and no null check, because the setters take a
                // primitive int.
                _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
                _item.setBookID(_tmpBookID);
                final String _tmpWord;
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _tmpWord = null;
                } else {
                    _tmpWord = _cursor.getString(_cursorIndexOfWord);
                }
                _item.setWord(_tmpWord);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final String _tmpLatestDate;
                if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmpLatestDate = null;
                } else {
                    _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
                }
                _item.setLatestDate(_tmpLatestDate);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _item.setUid(_tmpUid);
                final String _tmpSymbolUS;
                if (_cursor.isNull(_cursorIndexOfSymbolUS)) {
                    _tmpSymbolUS = null;
                } else {
                    _tmpSymbolUS = _cursor.getString(_cursorIndexOfSymbolUS);
                }
                _item.setSymbolUS(_tmpSymbolUS);
                final String _tmpSymbolUK;
                if (_cursor.isNull(_cursorIndexOfSymbolUK)) {
                    _tmpSymbolUK = null;
                } else {
                    _tmpSymbolUK = _cursor.getString(_cursorIndexOfSymbolUK);
                }
                _item.setSymbolUK(_tmpSymbolUK);
                final String _tmpParaphrase;
                if (_cursor.isNull(_cursorIndexOfParaphrase)) {
                    _tmpParaphrase = null;
                } else {
                    _tmpParaphrase = _cursor.getString(_cursorIndexOfParaphrase);
                }
                _item.setParaphrase(_tmpParaphrase);
                final String _tmpAudioUrlUK;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUK)) {
                    _tmpAudioUrlUK = null;
                } else {
                    _tmpAudioUrlUK = _cursor.getString(_cursorIndexOfAudioUrlUK);
                }
                _item.setAudioUrlUK(_tmpAudioUrlUK);
                final String _tmpAudioUrlUS;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUS)) {
                    _tmpAudioUrlUS = null;
                } else {
                    _tmpAudioUrlUS = _cursor.getString(_cursorIndexOfAudioUrlUS);
                }
                _item.setAudioUrlUS(_tmpAudioUrlUS);
                final int _tmpSyncState;
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.setSyncState(_tmpSyncState);
                final int _tmpWrongCount;
                _tmpWrongCount = _cursor.getInt(_cursorIndexOfWrongCount);
                _item.setWrongCount(_tmpWrongCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released. Both happen in finally, so
            // they run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like queryByBook with an extra state filter bound at the fourth placeholder. For
     * example, a book with 30 rows of which 12 have state 1 returns those 12 entities for state 1.
     * A null bookName or uid returns an empty list.
     */
    @Override
    public List<WordPracticeDetailEntity> queryByBookAndState(int bookID, String bookName, String uid, int state) {
        final String _sql = "select * from word_practice_detail where bookID=? and bookName=? and uid=? and state=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 4;
        // state is bound as a long and compared with the stored integer exactly. No range check is
        // made, so an unused state value simply returns an empty list.
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSymbolUS = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUS");
            final int _cursorIndexOfSymbolUK = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUK");
            final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
            final int _cursorIndexOfAudioUrlUK = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUK");
            final int _cursorIndexOfAudioUrlUS = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUS");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongCount");
            final List<WordPracticeDetailEntity> _result = new ArrayList<WordPracticeDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WordPracticeDetailEntity _item;
                _item = new WordPracticeDetailEntity();
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final int _tmpBookID;
                _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
                _item.setBookID(_tmpBookID);
                final String _tmpWord;
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _tmpWord = null;
                } else {
                    _tmpWord = _cursor.getString(_cursorIndexOfWord);
                }
                _item.setWord(_tmpWord);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                // state is copied back unchanged, so every returned entity holds the state that
                // was asked for.
                _item.setState(_tmpState);
                final String _tmpLatestDate;
                if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmpLatestDate = null;
                } else {
                    _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
                }
                _item.setLatestDate(_tmpLatestDate);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _item.setUid(_tmpUid);
                final String _tmpSymbolUS;
                if (_cursor.isNull(_cursorIndexOfSymbolUS)) {
                    _tmpSymbolUS = null;
                } else {
                    _tmpSymbolUS = _cursor.getString(_cursorIndexOfSymbolUS);
                }
                _item.setSymbolUS(_tmpSymbolUS);
                final String _tmpSymbolUK;
                if (_cursor.isNull(_cursorIndexOfSymbolUK)) {
                    _tmpSymbolUK = null;
                } else {
                    _tmpSymbolUK = _cursor.getString(_cursorIndexOfSymbolUK);
                }
                _item.setSymbolUK(_tmpSymbolUK);
                final String _tmpParaphrase;
                if (_cursor.isNull(_cursorIndexOfParaphrase)) {
                    _tmpParaphrase = null;
                } else {
                    _tmpParaphrase = _cursor.getString(_cursorIndexOfParaphrase);
                }
                _item.setParaphrase(_tmpParaphrase);
                final String _tmpAudioUrlUK;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUK)) {
                    _tmpAudioUrlUK = null;
                } else {
                    _tmpAudioUrlUK = _cursor.getString(_cursorIndexOfAudioUrlUK);
                }
                _item.setAudioUrlUK(_tmpAudioUrlUK);
                final String _tmpAudioUrlUS;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUS)) {
                    _tmpAudioUrlUS = null;
                } else {
                    _tmpAudioUrlUS = _cursor.getString(_cursorIndexOfAudioUrlUS);
                }
                _item.setAudioUrlUS(_tmpAudioUrlUS);
                final int _tmpSyncState;
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.setSyncState(_tmpSyncState);
                final int _tmpWrongCount;
                _tmpWrongCount = _cursor.getInt(_cursorIndexOfWrongCount);
                _item.setWrongCount(_tmpWrongCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows of every user and book whose syncState is anything other than 0. With no filter
     * arguments, the query object is acquired with zero bind slots. clearWordState takes rows out
     * of this result by setting syncState to 0, and clearTable takes them all out by deleting
     * them.
     */
    @Override
    public List<WordPracticeDetailEntity> querySyncNot0() {
        // A NULL syncState would not match != 0. The insert and update adapters in this class
        // always bind syncState as a number.
        final String _sql = "select * from word_practice_detail where  syncState!=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSymbolUS = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUS");
            final int _cursorIndexOfSymbolUK = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUK");
            final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
            final int _cursorIndexOfAudioUrlUK = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUK");
            final int _cursorIndexOfAudioUrlUS = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUS");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongCount");
            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY.
            final List<WordPracticeDetailEntity> _result = new ArrayList<WordPracticeDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WordPracticeDetailEntity _item;
                _item = new WordPracticeDetailEntity();
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final int _tmpBookID;
                _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
                _item.setBookID(_tmpBookID);
                final String _tmpWord;
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _tmpWord = null;
                } else {
                    _tmpWord = _cursor.getString(_cursorIndexOfWord);
                }
                _item.setWord(_tmpWord);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final String _tmpLatestDate;
                if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmpLatestDate = null;
                } else {
                    _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
                }
                _item.setLatestDate(_tmpLatestDate);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _item.setUid(_tmpUid);
                final String _tmpSymbolUS;
                if (_cursor.isNull(_cursorIndexOfSymbolUS)) {
                    _tmpSymbolUS = null;
                } else {
                    _tmpSymbolUS = _cursor.getString(_cursorIndexOfSymbolUS);
                }
                _item.setSymbolUS(_tmpSymbolUS);
                final String _tmpSymbolUK;
                if (_cursor.isNull(_cursorIndexOfSymbolUK)) {
                    _tmpSymbolUK = null;
                } else {
                    _tmpSymbolUK = _cursor.getString(_cursorIndexOfSymbolUK);
                }
                _item.setSymbolUK(_tmpSymbolUK);
                final String _tmpParaphrase;
                if (_cursor.isNull(_cursorIndexOfParaphrase)) {
                    _tmpParaphrase = null;
                } else {
                    _tmpParaphrase = _cursor.getString(_cursorIndexOfParaphrase);
                }
                _item.setParaphrase(_tmpParaphrase);
                final String _tmpAudioUrlUK;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUK)) {
                    _tmpAudioUrlUK = null;
                } else {
                    _tmpAudioUrlUK = _cursor.getString(_cursorIndexOfAudioUrlUK);
                }
                _item.setAudioUrlUK(_tmpAudioUrlUK);
                final String _tmpAudioUrlUS;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUS)) {
                    _tmpAudioUrlUS = null;
                } else {
                    _tmpAudioUrlUS = _cursor.getString(_cursorIndexOfAudioUrlUS);
                }
                _item.setAudioUrlUS(_tmpAudioUrlUS);
                final int _tmpSyncState;
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.setSyncState(_tmpSyncState);
                final int _tmpWrongCount;
                _tmpWrongCount = _cursor.getInt(_cursorIndexOfWrongCount);
                _item.setWrongCount(_tmpWrongCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts one user's rows for this book and state. A null bookName or uid gives 0.
     */
    @Override
    public int queryCountByState(int bookID, String bookName, String uid, int state) {
        // Uses count(*) over the same filter as queryByBookAndState, so for the same arguments it
        // equals the size of that list.
        final String _sql = "select count(*) from word_practice_detail where bookID=? and bookName=? and uid=? and state=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY always yields one row, so the 0 fallback only applies
            // to a cursor with no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts one user's rows for the book across all states, the same rows queryByBook returns. A
     * null bookName or uid gives 0. For example, 12 rows in state 1 and 18 in state 0 give 30, the
     * sum of queryCountByState for both states.
     */
    @Override
    public int queryCountByBook(int bookID, String bookName, String uid) {
        final String _sql = "select count(*) from word_practice_detail where bookID=? and bookName=? and uid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column in the result and holds the count.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a single word for one user and book. It returns null when no row matches or when
     * any text argument is null, because NULL never equals a stored value.
     */
    @Override
    public WordPracticeDetailEntity queryWord(int bookID, String bookName, String uid, String word) {
        final String _sql = "select * from word_practice_detail where bookID=? and bookName=? and uid=? and word=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 4;
        if (word == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, word);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSymbolUS = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUS");
            final int _cursorIndexOfSymbolUK = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUK");
            final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
            final int _cursorIndexOfAudioUrlUK = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUK");
            final int _cursorIndexOfAudioUrlUS = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUS");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongCount");
            final WordPracticeDetailEntity _result;
            // Only the first row is read. If several rows matched, which one comes first is not
            // fixed, since the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new WordPracticeDetailEntity();
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _result.setBookName(_tmpBookName);
                final int _tmpBookID;
                _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
                _result.setBookID(_tmpBookID);
                final String _tmpWord;
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _tmpWord = null;
                } else {
                    _tmpWord = _cursor.getString(_cursorIndexOfWord);
                }
                _result.setWord(_tmpWord);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final String _tmpLatestDate;
                if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmpLatestDate = null;
                } else {
                    _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
                }
                _result.setLatestDate(_tmpLatestDate);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _result.setUid(_tmpUid);
                final String _tmpSymbolUS;
                if (_cursor.isNull(_cursorIndexOfSymbolUS)) {
                    _tmpSymbolUS = null;
                } else {
                    _tmpSymbolUS = _cursor.getString(_cursorIndexOfSymbolUS);
                }
                _result.setSymbolUS(_tmpSymbolUS);
                final String _tmpSymbolUK;
                if (_cursor.isNull(_cursorIndexOfSymbolUK)) {
                    _tmpSymbolUK = null;
                } else {
                    _tmpSymbolUK = _cursor.getString(_cursorIndexOfSymbolUK);
                }
                _result.setSymbolUK(_tmpSymbolUK);
                final String _tmpParaphrase;
                if (_cursor.isNull(_cursorIndexOfParaphrase)) {
                    _tmpParaphrase = null;
                } else {
                    _tmpParaphrase = _cursor.getString(_cursorIndexOfParaphrase);
                }
                _result.setParaphrase(_tmpParaphrase);
                final String _tmpAudioUrlUK;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUK)) {
                    _tmpAudioUrlUK = null;
                } else {
                    _tmpAudioUrlUK = _cursor.getString(_cursorIndexOfAudioUrlUK);
                }
                _result.setAudioUrlUK(_tmpAudioUrlUK);
                final String _tmpAudioUrlUS;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUS)) {
                    _tmpAudioUrlUS = null;
                } else {
                    _tmpAudioUrlUS = _cursor.getString(_cursorIndexOfAudioUrlUS);
                }
                _result.setAudioUrlUS(_tmpAudioUrlUS);
                final int _tmpSyncState;
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                _result.setSyncState(_tmpSyncState);
                final int _tmpWrongCount;
                _tmpWrongCount = _cursor.getInt(_cursorIndexOfWrongCount);
                _result.setWrongCount(_tmpWrongCount);
            } else {
                // When no row is found the result is null, so callers must check for null before
                // using the entity.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Picks up to limit rows in the given state, at random, for one user and book. For example, 50
     * matching rows with limit 10 give 10 rows chosen afresh on each call. Four matching rows with
     * limit 10 give all 4 in a random order, and limit 0 gives an empty list.
     */
    @Override
    public List<WordPracticeDetailEntity> queryRandomByCount(int bookID, String bookName, String uid,
            int state, int limit) {
        // order by random() gives every matching row a random key and sorts on it, so the work
        // grows with the number of matching rows, not with limit. In SQLite a negative LIMIT means
        // no limit, so limit -1 returns every matching row shuffled.
        final String _sql = "select * from word_practice_detail where bookID=? and bookName=? and uid=? and state=? order by random() limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        if (bookName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookName);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, state);
        _argIndex = 5;
        // limit is bound as the fifth value, after state, matching the LIMIT placeholder at the
        // end of the SQL.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSymbolUS = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUS");
            final int _cursorIndexOfSymbolUK = CursorUtil.getColumnIndexOrThrow(_cursor, "symbolUK");
            final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
            final int _cursorIndexOfAudioUrlUK = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUK");
            final int _cursorIndexOfAudioUrlUS = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrlUS");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongCount");
            // The list is sized from the limited cursor, so with a non-negative limit it never
            // holds more than limit entries.
            final List<WordPracticeDetailEntity> _result = new ArrayList<WordPracticeDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WordPracticeDetailEntity _item;
                _item = new WordPracticeDetailEntity();
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final int _tmpBookID;
                _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
                _item.setBookID(_tmpBookID);
                final String _tmpWord;
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _tmpWord = null;
                } else {
                    _tmpWord = _cursor.getString(_cursorIndexOfWord);
                }
                _item.setWord(_tmpWord);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final String _tmpLatestDate;
                if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmpLatestDate = null;
                } else {
                    _tmpLatestDate = _cursor.getString(_cursorIndexOfLatestDate);
                }
                _item.setLatestDate(_tmpLatestDate);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                _item.setUid(_tmpUid);
                final String _tmpSymbolUS;
                if (_cursor.isNull(_cursorIndexOfSymbolUS)) {
                    _tmpSymbolUS = null;
                } else {
                    _tmpSymbolUS = _cursor.getString(_cursorIndexOfSymbolUS);
                }
                _item.setSymbolUS(_tmpSymbolUS);
                final String _tmpSymbolUK;
                if (_cursor.isNull(_cursorIndexOfSymbolUK)) {
                    _tmpSymbolUK = null;
                } else {
                    _tmpSymbolUK = _cursor.getString(_cursorIndexOfSymbolUK);
                }
                _item.setSymbolUK(_tmpSymbolUK);
                final String _tmpParaphrase;
                if (_cursor.isNull(_cursorIndexOfParaphrase)) {
                    _tmpParaphrase = null;
                } else {
                    _tmpParaphrase = _cursor.getString(_cursorIndexOfParaphrase);
                }
                _item.setParaphrase(_tmpParaphrase);
                final String _tmpAudioUrlUK;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUK)) {
                    _tmpAudioUrlUK = null;
                } else {
                    _tmpAudioUrlUK = _cursor.getString(_cursorIndexOfAudioUrlUK);
                }
                _item.setAudioUrlUK(_tmpAudioUrlUK);
                final String _tmpAudioUrlUS;
                if (_cursor.isNull(_cursorIndexOfAudioUrlUS)) {
                    _tmpAudioUrlUS = null;
                } else {
                    _tmpAudioUrlUS = _cursor.getString(_cursorIndexOfAudioUrlUS);
                }
                _item.setAudioUrlUS(_tmpAudioUrlUS);
                final int _tmpSyncState;
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.setSyncState(_tmpSyncState);
                final int _tmpWrongCount;
                _tmpWrongCount = _cursor.getInt(_cursorIndexOfWrongCount);
                _item.setWrongCount(_tmpWrongCount);
                _result.add(_item);
            }
            // The returned list is a new ArrayList on each call, so the caller may change it
            // freely.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no type converters for this DAO, since every column maps directly to a Java String
     * or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
