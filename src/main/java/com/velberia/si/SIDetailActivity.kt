/*
 * Shows one saved interpretation record, passed in as a JSON extra, as a list of segments with the
 * original and translated text. An audio player keeps the seek bar, the time labels and the
 * highlighted segment in step with playback. initData parses the record into historyBean,
 * historyItem and detailData; initView then builds the overflow menu, the list and the controls,
 * and starts playback. Playback uses a .wav file in fullAudioDir when one exists; otherwise it
 * streams audioUrl and starts a background download into that folder. mIsPreparing, mIsPrepared,
 * mIsPlaying and mCurrentPosition (in seconds) decide whether startPlayback resumes, waits or
 * rebuilds the MediaPlayer. A main-looper handler polls the position once a second, and the
 * overflow menu deletes the record or exports its audio to Downloads.
 */
package com.velberia.si

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.si.databinding.ActivitySiDetailBinding
import com.velberia.si.model.AudioVadVoBean
import com.velberia.si.model.SIDetailItem
import com.velberia.si.model.SIHistoryBean
import com.velberia.si.model.SIHistoryItem
import com.velberia.si.utils.SIHttpHelper
import com.velberia.si.view.SIDetailSettingPop
import com.velberia.si.view.SIExportProgressDialog
import com.velberia.si.view.SIVerticalItemDecoration
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.FileDownloadUtil
import com.velberia.util.PermissionUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coroutines started with launch below run on the scope that BaseCoroutineActivity provides. UI
 * access goes through its dataBinding.
 */
class SIDetailActivity : BaseCoroutineActivity<ActivitySiDetailBinding>() {
    private var historyItem: SIHistoryItem? = null
    private var historyBean: SIHistoryBean? = null
    /**
     * updateHighlightAndScroll changes each item's isHighlighted flag in place and then calls only
     * notifyItemChanged.
     */
    private var detailData = listOf<SIDetailItem>()
    private lateinit var adapter: SIDetailAdapter
    /**
     * Cycles BOTH, then ORIGINAL, then TRANSLATED. It controls both what the adapter shows and
     * what copyAllContent copies.
     */
    private var displayMode = DisplayMode.BOTH
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Held in whole seconds, not milliseconds, and multiplied by 1000 before any seekTo. Example:
     * 42 becomes seekTo(42000).
     */
    private var mCurrentPosition = 0
    private var mIsPlaying = false
    private var mIsPrepared = false
    /**
     * True from a successful prepareAsync until onPrepared or onError. While it is set,
     * startPlayback returns early and leaves it to the prepared listener to start playback.
     */
    private var mIsPreparing = false
    private var moreButton: View? = null

    /** 统一放在 [getExternalFilesDir]/si 目录下 */
    internal val fullAudioDir: File by lazy {
        // Created on first access. The result of mkdirs is not checked.
        File(getExternalFilesDir(null), "si").also { if (!it.exists()) it.mkdirs() }
    }

    /**
     * The handler posts to the main looper, so the progress runnable can touch views. Setting it
     * to null in onDestroy stops the runnable from posting itself again.
     */
    private var updateProgressHandler: Handler? = null
    private var updateProgressRunnable: Runnable? = null

    /**
     * startDownloadAudio claims this flag with compareAndSet, so only one download runs at a time.
     * The method resets it itself only when the target file already exists; otherwise resetting it
     * is left to downloadAudio.
     */
    internal val isDownloading = AtomicBoolean(false)

    // 测试模式开关，默认关闭
    var isTestModeEnabled = false


