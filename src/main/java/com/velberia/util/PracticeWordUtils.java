/*
 * Downloads word books, loads their words into the per-user Room practice tables, switches the
 * active book, and keeps built-in local books in step with the local word database. A download
 * starts in downloadBookFromNet. A partial file resumes through a Range header, and the finished
 * file is renamed and passed to createWordPracticeTable. That method parses it with parseWords and
 * inserts one book row and one detail row per word on the IO pool. switchWordPractice syncs the
 * chosen book with the server, makes it the single state-2 book and flags a random batch of its
 * words for practice. Database progress is posted to the main thread through
 * IHandleWordPracticeCallback.
 */
package com.velberia.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.room.KRoomDB;
import com.velberia.ciba.base.room.WordPracticeBookDao;
import com.velberia.ciba.base.room.WordPracticeBookEntity;
import com.velberia.ciba.base.room.WordPracticeDetailDao;
import com.velberia.ciba.base.room.WordPracticeDetailEntity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.KLog;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.sqlite.DBManage;
import com.velberia.wordPractice.bean.PracticeSyncBean;
import com.velberia.wordPractice.utils.WordPracticeHttpHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Singleton built with the holder idiom: the JVM initialises PracticeWordUtilsInstance, and so
 * creates the instance, only on the first getInstance call.
 */
public class PracticeWordUtils {
    private PracticeWordUtils() {
    }

    /**
     * Loaded only when getInstance first touches it, which makes creation lazy without any
     * locking.
     */
    private static class PracticeWordUtilsInstance {
        public static final PracticeWordUtils instance = new PracticeWordUtils();
    }

    public static PracticeWordUtils getInstance() {
        return PracticeWordUtilsInstance.instance;
    }

    /**
     * States used in this class are -1 for a failed download, 1 for in progress and 2 for
     * finished. Progress runs 0 to 10 while downloading and 0 to 100 during database work.
     */
    public interface IHandleWordPracticeCallback {
        void onStateProgress(int state, int progress);
    }

    /**
     * Downloads a book with resume enabled, then builds its tables. The file is named from the
     * URL's MD5, so the same URL always maps to the same file.
     */
    public void downloadBookFromNet(String bookUrl, final String bookName, final int bookID, String bgUrl, final int bookWordCount, final IHandleWordPracticeCallback callback) {
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        // The callback writes to Const.APK_DIRECTORY under "<md5>.powerword_apk", the file that the
        // range check below reads, so a broken download resumes.
        downloadBookFromNet(bookUrl, md5FileNameGenerator, true, new FileResumeCallBack(Const.APK_DIRECTORY, md5FileNameGenerator.generate(bookUrl) + ".powerword_apk") {
            // The float is treated as a fraction of the download, so 0.47 reports 4 of the ten
            // parts.
            @Override
            public void inProgress(float v, long l) {
                //下载状态，共十份，每下载完一份加一
                callback.onStateProgress(1, (int)(v * 10));
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Only the download failure reports -1; later database errors in
                // createWordPracticeTable are just printed.
                callback.onStateProgress(-1, 0);
            }

            @Override
            public void onResponse(File file) {
                // The temporary suffix is dropped here, so the next download of the same URL finds
                // no partial file and sends no Range header.
                File destFile = new File(Const.APK_DIRECTORY, md5FileNameGenerator.generate(bookUrl));
                file.renameTo(destFile);
                createWordPracticeTable(destFile, bookName, bookID, bookUrl, bgUrl, bookWordCount, callback);
            }
        });
    }


