/*
 * Loads the user's document translation history and shows it in a four-tab ViewPager2, one page
 * per title in titles. Each successful non-empty fetch fills docList, builds a new DocPageAdapter
 * and attaches the tabs; an empty or failed fetch shows the empty views instead. The adapter
 * creates a DocHistoryFragment per page from docList filtered by status, and records it in
 * fragments and fragmentPositions. refreshData uses those records to push a fresh list into each
 * page with the same filters. The title-bar button passes the status-1 records to
 * DocDownloadActivity once storage permission is granted.
 */
package com.velberia.docTrans

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.databinding.ActivityDocHistoryBinding
import com.velberia.docTrans.fragment.DocHistoryFragment
import com.velberia.docTrans.net.DocHttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocHistoryActivity : BaseCoroutineActivity<ActivityDocHistoryBinding>(){

    /**
     * Assigned only in the non-empty success branch of getDocHistory, so reading it before the
     * first such result throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DocPageAdapter

    /**
     * Its size sets the pager's page count, and each index picks both the tab text and the status
     * filter used in createFragment and refreshData.
     */
    val titles = arrayOf("全部","翻译完成","翻译失败","已退款")
    /**
     * Shared by the adapter, the download button and both loaders; the page-0 fragment from
     * createFragment holds this same instance, so clearing and refilling it also changes that
     * page's data.
     */
    val docList = ArrayList<DocHistoryData>()
    val fragments = ArrayList<DocHistoryFragment>()
    /**
     * Lets refreshData find a fragment's page even when the pager creates pages out of order.
     */
    private val fragmentPositions = HashMap<DocHistoryFragment, Int>()

    override fun initData(bundle: Bundle?) {

        dataBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // Colour int 0 is fully transparent, so the selected tab shows no highlight.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.view?.background = null
                p0?.view?.setBackgroundColor(0)
            }
        })
        getDocHistory()
        // Retry on tapping the empty image; fastClick drops rapid repeat taps.
        dataBinding.ivEmpty.setOnClickListener {
            if (CommonUtils.fastClick())return@setOnClickListener
            getDocHistory()
        }
        eventUploadDocTransPreview()
    }

    private fun getDocHistory() {
        DocHttpHelper.getInstance().getDocHistory { success, list ->
            launch(Dispatchers.Main){
                if (success){
                    // A successful empty result only shows the empty views and leaves any existing
                    // pager and docList untouched.
                    if (list.isEmpty()){
                        dataBinding.tvEmpty.visibility = View.VISIBLE
                        dataBinding.ivEmpty.visibility = View.VISIBLE
                    }else{
                        dataBinding.tvEmpty.visibility = View.GONE
                        dataBinding.ivEmpty.visibility = View.GONE
                        docList.clear()
                        docList.addAll(list)
                        adapter = DocPageAdapter(this@DocHistoryActivity,docList)
                        dataBinding.vp.adapter = adapter
                        TabLayoutMediator(dataBinding.tabLayout,dataBinding.vp, { tab, position ->
                            tab.text = titles[position]
                        }).attach()
                    }
                }else{
                    // Failure swaps in the z0 string; an empty success keeps tvEmpty's current
                    // text.
                    dataBinding.tvEmpty.text = getString(R.string.z0)
                    dataBinding.tvEmpty.visibility = View.VISIBLE
                    dataBinding.ivEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        dataBinding.titleBar.addOperaView(
            BaseActivity.ButtonBuilder(this@DocHistoryActivity).apply {
                setIcon(R.drawable.ac9, R.color.de)
                setOnItemClickListener {
                    PermissionUtils.checkStoragePermissionNoTip(this@DocHistoryActivity,object :
                        OnPermissionResult {
                        override fun onGranted() {
                            val intent = Intent(this@DocHistoryActivity,DocDownloadActivity::class.java)
                            // Only records with status 1 are passed on; a list of [1, 2, 1] sends
                            // two items.
                            val list = docList.filter {
                                it.status == 1
                            }
                            // Copied into an ArrayList because putParcelableArrayListExtra takes
                            // that type.
                            intent.putParcelableArrayListExtra("docList",ArrayList(list))
                            startActivity(intent)
                        }
                        // Denial is ignored, so nothing opens.
                        override fun onDenied(forever: Boolean) {

                        }
                    })

                }
            }
                .build())
    }

    override fun getLayout(): Int {
        return R.layout.bu
    }

    inner class DocPageAdapter(
        fragmentManager: FragmentActivity,
        private val list: ArrayList<DocHistoryData>
    ) : FragmentStateAdapter(fragmentManager) {

        override fun getItemCount(): Int {
            return titles.size
        }

        /**
         * Filters can overlap the first page: a status-5 record shows on page 0 and page 2, and
         * status 3 on page 0 and page 3.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = when (position) {
                1 -> {
                    DocHistoryFragment(list.filter { it.status == 1 }.toMutableList())
                }
                2 -> {
                    DocHistoryFragment(list.filter { it.status == 2 || it.status == 5 || it.status == 4 }.toMutableList())
                }
                3 -> {
                    DocHistoryFragment(list.filter { it.status == 3 }.toMutableList())
                }
                else -> {
                    // Covers page 0 and any other position with the unfiltered list itself, not a
                    // copy.
                    DocHistoryFragment(list)
                }
            }
            // Fragments are appended in the order the pager creates them, and refreshData matches
            // them by the page position recorded here.
            fragments.add(fragment)
            fragmentPositions[fragment] = position
            return fragment
        }
    }

    private fun eventUploadDocTransPreview() {
        // Sends a single "translation2023_doc_record_show" event of type GENERAL when the screen
        // initialises.
        launch {
            val builder = EventParcel.newBuilder();
            builder.eventName("translation2023_doc_record_show");
            builder.eventType(EventType.GENERAL)
            val eventParcel = builder.build()
            KsoStatic.onEvent(eventParcel)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(){
        DocHttpHelper.getInstance().getDocHistory { success, list ->
            if (list.isNotEmpty()){
                docList.clear()
                docList.addAll(list)
                // Each fragment is matched by the page position recorded in createFragment.
                fragments.forEachIndexed { index, docHistoryFragment ->
                    when(fragmentPositions[docHistoryFragment] ?: index){
                        0 ->{
                            docHistoryFragment.refreshList(list.toMutableList())
                        }
                        1 -> {
                            docHistoryFragment.refreshList(list.filter {
                                it.status == 1
                            }.toMutableList())
                        }
                        2 -> {
                            docHistoryFragment.refreshList(list.filter {
                                it.status == 2 || it.status == 5 ||it.status == 4
                            }.toMutableList())
                        }
                        3 ->{
                            docHistoryFragment.refreshList(list.filter {
                                it.status == 3
                            }.toMutableList())
                        }
                        else ->{}
                    }
                }
            }
        }
    }

}
