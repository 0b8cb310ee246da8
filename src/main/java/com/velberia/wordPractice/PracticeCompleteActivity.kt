/*
 * Shows the summary after a word-practice session. initData reads the elapsed time, study count,
 * progress, missed words, practice type and completion flag from the launching Intent and fills
 * the layout. The OK button reads isComplete and practiceType when it is clicked. It routes to
 * book selection if the book is finished, otherwise it reopens practice of the same type, and it
 * closes this screen in either case. Missed words are listed with their wrong-answer counts, and
 * tapping one opens word detail through WordPracticeAppDelegate.
 */
package com.velberia.wordPractice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.room.WordPracticeBookDao
import com.velberia.ciba.base.room.WordPracticeDetailDao
import com.velberia.ciba.base.room.WordPracticeDetailEntity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.wordPractice.databinding.ActivityPracticeCompleteBinding
import com.velberia.wordPractice.databinding.ItemCompleteWordBinding
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate

import java.text.DecimalFormat

class PracticeCompleteActivity : BaseCoroutineActivity<ActivityPracticeCompleteBinding>() {
    private lateinit var wpbDao: WordPracticeBookDao
    private lateinit var wpdDao: WordPracticeDetailDao

    override fun getLayout(): Int {
        return R.layout.ec
    }

    override fun initView() {
        dataBinding.ivExit.setOnClickListener { finish() }
        dataBinding.btOK.setOnClickListener {
            // A repeated tap within the fastClick window is ignored, so at most one screen is
            // launched.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            if (isComplete) {
                val bundle = Bundle().apply {
                    putInt("from", 1)
                }
                RouterUtils.route(mContext, "/recite_book", bundle)
            } else {
                val intent = Intent(mContext, WordPracticeDetailActivity::class.java)
                intent.putExtra("type", practiceType)
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * Both are filled from the Intent in initData and read only when OK is clicked, so the order
     * of initView and initData does not matter.
     */
    private var isComplete = false
    private var practiceType = 0

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        wpbDao = KRoomDB.getInstance(mContext).wordPracticeBookDao()
        wpdDao = KRoomDB.getInstance(mContext).wordPracticeDetailDao()
        BaseUtils.getUID()
        intent?.let {
            // getDTime treats this value as seconds and shows 0 seconds if it is missing.
            val duration = it.getLongExtra("dTime", 0L)
            getDTime(duration)
            val count = it.getIntExtra("studyCount", 0)
            dataBinding.tvStudyCount.text = count.toString()
            // A missing progress extra is shown as "0%".
            dataBinding.tvProgress.text = "${it.getStringExtra("studyProgress") ?: "0"}%"
            val detailList = it.getParcelableArrayListExtra<WordPracticeDetailEntity>("words") ?: arrayListOf()
            it.getStringExtra("bookName")
            it.getIntExtra("bookID", 0)
            practiceType = it.getIntExtra("type", 0)
            isComplete = it.getBooleanExtra("isComplete", false)
            if (isComplete) {
                dataBinding.btOK.text = "选择词书"
            } else {
                // The label embeds the stored word_practice_count, which defaults to 0.
                dataBinding.btOK.text =
                    "再练${SpUtils.getValue("word_practice_count", 0)}个"
            }
            initWords(detailList)
        }
    }

    /**
     * Under 60 it shows whole seconds, so 45 gives "45" with 秒; otherwise it shows minutes to one
     * decimal, so 90 gives "1.5" and 600 gives "10.0" with 分钟.
     */
    private fun getDTime(time: Long) {
        if (time < 60) {
            dataBinding.tvUseTime.text = time.toString()
            dataBinding.tvTimeUnit.text = "秒"
        } else {
            dataBinding.tvUseTime.text = DecimalFormat("#.0").format(time.toFloat() / 60)
            dataBinding.tvTimeUnit.text = "分钟"
        }
    }

    private fun initWords(detailList: ArrayList<WordPracticeDetailEntity>) {
        // With no missed words, both the list and its heading are hidden.
        if (detailList.isEmpty()) {
            dataBinding.rv.visibility = View.GONE
            dataBinding.tvWordsTip.visibility = View.GONE
        } else {
            dataBinding.rv.visibility = View.VISIBLE
            dataBinding.tvWordsTip.visibility = View.VISIBLE
            dataBinding.rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            val adapter = PracticeCompleteAdapter(mContext)
            dataBinding.rv.adapter = adapter
            adapter.setData(detailList)
        }
    }

    class PracticeCompleteAdapter(private val mContext: Context) :
        BaseAdapter<WordPracticeDetailEntity, ItemCompleteWordBinding>() {

        override fun bind(position: Int, binding: ItemCompleteWordBinding, item: WordPracticeDetailEntity) {
            binding.tvWord.text = item.word
            binding.tvContent.text = item.paraphrase
            // The label shows how many times this word was answered wrong.
            binding.tvCount.text = "答错${item.wrongCount}次"
            binding.root.setOnClickListener {
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }
                // Opening the word detail goes through the delegate's callback with this word and
                // context.
                WordPracticeAppDelegate.mCallback.startWordDetail(item.word, mContext)
            }
        }

        override fun getLayoutRes(position: Int): Int {
            return R.layout.a22
        }
    }
}
