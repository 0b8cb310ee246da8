/*
 * Lets the user enter or edit a word list, one word per line, capped at 500 lines. Text arrives
 * through the "content" intent extra, either at creation or when a running instance gets a new
 * intent, and checkEtContentInit cleans it into the editor. Every later edit passes through
 * checkEtContent, which recounts the lines. Next sends the words for a spelling check: with no
 * mistakes it opens the list screen, otherwise it marks wrong lines red and records them in
 * wrongLineList. changeContentByUserState decides whether a second press drops those lines. The
 * "add_glossary_complete" event closes the screen, and onDestroy otherwise posts
 * "add_glossary_edit_finish" once.
 */
package com.velberia.glossary

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.LinearLayoutCompat
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivityAddGlossaryEditBinding
import com.velberia.net.HttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.velberia.util.SoftKeyBoardListener

class AddGlossaryEditActivity : BaseCoroutineActivity<ActivityAddGlossaryEditBinding>() {

    private var needPostEditFinish = true // 防止页面销毁发送两次 同步词汇更新

    @SuppressLint("SetTextI18n")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when an existing instance receives a new intent. Its text goes through
        // checkEtContentInit in camera mode, the default, so it is split on any whitespace and
        // replaces the editor contents.
        intent?.getStringExtra("content")?.let {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("wordnote_add_addwords")
                    .eventParam("source", "photo")
                    .eventType(EventType.GENERAL).build()
            )
            checkEtContentInit(it)
        }
    }

    override fun initView() {
        dataBinding.titleBar.setOnBackClickListener { onBackPressed() }
        dataBinding.titleBar.addOperaView(
            BaseActivity.ButtonBuilder(this)
                .setIcon(
                    R.drawable.aaw,
                    R.color.de
                )
                .setOnItemClickListener {
                    // Repeated fast taps are ignored, so only one permission request or camera
                    // launch is started.
                    if (CommonUtils.fastClick()) return@setOnItemClickListener
                    PermissionUtils.checkCameraPermission(
                        this,
                        object : OnPermissionResult {
                            override fun onGranted() {
                                val intent =
                                    Intent(mContext, CameraAddGlossaryActivity::class.java)
                                // REORDER_TO_FRONT brings an existing camera activity forward
                                // instead of stacking a second one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                startActivity(intent)
                            }

                            override fun onDenied(permanentlyDenied: Boolean) {
                            }
                        })
                }.build()
        )

        initEt()

        intent?.getStringExtra("content")?.let {
            checkEtContentInit(it)
        }

        SoftKeyBoardListener.setListener(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    val linearParams = dataBinding.bottomEditLayout.layoutParams
                    // The cast assumes the bottom bar sits in a LinearLayoutCompat; any other
                    // parent makes it throw.
                    val params = linearParams as LinearLayoutCompat.LayoutParams
                    params.bottomMargin =
                        height // 底部编辑栏抬到键盘上方

                    dataBinding.bottomEditLayout.layoutParams =
                        params //给对应的控件设置好你调节完毕的布局参数就ok
                }

                override fun keyBoardHide(height: Int) {
                    val linearParams = dataBinding.bottomEditLayout.layoutParams
                    val params = linearParams as LinearLayoutCompat.LayoutParams
                    params.bottomMargin =
                        0 // 键盘收起后底部编辑栏复位

                    dataBinding.bottomEditLayout.layoutParams =
                        params //给对应的控件设置好你调节完毕的布局参数就ok
                }
            })

        dataBinding.btNext.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // State 2 means the red marks from the last check are still shown and the text has not
            // been edited since. Pressing Next in that state deletes the marked lines instead of
            // checking them again.
            if (changeContentByUserState == 2) {
                val list = dataBinding.etContent.text.toString().lines().toMutableList()
                // If every line is marked wrong, nothing would be left to send, so the press is
                // refused.
                if (wrongLineList.size == list.size) {
                    KToast.show(mContext, "请至少保证有一个正确的单词")
                    return@setOnClickListener
                }
                // Lines are removed from the highest index down so each removal leaves the lower
                // indexes valid. For example, with wrong lines [1, 3] in five lines, index 3 is
                // removed first and then index 1.
                wrongLineList.reverse()
                wrongLineList.forEach {
                    list.removeAt(it)
                }
                dataBinding.etContent.setText(list.joinToString("\n"))
                wrongLineList.clear()
            }
            // Typed mode splits only on newlines, so the editor text is cleaned and rewritten
            // before it is read back below.
            checkEtContentInit(dataBinding.etContent.text.toString(), false)
            // Empty lines are dropped before and after trimming, so lines that held only spaces
            // are never sent.
            val list = dataBinding.etContent.text.toString()
                .split("\n")
                .filter {
                    it.isNotEmpty()
                }.map {
                    it.trimEnd().trimStart()
                }.filter {
                    it.isNotEmpty()
                }
            if (list.isEmpty()) {
                KToast.show(mContext, "请输入单词~")
                return@setOnClickListener
            }
            HttpHelper.getInstance().postGlossaryEditSpelling(list) { isSuccess, spellingBean ->
                if (isSuccess) {
                    wrongLineList.clear()
                    // Setting the state to 1 arms the state machine in initEt: the setText calls
                    // below immediately move it to 2.
                    changeContentByUserState = 1 //还原到正常状态
                    // A negative firstMistakeIndex means every word passed. The returned words
                    // replace the text and are passed on as the "list" extra.
                    if (spellingBean.firstMistakeIndex < 0) {
                        val result = spellingBean.wordInfoList.map {
                            it.word
                        }
                        dataBinding.etContent.setText(result.joinToString("\n"))
                        val intent = Intent(mContext, AddGlossaryListActivity::class.java)
                        intent.putStringArrayListExtra("list", ArrayList(result))
                        startActivity(intent)
                    } else {
                        KToast.show(mContext, "错误单词已标出，请修正，无修改可直接点击下一步")
                        // The lines are rebuilt from the response in its order, so index i of
                        // wordInfoList is line i of the new text. That is what the spans and
                        // wrongLineList rely on.
                        val iterator = mutableListOf<String>()
                        spellingBean.wordInfoList.forEach {
                            iterator.add(it.word)
                        }
                        val content = iterator.joinToString("\n")
                        val spannable: SpannableString = SpannableString(content)

                        val size = spellingBean.wordInfoList.size
                        for (i in 0 until size) {
                            if (!spellingBean.wordInfoList[i].correct) {
                                wrongLineList.add(i)
                                // Each wrong line is coloured red between its start and end
                                // character offsets in the joined text.
                                val (startIndex, endIndex) = getStartEndIndexOfLine(iterator, i)
                                spannable.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        dataBinding.etContent.setText(spannable)
                        // The cursor moves to the end of layout line firstMistakeIndex. Layout
                        // lines are visual lines, so this is the first wrong word only when no
                        // earlier line wraps.
                        val lineVisibleEnd =
                            dataBinding.etContent.layout.getLineVisibleEnd(spellingBean.firstMistakeIndex)
                        dataBinding.etContent.setSelection(lineVisibleEnd)
                        dataBinding.etContent.requestFocus()
                    }
                } else {
                    KToast.show(mContext, "网络异常，请稍后再试")
                }
            }
        }

        EventBusUtils.observeEvent("add_glossary_complete", Boolean::class.java, this) {
            // The flag is cleared first so onDestroy does not also post the edit-finish event.
            needPostEditFinish = false
            finish()
        }

        // The statistic records "photo" only when the starting intent set isFromCamera to true;
        // otherwise it records "text".
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("wordnote_add_addwords")
                .eventParam(
                    "source",
                    if (intent?.getBooleanExtra("isFromCamera", false) == true) "photo" else "text"
                )
                .eventType(EventType.GENERAL).build()
        )
    }


    override fun getLayout(): Int = R.layout.ac

    /**
     * 用户是否主动改变文本内容，逻辑很麻烦，3个状态点
     * "1-正常状态；2-用户修改状态；0-默认状态"
     */
    @JvmField
    var changeContentByUserState = 0

    private fun initEt() {
        dataBinding.etContent.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a change arriving while the state is 1 moves it to 2, and that is the
                // setText right after a successful check. Any further change, including the user's
                // own edits, resets it to 0.
                if (changeContentByUserState == 1) {
                    changeContentByUserState++
                } else {
                    changeContentByUserState = 0
                }
                // Each change is recounted and capped, including changes made by setText in this
                // class.
                checkEtContent(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * This matches every character that is not a Latin letter, whitespace, period, apostrophe or
     * hyphen; matches are deleted.
     */
    private val inputRegexNo = Regex("[^a-zA-Z\\s.'-]")
    private fun checkEtContentInit(content: String, inputFromCamera: Boolean = true) {
        // Empty input clears the editor, shows a zero count and gives the Next button the dk
        // color.
        if (content.isEmpty()) {
            dataBinding.tvNumDown.text = "0 / 500 行"
            dataBinding.etContent.setText("")
            dataBinding.btNext.setTextColor(resources.getColor(R.color.dk))
        } else {
            val singleContent = StringBuilder()
            // Camera text splits on runs of whitespace so each word gets its own line, while typed
            // text keeps its lines. For example, "good  day\nok" gives good, day, ok in camera
            // mode but "good  day", ok in typed mode.
            val list = (if (inputFromCamera) {
                Regex("\\s+")
            } else {
                Regex("\n")
            }).split(content)
                .map {
                    inputRegexNo.replace(it, "")
                }
            if (list.size > 500) {
                list.subList(0, 500)
            }
            // Only non-empty pieces are kept, each followed by a newline. The trailing newline is
            // then removed by trimEnd.
            list.map {
                if (it.isNotEmpty()) {
                    singleContent.append(it)
                    singleContent.append("\n")
                }
            }
            var result = singleContent.toString().trimEnd()
            KLog.d("checkEtContentInit $result")
            // 拍照识别的单词超过500行时提示
            if (inputFromCamera) {
                if (result.lines().size > 500) {
                    KToast.show(mContext,"图片单词过多，仅显示前500个")
                }
            }
            dataBinding.tvNumDown.text = "${result.lines().size} / 500 行"
            // This setText fires onTextChanged, and checkEtContent then cuts the text to 500 lines
            // if it is longer.
            dataBinding.etContent.setText(result)
            dataBinding.btNext.setTextColor(resources.getColor(R.color.cq))
        }
    }

    /**
     * 文本超过500行时截断到前500行，并刷新行数和“下一步”按钮颜色
     */
    fun checkEtContent(content: String) {
        var result = content
        var dropLineFull = false
        result.lines().let {
            if (it.size > 500) {
                result = it.subList(0, 500).joinToString("\n")
                dropLineFull = true
            }
        }
        KLog.d("checkEtContent $dropLineFull")
        dataBinding.tvNumDown.text = "${result.lines().size} / 500 行"
        if (dropLineFull) {
            // Text is rewritten only when it was cut. The rewrite re-enters onTextChanged with
            // exactly 500 lines, so no further cut happens and the recursion stops.
            dataBinding.etContent.setText(result)
        }
        // The Next button color signals whether there is any text: dk when empty, cq otherwise.
        if (result.isEmpty()) {
            dataBinding.btNext.setTextColor(resources.getColor(R.color.dk))
        } else {
            dataBinding.btNext.setTextColor(resources.getColor(R.color.cq))
        }
    }

    /**
     * 错误行
     */
    @JvmField
    val wrongLineList = mutableListOf<Int>()

    /**
     * The start offset is the sum of the earlier line lengths plus one newline for each. For
     * example, with lines [cat, dgo, sun] and i = 1, start is 3 + 1 = 4 and the end is 4 + 3 = 7.
     */
    fun getStartEndIndexOfLine(iterator: MutableList<String>, i: Int): Pair<Int, Int> {
        var startIndex = 0
        for (j in 0 until i) {
            startIndex += iterator[j].length + 1
        }

        KLog.d("getStartEndIndexOfLine $i   $startIndex   ${startIndex + iterator[i].length}")
        return Pair(startIndex, startIndex + iterator[i].length)
    }

    override fun onDestroy() {
        // The flag ensures the edit-finish event is posted at most once, and it is skipped when
        // the completion event already closed the screen.
        if (needPostEditFinish) {
            needPostEditFinish = false
            EventBusUtils.postEvent("add_glossary_edit_finish", true)
        }
        super.onDestroy()
    }
}
