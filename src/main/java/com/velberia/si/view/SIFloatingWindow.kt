/*
 * Builds and drives a draggable overlay view that lists AudioVadVoBean entries, either in one
 * merged RecyclerView or in two split lists (top and bottom) that scroll in step. A host must call
 * setWindowManager with the WindowManager and LayoutParams used to add getRootView(). Until then,
 * position, size and window-opacity updates are skipped. Touching the root or any list shows the
 * top bar at full opacity and cancels the hide timer; releasing restarts a 3-second timer that
 * fades the bar out and applies the stored transparency. Data from setTextData and the mode from
 * setDisplayMode both go through showDisplayMode, which auto-scrolls only when content changed and
 * the user has not scrolled up.
 */
package com.velberia.si.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.si.databinding.LayoutSiFloatingWindowBinding
import com.velberia.si.model.AudioVadVoBean

class SIFloatingWindow(val context: Context) {

    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Window height in pixels, captured in setWindowManager and replaced by updateSize; showTopBar
     * restores it as the window height.
     */
    private var originalHeight = 0
    private var topBarHeight = 0
    lateinit var binding: LayoutSiFloatingWindowBinding

    private var audioWaveformView: AudioWaveformView? = null

    /**
     * Window position and raw touch point recorded on ACTION_DOWN; each ACTION_MOVE adds the raw
     * finger delta to this anchor.
     */
    private var initialX = 0
    private var initialY = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Main-looper handler that runs the auto-hide runnable; destroy clears every callback posted
     * to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var hideTopBarRunnable: Runnable? = null
    private val AUTO_HIDE_DELAY = 3000L

    /**
     * Set by both the root and list touch listeners; while true, no hide timer is started, and a
     * pending one does nothing when it fires.
     */
    private var isTouching = false

    private var onCloseListener: (() -> Unit)? = null
    private var onSettingClickListener: (() -> Unit)? = null
    private var onPauseClickListener: (() -> Unit)? = null
    private var onFloatClickListener: (() -> Unit)? = null

    /**
     * Last list passed to setTextData, kept so setDisplayMode can re-render without new data.
     */
    private var currentData: List<AudioVadVoBean> = emptyList()

    /**
     * Modes 0, 1 and 2 show the merged list with that adapter type; mode 3 shows the split lists.
     */
    private var currentDisplayMode: Int = 0

    /**
     * Fingerprint of the last rendered data, compared in showDisplayMode to decide whether
     * anything changed.
     */
    private var lastDisplayedDataContent: String = ""

    /**
     * Scroll flags shared by all three lists: a drag marks the scroll as user-driven, and when it
     * settles the list records whether it stopped above the bottom.
     */
    var lastScrollWasUserDriven: Boolean = false

    var isSyncingScroll: Boolean = false

    var userScrolledAwayFromBottom: Boolean = false

    /**
     * Merged list, top list and bottom list adapters, built with type values 0, 3 and 2.
     */
    private val mergeAdapter = SITextMergeAdapter(0, true)
    private val topAdapter = SITextMergeAdapter(3, true)
    private val bottomAdapter = SITextMergeAdapter(2, true)

