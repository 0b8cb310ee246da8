/*
 * Opens a recite-word book described by a JSON string from the launching intent, either going to
 * an existing plan or first downloading and building the word list. onCreate reads the book fields
 * and asks the presenter for the stored book; a null answer leads to createPlan, otherwise
 * startPlan decides between setup, restart or opening the plan screen. The download runs through
 * OkHttpUtils with a Range header for resuming, then a worker thread parses the file and builds
 * the glossary, with progress posted back to the download dialog. Once a plan is set up, a fake
 * loading loop advances status on another thread and the main-thread handler opens
 * NewWordMyPlanMainActivity when it reaches 100.
 */
package com.velberia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.danikula.videocache.file.Md5FileNameGenerator
import com.google.gson.JsonParser
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.ui.library.theme.widget.button.UIButton
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.comui.AuthorityDictDownloadProgressDialog
import com.velberia.glossary.GlossaryUtils
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog
import com.velberia.mvpfornewlearnword.fragment.plandialog.LoadingPlanProgressDialog
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter
import com.velberia.reciteword.database.ReciteDataBase
import com.velberia.reciteword.model.ReciteWordBookModel
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileResumeCallBack
import okhttp3.Call
import org.json.JSONObject
import java.io.File
import java.io.FileReader

class WebReciteActivity : BaseActivity() {
    /**
     * Cached book record from the presenter; startPlan and showSettingDialog fill it in, and the
     * reset confirmation reads its name and id.
     */
    private var reciteWordBookModel: ReciteWordBookModel? = null
    private lateinit var name: String
    private var classId = 0
    private lateinit var dictImageUrl: String
    private lateinit var downloadUrl: String
    private var authorityDictDownloadProgressDialog: LoadingPlanProgressDialog? = null
    private val presenter = MainPlanActivityPresenter()
    private var handler: Handler
    /**
     * Percent shown by the loading dialog, written by the loop thread in showLoadingDialog and
     * read by handler; reaching 100 or more ends the loop and opens the plan.
     */
    private var status = 0
    /**
     * Running total that doWork1 grows by a random step each round; it becomes the next status
     * value.
     */
    private var hasData = 0
    /**
     * Fixed at construction, so onCreate and showSettingDialog query the presenter with the same
     * timestamp, while startPlan uses a fresh one.
     */
    private var time = System.currentTimeMillis()
    private var ensureWordNumberDialog: EnsureWordNumberDialog? = null
    private var bookFromTagId: Int = 0
    private lateinit var bookFromTagName: String
    private var joinCount: Int = 0
    private var downloadProgress: AuthorityDictDownloadProgressDialog? = null
    private val cacheFileNameGenerator = Md5FileNameGenerator()

