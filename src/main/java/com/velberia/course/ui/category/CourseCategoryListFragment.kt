/*
 * Shows a row of category tags above a paged list of courses, driven by CategoryCourseViewModel.
 * The id from the arguments starts loadCategory. The categories observer fills the tags and
 * records the selected category id. A tag click resets paging and switches category, and load-more
 * asks for the next page of that id. Each courseList delivery ends the load-more, uses the page
 * counter and the item's size to decide whether more pages remain, and appends rows to mList for
 * the adapter. mPage, mCurrentCategoryId and mLastCourseItem are shared by these callbacks.
 */
package com.velberia.course.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter
import com.velberia.course.R
import com.velberia.course.databinding.FragmentCourseCategoryLayoutBinding
import com.velberia.course.databinding.ItemWpsCourseCategoryBinding
import com.velberia.course.model.category.CategoryItemNetModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CourseCategoryListFragment : Hilt_CourseCategoryListFragment() {
    private lateinit var mBinding: FragmentCourseCategoryLayoutBinding
    private val viewModel:CategoryCourseViewModel by viewModels()

    private lateinit var mAdapter: CategoryListAdapter
    private val mList:MutableList<CategoryItemNetModel> = mutableListOf()

    private var id: String? = null
    /**
     * Number of the next page to request; it starts at 1 and is advanced only when a new page
     * arrives.
     */
    private var mPage = 1
    private var mCurrentCategoryId = ""
    /**
     * Last courseList value seen, compared by identity so a redelivered page can be recognised.
     */
    private var mLastCourseItem: Any? = null

    companion object {

        @JvmStatic
        fun newInstance(id: String?): Fragment =
                CourseCategoryListFragment().apply {
                    arguments = Bundle().apply {
                        // Read back in onCreate; a null id is kept as null and later sent to
                        // loadCategory as an empty string.
                        putString("id", id)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getString("id")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_category_layout, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadCategory below asks for page 1 again, so a recreated view starts counting from it.
        mPage = 1
        mAdapter = CategoryListAdapter(mList, mContext)
        mBinding.listView.adapter = mAdapter
        // The footer stays hidden until a delivery finds that no more pages remain.
        val footerView: View = View.inflate(context, R.layout.ui_already_end_item, null)
        footerView.visibility = View.GONE
        mBinding.listView.addFooterView(footerView)
        mBinding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadCourseByCategoryId(mCurrentCategoryId, mPage)
        }
        // The category id is read from the current categories before switchCategory is called.
        // Returning true marks the click as handled.
        mBinding.flowLayout.setOnTagClickListener { view, position, parent ->
            mPage = 1
            viewModel.categories.value?.let {
                mCurrentCategoryId = it.categories[position].id
            }
            mBinding.refreshLayout.setEnableLoadMore(true)
            viewModel.switchCategory(position)
            true
        }
        viewModel.categories.observe(viewLifecycleOwner, { item ->
            mBinding.flowLayout.visibility = View.VISIBLE
            // item.position is the selected tag, so later load-more requests use that category.
            mCurrentCategoryId = item.categories[item.position].id
            mBinding.flowLayout.setAdapter(object : TagAdapter<CategoryItemModel>(item.categories) {
                override fun getView(parent: FlowLayout, position: Int, s: CategoryItemModel): View {
                    val tagBinding = DataBindingUtil.inflate<ItemWpsCourseCategoryBinding>(LayoutInflater.from(mContext),
                            R.layout.item_wps_course_category, parent, false)
                    tagBinding.tvTag.text = s.title
                    return tagBinding.root
                }

                override fun onSelected(position: Int, view: View) {
                }

                override fun unSelected(position: Int, view: View) {
                }

            }, item.position)
        })
        viewModel.courseList.observe(viewLifecycleOwner, { item ->
            mBinding.refreshLayout.finishLoadMore()
            // A page already shown is delivered again when the view is recreated; its rows are kept.
            val redelivered = item === mLastCourseItem
            mLastCourseItem = item
            // Pages hold 10 courses each
            val hasMore: Boolean = (if (redelivered) mPage - 1 else mPage) * 10 < item.size
            mBinding.refreshLayout.setEnableLoadMore(hasMore)
            // A fresh first page replaces the old rows and gets a new adapter.
            if (mPage == 1 && !redelivered) {
                mList.clear()
                mAdapter = CategoryListAdapter(mList, mContext)
                mBinding.listView.adapter = mAdapter
            }
            if (!hasMore) {
                footerView.visibility = View.VISIBLE
            } else {
                footerView.visibility = View.GONE
            }
            // Skipping a redelivered item keeps its rows from being appended twice and leaves the
            // page counter unchanged.
            if (!redelivered) {
                mPage++
                mList.addAll(item.list)
            }
            mAdapter.notifyDataSetChanged()
        })
        viewModel.loadCategory(id ?:"")
    }
}
