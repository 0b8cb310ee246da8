/*
 * Shows a checklist of glossary entries so the user can pick which words to export, then hands the
 * picked words to GlossaryExportSettingActivity. The companion startActivity clears every entry's
 * isChecked flag and passes the list and book name as a MyBinder inside a Bundle rather than as
 * serialized extras; onCreate reads that binder back and fills mList. The adapter and holder
 * render mList and share selectCount with the activity. Row taps and the select-all button update
 * both the entries' flags and that counter, and the next button reads the flags to build the
 * export list.
 */
package com.velberia.glossary

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.bean.NewwordBean
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivityGlossaryExportBinding
import com.velberia.databinding.ItemGlossaryExportBinding
import com.velberia.glossary.bean.IGlossaryBrowser
import com.velberia.note.util.NoteWordList
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils

class GlossaryExportActivity : BaseActivity() {

    /**
     * Number of checked entries. It starts at 0 to match startActivity clearing all flags;
     * select-all sets it to mList.size, and each row tap adds or subtracts one.
     */
    private var selectCount = 0

    private lateinit var binding: ActivityGlossaryExportBinding

    /**
     * Latest RecyclerView scroll state, written by the scroll listener registered in onCreate.
     */
    private var mScrollState = 0

    /**
     * Backing list for the adapter; each entry's isChecked flag is the selection state that the
     * next button reads.
     */
    private val mList = ArrayList<IGlossaryBrowser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.cl)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = MyAdapter()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time scrolling comes to rest, every row is rebound from mList.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
                mScrollState = newState
            }
        })
        val intent = intent
        // The activity must be launched through the companion startActivity, because a missing
        // bundle or binder gives null, and casting null to the non-null MyBinder throws.
        val myBinder = intent.getBundleExtra("data")?.getBinder("data") as MyBinder
        setData(myBinder.list)
        // Select-all only checks entries and never unchecks them; with 12 entries the counter
        // shows 12 and the all-select box is ticked directly.
        binding.btnAllSelect.setOnClickListener {
            for (s in mList) {
                s.isChecked = true
            }
            binding.recyclerView.adapter?.notifyDataSetChanged()
            selectCount = mList.size
            binding.tvSelectCount.text = selectCount.toString()
            binding.cbAllSelect.isChecked = true
        }
        binding.btnNext.setOnClickListener {
            val list = mutableListOf<GlossaryExportSettingActivity.MyWordData>()
            for (item in mList) {
                // Only checked entries that are NewwordBean instances are exported; any other
                // IGlossaryBrowser type is skipped even when checked.
                if (item is NewwordBean && item.isChecked) {
                    list.add(GlossaryExportSettingActivity.MyWordData(item.word, item.time))
                }
            }
            if (list.isEmpty()) {
                KToast.show(mContext, "请选择单词")
            } else {
                // Finishing right after the launch takes this screen off the back stack; the
                // statistics event below still runs, since finish does not stop the rest of the
                // listener.
                GlossaryExportSettingActivity.startActivity(this@GlossaryExportActivity, list, myBinder.bookName)
                finish()

                val builder = EventParcel.newBuilder()
                builder.eventName("wordnote_export_click")
                builder.eventType(EventType.GENERAL)
                builder.eventParam("btn", "bext_step")
                KsoStatic.onEvent(builder.build())
            }
        }
    }

    /**
     * Appends to whatever mList already holds instead of replacing it.
     */
    fun setData(list: List<IGlossaryBrowser>) {
        mList.addAll(list)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val binding = ItemGlossaryExportBinding.inflate(layoutInflater, parent, false)
            return MyHolder(binding)
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            val itemData = mList[position]
            holder.onBind(itemData)
        }

        override fun getItemCount(): Int {
            return mList.size
        }

    }

    inner class MyHolder(private val itemBinding: ItemGlossaryExportBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun onBind(data: IGlossaryBrowser) {
            itemBinding.itemGlossaryDetailWordTv.text = data.word
            val wordStr = data.word
            val isInNote = NoteWordList.isWordInNote(wordStr)
            if (isInNote) {
                itemBinding.noteMask.visibility = View.VISIBLE
                // Measuring with zero specs, which is the unspecified mode, gives the text's
                // natural width. With a 1080px screen at density 3, 115dp is 345px, so the width
                // available is 735px, and a word measuring 800px is capped to 735px.
                itemBinding.itemGlossaryDetailWordTv.measure(0 ,0)
                // Leave 115dp of the screen width for the note mask and surrounding views
                var iconAndSpaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115f, resources.displayMetrics).toInt()
                val availableWidth = Utils.getScreenMetrics(mContext).widthPixels - iconAndSpaceWidth
                if (itemBinding.itemGlossaryDetailWordTv.measuredWidth > availableWidth) {
                    val lp = itemBinding.itemGlossaryDetailWordTv.layoutParams
                    lp.width = availableWidth
                    itemBinding.itemGlossaryDetailWordTv.layoutParams = lp
                }
            } else {
                itemBinding.noteMask.visibility = View.GONE
            }
            // Cleared on every bind because holders are recycled; otherwise a row whose meaning is
            // empty or in the old format would keep the previous word's text.
            itemBinding.itemGlossaryDetailWordSymbol.text = ""
            itemBinding.itemGlossaryDetailExplainTv.text = ""

            val mean = data.mean
            itemBinding.itemGlossaryDetailExplainTv.tag = data.word
            itemBinding.itemGlossaryDetailWordSymbol.tag = data.word
            // Reads the VoiceFlag preference, defaulting to USA. It first tries the short
            // speakWord overload, and only when that returns false does it fall back to the
            // overload that takes a main-thread Handler and the voice view.
            itemBinding.voice.setOnClickListener(View.OnClickListener {
                val soundFlag = SharedPreferencesHelper.getStringValue(mContext, "VoiceFlag", "USA")
                if (soundFlag == "UK") {
                    if (Utils.speakWord(31, data.word, mContext)) return@OnClickListener
                    val handler = Handler(Looper.getMainLooper())
                    Utils.speakWord(2, data.word, handler, mContext, 10, itemBinding.voice)
                } else {
                    if (Utils.speakWord(32, data.word, mContext)) return@OnClickListener
                    val handler = Handler(Looper.getMainLooper())
                    Utils.speakWord(3, data.word, handler, mContext, 10, itemBinding.voice)
                }
            })
            // Only non-empty meanings in the new format produce text: the first base-info bean's
            // first meaning is shown as its cixing joined to its shiyi. The phonetic symbol is
            // shown only when the one matching the VoiceFlag setting is non-empty.
            if (!TextUtils.isEmpty(mean) && Utils.checkWordMeanFormatIsNew(mean)) {
                val beans = Utils.getBaseInfoBeanListFromNewFormatMean(mean, data.symbol)
                val shiyiBean = beans[0].shiyiBeans[0]
                val st = shiyiBean.cixing + shiyiBean.shiyi
                itemBinding.itemGlossaryDetailExplainTv.text = st
                val soundFlag = Utils.getString(mContext, "VoiceFlag", "USA")
                if (soundFlag == "UK") {
                    if (!TextUtils.isEmpty(beans[0].ukSymbol)) {
                        val symbol = "英 /" + beans[0].ukSymbol + "/"
                        itemBinding.itemGlossaryDetailWordSymbol.text = symbol
                        itemBinding.itemGlossaryDetailWordSymbol.visibility = View.VISIBLE
                    }
                } else {
                    if (!TextUtils.isEmpty(beans[0].usSymbol)) {
                        val symbol = "美 /" + beans[0].usSymbol + "/"
                        itemBinding.itemGlossaryDetailWordSymbol.text = symbol
                        itemBinding.itemGlossaryDetailWordSymbol.visibility = View.VISIBLE
                    }
                }
            }

            // The checkbox is restored from the entry's flag on every bind, so a recycled row
            // shows its own selection.
            itemBinding.cbWordItem.isChecked = data.isChecked
            // A tap toggles the checkbox, copies the result into the entry and moves the counter
            // by one. The all-select box is ticked only when the count equals the list size, for
            // example 5 of 5.
            itemBinding.root.setOnClickListener {
                itemBinding.cbWordItem.isChecked = !itemBinding.cbWordItem.isChecked
                data.isChecked = itemBinding.cbWordItem.isChecked
                if (data.isChecked) {
                    selectCount++
                } else {
                    selectCount--
                }
                binding.tvSelectCount.text = selectCount.toString()
                binding.cbAllSelect.isChecked = selectCount == mList.size
            }
        }

    }

    /**
     * Extends Binder so the list and book name can be stored with Bundle.putBinder and cast back
     * on the receiving side.
     */
    data class MyBinder(val list: List<IGlossaryBrowser>, val bookName: String) : Binder()

    companion object {
        /**
         * Resets isChecked on the caller's own entries before launching, so the screen always
         * opens with nothing selected, consistent with selectCount starting at 0.
         */
        fun startActivity(context: Context, list: List<IGlossaryBrowser>, bookName: String) {
            val intent = Intent(context, GlossaryExportActivity::class.java)
            val bundle = Bundle()
            for (browser in list) {
                browser.isChecked = false
            }
            bundle.putBinder("data", MyBinder(list, bookName))
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }
    }
}
