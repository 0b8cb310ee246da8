/*
 * Runs SQL statements against an existing app database that a cached config file names.
 * processFile ignores the operation type and passes the content to parseContent. parseContent
 * splits the text on "#", takes the @DB_NAME: segment as the database name and collects every
 * @DB_SQL: segment in order. Statements run only when both a name and a statement were found, the
 * name does not start with dynamic_config_db, and the database file already exists.
 */
package com.velberia.dynamicconfiger.operation.cache;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.velberia.dynamicconfiger.config.ConfigContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DataBaseCacheModule extends CacheModule {

    public final static String SEPARATOR = "#";
    public final static String DB_NAME = "@DB_NAME:";
    public final static String DB_SQL = "@DB_SQL:";

    public DataBaseCacheModule(ConfigContext context) {
        super(context);
    }

    @Override
    protected void processFile(int operateType,String object) throws Exception {
        parseContent(object);
    }

    private SQLiteDatabase openDatabase(File file) {
        // The File-based openDatabase overload exists only from API 27; older versions open by
        // absolute path.
        if(Build.VERSION.SDK_INT >= 27){
            return SQLiteDatabase.openDatabase(file,null);
        }else{
            return SQLiteDatabase.openDatabase(file.getAbsolutePath(),null,0);
        }
    }
    /**
     * databasefile :#@DB_NAME:dynamic_config_db#@DB_SQL:CREATE
     *                                                    TABLE
     *                                                        ...语句主体#@DB_SQL:CREATE
     *                                                                             TABLE
     *                                                                                ...语句主体
     * 注意不要传入动态配置的数据库创建语句，以dynamic_config_db开头的数据库会被跳过
     * @param object
     */
    private void parseContent(String object) {
        if(TextUtils.isEmpty(object)) return;
        if(!object.contains(SEPARATOR)) return;
        // Example: "#@DB_NAME:a#@DB_SQL:X" splits into "", "@DB_NAME:a" and "@DB_SQL:X", so a
        // statement's own text cannot contain "#".
        String[] split =object.split(SEPARATOR);
        String db_name = "";
        List<String> sqls = new ArrayList<>();
        for (String s:split){
            if(TextUtils.isEmpty(s)) continue;
            if(s.startsWith(DB_NAME)){
                // If several name segments appear, the last one wins.
                db_name = parseDbName(s);
            }else if(s.startsWith(DB_SQL)){
                sqls.add(parseSql(s));
            }
        }
        if(!(TextUtils.isEmpty(db_name) || sqls.isEmpty())){
            if(db_name.startsWith("dynamic_config_db")) return;
            File file = context.getDatabasePath(db_name);
            // A missing database is skipped rather than created.
            if(file == null || !file.exists()) return;
            SQLiteDatabase db = openDatabase(file);
            if(db == null) return;
            for (String sql : sqls) {
                // Statements run one by one in file order; an SQL error propagates out through
                // processFile.
                if (!TextUtils.isEmpty(sql)) db.execSQL(sql);
            }
        }
    }

    private String parseDbName(String s){
        String target = DB_NAME;
        // Keeps everything after the first marker, e.g. "@DB_NAME:a" gives "a".
        return s.substring(s.indexOf(target) + target.length());
    }

    private String parseSql(String s){
        String target = DB_SQL;
        return s.substring(s.indexOf(target)+target.length());
    }
    
}
