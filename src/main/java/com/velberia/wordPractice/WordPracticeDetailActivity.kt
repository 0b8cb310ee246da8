/*
 * Runs one word-practice session screen. practiceType comes from the launching intent, and values
 * 1 to 12 pick a question style. Each WordQuestionData emitted by vm.wordQuestion is drawn by
 * refreshQuestion into the shared layoutExam views. Answers come from adapter picks, text watchers
 * on the hidden etHide field, option taps, or recording scores, and all of them go through
 * handleAnswerResult. The banHandleAnswerResult flag lets that method act once per question until
 * the next refresh clears it. The unknown button swaps layoutExam for a word-detail fragment and
 * btNext swaps it back, while sticky flags let audio, keyboard and queued toasts return only once
 * layoutExam is visible again.
 */
package com.velberia.wordPractice

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.audio.Config
import com.velberia.ciba.base.audio.IAudioCommentRecordListener
import com.velberia.ciba.base.audio.IAudioCommentSendListener
import com.velberia.ciba.base.audio.ReadingAudioComment
import com.velberia.ciba.base.audio.ReadingAudioSender
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.media.MediaEngine
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.util.SoftKeyBoardListener
import com.velberia.wordPractice.bean.WordQuestionBean
import com.velberia.wordPractice.bean.WordQuestionData
import com.velberia.wordPractice.databinding.ActivityWordPracticeDetailBinding
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate

import java.io.File
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class WordPracticeDetailActivity : BaseCoroutineActivity<ActivityWordPracticeDetailBinding>() {
    /**
     * Written and cleared only by showWrongQuestionToast; an empty value means no message is
     * waiting.
     */
    private var needShowWrongToastContent = "" //需要提示的错误信息，开启错误题型的提示页面中，显示，关闭后消失
    /**
     * Set true by the first handleAnswerResult call of a question and reset only at the top of
     * refreshQuestion, so later taps, watcher events or scores for the same question are ignored.
     */
    private var banHandleAnswerResult = false
    /**
     * Held so onDestroy can unregister the same instance; it is null before registration and after
     * removal.
     */
    private var netWorkStateChangeReceiver: NetWorkStateChangeReceiver? = null
    /**
     * Read from the intent extra "type", with 0 when the extra is missing; initView, initRv,
     * refreshQuestion and stopTimingRecorde all branch on it.
     */
    private var practiceType = 0
    /**
     * True only while a type-10 question has a meaning sentence. playVoice then plays that
     * sentence's TTS instead of the word, and handleQuestion10Result reveals the translation and
     * source after answering.
     */
    private var isQuestion10Correct = false
    /**
     * Sticky audio request for playVoice. Any call with the default argument sets it, so a later
     * call passing false, made when layoutExam is shown again, can still play. Types 9 and 12
     * clear it so they stay silent.
     */
    private var isNeedPlayVoice = false
    /**
     * Sticky keyboard request for showKeyboard, working the same way as isNeedPlayVoice. Only
     * handleQuestion9Wrong clears it.
     */
    private var isNeedShowKeyboard = false

    /**
     * Activity-scoped view model that supplies the question stream, blank letters, progress
     * figures and the calls that save results.
     */
    val vm: WordPracticeDetailViewModel by viewModels()

    @JvmField
    var wordExamAdapter: WordExamAdapter? = null

    @JvmField
    var audioScoreAdapter: AudioScoreAdapter? = null

    @JvmField
    val audioScoreList: MutableList<AudioScoreBean> = mutableListOf()

    @JvmField
    var questionTextWatcher: TextWatcher? = null

    @JvmField
    var startRecordeTime = 0L

    @JvmField
    var currentShowBlankChars = charArrayOf()

    @JvmField
    var realSpannableString: SpannableString? = null

    @JvmField
    var correctSpannableString: SpannableString? = null

    /**
     * Recorder for types 11 and 12. initAudio11 builds it with an upload sender, and
     * initAudioRecord builds it with no sender for type 12.
     */
    private var readingAudioComment: ReadingAudioComment? = null

    /**
     * Assigned only in initAudio12; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var readingAudioSender: ReadingAudioSender

    /**
     * Pulses ivWave while recording. It is configured in initWaveAnimation, started on a press and
     * cancelled in stopTimingRecorde.
     */
    private val mDefaultAnimationSet = AnimatorSet()

    /**
     * Lazy, so the resource is read on first use rather than while the object is being
     * constructed; it tints correct answers.
     */
    private val correctColor by lazy { resources.getColor(R.color.cx) }

    /**
     * Lazy colour used to tint wrong answers and failed read-aloud attempts.
     */
    private val wrongColor by lazy { resources.getColor(R.color.cu) }

    /**
     * Lazy neutral colour that types 7 and 8 restore on the word line before each question.
     */
    private val defaultColor by lazy { resources.getColor(R.color.de) }

    /**
     * Binds the view model to the layout, reads practiceType, lets the view model open its DAO
     * with this context, and starts the connectivity listener that onDestroy removes.
     */
    override fun initData(bundle: Bundle?) {
        dataBinding.vm = vm
        practiceType = intent?.getIntExtra("type", 0) ?: 0
        vm.initDao(mContext)
        registerNetStateChangeReceiver()
    }

    override fun getLayout(): Int = R.layout.g8

    /**
     * Asks the base class for a media engine, used for word audio, sentence TTS and replaying
     * recordings.
     */
    override fun needMediaEngine(): Boolean = true

    /**
     * Wires listeners, the list adapter and LiveData observers, then asks the view model for the
     * first question. The progress dialog opened here stays up until a question arrives, loading
     * fails, or the session reports a network error.
     */
    override fun initView() {
        setSwipeBackEnable(false)
        showProgressDialog(false)
        dataBinding.ivBack.setOnClickListener {
            // fastClick guards every tap handler on this screen against rapid repeated taps.
            if (CommonUtils.fastClick()) return@setOnClickListener
            onBackPressed()
        }
        dataBinding.ivCorrect.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // Opens the feedback dialog for the current word's name; before the first question has
            // loaded, the tap does nothing.
            vm.wordQuestion.value?.let {
                WordPracticeAppDelegate.mCallback.showFeedDialogFragment(it.default.name)
                    .show(supportFragmentManager, "WordPracticeDetail")
            }
        }
        // The adapter must exist before any question is drawn, because refreshQuestion and its
        // helpers fill it.
        initRv()
        vm.initPracticeWord(practiceType) {
            // A callback value of -1 means loading failed: the dialog closes, a network toast
            // appears and the screen finishes. Other values are ignored here.
            if (it == -1) {
                dismissProgressDialog()
                KToast.show(mContext, "网络异常，请检查网络连接后重试")
                finish()
            }
        }
        dataBinding.layoutExam.tvUnKnow.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            clickUnKnow()
        }
        initNext()
        // Each emitted question replaces the last one; refreshQuestion also releases the answer
        // lock.
        vm.wordQuestion.observe(this) {
            dismissProgressDialog()
            refreshQuestion(it)
        }
        vm.practiceFinishState.observe(this) {
            // 1 saves the session and opens the summary. 2 closes the dialog and queues a network
            // toast, which waits if the detail fragment is covering layoutExam. Other values are
            // ignored.
            when (it) {
                1 -> {
                    completePractice()
                }
                2 -> {
                    dismissProgressDialog()
                    showWrongQuestionToast("网络连接异常，请检查网络后重试")
                }
            }
        }
        // One shared listener replays the current word's audio from either phonetic row.
        val playVoiceListener = View.OnClickListener {
            if (CommonUtils.fastClick()) return@OnClickListener
            vm.wordQuestion.value?.let {
                playVoice(it.default)
            }
        }
        dataBinding.layoutExam.llSymbol.setOnClickListener(playVoiceListener)
        dataBinding.layoutExam.llSymbolTop.setOnClickListener(playVoiceListener)
        // Typing types 5, 6 and 9 reopen the keyboard when the word line is tapped, since input
        // goes to the hidden etHide field rather than the visible text.
        if (practiceType == 5 || practiceType == 6 || practiceType == 9) {
            dataBinding.layoutExam.tvWord.setOnClickListener {
                showKeyboard()
            }
            dataBinding.layoutExam.tvWordBottom.setOnClickListener {
                showKeyboard()
            }
        }

        // Types 5, 6 and 9 lift the unknown button above the keyboard. Types 9 and 10 also
        // left-align the sentence block, and types 11 and 12 build their recording controls once
        // here rather than for each question.
        if (practiceType == 5 || practiceType == 6) {
            handleLlUnKnow()
        } else {
            when (practiceType) {
                9 -> {
                    initTvPhraseGravity(true)
                    handleLlUnKnow()
                }
                10 -> {
                    initTvPhraseGravity()
                }
                11 -> {
                    initAudio11()
                }
                12 -> {
                    initAudio12()
                }
            }
        }
        EventBusUtils.observeEvent(
            "word_practice_feedback",
            Boolean::class.java,
            this
        ) { t: Boolean ->
            if (t) {
                // Feedback confirmation while the detail fragment is showing marks the question
                // through markCorrectWrong and restores layoutExam, replaying audio and keyboard
                // only if they were requested earlier. Otherwise the current question counts as
                // answered correctly.
                if (dataBinding.fl.visibility == View.VISIBLE) {
                    vm.markCorrectWrong()
                    dataBinding.fl.visibility = View.GONE
                    dataBinding.llNext.visibility = View.GONE
                    dataBinding.layoutExam.root.visibility = View.VISIBLE
                    vm.wordQuestion.value?.let {
                        playVoice(it.default, false)
                    }
                    showKeyboard(false)
                } else {
                    handleAnswerResult(true)
                }
            }
        }

        mediaEngine.setOnMediaEngineListener(object : MediaEngine.OnMediaEngineListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                KLog.d("mediaEngine onPrepared  ")
            }

            override fun onComplete() {
                KLog.d("mediaEngine onComplete  ")
                // When playback ends, the speaker icon in whichever phonetic row is visible is set
                // to R.drawable.apf.
                if (dataBinding.layoutExam.llSymbol.visibility == View.VISIBLE) {
                    dataBinding.layoutExam.ivSymbol.setImageResource(R.drawable.apf)
                } else {
                    dataBinding.layoutExam.ivSymbolTop.setImageResource(R.drawable.apf)
                }
            }

            override fun onError() {
                KLog.d("mediaEngine onError  ")
            }
        })
    }

    /**
     * Keeps llUnKnow above the soft keyboard. Its bottom margin is set to the height reported on
     * show and to 0 on hide, and the params are reassigned so the view lays out again.
     */
    private fun handleLlUnKnow() {
        SoftKeyBoardListener.setListener(this, object :
            SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(heightBottomMargin: Int) {
                val params =
                    dataBinding.layoutExam.llUnKnow.layoutParams as LinearLayoutCompat.LayoutParams
                params.bottomMargin = heightBottomMargin
                KLog.d("keyBoardShow  =   $heightBottomMargin       " + params.height)
                dataBinding.layoutExam.llUnKnow.layoutParams = params
            }

            override fun keyBoardHide(heightLayout: Int) {
                val params =
                    dataBinding.layoutExam.llUnKnow.layoutParams as LinearLayoutCompat.LayoutParams
                params.bottomMargin = 0
                KLog.d("keyBoardShow  =   $heightLayout       " + params.height)
                dataBinding.layoutExam.llUnKnow.layoutParams = params
            }

        })
    }

    /**
     * Draws one question for the current practiceType and clears the answer lock first, so the new
     * question can report a result. Visibility changes made for a type are not undone afterwards,
     * because practiceType is fixed for the activity and every question uses the same branch.
     * Values outside 1 to 12 only clear the lock.
     */
    private fun refreshQuestion(data: WordQuestionData) {
        banHandleAnswerResult = false
        val bean = data.default
        when (practiceType) {
            //1.选中文释义
            1 -> {
                dataBinding.layoutExam.tvType.text = "选中文释义"
                dataBinding.layoutExam.tvWord.text = bean.name
                dataBinding.layoutExam.tvSymbol.text = getSymbol(bean)
                // The word is shown with its phonetic and audio, and the options are the Chinese
                // meanings taken from bean.subjects.
                playVoice(bean)
                refreshAdapter(bean)
            }
            //2.选英文释义
            2 -> {
                dataBinding.layoutExam.tvType.text = "选英文释义"
                dataBinding.layoutExam.tvWord.text = bean.name
                dataBinding.layoutExam.tvSymbol.text = getSymbol(bean)
                // The choose-English branch still fills the options from the same bean; only the
                // queued toast changes when subjectId is 0.
                if (bean.subjectId == 0) {
                    // 如果选英释题型不存在时，替换为选中释题型并toast提示
                    showWrongQuestionToast("该单词无选英文释义题型，替换为选中文释义")
                }
                playVoice(bean)
                refreshAdapter(bean)
            }
            //3.看释义选单词
            3 -> {
                dataBinding.layoutExam.tvType.text = "看释义选单词"
                // The word and phonetic are hidden so that only the paraphrase lines from
                // handlePhrase act as the prompt.
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                handlePhrase(bean)
                refreshAdapter(bean)
            }
            //4.听发音选释义
            4 -> {
                // Audio plays before the layout changes because the word itself is hidden for this
                // type.
                playVoice(bean)
                dataBinding.layoutExam.tvType.text = "听发音选释义"
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                dataBinding.layoutExam.tvSymbolOnly.visibility = View.VISIBLE
                refreshAdapter(bean)
                dataBinding.layoutExam.tvSymbolOnly.text = getSymbol(bean)
                // Tapping the phonetic label toggles isShowSymbolOnly between a revealed look (no
                // background, colour dk) and a covered look (background sg, colour dm). The flag
                // is not reset between questions.
                dataBinding.layoutExam.tvSymbolOnly.setOnClickListener {
                    isShowSymbolOnly = !isShowSymbolOnly
                    if (isShowSymbolOnly) {
                        dataBinding.layoutExam.tvSymbolOnly.setBackgroundResource(0)
                        dataBinding.layoutExam.tvSymbolOnly.setTextColor(resources.getColor(R.color.dk))
                    } else {
                        dataBinding.layoutExam.tvSymbolOnly.setBackgroundResource(R.drawable.sg)
                        dataBinding.layoutExam.tvSymbolOnly.setTextColor(resources.getColor(R.color.dm))
                    }
                }
            }
            //5.单词听写
            5 -> {
                // The phonetic moves to the top row, and the word becomes underscores that fill as
                // the user types into etHide.
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                dataBinding.layoutExam.llSymbolTop.visibility = View.VISIBLE
                dataBinding.layoutExam.tvType.text = "单词听写"
                val tvWord = dataBinding.layoutExam.tvWord
                handleEtBlank(bean, tvWord)
                playVoice(bean)

            }
            //6.看释义写单词
            6 -> {
                // The blanks go to tvWordBottom under the paraphrases, and no audio plays for this
                // type.
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                dataBinding.layoutExam.tvType.text = "看释义写单词"
                dataBinding.layoutExam.tvWordBottom.visibility = View.VISIBLE
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                val tvWord = dataBinding.layoutExam.tvWordBottom
                handleEtBlank(bean, tvWord)
                handlePhrase(bean)
            }
            //7.听词填空
            7 -> {
                dataBinding.layoutExam.tvType.text = "听词填空"
                dataBinding.layoutExam.tvSymbol.text = getSymbol(bean)
                playVoice(bean)
                // Builds the type-7 letter board from vm.blankList over the word line.
                handleQuestion7(bean, dataBinding.layoutExam.tvWord)
            }
            //8.拼词练习
            8 -> {
                dataBinding.layoutExam.tvType.text = "拼词练习"
                // The phonetic and paraphrases are shown as hints, and handleQuestion8 swaps the
                // option list for the four chunk buttons.
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                dataBinding.layoutExam.llSymbolTop.visibility = View.VISIBLE
                dataBinding.layoutExam.tvSymbolTop.text = getSymbol(bean)
                handlePhrase(bean)
                playVoice(bean)
                handleQuestion8(bean, dataBinding.layoutExam.tvWord)
            }
            //9.例句填单词
            9 -> {
                dataBinding.layoutExam.tvType.text = "例句填单词"
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                // All rendering, including the fallback when there is no usable sentence, happens
                // in handleQuestion9.
                handleQuestion9(data)
            }
            //10.例句选释义
            10 -> {
                dataBinding.layoutExam.tvType.text = "例句选释义"
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                dataBinding.layoutExam.llSymbol.visibility = View.GONE
                dataBinding.layoutExam.llSymbolTop.visibility = View.VISIBLE
                dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
                // The options come from the bean whether or not a meaning sentence exists;
                // handleQuestion10 only decides what appears above them.
                refreshAdapter(bean)
                handleQuestion10(data)
            }
            //11.读出下方单词
            11 -> {
                dataBinding.layoutExam.tvType.text = "读出下方单词"
                dataBinding.layoutExam.tvTipTop.visibility = View.VISIBLE
                dataBinding.layoutExam.tvWord.text = bean.name
                dataBinding.layoutExam.llSymbol.visibility = View.INVISIBLE
                dataBinding.layoutExam.tvWord.setTextColor(resources.getColor(R.color.de))
                // Scores from the previous word are dropped, so the three-attempt count in
                // handleQuestion11Score starts again.
                audioScoreList.clear()
                audioScoreAdapter?.setData(audioScoreList)
            }
            //12.读词填空练习
            12 -> {
                dataBinding.layoutExam.tvType.text = "读出下方单词，填到例句中"
                dataBinding.layoutExam.tvWord.visibility = View.GONE
                // The prompt sentence and the fallback are both handled in handleQuestion12;
                // recording controls were set up in initAudio12.
                handleQuestion12(data)
            }
        }
    }

    /**
     * Fallback layout shared by types 9, 10 and 12 when their sentence data is unusable. It shows
     * the word, phonetic, audio and option list as a choose-Chinese-meaning question, so the
     * adapter's result listener decides the answer.
     */
    private fun handleWrongQuestion(bean: WordQuestionBean) {
        dataBinding.layoutExam.tvType.text = "选中文释义"
        dataBinding.layoutExam.tvWord.text = bean.name
        dataBinding.layoutExam.tvWord.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSymbol.text = getSymbol(bean)
        dataBinding.layoutExam.tvSymbol.visibility = View.VISIBLE
        dataBinding.layoutExam.llSymbol.visibility = View.VISIBLE
        dataBinding.layoutExam.rv.visibility = View.VISIBLE
        playVoice(bean)
        refreshAdapter(bean)
    }

    /**
     * Shows up to the first two paraphrases in tvPhrase1 and tvPhrase2, each prefixed by its part
     * of speech. With an empty paraphrase list, neither view is touched and both keep their
     * previous state.
     */
    private fun handlePhrase(bean: WordQuestionBean) {
        if (bean.paraphrase.isNotEmpty()) {
            val phrase = bean.paraphrase[0].phrase
            if (phrase.isNotEmpty()) {
                dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
                val nature = bean.paraphrase[0].nature //词性
                if (nature.isEmpty()) {
                    dataBinding.layoutExam.tvPhrase1.text = phrase
                } else {
                    // A dot is appended when missing, but the italic span covers only the original
                    // length of nature. For example, nature "n" with phrase "fruit" gives
                    // "n.fruit" with only "n" in italics, while "adj." puts all four characters in
                    // italics.
                    val topValueEnd = if (nature.endsWith(".")) {
                        nature
                    } else {
                        "$nature."
                    }
                    val topValue = "$topValueEnd$phrase"
                    val builder = SpannableString(topValue)
                    builder.setSpan(StyleSpan(Typeface.ITALIC), 0, nature.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dataBinding.layoutExam.tvPhrase1.text = builder
                }
            } else {
                dataBinding.layoutExam.tvPhrase1.visibility = View.GONE
            }
            // The second line is shown whenever a second paraphrase exists, even if its phrase is
            // empty.
            if (bean.paraphrase.size > 1) {
                val phrase2 = bean.paraphrase[1].phrase
                dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
                val nature = bean.paraphrase[1].nature //词性
                if (nature.isEmpty()) {
                    dataBinding.layoutExam.tvPhrase2.text = phrase2
                } else {
                    val topValueEnd = if (nature.endsWith(".")) {
                        nature
                    } else {
                        "$nature."
                    }
                    val topValue = "$topValueEnd$phrase2"
                    val builder = SpannableString(topValue)
                    builder.setSpan(StyleSpan(Typeface.ITALIC), 0, nature.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dataBinding.layoutExam.tvPhrase2.text = builder
                }
            } else {
                dataBinding.layoutExam.tvPhrase2.visibility = View.GONE
            }
        }
    }

    /**
     * Turns each subject string into an ExamItemData row, in the same order. correctAnswer is
     * updated before the rows are replaced, so the adapter never holds the new rows with the old
     * answer.
     */
    private fun refreshAdapter(bean: WordQuestionBean) {
        val examItemData = mutableListOf<ExamItemData>()
        for (content in bean.subjects) {
            examItemData.add(ExamItemData(content = content))
        }
        wordExamAdapter?.correctAnswer = bean.answer
        wordExamAdapter?.setData(examItemData)
    }

    /**
     * Sets up typed spelling for types 5 and 6. Keystrokes go into the hidden etHide field, and
     * the visible view starts as one underscore per letter with spaces kept.
     */
    private fun handleEtBlank(bean: WordQuestionBean, view: TextView) {
        // Detaching the previous question's watcher first keeps a single watcher on etHide.
        if (questionTextWatcher != null) {
            dataBinding.layoutExam.etHide.removeTextChangedListener(questionTextWatcher)
        }
        dataBinding.layoutExam.etHide.visibility = View.VISIBLE
        dataBinding.layoutExam.etHide.setText("")
        // Records a keyboard request, so btNext or the feedback event can reopen the keyboard
        // after the detail fragment.
        showKeyboard()
        val word = bean.name.replace(" ", "")
        KLog.d("handleEtBlank " + bean.name + "     " + word)
        // etHide accepts only the letters, while the display view accepts the full name. For "ice
        // cream", the user can type 8 letters into a 9-character line.
        val filter = InputFilter.LengthFilter(word.length)
        val filter1 = InputFilter.LengthFilter(bean.name.length)
        dataBinding.layoutExam.etHide.filters = arrayOf<InputFilter>(filter)
        view.filters = arrayOf<InputFilter>(filter1)
        val placeholder = StringBuilder()
        val blankList = ArrayList<Int>()
        // Example: "ice cream" becomes "___ _____" with blankList [3], so spaces stay visible and
        // are never typed.
        for (element in bean.name.indices) {
            if (bean.name[element] == ' ') {
                placeholder.append(" ")
                blankList.add(element)
            } else {
                placeholder.append("_")
            }
        }
        view.letterSpacing = 0.06f
        view.text = placeholder.toString()
        // A new EtBlankTextWatcher is made for each question. It receives the display view, this
        // activity, the word without spaces, the space positions and the bean.
        questionTextWatcher = EtBlankTextWatcher(view, this, word, blankList, bean)
        dataBinding.layoutExam.etHide.addTextChangedListener(questionTextWatcher)
    }

    /**
     * Colours each non-space character of the view's text by comparing it with name at the same
     * offset: matches get colour cx and mismatches get cu. It shows a parse-error toast and
     * returns when name's length differs from endIndex or the text is shorter. With start 0, as in
     * handleQuestion7, name "cat" against "cot" colours c and t with cx and o with cu.
     */
    fun changeTextResultColor(
        view: TextView,
        name: String,
        start: Int,
        endIndex: Int
    ) {
        val original: String = view.text.toString()
        if (name.length != endIndex || original.length < endIndex) {
            KToast.show(mContext, "数据解析异常")
            return
        }
        val builder = SpannableString(original)

        for (i in start until endIndex + start) {
            KLog.d(
                "changeTextResultColor $i     ${name[i]}     ${original[i - start]}"
            )
            if (name[i] != ' ') {
                if (name[i] == original[i - start]) {
                    builder.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.cx)),
                        i,
                        i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    builder.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.cu)),
                        i,
                        i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        view.text = builder
    }

    // 返回把 realText 补足到 name 长度所需的下划线
    fun addWordUnderline(realText: CharSequence, name: String): String {
        val stringBuilder = StringBuilder("")
        // The check uses the trimmed length, but the count uses the untrimmed one. With realText
        // "" and name "apple" it returns five underscores, and it returns "" once the trimmed text
        // is at least as long as name.
        if (realText.trim().length < name.length) {
            val spacing = name.length - realText.length
            for (i in 0 until spacing) {
                stringBuilder.append("_")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Type-7 fill-in. Blank positions from vm.blankList show as '_'. Each option tap either fills
     * the leftmost '_' or clears the position that item filled. When no '_' is left, the result is
     * compared with the full name.
     */
    private fun handleQuestion7(bean: WordQuestionBean, view: TextView) {
        view.setTextColor(defaultColor)
        val name = bean.name
        view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(name.length))
        view.letterSpacing = 0.06f
        val charArray = name.toCharArray()
        // Indices of -1 or past the end of the word are skipped. Example: name "cat" with one
        // blank at index 1 shows "c_t".
        vm.blankList.forEach { blank ->
            if (blank.index != -1 && blank.index < charArray.size) {
                charArray[blank.index] = '_'
            }
        }
        view.text = String(charArray)
        currentShowBlankChars = charArray
        wordExamAdapter?.setData(vm.blankList)
        wordExamAdapter?.onBlankClick { wordBlankItem ->
            if (wordBlankItem.state != -1) {
                for (i in currentShowBlankChars.indices) {
                    if (currentShowBlankChars[i] == '_') {
                        wordBlankItem.chooseIndex = i
                        wordBlankItem.chooseIndex.let { currentIndex ->
                            val charArray = wordBlankItem.alphabet.toCharArray()
                            currentShowBlankChars[currentIndex] = charArray[0]
                        }
                        break
                    }
                }
            } else {
                // With state -1, '_' is written back at chooseIndex when it is not -1, and
                // chooseIndex is reset so the item no longer owns a position.
                wordBlankItem.chooseIndex.let { currentIndex ->
                    if (wordBlankItem.chooseIndex.let { currentIndex != -1 }) {
                        currentShowBlankChars[wordBlankItem.chooseIndex] = '_'
                    }
                }
                wordBlankItem.chooseIndex = -1
            }

            view.text = String(currentShowBlankChars)
            // 答案填充完成，
            if (currentShowBlankChars.isNotEmpty() && !currentShowBlankChars.contains('_')) {
                // The comparison is case-sensitive. A wrong fill shakes the options, and then the
                // letters are coloured and the result reported.
                val curRight = String(currentShowBlankChars) == name
                if (!curRight) {
                    wordExamAdapter?.shakeQuestion7()
                }
                changeTextResultColor(view, name, 0, name.length)
                handleAnswerResult(curRight)
            }
        }
    }

    /**
     * Type-8 chunk spelling. The trimmed word starts as underscores, the option list is hidden,
     * and up to four chunks from vm.blankList appear in tvOption1 to tvOption4. Entries beyond the
     * fourth are not shown.
     */
    private fun handleQuestion8(bean: WordQuestionBean, view: TextView) {
        view.setTextColor(defaultColor)
        val name = bean.name.trim()
        view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(name.length))
        view.letterSpacing = 0.06f
        view.text = addWordUnderline("", name)

        dataBinding.layoutExam.rv.visibility = View.GONE
        val layoutQuestion8 = dataBinding.layoutExam.layoutQuestion8
        layoutQuestion8.root.visibility = View.VISIBLE
        // All four buttons are hidden and deselected first because the same views are reused for
        // every question.
        layoutQuestion8.tvOption1.visibility = View.GONE
        layoutQuestion8.tvOption2.visibility = View.GONE
        layoutQuestion8.tvOption3.visibility = View.GONE
        layoutQuestion8.tvOption4.visibility = View.GONE
        layoutQuestion8.tvOption1.isSelected = false
        layoutQuestion8.tvOption2.isSelected = false
        layoutQuestion8.tvOption3.isSelected = false
        layoutQuestion8.tvOption4.isSelected = false
        // 只有一个空且没有字母时，整个单词作为唯一选项
        if (vm.blankList.size == 1 && vm.blankList[0].alphabet.isEmpty()) {
            layoutQuestion8.tvOption1.visibility = View.VISIBLE
            layoutQuestion8.tvOption1.text = name
        } else {
            for (i in vm.blankList.indices) {
                when (i) {
                    0 -> {
                        layoutQuestion8.tvOption1.visibility = View.VISIBLE
                        layoutQuestion8.tvOption1.text = vm.blankList[i].alphabet
                    }
                    1 -> {
                        layoutQuestion8.tvOption2.visibility = View.VISIBLE
                        layoutQuestion8.tvOption2.text = vm.blankList[i].alphabet
                    }
                    2 -> {
                        layoutQuestion8.tvOption3.visibility = View.VISIBLE
                        layoutQuestion8.tvOption3.text = vm.blankList[i].alphabet
                    }
                    3 -> {
                        layoutQuestion8.tvOption4.visibility = View.VISIBLE
                        layoutQuestion8.tvOption4.text = vm.blankList[i].alphabet
                    }
                }
            }
        }

        // Listeners are attached to all four buttons, including hidden ones, and each call
        // replaces the previous question's listener.
        question8Click(layoutQuestion8.tvOption1, view, name)
        question8Click(layoutQuestion8.tvOption2, view, name)
        question8Click(layoutQuestion8.tvOption3, view, name)
        question8Click(layoutQuestion8.tvOption4, view, name)
    }

    /**
     * Attaches a toggle to one chunk button. Selecting writes the chunk over the leftmost
     * underscores: on "_____" for "apple", "ap" gives "ap___" and then "ple" gives "apple".
     * Deselecting turns every occurrence of the chunk back into underscores. When no '_' remains,
     * the line is compared with name ignoring case, tinted and reported.
     */
    private fun question8Click(view: TextView, view1: TextView, name: String) {
        // An empty display line, as produced for an empty word, shows a service-error toast and
        // attaches no listener.
        if (view1.text.toString().isEmpty()) {
            KToast.show(mContext, "服务异常，请联系客服进行反馈或继续练习下一题")
            return
        }
        view.setOnClickListener {
            view.isSelected = !view.isSelected
            var originWord = view1.text.toString()
            if (view.isSelected) {
                val indexOfFirst = originWord.indexOfFirst {
                    it == '_'
                }
                originWord = buildString {
                    // i is the end of the range that is overwritten; characters from i onward are
                    // kept after the chunk.
                    val i = indexOfFirst + (view.text.toString().length)
                    append(originWord.substring(0, indexOfFirst))
                    append(view.text.toString())
                    append(originWord.substring(i))
                }
            } else {
                val oldSelectStr = view.text.toString()
                val newSelectStr = addWordUnderline("", oldSelectStr)
                originWord = originWord.replace(oldSelectStr, newSelectStr)
            }
            view1.text = originWord

            // 答案填充完成，
            if (!originWord.contains("_")) {
                val rightCorrect = originWord.equals(name, true)
                view1.setTextColor(if (rightCorrect) correctColor else wrongColor)
                handleAnswerResult(rightCorrect)
            }

        }
    }

    /**
     * Left-aligns the sentence, translation and source views with 20 dp side margins; one
     * LayoutParams object is shared by all three views. When shouldShowKeyboard is true, as for
     * type 9, tapping either text reopens the keyboard.
     */
    private fun initTvPhraseGravity(shouldShowKeyboard: Boolean = false) {
        dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSource.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase1.gravity = Gravity.START
        dataBinding.layoutExam.tvPhrase2.gravity = Gravity.START
        dataBinding.layoutExam.tvSource.gravity = Gravity.START
        val params =
            dataBinding.layoutExam.tvPhrase1.layoutParams as LinearLayoutCompat.LayoutParams
        val margin = CommonUtils.dp2px(mContext, 20).toInt()
        params.marginStart = margin
        params.marginEnd = margin
        dataBinding.layoutExam.tvPhrase1.layoutParams = params
        dataBinding.layoutExam.tvPhrase2.layoutParams = params
        dataBinding.layoutExam.tvSource.layoutParams = params
        if (shouldShowKeyboard) {
            dataBinding.layoutExam.tvPhrase1.setOnClickListener {
                showKeyboard()
            }
            dataBinding.layoutExam.tvPhrase2.setOnClickListener {
                showKeyboard()
            }
        }
    }

    /**
     * Switches a type-9 question to the choose-Chinese fallback. It clears the keyboard request so
     * returning from the detail fragment does not open the keyboard, hides the sentence views and
     * etHide, and queues the toast.
     */
    private fun handleQuestion9Wrong(data: WordQuestionData) {
        isNeedShowKeyboard = false
        showWrongQuestionToast("该单词无例句填单词题型，替换为选中文释义")
        dataBinding.layoutExam.tvPhrase1.visibility = View.GONE
        dataBinding.layoutExam.tvPhrase2.visibility = View.GONE
        dataBinding.layoutExam.tvSource.visibility = View.GONE
        dataBinding.layoutExam.etHide.visibility = View.GONE
        handleWrongQuestion(data.default)
    }

    /**
     * 例句填单词
     */
    private fun handleQuestion9(data: WordQuestionData) {
        // Falls back when there is no example sentence or when the word does not appear in it,
        // ignoring case.
        if (data.word_sentence.sentence.isEmpty()) {
            handleQuestion9Wrong(data)
            return
        }
        val indexOf = data.word_sentence.sentence.indexOf(data.default.name, 0, true)
        if (indexOf < 0) {
            handleQuestion9Wrong(data)
            return
        }
        // Type 9 plays no audio, and clearing the sticky flag also prevents a replay when
        // layoutExam is shown again.
        isNeedPlayVoice = false
        dataBinding.layoutExam.rv.visibility = View.GONE
        dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSource.visibility = View.VISIBLE
        showKeyboard()
        if (questionTextWatcher != null) {
            dataBinding.layoutExam.etHide.removeTextChangedListener(questionTextWatcher)
        }
        dataBinding.layoutExam.tvPhrase2.text = data.word_sentence.translation
        dataBinding.layoutExam.tvSource.text = data.word_sentence.source
        dataBinding.layoutExam.etHide.visibility = View.VISIBLE
        dataBinding.layoutExam.etHide.setText("")
        //设置文本
        val tvPhrase1 = dataBinding.layoutExam.tvPhrase1
        val sentence = data.word_sentence.sentence
        val name = data.default.name.trim().lowercase(Locale.getDefault())//例句中单词的全称
        // Spaces are not typed, so etHide accepts only the letters.
        val wordRealContent = name.replace(" ","")
        val filter = InputFilter.LengthFilter(wordRealContent.length)
        dataBinding.layoutExam.etHide.filters = arrayOf<InputFilter>(filter)


        tvPhrase1.letterSpacing = 0.06f
        val endIndex = indexOf + name.length
        val placeholder = StringBuilder()
        val blankList = ArrayList<Int>()
        for (element in name.indices) {
            if (name[element] == ' ') {
                placeholder.append(" ")
                blankList.add(element)
            } else {
                placeholder.append("_")
            }
        }
        val originWord =
            sentence.substring(0, indexOf) + placeholder.toString() + sentence.substring(endIndex)
        tvPhrase1.text = originWord
        // 单词的实际长度 ， 单词的实际内容，例句的位置信息
        questionTextWatcher = Question9TextWatcher(tvPhrase1, this, wordRealContent, blankList, sentence, indexOf, endIndex, name)
        dataBinding.layoutExam.etHide.addTextChangedListener(questionTextWatcher)
    }



    /**
     * Runs on every answer. Only for type 10 with a real sentence does it reveal the translation
     * and source that handleQuestion10 hid.
     */
    private fun handleQuestion10Result() {
        if (practiceType == 10 && isQuestion10Correct) {
            dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
            dataBinding.layoutExam.tvSource.visibility = View.VISIBLE
        }

    }

    /**
     * 例句选释义
     */
    private fun handleQuestion10(data: WordQuestionData) {
        // Without a meaning sentence, the question becomes choose-Chinese with word audio.
        // Otherwise isQuestion10Correct is set before playVoice so that the sentence TTS plays,
        // and the translation and source are filled but stay hidden until the answer.
        val bean = data.default
        dataBinding.layoutExam.tvPhrase2.visibility = View.GONE
        dataBinding.layoutExam.tvSource.visibility = View.GONE
        if (data.meaning_sentence.sentence.isEmpty()) {
            showWrongQuestionToast("该单词无例句选释义题型，替换为选中文释义")
            isQuestion10Correct = false
            playVoice(bean)
            dataBinding.layoutExam.llSymbolTop.visibility = View.GONE
            dataBinding.layoutExam.tvPhrase1.visibility = View.GONE
            handleWrongQuestion(bean)
        } else {
            isQuestion10Correct = true
            playVoice(bean)
            if (data.meaning_sentence.sentence.contains(bean.name, true)) {
                // Only the first case-insensitive match is underlined. For "The apple is red." and
                // "apple", characters 4 to 8 are underlined.
                val indexOf = data.meaning_sentence.sentence.indexOf(bean.name, 0, true)
                val string = SpannableString(data.meaning_sentence.sentence)
                string.setSpan(UnderlineSpan(), indexOf, indexOf + bean.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                dataBinding.layoutExam.tvPhrase1.text = string
            } else {
                dataBinding.layoutExam.tvPhrase1.text = data.meaning_sentence.sentence
            }
            dataBinding.layoutExam.tvPhrase2.text = data.meaning_sentence.translation
            dataBinding.layoutExam.tvSource.text = data.meaning_sentence.source
        }
    }


    /**
     * Opens the soft keyboard on etHide after 300 ms, and only while layoutExam is visible. A
     * default call records a request. A call with false acts only on an earlier request, which is
     * how btNext and the feedback event restore the keyboard without forcing it for types that
     * never asked for it.
     */
    private fun showKeyboard(needShowKeyboardOnce: Boolean = true) {
        if (needShowKeyboardOnce) {
            isNeedShowKeyboard = true
        }
        if (dataBinding.layoutExam.root.visibility == View.VISIBLE && isNeedShowKeyboard) {
            launch {
                delay(300L)
                dataBinding.layoutExam.etHide.visibility = View.VISIBLE
                dataBinding.layoutExam.etHide.isFocusable = true
                dataBinding.layoutExam.etHide.requestFocus()
                dataBinding.layoutExam.etHide.setShowSoftInputOnFocus(true)
                ControlSoftInput.showSoftInput(mContext, dataBinding.layoutExam.etHide)
            }
        }
    }

    /**
     * Queues a message and shows it only while layoutExam is visible, then clears it. A message
     * queued while the detail fragment covers the screen appears when btNext calls this with no
     * argument. A newer message replaces one that has not been shown yet.
     */
    private fun showWrongQuestionToast(needShowWrongToastContent: String = "") {
        if (needShowWrongToastContent.isNotEmpty()) {
            this.needShowWrongToastContent = needShowWrongToastContent
        }
        if (dataBinding.layoutExam.root.visibility == View.VISIBLE) {
            if (this.needShowWrongToastContent.isNotEmpty()) {
                KToast.show(mContext, this.needShowWrongToastContent)
                this.needShowWrongToastContent = ""
            }
        }
    }

    /**
     * Plays audio for the question only while layoutExam is visible, animating the speaker icon of
     * the visible phonetic row. Type 10 with a sentence plays the sentence TTS. Otherwise the
     * VoiceFlag preference, "USA" by default, picks audioA or audioE, and the delegate's speakWord
     * is used when that URL is empty.
     */
    private fun playVoice(bean: WordQuestionBean, needPlayVOice: Boolean = true) {
        if (needPlayVOice) {
            isNeedPlayVoice = true
        }
        if (dataBinding.layoutExam.root.visibility == View.VISIBLE && isNeedPlayVoice) {
            val view = if (dataBinding.layoutExam.llSymbol.visibility == View.VISIBLE) {
                dataBinding.layoutExam.ivSymbol
            } else {
                dataBinding.layoutExam.ivSymbolTop
            }
            if (isQuestion10Correct) {
                vm.wordQuestion.value?.let {
                    mediaEngine.startPlaying(it.meaning_sentence.ttsUrl, view, R.drawable.n0)
                }
            } else {
                if (SpUtils.getValue("VoiceFlag", "USA") == "USA") {
                    if (bean.audioA.isNotEmpty()) {
                        mediaEngine.startPlaying(bean.audioA, view, R.drawable.n0)
                    } else {
                        WordPracticeAppDelegate.mCallback.speakWord(true, bean.name, mHandler, mContext, view)
                    }
                } else {
                    if (bean.audioE.isNotEmpty()) {
                        mediaEngine.startPlaying(bean.audioE, view, R.drawable.n0)
                    } else {
                        WordPracticeAppDelegate.mCallback.speakWord(false, bean.name, mHandler, mContext, view)
                    }
                }
            }
        }
    }

    /**
     * Returns the phonetic for the accent chosen by VoiceFlag, wrapped in slashes, so symbolA
     * "abc" gives "/abc/". An empty phonetic gives "" with no slashes, so the label shows nothing.
     */
    private fun getSymbol(bean: WordQuestionBean): String {
        return if (SpUtils.getValue("VoiceFlag", "USA") == "USA") {
            if (bean.symbolA.isNotEmpty()) {
                "/" + bean.symbolA + "/"
            } else {
                ""
            }
        } else {
            if (bean.symbolE.isNotEmpty()) {
                "/" + bean.symbolE + "/"
            } else {
                ""
            }
        }
    }

    /**
     * Types 7 and 8 get a two-column grid with large font, and all others get a vertical list.
     * Type 11 swaps in the score adapter, pinned to the top of its frame. Only one of the two
     * adapters is ever created.
     */
    private fun initRv() {
        if (practiceType == 7 || practiceType == 8) {
            val gridLayoutManager = GridLayoutManager(mContext, 2)
            dataBinding.layoutExam.rv.layoutManager = gridLayoutManager
        } else {
            val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            dataBinding.layoutExam.rv.layoutManager = linearLayoutManager
        }

        val dp4 = CommonUtils.dp2px(mContext, 5).toInt()
        // Adds 5 dp of spacing between items for every type.
        dataBinding.layoutExam.rv.addItemDecoration(ItemSpaceDecoration(dp4))
        if (practiceType == 11) {
            audioScoreAdapter = AudioScoreAdapter(mContext)
            dataBinding.layoutExam.rv.adapter = audioScoreAdapter
            val params = dataBinding.layoutExam.rv.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            dataBinding.layoutExam.rv.layoutParams = params
            audioScoreAdapter?.setData(audioScoreList)
            // Tapping a score row replays that recording from its mediaPath, with no icon to
            // animate.
            audioScoreAdapter?.onClick { bean ->
                mediaEngine?.startPlaying(bean.path, null, 0)
            }
        } else {
            wordExamAdapter = WordExamAdapter(mContext)
            if (practiceType == 7 || practiceType == 8) {
                wordExamAdapter?.isBigFontSize = true
            }
            dataBinding.layoutExam.rv.adapter = wordExamAdapter
            // Every option pick reports through handleAnswerResult, whose lock keeps only the
            // first pick of a question.
            wordExamAdapter?.addResultListener { _, isCorrect ->
                handleAnswerResult(isCorrect)
            }
        }
    }

    /**
     * 单词跟读
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAudio11() {
        // Type-11 read-aloud. Pressing ivRecord starts a new WAV recording under
        // Const.WORD_PRACTICE_CACHE, and releasing stops it. The recorder's onStop uploads through
        // the sender, and onSendSuccess turns status, score, mediaPath and voiceLength into a new
        // score row.
        if (practiceType != 11) {
            return
        }
        dataBinding.layoutExam.flRecord.visibility = View.VISIBLE
        dataBinding.layoutExam.tvRecord.visibility = View.VISIBLE
        val config = Config()
        val file = File(Const.WORD_PRACTICE_CACHE)
        // Creates the cache directory when it is missing, so recordings have a folder to write to.
        if (!file.exists()) {
            file.mkdirs()
        }
        val senderListener = object : IAudioCommentSendListener {
            override fun onSendSuccess(jsonData: String?) {
                dismissProgressDialog()
                KLog.d("senderListener  onSendSuccess $jsonData")
                // Failures return before the list is touched. A null body, a status other than 1,
                // or a missing message object each show an upload-failure toast; malformed JSON
                // shows a parse-failure toast.
                if (jsonData == null) {
                    KToast.show(mContext, "音频上传失败")
                    return
                }
                try {
                    val jsonObject = JSONObject(jsonData)
                    val status = jsonObject.optInt("status")
                    if (status != 1) {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }
                    val messageJson = jsonObject.optJSONObject("message")
                    if (messageJson == null) {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }

                    // optInt and optString return 0 and "" for missing keys, so a message without
                    // a score is treated as a score of 0.
                    val score = messageJson.optInt("score")
                    val path = messageJson.optString("mediaPath")
                    val voiceLength = messageJson.optInt("voiceLength")
                    val bean = AudioScoreBean(score, path, voiceLength)
                    audioScoreList.add(bean)
                    audioScoreAdapter?.setData(audioScoreList)
                    // Scrolls to the newest attempt before scoring it.
                    dataBinding.layoutExam.rv.smoothScrollToPosition(audioScoreList.size - 1)
                    handleQuestion11Score(score)
                } catch (e: Exception) {
                    e.printStackTrace()
                    KToast.show(mContext, "音频解析失败")
                }
            }

            // Only closes the dialog and logs; no result is reported, so the user can record
            // again.
            override fun onSendFailed(errorCode: Int, reason: String?) {
                dismissProgressDialog()
                KLog.d("senderListener  onSendFailed  $errorCode  $reason")
            }
        }
        val sender = ReadingAudioSender(
            mContext, config, vm.getCurrentWord(), senderListener
        ) {
            KLog.d("sender ")
        }
        readingAudioComment =
            ReadingAudioComment(
                sender,
                config,
                mediaEngine,
                object : IAudioCommentRecordListener {
                    override fun onError(errorCode: Int, reason: String?) {
                        KLog.d("readingAudioComment   onError  $errorCode    $reason ")
                    }

                    // Stopping the recorder triggers the upload, with a progress dialog until one
                    // of the send callbacks closes it.
                    override fun onStop() {
                        KLog.d("readingAudioComment  onStop ")
                        showProgressDialog(false)
                        sender.send()
                    }

                    override fun onStart() {
                        KLog.d("readingAudioComment  onStart ")
                    }
                })

        dataBinding.layoutExam.ivRecord.setOnTouchListener { _, event ->
            when (event.action) {
                // Any ongoing recording and playback are stopped first. A fresh timestamped path
                // and the current word are set before recording starts, so each press uploads its
                // own file for the word on screen.
                MotionEvent.ACTION_DOWN -> {
                    startTimingRecorde(true)
                    dataBinding.layoutExam.ivWave.visibility = View.VISIBLE
                    mDefaultAnimationSet.start()
                    readingAudioComment?.stopRecord()
                    mediaEngine.stopPlaying()
                    config.filePath = Const.WORD_PRACTICE_CACHE + System.currentTimeMillis() + ".wav"
                    sender.setWord(vm.getCurrentWord())
                    readingAudioComment?.startRecord()
                }
                // Release and cancel both end the timer and, through stopTimingRecorde, the
                // recording.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopTimingRecorde()
                }
                else -> return@setOnTouchListener false
            }
            // Returning true consumes the down event so the later up or cancel events arrive;
            // other actions return false and are not consumed.
            true
        }
        initWaveAnimation()
    }

    // 跟读分数大于70 ，底部显示音标
    fun handleQuestion11Score(score: Int) {
        // Example: a score of 85 tints the word with correctColor, shows the phonetic row and
        // reports correct. A score of 70 or lower on the third attempt tints the word wrong,
        // reveals and plays it once, then reports wrong after one second. The first two low
        // attempts only wait for another try.
        if (!(score > 70)) {
            if (audioScoreList.size == 3) { // 如果第三次跟读仍未超过70
                dataBinding.layoutExam.tvWord.setTextColor(wrongColor)
                vm.wordQuestion.value?.let {
                    dataBinding.layoutExam.tvSymbol.text = getSymbol(it.default)
                    playVoice(it.default)
                    // Cleared after playing so that showing layoutExam again later does not replay
                    // the word.
                    isNeedPlayVoice = false
                }
                launch {
                    delay(1000L)
                    handleAnswerResult(false)
                }
            }
            return
        }
        dataBinding.layoutExam.tvWord.setTextColor(correctColor)
        dataBinding.layoutExam.llSymbol.visibility = View.VISIBLE
        vm.wordQuestion.value?.let {
            dataBinding.layoutExam.tvSymbol.text = getSymbol(it.default)
        }
        handleAnswerResult(true)
    }

    private fun initWaveAnimation() {
        // ivWave pulses between full and 70% scale with 500 ms per leg, reversing without end
        // until the set is cancelled.
        val scaleX = ObjectAnimator.ofFloat(dataBinding.layoutExam.ivWave, "scaleX", 1.0f, 0.7f)
        val scaleY = ObjectAnimator.ofFloat(dataBinding.layoutExam.ivWave, "scaleY", 1.0f, 0.7f)
        mDefaultAnimationSet.interpolator = AccelerateDecelerateInterpolator()
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleX.repeatMode = ObjectAnimator.REVERSE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatMode = ObjectAnimator.REVERSE
        mDefaultAnimationSet.playTogether(scaleX, scaleY)
        mDefaultAnimationSet.duration = 500L
    }

    /**
     * Ticks once a second on a coroutine, writes the elapsed time to tvRecord as mm:ss and
     * schedules itself again. It stops when startRecordeTime has been set to 0, and it forces a
     * stop at 60 s. Example: 42,000 ms elapsed shows "00:42". Because seconds is always below 60
     * when the label is written, mm is always 0.
     */
    private fun startTimingRecorde(isReset: Boolean = false) {
        if (isReset) {
            this.startRecordeTime = System.currentTimeMillis()
            dataBinding.layoutExam.tvRecord.text = "00:00"
        }
        launch {
            delay(1000L)
            if (startRecordeTime == 0L) {
                return@launch
            }
            val millis = System.currentTimeMillis() - this@WordPracticeDetailActivity.startRecordeTime
            val seconds = millis / 1000
            if (seconds >= 60) {
                KToast.show(mContext, "读词时长最多60s")
                stopTimingRecorde()
                return@launch
            }
            val mm: Long = seconds / 60
            val ss: Long = seconds % 60
            dataBinding.layoutExam.tvRecord.text = String.format("%02d:%02d", mm, ss)
            startTimingRecorde(false)
        }
    }

    /**
     * Zeroing startRecordeTime ends the timer loop. The method then restores the prompt, hides and
     * stops the wave, and stops the recorder. The recorder's onStop starts the upload for type 11
     * or the text posting for type 12.
     */
    fun stopTimingRecorde() {
        this@WordPracticeDetailActivity.startRecordeTime = 0L
        dataBinding.layoutExam.tvRecord.text = "长按话筒，开始跟读"
        dataBinding.layoutExam.ivWave.visibility = View.INVISIBLE
        mDefaultAnimationSet.cancel()
        when (practiceType) {
            11 -> {
                readingAudioComment?.stopRecord()
            }
            12 -> {
                stopRecognizing()
            }
        }
    }
    /**
     * 读词填空练习
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAudio12() {
        // Type-12 read-and-fill. It lays out the sentence block like initTvPhraseGravity, builds
        // the recorder through initAudioRecord, and creates a ReadingAudioSender whose success
        // callback shows correctSpannableString for scores of 70 or more and realSpannableString
        // otherwise before reporting.
        if (practiceType != 12) {
            return
        }
        dataBinding.layoutExam.flRecord.visibility = View.VISIBLE
        dataBinding.layoutExam.tvRecord.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSource.visibility = View.VISIBLE
        dataBinding.layoutExam.llSymbolTop.visibility = View.VISIBLE
        dataBinding.layoutExam.ivSymbolTop.visibility = View.GONE
        dataBinding.layoutExam.llSymbol.visibility = View.GONE
        dataBinding.layoutExam.tvPhrase1.gravity = Gravity.START
        dataBinding.layoutExam.tvPhrase2.gravity = Gravity.START
        dataBinding.layoutExam.tvSource.gravity = Gravity.START
        val params =
            dataBinding.layoutExam.tvPhrase1.layoutParams as LinearLayoutCompat.LayoutParams
        val margin = CommonUtils.dp2px(mContext, 20).toInt()
        params.marginStart = margin
        params.marginEnd = margin
        dataBinding.layoutExam.tvPhrase1.layoutParams = params
        dataBinding.layoutExam.tvPhrase2.layoutParams = params
        dataBinding.layoutExam.tvSource.layoutParams = params
        initWaveAnimation()
        initAudioRecord()
        var config = Config()
        val file = File(Const.WORD_PRACTICE_CACHE)
        if (!file.exists()) {
            file.mkdirs()
        }
        val senderListener = object : IAudioCommentSendListener {
            override fun onSendSuccess(jsonData: String?) {
                dismissProgressDialog()
                KLog.d("senderListener  onSendSuccess $jsonData")
                if (jsonData == null) {
                    KToast.show(mContext, "音频上传失败")
                    return
                }
                try {
                    val jsonObject = JSONObject(jsonData)
                    val status = jsonObject.optInt("status")
                    if (status != 1) {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }
                    val messageJson = jsonObject.optJSONObject("message")
                    if (messageJson == null) {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }

                    val score = messageJson.optInt("score")

                    // Here 70 counts as correct, while type 11 needs more than 70.
                    if (score >= 70) {
                        dataBinding.layoutExam.tvPhrase1.text = correctSpannableString
                    } else {
                        dataBinding.layoutExam.tvPhrase1.text = realSpannableString
                    }
                    // The dialog is closed before reporting, so the next question is not drawn
                    // behind a progress dialog.
                    dismissProgressDialog()
                    handleAnswerResult(score >= 70)
                } catch (e: Exception) {
                    e.printStackTrace()
                    KToast.show(mContext, "音频解析失败")
                }
            }

            // An upload failure counts as a wrong answer and shows realSpannableString.
            override fun onSendFailed(errorCode: Int, reason: String?) {
                KLog.d("senderListener  onSendFailed  $errorCode  $reason")
                dismissProgressDialog()
                dataBinding.layoutExam.tvPhrase1.text = realSpannableString
                handleAnswerResult(false)
            }
        }
        readingAudioSender = ReadingAudioSender(
            mContext, config, vm.getCurrentWord(), senderListener
        ) {
            KLog.d("sender ")
        }

        dataBinding.layoutExam.ivRecord.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startTimingRecorde(true)
                    dataBinding.layoutExam.ivWave.visibility = View.VISIBLE
                    mDefaultAnimationSet.start()
                    // Each press gets a new timestamped path with a "Speech_" prefix, and the
                    // current word is set on the sender before recording starts.
                    config.filePath =
                        Const.WORD_PRACTICE_CACHE + "Speech_" + System.currentTimeMillis() + ".wav"
                    readingAudioSender.setWord(vm.getCurrentWord())
                    startListening(config.filePath)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopTimingRecorde()
                }
                else -> return@setOnTouchListener false
            }
            true
        }

    }

    /**
     * Type-12 recorder. No sender is attached, and files go to the directory from
     * initAudioSpeakDir. On stop it shows a progress dialog and hands posting to the delegate with
     * a PostAudioTextCallback bound to this activity.
     */
    private fun initAudioRecord() {
        val audioSpeakDir = CommonUtils.initAudioSpeakDir(mContext);
        readingAudioComment =
            ReadingAudioComment(
                null,
                audioSpeakDir,
                mediaEngine,
                object : IAudioCommentRecordListener {
                    override fun onError(errorCode: Int, reason: String?) {
                        KLog.d("readingAudioComment   onError  $errorCode    $reason ")
                    }

                    override fun onStop() {
                        KLog.d("readingAudioComment  onStop ")
                        showProgressDialog(true)
                        WordPracticeAppDelegate.mCallback.postAudioText(
                            true,
                            PostAudioTextCallback(this@WordPracticeDetailActivity)
                        )
                    }

                    override fun onStart() {
                        KLog.d("readingAudioComment  onStart ")
                    }
                })

    }

    /**
     * Stops any ongoing recording before starting a new one, so only one recording runs at a time.
     */
    private fun startListening(filePath: String) {
        readingAudioComment?.stopRecord()
        readingAudioComment?.startRecord()

    }


    private fun stopRecognizing() {
        readingAudioComment?.stopRecord()
    }

    /**
     * 读词填空
     */
    private fun handleQuestion12(data: WordQuestionData) {
        if (data.word_sentence.sentence.isEmpty()) {
            showWrongQuestionToast("该单词无例句填单词题型，替换为选中文释义")
            dataBinding.layoutExam.tvPhrase1.visibility = View.GONE
            dataBinding.layoutExam.tvPhrase2.visibility = View.GONE
            dataBinding.layoutExam.tvSource.visibility = View.GONE
            dataBinding.layoutExam.etHide.visibility = View.GONE
            dataBinding.layoutExam.tvSymbolTop.visibility = View.GONE
            dataBinding.layoutExam.tvRecord.visibility = View.GONE
            dataBinding.layoutExam.flRecord.visibility = View.GONE
            handleWrongQuestion(data.default)
            return
        }
        isNeedPlayVoice = false
        dataBinding.layoutExam.rv.visibility = View.GONE
        dataBinding.layoutExam.llSymbol.visibility = View.GONE
        dataBinding.layoutExam.tvPhrase1.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase2.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSource.visibility = View.VISIBLE
        dataBinding.layoutExam.tvSymbolTop.visibility = View.VISIBLE
        dataBinding.layoutExam.tvRecord.visibility = View.VISIBLE
        dataBinding.layoutExam.flRecord.visibility = View.VISIBLE
        dataBinding.layoutExam.tvPhrase2.text = data.word_sentence.translation
        dataBinding.layoutExam.tvSource.text = "来源：${data.word_sentence.source}"
        dataBinding.layoutExam.tvSymbolTop.text = getSymbol(data.default)
        //设置文本
        val tvPhrase1 = dataBinding.layoutExam.tvPhrase1
        val sentence = data.word_sentence.sentence
        val name = data.default.name.trim().lowercase(Locale.getDefault())//例句中单词的全称
        tvPhrase1.letterSpacing = 0.06f
        val sentenceIgnoreCase = sentence.lowercase(Locale.getDefault())
        val indexOf = sentenceIgnoreCase.indexOf(name)
        // If the word cannot be found, a toast is queued and tvPhrase1 keeps its previous text.
        if (indexOf < 0) {
            showWrongQuestionToast("读词填空练习 例句异常")
            return
        }
        val endIndex = indexOf + name.length
        val placeholder = StringBuilder()
        for (element in name.indices) {
            placeholder.append("_")
        }
        val originWord = sentence.substring(0, indexOf) + placeholder.toString() + sentence.substring(endIndex)
        tvPhrase1.text = originWord
    }


    /**
     * Unregisters the connectivity receiver and posts word_practice_refresh_main with true, then
     * runs the base teardown.
     */
    override fun onDestroy() {
        unRegisterNetStateChangeReceiver()
        EventBusUtils.postEvent("word_practice_refresh_main", true)
        super.onDestroy()
    }

    /**
     * Listens for the connectivity-change action through the base class's local broadcast
     * registration; unRegisterNetStateChangeReceiver releases it.
     */
    private fun registerNetStateChangeReceiver() {
        netWorkStateChangeReceiver = NetWorkStateChangeReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerLocalBroadcast(netWorkStateChangeReceiver!!, intentFilter)
    }

    private fun unRegisterNetStateChangeReceiver() {
        // Removal happens only once, because the field is cleared right after unregistering.
        if (netWorkStateChangeReceiver != null) {
            unregisterLocalBroadcast(netWorkStateChangeReceiver!!)
            netWorkStateChangeReceiver = null
        }
    }


    /**
     * Shows a toast warning that records are not saved offline whenever the active network is
     * missing, disconnected or unavailable. It does not pause or end the session.
     */
    private inner class NetWorkStateChangeReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected || !networkInfo.isAvailable) {
                KToast.show(mContext, "请检查您的网络连接，无网络情况下您的练习记录不会保存哦~")
            }
        }
    }

    /**
     * Single entry point for a question's outcome. The lock is set before anything else, so only
     * the first call per question stops playback, reveals the type-10 extras and launches
     * HandleAnswerResultBlock with the result and this activity.
     */
    fun handleAnswerResult(isRight: Boolean) {
        if (banHandleAnswerResult) {
            return
        }
        banHandleAnswerResult = true
        mediaEngine?.stopPlaying()
        handleQuestion10Result()
        launch(block = HandleAnswerResultBlock(isRight,this@WordPracticeDetailActivity))
    }

    /**
     * A connection is required, checked with BaseUtils.isNetConnect, because the detail fragment
     * is only opened when online.
     */
    private fun clickUnKnow() {
        if (!BaseUtils.isNetConnect(mContext)) {
            KToast.show(mContext, "网络连接错误，请检查网络")
            return
        }
        dealWithUnKnow()
    }


    /**
     * Stops audio, puts the current word's detail fragment into the R.id.akb container, covers
     * layoutExam with fl and llNext, and marks the word unknown in the view model.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    fun dealWithUnKnow() {
        mediaEngine?.stopPlaying()
        val wordDetailFragment = WordPracticeAppDelegate.mCallback.getWordDetailFragment(vm.getCurrentWord())
        supportFragmentManager.beginTransaction().replace(R.id.akb, wordDetailFragment).commitAllowingStateLoss()
        dataBinding.fl.visibility = View.VISIBLE
        dataBinding.llNext.visibility = View.VISIBLE
        dataBinding.layoutExam.root.visibility = View.GONE
        vm.markUnKnow()
    }

    /**
     * btNext undoes dealWithUnKnow. Audio and keyboard calls pass false so that only earlier
     * requests are replayed, and any queued toast is shown.
     */
    private fun initNext() {
        dataBinding.btNext.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            dataBinding.fl.visibility = View.GONE
            dataBinding.llNext.visibility = View.GONE
            dataBinding.layoutExam.root.visibility = View.VISIBLE
            vm.wordQuestion.value?.let {
                playVoice(it.default, false)
            }
            showKeyboard(false)
            showWrongQuestionToast()
        }
    }

    /**
     * Before the plan is complete, a dialog asks for confirmation; when it reports false, the data
     * is saved and the screen closes. Once the plan is complete, back closes at once.
     */
    override fun onBackPressed() {
        if (!vm.isCompletePlan()) {
            val dialog =
                GlobalDoubleButtonDialog(mContext, "友情提示", "背诵尚未完成，是否退出？退出后将不会保留您的背诵记录", "继续背诵", "确认退出")
            dialog.setOnClick {
                if (!it) {
                    vm.pushData()
                    finish()
                }
            }
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * Saves progress, then opens PracticeCompleteActivity with elapsed time, count, progress, book
     * details, type and completion state. The wrong-word list is added only when it is not empty.
     */
    private fun completePractice() {
        vm.pushData()
        val intent = Intent(
            mContext,
            PracticeCompleteActivity::class.java
        )

        intent.putExtra("dTime", vm.getDTime())
        intent.putExtra("studyCount", vm.currentPracticeCount)
        intent.putExtra("studyProgress", vm.getStudyProgress())
        intent.putExtra("bookID", vm.practiceBook.bookID)
        intent.putExtra("bookName", vm.practiceBook.bookName)
        intent.putExtra("type", practiceType)
        intent.putExtra("isComplete", vm.practiceBook.completeState == 1)
        if (vm.currentWrongWords.isNotEmpty()) {
            intent.putParcelableArrayListExtra("words", vm.currentWrongWords)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Reveal state of the type-4 phonetic label, toggled by its tap listener; it starts false and
     * is not reset per question.
     */
    private var isShowSymbolOnly = false


}
