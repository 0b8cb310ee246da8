/*
 * Binds each original-and-translated text pair into a row, shows each side's speak button only
 * when that side has a TTS language value, and logs every button tap as a statistics event before
 * acting on it. Speak taps go to one callback set through addClickSpeakCb. The arrow tap opens a
 * translation detail screen through the OCR app delegate, when a delegate and its migration
 * callback exist. The callback starts as a no-op, so speak taps made before registration only log
 * the event.
 */
package com.velberia.ciba.ocr.recycler.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.ocr.databinding.ItemTranslateDetailBinding
import com.velberia.ciba.ocr.ocr.OcrAppDelegate
import com.velberia.ciba.ocr.recycler.data.TranslateDetailData
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

import java.util.ArrayList

class TranslateDetailAdapter(private val context: Context, list: ArrayList<TranslateDetailData>) :
    BaseAdapter<TranslateDetailData, ItemTranslateDetailBinding>() {

    /**
     * Starts as an empty lambda so bind can invoke it without a null check; addClickSpeakCb
     * replaces it, so only the last registered callback is kept.
     */
    private var mCb: (data: TranslateDetailData, isOri: Boolean, view: ImageView, position: Int) -> Unit =
        { _: TranslateDetailData, _: Boolean, _: ImageView, _: Int -> }

    fun addClickSpeakCb(cb: (data: TranslateDetailData, isOri: Boolean, view: ImageView, position: Int) -> Unit) {
        mCb = cb
    }

    override fun bind(
        position: Int,
        binding: ItemTranslateDetailBinding,
        data: TranslateDetailData
    ) {
        binding.tvOriText.text = data.oriText
        binding.tvTranslateText.text = data.translateText
        // A TTS language of 0 hides the button with INVISIBLE rather than GONE, so the row keeps
        // the button's space; any other value shows it.
        binding.btnOriSpeak.visibility = if (data.oriTtsLan == 0) View.INVISIBLE else View.VISIBLE
        binding.btnOriSpeak.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "voice_s")
                    .build()
            )
            // The flag true marks the original side, and the tapped button and row position are
            // passed along with the data.
            mCb.invoke(data, true, binding.btnOriSpeak, position)
        }
        binding.btnTranslateSpeak.visibility =
            if (data.translateTtsLan == 0) View.INVISIBLE else View.VISIBLE
        binding.btnTranslateSpeak.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "voice_t")
                    .build()
            )
            mCb.invoke(data, false, binding.btnTranslateSpeak, position)
        }
        binding.btnTranslateArrow.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_detailclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "more")
                    .build()
            )
            // If the delegate instance or its migration callback is null, the safe calls skip the
            // navigation and the tap only records the event.
            OcrAppDelegate.instance?.migrationTempCallback?.toTranslateDetailActivity(
                context,
                data.oriLan,
                data.translateLan,
                data.oriText,
                data.translateText
            )
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a_v
    }
}