    init {
        // Inflated without a parent because the root is later added directly to a WindowManager by
        // the host.
        binding = LayoutSiFloatingWindowBinding.inflate(LayoutInflater.from(context), null, false)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        mergeAdapter.setFontSize(0)
        binding.rvMerge.layoutManager = LinearLayoutManager(context)
        binding.rvMerge.adapter = mergeAdapter
        val dividerMargin = CommonUtils.dp2px(15).toInt()
        binding.rvMerge.addItemDecoration(SIVerticalItemDecoration(dividerMargin))
        setupAutoScrollListener(binding.rvMerge)

        topAdapter.setFontSize(0)
        binding.rvTop.layoutManager = LinearLayoutManager(context)
        binding.rvTop.adapter = topAdapter
        binding.rvTop.addItemDecoration(SIVerticalItemDecoration(dividerMargin))
        setupAutoScrollListener(binding.rvTop)

        bottomAdapter.setFontSize(0)
        binding.rvBottom.layoutManager = LinearLayoutManager(context)
        binding.rvBottom.adapter = bottomAdapter
        binding.rvBottom.addItemDecoration(SIVerticalItemDecoration(dividerMargin))
        setupAutoScrollListener(binding.rvBottom)

        setupScrollSyncBetweenTopAndBottom()

        // If the view is not an AudioWaveformView, the cast yields null and all waveform
        // start/stop calls are skipped.
        audioWaveformView = binding.ivWaveform as? AudioWaveformView
        audioWaveformView?.startAnimation()

        binding.ivClose.setOnClickListener {
            onCloseListener?.invoke()
        }

        binding.ivSetting.setOnClickListener {
            onSettingClickListener?.invoke()
        }

        binding.ivFloat.setOnClickListener {
            onFloatClickListener?.invoke()
        }

        binding.ivSwap.setOnClickListener {
        }

        binding.tvPause.setOnClickListener {
            onPauseClickListener?.invoke()
        }

        // Returning true claims the gesture so MOVE events keep arriving. Raw screen coordinates
        // are used because the window moves under the finger. Example: down at rawX 500 with x
        // 100, then move to rawX 560, gives x 160.
        binding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    cancelAutoHideTimer()
                    showTopBar()
                    setFullOpacity()
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                    initialX = layoutParams?.x ?: 0
                    initialY = layoutParams?.y ?: 0
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    isTouching = true
                    val dx = event.rawX - touchStartX
                    val dy = event.rawY - touchStartY
                    updatePosition(initialX + dx.toInt(), initialY + dy.toInt())
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    resetAutoHideTimer()
                    true
                }

