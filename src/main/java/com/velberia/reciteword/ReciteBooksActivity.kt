/*
 * Hosts a tabbed pager of book lists, with each tab turned into a fragment that receives the
 * launching mode passed in the "from" extra. The view model's tab LiveData drives the pager, and
 * each emission rebuilds the adapter. Two bus events close the screen: a true
 * "word_practice_refresh_main" and any "walkman_choose_book_complete". Leaving through back,
 * including the title bar's back button, posts "walkman_choose_cancel".
 */
package com.velberia.reciteword

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.databinding.ActivityReciteBooksLayoutBinding
import com.velberia.reciteword.model.ReciteBookTabItem
import com.velberia.reciteword.model.ReciteBookTabUiState
import dagger.hilt.android.AndroidEntryPoint

/**
 * 选词听写/背单词的听写本列表
 */
@AndroidEntryPoint
class ReciteBooksActivity : Hilt_ReciteBooksActivity() {

    /**
     * Scoped to this activity, so it is a different instance from the one each page fragment gets
     * through its own viewModels().
     */
    private val viewModel: ReciteBooksViewModel by viewModels()

    private lateinit var binding: ActivityReciteBooksLayoutBinding

    private var isFromPracticeWord = false

    /**
     * 0 选词
     * 1 背单词
     * 2 走词汇
     */
    private var from = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReciteBooksLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // A missing intent or extra falls back to 0, the word-selection mode.
        from = intent?.getIntExtra("from", 0) ?: 0

        // The tabs LiveData is observed next, so the loaded result reaches the pager once this
        // activity is started.
        viewModel.getTabs()

        // Each new tab state installs a fresh adapter and rebinds the tab strip to the pager.
        viewModel.tabs.observe(this@ReciteBooksActivity) {
            inflateViewPage(it)
        }
        // 听写本导入成功，关闭列表页
        EventBusUtils.observeEvent("word_practice_refresh_main", Boolean::class.java, this) {
            if (it) {
                finish()
            }
        }
        EventBusUtils.observeEvent("walkman_choose_book_complete", Bundle::class.java, this) {
            finish()
        }
        binding.titleBar.setOnBackClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // The cancel event is posted after the default back handling has run.
        super.onBackPressed()
        EventBusUtils.postEvent("walkman_choose_cancel", true)
    }

    private fun inflateViewPage(it: ReciteBookTabUiState) {
        binding.reciteBooksPager.adapter =
            ReciteBooksAdapter(supportFragmentManager, it.tabs, isFromPracticeWord, from)
        binding.reciteBooksTabs.setViewPager(binding.reciteBooksPager)
    }

    /**
     * Tab id -1 is the local-books page, which gets only "from". Any other id gets a
     * ReciteBooksFragment with the id, the practice flag and "from".
     */
    class ReciteBooksAdapter(
        manager: FragmentManager,
        private val list: List<ReciteBookTabItem>,
        private val isFromPracticeWord: Boolean,
        private val from: Int
    ) : FragmentPagerAdapter(manager) {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            if (list[position].id == -1) {
                val fragment = ReciteLocalBooksFragment()
                val bundle = Bundle()
                bundle.putInt("from", from)
                fragment.arguments = bundle
                return fragment
            }
            val fragment = ReciteBooksFragment()
            val bundle = Bundle()
            bundle.putInt("id", list[position].id)
            bundle.putBoolean("isFromPracticeWord", isFromPracticeWord)
            bundle.putInt("from", from)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Titles come from the same list that getItem indexes, so tab labels stay in order with
         * the pages.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].title
        }
    }
}
