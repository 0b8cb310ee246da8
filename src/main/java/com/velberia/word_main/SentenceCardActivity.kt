/*
 * Shows a swipeable deck of sentence cards. It is backed by WordMainHttpHelper.sentenceItemList
 * and starts from the position, page, order and dictionary passed in the intent. Scroll state
 * drives autoplay: when a card settles, the activity may speak it, then calls startPlayCard if the
 * adapter reports that card playing is on, which moves to the next card after two seconds. Any
 * other scroll state cancels that pending step. Near the end of the loaded items it fetches the
 * next page into the shared list. The voice, speed and display-mode buttons each persist their
 * choice through SpUtils, and onDestroy reports the page reached and the seconds spent.
 */
package com.velberia.word_main

import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.word_main.adapter.SentenceCardAdapter
import com.velberia.word_main.bean.SentenceItemData
import com.velberia.word_main.bean.SentenceListData
import com.velberia.word_main.databinding.ActivitySentenceCardBinding
import com.velberia.word_main.delegate.WordMainAppDelegate
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SentenceCardActivity : BaseCoroutineActivity<ActivitySentenceCardBinding>() {
    /**
     * Set in initView and read in onDestroy to work out how many seconds the screen was open.
     */
    private var enterTime = 0L
    private var initPosition = 0
    /**
     * Blocks overlapping page requests. It is set before a request and cleared in the callback, on
     * both success and failure.
     */
    var isLoading = false
    /**
     * Mirrors the "sentence_card_is_play" preference. It is read in initClick, flipped by the
     * voice button and read again each time play is switched on.
     */
    var isPlayVoice = false
    lateinit var mAdapter: SentenceCardAdapter
    private var order = 0
    /**
     * Holds the pending auto-advance job. startPlayCard cancels the previous job before launching
     * a new one, so its own calls never leave two advances queued.
     */
    var playCardLaunch: Job? = null
    /**
     * Total sentence count from the intent. It is passed to the adapter, and paging stops once the
     * adapter holds this many items.
     */
    var total = 0
    var page = 1
    override fun getLayout(): Int {
        return R.layout.es
    }

    /**
     * Keeps the starting page so that onDestroy can tell whether any further pages were loaded.
     */
    private var initPage = 1

    private var currentDict = ""

    override fun initView() {
        enterTime = System.currentTimeMillis()
        initRv()
        initClick()

        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("wordnote_sentence_card_show")
                .eventType(EventType.GENERAL)
                .build()
        )
    }

    private fun initRv() {
        dataBinding.rv.setHasFixedSize(true)
        dataBinding.rv
            .setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(0.9f)
                    .build()
            )
        dataBinding.rv.setItemTransitionTimeMillis(200)
        // Both page and initPage read the same extra, defaulting to 1, so they stay equal until
        // loadData succeeds.
        page = (intent?.getIntExtra("page", 1)) ?: 1
        initPage = (intent?.getIntExtra("page", 1)) ?: 1
        order = (intent?.getIntExtra("order", 0)) ?: 0
        currentDict = intent?.getStringExtra("currentDict") ?: ""

        total = ((intent?.getIntExtra("total", 0))) ?: 0
        initPosition = (intent?.getIntExtra("position", 0)) ?: 0


        mAdapter = SentenceCardAdapter(mContext, mHandler, total)
        // The adapter shows the list WordMainHttpHelper already holds, so initPosition indexes
        // into that list.
        mAdapter.items = WordMainHttpHelper.sentenceItemList
        dataBinding.rv
            .adapter = mAdapter
        dataBinding.rv
            .scrollToPosition(initPosition)
        dataBinding.rv
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    KLog.d(
                        "addOnScrollListener  ${dataBinding.rv.currentItem}"
                    )
                    // Idle means a card has settled. Only then is the card spoken or the next
                    // advance scheduled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isPlayVoice) {

                            val data =
                                mAdapter.items[dataBinding.rv.currentItem]

                            // The lambda passed to speakWord checks isPlayingCard again before
                            // scheduling, because play may have been switched off while the card
                            // was being spoken.
                            WordMainAppDelegate.speakWord(data, null, mHandler) {
                                if (mAdapter.isPlayingCard()) {
                                    startPlayCard()
                                }
                            }
                        } else {
                            if (mAdapter.isPlayingCard()) {
                                startPlayCard()
                            }
                        }

                    } else {
                        // Dragging or settling cancels the queued advance, so a manual swipe is
                        // not followed by an extra timed jump.
                        playCardLaunch?.cancel()
                    }

                    // Load the next page once the second to last card is reached
                    if (mAdapter.getItemCount() < total) {
                        if (!isLoading) {
                            // Example: with 20 of 50 items loaded, settling on index 18 or later
                            // requests the next page.
                            if (dataBinding.rv.currentItem >= mAdapter
                                    .getItemCount() - 2
                            ) {
                                loadData()
                            }
                        }
                    }
                }
            })


        // Called when the adapter toggles play. Turning play on speaks the current card first when
        // voice is enabled. Turning it off drops any pending advance.
        mAdapter.setOnPlayCardListener { isPlaying: Boolean, data: SentenceItemData ->
                if (isPlaying) {
                    // Reads the preference again rather than trusting the field, so the stored
                    // voice setting decides this start.
                    isPlayVoice = SpUtils.getValue(
                        "sentence_card_is_play", false
                    )
                    if (isPlayVoice) {
                        WordMainAppDelegate.speakWord(data, null, mHandler) { startPlayCard() }
                    } else {
                        startPlayCard()
                    }
                } else {
                    playCardLaunch?.cancel()
                }
            }
    }

    /**
     * page is raised before the request so that the request asks for the next page.
     */
    fun loadData() {
        isLoading = true
        page++
        WordMainHttpHelper.instance
            .getSentenceList(page, order, currentDict) { success,
                                       result: SentenceListData? ->
                isLoading = false
                if (success && result != null) {
                    WordMainHttpHelper.sentenceItemList
                        .addAll(result.itemList)
                    // The adapter is handed the whole list after the append, not just the new
                    // page.
                    mAdapter.setData(WordMainHttpHelper.sentenceItemList)
                } else {
                    // On failure, page is restored, so the next attempt asks for the same page
                    // again.
                    page--
                }
            }
    }


    fun startPlayCard() {


        // On the last card there is nothing to advance to, so it only shows a toast and schedules
        // nothing.
        if (dataBinding.rv.currentItem == mAdapter.itemCount - 1) {

            KToast.show(mContext, "最后一个")
            return
        }
        playCardLaunch?.cancel()
        // Advance to the next card after a short pause
        playCardLaunch = launch {

            // Pause of 2000 ms on the current card before moving on.
            delay(2000)
            KLog.d("dataBinding.rv.currentItem ${dataBinding.rv.currentItem}")
            // Checked again after the delay, because play may have been switched off during the
            // wait.
            if (mAdapter.isPlayingCard()) {
                // The position is compared again because the list or the current card may have
                // changed during the delay.
                if (dataBinding.rv.currentItem < mAdapter.itemCount - 1) {

                    // When this scroll settles, the listener calls startPlayCard again. This
                    // repeats until the last card is reached or play stops.
                    dataBinding.rv.smoothScrollToPosition(
                        dataBinding.rv.currentItem + 1
                    )
                } else {
                    KToast.show(mContext, "最后一个")
                }
            }
        }
        KLog.d("playCardLaunch $playCardLaunch   ${playCardLaunch.hashCode() }")

    }

    private fun initClick() {

        dataBinding.ivList.setOnClickListener { view ->
            if (CommonUtils
                    .fastClick()
            ) {
                return@setOnClickListener
            }
            finish()
        }


        // Sets the initial voice icon from the stored preference before the toggle handler is
        // attached.
        isPlayVoice = SpUtils.getValue(
            "sentence_card_is_play", false
        )
        dataBinding.ivVoice.setImageResource(
            if (isPlayVoice) {
                R.drawable.ajo
            } else {
                R.drawable.ajp
            }
        )
        dataBinding.ivVoice.setOnClickListener { view ->
            if (CommonUtils
                    .fastClick()
            ) {
                return@setOnClickListener
            }
            isPlayVoice = !isPlayVoice
            dataBinding.ivVoice.setImageResource(
                if (isPlayVoice) {
                    R.drawable.ajo
                } else {
                    R.drawable.ajp
                }
            )
            SpUtils.putValue(
                "sentence_card_is_play", isPlayVoice
            )
            if (isPlayVoice) {
                KToast.show(mContext, "播放音频")
            } else {
                KToast.show(mContext, "不播放音频")
            }
        }

        // A local variable captured by the click lambda. A click moves 1.0 to 0.7 and any other
        // stored value to 1.0.
        var playSpeed = SpUtils.getValue("sentence_card_speed", 1.0f)
        dataBinding.ivSpeed.setImageResource(
            if (playSpeed < 1.0f) {
                R.drawable.ai3
            } else {
                R.drawable.ai2
            }
        )
        dataBinding.ivSpeed.setOnClickListener { view ->
            if (CommonUtils
                    .fastClick()
            ) {
                return@setOnClickListener
            }
            // Example: a stored 0.7 becomes 1.0 on the first click.
            playSpeed = if (playSpeed == 1.0f) {
                0.7f
            } else {
                1.0f
            }
            SpUtils.putValue("sentence_card_speed", playSpeed)

            dataBinding.ivSpeed.setImageResource(
                if (playSpeed < 1.0f) {
                    R.drawable.ai3
                } else {
                    R.drawable.ai2
                }
            )
            // With only 1.0 and 0.7 possible after a click, the first branch means normal speed.
            if (playSpeed > 0.7) {
                KToast.show(mContext, "切换为常速")
            } else {
                KToast.show(mContext, "切换为慢速")
            }
        }

        // showMode is restored before uiShowMode so the icon matches the stored mode without
        // showing a toast.
        mAdapter.showMode = SpUtils.getValue("sentence_card_show_mode", 0)

        uiShowMode()


        dataBinding.ivShowMode.setOnClickListener { view ->
            if (CommonUtils
                    .fastClick()
            ) {
                return@setOnClickListener
            }
            // Cycles 0 → 1 → 2 → 0.
            if (mAdapter.showMode == 2) {
                mAdapter.showMode = 0
            } else {
                mAdapter.showMode += 1
            }

            uiShowMode(true)

            SpUtils.putValue("sentence_card_show_mode", mAdapter.showMode)
            // Rebinds every card so that the new display mode appears on cards already on screen.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets the mode icon, and the toast when asked. A mode outside 0–2 leaves the icon unchanged.
     */
    private fun uiShowMode(isToast: Boolean = false) {
        when (mAdapter.showMode) {
            0 -> {
                dataBinding.ivShowMode.setImageResource(R.drawable.ai4)
                if (isToast) {
                    KToast.show(mContext, "显示中英")
                }
            }
            1 -> {
                dataBinding.ivShowMode.setImageResource(R.drawable.ahw)
                if (isToast) {
                    KToast.show(mContext, "显示中文")
                }
            }
            2 -> {
                dataBinding.ivShowMode.setImageResource(R.drawable.ahx)
                if (isToast) {
                    KToast.show(mContext, "显示英文")
                }
            }
        }
    }

    override fun onDestroy() {
        // Posts the reached page only when loadData moved it past the starting page.
        if (initPage != page) {
            EventBusUtils.postEvent("sentence_card_load_more", page)
        }
        // Integer division truncates. For example, 2500 ms gives 2 seconds.
        val enterSecond = (System.currentTimeMillis() - enterTime) / 1000

        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("wordnote_sentence_card_end")
                .eventParam("time", enterSecond.toInt())
                .eventType(EventType.GENERAL)
                .build()
        )

        // Stops card media playback before the activity is torn down by super.onDestroy.
        WordMainAppDelegate.mCallback
            .stopMediaPlayCard()
        super.onDestroy()
    }
}
