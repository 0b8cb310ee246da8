/*
 * Reconciles the word-practice book chosen on the server with the local Room tables, and reports
 * the outcome to the screen through refreshState. syncScb asks the app delegate to sync; when it
 * succeeds, syncPracticeData compares local books at state 2 with the server's pull data. It then
 * either keeps the local book or hands off to syncBookAndDetail, which copies, downloads or merges
 * the book and then calls updateWordState. initDao must run before any other method, because every
 * DAO use is force-unwrapped and uid is lateinit.
 */
package com.velberia.wordPractice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.room.WordPracticeBookDao
import com.velberia.ciba.base.room.WordPracticeBookEntity
import com.velberia.ciba.base.room.WordPracticeDetailDao
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.FileUtils
import com.velberia.wordPractice.bean.PracticeSyncBean
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate
import com.velberia.wordPractice.utils.WordPracticeHttpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordPracticeViewModel : ViewModel() {
    @JvmField
    var wpbDao: WordPracticeBookDao? = null
    @JvmField
    var wpdDao: WordPracticeDetailDao? = null
    /**
     * Reading this before initDao throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    /**
     * The first value is a status code: 1 means no book, 2 means ready, 3 is an error whose text
     * is the second value, and 4 is posted when the delegate reports no local source book. Values
     * are posted with postValue because writers run on the IO dispatcher.
     */
    val refreshState = MutableLiveData<Pair<Int, String>>()

    /**
     * Cleared after the first failed attempt, so syncScb retries exactly once and then reports an
     * error.
     */
    @JvmField
    var isFirstSync = true
    /**
     * Keeps overlapping syncPracticeData calls from running together; each path that finishes the
     * coroutine resets it.
     */
    @JvmField
    var isInSyncPracticeData = false

    fun initDao() {
        wpbDao = KRoomDB.getInstance().wordPracticeBookDao()
        wpdDao = KRoomDB.getInstance().wordPracticeDetailDao()
        uid = BaseUtils.getUID()
    }

    fun ksoEventClick(type: Int) {
        viewModelScope.launch {
            // Types 1 to 12 map to fixed labels; any other value sends an empty exercise_type.
            val exerciseType = when (type) {
                1 -> "单词释义（中）"
                2 -> "单词释义（英）"
                3 -> "看释义选单词"
                4 -> "听发音选释义"
                5 -> "单词听写"
                6 -> "看释义写单词"
                7 -> "听词填空"
                8 -> "拼词练习"
                9 -> "例句填单词"
                10 -> "例句选释义"
                11 -> "读词评分练习"
                12 -> "读词填空练习"
                else -> ""
            }
            EventParcel.newBuilder().run {
                eventName("wordexercise_exerciseclick")
                eventParam("exercise_type", exerciseType)
                eventType(EventType.GENERAL)
                KsoStatic.onEvent(build())
            }
        }
    }

    /**
     * 开始同步，首次失败后延迟重试一次
     */
    fun syncScb() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isFirstSync) {
                // Only the retry waits, for 2500 ms before calling the delegate again.
                delay(2500)
            }
            WordPracticeAppDelegate.mCallback.syncScb(callback = { progress ->
                KLog.d("syncScb  $progress")
                when (progress) {
                    1 -> {
                        syncPracticeData()
                    }
                    2, 3 -> {
                        if (isFirstSync) {
                            isFirstSync = false
                            // The recursive call sees isFirstSync false, so it delays and, if it
                            // fails again, falls into the else branch.
                            syncScb()
                        } else {
                            refreshState.postValue(Pair(3, "同步网络异常，请检查网络后重新进入"))
                        }
                    }
                }
            })
            // Runs once the delegate's syncScb call returns, on both the first attempt and the
            // retry.
            FileUtils.clearFolder(Const.WORD_PRACTICE_CACHE)
        }
    }

    fun syncPracticeData() {
        if (isInSyncPracticeData) return
        isInSyncPracticeData = true
        viewModelScope.launch(Dispatchers.IO) {
            // Books for this uid at state 2, the state this class writes on whichever book it
            // makes current.
            val booksLocal = wpbDao!!.queryByState(2, uid)
            booksLocal.forEach {
                KLog.d("booksLocal = $it")
            }
            // Stays true unless the server names a current book with a nonzero id and a non-empty
            // name, in which case the server's choice wins.
            var flag = true
            var dayPracticeCount = SpUtils.getValue("word_practice_count", 0).toInt()
            val practiceSyncBean = WordPracticeHttpHelper.getInstance().getPullData()

            practiceSyncBean?.run {
                KLog.d("practiceSyncBean = $practiceSyncBean")
                if (currentBookId != 0 && currentBookName.isNotEmpty()) {
                    flag = false
                }
                // This overwrites the count even when flag stays true, but that branch rereads
                // preferences. For example, with 20 stored and a server plan of 30 but no current
                // book, 20 is used.
                dayPracticeCount = practiceSyncBean.bookInfo.practicePlan
            }
            if (flag) {
                // With neither a local nor a server book, it posts code 1 and resets the guard
                // itself, because return@launch skips the reset at the end.
                if (booksLocal.isEmpty()) {
                    refreshState.postValue(Pair(1, ""))
                    isInSyncPracticeData = false
                    return@launch
                }
                // Only the first state-2 book is used; any others are left untouched.
                val bookLocal = booksLocal[0]
                bookLocal.latestDate = System.currentTimeMillis().toString()
                bookLocal.state = 2
                wpbDao!!.update(bookLocal)
                val finalDayPracticeCount = (SpUtils.getValue("word_practice_count", 0)).toInt()
                createPracticeWordToday(bookLocal.bookID, bookLocal.bookName, finalDayPracticeCount)
                refreshState.postValue(Pair(2, ""))
            } else {
                // The server's book takes over, so the local one is moved to state 0 before
                // syncBookAndDetail selects the server's book.
                if (booksLocal.isNotEmpty()) {
                    val bookLocal = booksLocal[0]
                    bookLocal.latestDate = System.currentTimeMillis().toString()
                    bookLocal.state = 0
                    wpbDao!!.update(bookLocal)
                }
                if (practiceSyncBean != null) {
                    syncBookAndDetail(practiceSyncBean, dayPracticeCount)
                }
            }
            isInSyncPracticeData = false
        }
    }

    /**
     * 按线上选择的单词本同步：
     * 本地不存在时，生词本从本地复制，其它单词本从下载地址下载；
     * 本地存在时，生词本合并本地数据，其它单词本直接更新练习状态
     */
    suspend fun syncBookAndDetail(practiceSyncBean: PracticeSyncBean, dayPracticeCount: Int) {
        KLog.d("syncBookAndDetail")
        withContext(Dispatchers.IO) {
            // An existing row decides between first-time setup (copy or download) and updating in
            // place.
            val bookOnline = wpbDao!!.queryBook(practiceSyncBean.currentBookId, practiceSyncBean.currentBookName, uid)
            if (bookOnline == null) {
                if (practiceSyncBean.currentBookId == -1) {   //代表生词本
                    if (WordPracticeAppDelegate.mCallback.judgeLocalBookExist(practiceSyncBean.currentBookName)) {
                        WordPracticeAppDelegate.mCallback.copyBookToPracticeRoom(practiceSyncBean.currentBookName, doInUI = { progress, bookId ->
                            if (progress == 2 && bookId == 100) {
                                updateWordState(practiceSyncBean, dayPracticeCount)
                            }
                        })
                    } else {
                        refreshState.postValue(Pair(4, ""))
                    }
                } else {
                    // With no URL nothing can be fetched, so it posts code 3 with a message.
                    if (practiceSyncBean.bookInfo.downloadUrl.isEmpty()) {
                        refreshState.postValue(
                            Pair(
                                3,
                                "下载链接为空，请到反馈中通知工作人员处理"
                            )
                        )
                    } else {
                        // Passes an empty string and 0 for the fourth and fifth arguments, and
                        // gets the same 2/100 completion check as the copy path.
                        WordPracticeAppDelegate.mCallback.downloadBookFromNet(
                            practiceSyncBean.bookInfo.downloadUrl,
                            practiceSyncBean.currentBookName,
                            practiceSyncBean.currentBookId,
                            "",
                            0,
                            doAfterDown = { progress, bookId ->
                                if (progress == 2 && bookId == 100) {
                                    updateWordState(practiceSyncBean, dayPracticeCount)
                                }
                            })
                    }
                }
            } else {   //本地有单词本
                if (practiceSyncBean.currentBookId == -1) {   //代表生词本
                    if (WordPracticeAppDelegate.mCallback.judgeLocalBookExist(practiceSyncBean.currentBookName)) {
                        WordPracticeAppDelegate.mCallback.mergeLocalData(practiceSyncBean.currentBookName, -1, callback = { progress, bookId ->
                            if (progress == 2 && bookId == 100) {
                                // Passing true makes updateWordState push back words the server
                                // does not know about.
                                updateWordState(practiceSyncBean, dayPracticeCount, true)
                            }
                        })
                    } else {
                        refreshState.postValue(Pair(4, ""))
                    }
                } else {
                    // A book that already exists only needs its word states refreshed, plus the
                    // push-back of local-only words.
                    updateWordState(practiceSyncBean, dayPracticeCount, true)
                }
            }
        }
    }

    /**
     * 更新线上选词状态
     */
    fun updateWordState(practiceSyncBean: PracticeSyncBean, dayPracticeCount: Int, isNeedPullNotSyncPracticeData: Boolean = false) {
        KLog.d("updateWordState")
        // This launches its own coroutine and returns at once, so it can be called from the
        // delegate's plain callbacks.
        viewModelScope.launch(Dispatchers.IO) {
            val bookEntity = wpbDao!!.queryBook(practiceSyncBean.currentBookId, practiceSyncBean.currentBookName, uid)
            // If the copy or download did not create the row, the book update and the push-back
            // are skipped. Word marking and the state-2 post still happen.
            if (bookEntity != null) {
                bookEntity.state = 2
                bookEntity.latestDate = System.currentTimeMillis().toString()
                wpbDao!!.update(bookEntity)
            }
            // Each word the server lists that also exists locally is set to state 1; unknown words
            // are skipped.
            practiceSyncBean.bookInfo.wordList.forEach { word ->
                wpdDao!!.queryWord(practiceSyncBean.currentBookId, practiceSyncBean.currentBookName, uid, word)?.run {
                    state = 1
                    wpdDao!!.update(this)
                }
            }
            if (isNeedPullNotSyncPracticeData) {
                if (bookEntity != null) {
                    // Set difference of local state-1 words minus server words. For example, local
                    // {a,b,c} and server {a,b} give [c], pushed with a count of 3.
                    val wordS = wpdDao!!.queryByBookAndState(practiceSyncBean.currentBookId, practiceSyncBean.currentBookName, uid, 1)!!
                    val wordSList = wordS.map { it.word }
                    val wordCKList = practiceSyncBean.bookInfo.wordList
                    val mergeList = wordSList.subtract(wordCKList.toSet())
                    if (mergeList.isNotEmpty()) {
                        WordPracticeHttpHelper.getInstance().postPushData(bookEntity, wordS.size, mergeList.toList())
                    }
                }
            }
            createPracticeWordToday(practiceSyncBean.currentBookId, practiceSyncBean.currentBookName, dayPracticeCount)
            refreshState.postValue(Pair(2, ""))
        }
    }

    /**
     * 保存每日练习数量
     */

    suspend fun createPracticeWordToday(currentBookId: Int, currentBookName: String, dayPracticeCount: Int) {
        SpUtils.putValue("word_practice_count", dayPracticeCount)
        KLog.d("createPracticeWordToday currentThread = ${Thread.currentThread().name}")
    }

    /**
     * 重新练习
     */
    fun rePractice(book: WordPracticeBookEntity, dayPracticeCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            book.apply {
                completeState = 0
                latestDate = System.currentTimeMillis().toString()
                wpbDao!!.update(this)
            }
            // Uses the book's own uid, while switchBook queries with this ViewModel's uid.
            wpdDao!!.clearWordState(book.bookID, book.bookName, book.uid)
            createPracticeWordToday(book.bookID, book.bookName, dayPracticeCount)
            WordPracticeHttpHelper.getInstance().postPushData(book, 0, emptyList(), true)
            refreshState.postValue(Pair(2, ""))
        }
    }

    /**
     * 切换单词本
     */
    fun switchBook(book: WordPracticeBookEntity, count: Int, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val practiceSyncBean = WordPracticeHttpHelper.getInstance().postChangeBookSync(
                book.bookID, book.bookName, count, book.downloadUrl, book.wordCount
            )
            if (practiceSyncBean == null) {
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            } else {
                book.latestDate = System.currentTimeMillis().toString()
                // Only latestDate changes here; the book's state field is not touched.
                wpbDao!!.update(book)
                practiceSyncBean.bookInfo.wordList.forEach { word ->
                    wpdDao!!.queryWord(book.bookID, book.bookName, uid, word)?.run {
                        state = 1
                        wpdDao!!.update(this)
                    }
                }
                SpUtils.putValue("word_practice_count", count)
                // Resets the day-complete flag so that the new book starts an unfinished day.
                SpUtils.putValue("word_practice_day_complete", false)
                createPracticeWordToday(book.bookID, book.bookName, count)
                withContext(Dispatchers.Main) {
                    // Success is reported on the main thread after the local writes are done.
                    callback(true)
                }
            }
        }
    }
}
