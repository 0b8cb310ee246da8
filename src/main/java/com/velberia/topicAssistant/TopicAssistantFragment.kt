/*
 * Shows a paged, vertically scrolling list of papers for one paper type, fetched through
 * HttpHelper.getTopicPaper. initView wires the list to the adapter, fetches the first page,
 * enables load-more paging and sets up the network alert. Each load-more raises page before
 * fetching again. The callback replaces the adapter's data for page 1 and appends it for later
 * pages, stops paging once page equals totalPaper, and logs a papers_show event. A
 * fresh_topic_item local broadcast triggers a reload, and a failed first page shows an alert whose
 * button retries from page 1 or calls Utils.startSettings.
 */
package com.velberia.topicAssistant

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.Application.KApp
import com.velberia.R
import com.velberia.TopicThumbnailActivity
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.databinding.FragmentTopicBinding
import com.velberia.databinding.TopicAssistantItemLayoutBinding
import com.velberia.net.HttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils

class TopicAssistantFragment(type: Int = 1) : BaseCoroutineFragment<FragmentTopicBinding>() {

    init {
        // Kept in the arguments, which the system gives back when it re-creates the fragment
        // through the no-argument constructor.
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments on every access; requireArguments throws if none are set.
     */
    private val type: Int get() = requireArguments().getInt("type")

    private val vm by viewModels<TopicViewModel>()
    private lateinit var topicReceiver:TopicReceiver

    /**
     * The page most recently requested; it starts at 1 and is raised before each load-more fetch.
     */
    var page = 1
    val topicAdapter = TopicAdapter()

    override fun initView() {
        super.initView()
        topicReceiver = TopicReceiver()
        // Paired with the unregister in onDestroy.
        registerLocalBroadcast(topicReceiver, IntentFilter("fresh_topic_item"))

        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        dataBinding.rv.layoutManager = linearLayoutManager
        dataBinding.rv.adapter = topicAdapter
        loadData()

        // Pull-to-refresh is off, so only load-more, the retry button and the broadcast start a
        // fetch.
        dataBinding.smartRefreshLayout.setEnableRefresh(false)

        dataBinding.smartRefreshLayout.setOnLoadMoreListener {
            // Raised before the fetch so loadData asks for the next page; for example, after page
            // 1 the first load-more requests page 2.
            page++
            loadData()
        }

        initNet()
    }

    /**
     * Requests the current page for this fragment's type; whatever the result, the callback hides
     * the progress bar and ends the load-more spinner.
     */
    fun loadData(){
        HttpHelper.instance.getTopicPaper(page, type){ ret: Boolean, paperMsg: TopicAssistantMsg? ->
            dataBinding.ydProgressbar.visibility = View.GONE
            dataBinding.smartRefreshLayout.finishLoadMore()
            if (ret && paperMsg != null) {
                // For example, with totalPaper 3, load-more is turned off once page 3 arrives.
                if (page == paperMsg.totalPaper){
                    dataBinding.smartRefreshLayout.setEnableLoadMore(false)
                }
                // Page 1 replaces the list; any other page is appended to it.
                if (page == 1){
                    topicAdapter.setData(paperMsg.list)
                }else{
                    topicAdapter.addData(paperMsg.list)
                }
                val bcl = EventParcel.newBuilder()
                bcl.eventName("papers_show")
                bcl.eventType(EventType.GENERAL)
                // Sends the server's completed-paper count with the event.
                bcl.eventParam("total", paperMsg.completedPaper)
                val param = bcl.build()

                KsoStatic.onEvent(param)
            }else {
                // Only a failed first page shows the alert; a failure on a later page, or a
                // success with a null message, leaves the list as it is.
                if (page == 1){
                    if (!ret) {
                        showNetFailed()
                    }
                }
            }
        }
    }

    private lateinit var  btNet: Button
    private lateinit var  tvNet: TextView

    private fun initNet() {
        dataBinding.ydAlertNetwork.visibility = View.GONE
        btNet = (dataBinding.ydAlertNetwork.findViewById(R.id.dr) as Button)
        tvNet = (dataBinding.ydAlertNetwork.findViewById(R.id.ds) as TextView)
        // The button's text picks its role: when it reads R.string.b6, which showNetFailed sets,
        // it retries; otherwise it calls Utils.startSettings.
        btNet.setOnClickListener { v ->
            if (btNet.text.toString() == resources.getString(R.string.b6)) {
                if (dataBinding.ydAlertNetwork.visibility == View.VISIBLE) {
                    dataBinding.ydAlertNetwork.visibility = View.GONE
                    dataBinding.ydProgressbar.visibility = View.VISIBLE
                    // Reset to 1 so the retried result replaces the list instead of being
                    // appended.
                    page = 1
                    loadData()
                }
            }else {
                Utils.startSettings(requireActivity())
            }
        }
    }

    fun showNetFailed() {
        dataBinding.ydAlertNetwork.visibility = View.VISIBLE
        tvNet.setText(R.string.b5)
        btNet.setText(R.string.b6)
    }

    private inner class TopicReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reacts only to the action it was registered for in initView.
            if ("fresh_topic_item" == intent.action){
                page = 0
                loadData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // topicReceiver is lateinit, so this throws if initView never ran.
        unregisterLocalBroadcast(topicReceiver)
    }


    /**
     * Binds each paper to a row, with date followed by series as its title text and head as its
     * set text.
     */
    inner class TopicAdapter:BaseAdapter<TopicAssistantBean,TopicAssistantItemLayoutBinding>(){
        @SuppressLint("SetTextI18n")
        override fun bind(
            position: Int,
            binding: TopicAssistantItemLayoutBinding,
            item: TopicAssistantBean
        ) {
                binding.dataText.text = item.date + item.series
            binding.setNumText.text = item.head
            binding.root.setOnClickListener {
                // A tap does nothing without a network connection.
                if (Utils.isNetConnect(KApp.getApplication())) {
                    val intent = Intent(requireActivity(), TopicThumbnailActivity::class.java)
                    // The activity gets date plus series as title, head as type and cet_id as
                    // examId.
                    intent.putExtra("title",item.date + item.series)
                    intent.putExtra("type",item.head)
                    intent.putExtra("examId",item.cet_id)
                    startActivity(intent)
                    val builder = com.velberia.support.stat.EventParcel.newBuilder()
                    builder.eventName("papers_click")
                    builder.eventType(com.velberia.support.stat.EventType.GENERAL)
                    builder.eventParam("btn", "openpaper")
                    val parcel = builder.build()
                    KsoStatic.onEvent(parcel)
                }
            }

        }

        /**
         * Every row uses the same layout, whatever its position.
         */
        override fun getLayoutRes(position: Int): Int {
            return R.layout.arr
        }

    }



    override fun getLayout(): Int {
        return R.layout.yd
    }

}
