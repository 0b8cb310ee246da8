package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.NewLockWordBean;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class DBManage {
    private DBManageHelper dbManageHelper;

    /**
     * Returns the word itself when a row exists, so the result only signals presence; null means
     * absent or a failed query.
     */
    public String getLockWordCard(String word){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_word_card", new String[]{"word"}, "word = ?",
                    new String[]{word}, null, null, null);
            // Only the first matching row is used; duplicate keys beyond it are ignored.
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    /**
     * Returns the stored card JSON for this ad id, or null when no row exists or the query throws.
     */
    public String getLockAppCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_add_app", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getLockAdCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_add_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getNewLockAdCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("new_lock_ad_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getLockStrongCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("strong_add_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Looks up the stored JSON by card id; null when absent or on error.
     */
    public String getNewLockWordCard(int cardId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "new_lock_word_card",
                    new String[]{"json_string"},
                    "card_id = ?",
                    new String[]{""+cardId},
                    null,
                    null,
                    null
            );
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    public String getNewLockOperationCard(int cardId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "new_lock_operation_card",
                    new String[]{"json_string"},
                    "card_id = ?",
                    new String[]{""+cardId},
                    null,
                    null,
                    null
            );
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    public int getLockNormalCardNoLook(){
        Cursor cursor = null;
        try{
            // Returns the number of rows with is_look 0; an empty table or a query failure both
            // give 0.
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_normal_card", new String[]{"card_json"}, "is_look = ?",
                    new String[]{"0"}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public int getNewLockWordCardNoLook(){
        Cursor cursor = null;
        try {
            // Counts unseen cards only at the level stored under "lockuselevel", defaulting to 0.
            cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card where is_look = 0 and level = ?",
                    new String[]{"" + Utils.getInteger(KApp.getApplication(),"lockuselevel",0)});
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public int getLockWordCardNoLook(int bookId){
        Cursor cursor = null;
        try{
            // Counts unseen words for one book; 0 also covers a failed query.
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_word_card", new String[]{"word"}, "is_look = ? and book_id = ?",
                    new String[]{"0","" + bookId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public ArrayList<CardBean> getLockNormalCardListHasLook(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // Columns are read by position from "select *", so cursor indices 1 to 3 depend on the
        // table's column order; reordering the schema shifts the id, json and image fields. Rows
        // come back in random order, so repeated calls give different subsets.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_normal_card where is_look = ? ORDER BY RANDOM() ", new String[]{"1"});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 1;
            cardBean.id = cursor.getInt(1);
            cardBean.json = cursor.getString(2);
            cardBean.imageUrl = cursor.getString(3);
            // A card is usable only when its image is already cached as a non-empty file named by
            // the MD5 of its URL under the "normal" lock directory; rows without that file are
            // passed over.
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(cardBean.imageUrl));
            if(file.exists() && file.isFile() && file.length() > 0){
                cardBean.imgaPath = file.getAbsolutePath();
                // The size check runs only after a row with a cached image is found, so the loop
                // stops at the first such row once count cards are held. With count 0 the result
                // is always empty.
                if(list.size() >= count){
                    break;
                }
                try {
                    // Only cards whose JSON has cardStyle 0 are kept; a missing cardStyle reads as
                    // -1 and the card is skipped, as is any row whose JSON fails to parse.
                    JSONObject jsonObject = new JSONObject(cardBean.json);
                    int style = jsonObject.optInt("cardStyle", -1);
                    if (style == 0)
                        list.add(cardBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getLockWordCardListHasLookHasPic(){
        ArrayList<CardBean> list = new ArrayList<>();
        // Filters on the current application book id, so the same word seen under another book is
        // not returned. The result is capped at 10 cards regardless of how many rows match.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_word_card where is_look = ? and has_pic = ? and book_id = ?  ORDER BY RANDOM()", new String[]{"1","1" , "" +  KApp.getApplication().bookId});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 0;
            // Column 2 is taken as the image path or URL whose MD5 names the cached file; columns
            // 1, 6 and 7 are read as word, mean and symbol by position.
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(cursor.getString(2)));
            if(file.exists() && file.isFile() && file.length() > 0){
                String word = cursor.getString(1);
                NewwordBean newwordBean = new NewwordBean();
                newwordBean.setWord(word);
                newwordBean.setMean(cursor.getString(6));
                newwordBean.setSymbol(cursor.getString(7));
                newwordBean.imgaPath = file.getAbsolutePath();
                cardBean.newwordBean = newwordBean;
                if(list.size() >= 10){
                    break;
                }
                list.add(cardBean);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getNewLockWordCardListHasLookHasPic(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // The level comes from the stored "lockuselevel" setting, defaulting to 0, so results
        // change when that setting changes.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card  where is_look = 1 and level = ? ORDER BY RANDOM() ", new String[]{"" + Utils.getInteger(KApp.getApplication(),"lockuselevel",0)});
        // The count check sits in the loop condition, so at most count cards are returned; with
        // count 0 or less no row is read.
        while (cursor != null && cursor.moveToNext() && list.size() < count){
            NewLockWordBean newLockWordBean = new NewLockWordBean();
            newLockWordBean.type = 6;
            // Positional reads assume new_lock_word_card columns in the order level, card id,
            // image URL, JSON.
            newLockWordBean.level = cursor.getInt(1);
            newLockWordBean.id = cursor.getInt(2);
            newLockWordBean.imageUrl = cursor.getString(3);
            newLockWordBean.json = cursor.getString(4);
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(newLockWordBean.imageUrl));
            if(file.exists() && file.isFile() && file.length() > 0){
                newLockWordBean.imgaPath = file.getAbsolutePath();
                list.add(newLockWordBean);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getLockWordCardListHasLookNoPic(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // Unlike the picture variant, no cached file is required, so every matching row up to
        // count becomes a card.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_word_card where is_look = ? and has_pic = ? and book_id = ? ORDER BY RANDOM() ", new String[]{"1","0" , "" + KApp.getApplication().bookId});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 0;
            String word = cursor.getString(1);
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setWord(word);
            newwordBean.setMean(cursor.getString(6));
            newwordBean.setSymbol(cursor.getString(7));
            cardBean.newwordBean = newwordBean;
            // Checked before adding, so the list holds exactly min(count, matching rows); count 0
            // yields an empty list.
            if(list.size() >= count){
                break;
            }
            list.add(cardBean);

        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public void updateLockNormalCard(int id, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("is_look", isLook);
        // Updates every row with this id; no row is inserted when none matches, so the row must
        // already exist.
        dbManageHelper.getSQLiteDatabase().update("lock_normal_card", cv, "id = ?", new String[]{""+id});
    }

    public void updateNewLockWordCardHasLook(int cardId, int isLook) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_look", isLook);
        // Marks seen state for all rows sharing this card id, across levels.
        dbManageHelper.getSQLiteDatabase().update("new_lock_word_card", contentValues, "card_id = ?", new String[]{""+cardId});
    }

    public void updateNewLockOperationCardHasLook(int cardId, int isLook) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_look", isLook);
        dbManageHelper.getSQLiteDatabase().update("new_lock_operation_card", contentValues, "card_id = ?", new String[]{""+cardId});
    }

    public void updateLockWordCard(String word, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("is_look", isLook);
        // Matches on word alone, so the same word under several book ids is updated in all of
        // them.
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    public void updateLockNormalCard(int id, String json, String imageUrl, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("card_json", json);
        cv.put("card_image", imageUrl);
        cv.put("is_look", isLook);
        dbManageHelper.getSQLiteDatabase().update("lock_normal_card", cv, "id = ?", new String[]{""+id});

    }

    public void updateLockWordCard(String word, String pagePath, int isLook, int hasPic,String mean,String symbol,int book_id){
        ContentValues cv = new ContentValues();
        cv.put("word_image", pagePath);
        cv.put("is_look", isLook);
        cv.put("has_pic", hasPic);
        cv.put("mean", mean);
        cv.put("symbol", symbol);
        cv.put("book_id", book_id);
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    /**
     * Same as the overload above but leaves is_look untouched, so a refreshed word keeps its seen
     * state.
     */
    public void updateLockWordCard(String word, String pagePath, int hasPic,String mean,String symbol,int book_id){
        ContentValues cv = new ContentValues();
        cv.put("word_image", pagePath);
        cv.put("has_pic", hasPic);
        cv.put("mean", mean);
        cv.put("symbol", symbol);
        cv.put("book_id", book_id);
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    /**
     * Update only; if no row with this add id exists nothing is written.
     */
    public void updateLockAppCard(int postion, String json, String image, long beginTime, long endTime, int addId, int appType,int version){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("app_type",appType);
        cv.put("version", version);
        dbManageHelper.getSQLiteDatabase().update("lock_add_app", cv, "add_id = ?", new String[]{""+addId});
    }

    public void updateLockAdCard(int postion, String json, String image, long beginTime, long endTime, int addId, long lookTime,
                                 int version,int current_position,long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("look_time", lookTime);
        cv.put("version", version);
        cv.put("current_position",current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{""+addId});
    }


    public void updateNewLockAdCard(int postion, String json, String image, long beginTime, long endTime, int addId, long lookTime,
                                    int version,int current_position,long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("look_time", lookTime);
        cv.put("version", version);
        cv.put("current_position",current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{""+addId});
    }


    /**
     * Touches only the viewing state fields and leaves the card content and schedule as they are.
     */
    public void updateLockAdCard(int addId, long lookTime, int current_position, long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("look_time", lookTime);
        cv.put("current_position", current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{""+addId});
    }


}
