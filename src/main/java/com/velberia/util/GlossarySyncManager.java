/*
 * Synchronises the user's word books, their words, recite flags, Ebbinghaus review schedule and
 * last-viewed word between the local database and a sync server, one page at a time. startUpload
 * starts a thread that calls uploadRequest(1). createSyncPost builds a signed POST, and on page 1
 * it attaches the local changes as form fields, which the make* builders produce through the
 * shared mSyncUploadArray. Each response goes to mOnSyncDataDownloadComplete.onComplete. It
 * applies the server's deletes, renames, inserts, modifications, Ebbinghaus changes and last-word
 * info inside a database transaction that opens on page 1 and commits on the last page. It then
 * returns the next page number, and uploadRequest recurses on that page.
 */
package com.velberia.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.GlossarySyncBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.interfaces.IOnSyncDataDownloadComplete;
import com.velberia.interfaces.IOnSyncDialogStateChange;
import com.velberia.interfaces.IOnSyncingListener;
import com.velberia.sqlite.DBManage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance per process, reached through getInstance. Its fields hold the state of
 * one sync run: listeners, the current request, the scratch upload array, the temporaries passed
 * between the insert and modify builders, and the page-1 timestamp.
 */
public class GlossarySyncManager {
    private static final String TAG = "GlossarySyncManager";

    /**
     * JSON keys shared by the upload builders and the response parsers, so a renamed key changes
     * both directions at once.
     */
    private final static String SYNC_BOOK_ID = "bookId";
    private final static String SYNC_BOOK_NAME = "bookName";
    private final static String SYNC_WORDS = "words";
    private final static String SYNC_WORD_NAME = "wordName";
    /**
     * The value is 1 for remembered and 0 otherwise, both when read in handleModifyContents and
     * when written in getModifyJSONArray.
     */
    private final static String SYNC_IS_REMEMBER = "isRecite";
    /**
     * Sent and received in seconds and stored locally in milliseconds, so it is multiplied by 1000
     * on read and divided by 1000 on write.
     */
    private final static String SYNC_LAST_TIME = "lasttime";
    private final static String SYNC_WORD = "word";
    private final static String SYNC_BOOK_WORDS = "bookWords";
    private final static String SYNC_ADD_TIME = "addTime";
    /**
     * Like nexttime, an Ebbinghaus time in seconds on the wire and in milliseconds in
     * EbbinghausBean.
     */
    private final static String SYNC_THIS_TIME = "thistime";
    private final static String SYNC_NEXT_TIME = "nexttime";
    private final static String SYNC_TIMES = "times";

    //书
    private final static String SYNC_BOOK_IS_SYSTEM = "isSystem";//是否是系统
    private final static String SYNC_BOOK_IMG_URL = "img";//封面
    private final static String SYNC_BOOK_WORD_COUNT = "wordCount";//已包含单词数
    private final static String SYNC_BOOK_DOWN_URL = "downUrl";//下载地址
    private final static String SYNC_BOOK_NEW_TYPE = "newType";


    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private volatile static GlossarySyncManager sInstance;
    private Thread mUploadThread;
    /**
     * Scratch output for the make*Json builders. Each builder replaces it with a new array, fills
     * it and returns its string form, so the builders must run one after another, never
     * interleaved.
     */
    private JSONArray mSyncUploadArray;
    private IOnSyncDialogStateChange mOnSyncDialogStateChange = null;
    private IOnSyncDataDownloadComplete mOnSyncDataDownloadComplete;
    private DBManage mDBManage;
    private RequestCall mRequestCall;
    /**
     * Filled by makeInsertGlossary, then read and set back to null by makeModifyGlossary.
     * makeInsertJson must therefore run before makeModifyJson.
     */
    private ArrayList<BookBean> mTempAddBookBeanArrayList;
    /**
     * Filled by makeInsertWords and read again by makeModifyWords, so the words inserted into
     * existing books also get their recite info uploaded.
     */
    private HashMap<Integer, ArrayList<NewwordBean>> mTempInsertWordMap;
    /**
     * Holds the page-1 timestamp in seconds. Later pages reuse it, so every page of one run sends
     * the same timestamp and signature.
     */
    private String pageTime = "";

    private IOnSyncingListener mOnSyncingListener = null;//正在syncing中

    /**
     * startUpload checks this flag to ignore a second start. It is set and cleared next to the
     * mOnSyncingListener calls.
     */
    private boolean mIsSyncing = false;