    /**
     * Sends an analytics event whose btn parameter is "delete" or "export".
     */
    private fun reportSiHistoryClick(btn: String) {
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("translation2023_simultaneous_history_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", btn)
                .build()
        )
    }

    /**
     * A missing extra, bad JSON or a failure during conversion all leave historyBean and
     * historyItem null and detailData empty. initView then skips auto-play, and the previous/next
     * buttons stay disabled.
     */
    override fun initData(savedInstanceState: Bundle?) {
        intent.getStringExtra("historyBeanJson")?.let { json ->
            try {
                val bean = Gson().fromJson(json, SIHistoryBean::class.java)
                this@SIDetailActivity.historyBean = bean
                KLog.d("historyBean  = $bean")
                this@SIDetailActivity.historyItem = convertToHistoryItem(bean)
                this@SIDetailActivity.detailData = convertToDetailItems(bean.audioVadVoList)
            } catch (e: Exception) {
                e.printStackTrace()
                this@SIDetailActivity.historyBean = null
                this@SIDetailActivity.historyItem = null
                this@SIDetailActivity.detailData = emptyList()
            }
        } ?: run {
            historyBean = null
            historyItem = null
            detailData = emptyList()
        }
    }

    override fun initView() {
        // The click listener reads the moreButton field, and this field is assigned from build().
        // It therefore holds the view by the time any click arrives.
        moreButton = BaseActivity.ButtonBuilder(this).run {
            setIcon(R.drawable.apc)
            setOnItemClickListener {
                moreButton?.let { moreButton ->
                    val popupWindow = SIDetailSettingPop(this@SIDetailActivity)

                    // Each click builds a new popup anchored under the button, shifted 300 px to
                    // the left.
                    popupWindow.showAsDropDown(moreButton, -300, 0)

                    popupWindow.addOnDeleteClick {
                        showDeleteConfirmDialog()
                    }

                    popupWindow.addOnExportClick {
                        exportAudioFile()
                    }
                }
            }
            build()
        }

        this.moreButton?.let {
            dataBinding.titleBar.addOperaView(it)
        }

        // The layout binds historyItem only when parsing succeeded. Otherwise the header keeps its
        // default binding values.
        historyItem?.let {
            dataBinding.historyItem = it
        }

        initRecyclerView()
        initPlayControlBar()

        // Auto-play runs only when the record parsed. startPlayback also returns at once without a
        // bean.
        if (historyBean != null) {
            // 自动播放
            startPlayback()
        }
    }

    private fun initRecyclerView() {
        // The display mode is set before the data so that the first bind already uses the current
        // mode.
        adapter = SIDetailAdapter()

        adapter.setDisplayMode(displayMode)

        // A tapped row seeks to that segment's start in seconds. If no player exists yet, this
        // creates and starts one.
        adapter.setOnItemClick { item ->
            seekToPosition(item.start, true)
        }
        dataBinding.rvDetail.layoutManager = LinearLayoutManager(this)
        dataBinding.rvDetail.adapter = adapter
        adapter.setData(detailData)

        // 使用项目内部的 px 转换
        val pxValue = CommonUtils.dp2px(12).toInt()
        dataBinding.rvDetail.addItemDecoration(SIVerticalItemDecoration(pxValue))
    }

    private fun initPlayControlBar() {
        updateProgressHandler = Handler(Looper.getMainLooper())

        historyItem?.let {
            // The seek bar works in seconds. The total comes back from the "mm:ss" string built in
            // convertToHistoryItem; for example, totalTime 125 gives "02:05" and then 125.
            val durationSeconds = parseDurationToSeconds(it.duration)
            dataBinding.seekBar.max = durationSeconds
            dataBinding.seekBar.progress = 0
            dataBinding.tvTotalTime.text = formatSecondsToTime(durationSeconds)
            dataBinding.tvCurrentTime.text = "00:00"
        }

        dataBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the label here. During playback the runnable sets both
                // the bar and the label.
                if (fromUser) dataBinding.tvCurrentTime.text = formatSecondsToTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Seeks when the drag ends, converting to milliseconds (a progress of 42 gives
            // seekTo(42000)). With no player it only stores the position, which the next prepare
            // uses.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.progress?.let { progress ->
                    mediaPlayer?.seekTo(progress * 1000)
                    mCurrentPosition = progress
                    updateHighlightAndScroll(progress * 1000)
                }
            }
        })

        dataBinding.ivSwitchDisplay.setOnClickListener {
            displayMode = when (displayMode) {
                DisplayMode.BOTH -> DisplayMode.ORIGINAL
                DisplayMode.ORIGINAL -> DisplayMode.TRANSLATED
                DisplayMode.TRANSLATED -> DisplayMode.BOTH
            }
            adapter.setDisplayMode(displayMode)
            // A full rebind is used because the mode change alters the layout of every row.
            adapter.notifyDataSetChanged()

            val iconRes = when (displayMode) {
                DisplayMode.BOTH -> R.drawable.acf
                DisplayMode.ORIGINAL -> R.drawable.agl
                DisplayMode.TRANSLATED -> R.drawable.ajr
            }
            dataBinding.ivSwitchDisplay.setImageResource(iconRes)
        }

        dataBinding.ivPrev.setOnClickListener {
            playPreviousSegment()
        }

        dataBinding.ivPlayPause.setOnClickListener {
            togglePlayPause()
        }

        dataBinding.ivNext.setOnClickListener {
            playNextSegment()
        }

        dataBinding.ivCopy.setOnClickListener {
            copyAllContent()
        }

        // Sets the initial enabled state. Before any playback, the current position is 0.
        updateSegmentNavButtonState()
    }

    /**
     * 根据当前分段位置更新「上一段/下一段」可点与置灰（置灰时 alpha 为 0.35f）。
     */
    private fun updateSegmentNavButtonState() {
        // With no segments, both buttons are disabled and dimmed to 0.35 alpha.
        val segments = historyBean?.audioVadVoList
        if (segments.isNullOrEmpty()) {
            dataBinding.ivPrev.isEnabled = false
            dataBinding.ivNext.isEnabled = false
            dataBinding.ivPrev.alpha = 0.35f
            dataBinding.ivNext.alpha = 0.35f
            return
        }
        // The position is in seconds, and findCurrentSegmentIndex compares it directly with the
        // segment start and end values.
        val currentPosMs = getCurrentPlayPosition()
        val idx = findCurrentSegmentIndex(segments, currentPosMs)
        val canPrev = idx > 0
        // Example with 5 segments: idx 3 enables Next and idx 4 disables it. idx 0 disables Prev.
        val canNext = idx in 0 until segments.size - 1
        dataBinding.ivPrev.isEnabled = canPrev
        dataBinding.ivNext.isEnabled = canNext
        dataBinding.ivPrev.alpha = if (canPrev) 1f else 0.35f
        dataBinding.ivNext.alpha = if (canNext) 1f else 0.35f
    }

    private fun convertToHistoryItem(bean: SIHistoryBean): SIHistoryItem {
        // 转成Date
        val timeFormat = java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
        // Date(Long) reads createTime as epoch milliseconds. The same date feeds both date and the
        // HH:mm time.
        val createDate = java.util.Date(bean.createTime)

        // 语种
        val langPair = when {
            bean.from == "zh" && bean.to == "en" -> "中→英"
            bean.from == "en" && bean.to == "zh" -> "英→中"
            else -> "${bean.from}→${bean.to}"
        }

        // 前2句 content
        val content = bean.audioVadVoList.take(2).joinToString(" ") { it.text }

        return SIHistoryItem(
            id = bean.id,
            date = createDate,
            recordType = "同传记录", // 可根据需要自定义
            content = content,
            languageTag = langPair,
            time = timeFormat.format(createDate),
            duration = String.format(Locale.getDefault(), "%02d:%02d", bean.totalTime / 60, bean.totalTime % 60)
        )
    }

    private fun convertToDetailItems(list: List<AudioVadVoBean>): List<SIDetailItem> {
        return list.map {
            val timeStr = run {
                // Rounds the start time to the nearest second for the row label. For example, 59.6
                // gives 60 and "01:00".
                val sec = kotlin.math.round(it.start.toDouble()).toInt()
                val min = sec / 60
                val s = sec % 60
                String.format(Locale.getDefault(), "%02d:%02d", min, s)
            }
            SIDetailItem(
                timePoint = timeStr,
                originalText = it.text,
                translatedText = it.out,
                start = it.start,
                end = it.end,
                isHighlighted = false
            )
        }
    }

    /**
     * Accepts only "m:ss" with two parts. Blank text, three parts such as "1:02:03", negative
     * numbers or seconds of 60 or more give 0. A part that is not a number counts as 0, so "ab:05"
     * gives 5.
     */
    private fun parseDurationToSeconds(duration: String): Int {
        if (duration.isBlank()) return 0
        return try {
            val parts = duration.split(":")
            if (parts.size == 2) {
                val minutes = parts[0].toIntOrNull() ?: 0
                val seconds = parts[1].toIntOrNull() ?: 0
                if (minutes < 0 || seconds < 0 || seconds >= 60) return 0
                minutes * 60 + seconds
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    fun formatSecondsToTime(seconds: Int): String {
        // Negative input shows as "00:00". Minutes can exceed two digits, so 6000 seconds gives
        // "100:00".
        val safeSeconds = seconds.coerceAtLeast(0)
        val minutes = safeSeconds / 60
        val remainingSeconds = safeSeconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    private fun togglePlayPause() {
        if (mIsPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun startPlayback() {
        val bean = historyBean ?: return
        // If a player is already playing, this call acts as pause. isPlaying can throw when the
        // player is in an error state, and that case counts as not playing.
        val prior = mediaPlayer
        if (prior != null) {
            val playing = try {
                prior.isPlaying
            } catch (_: Exception) {
                false
            }
            if (playing) {
                pausePlayback()
                return
            }
        }
        if (mediaPlayer != null) {
            // The player is still preparing, so the prepared listener will start it.
            if (mIsPreparing) return
            // A player that is neither prepared nor preparing (after an error, or one left
            // unconfigured) is released and rebuilt. stopPlayback resets mCurrentPosition to 0, so
            // the position is saved first and restored afterwards.
            if (!mIsPrepared) {
                val pos = mCurrentPosition
                stopPlayback()
                mCurrentPosition = pos
            }
        }
        // A prepared but paused player resumes here. If start throws, the player is released and
        // the code goes on to build a fresh one below.
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.start()
                mIsPlaying = true
                updatePlayPauseButton()
                startProgressUpdate()
                return
            } catch (e: Exception) {
                KLog.e("SIDetailActivity", "恢复播放失败", e)
                stopPlayback()
            }
        }

        mediaPlayer = MediaPlayer().apply {
            try {
                // The local copy is always looked up under a .wav name; for example, "abc.mp3" is
                // looked up as "abc.wav".
                val candidateWav = ensureWavSuffixForSiAudioFileName(bean.audioFileName)
                val localFile = File(fullAudioDir, candidateWav)
                val isLocalFile = localFile.exists() && localFile.isFile
                val audioPath: String = if (isLocalFile) {
                    localFile.absolutePath
                } else {
                    if (bean.audioUrl.isBlank()) {
                        KLog.e("SIDetailActivity", "[在线音频] URL为空")
                        // Leaves a MediaPlayer assigned to mediaPlayer that has no data source.
                        // The next startPlayback sees that it is neither prepared nor preparing,
                        // and rebuilds it.
                        return@apply
                    }
                    // Streams from the URL now, while a background download saves a copy. A later
                    // playback that finds that file plays it locally.
                    startDownloadAudio(bean.audioUrl, bean.audioFileName)
                    bean.audioUrl
                }
                val tag = if (isLocalFile) "本地文件" else "在线音频"

                if (audioPath.isBlank()) {
                    KLog.e("SIDetailActivity", "[$tag] 路径为空")
                    return@apply
                }

                KLog.d("audioPath = $audioPath")

                try {
                    setDataSource(audioPath)
                } catch (e: Exception) {
                    KLog.e("SIDetailActivity", "[$tag] setDataSource失败: ${if (isLocalFile) audioPath else bean.audioUrl}", e)
                    mIsPlaying = false
                    updatePlayPauseButton()
                    return@apply
                }

                try {
                    // The callbacks are registered right after prepareAsync. Because the player
                    // was created on the main thread, its events arrive through the main looper,
                    // after this method returns.
                    prepareAsync()
                    mIsPreparing = true
                } catch (e: Exception) {
                    KLog.e("SIDetailActivity", "[$tag] prepareAsync失败: ${if (isLocalFile) audioPath else bean.audioUrl}", e)
                    mIsPlaying = false
                    updatePlayPauseButton()
                    return@apply
                }

                setOnPreparedListener {
                    mIsPreparing = false
                    mIsPrepared = true
                    try {
                        // Resumes from the saved second; for example, 42 seeks to 42000 ms.
                        // Position 0 starts from the beginning.
                        if (mCurrentPosition * 1000 > 0) seekTo(mCurrentPosition * 1000)
                        start()
                        mIsPlaying = true
                        updatePlayPauseButton()
                        startProgressUpdate()
                    } catch (e: Exception) {
                        KLog.e("SIDetailActivity", "[$tag] 开始播放失败", e)
                        mIsPlaying = false
                        updatePlayPauseButton()
                    }
                }
                // Stores the full length in whole seconds (125400 ms gives 125). It highlights at
                // the full duration, and the last segment's span is open-ended, so that segment
                // stays highlighted. mIsPrepared stays true, so the next startPlayback calls
                // start() on the completed player, which MediaPlayer restarts from the beginning.
                setOnCompletionListener {
                    KLog.d("SIDetailActivity", "[$tag] 播放完成")
                    mIsPlaying = false
                    mCurrentPosition = duration / 1000
                    updatePlayPauseButton()
                    stopProgressUpdate()
                    dataBinding.seekBar.progress = mCurrentPosition
                    dataBinding.tvCurrentTime.text = formatSecondsToTime(mCurrentPosition)
                    updateHighlightAndScroll(duration)
                }
                // Returning true stops MediaPlayer from also calling the completion listener. The
                // prepared flags are cleared so that the next startPlayback rebuilds the player.
                setOnErrorListener { _, what, extra ->
                    mIsPreparing = false
                    mIsPrepared = false
                    val errorName = when (what) {
                        MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> "UNSUPPORTED"
                        MediaPlayer.MEDIA_ERROR_MALFORMED -> "MALFORMED"
                        MediaPlayer.MEDIA_ERROR_IO -> "IO"
                        MediaPlayer.MEDIA_ERROR_TIMED_OUT -> "TIMED_OUT"
                        else -> "ERROR($what)"
                    }
                    KLog.e("SIDetailActivity", "[$tag] 播放错误[$errorName]: ${if (isLocalFile) audioPath else bean.audioUrl}, extra=$extra")
                    mIsPlaying = false
                    updatePlayPauseButton()
                    stopProgressUpdate()
                    true
                }
            } catch (e: Exception) {
                KLog.e("SIDetailActivity", "[在线音频] 播放失败: ${bean.audioUrl}", e)
                mIsPlaying = false
                updatePlayPauseButton()
            }
        }
    }

    /**
     * Stores the position rounded down to whole seconds (42999 ms gives 42). The flags and UI are
     * updated even if pause throws.
     */
    private fun pausePlayback() {
        try {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.pause()
                    mCurrentPosition = it.currentPosition / 1000
                }
            }
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "暂停播放失败", e)
        }
        mIsPlaying = false
        updatePlayPauseButton()
        stopProgressUpdate()
    }

    /**
     * Always releases the player and resets all playback state, the seek bar and the highlights. A
     * caller that wants to keep the position must save mCurrentPosition before calling this.
     */
    private fun stopPlayback() {
        try {
            mediaPlayer?.let {
                try {
                    if (it.isPlaying) it.stop()
                } catch (_: Exception) {
                }
                it.release()
            }
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "停止播放失败", e)
        }
        mediaPlayer = null
        mIsPrepared = false
        mIsPreparing = false
        mIsPlaying = false
        mCurrentPosition = 0
        updatePlayPauseButton()
        stopProgressUpdate()
        dataBinding.seekBar.progress = 0
        dataBinding.tvCurrentTime.text = "00:00"
        clearAllHighlight()
        updateSegmentNavButtonState()
    }

    private fun updatePlayPauseButton() {
        if (mIsPlaying) {
            dataBinding.ivPlayPause.setImageResource(R.drawable.aic)
        } else {
            dataBinding.ivPlayPause.setImageResource(R.drawable.aid)
        }
    }

    private fun startProgressUpdate() {
        // Removes any earlier runnable first, so only one polling loop exists.
        stopProgressUpdate()
        // The runnable posts itself again every 1000 ms, even while paused, until
        // stopProgressUpdate removes it. It updates only while the player reports that it is
        // playing.
        updateProgressRunnable = object : Runnable {
            override fun run() {
                try {
                    mediaPlayer?.let { player ->
                        if (player.isPlaying) {
                            val currentPos = player.currentPosition / 1000
                            mCurrentPosition = currentPos
                            dataBinding.seekBar.progress = currentPos
                            dataBinding.tvCurrentTime.text = formatSecondsToTime(currentPos)
                            // The highlight is worked out from milliseconds, so it changes at the
                            // exact segment start rather than at the rounded second.
                            updateHighlightAndScroll(player.currentPosition)
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("SIDetailActivity", "更新播放进度失败", e)
                }
                updateProgressHandler?.postDelayed(this, 1000)
            }
        }
        updateProgressHandler?.post(updateProgressRunnable!!)
    }

    /**
     * currentPosition is in milliseconds. Each segment spans from its own start to the next
     * segment's start. The first segment begins at 0 and the last one never ends, so gaps between
     * segments stay highlighted. Example with starts 0.0, 3.2 and 7.5: 5000 ms selects index 1,
     * because 3200 <= 5000 < 7500.
     */
    fun updateHighlightAndScroll(currentPosition: Int) {
        var highlightIndex = -1
        detailData.forEachIndexed { index, item ->
            val wasHighlighted = item.isHighlighted
            val start = if (index == 0) 0f else item.start
            val end = if (index < detailData.size - 1) detailData[index + 1].start else Float.MAX_VALUE
            val isHighlighted = (start * 1000).toInt() <= currentPosition && currentPosition < (end * 1000).toInt()
            // Only rows whose state changed are notified, which avoids rebinding the whole list
            // every second.
            if (isHighlighted != wasHighlighted) {
                item.isHighlighted = isHighlighted
                adapter.notifyItemChanged(index)
            }
            if (isHighlighted) highlightIndex = index
        }
        if (highlightIndex >= 0) {
            val layoutManager = dataBinding.rvDetail.layoutManager as? LinearLayoutManager
            layoutManager?.let { lm ->
                val firstVisible = lm.findFirstVisibleItemPosition()
                val lastVisible = lm.findLastVisibleItemPosition()
                // Scrolls only when the highlighted row is off screen, so the user can still
                // browse nearby rows.
                if (highlightIndex !in firstVisible..lastVisible) {
                    dataBinding.rvDetail.smoothScrollToPosition(highlightIndex)
                }
            }
        }
        updateSegmentNavButtonState()
    }

    /**
     * Clears the highlight flags and notifies only the rows that were highlighted.
     */
    private fun clearAllHighlight() {
        detailData.forEachIndexed { index, item ->
            if (item.isHighlighted) {
                item.isHighlighted = false
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun stopProgressUpdate() {
        updateProgressRunnable?.let { runnable ->
            updateProgressHandler?.removeCallbacks(runnable)
        }
        updateProgressRunnable = null
    }

    /** 当前播放位置（秒）；未播放时返回 [mCurrentPosition] */
    private fun getCurrentPlayPosition(): Int {
        return try {
            mediaPlayer?.let { if (it.isPlaying) it.currentPosition / 1000 else mCurrentPosition } ?: mCurrentPosition
        } catch (_: Exception) {
            mCurrentPosition
        }
    }

    /**
     * 依据分段 [AudioVadVoBean.start]/[AudioVadVoBean.end]（秒）定位当前段下标。
     */
    private fun findCurrentSegmentIndex(segments: List<AudioVadVoBean>, positionMs: Int): Int {
        // -1 only for an empty list. The first pass finds a segment with start <= value < end. The
        // second pass picks the first segment that starts after the value, which covers gaps. If
        // neither matches, it returns the last index. Example with [0,2) and [3,5): 2.5 matches
        // none in the first pass and gives 1 in the second.
        if (segments.isEmpty()) return -1
        for (i in segments.indices) {
            val seg = segments[i]
            val posSec = positionMs.toFloat()
            if (posSec >= seg.start && posSec < seg.end) {
                return i
            }
        }
        for (i in segments.indices) {
            if (positionMs < segments[i].start) return i
        }
        return segments.size - 1
    }

    /** @param toPrevious 为 true 为上一段起点，否则为下一段起点 */
    private fun jumpToAdjacentSegment(toPrevious: Boolean) {
        val segments = historyBean?.audioVadVoList
        if (segments.isNullOrEmpty()) return
        val currentPosMs = getCurrentPlayPosition()
        val idx = findCurrentSegmentIndex(segments, currentPosMs)
        // Previous from index 0 stays at 0. Next from the last index seeks back to that segment's
        // start. In a gap, the current index already points to the following segment, so Next
        // skips one step ahead of it.
        val target = when {
            toPrevious -> if (idx > 0) idx - 1 else 0
            idx in 0 until segments.size - 1 -> idx + 1
            idx == segments.size - 1 -> idx
            else -> 0
        }
        seekToPosition(segments[target].start, smooth = false)
    }

    private fun playPreviousSegment() {
        jumpToAdjacentSegment(true)
    }

    private fun playNextSegment() {
        jumpToAdjacentSegment(false)
    }

    fun seekToPosition(seconds: Float, smooth: Boolean = false) {
        // Rounds to whole seconds for the seek bar and label. For example, 3.6 gives 4.
        mCurrentPosition = round(seconds).toInt().coerceAtLeast(0)
        dataBinding.seekBar.progress = mCurrentPosition
        dataBinding.tvCurrentTime.text = formatSecondsToTime(mCurrentPosition)

        val mp = mediaPlayer
        if (mp == null) {
            // With no player, startPlayback builds one, and its prepared listener seeks to the
            // rounded mCurrentPosition.
            startPlayback()
        } else {
            // seconds -> 毫秒 (保留小数)
            var ms = (seconds * 1000).toInt()

            try {
                val duration = mp.duration
                // Clamps to the end only when the duration is known, that is, positive. The UI
                // then shows the clamped second.
                if (duration > 0 && ms > duration) {
                    ms = duration
                    // 更新 mCurrentPosition 与 UI
                    mCurrentPosition = ms / 1000
                    dataBinding.seekBar.progress = mCurrentPosition
                    dataBinding.tvCurrentTime.text = formatSecondsToTime(mCurrentPosition)
                }

                if (mp.isPlaying) {
                    mp.seekTo(ms)
                } else {
                    mp.seekTo(ms)
                    // 如果目标时间大于0则自动播放
                    if (mCurrentPosition > 0) {
                        mp.start()
                        mIsPlaying = true
                        updatePlayPauseButton()
                        startProgressUpdate()
                    }
                }
            } catch (e: Exception) {
                KLog.e("SIDetailActivity", "跳转失败: $seconds 秒", e)
                // On any failure the player is released and playback is started again with a new
                // player.
                stopPlayback()
                startPlayback()
            }
        }

        updateSegmentNavButtonState()
    }

    private fun copyAllContent() {
        // BOTH puts each segment's original line followed by its translated line. Segments are
        // separated by newlines.
        val content = when (displayMode) {
            DisplayMode.BOTH -> {
                // Combine original and translated content
                detailData.joinToString("\n") { "${it.originalText}\n${it.translatedText}" }
            }
            DisplayMode.ORIGINAL -> {
                // Only original content
                detailData.joinToString("\n") { it.originalText }
            }
            DisplayMode.TRANSLATED -> {
                // Only translated content
                detailData.joinToString("\n") { it.translatedText }
            }
        }

        // Empty only when there are no segments. Two segments whose text is empty still join to
        // "\n" and are copied.
        if (content.isNotEmpty()) {
            // Use the project's utility method
            BaseUtils.setClipboard(this, content, true)
        } else {
            KToast.show(this, "没有可复制的内容")
        }
    }

    fun showDeleteConfirmDialog() {
        val dialog = DialogA02(
            "删除确认",
            "确定要删除这条同传记录吗？",
            "取消",
            null,
            "删除"
        ) {
            // The trailing lambda passed to the dialog runs the delete.
            deleteHistoryItem()
        }
        dialog.show(supportFragmentManager, "delete_dialog")
    }

    private fun deleteHistoryItem() {
        val bean = historyBean ?: return
        val dataId = bean.id
        reportSiHistoryClick("delete")
        // status 1 means success. Any other status shows statusText as a toast and keeps the page
        // open.
        SIHttpHelper.getInstance().deleteSIItems(listOf(dataId)) { status, statusText ->
            if (status == 1) {
                KToast.show(this, "删除成功")
                // 返回上个页面并带回已删除的 id
                val resultIntent = Intent()
                resultIntent.putExtra("deleted_id", dataId)
                // Returns result code 2001 with "deleted_id", so the calling screen can drop that
                // record.
                setResult(2001, resultIntent)
                finish()
            } else {
                KToast.show(this, statusText)
            }
        }
    }

    /**
     * 优先复制 [fullAudioDir] 内完整文件；wav 缺失/过短/不可播/文件名非 .wav 时走 audioUrl 下载。
     */
    fun exportAudioFile() {
        val bean = historyBean ?: return
        // The history item is needed for its title, which goes into the export file name.
        val historyItem = historyItem ?: return
        reportSiHistoryClick("export")

        val sourceName = ensureWavSuffixForSiAudioFileName(bean.audioFileName)
        // Example: the title "A/B C" with "x.wav" gives "A-B_C_x.wav".
        val exportFileName = getFileNameWithTitle(sourceName, historyItem.getTitle())
        val sourceFile = File(fullAudioDir, sourceName)

        // The lambda runs on the IO dispatcher through SaveFileToDownloadsTask, because the
        // progress dialog is requested. It signals failure by throwing.
        saveFileToDownloads(exportFileName, true) { destinationFile ->
            if (shouldCopyLocalAudioForExport(sourceFile, sourceName)) {
                FileInputStream(sourceFile).use { input ->
                    FileOutputStream(destinationFile).use { output ->
                        input.copyTo(output)
                    }
                }
                return@saveFileToDownloads
            }
            if (bean.audioUrl.isBlank()) {
                throw Exception("本地音频不可用且音频URL为空")
            }
            KLog.d("SIDetailActivity", "导出：本地非可用 wav 或损坏/不可播，改为从 URL 下载")
            // On success the downloader has already written destinationFile, so nothing more is
            // done. When parent is null, an empty directory string is passed.
            when (val result = FileDownloadUtil.downloadFile(
                url = bean.audioUrl,
                directory = destinationFile.parent ?: "",
                fileName = destinationFile.name
            )) {
                is FileDownloadUtil.DownloadResult.Success -> {}
                is FileDownloadUtil.DownloadResult.Error -> {
                    throw Exception(result.message)
                }
            }
        }
    }

    /**
     * 结尾 .wav 且文件有效才走本地拷贝；
     * 否则（无文件、非 wav 后缀、WAV 头或 MediaPlayer 无法打开）走 URL 下载。
     */
    fun shouldCopyLocalAudioForExport(file: File, playbackFileName: String): Boolean {
        // Checks run from cheapest to most costly: existence, then name suffix, then header, then
        // a full decode with MediaPlayer.
        if (!file.exists() || !file.isFile) return false
        if (!playbackFileName.endsWith(".wav", ignoreCase = true)) return false
        if (!hasValidWavFileHeader(file)) {
            KLog.w("SIDetailActivity", "导出跳过本地复制：WAV 头无效 ${file.absolutePath}")
            return false
        }
        if (!isLocalMediaPlayable(file)) {
            KLog.w("SIDetailActivity", "导出跳过本地复制：不可播放 ${file.absolutePath}")
            return false
        }
        return true
    }

    /** RIFF/WAVE 文件头基本校验 */
    private fun hasValidWavFileHeader(file: File): Boolean {
        // A RIFF/WAVE header needs at least 12 bytes: "RIFF", a 4-byte size and "WAVE".
        if (file.length() < 12) return false
        return try {
            RandomAccessFile(file, "r").use { raf ->
                val riffBytes = ByteArray(4)
                raf.readFully(riffBytes)
                if (riffBytes[0] != 'R'.code.toByte() || riffBytes[1] != 'I'.code.toByte() ||
                    riffBytes[2] != 'F'.code.toByte() || riffBytes[3] != 'F'.code.toByte()) return false
                val sizeBytes = ByteArray(4)
                raf.readFully(sizeBytes)
                // Reads the chunk size as little-endian unsigned 32-bit. The mask keeps sizes
                // above 2 GB positive.
                val declaredSize = ((sizeBytes[0].toInt() and 0xFF) or
                        ((sizeBytes[1].toInt() and 0xFF) shl 8) or
                        ((sizeBytes[2].toInt() and 0xFF) shl 16) or
                        ((sizeBytes[3].toInt() and 0xFF) shl 24)).toLong() and 0xFFFFFFFFL
                // The file must hold the 8 header bytes plus the declared size; for example, a
                // declared 36 needs at least 44 bytes.
                if (file.length() < 8 + declaredSize) return false
                val waveBytes = ByteArray(4)
                raf.readFully(waveBytes)
                waveBytes[0] == 'W'.code.toByte() && waveBytes[1] == 'A'.code.toByte() &&
                    waveBytes[2] == 'V'.code.toByte() && waveBytes[3] == 'E'.code.toByte()
            }
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "WAV 头读取失败", e)
            false
        }
    }

    /** 使用系统解码测试音频文件是否可播放 */
    private fun isLocalMediaPlayable(file: File): Boolean {
        // prepare() is synchronous and decodes on the calling thread. During export that thread is
        // the IO dispatcher.
        val mp = try {
            MediaPlayer()
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "MediaPlayer 无法打开本地文件", e)
            return false
        }
        return try {
            mp.setDataSource(file.absolutePath)
            mp.prepare()
            true
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "MediaPlayer 无法打开本地文件", e)
            false
        } finally {
            try {
                // The probe player is always released, whether or not prepare succeeded.
                mp.release()
            } catch (_: Exception) {
            }
        }
    }

    /** 统一为 .wav 后缀：已有其他后缀时替换，无后缀时追加 */
    private fun ensureWavSuffixForSiAudioFileName(fileNameFromServer: String): String {
        // Examples: "a.WAV" is kept, "rec" gives "rec.wav", "a.b.mp3" gives "a.b.wav", and
        // ".hidden" (dot at index 0) gives ".hidden.wav".
        if (fileNameFromServer.endsWith(".wav", ignoreCase = true)) return fileNameFromServer
        val dot = fileNameFromServer.lastIndexOf('.')
        if (dot <= 0) return "$fileNameFromServer.wav"
        return fileNameFromServer.substring(0, dot) + ".wav"
    }

    private fun getFileNameWithTitle(fileName: String, title: String): String {
        // Remove special characters that might be invalid in filenames
        val safeTitle = title.replace("/", "-").replace(" ", "_")
        // A name without a dot gets an empty extension and is used whole.
        val extension = fileName.substringAfterLast(".", "")
        val nameWithoutExtension = if (extension.isNotEmpty()) {
            fileName.substringBeforeLast(".")
        } else {
            fileName
        }

        return if (extension.isNotEmpty()) {
            "${safeTitle}_$nameWithoutExtension.$extension"
        } else {
            "${safeTitle}_$nameWithoutExtension"
        }
    }

    // 保存文件到Download目录，处理文件名冲突
    private fun saveFileToDownloads(
        fileName: String,
        withProgressDialog: Boolean,
        saveAction: (File) -> Unit
    ) {
        checkStoragePermission {
            // The file is written to the shared public Downloads folder, not to the app folder.
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadDir.exists()) {
                if (!downloadDir.mkdirs()) {
                    KLog.e("SIDetailActivity", "创建下载目录失败: ${downloadDir.absolutePath}")
                    KToast.show(this@SIDetailActivity, "创建下载目录失败，请检查存储权限")
                    return@checkStoragePermission
                }
            }
            // An existing name gets a timestamp suffix, so earlier exports are not overwritten.
            val destinationFile = getDownloadsFileWithTimestamp(downloadDir, fileName)
            if (withProgressDialog) {
                showSiExportProgressDialog()
                // 启动协程处理文件保存
                launch(Dispatchers.IO) {
                    SaveFileToDownloadsTask(
                        saveAction = saveAction,
                        finalDestFile = destinationFile,
                        activity = this@SIDetailActivity
                    ).saveFile()
                }
            } else {
                // This synchronous path runs the save on the current thread; exportAudioFile
                // passes true, so it takes the dialog path instead.
                try {
                    saveAction(destinationFile)
                    KToast.show(this@SIDetailActivity, "音频已导出到：${destinationFile.absolutePath}")
                } catch (e: Exception) {
                    KLog.e("SIDetailActivity", "导出文件失败", e)
                    KToast.show(this@SIDetailActivity, "导出失败：${e.message}")
                }
            }
        }
    }

    private var siExportProgressDialog: SIExportProgressDialog? = null

    /** 在 IO 导出开始前显示导出进度弹窗 */
    fun showSiExportProgressDialog() {
        // Skips when the activity is finishing, or when a dialog is already showing, so repeated
        // exports share one dialog.
        if (isFinishing) return
        if (siExportProgressDialog?.isShowing == true) return
        siExportProgressDialog = SIExportProgressDialog(this).also { it.show() }
    }

    fun dismissSiExportProgressDialog() {
        try {
            // Dismisses only a dialog that is showing. Errors are logged, and the field is cleared
            // either way.
            siExportProgressDialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "dismissSiExportProgressDialog", e)
        }
        siExportProgressDialog = null
    }

    // 处理文件名冲突，如果文件存在则添加时间戳
    fun getDownloadsFileWithTimestamp(downloadDir: File, fileName: String): File {
        val destinationFile = File(downloadDir, fileName)
        if (!destinationFile.exists()) {
            return destinationFile
        }
        // 如果文件已存在，则添加时间戳
        val nameWithoutExtension = fileName.substringBeforeLast(".")
        val extension = fileName.substringAfterLast(".", "")
        // Example: when "T_x.wav" exists, the result is "T_x_<yyyyMMdd_HHmmss>.wav", with the
        // stamp in the default locale.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val newFileName = "${nameWithoutExtension}_$timestamp.$extension"
        return File(downloadDir, newFileName)
    }

    /** 检查存储权限 */
    private fun checkStoragePermission(onPermissionGranted: () -> Unit) {
        // Android 10 (API 29)及以上直接执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above the action runs at once, without any runtime storage request.
            onPermissionGranted()
        } else {
            // Android 10以下
            PermissionUtils.checkStoragePermission(this, StoragePermissionCallback(onPermissionGranted, this))
        }
    }

    /**
     * 后台下载音频到 [fullAudioDir]，供后续本地播放。
     */
    private fun startDownloadAudio(audioUrl: String, audioFileName: String) {
        // An empty name gives no target file, so no download is started.
        if (audioFileName.isEmpty()) {
            KLog.d("SIDetailActivity", "[下载] audioFileName isEmpty")
            return
        }
        val targetName = ensureWavSuffixForSiAudioFileName(audioFileName)
        // 判断状态，如果是开始，则设置为正在下载
        if (!isDownloading.compareAndSet(false, true)) {
            KLog.d("SIDetailActivity", "[下载] 已在下载中，跳过: $targetName")
            return
        }

        val targetFile = File(fullAudioDir, targetName)
        if (targetFile.exists() && targetFile.isFile) {
            isDownloading.set(false)
            KLog.d("SIDetailActivity", "[下载] 文件已存在，跳过下载: $targetName")
            return
        }

        KLog.d("SIDetailActivity", "[下载] 开始下载音频: $targetName (raw=$audioFileName)")
        if (isTestModeEnabled) {
            KLog.d("SIDetailActivity", "[下载] 测试模式已启用：将在50%时停止下载")
        }


        // Downloads into "<name>.wav.downloading" and passes the final .wav name, so the playback
        // check never sees a partly written file under the final name.
        launch(Dispatchers.IO) {
            downloadAudio(
                audioUrl = audioUrl,
                tempFileName = "${targetName}.downloading",
                testMode = isTestModeEnabled,
                saveFileName = targetName,
            )
        }
    }

    override fun getLayout() = R.layout.ey

    /**
     * Dismisses the export dialog before the window goes away. Then it releases the player, stops
     * polling and drops the handler, so a pending runnable cannot post itself again.
     */
    override fun onDestroy() {
        dismissSiExportProgressDialog()
        super.onDestroy()
        stopPlayback()
        stopProgressUpdate()
        updateProgressHandler = null
    }
}