    /**
     * Generic download: openRangeBreak controls whether an existing partial file is resumed.
     */
    public void downloadBookFromNet(String url, Md5FileNameGenerator md5FileNameGenerator, boolean openRangeBreak, Callback callback) {
        KLog.d("downloadBookFromNet url = " + url);
        // Must match the file name the FileResumeCallBack writes, or the Range offset would
        // describe the wrong file.
        File file = new File(Const.APK_DIRECTORY, md5FileNameGenerator.generate(url) + ".powerword_apk");
        Map<String, String> headers = new HashMap<>();
        if (openRangeBreak) {
            String range = null;
            // A 2048-byte partial file yields "bytes=2048-", which asks the server for the rest
            // from that offset.
            if (file.exists()) {
                range = "bytes=" + file.length() + "-";
            }
            // No Range header is sent when resume is off or no partial file exists, so the whole
            // file is requested.
            if (!TextUtils.isEmpty(range)) {
                headers.put("Range", range);
            }
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        // Tagging with the URL lets OkHttpUtils find or cancel this request by that key.
        getBuilder.tag(url);
        getBuilder.headers(headers);
        getBuilder.build().execute(callback);
    }

    /**
     * All work runs on the IO pool; every callback is re-posted to the main thread.
     */
    public void createWordPracticeTable(File bookDownLoadFile, String bookName, int bookId, String downloadUrl, String bgUrl, int listSize, IHandleWordPracticeCallback handleWordPracticeCallback) {
        PowerThreadPool.ioThread(() -> {
            try {
                WordPracticeBookDao dbBook = KRoomDB.getInstance().wordPracticeBookDao();
                WordPracticeDetailDao dbDetail = KRoomDB.getInstance().wordPracticeDetailDao();
                String uid = BaseUtils.getUID();
                WordPracticeBookEntity book = dbBook.queryBook(bookId, bookName, uid);
                int bookCount = dbDetail.queryCountByBook(bookId, bookName, uid);
                // Reloading is skipped only when the book row exists and listSize equals both its
                // stored count and the actual number of detail rows. A partly filled book
                // therefore gets parsed and inserted again.
                if (book != null && listSize == book.getWordCount() && listSize == bookCount) {
                    PowerThreadPool.mainThread(() -> {
                        handleWordPracticeCallback.onStateProgress(2, 100);
                    });
                    return;
                }
                List<String> list = parseWords(bookDownLoadFile);
                WordPracticeBookEntity entity = new WordPracticeBookEntity();
                entity.setBookID(bookId);
                entity.setBookName(bookName);
                entity.setDownloadUrl(downloadUrl);
                entity.setBgUrl(bgUrl);
                // A listSize of 0 means the caller did not know the size, so the parsed word count
                // is stored instead.
                if (listSize == 0) {
                    entity.setWordCount(list.size());
                } else {
                    entity.setWordCount(listSize);
                }
                entity.setUid(uid);
                entity.setLatestDate("" + System.currentTimeMillis());
                // Book row first, then details. insertIgnore skips rows the DAO treats as
                // conflicts instead of failing, so a repeated load does not abort partway.
                dbBook.insert(entity);
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    WordPracticeDetailEntity detail = new WordPracticeDetailEntity();
                    detail.setBookID(bookId);
                    detail.setBookName(bookName);
                    detail.setUid(uid);
                    detail.setWord(s);
                    dbDetail.insertIgnore(detail);
                    // Progress comes from the index, not from i + 1. With 200 words, i = 10 and i
                    // = 11 both give 5, so a 5% step can be posted twice, and the last word gives
                    // 99.
                    int realPro = (int) ((float) i / (float) list.size() * 100);
                    //现在用5%进度循环
                    if (realPro % 5 == 0) {
                        PowerThreadPool.mainThread(() -> {
                            handleWordPracticeCallback.onStateProgress(1, realPro);
                        });
                    }
                    // Completion is tied to the last index, so an empty word list never reports
                    // state 2.
                    if (i == list.size() - 1) {
                        PowerThreadPool.mainThread(() -> {
                            handleWordPracticeCallback.onStateProgress(2, 100);
                        });
                    }
                }
            } catch (Exception e) {
                // Failures are only printed, and the caller gets no error state from this path.
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads a JSON array of objects, each holding a "word" array. For example,
     * [{"word":["a","b"]}] gives ["a","b"]. Anything else is read as one word per line.
     */
    public List<String> parseWords(File file) throws IOException {
        List<String> list = new ArrayList<>();
        boolean isParseSuccess = false;
        try {
            JsonElement json = JsonParser.parseReader(new FileReader(file));
            if (json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    JsonObject jsonObject = array.get(i).getAsJsonObject();
                    JsonArray arrayChild = jsonObject.getAsJsonArray("word");
                    for (int j = 0; j < arrayChild.size(); j++) {
                        list.add(arrayChild.get(j).getAsString());
                    }
                }
                // Set only after the whole array has been read. A top-level value that is not an
                // array, or a parse exception, leads to line reading.
                isParseSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line fallback: each line is trimmed, so blank lines become empty strings in the list.
        if (!isParseSuccess) {
            // 不是JSON数组时按每行一个单词读取
            FileInputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String mLine;
            while ((mLine = br.readLine()) != null) {
                list.add(mLine.trim());
            }
            // Closing the outermost stream is enough to release the file for this reader chain.
            is.close();
        }
        return list;
    }

    /**
     * 切换词书
     */
    public void switchWordPractice(Context context, String bookName, int bookID, int wordCount, String downloadUrl, int downState, IHandleWordPracticeCallback handleWordPracticeCallback) {
        // Runs in order: server sync, book state change, resetting sync flags, picking new words,
        // then saving the count. Progress reports 30, 45, 60 and 100 at those points.
        PowerThreadPool.ioThread(() -> {
            try {
                String uid = BaseUtils.getUID();
                WordPracticeBookDao dbBook = KRoomDB.getInstance(context).wordPracticeBookDao();
                WordPracticeDetailDao dbDetail = KRoomDB.getInstance(context).wordPracticeDetailDao();

                //查询要切换到的词书
                WordPracticeBookEntity book = dbBook.queryBook(bookID, bookName, uid);
                // 把同步返回的单词都标记为认识
                PracticeSyncBean practiceSyncBean = WordPracticeHttpHelper.getInstance().postChangeBookSync(bookID, bookName, wordCount, downloadUrl, downState);
                // A null result skips only the sync step; the local switch still goes ahead.
                if (practiceSyncBean != null) {
                    KLog.d("switchWordPractice  =  " + practiceSyncBean.toString());
                    if (book != null) {
                        book.setLatestDate("" + System.currentTimeMillis());
                        dbBook.update(book);
                    }
                    // Each returned word found in this book gets detail state 1, the value
                    // mergeLocalBookData counts as known.
                    List<String> syncList = practiceSyncBean.getBookInfo().getWordList();
                    for (String word : syncList) {
                        WordPracticeDetailEntity entity = dbDetail.queryWord(bookID, bookName, uid, word);
                        if (entity != null) {
                            entity.setState(1);
                            dbDetail.update(entity);
                        }
                    }
                }

                PowerThreadPool.mainThread(() -> {
                    handleWordPracticeCallback.onStateProgress(1, 30);
                });
                // State 2 marks the current book; the first returned row is taken as the
                // previously active one.
                List<WordPracticeBookEntity> queryNeedSyncBook = dbBook.queryByState(2, uid);
                if (queryNeedSyncBook.isEmpty()) {
                    //没有状态为2的词书时，把这本词书设为2
                    if (book != null) {
                        book.setState(2);
                        dbBook.update(book);
                    }
                } else {
                    // 切换到的不是上次的词书时，上次的词书状态改为0，这本词书设为2
                    WordPracticeBookEntity lastBook = queryNeedSyncBook.get(0);
                    // Books are identified by both ID and name, so a change in either counts as a
                    // different book.
                    if (lastBook.getBookID() != bookID || !lastBook.getBookName().equals(bookName)) {
                        lastBook.setState(0);
                        dbBook.update(lastBook);
                        if (book != null) {
                            book.setState(2);
                            dbBook.update(book);
                        }
                    }
                }
                PowerThreadPool.mainThread(() -> {
                    handleWordPracticeCallback.onStateProgress(1, 45);
                });

                //首先把所有sync_state不为0的改成0
                List<WordPracticeDetailEntity> needSyncList = dbDetail.querySyncNot0();
                for (WordPracticeDetailEntity entity : needSyncList) {
                    entity.setSyncState(0);
                }
                dbDetail.updateAll(needSyncList);
                PowerThreadPool.mainThread(() -> {
                    handleWordPracticeCallback.onStateProgress(1, 60);
                });
                //其次随机N(用户要求的学习量保存在sp中)个改成sync_state = 1
                List<WordPracticeDetailEntity> realNeedSyncList = dbDetail.queryRandomByCount(bookID, bookName, uid, 0, wordCount);
                for (WordPracticeDetailEntity entity : realNeedSyncList) {
                    entity.setSyncState(1);
                }
                dbDetail.updateAll(realNeedSyncList);


                // Stores the daily amount under "word_practice_count" for later reads.
                SpUtils.putValue("word_practice_count", wordCount);

                PowerThreadPool.mainThread(() -> {
                    handleWordPracticeCallback.onStateProgress(1, 100);
                });

                // The 200 ms delay lets the 100% progress post arrive before the done state and
                // the main-page refresh event.
                PowerThreadPool.mainThreadDelay(() -> {
                    handleWordPracticeCallback.onStateProgress(2, 100);
                    //刷新主页
                    EventBusUtils.postEvent("word_practice_refresh_main", true);
                }, 200);


            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 选择本地默认词本
     */
    public void chooseLocalBookPractice(String bookName, IHandleWordPracticeCallback handleWordPracticeCallback) {
        // Built-in local books always use book ID -1, so they are told apart by name only.
        int bookID = -1;
        PowerThreadPool.ioThread(() -> {
            try {
                String uid = BaseUtils.getUID();
                WordPracticeBookDao dbBook = KRoomDB.getInstance().wordPracticeBookDao();
                WordPracticeDetailDao dbDetail = KRoomDB.getInstance().wordPracticeDetailDao();
                WordPracticeBookEntity book = dbBook.queryBook(bookID, bookName, uid);
                // A missing row means this book has never been loaded, so it is built from the
                // local word database.
                if (book == null) {
                    //未下载过
                    List<String> list = getLocalWordFromBook(bookName);
                    WordPracticeBookEntity entity = new WordPracticeBookEntity();
                    entity.setBookID(bookID);
                    entity.setBookName(bookName);
                    entity.setWordCount(list.size());
                    entity.setUid(uid);
                    entity.setLatestDate("" + System.currentTimeMillis());
                    dbBook.insert(entity);
                    for (int i = 0; i < list.size(); i++) {
                        String s = list.get(i);
                        WordPracticeDetailEntity detail = new WordPracticeDetailEntity();
                        detail.setBookID(bookID);
                        detail.setBookName(bookName);
                        detail.setUid(uid);
                        detail.setWord(s);
                        dbDetail.insertIgnore(detail);
                        int realPro = (int) ((float) i / (float) list.size() * 100);
                        //现在用5%进度循环
                        if (realPro % 5 == 0) {
                            PowerThreadPool.mainThread(() -> {
                                handleWordPracticeCallback.onStateProgress(1, realPro);
                            });
                        }
                        if (i == list.size() - 1) {
                            PowerThreadPool.mainThread(() -> {
                                handleWordPracticeCallback.onStateProgress(2, 100);
                            });
                        }
                    }
                } else {
                    //下载过，合并本地词本的数据变化
                    mergeLocalBookData( bookID, bookName,true, handleWordPracticeCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取本地词本中的单词，注意 本函数不能在UI线程调用
     *
     * @param bookName --词本名字
     * @return 单词列表，在UI线程调用时返回null
     */
    //先按名字换出词本ID
    public List<String> getLocalWordFromBook(String bookName) {
        // Guards against database reads on the UI thread by returning null instead of a list.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            //UI线程调用时返回null
            return null;
        }
        DBManage dbManage = DBManage.getInstance();
        // The name is mapped to the local database's own book ID, and the words come back in that
        // database's date order.
        int localBookID = dbManage.getBookIdFromName(bookName);
        List<NewwordBean> list = dbManage.getListByDateSequence(localBookID);
        List<String> newList = new ArrayList<>();
        for (NewwordBean newwordBean : list) {
            newList.add(newwordBean.getWord());
        }
        return newList;
    }

    /**
     * 已经下载过，数据库有 需要比较其是否改变
     */
    //根据本地单词表来，如果不在本地单词表的就删掉
    //还要对比一下本地单词表有没有新的，在detail没有就添加
    public void mergeLocalBookData(int bookID, String bookName, boolean canDelete, IHandleWordPracticeCallback handleWordPracticeCallback) {
        // On the main thread it returns at once without any callback, so callers must run it on a
        // worker thread.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            //UI线程调用时直接返回
            return;
        }
        try {
            String uid = BaseUtils.getUID();
            WordPracticeBookDao dbBook = KRoomDB.getInstance().wordPracticeBookDao();
            WordPracticeDetailDao dbDetail = KRoomDB.getInstance().wordPracticeDetailDao();

            List<String> listNew = getLocalWordFromBook(bookName);
            for (int i = 0; i < listNew.size(); i++) {
                String str = listNew.get(i);
                // One lookup per local word; only words missing from the detail table are
                // inserted.
                WordPracticeDetailEntity entity = dbDetail.queryWord(bookID, bookName, uid, str);
                if (entity == null) {
                    WordPracticeDetailEntity newDetail = new WordPracticeDetailEntity();
                    newDetail.setBookID(bookID);
                    newDetail.setBookName(bookName);
                    newDetail.setUid(uid);
                    newDetail.setWord(str);
                    dbDetail.insertIgnore(newDetail);
                }
                // With canDelete the insert pass fills only the lower half of the bar: 40% is
                // reported as 20.
                int realPro = (int) ((float) i / (float) listNew.size() * 100);
                if (realPro % 5 == 0) {
                    PowerThreadPool.mainThread(() -> {
                        int factor = canDelete ? 2 : 1;
                        handleWordPracticeCallback.onStateProgress(1, realPro / factor);
                    });
                }
            }
            if (canDelete) {
                List<WordPracticeDetailEntity> detailList = dbDetail.queryByBook(bookID, bookName, uid);
                List<WordPracticeDetailEntity> needDeleteList = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    WordPracticeDetailEntity entity = detailList.get(i);
                    //不在本地单词表中的就删
                    if (!listNew.contains(entity.getWord())) {
                        needDeleteList.add(entity);
                    }
                    int realPro = (int) ((float) i / (float) listNew.size() * 100);
                    if (realPro % 5 == 0) {
                        PowerThreadPool.mainThread(() -> {
                            // Maps the delete pass to the upper half: 50 is reported as 74.
                            handleWordPracticeCallback.onStateProgress(1, realPro / 2 + 49);
                        });
                    }
                }
                //需要删除的删除
                dbDetail.deleteAll(needDeleteList);
            }
            //需要重新计算下词书中的总数 词书中进度
            WordPracticeBookEntity book = dbBook.queryBook(bookID, bookName, uid);
            if (book != null) {
                book.setLatestDate("" + System.currentTimeMillis());
                // Counted after the inserts and deletes, so the stored word count matches the
                // current detail rows.
                int detailCount = dbDetail.queryCountByBook(bookID, bookName, uid);
                book.setWordCount(detailCount);
                int realUserCount = dbDetail.queryCountByState(bookID, bookName, uid, 1);
                // The book is complete when known words (state 1) reach the total. With 30 of 30
                // it is 1; an empty book also counts as complete because 0 >= 0.
                if (realUserCount >= detailCount) {
                    book.setCompleteState(1);
                } else {
                    book.setCompleteState(0);
                }
                dbBook.update(book);
            }
            PowerThreadPool.mainThread(() -> {
                handleWordPracticeCallback.onStateProgress(2, 100);
            });
        } catch (Exception e) {
            // Errors are only printed, and the caller gets no state 2 in that case.
            e.printStackTrace();
        }
    }

}
