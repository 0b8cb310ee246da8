/*
 * Runs one word-practice session. It finds the user's book with state 2, takes a random batch of
 * unlearned words from the local database, then goes through them one at a time, fetching each
 * word's question from the server and building letter or fragment options for the fill-in and
 * spelling types. Callers run initDao first, then initPracticeWord; each answer goes through
 * markWordSuccess, markUnKnow or markCorrectWrong, which move currentPracticeIndex and call
 * getQuestion. practiceWords works as a queue that grows when a word is not known, so those words
 * come back later. The page receives results through the LiveData fields tvAnswer, wordQuestion
 * and practiceFinishState.
 */
package com.velberia.wordPractice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.room.WordPracticeBookDao
import com.velberia.ciba.base.room.WordPracticeBookEntity
import com.velberia.ciba.base.room.WordPracticeDetailDao
import com.velberia.ciba.base.room.WordPracticeDetailEntity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.wordPractice.bean.BlankOptionBean
import com.velberia.wordPractice.bean.WordQuestionData
import com.velberia.wordPractice.utils.WordPracticeHttpHelper
import java.text.DecimalFormat
import java.util.Collections
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordPracticeDetailViewModel : ViewModel() {

    /**
     * These lateinit fields must be set before use: the DAOs by initDao, practiceBook by
     * initPracticeWord. practiceBook is set only when a book with state 2 exists, so pushData,
     * getStudyProgress and the mark methods need that to have happened.
     */
    lateinit var wpbDao: WordPracticeBookDao
    lateinit var wpdDao: WordPracticeDetailDao
    lateinit var practiceBook: WordPracticeBookEntity
    /**
     * The session queue that currentPracticeIndex points into. markUnKnow appends the same entity
     * again, and markCorrectWrong removes the last entry.
     */
    var practiceWords = mutableListOf<WordPracticeDetailEntity>()
    val tvAnswer = MutableLiveData("")
    val wordQuestion = MutableLiveData<WordQuestionData>()
    var alreadyKnowCount = 0
    /**
     * Read once when the ViewModel is built. createPracticeWordToday stores the batch size back
     * under the same key, so a later session reads the size saved by the previous one.
     */
    val planCount = SpUtils.getValue("word_practice_count", 0) //计划单词数量
    var currentPracticeIndex = 0   //练习进行中的进度
    /**
     * Holds the number of words actually picked, which can be lower than planCount when the book
     * has fewer unlearned words. isCompletePlan compares against planCount, not this value.
     */
    var currentPracticeCount = 0
    /**
     * State 2 is also posted when the server returns no question or when building a question
     * throws.
     */
    val practiceFinishState = MutableLiveData(0)   //0练习中  1练习完成  2空任务
    private var joinTime: Long = 0L  //进入页面的时间
    /**
     * Each entity is added at most once, guarded by contains in markUnKnow. The completion event
     * reads the words in this list as the hard words.
     */
    val currentWrongWords: ArrayList<WordPracticeDetailEntity> =
        arrayListOf()   //当前练习中所有的错词  用于埋点
    /**
     * Words are added as plain strings every time a word is marked known. eventExerciseComplete
     * removes duplicates before counting.
     */
    val currentRightWords: MutableList<String> = mutableListOf()

    /**
     * Shared by both option builders and cleared at the start of each build. The page is expected
     * to read it after wordQuestion is posted.
     */
    val blankList = mutableListOf<BlankOptionBean>()
    var mPracticeType = 0  //今日题型
    var mPracticeTypeHttp = 0  //接口使用的题型

    /**
     * Both DAOs come from the same KRoomDB instance. joinTime starts the clock that getDTime
     * measures from.
     */
    fun initDao(mContext: Context) {
        wpbDao = KRoomDB.getInstance(mContext).wordPracticeBookDao()
        wpdDao = KRoomDB.getInstance(mContext).wordPracticeDetailDao()
        BaseUtils.getUID()
        joinTime = System.currentTimeMillis()
    }

    /**
     * Runs on the IO dispatcher. It stores the local type and its server code before touching the
     * database, because getQuestion needs mPracticeTypeHttp. Only the first book with state 2 is
     * used. When there is none, readyCallback gets -1 on the main thread; otherwise
     * createPracticeWordToday calls it with 1.
     */
    fun initPracticeWord(mPracticeType: Int, readyCallback: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            this@WordPracticeDetailViewModel.mPracticeType = mPracticeType
            mPracticeTypeHttp = transType(this@WordPracticeDetailViewModel.mPracticeType)
            val practiceBookState2 = wpbDao.queryByState(2, BaseUtils.getUID())
            if (practiceBookState2.isNotEmpty()) {  //查找当前的练习中的词书
                practiceBook = practiceBookState2[0]
                createPracticeWordToday(practiceBook.bookID, practiceBook.bookName, planCount, readyCallback)
            }else{
                //没有练习中的词书
                withContext(Dispatchers.Main) {
                    readyCallback(-1)
                }
            }
        }

    }

    /**
     * 创建今日的计划词  从本地词书中随机选词
     * 保存本次选择的单词数量，便于下次获取
     */
    suspend fun createPracticeWordToday(
        bookID: Int,
        bookName: String,
        dayPracticeCount: Int,
        readyCallback: (Int) -> Unit
    ) {
        //当前仅仅处理从本地选词
        KLog.d("createPracticeWordToday currentThread = " + Thread.currentThread().name)
        withContext(Dispatchers.IO) {
            //上一次选出来的单词先重置同步状态
            val wordsNotOnLocal = wpdDao.querySyncNot0()!!
            wordsNotOnLocal.forEach {
                it.syncState = 0
            }
            wpdDao.updateAll(wordsNotOnLocal)
            //从数据库中去选取未学习的单词
            val aPracticeWords = wpdDao.queryRandomByCount(bookID, bookName, practiceBook.uid, 0, dayPracticeCount)!!
            aPracticeWords.forEach {
                it.syncState = 1  //已选中单词，将数据同步状态置为需要同步
            }
            // The value comes from the rows actually returned. For example, with a plan of 20 and
            // only 12 unlearned words, the text reads "已答对 0/12".
            currentPracticeCount = aPracticeWords.size
            wpdDao.updateAll(aPracticeWords)
            SpUtils.putValue("word_practice_count", dayPracticeCount)
            // The batch is shuffled into a new list, so the practice order is not the database
            // order.
            practiceWords = aPracticeWords.shuffled().toMutableList()
            tvAnswer.postValue("已答对 0/$currentPracticeCount")
            // The page is told the words are ready before the first question is fetched.
            // getQuestion runs after this block, on the caller's dispatcher.
            withContext(Dispatchers.Main) {
                readyCallback(1)
            }
        }
        //创建好后从服务器上拉题目
        getQuestion()
    }

    /**
     * 标记答对答错
     * 标记上一个单词为已掌握，并移除队尾的单词
     */
    fun markCorrectWrong() {
        // Uses the previous index, so the word is expected to have been passed already by
        // markUnKnow. Example: queue [a,b,c] at index 0, markUnKnow on a gives [a,b,c,a] at index
        // 1; calling this then marks a at index 0 as known and removes the appended a, leaving
        // [a,b,c]. The index is not moved and no new question is fetched.
        val currentIndex = currentPracticeIndex - 1  //回退到上一个单词
        if (practiceWords.isNotEmpty() && currentIndex < practiceWords.size) {
            alreadyKnowCount++
            tvAnswer.postValue("已答对 $alreadyKnowCount/$currentPracticeCount")
            practiceWords[currentIndex].state = 1  //状态  0未掌握 1已掌握
            practiceWords[currentIndex].syncState = 2   //同步状态  0 初始    1 选中第一次点这背 2 已同步的需要背的
            wpdDao.update(practiceWords[currentIndex])
            currentRightWords.add(practiceWords[currentIndex].word)  //计算已答对
            practiceBook.latestDate = System.currentTimeMillis().toString()
            wpbDao.update(practiceBook)  //更新最后的同步时间
            //移除两个list尾部的单词
            currentWrongWords.removeLast()
            practiceWords.removeLast()
        }
        // This check runs after the removal. The session ends when the previous index is now the
        // last position; the book is marked complete once its mastered count reaches wordCount.
        if (currentIndex == practiceWords.size - 1) {   //正好是队尾单词   做完后直接结束
            //判断一下当前的进度是否超出最大值了
            val queryCountByState = wpdDao.queryCountByState(practiceBook.bookID, practiceBook.bookName, practiceBook.uid, 1)
            //如果学完了后状态更改为1
            if (queryCountByState >= practiceBook.wordCount) {
                practiceBook.completeState = 1  //0 未完成 1 完成
                wpbDao.update(practiceBook)
            }
            practiceFinishState.postValue(1)
        }
    }

    /**
     * 标记认识  点击[认识]后  认为认识了这个单词  进度+1
     */
    fun markWordSuccess() {
        // Runs in viewModelScope on its default dispatcher. The DAO calls here are made directly
        // inside the coroutine.
        viewModelScope.launch {
            if (practiceWords.isNotEmpty() && currentPracticeIndex < practiceWords.size) {
                alreadyKnowCount++
                tvAnswer.postValue("已答对 $alreadyKnowCount/$currentPracticeCount")
                practiceWords[currentPracticeIndex].state = 1  //状态  0未掌握 1已掌握
                practiceWords[currentPracticeIndex].syncState = 2   //同步状态  0 初始    1 选中第一次点这背 2 已同步的需要背的
                wpdDao.update(practiceWords[currentPracticeIndex])
                currentRightWords.add(practiceWords[currentPracticeIndex].word)
                practiceBook.latestDate = System.currentTimeMillis().toString()
                wpbDao.update(practiceBook)  //更新最后的同步时间
            }
            // Because markUnKnow appends words, the session ends only when the index reaches the
            // true end of the grown queue. Every word marked unknown therefore comes up again
            // first.
            if (currentPracticeIndex == practiceWords.size - 1) {   //正好是队尾单词   做完后直接结束
                val queryCountByState = wpdDao.queryCountByState(practiceBook.bookID, practiceBook.bookName, practiceBook.uid, 1)
                //如果学完了后状态更改为1
                if (queryCountByState >= practiceBook.wordCount) {
                    practiceBook.completeState = 1  //0 未完成 1 完成
                    wpbDao.update(practiceBook)
                }
                practiceFinishState.postValue(1)
            } else {
                this@WordPracticeDetailViewModel.currentPracticeIndex++
                getQuestion()
            }
        }
    }

    /**
     * 标记不认识，不认识会把这个词插入到队列的尾部，确保每一个词都会被背到
     */
    fun markUnKnow() {   //此时所谓的尾部是队列的尾部
        // The word stays at its old position and is also appended, so both entries are the same
        // object. wrongCount is increased and saved. The index moves forward even when it is out
        // of range, in which case getQuestion does nothing.
        val size = practiceWords.size
        if (size > currentPracticeIndex) {
            val removeAt = practiceWords[currentPracticeIndex]
            removeAt.wrongCount++
            wpdDao.update(removeAt)
            //判断错题队列中是否含有此单词
            if (!currentWrongWords.contains(removeAt)) {
                currentWrongWords.add(removeAt)
            }
            practiceWords.add(removeAt)  //插入到尾部
        }
        this.currentPracticeIndex++
        getQuestion()
    }

    /**
     * 拉题
     */
    fun getQuestion() {
        // Does nothing once the index is past the end of the queue. The helper's callback receives
        // null when no question is available.
        if (practiceWords.isNotEmpty() && currentPracticeIndex < practiceWords.size) {
            val currentWord = practiceWords[currentPracticeIndex]
            WordPracticeHttpHelper.getInstance().getQuestions(currentWord.word, mPracticeTypeHttp) {
                if (it == null) practiceFinishState.postValue(2)
                else {
                    viewModelScope.launch {
                        try {
                            // An empty default name is treated as a blank question and ends the
                            // session with state 2.
                            if (it.default.name.isEmpty()) practiceFinishState.postValue(2)   //空白练习直接结束
                            else {
                                val aDefault = it.default
                                val paraStr = StringBuilder()
                                // Uses at most the first three meanings, each written as
                                // "nature.phrase; ". For example, entries (n, apple) and (v, eat)
                                // give "n.apple; v.eat; ".
                                for (i in aDefault.paraphrase.indices) {
                                    if (i >= 3) break  //默认释义 只用前三个  防止太长
                                    paraStr.append(aDefault.paraphrase[i].nature + "." + aDefault.paraphrase[i].phrase + "; ")
                                }
                                currentWord.paraphrase = paraStr.toString()
                                currentWord.symbolUK = aDefault.symbolE
                                currentWord.symbolUS = aDefault.symbolA
                                currentWord.audioUrlUK = aDefault.audioE
                                currentWord.audioUrlUS = aDefault.audioA
                                currentWord.latestDate = System.currentTimeMillis().toString()
                                wpdDao.update(currentWord)
                                // For type 7, the question is posted by createWordBlankOption7
                                // after its options are built on IO. For other types it is posted
                                // here right away; createWordBlankOption8 returns without building
                                // anything unless the type is 8.
                                if (mPracticeType == 7) {       //听词填空
                                    createWordBlankOption7(currentWord.word, it)
                                } else {
                                    createWordBlankOption8(it.combinations, it)            //拼词
                                    wordQuestion.postValue(it)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while filling in the word or building options ends the
                            // session as an empty question.
                            e.printStackTrace()
                            practiceFinishState.postValue(2)  //统一为空题   结束训练
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" when the queue is empty or the index is past its end.
     */
    fun getCurrentWord(): String {
        if (practiceWords.isNotEmpty() && currentPracticeIndex < practiceWords.size) {
            return practiceWords[currentPracticeIndex].word
        }
        return ""
    }

    /**
     * True only when the known count equals planCount exactly.
     */
    fun isCompletePlan(): Boolean {
        return alreadyKnowCount == planCount
    }

    /**
     * 推送数据
     */
    fun pushData() {
        // Sends the book's mastered-word count and this session's correct words, then records the
        // completion event.
        val queryCountByState = wpdDao.queryCountByState(practiceBook.bookID, practiceBook.bookName, practiceBook.uid, 1)
        WordPracticeHttpHelper.getInstance().postPushData(practiceBook, queryCountByState, currentRightWords)
        //做埋点
        eventExerciseComplete()
    }

    /**
     * 用时计算
     */
    fun getDTime(): Long {
        // Whole seconds since initDao, with the remainder dropped. For example, 90500 ms gives 90.
        return (System.currentTimeMillis() - joinTime) / 1000L
    }

    /**
     * 练习进度
     */
    fun getStudyProgress(): String {
        // Mastered words in the book divided by its wordCount. For example, 3 of 8 gives 0.375,
        // which is formatted as "37.5".
        val percent = wpdDao.queryCountByState(practiceBook.bookID, practiceBook.bookName, practiceBook.uid, 1)
            .toFloat() / practiceBook.wordCount
        var format = DecimalFormat("#.0").format(percent * 100)
        // The "#.0" pattern prints values below 1 without a leading digit. For example, 1 of 200
        // gives ".5", which becomes "0.5" here.
        if (format.startsWith(".")) {
            format = "0$format"
        }
        return format
    }


    /**
     * 听词填空数据构造
     */
    fun createWordBlankOption7(word: String, data: WordQuestionData) {   //先把数据构造了   构造完成后调页面
        // Returns unless the type is 7. The options are then built on IO, and the question is
        // posted only after building finishes.
        if (mPracticeType != 7) return
        viewModelScope.launch(Dispatchers.IO) {
            KLog.d("word = $word")
            blankList.clear()
            //按单词长度决定挖空数量
            when (word.length) {
                in 1..3 -> {
                    // A word of 1 to 3 characters gets one blank at a random position. This branch
                    // does not check whether the character is a letter.
                    val nextInt = Random.nextInt(word.length)
                    blankList.add(BlankOptionBean(nextInt, word[nextInt].toString()))
                }

                in 4..6 -> createWordBlankOptionList(word, 1)
                in 7..10 -> createWordBlankOptionList(word, 2)
                in 11..100 -> createWordBlankOptionList(word, 3)
            }
            //用随机字母凑齐六个选项
            for (s in 6 - blankList.size downTo 1) {
                val c: Char = 'a' + Random.nextInt(26)  //生成随机字母
                blankList.add(BlankOptionBean(-1, c.toString()))  //干扰字母 index = -1
            }
            //打乱list
            blankList.shuffle()
            KLog.d("blankList = $blankList")
            wordQuestion.postValue(data)  //结束构造后给页面去刷新了
        }
    }

    /**
     * 从单词中随机挑选 countPra 到 countPra + 1 个不重复位置的字母作为空
     */
    fun createWordBlankOptionList(word: String, countPra: Int) {
        // The count is countPra or countPra+1. So words of 4–6 characters get 1–2 blanks, 7–10 get
        // 2–3, and 11–100 get 3–4.
        val count = countPra + Random.nextInt(2)  //在基础数量上随机加0或1
        KLog.d("count = $count  ${blankList.size}")
        while (blankList.size < count) {
            val v = Random.nextInt(word.length)
            KLog.d("v = $v")
            // A position is taken only once, and only when the character is a letter, so hyphens
            // or spaces are never blanked. Each blank keeps its index in the word so the page can
            // place it.
            if (blankList.any { it.index == v }) {
            } else {
                if (word.length > v) {
                    val s = word[v].toString()
                    if (s.isNotEmpty() && s.all { it.isLetter() }) {
                        blankList.add(BlankOptionBean(v, s))
                    }
                }
            }
        }
    }


    /**
     * 拼词选择
     */
    fun createWordBlankOption8(data: List<String>, objectData: WordQuestionData?) {
        // Returns unless the type is 8. Every fragment uses index 0, because fragments are not
        // tied to positions in the word.
        if (mPracticeType != 8) return
        blankList.clear()
        if (data.isEmpty()) { //没有拼词组合时把单词拆成两半
            try {
                if (objectData != null) {
                    if (objectData.default.name.length > 1) {
                        // Splits the name in half, with the extra character on the right. For
                        // example, "apple" (length 5, i=2) gives "ap" and "ple". A one-character
                        // name becomes a single option, and a null question leaves the list empty.
                        val i = objectData.default.name.length / 2
                        val left = objectData.default.name.substring(0, i)
                        val right = objectData.default.name.substring(i)
                        blankList.add(BlankOptionBean(0, left))
                        blankList.add(BlankOptionBean(0, right))
                        KLog.d("createWordBlankOption8 = $left  $right")
                    } else {
                        blankList.add(BlankOptionBean(0, objectData.default.name))
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            // Server-provided combinations are used as they are.
            for (s in data) {
                blankList.add(BlankOptionBean(0, s))
            }
        }
        Collections.shuffle(blankList)
    }

    //本地题型转换为接口使用的题型
    fun transType(mPracticeType: Int): Int {
        // Maps local question types to the server's type codes. Types 5 and 6 share one code, as
        // do 9 and 12. Types 1 and 11, and any unlisted type, map to 0.
        return when (mPracticeType) {
            2 -> {
                //单词释义（英）
                3
            }

            3 -> {
                //看释义选单词
                1
            }

            4 -> {
                //听发音选释义
                2
            }

            5, 6 -> {
                //单词听写  看释义写单词
                5
            }

            7 -> {
                //听词填空
                4
            }

            8 -> {
                //拼词
                6
            }

            12, 9 -> {
                //例句填单词  读词填空
                7
            }

            10 -> {
                //例句选释义
                8
            }

            else -> 0
        }
    }

    private fun eventExerciseComplete() {
        viewModelScope.launch {
            // Turns the local type into the name sent with the event. Any unlisted type sends an
            // empty string.
            val type = when (mPracticeType) {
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
            //难词
            val difficultWords = arrayListOf<String>()
            for (wrongWord in currentWrongWords) {
                difficultWords.add(wrongWord.word)
            }
            //对错词合并去重后计算正确率
            val total = (currentRightWords + difficultWords).toSet().size
            val accuracyFlt = alreadyKnowCount.toFloat() / total
            KLog.d("eventExerciseComplete  ${difficultWords.size}    $alreadyKnowCount    $total     $accuracyFlt")

            val builder = EventParcel.newBuilder()
            builder.eventName("wordexercise_complete")
            builder.eventParam("accuracy", accuracyFlt) //正确率
            builder.eventParam("exercise_type", type)
            builder.eventParam("num", total)
            // Time is measured from initDao until this event is built, not until pushData is
            // called.
            builder.eventParam("time", getDTime())
            builder.eventParam("wordbook", practiceBook.bookName)
            builder.eventType(EventType.GENERAL)

            KsoStatic.onEvent(builder.build())
        }
    }

}
