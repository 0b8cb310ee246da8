/*
 * Lists the lines of one side of a recognition result, original or translated, and copies all of
 * them to the clipboard on demand. onCreate reads the JSON string, the type (0 for the original,
 * anything else for the translation) and the isV3 flag from the arguments. onCreateView then
 * parses the string into list, shows it through TranslateViewOriAdapter in a vertical
 * RecyclerView, and wires the copy button. The isV3 flag picks between two formats: a Gson list of
 * ImgTransContentVoList, or a plain JSON array of objects.
 */
package com.velberia.ciba.ocr

import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.BaseFragment
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ocr.data.ImgTransContentVoList
import com.velberia.ciba.ocr.databinding.FragmentTranslateViewOriBinding
import com.velberia.ciba.ocr.recycler.adapter.TranslateViewOriAdapter
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import org.json.JSONArray

class TranslateViewOriFragment: BaseFragment() {
    /**
     * Rebuilt on every onCreateView and shared with the copy button, which joins whatever the list
     * holds at click time.
     */
    private lateinit var list: ArrayList<String>
    private var isV3: Boolean = false
    private var type = 0
    private lateinit var content: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = this@TranslateViewOriFragment.arguments?.getString("data", "") ?: ""
        type = this@TranslateViewOriFragment.arguments?.getInt("type", 0) ?: 0
        isV3 = this@TranslateViewOriFragment.arguments?.getBoolean("isV3", false) ?: false

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val binding = FragmentTranslateViewOriBinding.inflate(layoutInflater)
        list = ArrayList<String>()
        if (isV3) {
            // The TypeToken keeps the List element type for Gson; a null result, as Gson gives for
            // empty input, leaves list empty.
            val imgTransContentVoList = BaseHttpHelper.getGson().fromJson<List<ImgTransContentVoList>>(
                content,
                object : TypeToken<List<ImgTransContentVoList>>() {}.type)
            if (imgTransContentVoList != null) {
                if (type == 0) {
                    for (each in imgTransContentVoList) {
                        list.add(each.content)
                    }
                } else {
                    for (each in imgTransContentVoList) {
                        list.add(each.translatedContent)
                    }
                }
            }
        } else {
            // In this format each element is an object whose original_text holds the source and
            // whose text holds the translation. JSONArray throws on a string that is not an array,
            // and getString throws when a key is missing.
            val jsa = JSONArray(content)
            val size = jsa.length()
            for (i in 0 until size) {
                if (type == 0) {
                    list.add(jsa.getJSONObject(i).getString("original_text"))
                } else {
                    list.add(jsa.getJSONObject(i).getString("text"))
                }
            }
        }
        // Without a context no layout manager or adapter is set, so the list is not shown.
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL,
                false)
            var adapter = TranslateViewOriAdapter(it, list)
            binding.recyclerView.adapter = adapter
        }
        binding.btnCopy.setOnClickListener {
            // The event parameter separates copies of the original (copy_s) from copies of the
            // translation (copy_t).
            if (type == 0) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("translation2023_scan_detailclick").eventType(
                    EventType.GENERAL).eventParam("btn", "copy_s").build())
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("translation2023_scan_detailclick").eventType(
                    EventType.GENERAL).eventParam("btn", "copy_t").build())
            }
            val clipboard: ClipboardManager? = BaseUtils.getClipboard(context)
            // Each item becomes one line, so items "a" and "b" are copied as "a", a newline, then
            // "b".
            BaseUtils.setClipboard(clipboard, list.joinToString("\n"), context, true)
        }
        return binding.root
    }
}
