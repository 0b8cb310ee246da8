/*
 * Consumes the speech-to-text result when recording stops. It returns early if the activity is
 * finishing, otherwise it first dismisses the progress dialog. On success, punctuation-only text
 * received while still speaking stops recognition and timing and shows a warning. Otherwise, when
 * the send was not cancelled and speaking is false, the trimmed text is tidied and put into the
 * edit box. An error result shows its message. Each UI call is wrapped so that a failure is logged
 * rather than thrown.
 */
package com.velberia.ai

import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.toast.KToast
import java.util.Locale

/**
 * 填充EditText的回调
 *
 */
class InitAudioRecordOnStopCallback(
        private val aiActivity: AiActivity
) : (BaseResult<String>) -> Unit {

    override fun invoke(it: BaseResult<String>) {
        val activity = aiActivity
        
        // 防止Activity已经销毁后继续执行回调
        if (activity.isFinishing) {
            KLog.d("readingAudioComment  postAudioText callback  Activity is finishing, skip")
            return
        }
        
        try {
            activity.dismissProgressDialog()
        } catch (e: Exception) {
            KLog.e("readingAudioComment  dismissProgressDialog error: ${e.message}")
        }
        KLog.d("isCancelSend = ${activity.isCancelSend}    isSpeaking = ${activity.vm.isSpeaking.value}")
        
        when (it) {
            is BaseResult.Success -> {
                val string = it.data
                val isSpeaking = activity.vm.isSpeaking.value == true

                when {
                    // The first matching branch wins. Setting isSpeaking to false here does not
                    // let the next branch run for the same result.
                    isSpeaking && CommonUtils.isPunctuation(string) -> {
                        activity.vm.isSpeaking.value = false
                        activity.stopRecognizing()
                        activity.stopTimingRecorde()
                        try {
                            KToast.show(activity, "哎呀，这句小词没有听清诶！")
                        } catch (e: Exception) {
                            KLog.e("readingAudioComment  KToast.show error: ${e.message}")
                        }
                    }
                    // This reads the live value, not the snapshot; a null isSpeaking matches
                    // neither branch, and nothing happens.
                    !activity.isCancelSend && activity.vm.isSpeaking.value == false -> {
                        val changeStr = string.trimStart().trimEnd()
                        var resultStr = changeStr
                        // && binds tighter than ||. The text qualifies either when it is short
                        // English text (findAllEnCount below 30) ending in ".", or when it is
                        // short Chinese text (findAllChCount below 5) ending in "。".
                        if (CommonUtils.isEnSpaceDot(changeStr) && CommonUtils.findAllEnCount(changeStr) < 30 && changeStr.endsWith(".")
                                || CommonUtils.isOnlyChineseAndDots(changeStr) && CommonUtils.findAllChCount(changeStr) < 5 && changeStr.endsWith("。")) {
                            // Lowercases the first character and drops the final stop, e.g. "Hello
                            // there." becomes "hello there". For Chinese text only the "。" is
                            // removed.
                            val first = changeStr.substring(0, 1)
                            val newFirst = first.lowercase(Locale.getDefault())
                            val endStr = changeStr.substring(1)
                            val newStr = newFirst + endStr
                            resultStr = newStr.substring(0, newStr.length - 1)
                        }
                        // Blank recognised text is not put into the box and is not counted as a
                        // voice event.
                        if (resultStr.isNotEmpty()) {
                            // Recording length is in whole seconds by integer division, e.g. 2500
                            // ms gives 2.
                            activity.vm.aiEventVoice(activity.speakLanCH, ((System.currentTimeMillis() - activity.startRecordeTime) / 1000).toInt())
                            activity.vm.sendType.value = 0
                            try {
                                activity.dataBinding.et.setText(resultStr)
                            } catch (e: Exception) {
                                KLog.e("readingAudioComment  setText error: ${e.message}")
                            }
                        }
                    }
                    else -> {}
                }
            }
            is BaseResult.Error -> {
                val exception = it.exception
                try {
                    KToast.show(activity, exception.msg)
                } catch (e: Exception) {
                    KLog.e("readingAudioComment  KToast.show error: ${e.message}")
                }
            }
        }
    }
}
