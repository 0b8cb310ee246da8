/*
 * Plays a list of words through an audio view while showing the same words in a scaling carousel.
 * The words live in a data source shared with the audio module. On create, the view model loads
 * the list from the intent extras and reports back to handleData with a type code. The loaded list
 * is copied into the shared data source, the current word goes to the player, and the word list
 * dialog, buttons and carousel are then wired. Event bus events from the player move the carousel,
 * and choosing another book runs the same load path again. A sleep countdown is rebuilt from
 * stored preferences and redrawn by a CountDownTimer. All coroutines run in mainScope, which is
 * cancelled in onDestroy.
 */
package com.velberia.walkman

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.evromex.media.core.audio.SPEED
import com.evromex.media.ui.OnControllerClickListener
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.walkman.data.WalkmanWordListData
import com.velberia.walkman.data.WordData
import com.velberia.walkman.databinding.ActivityWalkmanBinding
import com.velberia.walkman.player.WalkmanAudioDataSource
import com.velberia.walkman.utils.WalkmanSettings
import com.velberia.walkman.view.TimerBottomLayer
import com.velberia.walkman.view.WalkmanSettingBottomLayer
import com.velberia.walkman.view.WordListBottomLayer
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WalkmanActivity : BaseActivity(), CoroutineScope {

    lateinit var binding: ActivityWalkmanBinding
    private var walkmanAdapter: WalkmanAdapter? = null

    private lateinit var invalidateNotificationReceiver: InvalidateNotificationReceiver

    /**
     * The getter reads mainScope only when it is called, so declaring mainScope below this
     * property causes no ordering problem during construction.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val mainScope = MainScope()

    /**
     * Only one timer should tick at a time; initCountDownTimer cancels this one before replacing
     * it, and onDestroy cancels it.
     */
    var mCountDownTimer: CountDownTimer? = null

    /**
     * Set when a word detail screen is opened from the carousel; onResume reads it together with
     * toDetailPlaying to decide whether to resume playback, then clears it.
     */
    var isToWordDetail: Boolean = false
    var toDetailPlaying: Boolean = false

    /**
     * One dialog instance lives for the activity and is reused; afterInitData refills it with
     * words after each load.
     */
    private val wordListDialog = WordListBottomLayer()

    val vm: WalkmanViewModel by viewModels()
    val dataSource: WalkmanAudioDataSource

    init {
        // The cast is to a non-null type, so constructing the activity fails if any link in this
        // chain yields null.
        dataSource = WalkmanAppDelegate.instance?.migrationTempCallback?.getAudioModule()?.dataSource() as WalkmanAudioDataSource
    }

    /**
     * Reset in every onResume and read in onPause, so the reported duration covers only the latest
     * visible stretch.
     */
    private var startTime: Long = System.currentTimeMillis()

    @SuppressLint("SimpleDateFormat")
    val sdf = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    companion object {

        /**
         * Kept in the companion so it survives the activity. handleData sets it, and the
         * walkman_refresh_first handler compares against it.
         */
        var refreshFirstWord = ""

        @JvmStatic
        fun packIntentBundle(from: Int, list: ArrayList<WordData>, isSystem: Boolean, bookName: String, orderMode: Int): Bundle {
            // Same as the full overload with an empty download URL.
            return packIntentBundle(from, list, isSystem, bookName, orderMode, "")
        }

        @JvmStatic
        fun packIntentBundle(from: Int, list: ArrayList<WordData>, isSystem: Boolean, bookName: String, orderMode: Int, downloadUrl: String): Bundle {
            return Bundle().apply {
                val bundleList = Bundle()
                // The list is wrapped as a binder and placed in a nested bundle under
                // "walkmanList". The other values sit flat in the outer bundle.
                bundleList.putBinder("walkmanListBinder", WalkmanWordListData(list))
                putBundle("walkmanList", bundleList)
                putInt("walkmanFrom", from)
                putString("walkManBookName", bookName)
                putBoolean("walkmanIsSystem", isSystem)
                putInt("walkmanOrderMode", orderMode)
                putString("walkmanDownloadUrl", downloadUrl)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.g1)
        binding.audioView.setUpdateProgressEnable(false)

        invalidateNotificationReceiver = InvalidateNotificationReceiver()

        // All three actions go to InvalidateNotificationReceiver, and the receiver is unregistered
        // in onDestroy.
        registerLocalBroadcast(invalidateNotificationReceiver, IntentFilter().apply {
            addAction("action_invalidate_notification")
            addAction("action_time_termination_finish")
            addAction("stop_audio_back_playing_action")
        })
        initTitle()
        initData()
        initChooseBookCallback()
        observeModel()
        eventWalkmanIndexClick()
    }

    private fun initTitle() {
        binding.statusBar.setBackgroundResource(R.color.cn)
        binding.btnBack.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            onBackPressed()
        }

        // Countdown length in minutes and the time it was started
        val countDownTime = SpUtils.getValue("walkman_countdown", -1)
        // Both values must be positive for the countdown to be restored. If diffTime is not
        // positive, for example because the clock went back, nothing is shown.
        val countDownStartTime = SpUtils.getValue("walkman_countdown_start_time", -1L)
        if (countDownTime > 0 && countDownStartTime > 0) {
            val diffTime = System.currentTimeMillis() - countDownStartTime
            if (diffTime > 0) {
                // Minutes to milliseconds minus elapsed time. A 30-minute countdown started 10
                // minutes ago gives 1800000 - 600000 = 1200000, shown as "20:00".
                val finalCountDownTime = countDownTime * 60 * 1000 - diffTime
                if (finalCountDownTime > 0) {
                    binding.tvCountDown.text = sdf.format(finalCountDownTime)
                    initCountDownTimer(finalCountDownTime)
                } else {
                    binding.tvCountDown.text = "00:00"
                    binding.tvCountDown.visibility = View.GONE
                }
            }
        }
        val listener = View.OnClickListener {
            if (CommonUtils.fastClick()) return@OnClickListener
            val timerLayer = TimerBottomLayer()
            // it is the chosen length in minutes. A value of zero or less cancels the timer and
            // clears the text but leaves the view visible.
            timerLayer.setOnChooseTimeListener {
                if (it > 0) {
                    initCountDownTimer(it * 60 * 1000L)
                } else {
                    if (mCountDownTimer != null) {
                        mCountDownTimer?.cancel()
                    }
                    binding.tvCountDown.text = ""
                }
            }
            timerLayer.show(supportFragmentManager)
        }
        binding.tvCountDown.setOnClickListener(listener)
        binding.ivCountDown.setOnClickListener(listener)

    }

    /**
     * Starts a countdown that redraws the label every second and hides it at zero. Showing the
     * view here undoes the GONE set by an earlier finish.
     */
    fun initCountDownTimer(time: Long) {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
        mCountDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                binding.tvCountDown.text = "00:00"
                binding.tvCountDown.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.text = sdf.format(millisUntilFinished)
            }

        }
        mCountDownTimer?.start()
        binding.tvCountDown.visibility = View.VISIBLE
    }

    private fun initData() {
        showProgressDialog()
        // With no extras, an empty bundle is passed on and the view model decides which result
        // type to report.
        val bundle = intent.extras ?: Bundle()
        // Tells the view model whether audio was already playing when the screen opened, before
        // loading starts.
        vm.setJoinPlaying(binding.audioView.isPlaying())
        vm.initWalkmanData(bundle) { type, list ->
            handleData(type, list)
        }
    }

    fun handleData(type: Int, list: List<WordData>?) {
        // The load callback may arrive off the main thread, so all view work is moved onto the
        // main dispatcher. Cancelling mainScope drops any pending work.
        launch(Dispatchers.Main) {
            when (type) {
                // No data for the book
                0 -> {
                    dismissProgressDialog()
                    binding.audioView.stop()
                    KToast.show(mContext, "当前词书随身听数据为空，不能播放")
                }
                // No book chosen
                1 -> {
                    dismissProgressDialog()
                    KToast.show(mContext, "请选择一本词书")
                    binding.audioView.stop()
                    chooseBook()
                }
                // Data loaded
                2 -> {
                    if (list.isNullOrEmpty()) {
                        KToast.show(mContext, "当前词书随身听数据为空，不能播放")
                        return@launch
                    }

                    KLog.d("binding.audioView.isPlaying() = ${binding.audioView.isPlaying()}")
                    // Index 0 stops current playback, marks the word not to auto-play, and makes
                    // it currentData. Any other index keeps the current state: if audio is playing
                    // when the list resumes at index 5, word 5 keeps playing.
                    if (vm.getPlayIndex() == 0) {
                        binding.audioView.stop()
                    }
                    // The list is refilled in place rather than replaced, because the same
                    // dataList object is read by the audio module, the adapter and the dialog.
                    dataSource.dataList.clear()
                    dataSource.dataList.addAll(list)
                    // Only with play mode 2 and word mean 1 is the first word remembered, so a
                    // later walkman_refresh_first event for that word re-applies the current item.
                    if (WalkmanSettings.getPlayMode(WalkmanAppDelegate.applicationContext) == 2 &&
                            WalkmanSettings.getPlayWordMean(WalkmanAppDelegate.applicationContext) == 1) {
                        refreshFirstWord = dataSource.dataList[vm.getPlayIndex()].word
                    }
                    binding.audioView.apply {
                        val data = dataSource.dataList[vm.getPlayIndex()]
                        data.resetPlayState()
                        data.autoPlay = if (vm.getPlayIndex() == 0) {
                            dataSource.currentData = data
                            false
                        } else {
                            binding.audioView.isPlaying()
                        }

                        applyAudioData(data)
                    }
                    KLog.d("LoadDelay 000 ${dataSource.dataList[vm.getPlayIndex()].mean}")

                    dismissProgressDialog()
                    afterInitData()
                }
            }
        }
    }

    /**
     * Runs after every successful load, including after another book is chosen. initRecycler
     * builds the adapter only the first time.
     */
    fun afterInitData() {
        wordListDialog.initWordData(dataSource.dataList, vm.getShowBookName())
        wordListDialog.setOnClickChooseBookListener {
            chooseBook()
        }

        initClicks()
        initRecycler()
    }

    /**
     * Play/pause, previous and next each report walkman_index_click with a "btn" value. The speed,
     * full screen and repeat mode callbacks do nothing.
     */
    private fun eventWalkmanIndexClick() {
        binding.audioView.setOnControllerClickedListener(object : OnControllerClickListener {
            override fun onPlayPauseClicked(isPlaying: Boolean) {
                val value = if (isPlaying) {
                    "play"
                } else {
                    "pause"
                }
                EventParcel.newBuilder()
                    .eventName("walkman_index_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", value)
                    .build().apply {
                        KsoStatic.onEvent(this)
                    }
                KLog.d("onPlayPauseClicked ${binding.audioView.isPlaying()}   ")
                KLog.d("LoadDelay 222 ${dataSource.dataList[vm.getPlayIndex()].mean}")
            }

            override fun onPrevClicked() {
                EventParcel.newBuilder()
                    .eventName("walkman_index_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "previous")
                    .build().apply {
                        KsoStatic.onEvent(this)
                    }
                KLog.d("onPrevClicked ${binding.audioView.isPlaying()}   ")
            }

            override fun onNextClicked() {
                EventParcel.newBuilder()
                    .eventName("walkman_index_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "next")
                    .build().apply {
                        KsoStatic.onEvent(this)
                    }
                KLog.d("onNextClicked ${binding.audioView.isPlaying()}   ")
            }

            override fun onSpeedClicked(speed: SPEED) {

            }

            override fun onFullScreenClicked(isFullScreen: Boolean) {

            }

            override fun onRepeatModeClicked(mode: Int) {

            }

        })

        // The source for walkman_show comes from the "from" extra, or from the view model when the
        // extra is missing. No event is sent when both are empty.
        var eventFrom = intent.getStringExtra("from")
        if (eventFrom.isNullOrEmpty()) {
            eventFrom = vm.getEventFrom()
        }
        KLog.d("eventFrom $eventFrom")
        if (eventFrom.isNotEmpty()) {
            EventParcel.newBuilder().eventName("walkman_show").eventType(EventType.GENERAL).eventParam("from", eventFrom).build().apply {
                KsoStatic.onEvent(this)
            }
        }
    }

    private fun initClicks() {
        // Toggles the word list dialog. Picking a word scrolls the carousel there and applies that
        // word, auto-playing only if audio is playing now.
        findViewById<View>(R.id.mj).setOnClickListener {
            if (wordListDialog.dialog?.isShowing == true) {
                wordListDialog.dismiss()
            } else {
                wordListDialog.isPlaying = binding.audioView.isPlaying()
                wordListDialog.show(supportFragmentManager, binding.recyclerView.currentItem) { index ->
                    binding.recyclerView.scrollToPosition(index)
                    binding.audioView.apply {
                        val data = dataSource.dataList[index]
                        data.resetPlayState()
                        data.autoPlay = binding.audioView.isPlaying()
                        applyAudioData(data)
                    }
                }
            }
            EventParcel.newBuilder().eventName("walkman_index_click").eventType(EventType.GENERAL).eventParam("btn", "list").build().apply {
                KsoStatic.onEvent(this)
            }
        }

        findViewById<View>(R.id.n2).setOnClickListener {
            WalkmanSettingBottomLayer().show(supportFragmentManager)
            EventParcel.newBuilder().eventName("walkman_index_click").eventType(EventType.GENERAL).eventParam("btn", "setting").build().apply {
                KsoStatic.onEvent(this)
            }
        }
    }

    /**
     * The first call sets up the carousel: neighbouring items shrink to 90 percent and transitions
     * take 200 ms. Later calls only hand the refreshed list to the existing adapter.
     */
    private fun initRecycler() {
        if (walkmanAdapter == null) {
            binding.recyclerView.setHasFixedSize(true)
            val transformer = ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build()
            binding.recyclerView.setItemTransformer(transformer)
            binding.recyclerView.setItemTransitionTimeMillis(200)
            walkmanAdapter = WalkmanAdapter(mContext, mHandler)
            // Remembers whether audio was playing, then pauses it before leaving for the detail
            // screen, so onResume can restore the same state.
            walkmanAdapter?.addDetailClick {
                toDetailPlaying = binding.audioView.isPlaying()
                WalkmanAppDelegate.instance?.migrationTempCallback?.startWordDetailActivity(mContext, it)
                binding.audioView.getBackController().pause()
                isToWordDetail = true
            }
            // Word details load lazily per position. The result comes back through
            // vm.wordInfoData, which observeModel merges into the list.
            walkmanAdapter?.addLoadData { word, position ->
                vm.loadWordInfo(word, position)
            }
            binding.recyclerView.adapter = walkmanAdapter
            walkmanAdapter?.setData(dataSource.dataList)
            // Each time the centred item changes, its index is saved under "walkman_index". The
            // item is then reset and applied, auto-playing only if audio is playing.
            binding.recyclerView.addOnItemChangedListener { _, adapterPosition ->
                KLog.d("walkman addOnItemChangedListener $adapterPosition")
                SpUtils.putValue("walkman_index", adapterPosition)
                dataSource.dataList[adapterPosition].apply {
                    resetPlayState()
                    autoPlay = binding.audioView.isPlaying()
                }
                // The item that became current is handed to the player.
                binding.audioView.applyAudioData(dataSource.dataList[adapterPosition])
            }
        } else {
            walkmanAdapter?.setData(dataSource.dataList)
        }
        // Posted so the scroll happens after the carousel has laid out its items. The play button
        // is then synced to the real player state.
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(vm.getPlayIndex())
            binding.audioView.initClick()
            binding.audioView.onPlayPauseStatusChanged(binding.audioView.isPlaying())
        }
    }

    private fun observeModel() {
        // it.position selects the list item to update; only that row is redrawn.
        vm.wordInfoData.observe(this) {
            val data = dataSource.dataList[it.position]
            data.setData(it)
            walkmanAdapter?.notifyItemChanged(it.position)
        }
        EventBusUtils.observeEvent("walkwan_play_start", WordData::class.java, this) {
            KLog.d("walkwan_play_start " + it.position)
            // The event carries the word that just started, and the carousel moves to the one
            // after it. If position 3 starts, it moves to 4. On the last word, index equals the
            // size and nothing happens.
            val index = it.position + 1
            if (index < dataSource.dataList.size && index >= 0) {
                binding.recyclerView.smoothScrollToPosition(index)
                val nextData = dataSource.dataList[index]
                binding.audioView.beforeApplyData(nextData)
                if (wordListDialog.isAdded) {
                    wordListDialog.notifyDataChange(index)
                }
            }
        }
        EventBusUtils.observeEvent("walkwan_next_prev", WordData::class.java, this) {
            KLog.d("walkwan_next_prev ${it.position}  ${binding.audioView.isPlaying()} ")
            // Unlike play start, the position here is already the target word, so it is used as is
            // and the event's own data is pre-applied.
            val index = it.position
            if (index < dataSource.dataList.size && index >= 0) {
                binding.recyclerView.smoothScrollToPosition(index)
                binding.audioView.beforeApplyData(it)
                if (wordListDialog.isAdded) {
                    wordListDialog.notifyDataChange(index)
                }
            }
        }

        EventBusUtils.observeEvent("walkman_choose_cancel", Boolean::class.java, this) { emptyData ->
            KLog.d("WALKMAN_CHOOSE_CANCEL")
            // The screen closes only when the chooser reports empty data and no book is loaded
            // yet. Otherwise the current list stays.
            if (emptyData && vm.walkmanBookName.isEmpty()) {
                finish()
            }
        }

        EventBusUtils.observeEvent("walkman_refresh_first", String::class.java, this) { word ->
            KLog.d("WALKMAN_REFRESH_FIRST $refreshFirstWord")
            if (refreshFirstWord == word) {
                binding.audioView.applyAudioData(dataSource.dataList[vm.getPlayIndex()])
            }
        }

    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        // Resumes playback only if it was running when the detail screen opened, and clears the
        // flag so a later resume has no effect.
        if (isToWordDetail) {
            if (toDetailPlaying) {
                binding.audioView.getBackController().play()
            }
            isToWordDetail = false
        }
        // Redraws every carousel item when the screen returns to the foreground.
        walkmanAdapter?.notifyDataSetChanged()
        KLog.d("onResume isPlaying " + binding.audioView.isPlaying())
    }

    override fun onPause() {
        super.onPause()
        // The duration is whole seconds since the last onResume: 125400 ms is reported as 125.
        EventParcel.newBuilder().eventName("walkman_end").eventType(EventType.GENERAL).eventParam("time", (System.currentTimeMillis() - startTime) / 1000).build().apply {
            KsoStatic.onEvent(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KLog.d("onBackPressed ${binding.audioView.isPlaying()}   ")
        // Audio is stopped only when it is not playing, so running playback is left going after
        // the screen closes.
        if (!binding.audioView.isPlaying()) {
            binding.audioView.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalBroadcast(invalidateNotificationReceiver)
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
        // Cancels mainScope, the scope behind this activity's coroutines.
        cancel()
    }

    private fun initChooseBookCallback() {
        // A completed book choice stops the player and reloads through the same handleData path as
        // onCreate. It skips the progress dialog and the joined-playing flag.
        EventBusUtils.observeEvent("walkman_choose_book_complete", Bundle::class.java, this) { bundle ->
            if (bundle == null) {
                return@observeEvent
            }
            binding.audioView.stop()
            vm.initWalkmanData(bundle) { type, list ->
                handleData(type, list)
            }
        }
    }

    fun chooseBook() {
        val bundle = Bundle().apply {
            // from = 2 is the value the book chooser receives from this screen.
            putInt("from", 2)
        }
        RouterUtils.route(mContext, "/recite_book", bundle)
    }

    /**
     * Both the invalidate action and the timer-finished action tell the play status listener that
     * playback is paused. The stop action re-applies currentData with auto-play off, so the player
     * rests on that word without playing.
     */
    private inner class InvalidateNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            KLog.d("InvalidateNotificationReceiver " + intent?.action)
            when (intent?.action) {
                "action_invalidate_notification" -> {
                    (binding.audioView.getBackController().playStatusChangedListener)?.onPlayPauseStatusChanged(false)
                }
                "stop_audio_back_playing_action" -> {
                    binding.audioView.apply {
                        val protolAudioData = dataSource.currentData
                        protolAudioData?.let {
                            it.resetPlayState()
                            it.autoPlay = false
                        }
                        protolAudioData?.let { applyAudioData(it) }
                    }
                }
                "action_time_termination_finish" -> {
                    (binding.audioView.getBackController().playStatusChangedListener)?.onPlayPauseStatusChanged(false)
                }
            }
        }
    }

}
