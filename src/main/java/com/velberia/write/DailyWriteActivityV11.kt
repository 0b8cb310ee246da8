/*
 * Shows writing items as a horizontally paged carousel and keeps it in sync with paged data from
 * the view model. onCreate adds a feedback button to the title bar and builds the view model. It
 * then sets the pager so neighbouring pages show at the sides. Last, it starts two coroutines: one
 * passes each writeList emission to the adapter, the other shows or hides the error page from the
 * adapter's load state. Tapping an item opens WriteDetailActivity, and starting a drag is logged
 * through statistic.
 */
package com.velberia.write

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.LoadState
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.write.databinding.LayoutWriteV11Binding
import com.velberia.write.model.WriteRemoteModel
import com.velberia.write.widget.ScaleInTransformer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.IOException

class DailyWriteActivityV11 : BaseActivity() {
    lateinit var binding: LayoutWriteV11Binding
    lateinit var viewModel: DailyWriteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutWriteV11Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // 右上角反馈控件
        binding.writeTitleBar.addOperaView(*arrayOf(ButtonBuilder(this).apply {
            setIcon(com.velberia.R.drawable.ap3)
            setOnItemClickListener {
                val bundle = Bundle()
                bundle.putInt("feedback_module_id", 8)
                RouterUtils.route(this@DailyWriteActivityV11, "/feedback/commit", bundle)
            }
        }.build()))

        // viewModel
        viewModel = ViewModelProvider(this, WriteViewModelFactory()).get(DailyWriteViewModel::class.java)

        // ViewPager2
        val padding = PixelUtils.dip2px(applicationContext, 19f)
        val margin = PixelUtils.dip2px(applicationContext, 9.73f)
        binding.vpWrite.let {
            // CompositePageTransformer runs its transformers in the order they were added, so the
            // scale is applied before the margin.
            val compositePageTransformer = CompositePageTransformer()
            it.setPageTransformer(compositePageTransformer)
            compositePageTransformer.addTransformer(ScaleInTransformer(0.9f))
            compositePageTransformer.addTransformer(MarginPageTransformer(padding))
            // ViewPager2 hosts its pages in an inner RecyclerView as its first child; the cast
            // throws if that child is anything else.
            val recyclerView: RecyclerView = it.getChildAt(0) as RecyclerView
            // With 19dp plus 9.73dp, each side is inset by about 28.7dp. Turning off clipToPadding
            // lets the neighbouring pages draw inside that inset.
            val recyclerViewPadding = padding + margin
            recyclerView.setPadding(recyclerViewPadding, 0, recyclerViewPadding, 0)
            recyclerView.clipToPadding = false

            // The adapter must be set here, before the coroutines below cast
            // binding.vpWrite.adapter to WritePageAdapter.
            it.adapter = WritePageAdapter { item: WriteRemoteModel ->
                statistic("start")
                startActivity(Intent(this, WriteDetailActivity::class.java).apply {
                    putExtra("transId", item.transId.toInt())
                })
            }
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Only the start of a user drag is logged, so settling and idle transitions
                    // add no "move" events.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        statistic("move")
                    }
                }

            })
        }

        lifecycleScope.launch {
            viewModel.writeList.collect {
                (binding.vpWrite.adapter as WritePageAdapter).submitData(it)
            }
        }

        lifecycleScope.launch {
            (binding.vpWrite.adapter as WritePageAdapter).loadStateFlow.collect {
                // Only the source refresh state is checked, so append or prepend errors never show
                // the error page. An IOException maps to the network-failure status and any other
                // error maps to no-data. Loading and not-loading states hide the page again, for
                // example after a retry.
                when (it.source.refresh) {
                    is LoadState.Error -> {
                        binding.writeMainError.visibility = View.VISIBLE
                        if ((it.source.refresh as LoadState.Error).error is IOException) {
                            binding.writeMainError.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                        } else {
                            binding.writeMainError.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                        }
                    }
                    else -> {
                        binding.writeMainError.visibility = View.GONE
                    }
                }
            }
        }

        //写作首页曝光统计
        KsoStatic.onEvent(EventParcel.newBuilder().also {
            it.eventName("newwriting_home_show")
            it.eventType(EventType.GENERAL)
        }.build())


    }

    /**
     * start:点击 move:滑动
     */
    fun statistic(btn:String?) {
        // btn is passed as given, including null; the callers here pass "start" on item tap and
        // "move" on drag.
        KsoStatic.onEvent(EventParcel.newBuilder().also {
            it.eventName("newwriting_home_click")
            it.eventType(EventType.GENERAL)
            it.eventParam("btn", btn)
        }.build())
    }
}
