/*
 * Shows each recognized text block of a scan beside its translation, with a play button for each
 * side. The caller passes a TranslateDetailBinderData binder inside a Bundle. onCreate logs a
 * detail-show event and turns either a JSON content string or the result bean's content list into
 * TranslateDetailData rows. It then wires a speak callback that builds a TTS URL for the tapped
 * side and toggles playback, and onStop stops playback.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.ocr.data.TranslateDetailBinderData
import com.velberia.ciba.ocr.databinding.ActivityTranslateDetailBinding
import com.velberia.ciba.ocr.recycler.adapter.TranslateDetailAdapter
import com.velberia.ciba.ocr.recycler.data.TranslateDetailData
import com.velberia.ciba.ocr.utils.OcrLanUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SpeakUtil
import org.json.JSONArray

class TranslateDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityTranslateDetailBinding

    private lateinit var data: TranslateDetailBinderData

    private lateinit var adapter: TranslateDetailAdapter

    /**
     * Set in onCreate. It is true when ocrNetType is 1, in which case rows come from
     * imgTransResultBean instead of the JSON string.
     */
    private var isV3 = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTranslateDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.getBundleExtra("data")

        // The cast to a non-null type throws if the bundle or binder is missing, so the activity
        // must be opened through startActivity below.
        val obj = bundle?.getBinder("data") as TranslateDetailBinderData
        this.data = obj

        isV3 = (this.data.ocrNetType == 1)

        val builder = EventParcel.newBuilder()
        builder.eventName("translation2023_scan_detailshow")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("source", this.data.source)
        KsoStatic.onEvent(builder.build())

        val content = this.data.content
        val list: MutableList<TranslateDetailData> = mutableListOf()
        if (!isV3) {
            // content must be JSON array text, or the constructor throws JSONException. Each
            // element is read as an object with "original_text" for the source and "text" for the
            // translation.
            val listObj = JSONArray(content)
            for (i in 0 until listObj.length()) {
                val item = listObj.optJSONObject(i)
                // The TTS language is computed per row from both the language code and that row's
                // own text.
                list.add(
                    TranslateDetailData(
                        oriText = item.optString("original_text"),
                        oriLan = this.data.fromLan,
                        translateText = item.optString("text"),
                        translateLan = this.data.toLan,
                        oriTtsLan = OcrLanUtils.en2LanTts(this.data.fromLan, item.optString("original_text")),
                        translateTtsLan = OcrLanUtils.en2LanTts(this.data.toLan, item.optString("text")),
                    )
                )
            }
        } else {
            // A null content list adds no rows, so the screen shows an empty list.
            val contentVoList = this.data.imgTransResultBean?.contentVoList
            contentVoList?.let {
                contentVoList.forEach {
                    list.add(
                        TranslateDetailData(
                            oriText = it.content,
                            oriLan = this.data.fromLan,
                            translateText = it.translatedContent,
                            translateLan = this.data.toLan,
                            oriTtsLan = OcrLanUtils.en2LanTts(this.data.fromLan, it.content),
                            translateTtsLan = OcrLanUtils.en2LanTts(this.data.toLan, it.translatedContent),
                        )
                    )
                }
            }
        }

        adapter = TranslateDetailAdapter(this, ArrayList(list))
        adapter.items = list
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // isOriginal picks which text and TTS language go into the URL. A new MediaPlayer is
        // created on every tap.
        adapter.addClickSpeakCb { data, isOriginal, iv, position ->
            val url: String
            if (isOriginal) {
                url = SpeakUtil.buildTranslateTtsUrl(data.oriText, data.oriTtsLan)
            } else {
                url = SpeakUtil.buildTranslateTtsUrl(data.translateText, data.translateTtsLan)
            }
            val player = SpeakUtil.createMediaPlayer()
            // The last argument joins position and side. For example, row 3 gives "3true" for its
            // original and "3false" for its translation, so every button passes its own key.
            SpeakUtil.togglePlay(
                SpeakUtil.PlayConfig(
                    url,
                    mContext,
                    player,
                    mHandler,
                    0f,
                    null,
                    null,
                    iv,
                    SpeakUtil.createAnimResource1(),
                    null,
                    null,
                    false,
                    "$position$isOriginal"
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any playing audio once the screen is no longer visible.
        SpeakUtil.stopPlay()
    }

    companion object {
        fun startActivity(context: Context, data: TranslateDetailBinderData) {
            val bundle = Bundle()
            // The binder goes into a Bundle under "data", and that Bundle into the intent under
            // extra "data": the two lookups that onCreate reverses.
            bundle.putBinder("data", data)
            val intent = Intent(context, TranslateDetailActivity::class.java)
            intent.putExtra("data", bundle, )
            context.startActivity(intent)
        }
    }
}
