/*
 * Binds one translation record row by showing the source and translated text. The copy button logs
 * a statistics event and then copies both texts to the clipboard. Tapping the row opens the detail
 * screen through the app delegate's callback.
 */
package com.velberia.ciba.ocr.recycler.holder

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ocr.databinding.ItemTranslateRecordBinding
import com.velberia.ciba.ocr.ocr.OcrAppDelegate
import com.velberia.ciba.ocr.recycler.data.TranslateRecordData
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class TranslateRecordHolder(private val binding: ItemTranslateRecordBinding):
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set again on every bind, so a recycled row acts on its current data. A tap
     * does nothing if the delegate instance or its callback is null.
     */
    fun onBindViewHolder(context: Context, data: TranslateRecordData) {
        binding.tvTrans.text = data.transText
        binding.tvOri.text = data.oriText
        binding.btnCopy.setOnClickListener {
            val builder = EventParcel.newBuilder()
            builder.eventName("translation2023_scan_daubclick")
            builder.eventType(EventType.GENERAL)
            builder.eventParam("btn", "copy")
            KsoStatic.onEvent(builder.build())
            // The copied text is the source, then the translation, one per line.
            BaseUtils.setClipboard(
                BaseUtils.getClipboard(context),
                data.oriText+"\n"+data.transText,
                context,
                true
            )
        }
        binding.root.setOnClickListener {
            OcrAppDelegate.instance?.migrationTempCallback?.toTranslateDetailActivity(context,data.fromLan, data.toLan, data.oriText, data.transText)
        }
    }
}
