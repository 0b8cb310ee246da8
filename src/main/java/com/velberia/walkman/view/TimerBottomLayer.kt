/*
 * A bottom sheet that lets the user pick a sleep-timer delay from a wheel and applies it on
 * confirm. initView fills the wheel with labels matched by index to a list of TimeTerminal values,
 * preselecting the position last saved in WalkmanSettings. On confirm it logs an analytics event,
 * then starts or cancels the TimeTerminationHelper task. It then records the countdown and its
 * start time in SpUtils, saves the wheel position, notifies the listener and dismisses.
 */
package com.velberia.walkman.view

import android.view.LayoutInflater
import android.view.View
import com.evromex.media.core.audio.TimeTerminal
import com.evromex.media.core.audio.TimeTerminationHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.walkman.databinding.BottomLayerTimerBinding
import com.velberia.walkman.utils.WalkmanSettings

class TimerBottomLayer() : BaseBottomFloatingLayer() {

    private lateinit var binding: BottomLayerTimerBinding

    /**
     * A no-op until setOnChooseTimeListener replaces it, so confirming works even without a
     * listener.
     */
    private var mOnChooseTimeListener: (Int) -> Unit = {}

    override fun getLayoutView(layoutInflater: LayoutInflater): View {
        // initView reads binding, so it throws if it runs before this assignment.
        binding = BottomLayerTimerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTitle(): String {
        return "定时关闭"
    }

    override fun initView(view: View) {
        // These labels pair with sleepTimerList by index, so both lists must keep the same length
        // and order.
        val sleepNames = listOfNotNull(
            "15分钟",
            "30分钟",
            "45分钟",
            "60分钟",
            "暂不开启"
        )
        val sleepTimerList = listOfNotNull(
            TimeTerminal.TIME_TERMINAL_VALUE_15_MIN_AFTER,
            TimeTerminal.TIME_TERMINAL_VALUE_30_MIN_AFTER,
            TimeTerminal.TIME_TERMINAL_VALUE_45_MIN_AFTER,
            TimeTerminal.TIME_TERMINAL_VALUE_60_MIN_AFTER,
            TimeTerminal.TIME_TERMINAL_VALUE_CANCEL
        )
        binding.wheelPicker.addItems(sleepNames, WalkmanSettings.getTimeTerminalPosition(requireContext(), 1))
        binding.btnOk.setOnClickListener{
            // The wheel position indexes the value list directly; a position outside 0..4 would
            // throw.
            val item = sleepTimerList[binding.wheelPicker.currentItemPosition]
            val alias: String
            // Maps the choice to its analytics alias; any value not listed, including the cancel
            // entry, is logged as close.
            when (item) {
                TimeTerminal.TIME_TERMINAL_VALUE_15_MIN_AFTER -> {
                    alias = "15min"
                }
                TimeTerminal.TIME_TERMINAL_VALUE_30_MIN_AFTER -> {
                    alias = "30min"
                }
                TimeTerminal.TIME_TERMINAL_VALUE_45_MIN_AFTER -> {
                    alias = "45min"
                }
                TimeTerminal.TIME_TERMINAL_VALUE_60_MIN_AFTER -> {
                    alias = "60min"
                }
                else -> {
                    alias = "close"
                }
            }
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("walkman_countdown_confirm")
                    .eventType(EventType.GENERAL)
                    .eventParam("time", alias).build()
            )
            //取消定时任务
            if (item == TimeTerminal.TIME_TERMINAL_VALUE_CANCEL) {
                TimeTerminationHelper.cancel()
                // Writes an Int and a Long so each key keeps the same stored type as in the branch
                // below.
                SpUtils.putValue("walkman_countdown", -1)
                SpUtils.putValue("walkman_countdown_start_time", -1L)
            } else {
                TimeTerminationHelper.startTimeTask(requireContext(), item)
                SpUtils.putValue("walkman_countdown", item.time)
                // Records the wall-clock start in milliseconds next to the chosen duration.
                SpUtils.putValue("walkman_countdown_start_time", System.currentTimeMillis())
            }
            
            WalkmanSettings.setTimeTerminalPosition(requireContext(), binding.wheelPicker.currentItemPosition)
            // Runs after storage is updated and also fires for the cancel choice, passing that
            // entry's time.
            mOnChooseTimeListener.invoke(item.time)
            dismiss()
        }
        // Logged on every initView, whether or not the user confirms.
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("walkman_countdown_show")
                .eventType(EventType.GENERAL).build()
        )
    }

    fun setOnChooseTimeListener(onChooseCount: (Int) -> Unit) {
        mOnChooseTimeListener = onChooseCount
    }
}
