/*
 * Reads word lists from the supplementary Oxford offline SQLite file at
 * OxfordOfflineButNotAllOffline.OXFORDDB_PATCH_PATH: inflected forms, idioms, verb phrases and
 * single-column information tables. The private constructor leaves getInstance as the only way in;
 * it creates the shared instance lazily and opens the file. Every reader calls open again before
 * querying. Readers turn cursor rows into WordListDataBean objects or, for verb phrases, a map
 * from head verb to its phrases. quit closes the helper and clears the instance, so the next
 * getInstance starts over.
 */
package com.velberia.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velberia.Application.KApp;
import com.velberia.bean.WordListDataBean;
import com.velberia.bean.dict.OxfordOfflineButNotAllOffline;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 访问牛津词典补充离线数据库中的词条数据
 */
public class OxfordOfflinePatchDBManager {

    private static final String TAG = "OxfordOfflinePatchDBManager";

    /**
     * Path of an existing file; when it is missing, open leaves db unset rather than letting the
     * helper create an empty file.
     */
    private static final String DB_NAME = OxfordOfflineButNotAllOffline.OXFORDDB_PATCH_PATH;

    private static final int DB_VERSION = 1;

    private static OxfordOfflinePatchDBManager dbManager = null;

    private SQLiteDatabase db = null;

    private DataBaseHelper dbHelper = null;

    private OxfordOfflinePatchDBManager() {
    }

    /**
     *
     * 返回实例对象
     */
    public static synchronized OxfordOfflinePatchDBManager getInstance() {
        if (dbManager == null) {
            dbManager = new OxfordOfflinePatchDBManager();
        }

        // Called on every getInstance, so a closed connection is reopened; a missing file leaves
        // the connection unopened.
        dbManager.open();

        return dbManager;
    }

    /**
     * 打开数据库，默认为读写数据库
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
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
            // Clearing the singleton makes the next getInstance build a new manager and helper.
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

    /**
     * 获取变体表中的所有词条
     *
     * @return List<WordListDataBean>
     */
    public List<WordListDataBean> getDeformation() {
        open();
        // Column 0 (id) fills sourceWord and column 1 (word_name) fills word, with rows sorted by
        // word_name.
        Cursor cursor = db.rawQuery("select id, word_name from deformation order by word_name", null);
        List<WordListDataBean> deformationList = new ArrayList<WordListDataBean>();
        while (cursor.moveToNext()) {
            WordListDataBean word = new WordListDataBean();
            word.sourceWord = cursor.getString(0);
            word.word = cursor.getString(1);
            deformationList.add(word);
        }
        cursor.close();
        return deformationList;
    }

    /**
     * 获取成语表中的所有词条
     *
     * @return List<WordListDataBean>
     */
    public List<WordListDataBean> getIdiom() {
        open();
        // The columns map the other way round from getDeformation: idiom becomes word and
        // word_name becomes sourceWord, with rows sorted by idiom.
        Cursor cursor = db.rawQuery("select idiom, word_name from idiom order by idiom", null);
        List<WordListDataBean> idiomList = new ArrayList<WordListDataBean>();
        while (cursor.moveToNext()) {
            WordListDataBean word = new WordListDataBean();
            word.sourceWord = cursor.getString(1);
            word.word = cursor.getString(0);
            idiomList.add(word);
        }
        cursor.close();
        return idiomList;
    }

    /**
     * 获取所有动词词组。每个动词是一个Key，该Key下对应一个动词短语list，
     * 如 key = "take"，list = "take after", "take at"...
     *
     * @return Map<String,List<String>>
     */
    public Map<String, List<String>> getVerbPhrase() {
        open();
        // Works in two passes, first the distinct heads and then one query per head, so n heads
        // cost n + 1 queries.
        Cursor cursor = db.rawQuery("SELECT DISTINCT word_name FROM verb_phrase ORDER BY word_name", null);
        // 获取所有动词头
        List<String> word_name = new ArrayList<String>();
        while (cursor.moveToNext()) {
            word_name.add(cursor.getString(0));
        }
        cursor.close();
        // 遍历所有动词头获取相关短语
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        for (String wordName : word_name) {
            List<String> list = new ArrayList<String>();
            // 根据动词头在动词短语数据表中获取相关动词短语
            Cursor cursor1 = db.rawQuery("SELECT phrase FROM verb_phrase WHERE word_name = ? ORDER BY phrase",
                    new String[]{wordName});
            while (cursor1.moveToNext()) {
                list.add(cursor1.getString(0));
            }
            cursor1.close();
            map.put(wordName, list);
        }
        return map;
    }

    /**
     * 根据动词短语获取所属动词，没有则返回空字符串
     *
     * @param verbPhraseWord 动词短语数据如 "take after"
     * @return String
     */
    public String getVerbPhrase(String verbPhraseWord) {
        open();
        String regex = "SELECT DISTINCT word_name FROM verb_phrase where phrase = ?";
        Cursor cursor = db.rawQuery(regex, new String[]{verbPhraseWord});
        // Returns an empty string rather than null on a miss; if the phrase belongs to several
        // heads, only the first returned row is used.
        String verb = "";
        if(cursor.moveToFirst()){
            verb = cursor.getString(0);
        }
        cursor.close();
        return verb;
    }

    /**
     * 获取所有动词词组并转化成 List 数据
     *
     * @return List<WordListDataBean>
     */
    public List<WordListDataBean> getVerbPhraseJustList() {
        open();
        Cursor cursor = db.rawQuery("SELECT DISTINCT word_name FROM verb_phrase ORDER BY word_name", null);
        // 获取所有动词头
        List<String> word_name = new ArrayList<String>();
        while (cursor.moveToNext()) {
            word_name.add(cursor.getString(0));
        }
        cursor.close();
        // 遍历所有动词头获取相关短语
        List<WordListDataBean> verbPhraseList = new ArrayList<WordListDataBean>();
        for (String wordName : word_name) {
            // 根据动词头在动词短语数据表中获取相关动词短语
            Cursor cursor1 = db.rawQuery("SELECT phrase FROM verb_phrase WHERE word_name = ? ORDER BY phrase",
                    new String[]{wordName});
            while (cursor1.moveToNext()) {
                WordListDataBean word = new WordListDataBean();
                word.sourceWord = wordName;
                word.word = cursor1.getString(0);
                verbPhraseList.add(word);
            }
            cursor1.close();
        }
        return verbPhraseList;
    }

    /**
     * 获取指定固定信息表中的所有词条
     *
     * @param tableName 相应的表名
     * @return List<WordListDataBean>
     */
    public List<WordListDataBean> getInformation(String tableName) {
        open();
        // Grouping by word_name drops duplicate names. tableName is placed into the SQL as the
        // table name, so it must name a table that has a word_name column. Only word is set;
        // sourceWord keeps the bean's default.
        Cursor cursor = db.query(tableName, new String[]{"word_name"}, null, null, "word_name", null, null);
        List<WordListDataBean> beanList = new ArrayList<WordListDataBean>();
        while (cursor.moveToNext()) {
            WordListDataBean word = new WordListDataBean();
            word.word = cursor.getString(0);
            beanList.add(word);
        }
        cursor.close();
        return beanList;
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
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        }
    }

}