    /**
     * The handler is built in init, before onCreate, but it only touches mContext and name once a
     * message arrives, after the loading loop has started.
     */
    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Every message pushes the current status into the loading dialog, so the bar
                // follows the background loop one step per message.
                authorityDictDownloadProgressDialog?.apply {
                    setProgress(status)
                }
                // Only the final message, with status at 100 or more, closes the dialog and
                // switches to the plan screen; earlier messages only update the bar.
                if (status >= 100) {
                    authorityDictDownloadProgressDialog?.dismiss()
                    val intent = Intent(mContext, NewWordMyPlanMainActivity::class.java).apply {
                        putExtra("newReciteBookName", name)
                        putExtra("newReciteBookId", classId)
                        putExtra("newReciteBookFromType", 0)
                    }
                    startActivity(intent)
                    finish()
                }
            }

        }
    }

    companion object {
        /**
         * Entry point for callers: the raw JSON is passed as the "json" extra and parsed in
         * onCreate.
         */
        fun startActivity(context: Context, json: String) {
            val intent = Intent(context, WebReciteActivity::class.java)
            intent.putExtra("json", json)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        val jsonStr = intent.getStringExtra("json") // 背单词json串
        // Without the JSON extra there is nothing to show, so a toast is shown and the method
        // returns with the activity still open.
        if (jsonStr.isNullOrBlank()) {
            KToast.show(mContext, "打开背单词出错，数据错误")
            return
        }
        val json = JSONObject(jsonStr)
        // getInt and getString throw when classId, name, downLoadUrl or bigImage are missing,
        // while tagId and joinCount default to 0 through optInt.
        classId = json.getInt("classId")
        name = json.getString("name")
        downloadUrl = json.getString("downLoadUrl")
        dictImageUrl = json.getString("bigImage")
        bookFromTagId = json.optInt("tagId")
        bookFromTagName = getCheckTagName(bookFromTagId)
        joinCount = json.optInt("joinCount")
        // A null result from the presenter is taken to mean the book is not yet local, so it must
        // be downloaded and built first.
        if (presenter.initdataForDB(name, classId, time, false, false) == null) {
            createPlan()
        } else {
            startPlan()
        }
    }

    /**
     * Picks one of three paths from the stored book: state 0 goes to word-count setup with the
     * loading animation, a completed book asks to restart, and anything else, including a null
     * record, opens the plan screen directly.
     */
    private fun startPlan() {
        val currentTime = System.currentTimeMillis()
        if (reciteWordBookModel == null) {
            reciteWordBookModel = presenter.initdataForDB(name, classId, currentTime, true, true)
        }
        val currentBook = reciteWordBookModel

        if (currentBook != null && currentBook.getState() == 0) {
            showSettingDialog(true, false, false)
        } else if (currentBook != null && currentBook.isComplete()) {
            DialogA02(
                "确认要重新背该词书吗？",
                "本词书历史记录将会被清空，且不可恢复",
                "取消", { _ ->
                },
                "确认", { _ ->
                    ReciteDataBase.getInstance().resetReciteBook(reciteWordBookModel!!.bookName,reciteWordBookModel!!.bookId)
                    showSettingDialog(false, true, true)
                }).show(
                (mContext as FragmentActivity).supportFragmentManager,
                "recite_again"
            )
        } else {
            val intent = Intent(mContext, NewWordMyPlanMainActivity::class.java).apply {
                putExtra("newReciteBookName", name)
                putExtra("newReciteBookId", classId)
                putExtra("newReciteBookFromType", 0)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Shows the download dialog and starts the download at once; the dialog's button dispatches on
     * its current label, so these texts must match what the dialog sets for each state.
     */
    private fun createPlan() {
        downloadProgress = AuthorityDictDownloadProgressDialog.Builder(mContext)
                .setTitle(name)
                .setNegativeButtonClickListener { v ->
                    if (v is UIButton) {
                        val dialog = downloadProgress
                        val text = v.getText()
                        when {
                            text == "立即生成计划" -> {
                                // The generate-plan label goes to word-count setup with the
                                // loading animation; every other matched label closes the dialog
                                // and the activity, and an unmatched label does nothing.
                                showSettingDialog(true, false, false)
                                dialog?.dismiss()
                            }
                            text == "取消" -> {
                                dialog?.dismiss()
                                finish()
                            }
                            text == "取消添加" -> {
                                dialog?.dismiss()
                                finish()
                            }
                            text == "关闭" -> {
                                dialog?.dismiss()
                                finish()
                            }
                        }
                    }
                }.show()
        addTaskToDownload(downloadUrl, name, classId, dictImageUrl, bookFromTagId, bookFromTagName, joinCount)
    }

    private fun addTaskToDownload(downloadUrl: String, dictName: String, bookId: Int, bigImageUrl: String, bookFromTagId: Int, bookFromTagName: String, joinCount: Int) {
        // The partial file carries an extra suffix, so a file found here is an unfinished
        // download; its length becomes the resume offset, e.g. 2048 bytes on disk gives
        // "bytes=2048-".
        val file = File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(downloadUrl) + ".powerword_apk")
        var range: String? = null
        if (file.exists()) {
            range = "bytes=" + file.length() + "-"
        }
        val headers = HashMap<String, String>()
        if (!TextUtils.isEmpty(range)) {
            headers["Range"] = range!!
        }
        OkHttpUtils.get().url(downloadUrl).tag(downloadUrl).headers(headers).build()
                .execute(object : FileResumeCallBack(
                    Const.APK_DIRECTORY,
                    cacheFileNameGenerator.generate(downloadUrl) + ".powerword_apk"
                ) {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        // A failed request switches the dialog to state 1, the same state onFail
                        // uses when building the glossary fails.
                        downloadProgress?.setState(1, true)
                    }

                    override fun inProgress(progress: Float, total: Long) {
                        // The download covers the first tenth of the bar: a fraction of 0.5 shows
                        // as 5, and glossary building fills 10 to 100.
                        downloadProgress?.setProgress((10 * progress).toInt())
                    }

                    override fun onResponse(response: File) {
                        // The finished file is renamed to the bare hashed name, without the
                        // suffix, so the resume check in the next call does not treat it as
                        // partial.
                        val localFile = File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(downloadUrl))
                        response.renameTo(localFile)
                        // Parsing and glossary building run on a plain thread; the callbacks
                        // inside post their UI updates back through mHandler.
                        object : Thread() {
                            override fun run() {
                                createRecommendGlossary(localFile, dictName, bookId, downloadUrl, bigImageUrl, bookFromTagId, bookFromTagName, joinCount)
                            }
                        }.start()
                    }
                })
    }

    /**
     * Reloads the book record, then builds the word-count dialog; showLoading adds the fake
     * loading animation, reset shows the count of words to restart, and openPlan opens the plan
     * screen after saving.
     */
    private fun showSettingDialog(showLoading: Boolean, reset: Boolean, openPlan: Boolean) {
        reciteWordBookModel = presenter.initdataForDB(
            name, classId, time, true, true
        )
        val builder =
            EnsureWordNumberDialog.Builder(mContext, reciteWordBookModel)
        builder.setListCount(name!!, classId, 0)
        if (reset) {
            // Restart total is the sum of the title counts for types 0, 2 and 3, shown with the
            // book's maxLearningCount as text.
            val allResumeReciteCount = presenter.getTitleCount(name!!, classId, 0) +
                    presenter.getTitleCount(name!!, classId, 2) + presenter.getTitleCount(
                name!!,
                classId, 3
            )
            builder.setResetWordCount(true, allResumeReciteCount, reciteWordBookModel?.maxLearningCount.toString() + "")
        }
        builder.setNegativeButton { reciteWordBook, days ->
            try {
                // Saves the chosen word count and days with state 1, and the local record is
                // marked 1 too, so a later startPlan skips setup.
                ReciteDataBase.getInstance().updateReciteBookScheme(
                    name,
                    classId,
                    reciteWordBook,
                    days,
                    1
                )
                if (reciteWordBookModel != null) {
                    reciteWordBookModel!!.state = 1
                }
                presenter.reportPersonCount(mContext, 0, classId)
                if (showLoading) {
                    showLoadingDialog()
                }
                if (openPlan) {
                    val intent = Intent(
                        mContext,
                        NewWordMyPlanMainActivity::class.java
                    ).apply {
                        putExtra("newReciteBookName", name)
                        putExtra("newReciteBookId", classId)
                        putExtra("newReciteBookFromType", 0)
                    }
                    startActivity(intent)
                    // finish is delayed 300 ms after starting the plan screen; the close listener
                    // uses the same delay.
                    handler.postDelayed({
                        finish()
                    }, 300)
                }
                ensureWordNumberDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.setOnCloseListener {
            handler.postDelayed({
                finish()
            }, 300)
        }
        ensureWordNumberDialog = builder.create()
        ensureWordNumberDialog?.show()
    }

    /**
     * The loop thread posts one message per doWork1 round; status only grows, so the loop ends
     * after its first value of 100 or more, and that message triggers the switch in handler.
     */
    private fun showLoadingDialog() {
        authorityDictDownloadProgressDialog = LoadingPlanProgressDialog.Builder(mContext).show()
        Thread {
            while (status < 100) {
                status = doWork1()
                val msg = Message()
                handler.sendMessage(msg)
            }
        }.start()
    }

    /**
     * Each call adds a random step of 0 to 19 and sleeps 300 ms, so the bar fills in roughly ten
     * or more steps; for example totals 12, 27, 41 and so on until 100 is passed.
     */
    private fun doWork1(): Int {
        hasData += (20 * Math.random()).toInt()
        try {
            Thread.sleep(300)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return hasData
    }

    /**
     * Runs off the main thread: parses the words from the downloaded file and hands them to
     * GlossaryUtils, with book type 0, an empty string, no extra list and true as fixed arguments.
     */
    fun createRecommendGlossary(
        apkFile: File,
        name: String,
        classId: Int,
        downloadUrl: String,
        bigImage: String,
        bookFromTagId: Int,
        bookFromTagName: String,
        joinCount: Int
    ) {
        try {
            val wordList = parseWords(apkFile)
            GlossaryUtils.createNewReciteGlossary(
                name,
                classId,
                wordList,
                bigImage,
                object : OnGlossaryCreateProcessing {
                    override fun onProgress(progress: Float) {
                        this@WebReciteActivity.mHandler.post {
                            downloadProgress?.apply {
                                // Glossary progress fills the remaining 90 percent after the 10
                                // reserved for downloading: 0.5 shows as 55 and 1.0 as 100.
                                this.setProgress((progress * 90).toInt() + 10)
                            }
                        }
                    }

                    override fun onSuccess() {
                        this@WebReciteActivity.mHandler.post {
                            downloadProgress?.apply {
                                // State 2 marks success on the dialog, and state 1 failure; the
                                // dialog's button labels change with these states.
                                this.setState(2, true)
                            }
                        }
                    }

                    override fun onFail() {
                        this@WebReciteActivity.mHandler.post {
                            downloadProgress?.apply {
                                this.setState(1, true)
                            }
                        }
                    }

                    // Returning false means the build is never asked to stop from here, even if
                    // the dialog is closed.
                    override fun isCancel(): Boolean {
                        return false
                    }
                },
                0,
                bookFromTagId,
                bookFromTagName,
                joinCount,
                "",
                downloadUrl,
                null,
                true
            )
        } catch (e: Exception) {
            // An exception during parsing or setup is only printed, so the dialog keeps its last
            // progress and state.
            e.printStackTrace()
        }
    }

    /**
     * Reads the file as JSON first: an array of objects with a "word" array is flattened in order,
     * so [{"word":["a","b"]},{"word":["c"]}] gives a, b, c.
     */
    private fun parseWords(apkFile: File): List<String> {
        val wordList = mutableListOf<String>()
        var isJson = false
        try {
            val jsonElement = JsonParser.parseReader(FileReader(apkFile))
            if (jsonElement.isJsonArray) {
                val jsonArray = jsonElement.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    val item = jsonArray[i].asJsonObject.getAsJsonArray("word")
                    for (x in 0 until item.size()) {
                        wordList.add(item[x].asString)
                    }
                }
                // isJson is set only after the whole array is read, so a non-array document or any
                // parse error falls through to line-by-line reading.
                isJson = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 非json格式时按行读取单词
        if (!isJson) {
            apkFile.forEachLine {
                // Each line is trimmed and kept, blank lines included as empty strings.
                wordList.add(it.trim())
            }
        }
        return wordList
    }

    /**
     * Turns the JSON tagId into the tag name stored with the new glossary; an absent tagId arrives
     * here as 0.
     */
    private fun getCheckTagName(bookFromTagId: Int): String {
        return com.velberia.util.Utils.getV10IdentityString2(bookFromTagId);
    }
}
