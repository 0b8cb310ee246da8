/*
 * Binds one translation-detail row by filling the original and translated text views and wiring
 * four buttons. Each click first sends a statistics event named translation2023_scan_detailclick,
 * whose btn parameter identifies the button. It then acts: the two speak buttons and the arrow go
 * through OcrAppDelegate's migrationTempCallback, and the edit button opens
 * TranslateEditOriActivity.
 */
package com.velberia.ciba.ocr.recycler.holder

import android.content.Context
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.ocr.TranslateEditOriActivity
import com.velberia.ciba.ocr.databinding.ItemTranslateDetailBinding
import com.velberia.ciba.ocr.ocr.OcrAppDelegate
import com.velberia.ciba.ocr.recycler.data.TranslateDetailData
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class TranslateDetailHolder ( private val binding: ItemTranslateDetailBinding): BaseHolder( binding.root ) {

    override fun onBind(data: Any, context: Context) {
        // Data of any other type is ignored, which leaves the texts and listeners from a previous
        // bind in place.
        if (data is TranslateDetailData) {
            binding.tvOriText.text = data.oriText
            binding.tvTranslateText.text = data.translateText
            // The listeners are set again on each bind, replacing those of the previous item when
            // the holder is reused.
            binding.btnOriSpeak.setOnClickListener {
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn","voice_s")
                    .build().let { KsoStatic.onEvent(it) }
                // If the delegate instance or its callback is null, the safe calls skip speaking,
                // but the event above has already been sent.
                OcrAppDelegate.instance?.migrationTempCallback?.speakTranslate(data.oriText,data.oriLan,binding.btnOriSpeak)
            }
            binding.btnTranslateSpeak.setOnClickListener {
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn","voice_t")
                    .build().let { KsoStatic.onEvent(it) }
                OcrAppDelegate.instance?.migrationTempCallback?.speakTranslate(data.translateText,data.translateLan,binding.btnTranslateSpeak)
            }
            binding.btnTranslateArrow.setOnClickListener {
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn","more")
                    .build().let { KsoStatic.onEvent(it) }
                OcrAppDelegate.instance?.migrationTempCallback?.toTranslateDetailActivity(
                    context, data.oriLan, data.translateLan, data.oriText, data.translateText )
            }
            binding.btnOriEdit.setOnClickListener {
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn","edit_s")
                    .build().let { KsoStatic.onEvent(it) }
                TranslateEditOriActivity.startActivity(context, data.oriText, data.oriLan, data.translateLan, position )
            }
        }
    }
}