                else -> false
            }
        }

        // Returns false in every case so RecyclerView still receives the events and scrolls. Each
        // MOVE cancels the timer again and keeps the bar shown.
        val scrollTouchListener = View.OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    isTouching = true
                    cancelAutoHideTimer()
                    showTopBar()
                    setFullOpacity()
                    false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    resetAutoHideTimer()
                    false
                }

                else -> false
            }
        }
        binding.rvMerge.setOnTouchListener(scrollTouchListener)
        binding.rvTop.setOnTouchListener(scrollTouchListener)
        binding.rvBottom.setOnTouchListener(scrollTouchListener)

        // Initial state: bar visible and timer started; layoutParams is still null here, so window
        // updates inside these calls are skipped.
        showTopBar()
        setFullOpacity()
        resetAutoHideTimer()
    }

    private fun showTopBar() {
        // Runs only when the bar is hidden, so repeated touches don't restart the fade-in.
        if (binding.llTop.visibility != View.VISIBLE) {
            binding.llTop.clearAnimation()
            binding.llTop.alpha = 1.0f
            binding.llTop.visibility = View.VISIBLE

            val animation = AlphaAnimation(0f, 1f).apply {
                duration = 200
                // With fillAfter false the view returns to its own alpha of 1 once the fade ends.
                fillAfter = false
            }
            binding.llTop.startAnimation(animation)

            layoutParams?.let { params ->
                windowManager?.let { wm ->
                    if (topBarHeight > 0 && originalHeight > 0) {
                        params.height = originalHeight
                        wm.updateViewLayout(binding.root, params)
                    }
                }
            }
        }
    }

    private fun hideTopBar() {
        // Already hidden: only the idle transparency needs applying.
        if (binding.llTop.visibility != View.VISIBLE) {
            applyTransparency()
            return
        }

        binding.llTop.clearAnimation()

        val animation = AlphaAnimation(1f, 0f).apply {
            duration = 200
            fillAfter = false
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // The bar is made GONE only after the fade finishes; transparency is applied at
                // that point, not when the timer fires.
                override fun onAnimationEnd(animation: Animation?) {
                    binding.llTop.clearAnimation()
                    binding.llTop.alpha = 1f
                    binding.llTop.visibility = View.GONE
                    applyTransparency()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        binding.llTop.startAnimation(animation)
    }

    private fun cancelAutoHideTimer() {
        hideTopBarRunnable?.let {
            handler.removeCallbacks(it)
        }
        hideTopBarRunnable = null
    }

    private fun resetAutoHideTimer() {
        // Skipped while a finger is down; the UP/CANCEL handlers clear isTouching before calling
        // this.
        if (isTouching) {
            return
        }

        cancelAutoHideTimer()

        hideTopBarRunnable = Runnable {
            // Rechecked at fire time in case a touch started after posting.
            if (!isTouching) {
                hideTopBar()
            }
        }
        hideTopBarRunnable?.let {
            handler.postDelayed(it, AUTO_HIDE_DELAY)
        }
    }

    fun applyTransparency() {
        // Stored level maps to root alpha: 0 → 0.4, 1 → 0.6, 2 → 0.8, anything else → 0.6. The
        // window's own alpha stays at 1, so only the content view fades.
        val transparencyLevel =
            (SpUtils.getValue("si_float_transparency", 0) as Number).toInt()
        val alpha = when (transparencyLevel) {
            0 -> 0.4f
            1 -> 0.6f
            2 -> 0.8f
            else -> 0.6f
        }
        binding.root.alpha = alpha
        layoutParams?.let {
            if (it.alpha != 1.0f) {
                it.alpha = 1.0f
                windowManager?.updateViewLayout(binding.root, it)
            }
        }
    }

    fun updateSize() {
        // Level 1 → 535 dp, 2 → 295 dp, anything else → 415 dp. Both the window height and
        // originalHeight change only when window manager and params are set.
        val sizeLevel =
            (SpUtils.getValue("si_float_size", 0) as Number).toInt()
        val heightDp = when (sizeLevel) {
            1 -> 535  // 放大
            2 -> 295  // 缩小
            else -> 415  // 默认
        }
        val height = CommonUtils.dp2px(context, heightDp).toInt()
        layoutParams?.let { params ->
            windowManager?.let { wm ->
                params.height = height
                originalHeight = height
                wm.updateViewLayout(binding.root, params)
            }
        }
    }

    fun updateTransparency() {
        // While the bar is shown or a finger is down the view stays opaque; the new level takes
        // effect the next time the bar hides.
        if (isTouching || binding.llTop.visibility == View.VISIBLE) {
            setFullOpacity()
        } else {
            applyTransparency()
        }
    }

    private fun setFullOpacity() {
        binding.root.alpha = 1.0f
        layoutParams?.let {
            if (it.alpha != 1.0f) {
                it.alpha = 1.0f
                windowManager?.updateViewLayout(binding.root, it)
            }
        }
    }

    fun getRootView(): View {
        return binding.root
    }

    fun setWindowManager(
        windowManager: WindowManager,
        layoutParams: WindowManager.LayoutParams
    ) {
        this.windowManager = windowManager
        // Window alpha is pinned to 1 because fading is done on the root view; the initial height
        // becomes the height showTopBar restores.
        layoutParams.alpha = 1.0f
        this.layoutParams = layoutParams
        this.originalHeight = layoutParams.height
    }

    /**
     * Mutates the shared params in place and relayouts; the coordinates are applied as given.
     */
    fun updatePosition(x: Int, y: Int) {
        layoutParams?.let { params ->
            params.x = x
            params.y = y
            windowManager?.updateViewLayout(binding.root, params)
        }
    }

    fun setTextData(data: List<AudioVadVoBean>) {
        currentData = data
        showDisplayMode(data)
    }

    /**
     * Modes 0–2 pass through as the adapter type; 3 and unknown values give type 0. With no data
     * the empty view is shown instead.
     */
    fun setDisplayMode(currentDisplayMode: Int) {
        this.currentDisplayMode = currentDisplayMode
        mergeAdapter.setType(
            when (currentDisplayMode) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 0
            }
        )
        if (currentData.isNotEmpty()) {
            showDisplayMode(currentData)
        } else {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvMerge.visibility = View.GONE
            binding.clSplit.visibility = View.GONE
        }
    }

    /**
     * Programmatic smooth scrolls never enter DRAGGING, so only a user drag can change
     * userScrolledAwayFromBottom. canScrollVertically(1) true means content remains below.
     */
    private fun setupAutoScrollListener(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    lastScrollWasUserDriven = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollWasUserDriven) {
                    lastScrollWasUserDriven = false
                    userScrolledAwayFromBottom = recyclerView.canScrollVertically(1)
                }
            }
        })
    }

    /**
     * scrollBy on the other list fires its onScrolled within the same call; isSyncingScroll stops
     * that echo from scrolling the first list back. Lists are kept level by pixel offset, not by
     * item.
     */
    private fun setupScrollSyncBetweenTopAndBottom() {
        binding.rvTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSyncingScroll) return
                if (dy != 0) {
                    isSyncingScroll = true
                    binding.rvBottom.scrollBy(dx, dy)
                    isSyncingScroll = false
                }
            }
        })

        binding.rvBottom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isSyncingScroll) return
                if (dy != 0) {
                    isSyncingScroll = true
                    binding.rvTop.scrollBy(dx, dy)
                    isSyncingScroll = false
                }
            }
        })
    }

    /**
     * SNAP_TO_END aligns the target item's bottom with the list's bottom, so the end of a tall
     * last item is shown.
     */
    private fun smoothScrollToBottom(rv: RecyclerView, position: Int) {
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val smoothScroller = object : LinearSmoothScroller(rv.context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_END
            }
        }
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }

    private fun showDisplayMode(data: List<AudioVadVoBean>) {
        if (data.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvMerge.visibility = View.GONE
            binding.clSplit.visibility = View.GONE
            // Reset so the next non-empty data scrolls to the bottom again.
            userScrolledAwayFromBottom = false
            return
        }

        binding.tvEmpty.visibility = View.GONE

        // Each entry contributes "text|out", joined by newlines; e.g. two entries give "a|b\nc|d".
        // Re-sending identical entries yields the same string, so no scroll.
        val newDataContent = data.joinToString("\n") { "${it.text}|${it.out}" }
        val hasDataChanged = newDataContent != lastDisplayedDataContent
        lastDisplayedDataContent = newDataContent

        // A scroll happens only for new content while the user is at (or never left) the bottom.
        val shouldScrollToBottom = data.isNotEmpty() && hasDataChanged && !userScrolledAwayFromBottom

        // Modes outside 0–3 match neither branch, leaving list visibility and adapters as they
        // were.
        when (currentDisplayMode) {
            0, 1, 2 -> {
                binding.rvMerge.visibility = View.VISIBLE
                binding.clSplit.visibility = View.GONE
                mergeAdapter.setType(currentDisplayMode)
                mergeAdapter.setData(data)

                if (shouldScrollToBottom) {
                    smoothScrollToBottom(binding.rvMerge, data.size - 1)
                }
            }

            // Split mode feeds the same list to both adapters and scrolls each one to the last
            // index.
            3 -> {
                binding.rvMerge.visibility = View.GONE
                binding.clSplit.visibility = View.VISIBLE
                topAdapter.setData(data)
                bottomAdapter.setData(data)
                if (shouldScrollToBottom) {
                    smoothScrollToBottom(binding.rvTop, data.size - 1)
                    smoothScrollToBottom(binding.rvBottom, data.size - 1)
                }
            }
        }
    }

    fun setLanguages(fromLang: String, toLang: String) {
        binding.tvLangFrom.text = fromLang
        binding.tvLangTo.text = toLang
    }

    fun setTime(time: String) {
        binding.tvTime.text = time
    }

    fun setPauseState(isPaused: Boolean) {
        // Label names the action the button will take, so paused state shows the record label.
        binding.tvPause.text = if (isPaused) "录制" else "暂停"
        if (isPaused) {
            audioWaveformView?.stopAnimation()
        } else {
            audioWaveformView?.startAnimation()
        }
    }

    fun setOnCloseListener(listener: () -> Unit) {
        this.onCloseListener = listener
    }

    fun setOnSettingClickListener(listener: () -> Unit) {
        this.onSettingClickListener = listener
    }

    fun setOnPauseClickListener(listener: () -> Unit) {
        this.onPauseClickListener = listener
    }

    fun setOnFloatClickListener(listener: () -> Unit) {
        this.onFloatClickListener = listener
    }

    /**
     * Drops the pending hide runnable along with any other queued callbacks, and stops the
     * waveform.
     */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        audioWaveformView?.stopAnimation()
    }
}
