/*
 * Lists the books of one category class, choosing a category through a tag flow and showing the
 * books in a RecyclerView. onCreate reads the class id and mode and works out one book to exclude.
 * onViewCreated asks the view model for categories and wires both observers. A tag tap asks for
 * that category's books, passing the exclusion along, and the resulting strings fill the list
 * adapter.
 */
package com.velberia.reciteword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.FragmentReciteBooksLayoutBinding
import com.velberia.reciteword.model.ReciteBookTabUiState
import com.velberia.sqlite.DBManage
import dagger.hilt.android.AndroidEntryPoint

/**
 * 听写本列表
 */
@AndroidEntryPoint
class ReciteBooksFragment : Hilt_ReciteBooksFragment() {

    private val viewModel: ReciteBooksViewModel by viewModels()

    /**
     * -1 means no id argument, and onViewCreated then sets up nothing.
     */
    private var classId = -1

    private lateinit var binding : FragmentReciteBooksLayoutBinding

    // 本地书排除
    private var localExcludeBookID = 0
    /**
     * These stay at 0 and an empty name unless a mode 1 or mode 2 rule below sets them.
     */
    private var localExcludeBookName = ""

    /**
     * 0 听写
     * 1 背单词
     * 2 walkman
     */
    private var from = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getInt("id", -1)
        }
        from = arguments?.getInt("from", 0)?:0
        if(from == 1) {
            //取状态为2的听写本
            val list = KRoomDB.getInstance(mContext).wordPracticeBookDao().queryByState(2, BaseUtils.getUID())
            if (list.isNotEmpty()) {
                val item = list[0]
                if (item.bookName.isNotEmpty()) {
                    localExcludeBookID = item.bookID
                    localExcludeBookName = item.bookName
                }
            }
        }else if(from == 2){
            // A saved name ending in the recommendation suffix sets the exclusion ID to 1 and the
            // name to what getExcludeDBBookName returns for it. Any other name, or an empty one,
            // leaves no exclusion.
            val currentBookName = SpUtils.getValue("walkman_book_name", "")
            val fromRecommendation = currentBookName.endsWith("(词霸推荐)")
            if (currentBookName.isNotEmpty() && fromRecommendation) {
                localExcludeBookID = 1
                localExcludeBookName =
                    DBManage.getInstance().getExcludeDBBookName(currentBookName, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding =  FragmentReciteBooksLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning here leaves the RecyclerView with no adapter and no observers.
        if (classId == -1) return
        viewModel.getCategories(classId)
        viewModel.tabs.observe(viewLifecycleOwner) {
            inflateTabs(it)
        }
        // The adapter has to be set before books emit, because inflateList casts it.
        binding.reciteBooksRecyclerView.adapter = ReciteBooksAdapter(from)
        viewModel.books.observe(viewLifecycleOwner) {
            inflateList(it)
        }
    }

    private fun inflateTabs(viewState: ReciteBookTabUiState) {
        val tabs = viewState.tabs
        binding.reciteBooksCategoryFlow.apply {
            // The listener keeps this emission's tabs, so the index refers to the chips built by
            // the setAdapter call below. Returning true marks the tap as handled.
            setOnTagClickListener { _, index, _ ->
                viewModel.loadBooksByCategoryId(
                    tabs[index].title,
                    from,
                    localExcludeBookID,
                    localExcludeBookName
                )
                true
            }
            // selectPosition decides which chip starts out selected.
            setAdapter(ReciteBooksCategoryAdapter(requireContext(), tabs), viewState.selectPosition)
        }
    }

    private fun inflateList(list: List<String>) {
        (binding.reciteBooksRecyclerView.adapter as ReciteBooksAdapter).setData(list)
    }
}
