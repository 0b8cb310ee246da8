/*
 * Shows a course's video list in a RecyclerView, using the courseId, chapterId and needResume that
 * newInstance puts in the arguments. When needResume is false, loading happens once in
 * onViewCreated with the chapterId. When it is true, loading happens on every onResume without a
 * chapterId. Each uiState from the ViewModel may reveal a one-yuan placeholder, reports try-media
 * availability to OnHaveTryMedia, and installs a flat or expandable adapter depending on the model
 * variant. Both adapters receive this fragment as the hint callback and the item click listener
 * held at that moment, so a listener set later reaches only adapters built afterwards.
 */
package com.velberia.course.ui.list

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.course.OneYuanBuyResultActivity
import com.velberia.course.R
import com.velberia.course.model.INormalItemData
import com.velberia.course.model.list.Chapter
import com.velberia.course.model.list.CourseVideosModel
import com.velberia.course.model.list.FlattenVideoList
import com.velberia.course.ui.list.adapter.CourseListExpandAdapter
import com.velberia.course.ui.list.adapter.CourseListNormalAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CourseVideoContentListFragment : Hilt_CourseVideoContentListFragment(), ICourseHintCallback {

    private var courseId: String? = null
    private var chapterId: String? = null
    /**
     * Chooses which lifecycle callback triggers loading, and is false when the argument is absent.
     */
    private var needResume: Boolean = false
    private var recyclerView: RecyclerView? = null
    private var itemClickListener: OnCourseItemClickListener<INormalItemData>? = null
    private var onHaveTryMedia: OnHaveTryMedia? = null

    private val viewModel: CourseListViewModel by viewModels()

    fun setItemClickListener(itemClickListener: OnCourseItemClickListener<INormalItemData>) {
        this.itemClickListener = itemClickListener
    }

    fun setOnHaveTryMedia(onHaveTryMedia: OnHaveTryMedia?) {
        this.onHaveTryMedia = onHaveTryMedia
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            courseId = it.getString("courseId")
            chapterId = it.getString("chapterId")
            needResume = it.getBoolean("needResume")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_content_list_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.list_view)
        if (!needResume) {
            loadData(chapterId = chapterId)
        }
        // Observed with viewLifecycleOwner, so a recreated view receives the latest uiState again
        // and rebuilds its adapter.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState.isOneYuan) {
                loadOneYuanHolder()
            }
            this.onHaveTryMedia?.onHave(uiState.hasTryMedia)
            this.inflateListContent(videosModel = uiState.videoList)
        }
    }


    override fun onResume() {
        super.onResume()
        if (!needResume) {
            return
        }
        // Reloads without chapterId, so every return to the screen refetches the course with
        // needResume passed through.
        loadData()
    }

    private fun loadData(chapterId: String? = null) {
        if (!isAdded) {
            return
        }
        // TextUtils.isEmpty rejects both null and an empty string, so courseId!! below cannot
        // throw. A missing id is dropped silently here rather than reported as a ViewModel error.
        if (TextUtils.isEmpty(courseId)) {
            return
        }
        viewModel.getCourseListData(courseId!!, chapterId, needResume)
    }

    private fun loadOneYuanHolder() {
        if (!isAdded) {
            return
        }
        // If the layout has no view with this id, the one-yuan state changes nothing on screen.
        val placeholder: ImageView? = view?.findViewById(R.id.iv_one_yuan_placeholder)
        if (placeholder != null) {
            placeholder.visibility = View.VISIBLE
            ImageLoaderUtils.loadImageWithRoundedCorners2(
                placeholder, R.drawable.icon_course_one_yuan_placeholder, 12
            )

            placeholder.setOnClickListener {
                // Opens the buy-result screen for the current courseId.
                OneYuanBuyResultActivity.startActivity(placeholder.context, courseId)
            }
        }
    }

    private fun inflateListContent(videosModel: CourseVideosModel) {
        if (videosModel is CourseVideosModel.FlattenVideos) {
            this.inflateSingleChapterList(videosModel.data)
        } else if (videosModel is CourseVideosModel.GroupVideos) {
            // The expand list
            this.inflateMultipleChapterList(videosModel.data)
        }
    }

    private fun inflateSingleChapterList(flattenList: FlattenVideoList) {
        this.recyclerView?.apply {
            // The cast throws if the list's layout manager is not a LinearLayoutManager. Scrolling
            // to topPosition happens before the new adapter is attached.
            val layoutManager = this.layoutManager as LinearLayoutManager
            layoutManager.scrollToPosition(flattenList.topPosition)
        }
        // A new adapter is built for every uiState, so the list is replaced rather than updated in
        // place.
        val adapter = CourseListNormalAdapter(context)
        adapter.setHintCallback(this)
        adapter.setBuy(flattenList.isBuy)
        adapter.setData(flattenList.chapters)
        adapter.setItemClickListener(itemClickListener)
        this.recyclerView!!.adapter = adapter
    }

    private fun inflateMultipleChapterList(chapters: List<Chapter>) {
        val adapter = CourseListExpandAdapter(chapters)
        adapter.setHintCallback(this)
        adapter.setItemClickListener(itemClickListener)
        this.recyclerView!!.adapter = adapter
        // Each chapter's group is toggled once at its flatPos after the adapter is attached to the
        // list.
        for (chapter in chapters) {
            adapter.toggleGroup(chapter.flatPos)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This checks the activity's requested orientation, not newConfig. In landscape the
        // listener consumes every touch so the list cannot scroll or be tapped. Any other
        // orientation removes the listener.
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.recyclerView!!.setOnTouchListener { _, _ ->
                true
            }
        } else {
            this.recyclerView!!.setOnTouchListener(null)
        }
    }

    /**
     * Invoked by either adapter through ICourseHintCallback and shows a toast.
     */
    override fun onHintToBuy() {
        KToast.show(context, "请先购买该课程")
    }

    companion object {
        @JvmStatic
        fun newInstance(courseId: String?, chapterId: String?, needResume: Boolean) =
            CourseVideoContentListFragment().apply {
                arguments = Bundle().apply {
                    putString("courseId", courseId)
                    putString("chapterId", chapterId)
                    putBoolean("needResume", needResume)
                }
            }
    }
}