    /**
     * Builds the response callback once and takes the shared DBManage handle. Both live for as
     * long as the singleton does.
     */
    private GlossarySyncManager() {
        mOnSyncDataDownloadComplete = new IOnSyncDataDownloadComplete() {
            @Override
            public int onComplete(int flag, String payload) {
                // Stays 0 on every path except the more-pages branch, which returns early, so an
                // error or the last page ends the recursion in uploadRequest.
                int reqPage = 0;
                switch (flag) {
                    case 1: {//SYNC_STATUS_OK
                        try {
                            JSONObject object = new JSONObject(payload);
                            // getInt and getString throw when errno or errmsg is missing. The
                            // catch below then ends the transaction and reports dialog state 3.
                            int res = object.getInt("errno");
                            String errorMessage = object.getString("errmsg");
                            //请求成功，可能分页返回
                            if (res == 0) {

                                Log.e(TAG, "SYNC_STATUS_OK");
                                // These defaults describe a response without paging fields: one
                                // page, no clearing.
                                int clearFlag = 0;
                                int curPage = 1;
                                int totalPage = 1;
                                int newClientVersion;
                                // Starts from the stored version, so a response without
                                // clientVersion stores the same version again when it completes.
                                newClientVersion = mDBManage.getSyncVersion();

                                //说明是分页的，如果没有就默认是1
                                if (!object.isNull("clearFlag")) {
                                    clearFlag = object.getInt("clearFlag");
                                }
                                if (!object.isNull("curPage")) {
                                    curPage = object.getInt("curPage");
                                }
                                if (!object.isNull("totalPage")) {
                                    totalPage = object.getInt("totalPage");
                                }

                                // The transaction opens only on the first page, so the changes
                                // from all pages are committed together on the last page.
                                if (curPage == 1) {//总第一步当且仅当当前页为1，创建事务
                                    DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).beginTransaction();
                                    // With clearFlag 1, all local words and books are deleted
                                    // inside the transaction before this page's content is
                                    // applied.
                                    if (clearFlag == 1) {//可以服务器决定,清空客户端所有数据，然后进行同步
                                        mDBManage.deleteAllNewWord();
                                        mDBManage.deleteAllBook();
                                    }
                                }

                                if (!object.isNull("clientVersion")) {
                                    newClientVersion = object.getInt("clientVersion");
                                }

                                //处理delete，清理数据
                                JSONArray deleteJsonArray = object.getJSONArray("deleteContents");
                                if (deleteJsonArray.length() > 0) {
                                    ArrayList<GlossarySyncBean> deleteBeanArrayList = handleContents(deleteJsonArray);
                                    handleDeleteContent(deleteBeanArrayList);
                                }
                                //处理rename，改名
                                JSONArray renameJsonArray = object.getJSONArray("renameContents");
                                if (renameJsonArray.length() > 0) {
                                    handleRenameContent(renameJsonArray);
                                }
                                //处理insert，插入数据
                                JSONArray insertJsonArray = object.getJSONArray("insertContents");
                                if (insertJsonArray.length() > 0) {
                                    ArrayList<GlossarySyncBean> insertBeanArrayList = handleContentsJustInsert(insertJsonArray);
                                    handleInsertContent(insertBeanArrayList);
                                }
                                //处理modify，更新数据
                                JSONArray modifyJsonArray = object.getJSONArray("modifyReciteInfo");
                                if (modifyJsonArray.length() > 0) {
                                    ArrayList<GlossarySyncBean> modifyBeanArrayList = handleModifyContents(modifyJsonArray);
                                    handleModifyContent(modifyBeanArrayList);
                                }

                                //处理ebbinghaus删除
                                if (!object.isNull("deleteEbbinghaus")) {
                                    JSONArray deleteEbbinghausJsonArray = object.getJSONArray("deleteEbbinghaus");
                                    if (deleteEbbinghausJsonArray.length() > 0) {
                                        handleEbbinghausDeleteContents(deleteEbbinghausJsonArray);
                                    }
                                }
                                //处理ebbinghaus更新
                                if (!object.isNull("updateEbbinghaus")) {
                                    JSONArray addEbbinghausJsonArray = object.getJSONArray("updateEbbinghaus");
                                    if (addEbbinghausJsonArray.length() > 0) {
                                        handleEbbinghausUpdateContents(addEbbinghausJsonArray);
                                    }
                                }

                                //处理最后查看单词
                                if (!object.isNull("lastWordInfos")) {
                                    JSONArray array = object.optJSONArray("lastWordInfos");
                                    if (array != null && array.length() > 0) {
                                        handleLastWordInfosContent(array);
                                    }
                                }


                                // When pages remain, the page number is returned without
                                // committing. The transaction stays open and the syncing listener
                                // is not cleared, because this return skips the code at the end of
                                // the method.
                                if (curPage < totalPage) {
                                    CrashHandler.getInstance().handleStatistic(payload + "\n\n", CrashHandler.STATUS.center);
                                    return curPage + 1;
                                } else {
                                    CrashHandler.getInstance().handleStatistic(payload, CrashHandler.STATUS.end);
                                    // Only the last page marks the transaction successful, ends it
                                    // and then stores the new sync version.
                                    DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).setTransactionSuccessful();
                                    DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                                    //记录同步版本号，下次同步请求时带上
                                    mDBManage.insertSyncVersion(newClientVersion);
                                    if (mOnSyncDialogStateChange != null) {
                                        // Dialog state 1 signals success. The error paths below
                                        // report 2 for errno 10002 and 3 for everything else.
                                        mOnSyncDialogStateChange.onDialogStateChange(0, 1);
                                    }
                                }
                            } else {
                                if (res == 10002) {
                                    // Increments the stored integer counter under this key by 1
                                    // before dialog state 2 is reported.
                                    Utils.addIntegerTimes(KApp.getApplication(), "CloudSync-30sure", 1);
                                    if (mOnSyncDialogStateChange != null) {
                                        mOnSyncDialogStateChange.onDialogStateChange(0, 2);
                                    }
                                } else {
                                    if (mOnSyncDialogStateChange != null) {
                                        mOnSyncDialogStateChange.onDialogStateChange(0, 3);
                                    }
                                }
                                // The transaction ends without setTransactionSuccessful, so the
                                // changes from this run are not marked for commit.
                                DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                                Log.e(TAG, "onComplete SYNC_STATUS_DATA_CONTENT_ERROR --> errorMsg = " + errorMessage);
                                new GlossarySyncException(new IllegalStateException("onComplete SYNC_STATUS_DATA_CONTENT_ERROR --> errorMsg =  " + errorMessage)).dumpMessage();
                            }
                        } catch (Exception e) {
                            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                            if (mOnSyncDialogStateChange != null) {
                                mOnSyncDialogStateChange.onDialogStateChange(0, 3);
                            }
                            e.printStackTrace();
                            new GlossarySyncException(e).dumpMessage();
                        }
                        break;
                    }
                    // uploadRequest sends -2 both when the 200 response has an empty body and when
                    // the request throws.
                    case -2: {//SYNC_STATUS_DATA_EMPTY_ERROR
                        if (mOnSyncDialogStateChange != null) {
                            mOnSyncDialogStateChange.onDialogStateChange(0, 3);
                        }
                        DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                        Log.e(TAG, "onComplete SYNC_STATUS_DATA_EMPTY_ERROR");
                        new GlossarySyncException(new IllegalStateException("SyncStatus.SYNC_STATUS_DATA_EMPTY_ERROR : " + payload)).dumpMessage();
                        break;
                    }
                    // payload here is the HTTP status code as a string, for example "500".
                    case -1: {//SYNC_STATUS_RESPONSE_ERROR
                        if (mOnSyncDialogStateChange != null) {
                            mOnSyncDialogStateChange.onDialogStateChange(0, 3);
                        }
                        DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                        Log.e(TAG, "onComplete SYNC_STATUS_RESPONSE_ERROR --> response code = " + payload);
                        new GlossarySyncException(new IllegalStateException("SyncStatus.SYNC_STATUS_RESPONSE_ERROR : " + payload)).dumpMessage();
                        break;
                    }
                    case 0: {//SYNC_STATUS_NET_ERROR
                        if (mOnSyncDialogStateChange != null) {
                            mOnSyncDialogStateChange.onDialogStateChange(0, 3);
                        }
                        DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                        new GlossarySyncException(new IllegalStateException("SyncStatus.SYNC_STATUS_NET_ERROR : " + payload)).dumpMessage();
                        Log.e(TAG, "onComplete SYNC_STATUS_NET_ERROR --> error message = " + payload);
                        break;
                    }
                }
                // Reached only when the run ends: on success, on error, or on any non-OK flag. It
                // tells the listener that syncing has stopped.
                if (mOnSyncingListener != null) {
                    mOnSyncingListener.isSyncing(false);
                    mIsSyncing = false;
                }
                return reqPage;
            }
        };

        // This handle is used by every handler and builder in the class.
        mDBManage = DBManage.getInstance(KApp.getApplication());
    }

    /**
     * Parses deleteContents. Each entry has bookId and bookName, and optionally a words array of
     * plain strings. If words is missing or null, syncBean.words stays null, which
     * handleDeleteContent treats as deleting the whole book. An empty array gives an empty list,
     * which means clearing the book and recreating it empty.
     */
    private ArrayList<GlossarySyncBean> handleContents(JSONArray arr) throws JSONException {
        ArrayList<GlossarySyncBean> glossarySyncBeanArrayList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            GlossarySyncBean syncBean = new GlossarySyncBean();
            syncBean.bookId = object.getInt(SYNC_BOOK_ID);
            syncBean.bookName = object.getString(SYNC_BOOK_NAME);
            if (!object.isNull(SYNC_WORDS)) {
                ArrayList<NewwordBean> newWordArrayList = new ArrayList<>();
                JSONArray wordArray = object.getJSONArray(SYNC_WORDS);
                for (int j = 0; j < wordArray.length(); j++) {
                    String word = wordArray.optString(j);
                    NewwordBean wordBean = new NewwordBean();
                    wordBean.setWord(word);
                    newWordArrayList.add(wordBean);
                }
                syncBean.words = newWordArrayList;
            }
            glossarySyncBeanArrayList.add(syncBean);
        }

        return glossarySyncBeanArrayList;
    }

    /**
     * Parses insertContents. Optional book fields default through opt* to 0, false or "". isSystem
     * is true only for the value 1.
     */
    private ArrayList<GlossarySyncBean> handleContentsJustInsert(JSONArray arr) throws JSONException {
        ArrayList<GlossarySyncBean> glossarySyncBeanArrayList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            GlossarySyncBean syncBean = new GlossarySyncBean();
            syncBean.bookId = object.getInt(SYNC_BOOK_ID);
            syncBean.bookName = object.getString(SYNC_BOOK_NAME);

            syncBean.count = object.optInt(SYNC_BOOK_WORD_COUNT);
            syncBean.isSystem = object.optInt(SYNC_BOOK_IS_SYSTEM) == 1;
            syncBean.downUrl = object.optString(SYNC_BOOK_DOWN_URL);
            syncBean.imgUrl = object.optString(SYNC_BOOK_IMG_URL);
            syncBean.newType = object.optInt(SYNC_BOOK_NEW_TYPE);

            if (!object.isNull(SYNC_BOOK_WORDS)) {
                ArrayList<NewwordBean> newWordArrayList = new ArrayList<>();
                JSONArray wordArray = object.getJSONArray(SYNC_BOOK_WORDS);
                for (int j = 0; j < wordArray.length(); j++) {
                    JSONObject wordJson = wordArray.optJSONObject(j);
                    NewwordBean wordBean = new NewwordBean();
                    wordBean.setWord(wordJson.optString(SYNC_WORD));
                    // addTime arrives in seconds and is stored in milliseconds, so 5 becomes 5000.
                    // A missing addTime gives 0, which insertDownloadWords replaces with the
                    // current time.
                    wordBean.setTime(wordJson.optLong(SYNC_ADD_TIME) * 1000);
                    newWordArrayList.add(wordBean);
                }
                syncBean.words = newWordArrayList;
            }
            glossarySyncBeanArrayList.add(syncBean);
        }
        return glossarySyncBeanArrayList;
    }

    /**
     * Parses modifyReciteInfo. Each word needs wordName, lasttime and isRecite. Any missing key
     * throws, and onComplete's catch then abandons the whole run.
     */
    private ArrayList<GlossarySyncBean> handleModifyContents(JSONArray arr) throws JSONException {
        ArrayList<GlossarySyncBean> glossarySyncBeanArrayList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            GlossarySyncBean syncBean = new GlossarySyncBean();
            syncBean.bookId = object.getInt(SYNC_BOOK_ID);
            syncBean.bookName = object.getString(SYNC_BOOK_NAME);
            if (!object.isNull(SYNC_WORDS)) {
                ArrayList<NewwordBean> newWordArrayList = new ArrayList<>();
                JSONArray wordsArray = object.getJSONArray(SYNC_WORDS);
                for (int j = 0; j < wordsArray.length(); j++) {
                    JSONObject wordJson = wordsArray.getJSONObject(j);
                    NewwordBean wordBean = new NewwordBean();
                    wordBean.setWord(wordJson.getString(SYNC_WORD_NAME));
                    // lasttime is converted from seconds to milliseconds, so 90 becomes 90000.
                    wordBean.setLastTime(wordJson.getLong(SYNC_LAST_TIME) * 1000);
                    wordBean.setRemember(wordJson.getInt(SYNC_IS_REMEMBER) == 1);
                    newWordArrayList.add(wordBean);
                }
                syncBean.words = newWordArrayList;
            }
            glossarySyncBeanArrayList.add(syncBean);
        }
        return glossarySyncBeanArrayList;
    }

    /**
     * Writes each server Ebbinghaus record straight to the database.
     */
    private void handleEbbinghausUpdateContents(JSONArray arr) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            EbbinghausBean ebbinghausBean = new EbbinghausBean();
            ebbinghausBean.word = object.getString(SYNC_WORD_NAME);
            ebbinghausBean.times = object.getInt(SYNC_TIMES);
            // Multiplying by 1000L is done in long arithmetic, so a large seconds value such as
            // 2000000000 becomes 2000000000000 without int overflow.
            ebbinghausBean.thisTime = object.getInt(SYNC_THIS_TIME) * 1000L;
            ebbinghausBean.nextTime = object.getInt(SYNC_NEXT_TIME) * 1000L;
            mDBManage.updateDownloadEbbinghaus(ebbinghausBean);
        }
    }

    /**
     * Resolves each book by name to a local id before it stores the last viewed word. Entries that
     * are not JSON objects are skipped.
     */
    private void handleLastWordInfosContent(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            int bookId = mDBManage.getBookIdFromName(object.optString(SYNC_BOOK_NAME));
            mDBManage.setLastViewWord(bookId, object.optString(SYNC_WORD));
        }
    }

    /**
     * Each entry is a bare word string, and it is removed from the Ebbinghaus data by word alone,
     * with no book id.
     */
    private void handleEbbinghausDeleteContents(JSONArray arr) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            String word = arr.getString(i);
            mDBManage.deleteEbbinghausWordCompletely(word);
        }
    }

    /**
     * Any local book that already carries the new name is deleted first, then the book with the
     * server's id is renamed. This keeps names unique after the rename.
     */
    private void handleRenameContent(JSONArray arr) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.optJSONObject(i);
            String originalName = object.optString(SYNC_BOOK_NAME);
            String renameName = object.optString("recentName");
            int bookId = object.optInt(SYNC_BOOK_ID);
            mDBManage.deleteBookByBookName(renameName);
            mDBManage.renameBookById(renameName, bookId);
        }
    }

    /**
     * Handles three cases from handleContents: null words deletes the book and its words, a
     * non-empty list deletes just those words, and an empty list clears the book and recreates it
     * empty.
     */
    private void handleDeleteContent(ArrayList<GlossarySyncBean> deleteBeanArrayList) {
        for (GlossarySyncBean bean : deleteBeanArrayList) {
            if (bean.words == null) {
                //如果words为空，把所有本删除
                mDBManage.deleteBookByBookId(String.valueOf(bean.bookId));
                mDBManage.deleteWordByBookId(String.valueOf(bean.bookId));
            } else {

                //如果wordArray长度大于0,为指定单词删除
                if (bean.words.size() != 0) {
                    for (int i = 0; i < bean.words.size(); i++) {
                        NewwordBean newwordBean = bean.words.get(i);
                        mDBManage.deleteWordByWordAndBookId(String.valueOf(bean.bookId), newwordBean.getWord());
                    }
                } else {//如果wordArray长度为0，全部删除
                    // The int returned by the name-based delete is passed as the last argument to
                    // insertNonNewwordBook when the book is recreated.
                    int id = mDBManage.deleteBookByBookName(bean.bookName);
                    mDBManage.deleteBookByBookId(String.valueOf(bean.bookId));
                    mDBManage.deleteWordByBookId(String.valueOf(bean.bookId));
                    mDBManage.insertNonNewwordBook(bean.bookName, bean.bookId, id);//重新创建空的同名单词本
                }
            }
        }
    }

    /**
     * Chooses a path per book from getGlossaryOperaByName(bookName). Books inserted on the -1 path
     * get a negated id while their words are inserted, and those ids are made positive again after
     * all beans are processed.
     */
    private void handleInsertContent(ArrayList<GlossarySyncBean> insertBeanArrayList) {//处理新insert的词，如果本地已经存在相同的单词本
        ArrayList<Integer> modifyBookIds = new ArrayList<>();
        for (GlossarySyncBean bean : insertBeanArrayList) {
            int opera = mDBManage.getGlossaryOperaByName(bean.bookName);
            if (opera == -1) {//与add不重叠
                modifyBookIds.add(bean.bookId);
                // For example, server id 12 is stored as -12. insertDownloadWords then uses -12,
                // and the loop below calls updateBookIdFromNegativeToPositive(12).
                bean.bookId = 0 - bean.bookId;//变成负数
                if (bean.isSystem) {//系统本
                    mDBManage.insertNonSystemBook(bean);
                } else {//非系统本走原有流程
                    mDBManage.insertNonNewwordBook(bean.bookName, bean.bookId, -1);
                }
                insertDownloadWords(bean);
            } else if (opera == 1) {//出现重叠，add修改none
                // The local book with the same name keeps its rows, but its words are moved from
                // the local id to the server's bookId before the new words are merged in.
                int id = mDBManage.getBookIdFromName(bean.bookName);
                mDBManage.updateWordStatusFromAddToNone(bean.bookId, id);
                try {
                    mDBManage.updateGlossaryFromAddToNone(bean.bookId, bean.bookName);
                    insertDownloadWords(bean);
                } catch (GlossarySyncException e) {
                    e.dumpException(bean.bookId, bean.bookName);
                }
            } else {//出现重叠
                // Any other opera value also moves the words of the same-named book to the server
                // id and merges the downloaded words, but leaves the book row unchanged.
                int id = mDBManage.getBookIdFromName(bean.bookName);
                mDBManage.updateWordStatusFromAddToNone(bean.bookId, id);
                insertDownloadWords(bean);
            }
        }

        //处理完成后把负数id变回正数
        for (int modifyBookId : modifyBookIds) {
            mDBManage.updateBookIdFromNegativeToPositive(modifyBookId);//负数变正数
        }
    }

    /**
     * Books without a words array are skipped. Each word's lastTime in milliseconds and remember
     * flag (as 1 or 0) are written for the server's bookId.
     */
    private void handleModifyContent(ArrayList<GlossarySyncBean> modifyBeanArrayList) {
        for (GlossarySyncBean bean : modifyBeanArrayList) {
            if (bean.words == null) {
                continue;
            }
            for (NewwordBean wordBean : bean.words) {
                mDBManage.updateWordFromModifyToNone(wordBean.getWord(), bean.bookId, wordBean.getLastTime(), wordBean.isRemember() ? 1 : 0);
            }
        }
    }

    /**
     * 将下载下来的单词插入指定的单词本
     */
    private void insertDownloadWords(GlossarySyncBean bean) {
        // Covers books that were sent without a bookWords array.
        if (bean.words == null) {
            return;
        }
        for (NewwordBean wordBean : bean.words) {
            // Words already in the book are left untouched. Otherwise any existing row for the
            // same word and book is deleted before the word is inserted again.
            if (mDBManage.isInGlossary(wordBean.getWord(), bean.bookId)) {
                continue;
            }
            mDBManage.deleteWordByWordAndBookId(String.valueOf(bean.bookId), wordBean.getWord());
            // A time of 0, meaning the server sent no addTime, is replaced by the current time in
            // milliseconds.
            mDBManage.insertNonNewWord(wordBean.getWord(), "", "", wordBean.getTime() == 0 ? System.currentTimeMillis() : wordBean.getTime(), 0, bean.bookId);
        }
    }

    /**
     * Double-checked locking: the unsynchronised check avoids locking once the instance exists,
     * and the second check inside the lock stops two threads from both creating it.
     */
    public static GlossarySyncManager getInstance() {
        if (sInstance == null) {
            synchronized (GlossarySyncManager.class) {
                if (sInstance == null) {
                    sInstance = new GlossarySyncManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once while a run is active. The listeners are stored before the thread starts so
     * the thread sees them. The thread performs the whole sync synchronously, every page included.
     */
    public void startUpload(IOnSyncDialogStateChange onSyncDialogStateChange, IOnSyncingListener onSyncingListener) {
        if (mIsSyncing) {
            return;
        }
        mDBManage.getAllGlossaryInfo();
        mOnSyncDialogStateChange = onSyncDialogStateChange;
        mOnSyncingListener = onSyncingListener;
        mUploadThread = new Thread(() -> {
            if (mOnSyncingListener != null) {
                mOnSyncingListener.isSyncing(true);
                mIsSyncing = true;
            }
            uploadRequest(1);
        });
        mUploadThread.start();
    }

    /**
     * Does nothing when no request has been created. Otherwise it cancels the current call, drops
     * the reference and tells the listener that syncing stopped.
     */
    public void cancelRequest() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
            mRequestCall = null;
            if (mOnSyncingListener != null) {
                mOnSyncingListener.isSyncing(false);
                mIsSyncing = false;
            }
        }
    }

    /**
     * Runs on the upload thread and blocks in execute(). A 200 status with a non-empty body goes
     * to onComplete as flag 1, and any page number it returns is fetched recursively. For
     * totalPage 3 the calls run uploadRequest(1) → 2 → 3 → 0, then stop.
     */
    private void uploadRequest(int reqPage) {
        try {
            mRequestCall = createSyncPost(reqPage);
            Response mResponse = mRequestCall.execute();
            int resCode = mResponse.code();
            if (resCode == 200) {
                //处理返回数据
                String body = "";
                if (mResponse.body() != null) {
                    // The body can be read only once, so it is read into a local and reused.
                    body = mResponse.body().string();
                }
                if (!TextUtils.isEmpty(body)) {
                    Log.e(TAG, "start handle message");
                    int result = mOnSyncDataDownloadComplete.onComplete(1, body);
                    if (result != 0) {
                        uploadRequest(result);
                    }
                    Log.e(TAG, "end handle message");
                } else {
                    mOnSyncDataDownloadComplete.onComplete(-2, null);
                }
            } else {
                mOnSyncDataDownloadComplete.onComplete(-1, String.valueOf(resCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including one thrown inside onComplete or a cancelled call, is
            // reported as flag -2 with a null payload.
            mOnSyncDataDownloadComplete.onComplete(-2, null);
        }
    }

    /**
     * Builds the query string with the sync version, timestamp, key, MD5 signature, user
     * identifiers, page number, OS and app version. Only page 1 carries the local changes as form
     * fields. Two dialog updates bracket the building of the request.
     */
    private RequestCall createSyncPost(int reqPage) {
        if (mOnSyncDialogStateChange != null) {
            mOnSyncDialogStateChange.onDialogStateChange(R.string.sync_dialog_upload_text, 0);
        }
        StringBuilder httpUrl = new StringBuilder();
        httpUrl.append(UrlConst.SERVICE_URL + "/scb/syn2?");
        httpUrl.append("clientVersion=");
        httpUrl.append(mDBManage.getSyncVersion());
        String timestamp;
        // Page 1 takes a new timestamp in seconds and saves it in pageTime, and later pages send
        // that saved value.
        if (reqPage == 1) {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            pageTime = timestamp;
        } else {
            timestamp = pageTime;
        }
        httpUrl.append("&timestamp=");
        httpUrl.append(timestamp);
        httpUrl.append("&key=");
        httpUrl.append("YOUR_APP_KEY");
        String signatureData = "YOUR_APP_KEY";
        httpUrl.append("&signature=");
        // The signature is the MD5 of the key string, the timestamp and Const.AUTH_SECRET joined
        // in that order, so it changes whenever the timestamp does.
        httpUrl.append(MD5Calculator.calculateMD5(signatureData + timestamp + Const.AUTH_SECRET));
        httpUrl.append("&client=");
        httpUrl.append(1);
        httpUrl.append("&uid=");
        String uid = Utils.getUID(KApp.getApplication());
        httpUrl.append(uid);
        httpUrl.append("&uuid=");
        String uuid = Utils.getUUID(KApp.getApplication());
        httpUrl.append(uuid);
        httpUrl.append("&ck=");
        String ck = Utils.getString(KApp.getApplication(), "ck", "").trim();
        httpUrl.append(ck);
        httpUrl.append("&reqPage=");
        httpUrl.append(reqPage);
        String sv = "android" + Build.VERSION.RELEASE;
        httpUrl.append("&sv=");
        httpUrl.append(sv);
        String versionName = KCommand.GetVersionName(KApp.getApplication());
        httpUrl.append("&v=");
        httpUrl.append(versionName);
        httpUrl.append("&synVersion=1");
        String deleteContent = "";
        String insertContent = "";
        String modifyContent = "";
        String deleteEbbinghaus = "";
        String addEbbinghaus = "";
        String lastWordInfo = "";
        String httpUrlString = httpUrl.toString();
        Map<String, String> params = new LinkedHashMap<>();
        // makeInsertJson must run before makeModifyJson, because it fills
        // mTempAddBookBeanArrayList and mTempInsertWordMap, which the modify builders read.
        // LinkedHashMap keeps the fields in insertion order.
        if (reqPage == 1) {
            deleteContent = makeDeleteJson();
            params.put("deleteContents", deleteContent);
            insertContent = makeInsertJson();
            params.put("insertContents", insertContent);
            modifyContent = makeModifyJson();
            params.put("modifyReciteInfo", modifyContent);
            deleteEbbinghaus = makeEbbinghausDeleteJson();
            params.put("deleteEbbinghaus", deleteEbbinghaus);
            addEbbinghaus = makeEbbinghausUpdateJson();
            params.put("updateEbbinghaus", addEbbinghaus);
            lastWordInfo = makeLastWordJson();
            params.put("lastWordInfo", lastWordInfo);
            // This string joins the URL and the payloads only for the statistics log below. The
            // request itself is built from httpUrl plus the params map.
            httpUrlString = httpUrlString + "&deleteContents=" + deleteContent
                    + "&insertContents=" + insertContent
                    + "&modifyReciteInfo=" + modifyContent
                    + "&ebbinghausDeleteJson=" + deleteEbbinghaus
                    + "&ebbinghausUpdateJson=" + addEbbinghaus
                    + "&lastWordInfo=" + lastWordInfo;

            CrashHandler.getInstance().handleStatistic(httpUrlString + "\n", CrashHandler.STATUS.start);
        }
        PostFormBuilder postFormBuilder;
        if (reqPage == 1) {
            postFormBuilder = OkHttpUtils.post().url(httpUrl.toString()).params(params);
        } else {
            postFormBuilder = OkHttpUtils.post().url(httpUrl.toString());
        }
        if (mOnSyncDialogStateChange != null) {
            mOnSyncDialogStateChange.onDialogStateChange(R.string.sync_dialog_cloud_text, 0);
        }
        // Both the connect and the read timeout are 5 * 60 * 1000 = 300000 ms.
        return postFormBuilder.build().connTimeOut(5 * 60 * 1000).readTimeOut(5 * 60 * 1000);
    }


    /**
     * --------删除
     */
    private String makeDeleteJson() {
        // Deleted books come first as {bookId, bookName}, then deleted words grouped by book. If a
        // JSONException occurs, the entries built so far are still returned.
        mSyncUploadArray = new JSONArray();
        try {
            makeDeleteGlossary();
            makeDeleteWords();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSyncUploadArray.toString();
    }

    private void makeDeleteGlossary() throws JSONException {
        ArrayList<BookBean> deleteGlossary = mDBManage.fetchAllDeleteGlossary();
        for (BookBean bean : deleteGlossary) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, bean.getBookId());
            object.put(SYNC_BOOK_NAME, bean.getBookName());
            mSyncUploadArray.put(object);
        }
    }

    private void makeDeleteWords() throws JSONException {
        // The map's keys are local book ids and its values the deleted word strings, which
        // makeWordsJsonArray turns into one entry per book.
        HashMap<Integer, ArrayList<String>> deleteWords = mDBManage.fetchAllDeleteWord();
        makeWordsJsonArray(deleteWords);
    }


    /**
     * -------插入
     */

    private String makeInsertJson() {
        // New books come first, then words added to existing books. The two builders also leave
        // state for makeModifyJson.
        mSyncUploadArray = new JSONArray();
        try {
            makeInsertGlossary();
            makeInsertWords();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSyncUploadArray.toString();
    }

    /**
     * --------修改
     */
    private String makeModifyJson() {
        // Collects recite info for new books, then for words just inserted into existing books,
        // then for modified words in existing books, all in one array.
        mSyncUploadArray = new JSONArray();
        try {
            makeModifyGlossary();
            makeModifyWords();
            makeModifyWordsInNoneGlossary();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSyncUploadArray.toString();
    }


    private String makeEbbinghausDeleteJson() {
        mSyncUploadArray = new JSONArray();
        // Produces a flat JSON array of word strings.
        makeEbbinghausDeleteWords();
        return mSyncUploadArray.toString();
    }

    private void makeEbbinghausDeleteWords() {
        ArrayList<String> ebbinghausDeleteWord = mDBManage.fetchAddDeleteEbbinghausWord();
        for (String word : ebbinghausDeleteWord) {
            mSyncUploadArray.put(word);
        }
    }

    private String makeLastWordJson() {
        mSyncUploadArray = new JSONArray();
        try {
            // Sends every non-deleted book's name with its last viewed word, passing
            // Integer.MAX_VALUE to the fetch.
            ArrayList<BookBean> book = mDBManage.fetchNoDeleteGlossary(Integer.MAX_VALUE);
            for (BookBean bean : book) {
                JSONObject object = new JSONObject();
                object.put(SYNC_BOOK_NAME, bean.getBookName());
                object.put(SYNC_WORD, bean.getLastWord());
                mSyncUploadArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSyncUploadArray.toString();
    }

    private String makeEbbinghausUpdateJson() {
        mSyncUploadArray = new JSONArray();
        try {
            makeEbbinghausUpdateWords();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSyncUploadArray.toString();
    }

    private void makeEbbinghausUpdateWords() throws JSONException {
        ArrayList<EbbinghausBean> ebbinghausAddWord = mDBManage.fetchAllAddEbbinghausWord();
        for (EbbinghausBean bean : ebbinghausAddWord) {
            JSONObject object = new JSONObject();
            object.put(SYNC_WORD_NAME, bean.word);
            object.put(SYNC_TIMES, bean.times);
            // Times are converted from milliseconds to seconds by integer division, so 1500 ms
            // becomes 1.
            object.put(SYNC_THIS_TIME, bean.thisTime / 1000);
            object.put(SYNC_NEXT_TIME, bean.nextTime / 1000);
            mSyncUploadArray.put(object);
        }
    }

    /**
     * 修改生词本
     */
    private void makeModifyGlossary() throws JSONException {
        //使用插入时暂存的新增单词本列表
        if (mTempAddBookBeanArrayList == null || mTempAddBookBeanArrayList.size() == 0) {
            // Returns when makeInsertGlossary found no new books or has not run in this request.
            return;
        }
        // New books are sent with bookId 0 and identified by name, matching their entries in
        // insertContents. The list is then cleared so a later run does not send it again.
        for (BookBean bean : mTempAddBookBeanArrayList) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, 0);
            object.put(SYNC_BOOK_NAME, bean.getBookName());
            object.put(SYNC_WORDS, getModifyJSONArray(mDBManage.fetchAllAddModifyWordInAddGlossary(bean.getBookId())));
            mSyncUploadArray.put(object);
        }
        mTempAddBookBeanArrayList = null;
    }

    private void makeInsertWords() throws JSONException {
        //插在不被修改的单据下
        mTempInsertWordMap = mDBManage.fetchAllAddWordInNoneGlossary();
        makeInsertWordsJsonArray(mTempInsertWordMap);
    }

    /**
     * Emits one object per book id, with the book's name looked up by id and its words as {word,
     * addTime} objects.
     */
    private void makeInsertWordsJsonArray(HashMap<Integer, ArrayList<NewwordBean>> insertWordMap) throws JSONException {
        for (Map.Entry<Integer, ArrayList<NewwordBean>> entry : insertWordMap.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, entry.getKey());
            object.put(SYNC_BOOK_NAME, mDBManage.getGlossaryNameById(entry.getKey()));
            object.put(SYNC_BOOK_WORDS, getInsertWordsJSONArray(entry.getValue()));
            mSyncUploadArray.put(object);
        }
    }

    /**
     * Emits one object per book id, with the book's name and the deleted words as a plain string
     * array.
     */
    private void makeWordsJsonArray(HashMap<Integer, ArrayList<String>> deleteWords) throws JSONException {
        for (Map.Entry<Integer, ArrayList<String>> entry : deleteWords.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, entry.getKey());
            object.put(SYNC_BOOK_NAME, mDBManage.getGlossaryNameById(entry.getKey()));
            object.put(SYNC_WORDS, getWordsJSONArray(entry.getValue()));
            mSyncUploadArray.put(object);
        }
    }

    /**
     * Skips only words whose lastTime is 0 and that are not remembered. If every word is skipped,
     * an empty array is returned, and the book entry is still sent.
     */
    private JSONArray getModifyJSONArray(ArrayList<NewwordBean> modifyWords) throws JSONException {
        JSONArray wordsArray = new JSONArray();
        for (NewwordBean bean : modifyWords) {
            if (bean.getLastTime() == 0 && !bean.isRemember()) {//跳过lastTime和remember都为默认值的单词
                continue;
            }
            JSONObject wordObject = new JSONObject();
            wordObject.put(SYNC_WORD_NAME, bean.getWord());
            wordObject.put(SYNC_IS_REMEMBER, bean.isRemember() ? 1 : 0);
            // lastTime is converted from milliseconds to seconds by integer division, so 90500
            // becomes 90.
            wordObject.put(SYNC_LAST_TIME, bean.getLastTime() / 1000);
            wordsArray.put(wordObject);
        }
        return wordsArray;
    }

    private void makeModifyWords() throws JSONException {
        //复用插入时暂存的单词
        if (mTempInsertWordMap == null || mTempInsertWordMap.size() == 0) {
            return;
        }
        makeModifyWordsJsonArray(mTempInsertWordMap);
    }

    private void makeModifyWordsInNoneGlossary() throws JSONException {
        // These are the modified words of existing books that are not new inserts. They go into
        // the same array after the inserted words.
        HashMap<Integer, ArrayList<NewwordBean>> modifyWordMap = mDBManage.fetchAllModifyWordInNoneGlossary();
        makeModifyWordsJsonArray(modifyWordMap);
    }

    private void makeModifyWordsJsonArray(HashMap<Integer, ArrayList<NewwordBean>> modifyWordMap) throws JSONException {
        for (Map.Entry<Integer, ArrayList<NewwordBean>> entry : modifyWordMap.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, entry.getKey());
            object.put(SYNC_BOOK_NAME, mDBManage.getGlossaryNameById(entry.getKey()));
            object.put(SYNC_WORDS, getModifyJSONArray(entry.getValue()));
            mSyncUploadArray.put(object);
        }
    }

    /**
     * Saves the list for makeModifyGlossary before building the JSON. System books get an empty
     * bookWords array, and other books get their added words.
     */
    private void makeInsertGlossary() throws JSONException {
        ArrayList<BookBean> bookBean = mDBManage.fetchAllAddGlossary();
        mTempAddBookBeanArrayList = bookBean;

        for (BookBean bean : bookBean) {
            JSONObject object = new JSONObject();
            object.put(SYNC_BOOK_ID, 0);
            object.put(SYNC_BOOK_NAME, bean.getBookName());
            object.put(SYNC_BOOK_WORDS, bean.isSystem() ? new JSONArray() : getInsertWordsJSONArray(mDBManage.fetchAllAddModifyWordInAddGlossary(bean.getBookId())));
            mSyncUploadArray.put(object);
        }
    }

    /**
     * A JSONException on one word is printed and that word's object is still added to the array.
     */
    private JSONArray getInsertWordsJSONArray(ArrayList<NewwordBean> addWords) {
        JSONArray wordsArray = new JSONArray();
        for (NewwordBean bean : addWords) {
            JSONObject wordObject = new JSONObject();
            try {
                wordObject.put(SYNC_WORD, bean.getWord());
                wordObject.put(SYNC_ADD_TIME, bean.getTime() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wordsArray.put(wordObject);
        }
        return wordsArray;
    }

    /**
     * Copies the word strings into a JSON array in list order.
     */
    private JSONArray getWordsJSONArray(ArrayList<String> addWords) {
        JSONArray wordsArray = new JSONArray();
        for (String word : addWords) {
            wordsArray.put(word);
        }
        return wordsArray;
    }

}
